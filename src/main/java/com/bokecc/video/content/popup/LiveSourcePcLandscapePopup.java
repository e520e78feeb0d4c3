/*
 * Line picker: setAdapterList shows the given line names as single-choice rows and applies the
 * stored selection again, so the selection may be set before or after the list.
 */
package com.bokecc.video.content.popup;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bokecc.video.R;
import com.bokecc.video.content.component.view.BasePopupWindow;

import java.util.List;

/**
 * Lets the viewer pick one of the live lines; the selected line stays checked.
 */
public class LiveSourcePcLandscapePopup extends BasePopupWindow {
    private final ListView mList;
    private int mSelectedItem;

    public LiveSourcePcLandscapePopup(Context context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Lets subclasses choose a size instead of filling the parent.
     */
    protected LiveSourcePcLandscapePopup(Context context, int width, int height) {
        super(context, width, height);
        mList = findViewById(R.id.popup_list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_list;
    }

    public LiveSourcePcLandscapePopup setSelectedItem(int position) {
        mSelectedItem = position;
        // Early or out-of-range positions are only stored; for example, position 1 set before any
        // list stays unchecked until setAdapterList gets two or more lines.
        if (mList.getAdapter() != null && position < mList.getAdapter().getCount()) {
            mList.setItemChecked(position, true);
        }
        return this;
    }

    public LiveSourcePcLandscapePopup setAdapterList(List<String> lines) {
        // The stored position is applied to the new rows, whatever list came before.
        mList.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_single_choice, lines));
        return setSelectedItem(mSelectedItem);
    }

    public LiveSourcePcLandscapePopup setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mList.setOnItemClickListener(listener);
        return this;
    }
}
