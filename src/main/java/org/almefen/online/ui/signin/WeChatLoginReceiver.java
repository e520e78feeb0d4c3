/*
 * Forwards broadcasts whose action equals ACTION_WECHATLOGIN_RESULT to a registered listener,
 * handing it the whole intent. Broadcasts with other actions, or any broadcast that arrives while
 * no listener is set, are ignored.
 */
package org.almefen.online.ui.signin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WeChatLoginReceiver extends BroadcastReceiver {


    public static final String ACTION_WECHATLOGIN_RESULT = "org.almefen.online.action.ACTION_WECHATLOGIN_RESULT";
    private OnPayResultListener onPayResultListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ACTION_WECHATLOGIN_RESULT)) {
            if (onPayResultListener != null) {
                onPayResultListener.onResult(intent);
            }
        }
    }

    /**
     * Returns this so that the receiver can be created and given its listener in one expression.
     */
    public WeChatLoginReceiver setOnPayResultListener(OnPayResultListener onPayResultListener) {
        this.onPayResultListener = onPayResultListener;
        return this;
    }

    public interface OnPayResultListener {
        void onResult(Intent data);
    }
}
