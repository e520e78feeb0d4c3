/*
 * Fills a Dialog provided by the caller with a comment form: three star ratings with score labels,
 * a text field with a character counter, and a commit button. The window then becomes full width
 * and four-fifths of the screen height, anchored to the bottom, and is shown. Commit checks that
 * all three ratings are above zero and the text is non-empty, toasting a prompt otherwise. It then
 * passes the text and the three ratings, doubled and truncated to ints, to
 * OnCommentSendListener.onSend and dismisses the dialog. Each call inflates a new view and
 * replaces the dialog's content.
 */
package com.bokecc.video.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.bokecc.video.R;

import org.almefen.commons.util.ToastUtils;

public class DialogUtils {
    public interface OnOkClickListener {
        void onOkClick();
    }

    public interface OnCancalClickListener {
        void onCancalClick();
    }

    public interface OnCommentSendListener {
        void onSend(String text, int rate1, int rate2, int rate3);
    }

    public static void getCommentDialog(Activity activity, Dialog dialog, OnCommentSendListener onCommentSendListener) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.dialog_live_comment, null);
        AppCompatRatingBar rb_rate1 = view.findViewById(R.id.rating_bar1);
        AppCompatRatingBar rb_rate2 = view.findViewById(R.id.rating_bar2);
        AppCompatRatingBar rb_rate3 = view.findViewById(R.id.rating_bar3);
        TextView tv_rate1 = view.findViewById(R.id.textRate0);
        TextView tv_rate2 = view.findViewById(R.id.textRate1);
        TextView tv_rate3 = view.findViewById(R.id.textRate2);
        EditText et_input = view.findViewById(R.id.input_comment);
        TextView tv_char_count = view.findViewById(R.id.char_count);
        TextView tv_commit = view.findViewById(R.id.commit);
        dialog.setContentView(view);

        try {
            // Sets each bar's height to the pixel height of the unselected star bitmap so the
            // stars are not stretched. Any failure here, such as layout params that are not
            // LinearLayout params, is only printed, and the bars keep their XML size.
            float ratingHeight = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_rating_unselect).getHeight();
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) rb_rate1.getLayoutParams();
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) rb_rate2.getLayoutParams();
            LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) rb_rate3.getLayoutParams();
            params1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params3.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params1.height = (int) ratingHeight;
            params2.height = (int) ratingHeight;
            params3.height = (int) ratingHeight;
            rb_rate1.setLayoutParams(params1);
            rb_rate2.setLayoutParams(params2);
            rb_rate3.setLayoutParams(params3);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // All ratings start at zero, so commit is refused until the user rates all three.
        rb_rate1.setRating(0);
        rb_rate2.setRating(0);
        rb_rate3.setRating(0);
        rb_rate1.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            // The label shows stars doubled on a ten-point scale: 3.5 stars shows "7.0分".
            tv_rate1.setText(rating * 2 + "分");
        });
        rb_rate2.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            tv_rate2.setText(rating * 2 + "分");
        });
        rb_rate3.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            tv_rate3.setText(rating * 2 + "分");
        });
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable == null || editable.length() == 0) {
                    tv_char_count.setText("0/50");
                } else {
                    // Shows the current length over 50, e.g. 12 characters gives "12/50".
                    tv_char_count.setText(((editable.length()) + "/50"));
                }
            }
        });
        tv_commit.setOnClickListener((view1) -> {
            // With a null listener, commit does nothing and the dialog stays open.
            if (onCommentSendListener != null) {
                if (rb_rate1.getRating()>0&&rb_rate2.getRating()>0&&rb_rate3.getRating()>0){
                    if (!TextUtils.isEmpty(et_input.getText().toString())){
                        // Doubling then truncating gives ints, e.g. 2.5 stars → 5. The dialog is
                        // dismissed only after onSend returns.
                        onCommentSendListener.onSend(et_input.getText().toString(), (int) (rb_rate1.getRating() *2), (int) (rb_rate2.getRating() *2), (int) (rb_rate3.getRating() *2));
                        dialog.dismiss();
                    }else{
                        ToastUtils.show(activity,"请写下对老师的评价");
                    }
                }else{
                    ToastUtils.show(activity,"请完成对老师的评分");
                }
            }
        });

        // Resizes the window when the keyboard opens so that the input field stays visible.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.copyFrom(dialogWindow.getAttributes());
        WindowManager m = activity.getWindowManager();
        int width = m.getDefaultDisplay().getWidth();
        int height = m.getDefaultDisplay().getHeight();
        lp.width = width;
        // Integer division comes first: a height of 1920 gives 384 × 4 = 1536, and 1921 gives the
        // same value.
        lp.height = height / 5 * 4;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.CustomDialog);
        dialog.show();
    }
}
