/*
 * Backs a ListView with an array: bindData swaps in the array and refreshes, getView reuses rows
 * through the ViewHolder kept as each row's tag, and a subclass only names the row layout and
 * fills a holder for each position.
 */
package com.bokecc.video.content.component.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter over an array bound with bindData; rows are inflated from getItemViewId and filled by
 * onBindViewHolder.
 */
public abstract class CommonArrayAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected T[] datas;

    public CommonArrayAdapter(Context context) {
        mContext = context;
    }

    public void bindData(T[] datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With no array bound yet the list counts as empty, so the adapter can be attached before
        // bindData.
        return datas == null ? 0 : datas.length;
    }

    @Override
    public T getItem(int position) {
        return datas[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getItemViewId(), parent, false);
            holder = new ViewHolder(convertView);
        } else {
            // The tag was set by the ViewHolder constructor when this row was first inflated, so a
            // recycled row already carries its holder.
            holder = (ViewHolder) convertView.getTag();
        }
        onBindViewHolder(holder, position);
        return convertView;
    }

    protected abstract void onBindViewHolder(ViewHolder holder, int position);

    protected abstract int getItemViewId();
}
