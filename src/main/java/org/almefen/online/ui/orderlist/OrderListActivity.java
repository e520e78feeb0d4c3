/*
 * Shows orders ten at a time in a list that only grows: the adapter reads the same list the
 * activity fills, and each load-more pull sends one signed request for the current page. A page
 * with rows is appended and moves the counter on; the footer spinner is stopped when a response
 * arrives or when sending fails.
 */
package org.almefen.online.ui.orderlist;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.WindowUtil;
import org.almefen.net.HttpRequest;
import org.almefen.net.request.OrderListRequestBody;
import org.almefen.net.response.OrderListResponseBody;
import org.almefen.net.retrofit.Request;
import org.almefen.online.R;
import org.almefen.online.ui.base.BaseActivity;
import org.almefen.online.util.JsonUtils;

/**
 * The signed-in user's orders, one page at a time (pulling up at the end loads the next page); a
 * row opens that order's details.
 */
public class OrderListActivity extends BaseActivity {
    /**
     * Shared with OrderListAdapter, which is given this same instance and reads it on every bind.
     */
    private final List<OrderListResponseBody.Order> orders = new ArrayList<>();
    /**
     * Number of the next page to ask for; it starts at 1 and rises only after a page with rows
     * arrives.
     */
    private int page = 1;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_home_back);
        setSupportActionBar(toolbar);
        WindowUtil.setStatusBarHeight(this, toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.title)).setText("我的订单");
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new OrderListAdapter(this, orders));
        refreshLayout = findViewById(R.id.refresh_layout);
        // Pull-down refresh is off, so the list is never cleared; only load-more at the bottom
        // fetches.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(r -> requestForOrderList());
        requestForOrderList();
    }

    private void requestForOrderList() {
        OrderListRequestBody.Builder builder = new OrderListRequestBody.Builder();
        // signPhp must run before the header is built, since the stamp and sign read below come
        // from it.
        builder.setUid(SharedPreference.getUserInfo(this).getId()).setPage(page).setPageSize(10)
                .setClientId("0003").signPhp();
        Map<String, String> header = new HashMap<>();
        header.put("clientId", builder.getClientId());
        header.put("stamp", "" + builder.getStamp());
        header.put("sign", builder.getSign());
        try {
            HttpRequest.orderList(JsonUtils.getHeaderMap(this, header), builder.create(), new Request.ResultCakllBack<OrderListResponseBody>(this) {
                @Override
                public void success(OrderListResponseBody body) {
                    runOnUiThread(() -> {
                        // An empty page leaves the page number, so pulling again asks for it again.
                        if (body != null && body.getStatusCode() == 200 && body.getResult().size() > 0) {
                            // Example: page 1 returning 10 orders leaves 10 rows and page 2; the
                            // next pull asks for page 2 and appends after them.
                            orders.addAll(body.getResult());
                            page++;
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void onResponse(OrderListResponseBody body) {
                    // Stops the load-more footer on the UI thread when the response callback
                    // fires; success handles the rows.
                    runOnUiThread(() -> refreshLayout.finishLoadMore());
                }
            });
        } catch (Exception e) {
            // Without this the footer would keep spinning when the request could not be sent.
            refreshLayout.finishLoadMore();
            e.printStackTrace();
        }
    }
}
