/*
 * Broadcast receiver that forwards PAY_RESULT broadcasts to one optional listener.
 * OrderPaymentActivity uses that callback to open the success screen. Other actions, and
 * broadcasts arriving while no listener is set, are ignored.
 */
package org.almefen.online.ui.payment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PayResultReceiver extends BroadcastReceiver {
    public static final String ACTION_PAY_RESULT = "org.almefen.online.action.ACTION_PAY_RESULT";
    private OnPayResultListener onPayResultListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ACTION_PAY_RESULT)) {
            if (onPayResultListener != null) {
                onPayResultListener.onResult(intent);
            }
        }
    }

    public interface OnPayResultListener {
        void onResult(Intent intent);
    }

    /**
     * Replaces any earlier listener.
     */
    public PayResultReceiver setOnPayResultListener(OnPayResultListener onPayResultListener) {
        this.onPayResultListener = onPayResultListener;
        return this;
    }
}
