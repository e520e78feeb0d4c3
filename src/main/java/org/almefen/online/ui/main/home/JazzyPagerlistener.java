package org.almefen.online.ui.main.home;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import org.almefen.net.response.BannerResponseBody;
import org.almefen.online.R;

/**
 * Page listener of the home banner: lights the dot of the selected banner. The pager index keeps
 * growing while it loops, so it is wrapped onto the banner count.
 */
public class JazzyPagerlistener implements ViewPager.OnPageChangeListener {

    private List<BannerResponseBody.Banner> images;
    private ImageView[] tips;

    public JazzyPagerlistener(List<BannerResponseBody.Banner> images, ImageView[] tips) {
        this.images = images;
        this.tips = tips;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (images == null || images.size() == 0 || tips == null) return;
        int selected = position % images.size();
        for (int i = 0; i < tips.length; i++) {
            tips[i].setBackgroundResource(i == selected ? R.drawable.banner_dot_bg_active : R.drawable.banner_dot_bg);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
