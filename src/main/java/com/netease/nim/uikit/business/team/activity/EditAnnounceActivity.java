/*
 * Edits a team's announcement text and saves it to the server. The input starts from the
 * `announce` extra and is limited by an emoji-pattern filter and a 200-character length filter,
 * with a live `n/200` counter. Tapping the sub-title with non-empty text first checks the network.
 * It then resolves the team from the `team_id` extra, from the provider cache or by fetching it.
 * Finally it wraps the text with `AnnouncementHelper.makeAnnounceJson` and sends it as the team's
 * Announcement field. On success it sets `RESULT_OK`, hides the keyboard and finishes; on failure
 * it shows the error code in a toast.
 */
package com.netease.nim.uikit.business.team.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.team.helper.AnnouncementHelper;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.almefen.commons.util.WindowUtil;

public class EditAnnounceActivity extends AppCompatActivity {
    private ViewHolder viewHolder;
    /**
     * Shared by every instance. If the inserted chunk contains any match of the pattern, it
     * returns "" and drops the whole chunk, not just the matching characters; returning null keeps
     * the input as typed. For example, pasting ten characters of which one matches inserts
     * nothing.
     */
    private static InputFilter emojiFilter = new InputFilter() {
        Pattern emoji = Pattern.compile(
                "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_announce);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        WindowUtil.setStatusBarHeight(this,toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getViewHolder().setViewModels();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates the holder once, on first call; `onCreate` calls it after `setContentView`, so the
     * views it looks up exist.
     */
    public ViewHolder getViewHolder() {
        if (viewHolder == null) {
            viewHolder = new ViewHolder(this);
        }
        return viewHolder;
    }

    /**
     * An inner class, so it calls the activity's `findViewById`, `getIntent`, `finish` and
     * `getString` directly.
     */
    private class ViewHolder {
        private TextView tv_sub_title;
        private EditText input_field;
        private TextView count;
        /**
         * TextView applies filters in array order: first the emoji check, then the 200-character
         * cap that matches the counter's denominator.
         */
        public InputFilter[] emojiFilters = new InputFilter[]{
                emojiFilter,
                new InputFilter.LengthFilter(200)
        };
        /**
         * Filled by `updateTeamData` with the team's current announcement before the update is
         * sent.
         */
        private String announce = "";
        private Context context;

        public ViewHolder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        /**
         * The views must be found before the two setters, which use them. The filters are
         * installed after `setInput_field` has set the prefilled text, so that text is not passed
         * through them.
         */
        private void setViewModels() {
            tv_sub_title = findViewById(R.id.tv_sub_title);
            input_field = findViewById(R.id.input_field);
            count = findViewById(R.id.count);
            setTv_sub_title();
            setInput_field();
            input_field.setFilters(this.emojiFilters);
        }

        public void setTv_sub_title() {
            tv_sub_title.setOnClickListener(v -> {
                // Blank input is ignored silently here; `requestAnnounceData` repeats the check
                // with a toast.
                if (!TextUtils.isEmpty(input_field.getText().toString())) {
                    requestAnnounceData();
                }
            });
        }

        public void setInput_field() {
            // The counter is set only when a prefill exists; otherwise it is first updated by the
            // text watcher on the first edit.
            if(!TextUtils.isEmpty(getIntent().getStringExtra("announce"))){
                input_field.setText(getIntent().getStringExtra("announce"));
                input_field.setSelection(input_field.getText().toString().length());
                count.setText(input_field.getText().toString().length() + "/200");
            }

            input_field.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // For example, 37 characters shows "37/200", and empty or null text shows
                    // "0/200".
                    if (s != null && s.length() != 0) {
                        count.setText(s.length() + "/200");
                    }else {
                        count.setText("0/200");
                    }

                }
            });
        }

        private void requestAnnounceData() {
            // The network check comes first, so no team lookup or request is made while offline.
            if (!NetworkUtil.isNetAvailable(getContext())) {
                Toast.makeText(getContext(), R.string.network_is_not_available, Toast.LENGTH_LONG)
                        .show();
                return;
            }
            if (TextUtils.isEmpty(input_field.getText().toString())) {
                Toast.makeText(getContext(), R.string.team_announce_notice, Toast.LENGTH_SHORT)
                        .show();
                return;
            }

            // A cached team is used at once; otherwise it is fetched asynchronously. If the fetch
            // fails or returns null, nothing further happens.
            Team team = NimUIKit.getTeamProvider().getTeamById(getIntent().getStringExtra("team_id"));
            if (team != null) {
                updateTeamData(team);
                updateAnnounce();
            } else {
                NimUIKit.getTeamProvider()
                        .fetchTeamById(getIntent().getStringExtra("team_id"), (success, t, code) -> {
                            if (success && t != null) {
                                updateTeamData(t);
                                updateAnnounce();
                            }
                        });
            }
        }

        /**
         * A null team shows a toast, hides the keyboard and closes the screen. A non-null team's
         * announcement is kept in `announce`.
         */
        private void updateTeamData(Team team) {
            if (team == null) {
                Toast.makeText(getContext(), getString(R.string.team_not_exist), Toast.LENGTH_SHORT)
                        .show();
                showKeyboard(false);
                finish();
            } else {
                announce = team.getAnnouncement();
            }
        }

        private void updateAnnounce() {
            // An empty first argument is passed, and the same input text is passed as both the
            // second and third arguments. The resulting JSON string replaces the team's
            // Announcement field.
            String announce = AnnouncementHelper.makeAnnounceJson("", input_field.getText().toString(),
                    input_field.getText().toString());

            NIMClient.getService(TeamService.class).updateTeam(getIntent().getStringExtra("team_id"), TeamFieldEnum.Announcement,
                    announce).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    DialogMaker.dismissProgressDialog();
                    // The result carries no data. The toast is shown after `finish` and still uses
                    // this activity as its context.
                    setResult(RESULT_OK);
                    showKeyboard(false);
                    finish();
                    Toast.makeText(getContext(), R.string.update_success, Toast.LENGTH_SHORT)
                            .show();
                }

                @Override
                public void onFailed(int code) {
                    DialogMaker.dismissProgressDialog();
                    // The `update_failed` resource is used as a format string that receives the
                    // SDK error code.
                    String error = String.format(getString(R.string.update_failed), code);
                    Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onException(Throwable exception) {
                    DialogMaker.dismissProgressDialog();
                    exception.printStackTrace();
                }
            });
        }

        /**
         * When true, it forces the keyboard open if no view has focus, or shows it for the focused
         * view. When false, it hides the keyboard only if a view has focus.
         */
        protected void showKeyboard(boolean isNeed) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (isNeed) {
                if (getCurrentFocus() == null) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                } else {
                    imm.showSoftInput(getCurrentFocus(), 0);
                }
            } else {
                if (getCurrentFocus() != null)
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }

    }
}
