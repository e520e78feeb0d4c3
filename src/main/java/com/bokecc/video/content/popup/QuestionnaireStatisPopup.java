package com.bokecc.video.content.popup;

import android.content.Context;

import com.bokecc.sdk.mobile.live.pojo.QuestionnaireStatisInfo;

/**
 * Tells the viewer that the teacher has published the questionnaire's statistics.
 */
public class QuestionnaireStatisPopup extends NoticePopup {

    /**
     * Its single button only dismisses.
     */
    public QuestionnaireStatisPopup(Context context) {
        super(context, "问卷统计", "老师已发布本次问卷的统计结果", "关闭");
    }

    public void setQuestionnaireStatisInfo(QuestionnaireStatisInfo questionnaireStatisInfo) {
        mContent.setText("老师已发布本次问卷的统计结果");
    }
}
