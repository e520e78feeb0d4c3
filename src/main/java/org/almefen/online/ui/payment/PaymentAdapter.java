/*
 * Shows an order's payment screen as a RecyclerView with at most two rows: an order summary row
 * and a row holding a nested list of payment types. Both rows read the one OrderPayInformation
 * passed to the constructor, and the list stays empty until its request has succeeded.
 * getItemViewType maps each position to a view type, onCreateViewHolder picks the holder for that
 * type, and each holder fills its own views in its onBindViewHolder. Picking a payment type writes
 * the chosen alias back into that shared object.
 */
package org.almefen.online.ui.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.online.R;

public class PaymentAdapter extends RecyclerView.Adapter<AbstractViewHolder> {

    private Context context;
    private OrderPayInformation payInformation;

    public PaymentAdapter(Context context, OrderPayInformation payInformation){
        this.context = context;
        this.payInformation = payInformation;
    }

    public Context getContext() {
        return context;
    }

    public OrderPayInformation getPayInformation() {
        return payInformation;
    }

    @NonNull
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 is the summary row and type 2 the payment-type row; any other value, such as the
        // -1 from getItemViewType, falls through to the empty default row.
        switch (viewType){
            case 1:
                return new ItemPayInformationViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_order_pay_info, parent, false));
            case 2:
                return new ItemPayTypeViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_order_pay_type, parent, false));
        }
        return new ItemDefaultViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_order_default, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position) {
        // Binding is handed to the holder itself, so each row type fills its own views.
        holder.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 becomes type 1 and position 1 becomes type 2, matching the two rows counted
        // by getItemCount.
        if(getPayInformation().isRequestSucceed()) return position + 1;
        return -1;
    }

    @Override
    public int getItemCount() {
        // Nothing is shown until the pay request has succeeded; after that the list is fixed at
        // two rows.
        if(getPayInformation().isRequestSucceed()) return 2;
        return 0;
    }

    class ItemPayInformationViewHolder extends AbstractViewHolder {

        /**
         * Formats amounts with exactly two decimals, so 12.5 renders as 12.50 and 3 as 3.00 before
         * the yuan sign is prefixed.
         */
        private final DecimalFormat decimalFormat = new DecimalFormat("0.00");
        private TextView order_number;
        private TextView class_name;
        private TextView origin_price;
        private TextView coupon_amount;
        private TextView final_price;

        public ItemPayInformationViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            super.onBindViewHolder(viewHolder, position);
            // Every setter dereferences the order detail, so the chain is skipped when it is null
            // and the row keeps whatever text it had. Each setter returns this, which lets the
            // five calls run as one chain.
            if(getPayInformation().getOrderDetail() != null) setOrder_number().setClass_name().setCoupon_amount().setOrigin_price().setFinal_price();
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            // These lookups fill the fields the setters write to, so they must have run before the
            // setter chain in onBindViewHolder.
            order_number = itemView.findViewById(R.id.order_number);
            class_name = itemView.findViewById(R.id.class_name);
            origin_price = itemView.findViewById(R.id.origin_price);
            coupon_amount = itemView.findViewById(R.id.coupon_amount);
            final_price = itemView.findViewById(R.id.final_price);
        }

        public ItemPayInformationViewHolder setOrder_number() {
            order_number.setText(getPayInformation().getOrderDetail().getOrder_no());
            return this;
        }

        public ItemPayInformationViewHolder setClass_name() {
            class_name.setText(getPayInformation().getOrderDetail().getGoods_name());
            return this;
        }

        public ItemPayInformationViewHolder setOrigin_price() {
            origin_price.setText("￥" + decimalFormat.format(getPayInformation().getOrderDetail().getOrder_amount()));
            return this;
        }

        public ItemPayInformationViewHolder setCoupon_amount() {
            coupon_amount.setText("￥" + decimalFormat.format(getPayInformation().getOrderDetail().getDiscount_amount()));
            return this;
        }

        public ItemPayInformationViewHolder setFinal_price() {
            // The final price is read from getAmount on its own; nothing here derives it from the
            // original and discount amounts.
            final_price.setText("￥" + decimalFormat.format(getPayInformation().getOrderDetail().getAmount()));
            return this;
        }
    }

    /**
     * Row holding a vertical nested list of payment types, whose adapter is created once and
     * shared by setup, binding and the click handler.
     */
    class ItemPayTypeViewHolder extends AbstractViewHolder {

        private RecyclerView recyclerView;
        private PayTypeAdapter payTypeAdapter;

        public ItemPayTypeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            super.onBindViewHolder(viewHolder, position);
            // Rebinding refreshes the nested list so it reflects the current pay types and
            // selected alias.
            getPayTypeAdapter().notifyDataSetChanged();
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            recyclerView = itemView.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(PaymentAdapter.this.getContext()));
            recyclerView.setAdapter(getPayTypeAdapter());
        }

        public PayTypeAdapter getPayTypeAdapter() {
            // Created lazily so setViewModels, onBindViewHolder and the click handler all get the
            // same instance, whichever runs first.
            if(payTypeAdapter == null){
                payTypeAdapter = new PayTypeAdapter(PaymentAdapter.this.getContext(), getPayInformation());
                payTypeAdapter.setOnItemClickListener((position, id) -> {
                    // Clicks past the end of the pay-type list are ignored, which guards the get
                    // call below.
                    if(position < getPayInformation().getPayTypes().size()){
                        getPayInformation().setCurrentPayAlias(getPayInformation().getPayTypes().get(position).getAlias());
                        // Redraws the nested list after the current alias on the shared
                        // OrderPayInformation has changed.
                        getPayTypeAdapter().notifyDataSetChanged();
                    }
                });
            }
            return payTypeAdapter;
        }
    }

    /**
     * Fallback row for view types other than 1 and 2; it binds nothing beyond what the base holder
     * does.
     */
    class ItemDefaultViewHolder extends AbstractViewHolder {

        public ItemDefaultViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            super.onBindViewHolder(viewHolder, position);
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
        }
    }
}
