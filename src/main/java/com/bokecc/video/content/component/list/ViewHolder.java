/*
 * Caches a row's child views by id, so later binds of a reused row skip findViewById.
 */
package com.bokecc.video.content.component.list;

import android.util.SparseArray;
import android.view.View;

/**
 * Row holder of CommonArrayAdapter; caches the row's views by id.
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    public ViewHolder(View convertView) {
        mConvertView = convertView;
        // Storing itself as the tag is what lets CommonArrayAdapter.getView recover the holder
        // from a recycled row.
        convertView.setTag(this);
    }

    public View getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mConvertView.findViewById(id);
            mViews.put(id, view);
        }
        return view;
    }
}
