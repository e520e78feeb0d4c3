package com.mivano.video.util;

import android.os.AsyncTask;

import com.aliyun.vodplayer.media.AliyunVidSts;

public class VidStsUtil {

  private static final String TAG = VidStsUtil.class.getSimpleName();
  /**
   * Fetches the credentials off the main thread and calls back on it. Since getVidSts(String)
   * returns null, the listener always gets onFail().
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
        // A null result is the only failure signal. Exceptions from the lookup are not caught
        // here.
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
   * 获取vid对应的sts，目前总是返回null
   */
  public static AliyunVidSts getVidSts(String vidSource) {
    return null;
  }

  public interface OnStsResultListener {
    void onSuccess(String vid, String akId, String akSecret, String token);

    void onFail();
  }
}
