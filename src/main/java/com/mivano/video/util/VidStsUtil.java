/*
 * Obtains temporary access credentials, meaning a key id, key secret and security token, for a
 * video id. The blocking getVidSts signs a request and sends it through HttpRequest.aliYunSTS. It
 * then parks the thread on a latch until the response callback fills a one-slot array. The
 * two-argument overload runs that blocking call in an AsyncTask and hands the outcome to an
 * OnStsResultListener.
 */
package com.mivano.video.util;

import android.os.AsyncTask;

import com.aliyun.vodplayer.media.AliyunVidSts;
import com.google.gson.Gson;

import org.almefen.net.HttpRequest;
import org.almefen.net.request.StsConfigRequestBody;
import org.almefen.net.response.StsConfigResponseBody;
import org.almefen.net.retrofit.Request;
import org.almefen.online.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class VidStsUtil {

  private static final String TAG = VidStsUtil.class.getSimpleName();
  /**
   * Fetches the credentials off the main thread and calls back on it. When getVidSts(String)
   * returns null, the listener gets onFail().
   */
  public static void getVidSts(String vidSource, OnStsResultListener onStsResultListener) {
    new AsyncTask<Void, Void, AliyunVidSts>() {

      @Override
      protected AliyunVidSts doInBackground(Void... params) {
        AliyunVidSts sts = getVidSts(vidSource);
        return sts;
      }

      @Override
      protected void onPostExecute(AliyunVidSts aliyunVidSts) {
        if (aliyunVidSts == null) {
          onStsResultListener.onFail();
        } else {
          onStsResultListener.onSuccess( aliyunVidSts.getVid(), aliyunVidSts.getAcId(),
              aliyunVidSts.getAkSceret(), aliyunVidSts.getSecurityToken());
        }
      }
    }.execute();
  }



  /**
   * 获取vid对应的sts: asks aliYunSTS for temporary credentials and waits for the answer (at most
   * 20 s). Returns null when none come back.
   */
  public static AliyunVidSts getVidSts(String vidSource) {
    StsConfigRequestBody.Builder builder = new StsConfigRequestBody.Builder();
    // Signing comes first; the values placed into the header are read from the builder afterwards.
    builder.sign();
    Map<String, String> params = new HashMap<>();
    params.put("clientId", builder.getClientId());
    params.put("stamp", String.valueOf(builder.getStamp()));
    params.put("sign", builder.getSign());
    Map<String, String> header = new HashMap<>();
    header.put("xk-from", "android");
    // The signed values travel as one JSON object with keys clientId, stamp and sign.
    header.put("dfsx-authorize", new Gson().toJson(params));
    // A one-element array lets the anonymous callback store its result in a local variable.
    AliyunVidSts[] sts = new AliyunVidSts[1];
    CountDownLatch answered = new CountDownLatch(1);
    try {
      HttpRequest.aliYunSTS(header, "android", new Request.ResultCakllBack<String>(null) {
        @Override
        public void onResponse(String s) {
          StsConfigResponseBody body = JsonUtils.json2Object(s, StsConfigResponseBody.class);
          if (body != null && body.getStatusCode() == 200 && body.getResult() != null) {
            sts[0] = new AliyunVidSts();
            sts[0].setVid(vidSource);
            sts[0].setAcId(body.getResult().getAccessKeyId());
            sts[0].setAkSceret(body.getResult().getAccessKeySecret());
            sts[0].setSecurityToken(body.getResult().getSecurityToken());
          }
          // Counts down on every response, good or bad, so a rejected answer wakes the waiter at
          // once instead of after the timeout.
          answered.countDown();
        }

        @Override
        public void success(String s) {
        }
      });
      // The await result is ignored: a timeout, an interrupt or a thrown request error all fall
      // through to return the slot, which holds null unless a status-200 response filled it.
      answered.await(20, TimeUnit.SECONDS);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return sts[0];
  }

  public interface OnStsResultListener {
    void onSuccess(String vid, String akId, String akSecret, String token);

    void onFail();
  }
}
