/*
 * Shows one order's details in a pull-to-refresh list. onCreate sets up the toolbar, then the
 * inner holder finds the views, attaches the adapter, installs the refresh listener and starts a
 * refresh, which sends the order-detail request. On a non-null reply the order is stored in the
 * data object that the adapter shares, and the list is redrawn. The refresh spinner is closed when
 * a response arrives or when sending throws. The order number comes from the intent extra
 * "order_id".
 */
package org.almefen.online.ui.orderinfo;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.HashMap;
import java.util.Map;

import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.WindowUtil;
import org.almefen.net.HttpRequest;
import org.almefen.net.request.OrderDetailRequestBody;
import org.almefen.net.response.OrderInfoResponseBody;
import org.almefen.net.retrofit.Request;
import org.almefen.online.R;
import org.almefen.online.ui.base.BaseActivity;
import org.almefen.online.util.JsonUtils;

public class OrderInformationActivity extends BaseActivity {

    /**
     * Created lazily by getViewHolder; holds this screen's views and the list's adapter and data.
     */
    private ViewHolder viewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_information);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_home_back);
        setSupportActionBar(toolbar);
        WindowUtil.setStatusBarHeight(this, toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        // Must run after setContentView, since setViewModels looks up views in this layout; it
        // also starts the first load.
        getViewHolder().setViewModels();
    }

    public ViewHolder getViewHolder() {
        if ( viewHolder == null ) {
            viewHolder = new ViewHolder(this);
        }
        return viewHolder;
    }

    /**
     * Inner, not static, so it can call the activity's findViewById, getIntent and runOnUiThread
     * directly.
     */
    private class ViewHolder {
        private Context context;
        private TextView title;
        private SmartRefreshLayout refresh_layout;
        private RecyclerView recyclerView;
        private OrderInformationAdapter orderInformationAdapter;
        private OrderInformationData orderInformationData;

        public ViewHolder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public ViewHolder setContext(Context context) {
            this.context = context;
            return this;
        }

        private void setViewModels() {
            title = findViewById(R.id.title);
            refresh_layout = findViewById(R.id.refresh_layout);
            recyclerView = findViewById(R.id.recycler_view);

            title.setText("订单详情");
            // The adapter and its data come from the lazy getters, so both share the one
            // OrderInformationData instance that the request later fills.
            recyclerView.setAdapter(getOrderInformationAdapter());
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // The listener has to be set before autoRefresh, which starts a refresh and so
            // triggers requestForOrderInfo for the first load.
            setRefresh_layout();
            refresh_layout.autoRefresh();
        }

        public OrderInformationAdapter getOrderInformationAdapter() {
            if ( orderInformationAdapter == null ) {
                orderInformationAdapter = new OrderInformationAdapter(getContext(), getOrderInformationData());
            }
            return orderInformationAdapter;
        }

        public OrderInformationData getOrderInformationData() {
            if ( orderInformationData == null ) {
                orderInformationData = new OrderInformationData();
            }
            return orderInformationData;
        }

        public ViewHolder setRefresh_layout() {
            refresh_layout.setRefreshHeader(new ClassicsHeader(getContext()));
            refresh_layout.setOnRefreshListener(refreshLayout -> {
                requestForOrderInfo();
            });
            return this;
        }

        private void requestForOrderInfo() {
            OrderDetailRequestBody.Builder builder = new OrderDetailRequestBody.Builder();
            // The user id comes from the stored user info and the order number from the "order_id"
            // intent extra; signPhp is called only after these fields are set.
            builder.setUid(SharedPreference.getUserInfo(getContext()).getId())
                    .setOrder_no(getIntent().getStringExtra("order_id"))
                    .setClientId("0003").signPhp();
            // These three values are passed as extra headers; if reading one throws, the map keeps
            // what was put before it and the request is still sent.
            Map<String, String> map = new HashMap<>();
            try {
                map.put("clientId", builder.getClientId());
                map.put("stamp", "" + builder.getStamp());
                map.put("sign", builder.getSign());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                HttpRequest.orderDetail(
                        JsonUtils.getHeaderMap(getContext(), map)
                        , builder.create(), new Request.ResultCakllBack<OrderInfoResponseBody>(getContext()) {
                            @Override
                            public void success(OrderInfoResponseBody param) {
                                // The data change and notifyDataSetChanged are posted to the UI
                                // thread so the adapter is only touched there; a null reply leaves
                                // the earlier order in place.
                                runOnUiThread(() -> {
                                    if (param != null) {
                                        getOrderInformationData().setOrder(param.getResult());
                                        getOrderInformationAdapter().notifyDataSetChanged();
                                    }
                                });
                            }

                            @Override
                            public void onResponse(OrderInfoResponseBody param) {
                                runOnUiThread(() -> {
                                    // Only this callback closes the refresh spinner; success just
                                    // updates the data.
                                    refresh_layout.finishRefresh();
                                });
                            }
                        });
            } catch (Exception e) {
                // If sending throws at once, the spinner is closed here so it does not stay open.
                e.printStackTrace();
                refresh_layout.finishRefresh();
            }
        }

    }


}
