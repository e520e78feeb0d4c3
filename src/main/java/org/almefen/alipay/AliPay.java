/*
 * Runs an Alipay payment for an order string on a single worker thread, then hands the result map
 * to a handler that reports it on the thread that created this object. A status of "9000" shows a
 * success toast and notifies the optional listener, and any other status shows a failure toast.
 * The context must be an Activity, because the payment task is built from it. Construction must
 * happen on a thread with a Looper, which the no-argument Handler requires.
 */
package org.almefen.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AliPay {
    private final Context context;


    private final Handler handler;
    private final ExecutorService executorService;

    private final PayRunnable payRunnable;
    private String orderInfo;

    /**
     * One shared instance carries each result to the handler, so its map is replaced before every
     * post.
     */
    private final PayResultCallback payResultCallback = new PayResultCallback();


    private AliPayListener aliPayListener;

    private AliPay(Context context) {
        this.handler = new Handler();
        this.executorService = Executors.newSingleThreadExecutor();
        payRunnable = new PayRunnable();
        orderInfo = "";
        this.context = context;
    }

    public static AliPay newPay(Context context) {
        return new AliPay(context);
    }

    private String getOrderInfo() {
        return orderInfo;
    }

    private void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }


    public void aliPay(String orderInfo) {
        setOrderInfo(orderInfo);
        // The worker reads orderInfo when the task runs, not when it is queued.
        executorService.execute(payRunnable);
    }

    private final class PayResultCallback implements Runnable {

        private Map<String, String> resultMap;

        private Map<String, String> getResultMap() {
            return resultMap;
        }

        private void setResultMap(Map<String, String> resultMap) {
            this.resultMap = resultMap;
        }

        @Override
        public void run() {
            PayResult payResult = new PayResult(resultMap);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                // The listener is optional and is called only on success.
                if (aliPayListener!=null){
                    aliPayListener.pay();
                }
            } else {
                Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private final class PayRunnable implements Runnable {

        @Override
        public void run() {
            PayTask alipay = new PayTask((Activity) context);
            // payV2 blocks until the payment flow ends, which is why it runs on the worker and not
            // on the handler's thread.
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Log.i("msp", result.toString());

            // Dropping a still-pending callback before replacing its map means only the newest
            // result is delivered if two arrive close together.
            handler.removeCallbacks(payResultCallback);
            payResultCallback.setResultMap(result);
            handler.post(payResultCallback);
        }
    }

    public void setAliPaySuccessListener(AliPayListener aliPayListener) {
        this.aliPayListener = aliPayListener;
    }

    public interface AliPayListener {
        void pay();
    }
}
