package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands for the Alipay SDK's PayTask, which no registry serves; paying is a billing service that
 * can't be had here. This stand-in takes no money: every order answers unpaid (resultStatus 4000)
 * unless a test's own call has set a paid answer (resultStatus 9000).
 */
public class PayTask {

    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only.
     */
    public static void setPaid(boolean paid) {
        PayTask.paid = paid;
    }

    /**
     * Pays the order orderInfo describes and answers resultStatus, result and memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "4000");
        result.put("result", paid ? orderInfo : "");
        result.put("memo", paid ? "" : "未支付");
        return result;
    }
}
