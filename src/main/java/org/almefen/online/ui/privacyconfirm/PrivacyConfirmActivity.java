/*
 * Full-screen privacy consent page that loads the policy into a WebView and cannot be left with
 * the back key. Confirm flips the stored privacy flag and closes the page. Deny opens a dialog
 * whose choice either leaves through MainActivity with an exit extra or flips the flag and closes,
 * as confirm does.
 */
package org.almefen.online.ui.privacyconfirm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import org.almefen.commons.util.SharedPreference;
import org.almefen.online.R;
import org.almefen.online.ui.base.BaseActivity;
import org.almefen.online.ui.main.MainActivity;
import org.almefen.online.util.DialogUtils;

public class PrivacyConfirmActivity extends BaseActivity {

    private ViewHolder viewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_confirm);
        getViewHolder().setViewModels();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallowing the back key forces a choice through one of the two buttons.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) return true;
        return super.onKeyDown(keyCode, event);
    }

    public ViewHolder getViewHolder(){
        if(viewHolder == null) viewHolder = new ViewHolder(this);
        return viewHolder;
    }

    private class ViewHolder{

        private Context context;
        private TextView title;

        private Button confirm;
        private Button deny;
        private WebView webView;

        public ViewHolder(Context context){
            this.context = context;
        }

        private void setViewModels(){
            title = findViewById(R.id.title);
            confirm = findViewById(R.id.confirm);
            deny = findViewById(R.id.deny);
            webView = findViewById(R.id.web_view);

            webView.loadUrl("http://www.eduapp.example/privacy");
            confirm.setOnClickListener(view -> {
                // Writes the inverse of the stored flag, so a flag that was off becomes on.
                SharedPreference.setUserPrivacy(PrivacyConfirmActivity.this, !SharedPreference.isUserPrivacy(PrivacyConfirmActivity.this));
                finish();
            });

            deny.setOnClickListener(view -> {
                DialogUtils.showAsPrivacyConfirmDialog(PrivacyConfirmActivity.this, which -> {
                    // Choice 0 leaves through MainActivity with exit set; choice 1 flips the flag
                    // like the confirm button; any other value does nothing.
                    if(which == 0){
                        final Intent intent = new Intent(PrivacyConfirmActivity.this, MainActivity.class);
                        intent.putExtra("exit", true);
                        startActivity(intent);
                        finish();
                    } else if(which == 1){
                        SharedPreference.setUserPrivacy(PrivacyConfirmActivity.this, !SharedPreference.isUserPrivacy(PrivacyConfirmActivity.this));
                        finish();
                    }
                });
            });
        }
    }
}
