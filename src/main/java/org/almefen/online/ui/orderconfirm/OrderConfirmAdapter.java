/*
 * Adapter for the checkout list, with two rows. Position 0 shows the class name and price from the
 * stored Info; position 1 holds the coupon switch and the number field. The adapter keeps the
 * Result that the activity fills and the coupon switch state. It reports switch toggles and text
 * edits through OnInputCouponNumberListener, so the activity can recompute amounts and check
 * coupons. The switch state itself is written back by the activity's listener, not by the row.
 */
package org.almefen.online.ui.orderconfirm;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.NumberFormat;
import java.util.Locale;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.net.response.ClassInfoResponseBody;
import org.almefen.online.R;

public class OrderConfirmAdapter extends RecyclerView.Adapter<AbstractViewHolder> {

    private Context context;

    /**
     * Created on the first getResult(). The activity sets its Info before attaching the adapter,
     * and both the basic-info row and the activity's price logic read it.
     */
    private ClassInfoResponseBody.Result result;
    private final NumberFormat format = NumberFormat.getCurrencyInstance(Locale.CHINA);

    /**
     * Read by the activity for the discount and for submission. It changes only through
     * setCouponChecked, which the activity calls from onSelectStateChange.
     */
    private boolean isCouponChecked;

    private OnInputCouponNumberListener onInputCouponNumberListener;

    /**
     * onChanged receives the whole coupon text after every edit, including partial entries;
     * onSelectStateChange receives each switch toggle.
     */
    public interface OnInputCouponNumberListener {
        void onChanged(String couponNumber);
        void onSelectStateChange(boolean isChecked);
    }

    public OrderConfirmAdapter(Context context) {
        this.context = context;
        this.result = result;
    }

    public Context getContext() {
        return context;
    }

    public ClassInfoResponseBody.Result getResult() {
        if (result == null) {
            result = new ClassInfoResponseBody.Result();
        }
        return result;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case 0:
                return new ItemBasicInfoViewHolder(LayoutInflater
                        .from(getContext())
                        .inflate(R.layout.item_orderconfirm_basic_info, parent, false));
            case 1:
                return new ItemCouponViewHolder(LayoutInflater
                        .from(getContext())
                        .inflate(R.layout.item_orderconfirm_coupon, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(AbstractViewHolder holder, int position) {
        // Delegates binding to the holder itself; each row type fills its own views.
        holder.onBindViewHolder(holder, position);
    }

    public boolean isCouponChecked() {
        return isCouponChecked;
    }

    public void setCouponChecked(boolean couponChecked) {
        isCouponChecked = couponChecked;
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    public OrderConfirmAdapter setOnInputCouponNumberListener(OnInputCouponNumberListener onInputCouponNumberListener) {
        this.onInputCouponNumberListener = onInputCouponNumberListener;
        return this;
    }

    class ItemCouponViewHolder extends AbstractViewHolder {

        private Switch switchView;
        private EditText inputCouponNumber;
        private View lineDivider;

        public ItemCouponViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
        }


        @Override
        public void setViewModels() {
            super.setViewModels();
            switchView = itemView.findViewById(R.id.switchView);
            inputCouponNumber = itemView.findViewById(R.id.inputCouponNumber);
            lineDivider = itemView.findViewById(R.id.lineDivider);
            // Hidden until the switch is turned on. Turning the switch off hides the field again
            // but keeps its text and the activity's stored coupon.
            inputCouponNumber.setVisibility(View.GONE);
            lineDivider.setVisibility(View.GONE);
            switchView.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (OrderConfirmAdapter.this.onInputCouponNumberListener != null) {
                    // The listener is notified before the visibility changes; it is where
                    // isCouponChecked and the amounts get updated.
                    OrderConfirmAdapter.this.onInputCouponNumberListener.onSelectStateChange(isChecked);
                }
                if (isChecked) {
                    inputCouponNumber.setVisibility(View.VISIBLE);
                    lineDivider.setVisibility(View.VISIBLE);
                } else {
                    inputCouponNumber.setVisibility(View.GONE);
                    lineDivider.setVisibility(View.GONE);
                }
            });
            inputCouponNumber.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (OrderConfirmAdapter.this.onInputCouponNumberListener != null) {
                        // Each edit is forwarded as the full current text; the activity decides
                        // whether the text is long enough to check.
                        OrderConfirmAdapter.this.onInputCouponNumberListener.onChanged(s.toString());
                    }
                }
            });
        }
    }

    class ItemBasicInfoViewHolder extends AbstractViewHolder {

        private ImageView orderImage;
        private TextView className;
        private TextView orderAmount;

        public ItemBasicInfoViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // Without Info the row keeps its layout defaults. A shop_price that is not numeric or
            // is null shows as it came.
            if (getResult().getInfo() != null) {
                // The result field is non-null here, because the getResult() call just above
                // creates it when missing.
                className.setText(result.getInfo().getGoods_name());
                try {
                    orderAmount.setText(
                            format.format(Double.parseDouble(result.getInfo().getShop_price())));
                } catch (Exception e) {
                    orderAmount.setText(result.getInfo().getShop_price());
                }
            }
        }


        @Override
        public void setViewModels() {
            super.setViewModels();
            orderImage = itemView.findViewById(R.id.orderImage);
            className = itemView.findViewById(R.id.className);
            orderAmount = itemView.findViewById(R.id.orderAmount);
        }
    }
}
