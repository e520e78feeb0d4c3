/*
 * Edits the user's shipping address: consignee, phone, a province-city-district choice and a
 * street detail line. setViewModels binds the views, starts a background thread that builds
 * three-level region lists from the bundled address.json, and at the same time fetches the saved
 * address to prefill the form. Tapping the address row opens a three-column picker over those
 * lists; the choice is stored in provice and shown on screen. Tapping save checks that all four
 * texts are non-empty and then posts the form, signed the same way as the fetch, and closes the
 * screen on a 200 reply.
 */
package org.almefen.online.ui.address;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.StringUtils;
import org.almefen.commons.util.ToastUtils;
import org.almefen.commons.util.VCProgressDialog;
import org.almefen.commons.util.WindowUtil;
import org.almefen.net.BaseResponse;
import org.almefen.net.HttpRequest;
import org.almefen.net.request.AddressRequest;
import org.almefen.net.request.UpdateAddressRequest;
import org.almefen.net.response.AddressResponse;
import org.almefen.net.retrofit.Request;
import org.almefen.online.R;
import org.almefen.online.ui.base.BaseActivity;
import org.almefen.online.util.DialogUtils;
import org.almefen.online.util.JsonFileReader;
import org.almefen.online.util.JsonUtils;

public class AddressActivity extends BaseActivity {
    private ViewHolder viewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_home_back);
        setSupportActionBar(toolbar);
        WindowUtil.setStatusBarHeight(this, toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getViewHolder().setViewModels();

    }

    public ViewHolder getViewHolder() {
        if (viewHolder == null) {
            viewHolder = new ViewHolder(this);
        }
        return viewHolder;
    }

    /**
     * Holds the form views and all picker and address state; as an inner class its findViewById,
     * runOnUiThread and finish calls act on the enclosing activity.
     */
    private class ViewHolder {
        private Context context;

        public ViewHolder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        private TextView tv_chouse_address;
        private LinearLayout address_layout;
        /**
         * Hyphen-joined province, city and district text sent as the provinces field. It is set
         * either by the picker or by a loaded address, and both of them also write it to
         * tv_chouse_address, which is the text the save check tests.
         */
        private String provice = "";
        private EditText et_detail_adress;
        private TextView title;
        private TextView tv_sub_title;
        private EditText et_name;
        private EditText et_phone;

        private void setViewModels() {

            title = (TextView) findViewById(R.id.title);
            tv_chouse_address = (TextView) findViewById(R.id.tv_chouse_address);
            address_layout = (LinearLayout) findViewById(R.id.address_layout);
            et_detail_adress = (EditText) findViewById(R.id.et_detail_adress);
            et_name = (EditText) findViewById(R.id.et_name);
            et_phone = (EditText) findViewById(R.id.et_phone);
            tv_sub_title = (TextView) findViewById(R.id.tv_sub_title);
            title.setText("编辑收货地址");
            tv_sub_title.setVisibility(View.VISIBLE);
            tv_sub_title.setText("保存");
            tv_sub_title.setTextColor(getResources().getColor(R.color.color_2c8cff));
            // Shown here for the region load and dismissed on the UI thread once the lists are
            // published; getAddress shows it again for its own request.
            VCProgressDialog.show(getContext(), null);
            // The region JSON is parsed off the main thread. Until that finishes the lists stay
            // empty and showPickerView returns without opening anything.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    initNewJsonData();
                }
            }.start();
            setRefreshLayout();
            setAddress_layout();
            getAddress();
            setSava();
        }

        private void setSava() {
            tv_sub_title.setOnClickListener(v -> {
                String detail_adress = et_detail_adress.getText().toString();
                String name = et_name.getText().toString();
                String phone = et_phone.getText().toString();
                String getadress = tv_chouse_address.getText().toString();
                // TextUtils.isEmpty only tests for null or zero length, so a field holding just
                // spaces passes this check.
                if (TextUtils.isEmpty(detail_adress) || TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(getadress)) {
                    DialogUtils.dialogSure(AddressActivity.this, "请填写正确的收货信息", "好的",null);
                } else {
                    savaData();
                }
            });
        }

        private void savaData() {
            VCProgressDialog.show(getContext(), null);
            UpdateAddressRequest.Builder buidler = new UpdateAddressRequest.Builder<>();
            buidler.setUid(SharedPreference.getUserInfo(getContext()).getId());
            // addressResponse is only set when getAddress got a 200 reply with a non-null result,
            // so the stored record's id is sent only in that case.
            if (addressResponse != null) {
                buidler.setId(addressResponse.getResult().getId());
            }else {
                buidler.setId("");
            }
            // The consignee has every space removed while the phone is sent exactly as typed.
            buidler.setConsignee(et_name.getText().toString().replaceAll(" ", ""));
            buidler.setTel(et_phone.getText().toString());
            buidler.setProvinces(provice);
            buidler.setAddress(StringUtils.replaceBlank(et_detail_adress.getText().toString()));
            buidler.setClientId("0003");
            // Signing happens after every field is set and before the stamp and sign are read into
            // the header map.
            buidler.signPhp();
            try {
                Map map = new HashMap<>();
                try {
                    map.put("clientId", buidler.getClientId());
                    map.put("stamp", buidler.getStamp() + "");
                    map.put("sign", buidler.getSign());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Map<String, String> headerMap = JsonUtils.getHeaderMap(getApplicationContext(), map);
                HttpRequest.updateAdress(headerMap, buidler.create(), new Request.ResultCakllBack<BaseResponse>(getContext()) {

                    @Override
                    public void success(BaseResponse data) {
                        runOnUiThread(() -> {
                            // Any status other than 200 shows the server's message and leaves the
                            // form open for another try.
                            if (data.getStatusCode() == 200) {
                                ToastUtils.show(getContext(), "修改成功");
                                finish();
                            } else {
                                ToastUtils.show(getContext(), data.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onResponse(BaseResponse data) {
                        // Closes the dialog opened at the start of savaData.
                        runOnUiThread(() -> VCProgressDialog.dismiss());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        public ViewHolder setAddress_layout() {
            address_layout.setOnClickListener(v -> {
                // The keyboard is hidden first, through whichever view has focus, so it does not
                // sit over the picker; with no focused view there is nothing to hide.
                View view = AddressActivity.this.getCurrentFocus();
                if (null != view) {
                    InputMethodManager imm = (InputMethodManager) AddressActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // The picker always opens on the first province, city and district, not on the
                // current selection.
                showPickerView(0, 0, 0);
            });
            return this;
        }

        /**
         * Parallel picker lists: index i in all three is the same province,
         * Items2List.get(i).get(j) is its jth city and Items3List.get(i).get(j) holds that city's
         * district names. initNewJsonData replaces all three at once.
         */
        private List<ProvinceData> Items1List = new ArrayList<>();
        private List<ArrayList<ProvinceData.CityBean>> Items2List = new ArrayList<>();
        private List<ArrayList<ArrayList<String>>> Items3List = new ArrayList<>();
        /**
         * Kept after a successful fetch so that savaData can reuse the record's id.
         */
        private AddressResponse addressResponse;

        /**
         * Runs on the worker thread started in setViewModels and touches views only inside
         * runOnUiThread.
         */
        private void initNewJsonData() {
            String json = JsonFileReader.getJson(getContext(), "address.json");//读取address.json文件数据
            ArrayList<ProvinceData> parseData = parseData(json);
            // The city and district lists are built locally and all three lists are published
            // together on the UI thread, so index i means the same province in all three lists.
            List<ArrayList<ProvinceData.CityBean>> items2Built = new ArrayList<>();
            List<ArrayList<ArrayList<String>>> items3Built = new ArrayList<>();
            for (int i = 0; i < parseData.size(); i++) {//遍历省
                ArrayList<ProvinceData.CityBean> Items2Inside = new ArrayList<>();
                ArrayList<ArrayList<String>> Items3Inside = new ArrayList<>();
                for (int j = 0; j < parseData.get(i).getChildren().size(); j++) {//遍历市
                    // Only the city name is copied into a fresh CityBean; its district names go
                    // into the separate third-level list, not into its children.
                    ProvinceData.CityBean cityChildBean = new ProvinceData.CityBean();
                    cityChildBean.setName(parseData.get(i).getChildren().get(j).getName());
                    Items2Inside.add(cityChildBean);

                    ArrayList<String> Items3CityInside = new ArrayList<>();
                    // A city with a null or empty district list gets one empty string, so the
                    // third wheel always has an index 0 and the chosen text then ends in a hyphen,
                    // as in "P-C-".
                    if (parseData.get(i).getChildren().get(j).getChildren() == null || parseData.get(i).getChildren().get(j).getChildren().size() == 0) {
                        Items3CityInside.add("");
                    } else {
                        for (int k = 0; k < parseData.get(i).getChildren().get(j).getChildren().size(); k++) {//遍历区

                            Items3CityInside.add(parseData.get(i).getChildren().get(j).getChildren().get(k));
                        }
                    }
                    Items3Inside.add(Items3CityInside);
                }
                items2Built.add(Items2Inside);
                items3Built.add(Items3Inside);
            }
            runOnUiThread(() -> {
                Items2List = items2Built;
                Items3List = items3Built;
                Items1List = parseData;
                VCProgressDialog.dismiss();
            });
        }

        /**
         * Reads the text as a JSON array and maps each element to ProvinceData with Gson. Any
         * exception is caught and the list built so far is returned, so a malformed file yields
         * fewer or no provinces, and the picker then stays closed.
         */
        public ArrayList<ProvinceData> parseData(String result) {
            ArrayList<ProvinceData> arrayList1 = new ArrayList<>();
            try {
                JSONArray data = new JSONArray(result);
                Gson gson = new Gson();
                for (int i = 0; i < data.length(); i++) {
                    // optJSONObject returns null for an element that is not an object, and the
                    // exception from calling toString on it ends the loop early.
                    ProvinceData provinceData = gson.fromJson(data.optJSONObject(i).toString(), ProvinceData.class);
                    arrayList1.add(provinceData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return arrayList1;
        }

        private void showPickerView(int option1, int option2, int option3) {
            // Stops here while the region lists are still loading or when parsing produced no
            // provinces.
            if (Items1List == null || Items1List.size() == 0) {
                return;
            }
            // The requested indexes are clamped to the last valid province and city, e.g. option1
            // of 5 with 3 provinces becomes 2; option3 is passed on unchanged.
            if (option1 >= Items1List.size()) {
                option1 = Items1List.size() - 1;
            }
            if (option2 >= Items1List.get(option1).getChildren().size()) {
                option2 = Items1List.get(option1).getChildren().size() - 1;
            }
            OptionsPickerView pvOptions = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    provice = Items1List.get(options1).getPickerViewText()
                            + "-" + Items2List.get(options1).get(option2).getName()
                            + "-" + Items3List.get(options1).get(option2).get(options3);
                    tv_chouse_address.setText(provice);
                }
            })
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setTextColorOut(Color.GRAY)
                    .setContentTextSize(15)
                    .setTitleText("城市选择")
                    .setDividerColor(Color.GRAY)
                    .setLineSpacingMultiplier(3)
                    .setSelectOptions(option1, option2, option3)
                    .setTitleSize(18)
                    .setOutSideCancelable(false)
                    .build();
            // These are the same three lists the select listener indexes into, so what the wheels
            // show lines up with the text it builds.
            pvOptions.setPicker(Items1List, Items2List, Items3List);
            pvOptions.show();
        }

        /**
         * Fetches the current user's saved address, signed like savaData, to prefill the form.
         */
        private void getAddress() {
            VCProgressDialog.show(getContext(), null);
            AddressRequest.Builder buidler = new AddressRequest.Builder<>();
            buidler.setUid(SharedPreference.getUserInfo(getContext()).getId());
            buidler.setClientId("0003");
            buidler.signPhp();
            try {
                Map map = new HashMap<>();
                try {
                    map.put("clientId", buidler.getClientId());
                    map.put("stamp", buidler.getStamp() + "");
                    map.put("sign", buidler.getSign());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Map<String, String> headerMap = JsonUtils.getHeaderMap(getApplicationContext(), map);
                HttpRequest.getAdress(headerMap, buidler.create(), new Request.ResultCakllBack<AddressResponse>(getContext()) {
                    @Override
                    public void success(AddressResponse data) {
                        runOnUiThread(() -> {
                            if (data.getStatusCode() == 200) {
                                // A 200 reply with a null result leaves the form blank and
                                // addressResponse null, so the next save carries no stored id.
                                if (data.getResult() != null) {
                                    addressResponse = data;
                                    et_detail_adress.setText(data.getResult().getAddress());
                                    et_name.setText(data.getResult().getConsignee());
                                    et_phone.setText(data.getResult().getTel());
                                    // The hyphen join matches the picker's format, so a loaded
                                    // address and a newly picked one are sent as provinces in the
                                    // same shape.
                                    provice = data.getResult().getProvince() + "-" + data.getResult().getCity() + "-" + data.getResult().getDistrict();
                                    tv_chouse_address.setText(provice);
                                }
                            } else {
                                ToastUtils.show(getContext(), data.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onResponse(AddressResponse data) {
                        // Closes the dialog opened at the start of getAddress.
                        runOnUiThread(() -> VCProgressDialog.dismiss());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void setRefreshLayout() {
        }

        private void requestForAdderss() {


        }
    }
}
