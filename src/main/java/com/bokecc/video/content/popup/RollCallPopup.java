package com.bokecc.video.content.popup;

import android.content.Context;
import android.widget.TextView;

import com.bokecc.video.R;
import com.bokecc.video.content.component.view.BasePopupWindow;

/**
 * The teacher's roll call; the viewer answers by signing in.
 */
public class RollCallPopup extends BasePopupWindow {
    private final TextView mContent;

    public RollCallPopup(Context context) {
        super(context);
        ((TextView) findViewById(R.id.popup_questionnaire_title)).setText("签到");
        mContent = findViewById(R.id.popup_questionnaire_content);
        mContent.setText("老师发起了签到");
        TextView button = findViewById(R.id.popup_questionnaire_button);
        button.setText("签到");
        button.setOnClickListener(v -> onButtonClick());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_questionnaire;
    }

    private void onButtonClick() {
        dismiss();
    }

    public void onDestroy() {
        dismiss();
    }
}
