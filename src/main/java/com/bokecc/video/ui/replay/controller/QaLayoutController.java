package com.bokecc.video.ui.replay.controller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.video.profile.QaInfo;
import com.bokecc.video.ui.live.controller.QaLayoutController.QaAdapter;

import java.util.Collections;
import java.util.LinkedHashMap;

/**
 * The Q&A page of the replay screen: shows the questions (with their answers) due at the
 * playing position.
 */
public class QaLayoutController {
    private final Context mContext;
    private final View mRoot;
    private final QaAdapter mQaAdapter;
    /**
     * Number of questions last handed to the adapter. It is compared with the next map's size.
     */
    private int mShownCount;

    public QaLayoutController(Context context, View root) {
        mContext = context;
        mRoot = root;
        mQaAdapter = new QaAdapter(context);
    }

    public void initQaLayout() {
        RecyclerView qaList = new RecyclerView(mContext);
        qaList.setLayoutManager(new LinearLayoutManager(mContext));
        qaList.setAdapter(mQaAdapter);
        ((ViewGroup) mRoot).addView(qaList, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces the shown questions with qaInfos; an unchanged count leaves the list as it is.
     */
    public void addReplayQAInfos(LinkedHashMap<String, QaInfo> qaInfos) {
        // The map's insertion order is the order shown. A map with the same size as the last one
        // is not handed over again.
        if (qaInfos.size() != mShownCount) {
            mShownCount = qaInfos.size();
            mQaAdapter.setQaInfos(qaInfos.values());
        }
    }

    public void clearQaInfo() {
        // After a reset, any non-empty map is shown again. An empty map matches 0 and is skipped,
        // which is fine because the list is already empty.
        mShownCount = 0;
        mQaAdapter.setQaInfos(Collections.<QaInfo>emptyList());
    }
}
