/*
 * Vote popup with two states in one layout: startVote fills the options and shows a disabled
 * submit button, and onVoteResult hides the options and shows the result with a close button.
 * Submit and close both only dismiss.
 */
package com.bokecc.video.content.popup;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bokecc.video.R;
import com.bokecc.video.content.component.view.BasePopupWindow;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The teacher's vote: startVote offers voteNum answers (A, B, ...), submitting closes it;
 * onVoteResult shows the result the SDK sends.
 */
public class VotePopup extends BasePopupWindow {
    private final TextView mTitle;
    private final RadioGroup mOptions;
    private final Button mSubmit;

    public VotePopup(Context context) {
        super(context);
        mTitle = findViewById(R.id.popup_vote_title);
        mOptions = findViewById(R.id.popup_vote_options);
        mSubmit = findViewById(R.id.popup_vote_submit);
        mSubmit.setOnClickListener(v -> dismiss());
        // Submit stays disabled until the viewer checks an option; this listener then enables it.
        mOptions.setOnCheckedChangeListener((group, checkedId) -> mSubmit.setEnabled(true));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_vote;
    }

    public void startVote(int second, int voteNum) {
        mTitle.setText("请选择答案");
        // Options from an earlier vote are removed and the group is shown again, since
        // onVoteResult may have hidden it.
        mOptions.removeAllViews();
        mOptions.setVisibility(View.VISIBLE);
        for (int i = 0; i < voteNum; i++) {
            RadioButton option = new RadioButton(mContext);
            // Letters count up from 'A' by index, so voteNum 3 gives A, B and C.
            option.setText(String.valueOf((char) ('A' + i)));
            mOptions.addView(option);
        }
        mSubmit.setText("提交");
        mSubmit.setEnabled(false);
    }

    public void onVoteResult(JSONObject result) {
        StringBuilder text = new StringBuilder("投票结果");
        Iterator<String> keys = result.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Each key becomes its own line, in the order keys() returns them; for example,
            // {"A":3} adds "A: 3".
            text.append('\n').append(key).append(": ").append(result.opt(key));
        }
        mTitle.setText(text);
        mOptions.setVisibility(View.GONE);
        mSubmit.setText("关闭");
        mSubmit.setEnabled(true);
    }
}
