/*
 * Builds one custom tab per day key. addTab clears the bar, then pairs each key with the weekday
 * at the same index and with that day's list from the map. tabView stacks weekday, date and a dot
 * that shows only when the list is non-empty.
 */
package org.almefen.online.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.Map;

import org.almefen.commons.util.WindowUtil;
import org.almefen.commons.view.EnhanceTabLayout;

/**
 * 学习页一周七天的标签：每个标签上面是星期、下面是日期，当天有直播时日期下显示一个小圆点
 */
public class StudyTabLayout extends EnhanceTabLayout {

    public StudyTabLayout(Context context) {
        this(context, null);
    }

    public StudyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fixed mode gives every tab an equal share of the width instead of scrolling.
        getTabLayout().setTabMode(TabLayout.MODE_FIXED);
    }

    /**
     * headers are the day keys of tabs, weeks the weekday names in the same order.
     */
    public void addTab(List<String> headers, Map<String, ? extends List<?>> tabs, List<String> weeks) {
        TabLayout tabLayout = getTabLayout();
        // Clearing first makes each call replace the whole week rather than append to it.
        tabLayout.removeAllTabs();
        for (int i = 0; i < headers.size(); i++) {
            List<?> lives = tabs.get(headers.get(i));
            tabLayout.addTab(tabLayout.newTab().setCustomView(
                    tabView(i < weeks.size() ? weeks.get(i) : "", headers.get(i), lives != null && !lives.isEmpty())));
        }
    }

    private View tabView(String week, String day, boolean hasLive) {
        Context context = getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView textView = null;
        for (String text : new String[]{week, day}) {
            textView = new TextView(context);
            textView.setText(text);
            if (getTabLayout().getTabTextColors() != null) {
                textView.setTextColor(getTabLayout().getTabTextColors());
            }
            layout.addView(textView);
        }
        View dot = new View(context);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        // After the loop, textView is the date label, so the dot takes that label's current
        // colour.
        shape.setColor(textView.getCurrentTextColor());
        dot.setBackground(shape);
        // INVISIBLE rather than GONE keeps the dot's 4 dp slot, so tabs with and without a dot
        // line up.
        dot.setVisibility(hasLive ? View.VISIBLE : View.INVISIBLE);
        int size = WindowUtil.dip2px(context, 4);
        layout.addView(dot, new LinearLayout.LayoutParams(size, size));
        return layout;
    }
}
