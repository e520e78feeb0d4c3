/*
 * Passes tab titles straight to EnhanceTabLayout.addTitles and adds no behaviour of its own.
 */
package org.almefen.online.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

import org.almefen.commons.view.EnhanceTabLayout;

/**
 * 首页分类标签栏
 */
public class HomeTabLayout extends EnhanceTabLayout {

    public HomeTabLayout(Context context) {
        super(context);
    }

    public HomeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Appends a tab per title; existing tabs are kept.
     */
    @Override
    public void addTab(List<String> titles) {
        // Any ordering or duplicate handling the titles get is decided inside addTitles.
        addTitles(titles);
    }
}
