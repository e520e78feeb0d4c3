/*
 * Receives WeChat SDK callbacks. onCreate hands the launching intent to the SDK and closes at
 * once. For a successful login response, onResp calls the access_token endpoint on a background
 * OkHttp thread. A failed request, a rejected login and a reply without unionid all end with no
 * broadcast.
 */
package org.almefen.online.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.almefen.online.ui.signin.WeChatLoginReceiver;

/**
 * WeChat calls this screen back after a login. The code it gives is exchanged for the account's
 * unionid, which goes to WeChatLoginReceiver as ACTION_WECHATLOGIN_RESULT.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * The same app id is used by WXPayEntryActivity, ShareUtils and WechatPay to create their API
     * objects.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        api.handleIntent(getIntent(), this);
        // finish runs right after handleIntent, so the screen never shows, and the HTTP reply may
        // arrive after the activity is gone.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any other response type, such as a share result, and any non-zero errCode, including a
        // user cancel, are ignored.
        if (!(resp instanceof SendAuth.Resp) || resp.errCode != BaseResp.ErrCode.ERR_OK) return;
        HttpUrl url = HttpUrl.get("https://api.weixin.qq.com/sns/oauth2/access_token").newBuilder()
                .addQueryParameter("appid", APP_ID)
                .addQueryParameter("secret", APP_SECRET)
                .addQueryParameter("code", ((SendAuth.Resp) resp).code)
                .addQueryParameter("grant_type", "authorization_code")
                .build();
        Activity context = this;
        new OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
                if (json.has("unionid")) {
                    Intent intent = new Intent(WeChatLoginReceiver.ACTION_WECHATLOGIN_RESULT);
                    // setPackage limits delivery to receivers in this app. The application context
                    // is used because the activity has already finished by this point.
                    intent.setPackage(context.getPackageName());
                    intent.putExtra("unionid", json.get("unionid").getAsString());
                    context.getApplicationContext().sendBroadcast(intent);
                }
            }
        });
    }
}
