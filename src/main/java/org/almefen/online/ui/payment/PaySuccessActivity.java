/*
 * Confirmation screen shown after a payment. Both the back key and a tap on the success text start
 * MainActivity and finish this screen, instead of returning to the payment page.
 */
package org.almefen.online.ui.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import org.almefen.online.R;
import org.almefen.online.ui.base.BaseActivity;
import org.almefen.online.ui.main.MainActivity;

public class PaySuccessActivity extends BaseActivity {
    private ViewHolder viewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        getViewHolder().setViewModels();
    }

    public ViewHolder getViewHolder() {
        // Built once on first use from onCreate and reused afterwards.
        if (viewHolder == null) viewHolder = new ViewHolder(this);
        return viewHolder;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击返回键时回到MainActivity
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent =new Intent(this,MainActivity.class);
            startActivity(intent);
            finish();
            // super is not called for the back key, so the normal back handling is replaced by the
            // jump to MainActivity.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    private class ViewHolder {
        private TextView tv_success;
        private Context context;

        public ViewHolder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        /**
         * 点击后回到MainActivity
         */
        private void setViewModels() {
            tv_success = (TextView) findViewById(R.id.tv_success);
            // The tap follows the same path as the back key: start MainActivity, then finish this
            // screen.
            tv_success.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), MainActivity.class);
                startActivity(intent);
                PaySuccessActivity.this.finish();

            });
        }
    }
}
