package com.bokecc.video.content.popup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * A questionnaire hosted outside the room: shows its address and opens it in the browser.
 */
public class ExeternalQuestionnairePopup extends NoticePopup {
    private String mUrl;

    public ExeternalQuestionnairePopup(Context context) {
        // The content stays empty until setQuestionnaireInfo shows the address.
        super(context, "问卷", "", "打开问卷");
    }

    @Override
    protected void onButtonClick() {
        dismiss();
        // Without an address set, the button only dismisses.
        if (mUrl != null) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl)));
        }
    }

    public void setQuestionnaireInfo(String questionnaireId, String questionnaireUrl) {
        mUrl = questionnaireUrl;
        mContent.setText(questionnaireUrl);
    }
}
