/*
 * Supplies a looping banner pager. It reports a very large page count and maps each page position
 * onto the banner list by modulo, so swiping keeps cycling through the same banners. Each page is
 * an image loaded with GlideUtil, recorded in the BannerViewPager under its position, and kept in
 * ivList until destroyItem removes it. Tapping a banner opens either the class information screen
 * or a hybrid web screen, depending on the banner type.
 */
package org.almefen.online.ui.main.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.almefen.commons.util.GlideUtil;
import org.almefen.commons.view.banner.BannerViewPager;
import org.almefen.commons.view.banner.OutlineContainer;
import org.almefen.net.response.BannerResponseBody;
import org.almefen.online.R;
import org.almefen.online.ui.classinfo.ClassInformationActivity;
import org.almefen.online.ui.hybrid.HybridActivity;

public class BannerViewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<BannerResponseBody.Banner> mList = new ArrayList();
    private List<ImageView> ivList = new ArrayList();
    private BannerViewPager mJazzy;
    private String token;

    public BannerViewPagerAdapter(BannerViewPager mJazzy, Context context, List<BannerResponseBody.Banner> mList) {

        this.context = context;
        this.mList = mList;
        this.mJazzy = mJazzy;

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // When a page view is wrapped in an OutlineContainer, the page object is its first child,
        // so that child is compared instead of the container.
        if (view instanceof OutlineContainer) {
            return ((OutlineContainer) view).getChildAt(0) == object;
        } else {
            return view == object;
        }
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that setObjectForPosition recorded for this position, and forgets it.
        container.removeView(mJazzy.findViewFromObject(position));
        mJazzy.removeObjectForPosition(position);
        ivList.remove(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 3 banners, position 7 maps to 7 % 3 = 1. An empty list maps every position to 0,
        // and a default image is loaded.
        final int realPosition = mList.size() > 0 ? position % mList.size() : 0;
        // Inflated with no parent. The ImageView found in it is what gets added to the container
        // and returned as the page object.
        View layout = LayoutInflater.from(context).inflate(R.layout.home_banner, null);
        ImageView imageView = layout.findViewById(R.id.home_banner_galleryImage_kkl);

        if (mList.size() > 0) {
            String url = mList.get(realPosition).getBanner_img();
            // URLs not starting with "http", such as protocol-relative ones, get "https:"
            // prepended. A null URL is passed on unchanged.
            if (mList.get(realPosition).getBanner_img() != null && !url.startsWith("http")) {
                url = "https:" + url;
            }
            GlideUtil.loadUrlImage(context, url, R.drawable.ic_banner_default, imageView);
        } else {
            GlideUtil.loadUrlImage(context, "", R.drawable.ic_banner_default, imageView);
        }


        container.addView(imageView);
        // Each live page is appended here and removed again in destroyItem.
        ivList.add(imageView);
        // Lets destroyItem find this view again by position through findViewFromObject.
        mJazzy.setObjectForPosition(imageView, position);

        if (mList.size() > 0) {
            imageView.setOnClickListener(v -> {
                String href = mList.get(realPosition).getBanner_href();
                // Type 0 treats href as a goods id for the class information screen. Any other
                // type passes href as the host of a hybrid page.
                if (mList.get(realPosition).getType() == 0) {
                    Intent intent = new Intent();
                    intent.setClass(context, ClassInformationActivity.class);
                    intent.putExtra("goodsId", href);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, HybridActivity.class);
                    intent.putExtra("host", href);
                    context.startActivity(intent);
                }
            });
        }

        return imageView;
    }


    @Override
    public int getCount() {
        // Large count so the banner can keep looping
        return Short.MAX_VALUE;
    }
}
