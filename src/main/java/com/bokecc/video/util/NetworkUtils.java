/*
 * Reports whether the device has a usable Wi-Fi or mobile connection. When isNeedConnecting is
 * true, a connected mobile network counts only if its subtype passes isFastMobileNetwork. When
 * neither network info exists, the result is false. With both present, a connected Wi-Fi alone is
 * enough.
 */
package com.bokecc.video.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context baseContext, boolean isNeedConnecting) {
        boolean isConnectingOrConnected = true;
        ConnectivityManager cm = (ConnectivityManager) baseContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netWorkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean isFastMobileNetwork = true;
        // Without isNeedConnecting the speed flag stays true, so any connected mobile network
        // counts.
        if (isNeedConnecting && mobNetInfo != null) {
            int subType = mobNetInfo.getSubtype();
            isFastMobileNetwork = isFastMobileNetwork(subType);
        }

        if (mobNetInfo == null && netWorkInfo == null) {
            isConnectingOrConnected = false;
        } else {
            if (mobNetInfo != null && netWorkInfo == null) {
                isConnectingOrConnected = mobNetInfo.isConnected() && isFastMobileNetwork;
            } else if (netWorkInfo != null && mobNetInfo == null) {
                isConnectingOrConnected = netWorkInfo.isConnected();
            } else {
                // False only when Wi-Fi is down and mobile is down or slow. Example: Wi-Fi off,
                // mobile on EDGE, isNeedConnecting true → false.
                if (!netWorkInfo.isConnected() && (!mobNetInfo.isConnected() || !isFastMobileNetwork)) {
                    isConnectingOrConnected = false;
                } else {
                    isConnectingOrConnected = true;
                }
            }
        }
        return isConnectingOrConnected;
    }

    public static boolean isFastMobileNetwork(int networkType) {
        // The five listed 2G-era subtypes return false; every other value, including LTE or an
        // unknown code, returns true.
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return false;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return false;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return false;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            default:
                return true;
        }
    }
}
