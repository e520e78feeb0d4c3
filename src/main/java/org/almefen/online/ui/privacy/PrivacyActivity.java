/*
 * Screen for the user's privacy setting: a toolbar with a back arrow, a row that opens the privacy
 * page in WebActivity, and a switch tied to the privacy flag stored through SharedPreference. The
 * inner ViewHolder finds its views through the enclosing activity, so setViewModels runs only
 * after setContentView in onCreate. Turning the flag off shows a dialog whose callback sends the
 * user to MainActivity with an exit extra.
 */
package org.almefen.online.ui.privacy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.netease.nim.uikit.common.ui.widget.SwitchButton;

import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.WindowUtil;
import org.almefen.online.R;
import org.almefen.online.ui.base.BaseActivity;
import org.almefen.online.ui.main.MainActivity;
import org.almefen.online.ui.web.WebActivity;
import org.almefen.online.util.DialogUtils;

public class PrivacyActivity extends BaseActivity {

    private ViewHolder viewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_home_back);
        setSupportActionBar(toolbar);
        WindowUtil.setStatusBarHeight(this, toolbar);
        // Clears the toolbar's own title; the heading text is set on the layout's title view
        // instead.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getViewHolder().setViewModels();
    }

    public ViewHolder getViewHolder(){
        // Created on first use so later calls reuse the same holder.
        if(viewHolder == null) viewHolder = new ViewHolder(this);
        return viewHolder;
    }

    private class ViewHolder{

        private Context context;
        private TextView title;

        private LinearLayout ll_privacy;
        private SwitchButton switchButton;

        public ViewHolder(Context context){
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        private void setViewModels(){
            title = findViewById(R.id.title);
            ll_privacy = findViewById(R.id.ll_privacy);
            switchButton = findViewById(R.id.sw_shock);

            title.setText("隐私");
            // The switch starts from the saved flag rather than from a layout default.
            switchButton.setCheck(SharedPreference.isUserPrivacy(PrivacyActivity.this));

            ll_privacy.setOnClickListener(view -> {
                final Intent intent = new Intent(PrivacyActivity.this, WebActivity.class);
                intent.putExtra("url", "http://www.eduapp.example/privacy");
                startActivity(intent);
            });

            switchButton.setOnChangedListener((view, isOpen) -> {
                // The stored flag is read again instead of using isOpen, and both branches flip
                // it. When it was on, it is turned off first and then the dialog is shown; the
                // dialog's callback starts MainActivity with exit set to true and closes this
                // screen.
                if(SharedPreference.isUserPrivacy(PrivacyActivity.this)){
                    SharedPreference.setUserPrivacy(PrivacyActivity.this, !SharedPreference.isUserPrivacy(PrivacyActivity.this));
                    DialogUtils.showAsPrivacyDialog(PrivacyActivity.this, which -> {
                        final Intent intent = new Intent(PrivacyActivity.this, MainActivity.class);
                        intent.putExtra("exit", true);
                        startActivity(intent);
                        finish();
                    });
                } else SharedPreference.setUserPrivacy(PrivacyActivity.this, !SharedPreference.isUserPrivacy(PrivacyActivity.this));
            });
        }
    }
}
