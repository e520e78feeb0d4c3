/*
 * Hands the launching intent to the WeChat SDK and finishes immediately. onResp broadcasts a bare
 * intent with no extras, and only for a pay command whose errCode is ERR_OK.
 */
package org.almefen.online.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.almefen.online.ui.payment.PayResultReceiver;

/**
 * WeChat calls this screen back after a payment. A paid order is told to PayResultReceiver as
 * ACTION_PAY_RESULT; a failed or cancelled one sends nothing.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same app id as the login and share code.
        IWXAPI api = WXAPIFactory.createWXAPI(this, WXEntryActivity.APP_ID, false);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Intent intent = new Intent(PayResultReceiver.ACTION_PAY_RESULT);
            // The package restriction keeps the broadcast inside this app. Receivers learn only
            // that a payment succeeded, not which order it was.
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
    }
}
