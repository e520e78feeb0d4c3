/*
 * Converts server payment parameters into a PayReq and sends it through an IWXAPI that newPay
 * creates once per instance.
 */
package org.almefen.wechat.util;

import android.content.Context;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import org.almefen.online.wxapi.WXEntryActivity;

/**
 * 微信支付：把服务端下单返回的支付参数交给微信；结果由 WXPayEntryActivity 广播回来
 */
public class WechatPay {

    private final IWXAPI api;

    private WechatPay(Context context) {
        api = WXAPIFactory.createWXAPI(context, WXEntryActivity.APP_ID, false);
    }

    public static WechatPay newPay(Context context) {
        return new WechatPay(context);
    }

    /**
     * @param payInfo 支付参数 json：appid, partnerid, prepayid, package, noncestr, timestamp, sign
     * @return -1 未安装微信或版本不支持支付，1 已发起支付，0 参数有误或发起失败
     */
    public int wechatPay(String payInfo) {
        // An absent WeChat and one whose API level is below PAY_SUPPORTED_SDK_INT both count as
        // unable to pay.
        if (!api.isWXAppInstalled() || api.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            return -1;
        }
        try {
            JSONObject json = new JSONObject(payInfo);
            PayReq req = new PayReq();
            // appid and package fall back to defaults. The other five fields use getString, so if
            // any one is missing it throws and the method returns 0; malformed JSON also returns
            // 0.
            req.appId = json.optString("appid", WXEntryActivity.APP_ID);
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.packageValue = json.optString("package", "Sign=WXPay");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("sign");
            // The app is registered under the appid taken from the JSON just before sending.
            api.registerApp(req.appId);
            return api.sendReq(req) ? 1 : 0;
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
