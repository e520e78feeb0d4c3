/*
 * Shows an account-cancellation screen with a single button that asks the server for a phone
 * number and opens the dialer with it. onCreate sets up the toolbar, then binds views through a
 * lazily created inner holder. A click builds a signed request from the stored user id and shows a
 * progress dialog. The callback's onResponse closes the dialog, and its success path opens the
 * dialer.
 */
package org.almefen.online.ui.destoryaccount;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.HashMap;
import java.util.Map;

import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.VCProgressDialog;
import org.almefen.commons.util.WindowUtil;
import org.almefen.net.HttpRequest;
import org.almefen.net.request.OrderDetailRequestBody;
import org.almefen.net.response.CallResponse;
import org.almefen.net.retrofit.Request;
import org.almefen.online.R;
import org.almefen.online.ui.base.BaseActivity;
import org.almefen.online.util.JsonUtils;

public class DestoryAccountActivity extends BaseActivity {
    private ViewHolder viewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_destory_account);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_home_back);
        setSupportActionBar(toolbar);
        WindowUtil.setStatusBarHeight(this, toolbar);
        // The empty title hides the action bar's default label; the visible heading is the
        // layout's own title view, filled in setViewModels.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must run after setContentView, because the holder's findViewById calls look up views in
        // the inflated layout and would otherwise return null.
        getViewHolder().setViewModels();
    }

    /**
     * Creates the holder on the first call, so every later caller shares the same instance.
     */
    public ViewHolder getViewHolder() {
        if (viewHolder == null) {
            viewHolder = new ViewHolder(this);
        }
        return viewHolder;
    }

    /**
     * A non-static inner class, so findViewById, runOnUiThread and startActivity resolve against
     * the enclosing activity.
     */
    private class ViewHolder {
        private Context context;
        private TextView title;
        private Button call;

        public ViewHolder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        private void setViewModels() {
            title = findViewById(R.id.title);
            call = findViewById(R.id.call);
            title.setText("注销帐号");
            call.setOnClickListener(v -> requestForCall());
        }

        private void requestForCall() {
            OrderDetailRequestBody.Builder builder = new OrderDetailRequestBody.Builder();
            // signPhp comes last in the chain, after uid and client id are set; the header values
            // read below come from this same builder.
            builder.setUid(SharedPreference.getUserInfo(getContext()).getId()).setClientId("0003").signPhp();
            Map<String, String> headers = new HashMap<>();
            // A failure while reading header values is only printed; headers added before the
            // failure stay, and the request still goes out.
            try {
                headers.put("clientId", builder.getClientId());
                headers.put("stamp", "" + builder.getStamp());
                headers.put("sign", builder.getSign());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                VCProgressDialog.show(getContext(), null);
                HttpRequest.call(JsonUtils.getHeaderMap(getContext(), headers), builder.create(), new Request.ResultCakllBack<CallResponse>(getContext()) {
                    @Override
                    public void success(CallResponse obj) {
                        // UI work runs on the main thread. A null response or null result is
                        // ignored, so the dialer does not open.
                        runOnUiThread(() -> {
                            if (obj != null && obj.getResult() != null) {
                                showAsCallDialog(obj.getResult().getOption_value());
                            }
                        });
                    }

                    @Override
                    public void onResponse(CallResponse obj) {
                        // The dialog shown before the call is closed here rather than in success.
                        runOnUiThread(VCProgressDialog::dismiss);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void showAsCallDialog(String phone) {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call;
            // for example, "12345" becomes the Uri "tel:12345", and a null phone yields
            // "tel:null".
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            startActivity(intent);
        }
    }
}
