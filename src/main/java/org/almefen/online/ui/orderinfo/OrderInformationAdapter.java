/*
 * Builds the order-detail list from the shared OrderInformationData, choosing how many rows to
 * show from the order's status and one layout per row. Until an order is set, a single empty
 * default row is shown. For statuses 0 and 2 the list has the product row and the order-info row;
 * for statuses 1 and 4 it also has the payment row and the delivery row. Each row's holder reads
 * the current order when bound, so after the data changes notifyDataSetChanged is enough to
 * redraw. Row 1 shows a customer-service link only for status 1, and row 2 has a report link.
 */
package org.almefen.online.ui.orderinfo;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.commons.util.ActivityUtil;
import org.almefen.online.R;
import org.almefen.online.ui.announce.AnnounceActivity;
import org.almefen.online.ui.customservice.CustomServiceActivity;

public class OrderInformationAdapter extends RecyclerView.Adapter<AbstractViewHolder> {

    private Context context;
    /**
     * Shared with the activity, which replaces its order; this reference is never replaced here,
     * so every count and bind sees the latest order.
     */
    private OrderInformationData orderInformationData;

    public OrderInformationAdapter(Context context, OrderInformationData orderInformationData) {
        this.context = context;
        this.orderInformationData = orderInformationData;
    }

    @NonNull
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type is the row position (see getItemViewType), so types 0 to 3 pick fixed
        // layouts; -1 and any other value get the empty default row.
        return i == 0
                ? new ItemViewHolder0(LayoutInflater.from(context).inflate(R.layout.item_order_0, viewGroup, false))
                : i == 1
                ? new ItemViewHolder1(LayoutInflater.from(context).inflate(R.layout.item_order_1, viewGroup, false))
                : i == 2
                ? new ItemViewHolder2(LayoutInflater.from(context).inflate(R.layout.item_order_2, viewGroup, false))
                : i == 3
                ? new ItemViewHolder3(LayoutInflater.from(context).inflate(R.layout.item_order_3, viewGroup, false))
                : new ItemDefaultViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_default, viewGroup, false))
                ;
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder abstractViewHolder, int i) {
        // Binding is handed to the holder itself, which reads the order for its own row.
        abstractViewHolder.onBindViewHolder(abstractViewHolder, i);
    }

    @Override
    public int getItemCount() {
        // Starts at 1 so one row still shows before the order arrives or for a status not listed.
        // Example: status 1 gives 4 rows (types 0 to 3), status 2 gives 2 rows (types 0 and 1),
        // and status 3 gives 1 row of type -1.
        int size = 1;

        if ( orderInformationData.getOrder() != null ) {
            if ( orderInformationData.getOrder().getOrder_status() == 0 ) {
                size = 2;
            } else if ( orderInformationData.getOrder().getOrder_status() == 1 ) {
                size = 4;
            } else if ( orderInformationData.getOrder().getOrder_status() == 2 ) {
                size = 2;
            } else if ( orderInformationData.getOrder().getOrder_status() == 4 ) {
                size = 4;
            }
        }


        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // For each listed status a row's type equals its position, so row 0 is the product and row
        // 3 the delivery info; otherwise -1 selects the default holder. This agrees with
        // getItemCount: a typed row only exists when an order is set, so the typed holders can
        // read getOrder() without a null check.
        int type = -1;
        if ( orderInformationData.getOrder() != null ) {
            if ( orderInformationData.getOrder().getOrder_status() == 0 ) {
                type = position;
            } else if ( orderInformationData.getOrder().getOrder_status() == 1 ) {
                type = position;
            } else if ( orderInformationData.getOrder().getOrder_status() == 2 ) {
                type = position;
            } else if ( orderInformationData.getOrder().getOrder_status() == 4 ) {
                type = position;
            }
        }

        return type;
    }

    /**
     * Row 0: name and price of the first entry in the order's goods list; both views stay as
     * inflated if the list is empty.
     */
    class ItemViewHolder0 extends AbstractViewHolder {

        private TextView product_name;
        private TextView sum_amount;

        public ItemViewHolder0(View view) {
            super(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            super.onBindViewHolder(viewHolder, i);

            setProduct_name(i).setSum_amount(i);
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            // Views are looked up here and the setters below read them, so this must have run
            // before a bind.
            product_name = itemView.findViewById(R.id.product_name);
            sum_amount = itemView.findViewById(R.id.sum_amount);
        }

        public ItemViewHolder0 setProduct_name(int i) {
            if ( orderInformationData.getOrder().getGoods().size() > 0 ) {
                product_name.setText(orderInformationData.getOrder().getGoods().get(0).getGoods_name());
            }
            return this;
        }

        public ItemViewHolder0 setSum_amount(int i) {
            if ( orderInformationData.getOrder().getGoods().size() > 0 ) {
                // The price is shown with a yuan sign in front, e.g. a price of 25 shows as ￥25.
                sum_amount.setText("￥" + orderInformationData.getOrder().getGoods().get(0).getGoods_price());
            }
            return this;
        }
    }

    /**
     * Row 1: order number, coupon number, status name, order time and, for status 1 only, a
     * customer-service link.
     */
    class ItemViewHolder1 extends AbstractViewHolder {

        private TextView order_no;

        private TextView discount_no;

        private TextView order_status;

        private TextView order_time;

        private TextView custom_service;

        public ItemViewHolder1(View view) {
            super(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            super.onBindViewHolder(viewHolder, i);
            setOrder_no(i).setDiscount_no(i).setOrder_status(i).setOrder_time(i).setCustom_service(i);
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            order_no = itemView.findViewById(R.id.order_no);
            order_time = itemView.findViewById(R.id.order_time);
            discount_no = itemView.findViewById(R.id.discount_no);
            order_status = itemView.findViewById(R.id.order_status);
            custom_service = itemView.findViewById(R.id.custom_service);
        }

        public ItemViewHolder1 setOrder_no(int i) {
            order_no.setText(orderInformationData.getOrder().getOrder_no());
            return this;
        }

        public ItemViewHolder1 setOrder_time(int i) {
            order_time.setText(orderInformationData.getOrder().getOrder_time());
            return this;
        }

        public ItemViewHolder1 setDiscount_no(int i) {
            discount_no.setText(orderInformationData.getOrder().getCoupon_sn());
            return this;
        }

        public ItemViewHolder1 setOrder_status(int i) {
            order_status.setText(orderInformationData.getOrder().getOrder_status_name());
            return this;
        }

        public ItemViewHolder1 setCustom_service(int i) {
            // Both branches set the visibility so a recycled row bound earlier for status 1 does
            // not keep showing the link.
            if ( orderInformationData.getOrder().getOrder_status() == 1 ) {
                custom_service.setVisibility(View.VISIBLE);
                custom_service.setOnClickListener(view -> {
                    Intent intent = new Intent(context, CustomServiceActivity.class);
                    // The order id is passed under the key "oder_id"; the receiving screen has to
                    // read that exact key.
                    intent.putExtra("oder_id", orderInformationData.getOrder().getOrder_id());
                    ActivityUtil.startActivity(context, intent);
                });
            } else {
                custom_service.setVisibility(View.GONE);
            }
            return this;
        }

    }

    /**
     * Row 2: payment type and time, original price, discount, amount paid, and a link to the
     * announcement screen.
     */
    class ItemViewHolder2 extends AbstractViewHolder {

        private TextView pay_type;
        private TextView pay_time;
        private TextView original_price;
        private TextView discount_amount;
        private TextView real_pay;
        private TextView view_report;

        public ItemViewHolder2(View view) {
            super(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            super.onBindViewHolder(viewHolder, i);
            setPay_type(i).setDiscount_amount(i).setOriginal_price(i).setPay_time(i).setReal_pay(i).setView_report(i);
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            pay_type = itemView.findViewById(R.id.pay_type);
            pay_time = itemView.findViewById(R.id.pay_time);
            original_price = itemView.findViewById(R.id.original_price);
            discount_amount = itemView.findViewById(R.id.discount_amount);
            real_pay = itemView.findViewById(R.id.real_pay);
            view_report = itemView.findViewById(R.id.view_report);
        }

        public ItemViewHolder2 setPay_type(int i) {
            pay_type.setText(orderInformationData.getOrder().getPayment_type());
            return this;
        }

        public ItemViewHolder2 setPay_time(int i) {
            pay_time.setText(orderInformationData.getOrder().getPay_time());
            return this;
        }

        public ItemViewHolder2 setOriginal_price(int i) {
            // Amounts get a yuan sign in front; original, discount and paid values come from
            // order_amount, discount_amount and amount.
            original_price.setText("￥" + orderInformationData.getOrder().getOrder_amount());
            return this;
        }

        public ItemViewHolder2 setDiscount_amount(int i) {
            discount_amount.setText("￥" + orderInformationData.getOrder().getDiscount_amount());
            return this;
        }

        public ItemViewHolder2 setReal_pay(int i) {
            real_pay.setText("￥" + orderInformationData.getOrder().getAmount());
            return this;
        }

        public ItemViewHolder2 setView_report(int i) {
            // The listener is set again on each bind and opens the announcement screen without
            // passing any order data.
            view_report.setOnClickListener(view -> {
                Intent intent = new Intent(context, AnnounceActivity.class);
                ActivityUtil.startActivity(context, intent);
            });
            return this;
        }

    }

    /**
     * Row 3: consignee name, phone, address, district, and the express value shown in the view
     * named for an order number.
     */
    class ItemViewHolder3 extends AbstractViewHolder {

        private TextView tv_order_name;
        private TextView tv_order_phone;
        private TextView tv_order_address;
        private TextView tv_order_area;
        private TextView tv_order_no;

        public ItemViewHolder3(View view) {
            super(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            super.onBindViewHolder(viewHolder, i);
            setAddress(i)
                    .setPhone(i)
                    .setArea(i)
                    .setName(i)
                    .setOreder_no(i);
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            tv_order_address = itemView.findViewById(R.id.tv_order_address);
            tv_order_area = itemView.findViewById(R.id.tv_order_area);
            tv_order_phone = itemView.findViewById(R.id.tv_order_phone);
            tv_order_name = itemView.findViewById(R.id.tv_order_name);
            tv_order_no = itemView.findViewById(R.id.tv_order_no);
        }

        public ItemViewHolder3 setAddress(int i) {
            tv_order_address.setText(orderInformationData.getOrder().getAddress());
            return this;
        }

        public ItemViewHolder3 setArea(int i) {
            tv_order_area.setText(orderInformationData.getOrder().getDistrict());
            return this;
        }

        public ItemViewHolder3 setPhone(int i) {
            tv_order_phone.setText(orderInformationData.getOrder().getTel());
            return this;
        }

        public ItemViewHolder3 setName(int i) {
            tv_order_name.setText(orderInformationData.getOrder().getConsignee());
            return this;
        }

        public ItemViewHolder3 setOreder_no(int i) {
            tv_order_no.setText(orderInformationData.getOrder().getExpress());
            return this;
        }

    }

    /**
     * Used for row type -1, i.e. before an order exists or for a status not listed; it binds
     * nothing of its own.
     */
    class ItemDefaultViewHolder extends AbstractViewHolder {

        public ItemDefaultViewHolder(View view) {
            super(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            super.onBindViewHolder(viewHolder, i);
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
        }

    }

}
