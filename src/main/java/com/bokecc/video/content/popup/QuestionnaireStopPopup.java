package com.bokecc.video.content.popup;

import android.content.Context;
import android.widget.TextView;

import com.bokecc.video.R;
import com.bokecc.video.content.component.view.BasePopupWindow;

/**
 * Tells the viewer that the questionnaire was closed before it was submitted.
 */
public class QuestionnaireStopPopup extends BasePopupWindow {
    private final TextView mContent;

    public QuestionnaireStopPopup(Context context) {
        super(context);
        ((TextView) findViewById(R.id.popup_questionnaire_title)).setText("问卷已结束");
        mContent = findViewById(R.id.popup_questionnaire_content);
        mContent.setText("本次问卷已被老师结束");
        TextView button = findViewById(R.id.popup_questionnaire_button);
        button.setText("确定");
        button.setOnClickListener(v -> onButtonClick());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_questionnaire;
    }

    private void onButtonClick() {
        dismiss();
    }
}
