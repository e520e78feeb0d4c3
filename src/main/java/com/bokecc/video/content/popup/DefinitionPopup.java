/*
 * Quality picker: setAdapterList builds one single-choice row per quality, and the stored
 * selection is applied again after each new list, so setSelectedItem and setAdapterList work in
 * either order.
 */
package com.bokecc.video.content.popup;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bokecc.sdk.mobile.live.pojo.QualityInfo;
import com.bokecc.video.R;
import com.bokecc.video.content.component.view.BasePopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the viewer pick one of the stream's qualities, listed in the SDK's order.
 */
public class DefinitionPopup extends BasePopupWindow {
    private final ListView mList;
    private int mSelectedItem;

    public DefinitionPopup(Context context) {
        super(context);
        mList = findViewById(R.id.popup_list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_list;
    }

    public DefinitionPopup setSelectedItem(int position) {
        mSelectedItem = position;
        // Before a list exists, or past its end, the position is only stored; for example,
        // position 2 with two rows checks nothing until a longer list arrives.
        if (mList.getAdapter() != null && position < mList.getAdapter().getCount()) {
            mList.setItemChecked(position, true);
        }
        return this;
    }

    public DefinitionPopup setAdapterList(List<QualityInfo> qualityInfos) {
        List<String> names = new ArrayList<>();
        // A null list gives an empty adapter, and rows are labelled by position only, with 1 for
        // the first quality.
        for (int i = 0; qualityInfos != null && i < qualityInfos.size(); i++) {
            names.add("清晰度" + (i + 1));
        }
        mList.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_single_choice, names));
        return setSelectedItem(mSelectedItem);
    }

    public DefinitionPopup setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mList.setOnItemClickListener(listener);
        return this;
    }
}
