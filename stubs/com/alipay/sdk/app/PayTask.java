// Stand-in for the Alipay SDK's PayTask (billing; the SDK is not served). No payment can be made
// here, so payV2 answers as a cancelled payment (resultStatus "6001") unless a test has set the
// answer through setTestResult.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static Map<String, String> testResult;

    public PayTask(Activity activity) {
    }

    /** Test hook: the answer the next payV2 calls give; null goes back to "cancelled". */
    public static void setTestResult(Map<String, String> result) {
        testResult = result;
    }

    /**
     * Both arguments are ignored; Alipay's SDK runs the payment.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        if (testResult != null) {
            return new HashMap<>(testResult);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
