/*
 * Lists goods names in one group. An entry is coloured colorPrimary when its id matches the id of
 * any value in goodsMap, and black otherwise. Taps report the tapped position to an optional
 * listener. The parent adapter fills getGoods and getGoodsMap and then calls notifyDataSetChanged.
 */
package org.almefen.online.ui.classinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.net.response.ClassInfoResponseBody.Goods;
import org.almefen.online.R;

public class ChooseQuaSubAdapter extends RecyclerView.Adapter<AbstractViewHolder>{
    private Context context;
    private List<Goods> goods;
    /**
     * Only the values are used, as the selected goods; keys are never read in this class.
     */
    private Map<Integer, Goods> goodsMap;
    public ChooseQuaSubAdapter(Context context){
        this.context=context;
    }
    public Context getContext() {
        return context;
    }

    public Map<Integer, Goods> getGoodsMap() {
        if(goodsMap==null)
            goodsMap=new HashMap<>();
        return goodsMap;
    }

    public List<Goods> getGoods() {
        if(goods==null)
            goods=new ArrayList<>();
        return goods;
    }

    /**
     * Returns this for chaining.
     */
    public ChooseQuaSubAdapter setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    @NonNull
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_choose_qua_sub,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position) {
        holder.onBindViewHolder(holder,position);
    }

    @Override
    public int getItemCount() {
        // Item count follows the goods list, so an empty list shows nothing.
        return getGoods().size();
    }

    class ItemViewHolder extends AbstractViewHolder{
        private TextView content;
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,  int position) {
            super.onBindViewHolder(holder, position);
            //设置文本
            content.setText(getGoods().get(position).getGoods_name());
            // The colour is reset to black first because a recycled view may still carry the
            // highlight from an earlier bind.
            content.setTextColor(getContext().getResources().getColor(R.color.black));
            //设置选中模式
            for (Integer key:getGoodsMap().keySet()){
                // Ids are compared with equals. For example, if the map holds goods with id 7,
                // only the item whose id is 7 turns colorPrimary.
                if(getGoodsMap().get(key).getId().equals(getGoods().get(position).getId())){
                    content.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                }
            }
            //设置选中事件回调
            itemView.setOnClickListener(view ->{
                // Uses the position captured at bind time; with no listener set, the tap does
                // nothing.
                if(onItemClickListener!=null)
                    onItemClickListener.onItemClick(position);
            });
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            content= (TextView) itemView.findViewById(R.id.content);
        }
    }
    public interface OnItemClickListener{
        void onItemClick(int position);
    }
    private OnItemClickListener onItemClickListener;
}
