package com.bokecc.video.content.popup;

import android.content.Context;

/**
 * Tells the viewer that the questionnaire was closed before it was submitted.
 */
public class QuestionnaireStopPopup extends NoticePopup {

    /**
     * Its button only dismisses; there is nothing to submit.
     */
    public QuestionnaireStopPopup(Context context) {
        super(context, "问卷已结束", "本次问卷已被老师结束", "确定");
    }
}
