/*
 * Compile-time switches for replay Q&A and chat timing and for starting RTC in audio mode, plus an
 * init that passes the context to DWLiveEngine.init.
 */
package com.bokecc.video.profile;

import android.content.Context;

import com.bokecc.sdk.mobile.live.DWLiveEngine;

public interface GlobalConfig {

    //回放问答是否根据数据响应时间触发
    boolean REPLAY_QA_FOLLOW_TIME = true;

    //回放聊天是否根据数据响应时间触发
    boolean REPLAY_CHAT_FOLLOW_TIME = true;

    //RTC是否以语音开始
    boolean RTC_AUDIO = false;

    static void init(Context context) {
        DWLiveEngine.init(context);
    }

}
