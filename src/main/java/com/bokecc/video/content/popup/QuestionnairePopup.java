package com.bokecc.video.content.popup;

import android.content.Context;

import com.bokecc.sdk.mobile.live.pojo.QuestionnaireInfo;

/**
 * The questionnaire the teacher publishes; submitting it closes the popup, and the submission
 * is remembered until the next questionnaire.
 */
public class QuestionnairePopup extends NoticePopup {
    private boolean mSubmited;

    public QuestionnairePopup(Context context) {
        super(context, "问卷", "请填写本次问卷", "提交");
    }

    @Override
    protected void onButtonClick() {
        // Set before dismissing, so a dismiss listener already sees the questionnaire as
        // submitted.
        mSubmited = true;
        dismiss();
    }

    public void setQuestionnaireInfo(QuestionnaireInfo questionnaireInfo) {
        // A new questionnaire clears the submitted flag.
        mSubmited = false;
    }

    public boolean hasSubmitedQuestionnaire() {
        return mSubmited;
    }
}
