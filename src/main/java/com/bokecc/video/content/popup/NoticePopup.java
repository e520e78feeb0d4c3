package com.bokecc.video.content.popup;

import android.content.Context;
import android.widget.TextView;

import com.bokecc.video.R;
import com.bokecc.video.content.component.view.BasePopupWindow;

/**
 * The questionnaire layout's popups: a title, a line of content and one button, whose tap runs
 * onButtonClick (dismiss, unless a popup does more).
 */
abstract class NoticePopup extends BasePopupWindow {
    protected final TextView mContent;

    /**
     * Sets the title, content and button text. Subclasses change the content later through
     * mContent.
     */
    NoticePopup(Context context, String title, String content, String button) {
        super(context);
        ((TextView) findViewById(R.id.popup_questionnaire_title)).setText(title);
        mContent = findViewById(R.id.popup_questionnaire_content);
        mContent.setText(content);
        TextView buttonView = findViewById(R.id.popup_questionnaire_button);
        buttonView.setText(button);
        buttonView.setOnClickListener(v -> onButtonClick());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_questionnaire;
    }

    /**
     * A subclass that overrides this must dismiss the popup itself if it should close.
     */
    protected void onButtonClick() {
        dismiss();
    }
}
