/*
 * Shows course cards in a RecyclerView, one per entry of the result list that homeSubData holds.
 * The list is read again on every count and bind and is never copied. onCreateViewHolder inflates
 * the card layout into a ClassViewHolder, and onBindViewHolder hands the position to that holder.
 * The holder's chained setters each look up the entry at that position and fill one part of the
 * card. Each bind also builds two horizontal nested lists (teachers and tags) and a click listener
 * that opens ClassInformationActivity with the entry's id under the goodsId extra.
 */
package org.almefen.online.ui.main.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.online.R;
import org.almefen.online.ui.classinfo.ClassInformationActivity;

/**
 * Binds one card per entry of homeSubData's result list of ClassCollectResponseBody.ResultBean.
 */
public class ClassCollectAdapter extends RecyclerView.Adapter<AbstractViewHolder>{
    /**
     * Used to inflate cards, to build the nested lists' layout managers and adapters, and to start
     * ClassInformationActivity when a card is clicked.
     */
    private Context context;
    /**
     * The shared source of every card; the adapter keeps no copy of the list, so changes to it
     * show only after the adapter is notified.
     */
    private HomeSubData homeSubData;
    public ClassCollectAdapter(Context context,HomeSubData homeSubData) {
        this.context=context;
        this.homeSubData = homeSubData;
    }

    @NonNull
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the card to parent itself; passing
        // parent still gives the card layout params suited to the parent.
        View view=LayoutInflater.from(getContext()).inflate(R.layout.item_home_sub_class,parent,false);
        return new ClassViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position) {
        // Binding is handed to the holder, so each card fills itself from the position.
        holder.onBindViewHolder(holder,position);
    }

    @Override
    public int getItemCount() {
        // A null result list counts as empty, so the adapter shows no cards instead of throwing; a
        // list of 5 entries gives 5 cards.
        if(getHomeSubData().getResultList()==null){
            return 0;
        }else {
            return getHomeSubData().getResultList().size();
        }
    }

    private Context getContext(){
        return context;
    }

    private HomeSubData getHomeSubData(){
        return homeSubData;
    }

    class ClassViewHolder extends AbstractViewHolder{
        private TextView label_0;
        private TextView label_1;
        private TextView buy_count;
        private TextView sum_time;
        private LinearLayout container;
        private  TextView class_name;
        private TextView class_count;
        private TextView  class_price;

        private RecyclerView recy_name;

        private RecyclerView recy_teacher;


        /**
         * Only calls super, so the view fields stay null until setViewModels assigns them, and
         * every setter below depends on those fields.
         */
        private ClassViewHolder(@NonNull View itemView) {
            super(itemView);

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // Each setter returns this so the steps can be chained. Any of them throws if the
            // entry at position is missing.
            setLabel_0(position)
                    .setLabel_1(position)
                    .setBuy_count(position)
                    .setClass_count(position)
                    .setClass_name(position)
                    .setClass_price(position)
                    .setSum_time(position)
                    .setContainer(position)
                    .setrecy_data(position);
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            // Looks up each child view once per holder, so later binds reuse the references.
            label_0= itemView.findViewById(R.id.label_0);
            label_1= itemView.findViewById(R.id.label_1);
            sum_time= itemView.findViewById(R.id.sum_time);
            buy_count= itemView.findViewById(R.id.buy_count);
            container= itemView.findViewById(R.id.container);
            class_name= itemView.findViewById(R.id.class_name);
            class_count=itemView.findViewById(R.id.class_count);
            class_price=itemView.findViewById(R.id.class_price);
            recy_name=itemView.findViewById(R.id.recy_view_name);
            recy_teacher=itemView.findViewById(R.id.recy_view);
        }
        /**
         * Rebuilds both nested lists on every bind. The teacher list is copied into a new list
         * before its adapter is made, while the tag list is passed to HomeSubNameAdapter as it is.
         * If getTeaching_teacher returns null, addAll throws.
         */
        public ClassViewHolder setrecy_data(int position){
            List list=new ArrayList<>();
            recy_teacher.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
            list.addAll(getHomeSubData().getResultList().get(position).getTeaching_teacher());
            recy_teacher.setAdapter(new HomeSubTeacherAdapter(getContext(),list));
            recy_name.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
            recy_name.setAdapter(new HomeSubNameAdapter(getContext(),getHomeSubData().getResultList().get(position).getTag()));
            return this;
        }
        public ClassViewHolder setContainer(int position){
            // The lambda keeps position as it was at bind time and reads the entry only on click,
            // so the id it sends belongs to whichever entry sits at that index when the card is
            // clicked.
            container.setOnClickListener(v -> {
                Intent intent=new Intent();
                intent.setClass(getContext(), ClassInformationActivity.class);
                intent.putExtra("goodsId",getHomeSubData().getResultList().get(position).getId());
                context.startActivity(intent);
            });
            return this;
        }

        private ClassViewHolder setLabel_0(int position){
            // TextUtils.isEmpty treats null and "" alike, so both hide the label. The else branch
            // is needed because a recycled card may still show the label from an earlier entry,
            // and GONE also frees the label's space.
            if(!TextUtils.isEmpty(getHomeSubData().getResultList().get(position).getCat_name())){
                label_0.setText(getHomeSubData().getResultList().get(position).getCat_name());
                label_0.setVisibility(View.VISIBLE);
            }else {
                label_0.setVisibility(View.GONE);
            }
            return this;
        }

        private ClassViewHolder setLabel_1(int position){
            // Same rule as label_0, applied to the teaching method.
            if(!TextUtils.isEmpty(getHomeSubData().getResultList().get(position).getTeaching_method())){
                label_1.setVisibility(View.VISIBLE);
                label_1.setText(getHomeSubData().getResultList().get(position).getTeaching_method());
            }else {
                label_1.setVisibility(View.GONE);
            }
            return this;
        }
        private ClassViewHolder setClass_name(int position){
            class_name.setText(getHomeSubData().getResultList().get(position).getGoods_name());
            return this;
        }
        private ClassViewHolder setClass_count(int position){
            // Concatenation appends the unit, e.g. a course count of 12 shows as "12课次".
            class_count.setText(getHomeSubData().getResultList().get(position).getCourse_count()+"课次");
            return this;
        }
        private ClassViewHolder setSum_time(int position){
            // Same pattern, e.g. 30 shows as "30课时".
            sum_time.setText(getHomeSubData().getResultList().get(position).getCourse_hour()+"课时");
            return this;
        }
        private ClassViewHolder setBuy_count(int position){
            // Same pattern, e.g. 8 buyers shows as "8人购买".
            buy_count.setText(getHomeSubData().getResultList().get(position).getBuy_number() +"人购买");
            return this;
        }
        private ClassViewHolder setClass_price(int position){
            class_price.setText(getHomeSubData().getResultList().get(position).getShop_price());
            return this;
        }

    }
}
