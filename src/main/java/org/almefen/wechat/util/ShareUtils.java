/*
 * Sends a WeChat share request. shareMini and share each wrap their content object in a
 * WXMediaMessage, and send fills in title, description and thumbnail, picks the scene and
 * dispatches it. When WeChat is not installed, send shows a toast instead.
 */
package org.almefen.wechat.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.almefen.commons.util.ToastUtils;
import org.almefen.online.wxapi.WXEntryActivity;

/**
 * 微信分享：type 0 分享到会话（好友），其它分享到朋友圈
 */
public class ShareUtils {

    /**
     * 分享小程序卡片；不支持小程序的微信版本打开 webpageUrl
     */
    public static void shareMini(Context context, String webpageUrl, String userName, String path, String title, String description, int thumbResId, int type) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = webpageUrl;
        // The release type points the card at the published mini program rather than a test or
        // preview build.
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgram.userName = userName;
        miniProgram.path = path;
        send(context, new WXMediaMessage(miniProgram), title, description,
                BitmapFactory.decodeResource(context.getResources(), thumbResId), type);
    }

    /**
     * 分享网页链接
     */
    public static void share(Context context, String url, String title, String description, Bitmap thumb, int type) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        send(context, new WXMediaMessage(webpage), title, description, thumb, type);
    }

    private static void send(Context context, WXMediaMessage message, String title, String description, Bitmap thumb, int type) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WXEntryActivity.APP_ID, false);
        if (!api.isWXAppInstalled()) {
            ToastUtils.show(context, "没有安装微信");
            return;
        }
        message.title = title;
        message.description = description;
        if (thumb != null) {
            // WeChat refuses thumbnails over 32 KB, so the picture is scaled down first.
            message.setThumbImage(Bitmap.createScaledBitmap(thumb, 120, 120, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A millisecond timestamp tags each request, and the SDK echoes this tag back in its
        // response.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        // Example: type 0 goes to a chat, while 1, 2 or any other value goes to Moments.
        req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }
}
