/*
 * Shows a grid of expression images plus a trailing delete icon. Each position below the list size
 * shows that list entry's image resource, and the final extra position shows the delete image.
 * Recycled views keep their image view in a tag holder, so it is only looked up once per inflated
 * cell.
 */
package com.renrozo.expressionlib.expression;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renrozo.expressionlib.R;

import java.util.List;

public class ExpressionAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Integer> mExpression;

    public ExpressionAdapter(LayoutInflater layoutInflater, List<Integer> expression) {
        mInflater = layoutInflater;
        mExpression = expression;
    }

    @Override
    public int getCount() {
        // The extra slot is the delete button; for three expressions, positions 0 to 2 are images
        // and position 3 is delete.
        return mExpression.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        return mExpression.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.rc_emoji_item, null);
            holder = new ViewHolder();
            holder.imageview = (ImageView) convertView.findViewById(R.id.rc_emoji_item);
            convertView.setTag(holder);
        } else {
            // A recycled cell already carries its holder, set when it was first inflated above.
            holder = (ViewHolder) convertView.getTag();
        }
        // Checked on every bind, because a recycled cell may have shown either kind before.
        if (i == mExpression.size()) {
            holder.imageview.setImageResource(R.mipmap.emoji_delete);
        } else {
            holder.imageview.setImageResource(mExpression.get(i));
        }
        return convertView;
    }

    class ViewHolder {
        ImageView imageview;
    }
}
