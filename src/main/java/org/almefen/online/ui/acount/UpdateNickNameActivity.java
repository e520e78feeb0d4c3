/*
 * Lets the signed-in user change their display name. onCreate sets up the toolbar and then has the
 * lazily created ViewHolder bind the views, prefill the edit field from the cached UserInfo and
 * make the toolbar's sub-title text the save button. updaName builds a signed request from the
 * space-stripped name and sends it with header values read back from the builder. On a 200 reply
 * it writes the new name into the UserInfo kept in SharedPreference and closes the screen.
 */
package org.almefen.online.ui.acount;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.HashMap;
import java.util.Map;

import org.almefen.commons.model.UserInfo;
import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.ToastUtils;
import org.almefen.commons.util.VCProgressDialog;
import org.almefen.commons.util.WindowUtil;
import org.almefen.net.HttpRequest;
import org.almefen.net.request.UpdateUserNickNameRequestBody;
import org.almefen.net.response.UpdateUserResponseBody;
import org.almefen.net.retrofit.Request;
import org.almefen.online.R;
import org.almefen.online.ui.base.BaseActivity;
import org.almefen.online.util.JsonUtils;
import org.almefen.online.view.ClearEditText;

public class UpdateNickNameActivity extends BaseActivity {
    /**
     * Created on the first call to getViewHolder and reused after that, so views are looked up and
     * listeners attached once per activity.
     */
    private ViewHolder viewHolder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_nickname);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_home_back);
        setSupportActionBar(toolbar);
        WindowUtil.setStatusBarHeight(this, toolbar);
        // The toolbar title is blanked because the visible heading is the separate title TextView
        // that setViewModels fills from a string resource.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
         getViewHolder().setViewModels();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // setDisplayHomeAsUpEnabled makes the toolbar's back arrow arrive as android.R.id.home; it
        // finishes the activity, and the event is still passed on to super.
        if (android.R.id.home == item.getItemId()) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    public ViewHolder getViewHolder() {
        if(viewHolder==null){viewHolder = new ViewHolder(this);}
        return viewHolder;
    }
    /**
     * Non-static inner class, so its findViewById, getResources and runOnUiThread calls act on the
     * enclosing activity; context holds that same activity for the dialog and toasts.
     */
    private class ViewHolder {
        private Context context;

        public ViewHolder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }
        private TextView title;
        private ClearEditText clear_edt;
        private TextView tv_sub_title;
        private void setViewModels() {
            title = (TextView)findViewById(R.id.title);
            tv_sub_title = (TextView) findViewById(R.id.tv_sub_title);
            clear_edt = (ClearEditText) findViewById(R.id.clear_edt);
            tv_sub_title.setVisibility(View.VISIBLE);
            title.setText(getResources().getString(R.string.title_activity_updata));
            tv_sub_title.setText(getResources().getString(R.string.title_sava));
            // Prefills from the locally cached profile rather than asking the server.
            UserInfo userInfo = SharedPreference.getUserInfo(getApplicationContext());
            clear_edt.setText(userInfo.getDisplay_name());
            tv_sub_title.setOnClickListener(v -> { updaName();});
        }

        private void updaName() {
            // This progress dialog is dismissed in the callback's onResponse below.
            VCProgressDialog.show(getContext(),null);
            UpdateUserNickNameRequestBody.Builder<UpdateUserNickNameRequestBody.Builder> buidler = new UpdateUserNickNameRequestBody.Builder<>();
            String name = clear_edt.getText().toString().trim();
            // trim drops surrounding whitespace and replace then removes every remaining ASCII
            // space, so " a b " is sent as "ab"; tabs and other whitespace inside the name are
            // kept.
            String newname = name.replace(" ","");
            buidler.setNickname(newname);
            String guid = SharedPreference.getUserInfo(UpdateNickNameActivity.this).getGuid();
            buidler.setGuid(guid);
            buidler.setClientId("0003");
            // signPhp is called after nickname, guid and clientId are set and before getStamp and
            // getSign are read for the header map.
            buidler.signPhp();
            try {
                Map map = new HashMap<>();
                // A failure while collecting these three values is only printed, so the request
                // still goes out with whatever entries were added.
                try {
                    map.put("clientId",buidler.getClientId());
                    map.put("stamp", buidler.getStamp()+"");
                    map.put("sign", buidler.getSign());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The three entries go through JsonUtils.getHeaderMap, and its result, not the raw
                // map, is what the request sends as headers.
                Map<String, String> headerMap = JsonUtils.getHeaderMap(getApplicationContext(), map);
                HttpRequest.updateUserByStr(headerMap, buidler.create(), new Request.ResultCakllBack<String>(getContext()) {
                    @Override
                    public void success(String data) {
                        // The reply is parsed and handled on the UI thread because the branches
                        // touch the edit text, show toasts and call finish.
                        runOnUiThread(() -> {
                            UpdateUserResponseBody updateUserResponseBody = JsonUtils.json2Object(data, UpdateUserResponseBody.class);
                            // Only 500 and 200 are acted on: 500 shows the server's message and
                            // keeps the screen open, and any other code changes nothing visible.
                            if (updateUserResponseBody.getStatusCode()==500) {
                                ToastUtils.show(getContext(),updateUserResponseBody.getMessage());
                            }
                            if (updateUserResponseBody.getStatusCode()==200) {
                                UserInfo userInfo = SharedPreference.getUserInfo(getApplicationContext());
                                // The cache is updated with the field's text minus spaces, so
                                // later reads of UserInfo from SharedPreference see the new name
                                // without a refetch.
                                String display_name = clear_edt.getText().toString().replaceAll(" ", "");
                                userInfo.setDisplay_name(display_name);
                                SharedPreference.setUserInfo(getApplicationContext(),userInfo);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onResponse(String data) {
                        // Closes the dialog opened at the start of updaName.
                        runOnUiThread(() -> VCProgressDialog.dismiss());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
