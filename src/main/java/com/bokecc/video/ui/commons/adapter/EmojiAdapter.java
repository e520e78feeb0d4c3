/*
 * Adapter for an emoji grid where each data element is a drawable resource id shown in one
 * ImageView per item.
 */
package com.bokecc.video.ui.commons.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bokecc.video.R;
import com.bokecc.video.content.component.list.CommonArrayAdapter;
import com.bokecc.video.content.component.list.ViewHolder;

public class EmojiAdapter extends CommonArrayAdapter<Integer> {
    public EmojiAdapter(Context context) {
        super(context);
    }

    /**
     * datas[position] is used directly as an image resource id, so the data must hold valid
     * drawable ids.
     */
    @Override
    protected void onBindViewHolder(ViewHolder holder, int position) {
        ((ImageView)(holder.getView(R.id.id_item_emoji))).setImageResource(datas[position]);
    }

    /**
     * Each item's layout must contain id_item_emoji as an ImageView, or the cast above fails.
     */
    @Override
    protected int getItemViewId() {
        return R.layout.item_emoji;
    }
}
