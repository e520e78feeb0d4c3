/*
 * Binds each order to one inflated row: the adapter passes binding on to the row holder, which
 * reads the order at that position from the list it shares with the activity, fills the four texts
 * and sets a click that opens the order's details.
 */
package org.almefen.online.ui.orderlist;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.commons.util.ActivityUtil;
import org.almefen.net.response.OrderListResponseBody.Order;
import org.almefen.online.R;
import org.almefen.online.ui.orderinfo.OrderInformationActivity;

/**
 * Rows of the order list: class, amount paid, state and time of each order.
 */
public class OrderListAdapter extends RecyclerView.Adapter<AbstractViewHolder> {
    private Context context;
    /**
     * Same list the activity appends to; getItemCount and binding read it live, so the activity
     * calls notifyDataSetChanged after changes.
     */
    private List<Order> orders;

    public OrderListAdapter(Context context, List<Order> orders) {
        this.context = context;
        this.orders = orders;
    }

    @NonNull
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemOrderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position) {
        // The holder fills itself; every holder here is an ItemOrderViewHolder made by
        // onCreateViewHolder.
        holder.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    class ItemOrderViewHolder extends AbstractViewHolder {
        private TextView goods_name, amount, order_status, created_at;

        public ItemOrderViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void setViewModels() {
            goods_name = itemView.findViewById(R.id.goods_name);
            amount = itemView.findViewById(R.id.amount);
            order_status = itemView.findViewById(R.id.order_status);
            created_at = itemView.findViewById(R.id.created_at);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The click listener below is set again on each bind, so a recycled row opens the
            // order it now shows.
            Order order = orders.get(position);
            // States are looked up with the order's numeric status as the index; example: with a
            // three-name array, status 1 shows the second name and status 5 shows "5".
            String[] states = context.getResources().getStringArray(R.array.order_status_names);
            goods_name.setText(order.getGoods_name());
            // The amount is shown as given, behind a yuan sign, with no formatting.
            amount.setText("￥" + order.getAmount());
            // A state with no name here shows its number.
            order_status.setText(order.getOrder_status() < states.length ? states[order.getOrder_status()] : "" + order.getOrder_status());
            created_at.setText(order.getCreated_at());
            // The details screen asks for the order by its number, which it reads as "order_id".
            itemView.setOnClickListener(v -> ActivityUtil.startActivity(context,
                    new Intent(context, OrderInformationActivity.class).putExtra("order_id", order.getOrder_no())));
        }
    }
}
