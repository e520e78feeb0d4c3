/*
 * Drives a study screen that, for the user's current class, loads live sessions, recorded courses
 * and a last-watched record; when no class is saved, it shows an embedded web page while it
 * fetches the user's classes. The fragment owns the lifecycle hooks and a lazily created inner
 * ViewHolder. ViewHolder.setViewModels re-finds the views, binds pull-to-refresh and the recycler
 * adapter, then calls requests, which reloads only when AccountManager.needRefreshStudy is set or
 * Contants.isReFresh is still false. Replies arrive through ResultCakllBack callbacks whose UI
 * work is posted through runOnUi: success handlers parse JSON and update views or the shared
 * StudyDatas, and most onResponse handlers dismiss the progress dialog. Tapping the last-watched
 * panel opens a video player directly, or a replay screen after a chapter-detail request and a
 * replay SDK login.
 */
package org.almefen.online.ui.main.study;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivano.video.app.videoplay.AliVideoPlayerActivity;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLiveInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bokecc.video.ui.replay.activity.CcReplayActivity;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.almefen.commons.model.UserInfo;
import org.almefen.commons.util.Contants;
import org.almefen.commons.util.DateTimeUtil;
import org.almefen.commons.util.NetUtil;
import org.almefen.commons.util.SharedPreUtils;
import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.VCProgressDialog;
import org.almefen.commons.util.WindowUtil;
import org.almefen.net.HttpRequest;
import org.almefen.net.request.LiveRequestBody;
import org.almefen.net.request.SwitchClassRequestBody;
import org.almefen.net.request.VideoDeatilRequestBody;
import org.almefen.net.request.VideoRequestBody;
import org.almefen.net.request.VideoWatchQueryRequestBody;
import org.almefen.net.response.ClassResponseBody;
import org.almefen.net.response.LiveResponseBody;
import org.almefen.net.response.VideoDetailResponseBody;
import org.almefen.net.response.VideoResponseBody;
import org.almefen.net.response.VideoWatchQueryResponBody;
import org.almefen.net.retrofit.Request;
import org.almefen.online.R;
import org.almefen.online.ui.hybrid.HybridUtils;
import org.almefen.online.ui.main.MainActivity;
import org.almefen.online.util.AccountManager;
import org.almefen.online.util.JsonUtils;
import org.almefen.online.view.DefaultPageView;
import org.almefen.online.view.VerticalScrollView;

/**
 * refresh, onResume, onActivityCreated and the class-change listener all end in
 * ViewHolder.setViewModels, so binding and reloading live in one place.
 */
public class StudyFragment extends Fragment {

  /**
   * Created lazily by getOnClassChangeListener, so callers receive the same instance on every
   * call.
   */
  private MainActivity.OnClassChangeListener onClassChangeListener;
  private ViewHolder viewHolder;
  /**
   * Called after requestForClasses has stored a first class for the user; while null, nobody is
   * notified.
   */
  private StudyFragment.OnClassResultListener onClassResultListener;

  public static StudyFragment newInstance() {
    return new StudyFragment();
  }

  /**
   * The key must be removed before super.onCreate, because that call is what reads the bundle to
   * restore child fragments.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    //不恢复系统保存的子fragment状态
    if (savedInstanceState != null) {
      savedInstanceState.remove("android:support:fragments");
    }

    super.onCreate(savedInstanceState);
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_study_video, container, false);
  }

  /**
   * The view exists by now, so setViewModels can find its children; before onCreateView it would
   * return early because getView is null.
   */
  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    getViewHolder().setViewModels();
  }

  /**
   * Forces a reload: setting needRefreshStudy makes requests clear StudyDatas and fetch again,
   * even when Contants.isReFresh is already true.
   */
  public void refresh() {
    AccountManager.needRefreshStudy = true;
    getViewHolder().setViewModels();
  }

  /**
   * Each resume rebinds the views, and because needRefreshStudy is set just before, requests
   * reloads whenever the saved user has an id.
   */
  @Override public void onResume() {
    super.onResume();
    // ll_close stays null until setViews has run. The watch record is re-queried only when one of
    // the two panel states is showing and Contants.isRefreshVideoQuery is set; the flag is cleared
    // first, so each set leads to one query.
    if (getViewHolder().ll_close != null) {
      if (getViewHolder().ll_close.getVisibility() == View.VISIBLE
          || getViewHolder().ll_repaly_oepn.getVisibility() == View.VISIBLE) {
        if (Contants.isRefreshVideoQuery) {
          Contants.isRefreshVideoQuery = false;
          viewHolder.requestForVideoQuray();
        }
      }
    }
    // A login reported through AccountManager.isLoagin is consumed here, so it is acted on once
    // per login.
    if (AccountManager.isLoagin) {
      AccountManager.isLoagin = false;
      getViewHolder().isFirstFresh = true;
    }
    AccountManager.needRefreshStudy = true;
    getViewHolder().setViewModels();
  }

  /**
   * Releases the WebView that load may have created, together with the fragment.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    getViewHolder().destroyWeb();
  }

  /**
   * Lazily created. ViewHolder is an inner class, so it reads getView, getContext and getActivity
   * of this fragment.
   */
  public ViewHolder getViewHolder() {
    if (viewHolder == null) {
      viewHolder = new ViewHolder();
    }
    return viewHolder;
  }

  /**
   * On a class change the holder rebinds; a reload then follows only if one of the flags checked
   * in requests asks for it.
   */
  public MainActivity.OnClassChangeListener getOnClassChangeListener() {
    if (onClassChangeListener == null) {
      onClassChangeListener = classItem -> getViewHolder().setViewModels();
    }
    return onClassChangeListener;
  }

  /** Runs on the UI thread while the fragment is attached; a reply that comes later is dropped. */
  private void runOnUi(Runnable runnable) {
    Activity activity = getActivity();
    if (activity != null) activity.runOnUiThread(runnable);
  }

  /**
   * 请求我的班级
   */
  private void requestForClasses() {
    // The builder signs with the user's guid; the clientId, stamp and sign it produces go into the
    // header map for this call.
    SwitchClassRequestBody.Builder builder = new SwitchClassRequestBody.Builder();
    builder.setUserId(SharedPreference.getUserInfo(getContext()).getGuid()).sign();
    Map<String, String> maps = new HashMap<>();
    // A failure while copying these values is printed, and the call still goes out with whatever
    // entries were already added.
    try {
      maps.put("clientId", builder.getClientId());
      maps.put("stamp", builder.getStamp() + "");
      maps.put("sign", builder.getSign());
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      HttpRequest.getAClassByStr(JsonUtils.getHeaderMap(getContext(), maps), builder.getUserId(),
          new Request.ResultCakllBack<String>(getContext()) {
            @Override public void success(String result) {
              runOnUi(() -> {
                ClassResponseBody response = JsonUtils.json2Object(result, ClassResponseBody.class);
                // The first class in the reply becomes the current class, saved as its JSON inside
                // UserInfo. An empty or unparsable reply changes nothing and does not call the
                // listener.
                if (response != null && response.getResult() != null && response.getResult().size() > 0) {
                  UserInfo userInfo = SharedPreference.getUserInfo(getContext());
                  userInfo.setCurrentClass(new Gson().toJson(response.getResult().get(0)));
                  SharedPreference.setUserInfo(getContext(), userInfo);
                  // With a current class now saved, the next reload takes the class branch of load
                  // instead of the web page.
                  viewHolder.setViewModels();
                  if (onClassResultListener != null) onClassResultListener.onResult();
                }
              });
            }

            @Override public void onResponse(String result) {
              runOnUi(() -> {});
            }
          });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Triggers the pull-to-refresh handler set in setRefreshLayout; does nothing if no ViewHolder
   * has been created yet.
   */
  public void refreshStudy() {
    if (viewHolder != null) {
      viewHolder.refresh_layout.autoRefresh();
    }
  }

  /**
   * Holds every view reference and all screen state. Views are looked up again on each
   * setViewModels, so the references follow the current view hierarchy.
   */
  class ViewHolder {

    private SmartRefreshLayout refresh_layout;
    private RecyclerView recycler_view;
    /**
     * Shared by the adapter and the network callbacks: requests clears it, requestForLive fills
     * tabs and weeks, and requestForVideo fills replays.
     */
    private StudyDatas studyDatas;
    private StudyPageAdapter pageAdapter;
    /**
     * ll_close is the panel that slides open, and ll_repaly_oepn is the handle shown when it is
     * closed; the code shows one or the other.
     */
    LinearLayout ll_close;
    private LinearLayout ll_empty;
    LinearLayout ll_repaly_oepn, ll_student_repaly;
    private LinearLayout im_clear;
    private WebView web_view;
    /**
     * Wraps the WebView for page loads and the page-finish callback; load creates a new one each
     * time it shows the web page.
     */
    private HybridUtils hybridUtils;
    private LinearLayout ll_web;
    private DefaultPageView dl_empty;
    private TextView tv_title, tv_name, tv_th_name;
    private RelativeLayout rl_top;
    private RelativeLayout ll_title;
    private TextView center_title;
    /**
     * Its scroll offset drives both the replay bar animation and the title bar height.
     */
    private VerticalScrollView verll;
    private boolean isFirstFresh = true;
    /**
     * Time of the last accepted tap on ll_close, in milliseconds; ignored taps leave it unchanged.
     */
    private long lastClickTime = 0;
    private static final int FAST_CLICK_DELAY_TIME = 1000;  //快速点击间隔
    /**
     * Becomes true once the watch query returns a record; until then, scrolling leaves
     * ll_student_repaly alone.
     */
    private boolean isHide = false;
    /**
     * True while ll_student_repaly is shown, so the slide animations run only when the scroll
     * offset crosses 300, not on every scroll event.
     */
    private boolean isFirst = true;
    private TextView right_title;

    private ViewHolder() {
    }

    /**
     * Created once over getStudyDatas, so the adapter and the callbacks share one StudyDatas
     * object.
     */
    private StudyPageAdapter getPageAdapter() {
      if (pageAdapter == null) {
        pageAdapter = new StudyPageAdapter(getContext(), StudyFragment.this, getStudyDatas());
      }
      return pageAdapter;
    }


    private StudyDatas getStudyDatas() {
      if (studyDatas == null) {
        studyDatas = new StudyDatas();
      }
      return studyDatas;
    }

    public void setStudyDatas(StudyDatas studyDatas) {
      this.studyDatas = studyDatas;
    }

    /**
     * A fresh LinearLayoutManager is set on each call, and the same adapter instance is attached
     * again.
     */
    private void setRecyclerView() {
      recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
      recycler_view.setAdapter(getPageAdapter());
    }

    private void setViews() {
      // getView must be non-null here; setViewModels checks this before calling.
      recycler_view = (RecyclerView) getView().findViewById(R.id.recycler_view);
      ll_close = (LinearLayout) getView().findViewById(R.id.ll_close);
      im_clear = (LinearLayout) getView().findViewById(R.id.im_clear);
      ll_empty = (LinearLayout) getView().findViewById(R.id.ll_empty);
      ll_student_repaly = (LinearLayout) getView().findViewById(R.id.ll_student_repaly);
      refresh_layout = (SmartRefreshLayout) getView().findViewById(R.id.refresh_layout);
      ll_web = (LinearLayout) getView().findViewById(R.id.ll_web);
      rl_top = (RelativeLayout) getView().findViewById(R.id.rl_top);
      verll = (VerticalScrollView) getView().findViewById(R.id.verll);
      tv_title = (TextView) getView().findViewById(R.id.tv_title);
      center_title = (TextView) getView().findViewById(R.id.center_title);
      ll_title = (RelativeLayout) getView().findViewById(R.id.ll_title);
      ll_repaly_oepn = (LinearLayout) getView().findViewById(R.id.ll_repaly_oepn);
      // Nested scrolling is turned off so the list moves with the surrounding VerticalScrollView
      // rather than scrolling on its own.
      recycler_view.setNestedScrollingEnabled(false);
      tv_name = (TextView) getView().findViewById(R.id.tv_names);
      tv_th_name = (TextView) getView().findViewById(R.id.tv_th_name);
      dl_empty = (DefaultPageView) getView().findViewById(R.id.dl_empty);
      right_title = (TextView) getView().findViewById(R.id.right_title);
      right_title.setOnClickListener(view -> {
      });
      // The refresh action on the empty page re-runs the whole bind-and-load path.
      dl_empty.setNetWorkFresh(null, () -> setViewModels());
      // Reacts to the scroll offset y. The replay bar slides in at or below 300 and out above it;
      // the title bar is resized by up while y is at most 200, then set to the compact height by
      // down.
      verll.setScrollViewListener((scrollView, x, y, oldx, oldy) -> {
        if (isHide) {
          if (y <= 300) {
            if (!isFirst) {
              isFirst = true;
              ll_student_repaly.setVisibility(View.VISIBLE);
              ll_student_repaly.clearAnimation();
              // Slides up from its own height below into its resting place over 300 ms.
              TranslateAnimation animation = new TranslateAnimation(0, 0, ll_student_repaly.getHeight(), 0);
              animation.setDuration(300);
              ll_student_repaly.startAnimation(animation);
            }
          } else {
            if (isFirst) {
              isFirst = false;
              ll_student_repaly.clearAnimation();
              // Slides down by its own height. The view is set GONE only when the animation ends,
              // so it stays visible while it moves.
              TranslateAnimation animation = new TranslateAnimation(0, 0, 0, ll_student_repaly.getHeight());
              animation.setDuration(300);
              ll_student_repaly.startAnimation(animation);
              animation.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) {
                }

                @Override public void onAnimationEnd(Animation animation) {
                  ll_student_repaly.setVisibility(View.GONE);
                }

                @Override public void onAnimationRepeat(Animation animation) {
                }
              });
            }
          }
        }
        // Example: y = 150 calls up(150), while y = 250 calls down().
        if (y <= 200) {
          up(y);
        } else {
          down();
        }
      });
    }

    /**
     * Maps a scroll offset from 0 to 200 onto the title state. Below 100 the bar stays 60 dp high,
     * and tv_title is fully opaque only at y = 0, half transparent otherwise. From 100 on, the
     * height drops 1 dp per 6.25 of offset: y = 150 gives 60 - 8 = 52 dp, and y = 200 gives 44 dp,
     * the height down sets, so the bar shrinks without a jump.
     */
    private void up(int y) {
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_title.getLayoutParams();
      // Width is reset to the full window width on each call.
      layoutParams.width = WindowUtil.getWindowWidth(getContext());
      if (y < 100) {
        center_title.setAlpha(0);
        if (y != 0) tv_title.setAlpha(0.5f);
        else tv_title.setAlpha(1f);
        layoutParams.height = WindowUtil.dip2px(getContext(), 60);
        ll_title.setLayoutParams(layoutParams);
      } else {
        center_title.setAlpha(0.5f);
        tv_title.setAlpha(0f);
        layoutParams.height = WindowUtil.dip2px(getContext(), (float) (60.0 - (y - 100.0) / 6.25));
        ll_title.setLayoutParams(layoutParams);
      }
    }

    /**
     * Past 200 the bar stays at the compact 44 dp, and only the centered title is visible.
     */
    private void down() {
      center_title.setAlpha(1f);
      tv_title.setAlpha(0f);
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_title.getLayoutParams();
      layoutParams.width = WindowUtil.getWindowWidth(getContext());
      layoutParams.height = WindowUtil.dip2px(getContext(), 44);
      ll_title.setLayoutParams(layoutParams);
    }

    /**
     * Order matters: views must be found before the refresh layout and recycler are configured,
     * and data is requested only for a user whose saved id is non-empty.
     */
    private void setViewModels() {
      if (getView() == null) return;
      setViews();
      setRefreshLayout();
      setRecyclerView();
      if (!TextUtils.isEmpty(SharedPreference.getUserInfo(getContext()).getId())) {
        requests();
      }
    }

    private void requests() {
      // A reload happens when a refresh was requested through needRefreshStudy, or when
      // Contants.isReFresh has not yet been set. Both flags are reset before loading, so one
      // request triggers at most one reload.
      if (AccountManager.needRefreshStudy || !Contants.isReFresh) {
        AccountManager.needRefreshStudy = false;
        Contants.isReFresh = true;
        // The lists are cleared and marked unprepared before load, so the adapter, notified right
        // after the requests start, holds no stale entries while replies are pending.
        getStudyDatas().getReplays().clear();
        getStudyDatas().getTabs().clear();
        getStudyDatas().getWeeks().clear();
        getStudyDatas().setDataPrepared(false);
        load();
        getPageAdapter().notifyDataSetChanged();
        // Listeners are attached again because setViews may have found new panel views.
        setReplayPanelListeners();
      }
    }


    /**
     * Wires the open and close taps of the last-watched panel and stores the chosen state in
     * preferences, so requestForVideoQuray can restore it.
     */
    private void setReplayPanelListeners() {
      ll_repaly_oepn.setOnClickListener(view -> {
        ll_close.clearAnimation();
        ll_close.setVisibility(View.VISIBLE);
        ll_repaly_oepn.setVisibility(View.GONE);
        // The panel starts shifted right by its width, less 17 dp and the handle width, then
        // slides to 0. Example: a 300 px panel, a 60 px handle and 17 dp = 51 px at density 3 give
        // a start offset of 189 px.
        TranslateAnimation animation = new TranslateAnimation(ll_close.getWidth() - WindowUtil.dip2px(getContext(), 17) - ll_repaly_oepn.getWidth(), 0, 0, 0);
        animation.setDuration(300);
        ll_close.startAnimation(animation);

        // The stored "0" marks the open state; requestForVideoQuray shows ll_close when it reads
        // "0".
        SharedPreUtils.getInstance(getContext()).saveValueBySharedPreferences("0", "0");
      });
      im_clear.setOnClickListener(view -> {
        ll_close.clearAnimation();
        // Reverses the opening slide. The panel is swapped for the handle only in onAnimationEnd,
        // after the slide finishes.
        TranslateAnimation animation = new TranslateAnimation(0, ll_close.getWidth() - WindowUtil.dip2px(getContext(), 17) - ll_repaly_oepn.getWidth(), 0, 0);
        animation.setDuration(300);
        ll_close.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
          @Override public void onAnimationStart(Animation animation) {
          }

          @Override public void onAnimationEnd(Animation animation) {
            ll_close.setVisibility(View.GONE);
            ll_repaly_oepn.setVisibility(View.VISIBLE);
          }

          @Override public void onAnimationRepeat(Animation animation) {
          }
        });
        // "1" marks the closed state, which requestForVideoQuray restores by showing the handle.
        SharedPreUtils.getInstance(getContext()).saveValueBySharedPreferences("0", "1");
      });
    }

    /**
     * With a current class saved, it hides the empty and web areas, frees any WebView, and issues
     * the live, recorded-video and watch-record requests. Without one, it stops when offline;
     * otherwise it asks for the user's classes and shows a newly created WebView page in the
     * meantime.
     */
    private void load() {
      if (!TextUtils.isEmpty(SharedPreference.getUserInfo(getContext()).getCurrentClass())) {
        ll_empty.setVisibility(View.GONE);
        ll_web.setVisibility(View.GONE);
        destroyWeb();
        // Blocking descendant focus keeps rl_top's children from taking focus while class content
        // shows; the web branch allows it again so the WebView can be focused.
        rl_top.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        requestForLive();
        requestForVideo();
        requestForVideoQuray();
      } else {
        // When offline, neither the class request nor the web page starts, and both areas keep
        // their current visibility.
        if (!NetUtil.getNetWorkStart(getContext())) {
          return;
        }
        // The class reply arrives later; until then the web page fills the screen.
        requestForClasses();
        rl_top.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        ll_empty.setVisibility(View.GONE);
        ll_web.setVisibility(View.VISIBLE);
        web_view = new WebView(getActivity());
        // Old children are removed first, so ll_web holds only the new WebView.
        ll_web.removeAllViews();
        ll_web.addView(web_view);
        hybridUtils = new HybridUtils();
        hybridUtils.setWebView(web_view);
        WebSettings webSettings = web_view.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // This dialog is dismissed by the page-finish listener set below.
        VCProgressDialog.show(getActivity(), null);
        hybridUtils.loadUrl("https://newapi.study-portal.example/app-info");
        web_view.requestFocus(View.FOCUS_DOWN);
        // getHybridUtils returns the instance created a few lines up, because hybridUtils is
        // already set.
        getHybridUtils().setOnPageFinshListener(() -> {
          runOnUi(() -> {
            VCProgressDialog.dismiss();
          });
        });
        // The cast assumes the host activity is MainActivity.
        if (((MainActivity) getActivity()).tv_sub_title != null) {
          ((MainActivity) getActivity()).tv_sub_title.setVisibility(View.GONE);
        }
      }
    }

    /**
     * Creates a HybridUtils without a WebView if load has not made one yet.
     */
    private HybridUtils getHybridUtils() {
      if (hybridUtils == null) {
        hybridUtils = new HybridUtils();
      }
      return hybridUtils;
    }

    /**
     * Fetches the user's last-watched record for the current class, then sets up the last-watched
     * panel and its tap handler from it. productHistoryId comes from the current class JSON and
     * stays empty when no class is saved.
     */
    private void requestForVideoQuray() {
      String currentClass = SharedPreference.getUserInfo(getContext()).getCurrentClass();
      String productHistoryId = "";
      if (!TextUtils.isEmpty(currentClass)) {
        productHistoryId = JsonUtils.getJSONObjectKeyVal(currentClass, "productHistoryId");
      }
      VideoWatchQueryRequestBody.Builder body = new VideoWatchQueryRequestBody.Builder();
      body.setProductHistoryId(productHistoryId).setUserId(SharedPreference.getUserInfo(getContext()).getGuid())
          .sign();

      try {
        VCProgressDialog.show(getContext(), null);
        Map<String, String> maps = new HashMap<String, String>();
        try {
          maps.put("clientId", body.getClientId());
          maps.put("stamp", body.getStamp() + "");
          maps.put("sign", body.getSign());
        } catch (Exception e) {
          e.printStackTrace();
        }

        // The header map comes from the signed builder, as in the other requests; onResponse
        // closes the dialog shown above.
        HttpRequest.videoWatchQueryByStr(JsonUtils.getHeaderMap(getActivity(), maps), body.create(),
            new Request.ResultCakllBack<String>(getActivity()) {
              @Override public void success(String result) {
                runOnUi(() -> {
                  VideoWatchQueryResponBody videoQuary = JsonUtils.json2Object(result, VideoWatchQueryResponBody.class);
                  // Any reply that is not a parsed status 200 hides the panel; a 200 without a
                  // result hides it as well.
                  if (videoQuary != null && videoQuary.getStatusCode() == 200) {
                    dl_empty.setVisibility(View.GONE);
                    if (videoQuary.getResult() != null) {
                      ll_student_repaly.setVisibility(View.VISIBLE);
                      isHide = true;
                      // Restores the state stored by setReplayPanelListeners: a stored "0" shows
                      // the open panel, and anything else shows the handle.
                      if ("0".equals(SharedPreUtils.getInstance(getContext()).getValueBySharedPreferences("0", "0"))) {
                        ll_close.setVisibility(View.VISIBLE);
                        ll_repaly_oepn.setVisibility(View.GONE);
                      } else {
                        ll_close.setVisibility(View.GONE);
                        ll_repaly_oepn.setVisibility(View.VISIBLE);
                      }
                      tv_th_name.setVisibility(View.VISIBLE);
                      // An empty teacher name falls back to a fixed label.
                      if (TextUtils.isEmpty(videoQuary.getResult().getTeacherName())) {
                        tv_th_name.setText("授课老师:全职老师");
                      } else {
                        tv_th_name.setText("授课老师:" + (videoQuary.getResult().getTeacherName()));
                      }
                      tv_name.setText(videoQuary.getResult().getChapterName());
                      // The listener captures this reply, so a tap acts on the record from the
                      // latest successful query.
                      ll_close.setOnClickListener(view -> {
                        // 防止快速双击
                        long curClickTime = System.currentTimeMillis();
                        // Example: with taps at 5000 ms and 5600 ms, the second comes 600 ms
                        // later, under the 1000 ms limit, so it is ignored and lastClickTime stays
                        // 5000.
                        if ((curClickTime - lastClickTime) < FAST_CLICK_DELAY_TIME) {
                          return;
                        }
                        lastClickTime = curClickTime;
                        // Supplier id 3 goes through requesForLiveInfo and the replay SDK; any
                        // other id builds a VideoBean for AliVideoPlayerActivity.
                        if (videoQuary.getResult().getSupplierId() != 3) {
                          VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean.VideoBean video_info = new VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean.VideoBean();
                          // The current class is read again at tap time, so the purchase record id
                          // follows the class saved now.
                          String currentClass = SharedPreference.getUserInfo(getContext()).getCurrentClass();
                          String purchRecordId = "";
                          if (!TextUtils.isEmpty(currentClass)) {
                            purchRecordId = JsonUtils.getJSONObjectKeyVal(
                                currentClass, "purchaseRecordId");
                          }
                          video_info.setStudyPlanArrangeId(JsonUtils.jsonVal(videoQuary.getResult().getStudyPlanArrangeId()));
                          video_info.setChapterId(JsonUtils.jsonVal(videoQuary.getResult().getChapterId()));
                          video_info.setId(JsonUtils.jsonVal(videoQuary.getResult().getVideoId()));
                          // Null ids are turned into empty strings before jsonVal.
                          video_info.setAliYunID((JsonUtils.jsonVal(videoQuary.getResult().getAliYunID() == null ? "" : videoQuary.getResult().getAliYunID().toString())));
                          video_info.setBaiduMediaId((JsonUtils.jsonVal(videoQuary.getResult().getBaiduMediaId() != null ? videoQuary.getResult().getBaiduMediaId().toString() : "")));
                          video_info.setCourseHistoryId(JsonUtils.jsonVal(videoQuary.getResult().getCourseHistoryId()));
                          video_info.setStudyPlanArrangeId(JsonUtils.jsonVal(videoQuary.getResult().getStudyPlanArrangeId()));
                          video_info.setName(JsonUtils.jsonVal(videoQuary.getResult().getChapterName()));
                          video_info.setPurchRecordId(purchRecordId);
                          // The record's learning time is passed on to the player together with
                          // the ids.
                          video_info.setTime(videoQuary.getResult().getLearningTime());
                          Intent intent = new Intent(StudyFragment.this.getContext(), AliVideoPlayerActivity.class);
                          intent.putExtra("type", 3);
                          intent.putExtra("flag", 2);
                          intent.putExtra("video_info", video_info);
                          StudyFragment.this.startActivity(intent);
                        } else {
                          requesForLiveInfo(JsonUtils.jsonVal(videoQuary.getResult().getChapterId()),
                              JsonUtils.jsonVal(videoQuary.getResult().getCourseHistoryId()),
                              JsonUtils.jsonVal(videoQuary.getResult().getStudyPlanArrangeId()),
                              videoQuary.getResult().getLearningTime(), videoQuary.getResult());
                        }
                      });
                    } else {
                      ll_close.setVisibility(View.GONE);
                    }
                  } else {
                    ll_close.setVisibility(View.GONE);
                  }
                });
              }

              @Override public void onResponse(String result) {
                runOnUi(() -> {
                  VCProgressDialog.dismiss();
                });
              }
            });
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    /**
     * Pauses, destroys and drops the WebView, then empties ll_web. With no WebView or no ll_web it
     * does nothing, so a second call has no effect.
     */
    private void destroyWeb() {
      if (web_view != null && ll_web != null) {
        web_view.onPause();
        web_view.destroy();
        web_view = null;
        ll_web.removeAllViews();
      }
    }

    /**
     * Requests chapter details for a replay record and hands the result to loginCC on the UI
     * thread. An empty chapterId returns before any dialog is shown.
     */
    private void requesForLiveInfo(String chapterId, String courseHistoryId, String studyPlanArrangeId, long leanTime, VideoWatchQueryResponBody.ResultBean result) {
      if (TextUtils.isEmpty(chapterId)) return;
      VideoDeatilRequestBody.Builder builder = new VideoDeatilRequestBody.Builder();
      builder.setChapterId(chapterId).sign();
      Map<String, String> maps = new HashMap<>();
      try {
        maps.put("clientId", builder.getClientId());
        maps.put("stamp", builder.getStamp() + "");
        maps.put("sign", builder.getSign());
      } catch (Exception e) {
        e.printStackTrace();
      }
      try {
        VCProgressDialog.show(getContext(), "");
        HttpRequest.videoDetail(JsonUtils.getHeaderMap(getContext(), maps), builder.getChapterId(),
            new Request.ResultCakllBack<String>(getContext()) {
              @Override public void success(String value) {
                // Parsing happens before posting; a failed parse gives a null detail, which
                // loginCC ignores.
                VideoDetailResponseBody videoDetail = JsonUtils.json2Object(value, VideoDetailResponseBody.class);
                runOnUi(() -> {
                  loginCC(videoDetail == null ? null : videoDetail.getResult(), chapterId, courseHistoryId, studyPlanArrangeId, leanTime, result);
                });
              }

              @Override public void onResponse(String value) {
                runOnUi(() -> {
                  VCProgressDialog.dismiss();
                });
              }
            });
      } catch (Exception exception) {
        exception.printStackTrace();
        // If issuing the call throws, the dialog shown above is closed directly here.
        VCProgressDialog.getProgressDialog().dismiss();
      }
    }

    /**
     * Logs in to the replay SDK with the room, record and live ids from the detail, then opens
     * CcReplayActivity after login. Without item data it returns before showing a dialog.
     */
    private void loginCC(VideoDetailResponseBody.ResultBean obj, String chapterId, String courseHistoryId,
        String studyPlanArrangeId, long leanTime, VideoWatchQueryResponBody.ResultBean resultBean) {
      if (obj == null || obj.getItem() == null || obj.getItem().getBokeCC() == null) return;
      ReplayLoginInfo replayLoginInfo = new ReplayLoginInfo();
      replayLoginInfo.setUserId(obj.getItem().getBokeCC().getCcUserId());
      replayLoginInfo.setRoomId(obj.getItem().getBokeCC().getCcRoomId());
      replayLoginInfo.setRecordId(obj.getItem().getBokeCC().getCcRecordsId());
      replayLoginInfo.setLiveId(obj.getItem().getBokeCC().getCcLiveId());
      replayLoginInfo.setViewerToken(obj.getLiveId());
      try {
        // A full name that parses as an integer gets "·" appended; any other name, null included,
        // throws NumberFormatException and is used unchanged.
        replayLoginInfo.setViewerName(Integer.valueOf(SharedPreference.getUserInfo(getContext()).getFull_name()) + "·");
      } catch (Exception e) {
        replayLoginInfo.setViewerName(SharedPreference.getUserInfo(getContext()).getFull_name());
      }
      // The dialog is closed in both the exception and the login callbacks.
      VCProgressDialog.show(getActivity(), "");
      // Login parameters must be set before startLogin, which runs below.
      DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {
        @Override public void onException(DWLiveException arg0) {
          runOnUi(new Runnable() {
            @Override public void run() {
              VCProgressDialog.dismiss();
            }
          });
        }

        @Override public void onLogin(TemplateInfo templateInfo) {
          runOnUi(new Runnable() {

            @Override public void run() {
              VCProgressDialog.dismiss();
              ReplayLiveInfo replayLiveInfo = DWLiveReplay.getInstance().getReplayLiveInfo();
              // Without replay info no screen opens; the dialog has already been closed.
              if (replayLiveInfo != null) {
                // 记录回放直播开始时间
                DateTimeUtil.liveStartTime = replayLiveInfo.getStartTime();
                // 构造播放界面的intent
                Intent intent = new Intent(getContext(), CcReplayActivity.class);
                String currentClass = SharedPreference.getUserInfo(getContext()).getCurrentClass();
                String purchRecordId = "";
                if (!TextUtils.isEmpty(currentClass)) {
                  purchRecordId = JsonUtils.getJSONObjectKeyVal(currentClass, "purchaseRecordId");
                }
                // The detail bean is filled with the record's learning time, ids and purchase
                // record id, then passed whole to the replay screen.
                obj.setPurchRecordId(purchRecordId);
                obj.setLearningTime(leanTime);
                obj.setCourseHistoryId(courseHistoryId);
                obj.setChapterId(chapterId);
                obj.setStudyPlanArrangeId(studyPlanArrangeId);
                intent.putExtra("model_name", resultBean.getChapterParentName());
                intent.putExtra("node_name", resultBean.getChapterName());
                intent.putExtra("bokeCCBean", obj);
                getActivity().startActivity(intent);
              }
            }
          });
        }
      }, replayLoginInfo);
      DWLiveReplay.getInstance().startLogin();
    }

    /**
     * Pull-to-refresh re-queries live sessions and the watch record but not recorded videos, and
     * it does not clear StudyDatas, since buildDatas clears the tabs itself. finishRefresh runs at
     * once, before any reply arrives.
     */
    private void setRefreshLayout() {
      refresh_layout.setOnRefreshListener(refreshlayout -> {
        isFirstFresh = true;
        requestForLive();
        requestForVideoQuray();
        setReplayPanelListeners();
        refreshlayout.finishRefresh();
      });
      refresh_layout.setEnableRefresh(true);
      refresh_layout.setRefreshHeader(new ClassicsHeader(getContext()));
      refresh_layout.setRefreshFooter(new ClassicsFooter(getContext()));
    }

    //刷新班级
    private void requestForClassesRefresh() {
      SwitchClassRequestBody.Builder builder = new SwitchClassRequestBody.Builder();
      builder.setUserId(SharedPreference.getUserInfo(getContext()).getGuid()).sign();
      Map<String, String> maps = new HashMap<>();
      try {
        maps.put("clientId", builder.getClientId());
        maps.put("stamp", builder.getStamp() + "");
        maps.put("sign", builder.getSign());
      } catch (Exception e) {
        e.printStackTrace();
      }
      try {
        HttpRequest.getAClass(JsonUtils.getHeaderMap(getContext(), maps), builder.getUserId(),
            new Request.ResultCakllBack<ClassResponseBody>(getContext()) {
              @Override public void success(ClassResponseBody s) {
                runOnUi(() -> {
                  if (s != null && s.getStatusCode() == 200) {
                    if (s.getResult() == null || s.getResult().size() == 0) {
                      UserInfo userInfo = SharedPreference.getUserInfo(getContext());
                      userInfo.setCurrentClass("");
                      SharedPreference.setUserInfo(getContext(), userInfo);
                      requests();
                    }
                  }
                });
              }

              @Override public void onResponse(ClassResponseBody s) {
                runOnUi(() -> {});
              }
            });
      } catch (Exception e) {
        e.printStackTrace();
      }
    }


    /**
     * check直播持续时间在不在时间内
     */
    private List<LiveResponseBody.Live> getZbList(List<LiveResponseBody.Live> Datas) {
      List<LiveResponseBody.Live> liveDatas = new ArrayList<>();
      if (!(Datas != null && Datas.size() != 0)) {
        return new ArrayList<>();
      }
      for (int i = Datas.size() - 1; i >= 0; i--) {     //倒序获取直播时间在范围的直播
        if (DateTimeUtil.compliteDate(DateTimeUtil.dateToLong(DateTimeUtil.getDate(Datas.get(i).getStartTime())),
            DateTimeUtil.dateToLong(DateTimeUtil.getDate(Datas.get(i).getEndTime())), DateTimeUtil.dateToLong(DateTimeUtil.getDate(Datas.get(i).getNowDateTime()))) == 0) {
          liveDatas.add(Datas.get(i));
          Datas.remove(i);
        }
      }

      for (int i = Datas.size() - 1; i >= 0; i--) {
        if (DateTimeUtil.compliteDate(DateTimeUtil.dateToLong(DateTimeUtil.getDate(Datas.get(i).getStartTime())),
            DateTimeUtil.dateToLong(DateTimeUtil.getDate(Datas.get(i).getEndTime())), Calendar.getInstance().getTimeInMillis()) == 1) {
          Datas.remove(i);
        }
      }
      if (Datas.size() > 0) {
        liveDatas.add(sort(Datas).get(0));  //加入最近将要开始的直播
        Datas.remove(Datas.get(0));
      }
      return liveDatas;
    }

    /**
     * 排序
     */
    private List<LiveResponseBody.Live> sort(List<LiveResponseBody.Live> datas) {
      Collections.sort(datas, new Comparator<LiveResponseBody.Live>() {
        @Override public int compare(LiveResponseBody.Live o1, LiveResponseBody.Live o2) {
          if (o1 == null || o1.getStartTime() == null) {
            return -1;
          }
          if (o2 == null || o2.getStartTime() == null) {
            return 1;
          }
          if (DateTimeUtil.dateToLong(DateTimeUtil.getDate(o1.getStartTime())) > DateTimeUtil.dateToLong(DateTimeUtil.getDate(o2.getStartTime()))) {
            return 1;
          }
          if (DateTimeUtil.dateToLong(DateTimeUtil.getDate(o1.getStartTime())) == DateTimeUtil.dateToLong(DateTimeUtil.getDate(o2.getStartTime()))) {
            return 0;
          }
          return -1;
        }
      });
      return datas;
    }

    /**
     * 加载直播
     */
    private void requestForLive() {
      // The dialog is shown before the class id is read; onResponse dismisses it.
      VCProgressDialog.show(getContext(), null);
      String currentClass = SharedPreference.getUserInfo(getContext()).getCurrentClass();
      String productHistoryId = "";
      if (!TextUtils.isEmpty(currentClass)) {
        productHistoryId = JsonUtils.getJSONObjectKeyVal(currentClass, "productHistoryId");
      }
      LiveRequestBody.Builder body = new LiveRequestBody.Builder();
      body.setProductHistoryId(productHistoryId).setUserId(SharedPreference.getUserInfo(getContext()).getGuid())
          .sign();
      try {
        Map<String, String> maps = new HashMap<>();
        try {
          maps.put("clientId", body.getClientId());
          maps.put("stamp", body.getStamp() + "");
          maps.put("sign", body.getSign());
        } catch (Exception e) {
          e.printStackTrace();
        }
        HttpRequest.liveByStr(JsonUtils.getHeaderMap(getActivity(), maps), body.create(),
            new Request.ResultCakllBack<String>(getActivity()) {
              @Override public void success(String text) {
                runOnUi(() -> {
                  LiveResponseBody data = JsonUtils.json2Object(text, LiveResponseBody.class);
                  if (data != null && data.getStatusCode() == 200) {
                    dl_empty.setVisibility(View.GONE);
                    // buildDatas replaces the week tabs. This reply and the recorded-video reply
                    // each mark the data prepared, so whichever arrives first does so.
                    buildDatas(data.getResult());
                    getStudyDatas().setDataPrepared(true);
                    getPageAdapter().notifyDataSetChanged();
                    // The "mask" preference is set to "1" the first time live data arrives and is
                    // left alone afterwards.
                    if (!"1".equals(SharedPreUtils.getInstance(getContext()).getValueBySharedPreferences("mask", "0"))) {
                      SharedPreUtils.getInstance(getContext()).saveValueBySharedPreferences("mask", "1");
                    }
                  }
                });
              }

              @Override public void onResponse(String text) {
                runOnUi(() -> {
                  VCProgressDialog.dismiss();
                });
              }
            });
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    /**
     * Sorts in place by arrangesortNo, ascending, with a null bean ordered before the others.
     * Example: sort numbers 3, 1, 2 come out as 1, 2, 3.
     */
    private List<VideoResponseBody.ResultBean.CoursesBean> replaySort(List<VideoResponseBody.ResultBean.CoursesBean> coursesBeans) {
      Collections.sort(coursesBeans, (o1, o2) -> {
        if (o1 == null) {
          return -1;
        }
        if (o2 == null) {
          return 1;
        }
        if (o1.getArrangesortNo() > o2.getArrangesortNo()) {
          return 1;
        }
        if (o1.getArrangesortNo() == o2.getArrangesortNo()) {
          return 0;
        }
        return -1;
      });
      return coursesBeans;
    }

    /**
     * 过滤录播数据
     */
    private List<VideoResponseBody.ResultBean.CoursesBean> filtDatas(List<VideoResponseBody.ResultBean> ResultBeans) {
      // Flattens each arrange's courses into one list, renaming each course to "arrange name -
      // course name" and copying the arrange id and sort number onto it. The beans are changed in
      // place.
      if (!(ResultBeans != null && ResultBeans.size() != 0)) {
        return new ArrayList<>();
      }
      List<VideoResponseBody.ResultBean.CoursesBean> datas = new ArrayList<>();
      for (int i = 0; i < ResultBeans.size(); i++) {    //遇到null数据即停止，避免空指针
        List<VideoResponseBody.ResultBean> appVideos = ResultBeans;

        // A null result, or one with null courses, ends the scan and skips later results; for
        // example, results A, null, B yield only A's courses.
        if (!(appVideos.get(i) != null && appVideos.get(i).getCourses() != null)) {
          break;
        }
        int l = appVideos.get(i).getCourses().size();

        for (int j = 0; j < l; j++) {
          VideoResponseBody.ResultBean.CoursesBean childBean = appVideos.get(i).getCourses().get(j);
          childBean.setName(appVideos.get(i).getArrangeName() + " - " + appVideos.get(i).getCourses().get(j).getName());
          childBean.setArrangeId(appVideos.get(i).getArrangeId());
          childBean.setArrangesortNo(appVideos.get(i).getArrangesortNo());
          if (childBean.getChapters() != null) {
            for (int k = childBean.getChapters().size() - 1; k >= 0; k--) {    //去掉不规则数据
              // A chapter is kept only if it is non-null and has at least one node. Walking from
              // the end lets remove(k) leave the indices still to visit unchanged.
              if (!(childBean.getChapters().get(k) != null && childBean.getChapters().get(k).getNodes() != null && childBean.getChapters().get(k).getNodes().size() != 0)) {
                childBean.getChapters().remove(k);
              }
            }
          }
          // Courses left with no chapters are dropped from the result.
          if (childBean.getChapters() != null && childBean.getChapters().size() != 0) {
            datas.add(childBean);
          }
        }
      }
      return datas;
    }

    /**
     * 加载录播
     */
    private void requestForVideo() {
      // Uses the same class-derived productHistoryId as the live and watch-record queries.
      String currentClass = SharedPreference.getUserInfo(getContext()).getCurrentClass();
      String productHistoryId = "";
      if (!TextUtils.isEmpty(currentClass)) {
        productHistoryId = JsonUtils.getJSONObjectKeyVal(currentClass, "productHistoryId");
      }
      VideoRequestBody.Builder body = new VideoRequestBody.Builder();
      body.setProductHistoryId(productHistoryId).setUserId(SharedPreference.getUserInfo(getContext()).getGuid())
          .sign();
      try {
        VCProgressDialog.show(getContext(), null);
        Map<String, String> maps = new HashMap<>();
        try {
          maps.put("clientId", body.getClientId());
          maps.put("stamp", body.getStamp() + "");
          maps.put("sign", body.getSign());
        } catch (Exception e) {
          e.printStackTrace();
        }

        HttpRequest.videoByStr(JsonUtils.getHeaderMap(getActivity(), maps), body.create(),
            new Request.ResultCakllBack<String>(getActivity()) {
              @Override public void success(String result) {
                runOnUi(() -> {
                  VideoResponseBody data = JsonUtils.json2Object(result, VideoResponseBody.class);
                  if (data != null && data.getStatusCode() == 200 && data.getResult() != null) {
                    // The list is replaced rather than appended to, so repeated replies don't
                    // duplicate courses; filtering runs before sorting.
                    getStudyDatas().getReplays().clear();
                    getStudyDatas().getReplays().addAll(replaySort(filtDatas(data.getResult())));
                    getStudyDatas().setDataPrepared(true);
                    getPageAdapter().notifyDataSetChanged();
                  }
                });
              }

              @Override public void onResponse(String result) {
                runOnUi(() -> {
                  VCProgressDialog.dismiss();
                });
              }
            });
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    /**
     * Builds the seven-day tab map and weekday labels for the current week, then files each live
     * under the days its start or end falls on.
     */
    private void buildDatas(List<LiveResponseBody.Live> liveList) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(DateTimeUtil.getBeginDayOfWeek());    //获取本周开始的时间
      this.getStudyDatas().getTabs().clear();
      this.getStudyDatas().getWeeks().clear();
      // Keys are day-of-month strings, so a week crossing a month end gives keys such as "30",
      // "31", "1" up to "5".
      for (int i = 0; i < 7; i++) {
        this.getStudyDatas().getTabs().put(calendar.get(Calendar.DAY_OF_MONTH) + "", new ArrayList<>());
        // Calendar numbers days from SUNDAY = 1 to SATURDAY = 7, which the chain below turns into
        // weekday labels.
        String d_week = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(d_week)) {
          d_week = "周日";
        } else if ("2".equals(d_week)) {
          d_week = "周一";
        } else if ("3".equals(d_week)) {
          d_week = "周二";
        } else if ("4".equals(d_week)) {
          d_week = "周三";
        } else if ("5".equals(d_week)) {
          d_week = "周四";
        } else if ("6".equals(d_week)) {
          d_week = "周五";
        } else if ("7".equals(d_week)) {
          d_week = "周六";
        }
        this.getStudyDatas().getWeeks().add(d_week);
        calendar.add(Calendar.DATE, 1);
      }
      Calendar liveCalendarStart = Calendar.getInstance();
      Calendar liveCalendarEnd = Calendar.getInstance();
      // For each live, tempCalendar starts at the week's first day and moves one day per key
      // visited; it supplies the year and month that are compared together with the key's day
      // number.
      for (int j = 0; j < liveList.size(); j++) {
        try {
          liveCalendarStart.setTime(DateTimeUtil.getDate(liveList.get(j).getStartTime()));
          liveCalendarEnd.setTime(DateTimeUtil.getDate(liveList.get(j).getEndTime()));
          int value = 0;
          Calendar tempCalendar = Calendar.getInstance();
          tempCalendar.setTime(DateTimeUtil.getBeginDayOfWeek());
          for (String key : this.getStudyDatas().getTabs().keySet()) {
            // A key that does not parse becomes 0, which no day of month equals, so it receives no
            // lives.
            try {
              value = Integer.valueOf(key);
            } catch (Exception e) {
              e.printStackTrace();
              value = 0;
            }
            // The key matching the start day and the key matching the end day both receive the
            // live; when both are the same key, it is added once.
            if ((tempCalendar.get(Calendar.YEAR) == liveCalendarStart.get(Calendar.YEAR) && tempCalendar.get(Calendar.MONTH) == liveCalendarStart.get(Calendar.MONTH) && value == liveCalendarStart.get(
                Calendar.DAY_OF_MONTH)) || (tempCalendar.get(Calendar.YEAR) == liveCalendarEnd.get(Calendar.YEAR) && tempCalendar.get(Calendar.MONTH) == liveCalendarEnd.get(Calendar.MONTH) && value == liveCalendarEnd.get(
                Calendar.DAY_OF_MONTH))) {
              this.getStudyDatas().getTabs().get(key).add(liveList.get(j));
            }
            tempCalendar.add(Calendar.DATE, 1);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Returns this so the call can be chained after newInstance.
   */
  public StudyFragment setOnClassResultListener(OnClassResultListener onClassResultListener) {
    this.onClassResultListener = onClassResultListener;
    return this;
  }

  /**
   * Callback fired by requestForClasses after it saves a current class.
   */
  public interface OnClassResultListener {

    void onResult();
  }

}
