package cn.zenrevik.hifi.request.bean.pay;

import java.util.Map;

/**
 * 支付宝支付结果，resultStatus 为 "9000" 时成功
 */
public class AliPayResult {
    private String resultStatus;
    private String memo;

    public AliPayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null. A null status is never "9000", so it reads as a
        // failure.
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            memo = rawResult.get("memo");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}
