package cn.zenrevik.hifi.request.bean.vip;

/**
 * 支付订单，result 为 "1" 时成功，reqParas 为交给支付渠道的参数
 */
public class PayOrderResult {
    /**
     * Kept as a String, so success means equals("1"), not numeric comparison.
     */
    private String result;
    private String reqParas;

    public String getResult() {
        return result;
    }

    public String getReqParas() {
        return reqParas;
    }
}
