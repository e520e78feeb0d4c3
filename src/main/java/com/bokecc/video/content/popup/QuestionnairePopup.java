package com.bokecc.video.content.popup;

import android.content.Context;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.pojo.QuestionnaireInfo;

import com.bokecc.video.R;
import com.bokecc.video.content.component.view.BasePopupWindow;

/**
 * The questionnaire the teacher publishes; submitting it closes the popup, and the submission
 * is remembered until the next questionnaire.
 */
public class QuestionnairePopup extends BasePopupWindow {
    private final TextView mContent;

    public QuestionnairePopup(Context context) {
        super(context);
        ((TextView) findViewById(R.id.popup_questionnaire_title)).setText("问卷");
        mContent = findViewById(R.id.popup_questionnaire_content);
        mContent.setText("请填写本次问卷");
        TextView button = findViewById(R.id.popup_questionnaire_button);
        button.setText("提交");
        button.setOnClickListener(v -> onButtonClick());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_questionnaire;
    }

    private boolean mSubmited;

    private void onButtonClick() {
        mSubmited = true;
        dismiss();
    }

    public void setQuestionnaireInfo(QuestionnaireInfo questionnaireInfo) {
        mSubmited = false;
    }

    public boolean hasSubmitedQuestionnaire() {
        return mSubmited;
    }
}
