/*
 * Shows an open-course screen: a toolbar with a back arrow and a title, then tabs over a
 * ViewPager2 filled from a server request. onCreate sets up the toolbar and calls the lazily built
 * ViewHolder. Its setViews finds the views, applies an optional "title" extra and sends the
 * category request for the "ids" extra. On success, setContent builds one tab and one
 * HomeSubFragment per returned category and links tab taps and page swipes both ways. A progress
 * dialog shows while the request runs and is closed from the response callback or when sending
 * throws.
 */
package org.almefen.online.ui.opencourse;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.VCProgressDialog;
import org.almefen.net.HttpRequest;
import org.almefen.net.request.HomeSubRequestBody;
import org.almefen.net.response.HomeSubResponseBody;
import org.almefen.net.retrofit.Request;
import org.almefen.online.R;
import org.almefen.online.ui.base.BaseActivity;
import org.almefen.online.ui.main.home.HomeSubFragment;
import org.almefen.online.util.JsonUtils;

public class OpenCourseActivity extends BaseActivity {

  private ViewHolder viewHolder;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_open_course);

    Toolbar toolbar = findViewById(R.id.toolbar);
    toolbar.setNavigationIcon(R.drawable.ic_back_dark);
    ((TextView) findViewById(R.id.title)).setText("公开课");


    // The toolbar's own title is cleared because the screen title is shown in the separate title
    // TextView.
    toolbar.setTitle("");
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    // getSupportActionBar returns the toolbar installed just above, so it is non-null here.
    actionBar.setDisplayHomeAsUpEnabled(true);


    getViewHolder().setViews();
  }

  /**
   * Creates the holder on first use and reuses it afterwards; setContent also reaches the activity
   * context through it.
   */
  public ViewHolder getViewHolder() {
    if (viewHolder == null) {
      viewHolder = new ViewHolder(this);
    }
    return viewHolder;
  }

  private class ViewHolder {

    private TabLayout tabLayout;
    private ViewPager2 viewPager2;
    private Context context;
    private ViewPagerFragmentStateAdapter viewPagerFragmentStateAdapter;
    private TextView title;
    /**
     * Request progress: -1 while pending, 1 after success, 0 if sending the request threw.
     */
    private int requestState;
    private String secCategory;

    public ViewHolder(Context context) {
      this.context = context;
    }

    private void setViews() {
      tabLayout = (TabLayout) findViewById(R.id.tab_layout);
      viewPager2 = (ViewPager2) findViewById(R.id.viewPager);
      title = (TextView) findViewById(R.id.title);
      String newTitle = getIntent().getStringExtra("title");
      if (!TextUtils.isEmpty(newTitle)) {
        this.title.setText(newTitle);

      }

      requestForHomeSub();


    }


    private void requestForHomeSub() {
      HomeSubRequestBody.Builder builder = new HomeSubRequestBody.Builder();
      // Requests page 1 with a page size of 1; only the category list of the result is used by
      // this screen.
      builder.setTopCategory(OpenCourseActivity.this.getIntent().getStringExtra("ids"))
        .setSecCategory("")
        .setPage(1).setPageSize(1)
        .setUid(SharedPreference.getUserInfo(context).getId())
        .setClientId("0003")
        .signPhp();
      // Header values come from the signed builder and are merged into the request headers by
      // JsonUtils.getHeaderMap.
      Map<String, String> phpMap = new HashMap<>();
      try {
        VCProgressDialog.show(context, null);

        phpMap.put("clientId", builder.getClientId());
        phpMap.put("stamp", builder.getStamp() + "");
        phpMap.put("sign", builder.getSign());
      } catch (Exception e) {
        e.printStackTrace();
        VCProgressDialog.dismiss();
      }
      try {
        requestState = -1;
        HttpRequest.homeSub(JsonUtils.getHeaderMap(context,
          phpMap), builder.create(),
          new Request.ResultCakllBack<HomeSubResponseBody>(context) {

            @Override
            public void success(HomeSubResponseBody responseBody) {
              // Posts to the UI thread because setContent changes the adapter and the tabs, which
              // are views.
              runOnUiThread(() -> {
                requestState = 1;
                if (responseBody != null) {
                  // A null body skips setContent, leaving the screen without tabs or pages.
                  setContent(responseBody.getResult().getCategory());
                }
              });
            }

            @Override
            public void onResponse(HomeSubResponseBody homeResponseBody) {
              runOnUiThread(() -> {
                // The dialog opened before the request is closed here, on the UI thread,
                // separately from success handling.
                VCProgressDialog.dismiss();
              });
            }
          });
      } catch (Exception e) {
        // Reached only if starting the request throws; the dialog is closed here so it does not
        // stay on screen.
        requestState = 0;
        VCProgressDialog.dismiss();
        e.printStackTrace();
      }
    }

    private void setContent(List<HomeSubResponseBody.Category> categories) {
      // The holder's context is this activity, passed in by getViewHolder, which is what lets the
      // cast succeed.
      viewPagerFragmentStateAdapter = new ViewPagerFragmentStateAdapter((FragmentActivity)
        getViewHolder().context);
      viewPager2.setAdapter(viewPagerFragmentStateAdapter);

      // Empties the new adapter's fragment list before one fragment per category is added.
      viewPagerFragmentStateAdapter.getFragments().clear();

      for (HomeSubResponseBody.Category cat : categories) {
        tabLayout.addTab(tabLayout.newTab().setText(cat.getCat_name()));
        // Every page shares the screen's top category from the "ids" extra and differs only by its
        // second-level category id.
        viewPagerFragmentStateAdapter.getFragments()
          .add(HomeSubFragment.newInstance()
            .setTopCategory(OpenCourseActivity.this.getIntent().getStringExtra("ids"))
            .setShowTitlebar(false)
            .setSecCategory(cat.getCat_id()));
      }
      // Tells ViewPager2 the fragment list changed after the adapter was attached.
      viewPagerFragmentStateAdapter.notifyDataSetChanged();
      // More than four categories makes the tabs scroll. For example, five categories scroll,
      // while four stay fixed across the width.
      if (categories.size() > 4) {
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
      } else {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
      }

      tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
          // A tab tap moves the pager to the same index, which works because tabs and fragments
          // were added in the same order.
          viewPager2.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
      });
      viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
          super.onPageSelected(position);
          // A swipe moves the tab indicator without animation and selects the matching tab.
          // Selecting that tab then calls setCurrentItem with the page already shown.
          tabLayout.setScrollPosition(position, 0f, false);
          tabLayout.getTabAt(position).select();
        }
      });

    }
  }
}
