/*
 * Drives the three-row form inside the after-sales screen, one row per position. Because
 * getItemViewType returns the position and getItemCount is 3, position 0 inflates the option
 * selector, 1 the description field and 2 the phone field. Each holder wires its listeners in
 * setViewModels and writes straight into the CustomServiceData passed to the constructor. That is
 * the same object the activity reads on submit, so nothing is copied back at submit time. Binding
 * is delegated to each holder's own onBindViewHolder.
 */
package org.almefen.online.ui.customservice;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.online.R;

public class CustomServiceAdapter extends RecyclerView.Adapter<AbstractViewHolder> {

    private Context context;
    /**
     * Shared with the activity; every row writes its input here.
     */
    private CustomServiceData customServiceData;

    public CustomServiceAdapter(Context context, CustomServiceData customServiceData) {
        this.context = context;
        this.customServiceData = customServiceData;
    }

    @NonNull
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types match positions 0 to 2; the null fallback is not reached while getItemCount stays
        // 3.
        switch (viewType) {
            case 2:
                return new ItemViewHolder2(LayoutInflater.from(context).inflate(R.layout.item_custom_2, parent, false));
            case 0:
                return new ItemViewHolder0(LayoutInflater.from(context).inflate(R.layout.item_custom_0, parent, false));
            case 1:
                return new ItemViewHolder1(LayoutInflater.from(context).inflate(R.layout.item_custom_1, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position) {
        // Each holder type decides what binding means; only the selector row adds work beyond the
        // base bind.
        holder.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the type gives every row its own layout and holder class; adding a
        // row needs a new case in onCreateViewHolder.
        return position;
    }

    /**
     * Holds three option rows with one status icon each, mirroring customServiceData's selected
     * index.
     */
    class ItemViewHolder0 extends AbstractViewHolder {

        private LinearLayout select_layout_0;
        private LinearLayout select_layout_1;
        private LinearLayout select_layout_2;
        private ImageView image_status_0;
        private ImageView image_status_1;
        private ImageView image_status_2;

        public ItemViewHolder0(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // Re-applied on every bind so a rebound row shows the stored choice rather than
            // whatever its icons last showed.
            setSelectionStatus();
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            select_layout_0 = itemView.findViewById(R.id.select_layout_0);
            select_layout_1 = itemView.findViewById(R.id.select_layout_1);
            select_layout_2 = itemView.findViewById(R.id.select_layout_2);
            image_status_0 = itemView.findViewById(R.id.image_status_0);
            image_status_1 = itemView.findViewById(R.id.image_status_1);
            image_status_2 = itemView.findViewById(R.id.image_status_2);
            setSelect_layouts();
        }

        /**
         * Each click stores the index first and then repaints, so the icons follow the data; for
         * example, tapping the second row sets index 1 and checks only image_status_1.
         */
        public ItemViewHolder0 setSelect_layouts() {
            select_layout_0.setOnClickListener(v -> {
                updateStatus(0);
                setSelectionStatus();
            });
            select_layout_1.setOnClickListener(v -> {
                updateStatus(1);
                setSelectionStatus();
            });
            select_layout_2.setOnClickListener(v -> {
                updateStatus(2);
                setSelectionStatus();
            });
            return this;
        }

        private void updateStatus(int index) {
            customServiceData.setSelectedIndex(index);
        }

        private void setSelectionStatus() {
            // Exactly one icon gets the checked drawable; an index other than 0, 1 or 2 leaves all
            // three as they were.
            if (customServiceData.getSelectedIndex() == 0) {
                image_status_0.setBackgroundResource(R.drawable.ic_custom_checked);
                image_status_1.setBackgroundResource(R.drawable.ic_custom_uncheck);
                image_status_2.setBackgroundResource(R.drawable.ic_custom_uncheck);
            } else if (customServiceData.getSelectedIndex() == 1) {
                image_status_0.setBackgroundResource(R.drawable.ic_custom_uncheck);
                image_status_1.setBackgroundResource(R.drawable.ic_custom_checked);
                image_status_2.setBackgroundResource(R.drawable.ic_custom_uncheck);
            } else if (customServiceData.getSelectedIndex() == 2) {
                image_status_0.setBackgroundResource(R.drawable.ic_custom_uncheck);
                image_status_1.setBackgroundResource(R.drawable.ic_custom_uncheck);
                image_status_2.setBackgroundResource(R.drawable.ic_custom_checked);
            }
        }
    }

    /**
     * Description row: copies the whole text into the data after each edit.
     */
    class ItemViewHolder1 extends AbstractViewHolder {

        private EditText desc_edit;

        public ItemViewHolder1(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            desc_edit = itemView.findViewById(R.id.desc_edit);
            desc_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stores the full current text, not the change, so the data equals what the
                    // field shows.
                    customServiceData.setDesc(s.toString());
                }
            });
        }
    }

    /**
     * Phone row with a clear button.
     */
    class ItemViewHolder2 extends AbstractViewHolder {

        private EditText phone_edit;
        private ImageView clear_text;

        public ItemViewHolder2(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            phone_edit = itemView.findViewById(R.id.phone_edit);
            clear_text = itemView.findViewById(R.id.clear_text);
            phone_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Same full-text copy as the description row; this value is what the
                    // activity's empty-phone check reads.
                    customServiceData.setPhone(s.toString());
                }
            });
            clear_text.setOnClickListener(v -> {
                // Setting empty text fires the watcher above, so the stored phone also becomes
                // empty and submit refuses until it is re-entered.
                phone_edit.setText("");
            });
        }
    }
}
