/*
 * Maps the active network to an int and pushes it to one optional listener on each broadcast.
 * getNetState is static, so callers can also read the state directly.
 */
package org.almefen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reports the network state on every connectivity broadcast: 1 wifi or ethernet, 0 mobile data,
 * -1 no network (the states LiveNetWorkViewHolder.updateState shows).
 */
public class NetStateChangedReceiver extends BroadcastReceiver {
    private OnNetStateChangeListener onNetStateChangeListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a listener the broadcast is ignored, and the state is not even computed.
        if (onNetStateChangeListener != null) {
            onNetStateChangeListener.onChange(getNetState(context));
        }
    }

    public static int getNetState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing ConnectivityManager, no active network, or a network not yet connected all
        // give -1.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return 1;
        }
        // Any other connected type, such as mobile data or a VPN, falls through to 0.
        return 0;
    }

    public void setOnNetStateChangeListener(OnNetStateChangeListener onNetStateChangeListener) {
        this.onNetStateChangeListener = onNetStateChangeListener;
    }

    public interface OnNetStateChangeListener {
        void onChange(int netstate);
    }
}
