package cn.zenrevik.hifi.request.bean.vip;

/**
 * 提交会员订单的结果，scode 为订单号
 */
public class SubmitResult {
    /**
     * Kept as a String, so leading zeros and non-digit characters survive.
     */
    private String scode;

    public String getScode() {
        return scode;
    }
}
