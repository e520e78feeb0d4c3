package com.bokecc.video.content.popup;

import android.content.Context;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.pojo.QuestionnaireStatisInfo;

import com.bokecc.video.R;
import com.bokecc.video.content.component.view.BasePopupWindow;

/**
 * Tells the viewer that the teacher has published the questionnaire's statistics.
 */
public class QuestionnaireStatisPopup extends BasePopupWindow {
    private final TextView mContent;

    public QuestionnaireStatisPopup(Context context) {
        super(context);
        ((TextView) findViewById(R.id.popup_questionnaire_title)).setText("问卷统计");
        mContent = findViewById(R.id.popup_questionnaire_content);
        mContent.setText("老师已发布本次问卷的统计结果");
        TextView button = findViewById(R.id.popup_questionnaire_button);
        button.setText("关闭");
        button.setOnClickListener(v -> onButtonClick());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_questionnaire;
    }

    private void onButtonClick() {
        dismiss();
    }

    public void setQuestionnaireStatisInfo(QuestionnaireStatisInfo questionnaireStatisInfo) {
        mContent.setText("老师已发布本次问卷的统计结果");
    }
}
