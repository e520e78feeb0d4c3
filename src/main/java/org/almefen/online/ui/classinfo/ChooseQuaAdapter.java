/*
 * Shows one row per Group, and each row nests a ChooseQuaSubAdapter list of that group's goods.
 * goodsMap maps a group position to the goods chosen for that group. On each bind, that entry is
 * copied into the child adapter so the child can highlight it. A tap in any child list is passed
 * outward as the group position plus the tapped Goods. Both collections are filled from outside
 * through their getters; this class only reads them.
 */
package org.almefen.online.ui.classinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.net.response.ClassInfoResponseBody.Goods;
import org.almefen.net.response.ClassInfoResponseBody.Group;
import org.almefen.online.R;

public class ChooseQuaAdapter extends RecyclerView.Adapter<AbstractViewHolder> {
    private Context context;

    private List<Group> groups;
    /**
     * Key is the group's row position, value is the goods chosen in that group; a missing key
     * means nothing is chosen there.
     */
    private Map<Integer, Goods> goodsMap;
    public ChooseQuaAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Created on first access and never null, so callers can addAll into it and then notify the
     * adapter.
     */
    public List<Group> getGroups() {
        if (groups==null)
            groups=new ArrayList<>();
        return groups;
    }

    public Map<Integer, Goods> getGoodsMap() {
        if(goodsMap==null)
            goodsMap=new HashMap<>();
        return goodsMap;
    }

    @NonNull
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewholder(LayoutInflater.from(getContext()).inflate(R.layout.item_choose_qua,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position) {
        // Binding is delegated to the holder's own onBindViewHolder, which reads from this
        // adapter's collections.
        holder.onBindViewHolder(holder,position);
    }

    @Override
    public int getItemCount() {
        // One row per group; with no groups the list is empty.
        return getGroups().size();
    }

    class ItemViewholder extends AbstractViewHolder{
        private TextView title;
        private RecyclerView recyclerView;
        public ItemViewholder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // title and recyclerView are assigned in setViewModels, so that must have run on this
            // holder before any bind.
            title.setText(getGroups().get(position).getGroup_name());
            //更新列表数据
            ((ChooseQuaSubAdapter)recyclerView.getAdapter()).getGoods().clear();
            ((ChooseQuaSubAdapter)recyclerView.getAdapter()).getGoodsMap().clear();
            ((ChooseQuaSubAdapter)recyclerView.getAdapter()).getGoods().addAll(getGroups().get(position).getGoods());
            // The child map was already cleared above, so a recycled row never keeps another
            // group's highlight; for example, if group 2 has goods G chosen, the child map becomes
            // {2: G}.
            if(getGoodsMap().get(position)!=null){
                ((ChooseQuaSubAdapter)recyclerView.getAdapter()).getGoodsMap().clear();
                ((ChooseQuaSubAdapter)recyclerView.getAdapter()).getGoodsMap().put(position,getGoodsMap().get(position));
            }
            //设置选择事件回调
            ((ChooseQuaSubAdapter)recyclerView.getAdapter()).setOnItemClickListener(pos ->{
                // The position check guards against a tap index past the child's current goods
                // list; position is the group index captured when this row was bound.
                if(pos<((ChooseQuaSubAdapter)recyclerView.getAdapter()).getGoods().size()&&onItemClickListener!=null)
                    onItemClickListener.onItemClick(position,getGroups().get(position).getGoods().get(pos));
            });
            // The child's lists were changed in place, so a full refresh is needed for it to
            // redraw.
            recyclerView.getAdapter().notifyDataSetChanged();
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            title= (TextView) itemView.findViewById(R.id.title);
            recyclerView= (RecyclerView) itemView.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // Each row gets its own child adapter once, and later binds only swap that adapter's
            // contents.
            recyclerView.setAdapter(new ChooseQuaSubAdapter(getContext()));
        }
    }
    public interface OnItemClickListener{
        void onItemClick(int position,Goods temp);
    }
    private OnItemClickListener onItemClickListener;
    /**
     * Returns this so the call can be chained after construction.
     */
    public ChooseQuaAdapter setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
        return this;
    }
}
