/*
 * Builds and runs the home page: a RecyclerView inside a custom scroll view, with pull-to-refresh,
 * load-more paging and a collapsing title bar. The inner ViewHolder class owns the view references
 * and a shared HomeSubData, and it hands that data to HomeSubAdapter so the adapter draws whatever
 * the three network callbacks write into it. Those calls fill a paged goods list, the category
 * list and the banners. Refresh and the empty-page retry reset the page to 1 and start all three
 * calls. onResume starts them again unless the goods request has succeeded or is still running.
 */
package org.almefen.online.ui.main.home;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.HashMap;
import java.util.Map;

import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.VCProgressDialog;
import org.almefen.commons.util.WindowUtil;
import org.almefen.net.HttpRequest;
import org.almefen.net.request.BannerRequestBody;
import org.almefen.net.request.GetCategoryRequestBody;
import org.almefen.net.request.HomeSubRequestBody;
import org.almefen.net.response.BannerResponseBody;
import org.almefen.net.response.HomePageInfoResponseBody;
import org.almefen.net.response.HomeSubResponseBody;
import org.almefen.net.retrofit.Request;
import org.almefen.online.R;
import org.almefen.online.util.JsonUtils;
import org.almefen.online.view.DefaultPageView;
import org.almefen.online.view.VerticalScrollView;

/**
 * 首页
 */
public class HomeSubFragment extends Fragment {

    /**
     * Created lazily by getViewHolder, so the setters below can be called before the view exists;
     * they only change HomeSubData until findViews binds the views.
     */
    private ViewHolder viewHolder;
    /**
     * Read by setLl_title each time the title bar's visibility is applied; defaults to showing the
     * bar.
     */
    private boolean showTitlebar = true;

    public static HomeSubFragment newInstance() {
        HomeSubFragment fragment = new HomeSubFragment();
        return fragment;
    }

    /**
     * The "android:support:fragments" entry is removed before super.onCreate, so the
     * FragmentManager does not get that saved entry to restore.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_sub, container, false);
    }

    /**
     * The views exist only after onCreateView, so they are bound here; the category extra is
     * stored before onResume fires the first goods request, so that request already carries it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getViewHolder().setViewModels();
        //获取Activity传入的分类id
        String categoryId = ((Activity) getContext()).getIntent().getStringExtra("ids");
        if(!TextUtils.isEmpty(categoryId))
            setTopCategory(categoryId);
    }

    public boolean isShowTitlebar() {
        return showTitlebar;
    }

    /**
     * If the views are not bound yet, setLl_title returns early and only the flag is stored;
     * findViews applies it later.
     */
    public HomeSubFragment setShowTitlebar(boolean showTitlebar) {
        this.showTitlebar = showTitlebar;
        getViewHolder().setLl_title();
        return this;
    }

    public ViewHolder getViewHolder() {
        if (viewHolder == null)
            viewHolder = new ViewHolder();
        return viewHolder;
    }

    //主分类接口参数配置
    public HomeSubFragment setTopCategory(String topCategory) {
        getViewHolder().getHomeSubData().setTopCategory(topCategory);
        return this;
    }

    //子分类接口参数配置
    public HomeSubFragment setSecCategory(String secCategory) {
        getViewHolder().getHomeSubData().setSecCategory(secCategory);
        return this;
    }

    //是否显示顶部标题栏、分类及轮播图
    public void setShowBanner(boolean showBanner) {
        getViewHolder().getHomeSubData().setShowBanner(showBanner);
    }

    /**
     * Not a RecyclerView holder but a plain helper that owns the bound views, the adapter and the
     * page data; every network call and UI change for the fragment goes through it.
     */
    private class ViewHolder {

        private RelativeLayout ll_title;
        private TextView center_title;
        private TextView tv_title;
        private SmartRefreshLayout refreshLayout;
        private RecyclerView recyclerView;
        private VerticalScrollView verll_home;
        private DefaultPageView ll_empty;
        private HomeSubAdapter homeSubAdapter;
        private HomeSubData homeSubData;
        private RelativeLayout.LayoutParams params;
        private LinearLayout ll_bot;


        /**
         * The adapter is built with the same HomeSubData instance that the request callbacks
         * change, so notifyDataSetChanged is enough to show new goods, categories or banners.
         */
        private HomeSubAdapter getHomeSubAdapter() {
            if (homeSubAdapter == null)
                homeSubAdapter = new HomeSubAdapter(getContext(), getHomeSubData());
            return homeSubAdapter;
        }

        public HomeSubData getHomeSubData() {
            if (homeSubData == null)
                homeSubData = new HomeSubData();
            return homeSubData;
        }

        /**
         * findViews must run first because setRecyclerView and setRefreshLayout use the fields it
         * assigns.
         */
        private void setViewModels() {
            findViews();
            setRecyclerView()
                    .setRefreshLayout();
        }


        private void onDestroy() {
            getHomeSubAdapter().destroyTime();
        }

        private void findViews() {
            refreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.refresh_layout);
            recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
            verll_home = getView().findViewById(R.id.verll_home);
            // Nested scrolling is turned off on the list, so the outer VerticalScrollView does the
            // scrolling and reports the y offset that collapses the title bar.
            recyclerView.setNestedScrollingEnabled(false);
            tv_title = getView().findViewById(R.id.tv_title);
            tv_title.setText("首页");
            center_title = getView().findViewById(R.id.center_title);
            ll_title = getView().findViewById(R.id.ll_title);
            ll_bot = getView().findViewById(R.id.ll_bot);
            recyclerView.setFocusableInTouchMode(false);
            recyclerView.requestFocus();
            ll_empty = (DefaultPageView) getView().findViewById(R.id.ll_empty);
            // This one params object is kept and changed again by up and down, which set only its
            // height and reuse the width set here.
            params = (RelativeLayout.LayoutParams) ll_title.getLayoutParams();
            params.width = WindowUtil.getWindowWidth(getContext());
            // Retry action registered with the empty-page view: it starts again from page 1 and
            // reloads goods, categories and banners.
            ll_empty.setNetWorkFresh(recyclerView, () -> {
                getHomeSubData().setPage(1);
                requestForHomeSub();
                requestForHomePage();
                requestForHomeBanner();
            });
            setLl_title();
            // Scroll effects apply only while the title bar is visible; offsets up to 200 go
            // through up(y) and anything further pins the bar in its collapsed state.
            verll_home.setScrollViewListener((scrollView, x, y, oldx, oldy) -> {
                if (ll_title.getVisibility() == View.VISIBLE) {
                    if (y <= 200)
                        up(y);
                    else
                        down();
                }
            });
        }

        public void setLl_title() {
            if (ll_title == null)
                return;
            if (isShowTitlebar())
                ll_title.setVisibility(View.VISIBLE);
            else
                ll_title.setVisibility(View.GONE);
        }

        /**
         * Below an offset of 100 the centred title is hidden and the bar stays 60dp high; tv_title
         * is at full opacity only at offset 0 and at half opacity after any scroll.
         */
        private void up(int y) {
            if (y < 100) {
                center_title.setAlpha(0f);
                if (y != 0) {
                    tv_title.setAlpha(.5f);
                } else {
                    tv_title.setAlpha(1f);
                }
                params.height = WindowUtil.dip2px(getContext(), 60);
                ll_title.setLayoutParams(params);
            } else {
                center_title.setAlpha(0.5f);
                tv_title.setAlpha(0f);
                // From 100 to 200 the height shrinks linearly by 16dp over 100 px of scroll: at
                // y=150, k=50 and k1=8, so 52dp; at y=200 it reaches 44dp, which matches down().
                int k = y - 100;
                double k1 = k / 6.25;
                params.height = WindowUtil.dip2px(getContext(), (float) (60 - k1));
                ll_title.setLayoutParams(params);
            }
        }

        /**
         * The collapsed state: a 44dp bar with only the centred title showing.
         */
        private void down() {
            center_title.setAlpha(1f);
            tv_title.setAlpha(0f);
            params.height = WindowUtil.dip2px(getContext(), 44);
            ll_title.setLayoutParams(params);
        }

        /**
         * Pull-to-refresh turns load-more back on, because a page with no goods turns it off, then
         * reloads from page 1 and registers the retry action again.
         */
        private ViewHolder setRefreshLayout() {
            refreshLayout.setOnRefreshListener(refreshLayout -> {
                refreshLayout.setEnableLoadMore(true); //重新开启加载更多
                getHomeSubData().setPage(1);
                requestForHomeSub();
                requestForHomePage();
                requestForHomeBanner();
                ll_empty.setNetWorkFresh(recyclerView, () -> {
                    getHomeSubData().setPage(1);
                    requestForHomeSub();
                    requestForHomePage();
                    requestForHomeBanner();
                });
            });
            // Load-more fetches only goods, using the page number that the last successful
            // response already advanced.
            refreshLayout.setOnLoadMoreListener(refreshLayout -> {
                requestForHomeSub();
            });
            refreshLayout.setEnableRefresh(true);//启用刷新
            refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
            refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
            return this;
        }

        private ViewHolder setRecyclerView() {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(getHomeSubAdapter());
            return this;
        }

        /**
         * Callbacks that arrive after the fragment has left its activity are dropped, because
         * getActivity() is then null.
         */
        private void runOnUi(Runnable runnable) {
            Activity activity = getActivity();
            if (activity != null)
                activity.runOnUiThread(runnable);
        }

        /**
         * 获取首页分类标签
         */
        private void requestForHomePage() {
            // When banners are switched off the title bar is hidden and no category request is
            // sent; otherwise the bar is shown before the request.
            if (!getHomeSubData().isShowBanner()) {
                ll_title.setVisibility(View.GONE);
            }

            if (!getHomeSubData().isShowBanner()) {
                return;
            }
            ll_title.setVisibility(View.VISIBLE);

            final GetCategoryRequestBody.Builder homePageInfoBuilder = new GetCategoryRequestBody.Builder();
            homePageInfoBuilder
                    .setUserId(SharedPreference.getUserInfo(getContext()).getGuid())
                    .setClientId("0003")
                    .signPhp();

            // Header values come from the signed builder, so signPhp must run before getStamp and
            // getSign are read.
            java.util.Map<String, String> params = new HashMap<>();
            try {
                params.put("clientId", homePageInfoBuilder.getClientId());
                params.put("stamp", homePageInfoBuilder.getStamp() + "");
                params.put("sign", homePageInfoBuilder.getSign());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                HttpRequest.getCategory(JsonUtils.getHeaderMap(getContext(), params), homePageInfoBuilder.create(), new Request.ResultCakllBack<HomePageInfoResponseBody>(getContext()) {
                    @Override
                    public void success(final HomePageInfoResponseBody homePageInfoResponseBody) {
                        runOnUi(() -> {
                            // The stored category list is replaced only by a non-empty result, so
                            // an empty reply keeps the previous categories; the adapter is
                            // refreshed in either case.
                            if (homePageInfoResponseBody != null && homePageInfoResponseBody.getResult().size() > 0) {
                                ll_empty.setVisibility(View.GONE);
                                getHomeSubData().setSortList(homePageInfoResponseBody.getResult());
                            }
                            getHomeSubAdapter().notifyDataSetChanged();
                        });
                    }

                    @Override
                    public void onResponse(final HomePageInfoResponseBody homePageInfoResponseBody) {
                        runOnUi(() -> {
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Requests the page of goods held in HomeSubData and sets requestState: -1 while in
         * flight, 1 on success, -2 when a response ends without success, and 0 when sending
         * throws.
         */
        private void requestForHomeSub() {
            final HomeSubRequestBody.Builder homeSubBuilder = new HomeSubRequestBody.Builder();
            homeSubBuilder.setTopCategory(getHomeSubData().getTopCategory())
                    .setSecCategory(getHomeSubData().getSecCategory())
                    .setPage(getHomeSubData().getPage())
                    .setPageSize(getHomeSubData().getPageSize())
                    .setUid(SharedPreference.getUserInfo(getContext()).getId())
                    .setClientId("0003")
                    .signPhp();
            java.util.Map<String, String> params = new HashMap<>();
            try {
                // The progress dialog is shown here and dismissed in onResponse.
                VCProgressDialog.show(getActivity(), null);
                params.put("clientId", homeSubBuilder.getClientId());
                params.put("stamp", homeSubBuilder.getStamp() + "");
                params.put("sign", homeSubBuilder.getSign());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Marked as in flight before the call, so onResume does not send a second request
                // while this one is pending.
                getHomeSubData().setRequestState(-1);
                HttpRequest.homeSub(JsonUtils.getHeaderMap(getContext(), params), homeSubBuilder.create(), new Request.ResultCakllBack<HomeSubResponseBody>(getContext()) {

                    @Override
                    public void success(final HomeSubResponseBody homeSubResponseBody) {
                        runOnUi(() -> {
                            getHomeSubData().setRequestState(1);
                            if (homeSubResponseBody != null) {

                                recyclerView.setVisibility(View.VISIBLE);

                                // Page 1 means a refresh or retry, so the old goods are dropped
                                // and the list is replaced instead of appended to.
                                if (getHomeSubData().getPage() == 1)
                                    getHomeSubData().getList().clear();
                                // A non-empty page is appended and the page number moves forward,
                                // so page 1 with 10 goods leaves 10 items and page 2 next; an
                                // empty page turns off load-more and shows the bottom marker.
                                if (homeSubResponseBody.getResult().getGoodsList().size() > 0) {
                                    ll_empty.setVisibility(View.GONE);
                                    getHomeSubData().getList().addAll(homeSubResponseBody.getResult().getGoodsList());
                                    getHomeSubData().setPage(getHomeSubData().getPage() + 1);
                                    ll_bot.setVisibility(View.GONE);
                                } else {
                                    refreshLayout.setEnableLoadMore(false);
                                    ll_bot.setVisibility(View.VISIBLE);
                                }
                            }
                            getHomeSubAdapter().notifyDataSetChanged();
                        });
                    }

                    // Always stops the dialog and the refresh and load-more spinners; if success
                    // has not already set state 1, the request is marked -2 so onResume will
                    // retry.
                    @Override
                    public void onResponse(final HomeSubResponseBody homeSubResponseBody) {
                        runOnUi(() -> {
                            VCProgressDialog.dismiss();
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                            if (getHomeSubData().getRequestState() != 1)
                                getHomeSubData().setRequestState(-2);
                        });
                    }
                });
            } catch (Exception e) {
                // If sending throws, the spinners are stopped and the state is set to 0, which
                // lets the next onResume try again.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                getHomeSubData().setRequestState(0);
                e.printStackTrace();
            }
        }

        /**
         * Gated by the banner flag in the same way as the category request, so a hidden banner
         * also hides the title bar.
         */
        private void requestForHomeBanner() {
            if (!getHomeSubData().isShowBanner()) {
                ll_title.setVisibility(View.GONE);
            }

            if (!getHomeSubData().isShowBanner()) {
                return;
            }
            ll_title.setVisibility(View.VISIBLE);

            final BannerRequestBody.Builder homeSubBuilder = new BannerRequestBody.Builder();
            homeSubBuilder
                    .setClientId("0003")
                    .signPhp();
            java.util.Map<String, String> params = new HashMap<>();
            try {
                params.put("clientId", homeSubBuilder.getClientId());
                params.put("stamp", homeSubBuilder.getStamp() + "");
                params.put("sign", homeSubBuilder.getSign());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                HttpRequest.getBanner(JsonUtils.getHeaderMap(getContext(), params), homeSubBuilder.create(), new Request.ResultCakllBack<BannerResponseBody>(getContext()) {
                    @Override
                    public void success(final BannerResponseBody homeSubResponseBody) {
                        runOnUi(() -> {
                            if (homeSubResponseBody != null) {
                                ll_empty.setVisibility(View.GONE);
                                // Banners are replaced in full by each non-null response and never
                                // accumulate across refreshes.
                                getHomeSubData().getBanners().clear();
                                getHomeSubData().getBanners().addAll(homeSubResponseBody.getResult());
                            }
                            getHomeSubAdapter().notifyDataSetChanged();
                        });
                    }

                    @Override
                    public void onResponse(final BannerResponseBody homeSubResponseBody) {
                        runOnUi(() -> {
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lets the adapter release its timers; getHomeSubAdapter creates the adapter first if it was
     * never built.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getViewHolder().onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the last goods request neither succeeded (1) nor is still running
        // (-1), so returning to the screen after a failure or a send error fetches again.
        if (!(getViewHolder().getHomeSubData().getRequestState() == 1 || getViewHolder().getHomeSubData().getRequestState() == -1)) {
            getViewHolder().requestForHomeSub();
            getViewHolder().requestForHomeBanner();
            getViewHolder().requestForHomePage();
        }


    }
}
