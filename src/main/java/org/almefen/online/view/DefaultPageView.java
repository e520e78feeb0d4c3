/*
 * Provides an empty-state view that inflates its layout into itself and switches between a list
 * and a no-network message. When NetUtil reports true, setNetWorkFresh shows the list and hides
 * this view. Otherwise it hides the list and shows a network image, two texts and a refresh button
 * that calls the listener. The other setters let callers restyle it for other empty states, and
 * each does nothing if its child view wasn't found.
 */
package org.almefen.online.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.almefen.commons.util.NetUtil;
import org.almefen.online.R;

public class DefaultPageView extends LinearLayout {


    private Context context;
    private View view;
    private ImageView im_empty;
    private TextView tv_name;
    private TextView sub_name;
    private TextView btn_name;


    public DefaultPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with attachToRoot true returns the root, so view is this component itself, and
        // hiding view hides the whole placeholder.
        view = LayoutInflater.from(context).inflate(R.layout.item_sub_library_default_0, this, true);
        im_empty = findViewById(R.id.im_empty);
        tv_name = findViewById(R.id.tv_name);
        sub_name = findViewById(R.id.sub_name);
        btn_name = findViewById(R.id.btn_name);
    }

    public void setNetWorkFresh(RecyclerView mrv, final OnRefreshListener listener) {
        if (view == null) {
            return;
        }
        if (NetUtil.getNetWorkStart(context)) {
            if (mrv != null) {
                mrv.setVisibility(VISIBLE);
            }
            view.setVisibility(GONE);
        } else {
            if (mrv != null) {
                mrv.setVisibility(GONE);
            }
            view.setVisibility(VISIBLE);
            im_empty.setImageResource(R.drawable.ic_network_empty);
            tv_name.setText("咦？网络不佳，我先休息一下");
            sub_name.setText("检查你的网络设置，再刷新试试");
            btn_name.setVisibility(VISIBLE);
            btn_name.setText("刷新");
            // Each offline call replaces the click handler, so only the latest listener is called;
            // with a null listener the button does nothing.
            btn_name.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onRefresh();
                }
            });
        }
    }

    /**
     * The argument is a drawable resource id, as passed to setImageResource.
     */
    public void setIm_empty(int i) {
        if (im_empty == null){
            return;
        }
        im_empty.setImageResource(i);
    }

    public void setTv_name(String tv_name2) {
        if (tv_name == null){
            return;
        }
        this.tv_name.setText(tv_name2);
    }

    public void setSub_name(String sub_name2) {
        if (sub_name == null){
            return;
        }
        this.sub_name.setText(sub_name2);
    }

    public void setBtn_name(String btn_name2) {
        if (btn_name == null){
            return;
        }
        this.btn_name.setText(btn_name2);
    }

    public void setBtnVisibility(int v) {
        if (btn_name == null){
            return;
        }
        this.btn_name.setVisibility(v);
    }

    public interface OnRefreshListener {
        public void onRefresh();
    }
}
