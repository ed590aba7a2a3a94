package cn.zenrevik.hifi.request.bean.pay;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付参数
 */
public class WXPayRequest {
    private String partnerid;
    private String prepayid;
    /**
     * The JSON key "package" is a Java keyword, so the field takes another name and SerializedName
     * maps it back.
     */
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    /**
     * Kept as a String, exactly as the server sent it.
     */
    private String timestamp;
    private String sign;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
