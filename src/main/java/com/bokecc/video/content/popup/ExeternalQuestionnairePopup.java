package com.bokecc.video.content.popup;

import android.content.Context;
import android.widget.TextView;

import android.content.Intent;
import android.net.Uri;

import com.bokecc.video.R;
import com.bokecc.video.content.component.view.BasePopupWindow;

/**
 * A questionnaire hosted outside the room: shows its address and opens it in the browser.
 */
public class ExeternalQuestionnairePopup extends BasePopupWindow {
    private final TextView mContent;

    public ExeternalQuestionnairePopup(Context context) {
        super(context);
        ((TextView) findViewById(R.id.popup_questionnaire_title)).setText("问卷");
        mContent = findViewById(R.id.popup_questionnaire_content);
        mContent.setText("");
        TextView button = findViewById(R.id.popup_questionnaire_button);
        button.setText("打开问卷");
        button.setOnClickListener(v -> onButtonClick());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_questionnaire;
    }

    private String mUrl;

    private void onButtonClick() {
        dismiss();
        if (mUrl != null) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl)));
        }
    }

    public void setQuestionnaireInfo(String questionnaireId, String questionnaireUrl) {
        mUrl = questionnaireUrl;
        mContent.setText(questionnaireUrl);
    }
}
