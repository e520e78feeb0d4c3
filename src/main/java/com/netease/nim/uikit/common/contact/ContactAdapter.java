/*
 * Outer adapter for the grouped contact screen. It shows one collapsible header row, whose nested
 * list shows the groups held in a shared Contacts object. Tapping the header flips the Contacts
 * open flag and rebinds, which switches the nested list's visibility and its icon. Each holder
 * builds the inner adapter once in setViewModels over the same Contacts, so both adapters read one
 * contact list, and the nested list is refreshed on every bind of the header.
 */
package com.netease.nim.uikit.common.contact;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;

import org.almefen.commons.util.AbstractViewHolder;

public class ContactAdapter extends RecyclerView.Adapter<AbstractViewHolder> {
    private Activity context;
    private Contacts contacts;


    public ContactAdapter(Activity _context, Contacts _contacts) {
        this.context=_context;
        this.contacts=_contacts;
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view type 1 creates a holder, and getItemViewType returns 1 for every position.
        AbstractViewHolder homder = null;
        switch (viewType) {
            case 1:
                homder = new ItemContactViewHolder0(LayoutInflater.from(context).inflate(R.layout.nim_item_contact_0, parent, false));
                break;
        }
        return homder;
    }

    @Override
    public void onBindViewHolder(AbstractViewHolder holder, int position) {
        holder.onBindViewHolder(holder,position);
    }

    @Override
    public int getItemCount() {
        if(contacts.getContactList()==null){
            return 0;
        }
        // Returns 1 rather than the list size because the whole group list sits inside this one
        // row.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    class DefaultViewHolder extends AbstractViewHolder{
        public DefaultViewHolder(View view){
            super(view);
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
        }
    }

    class ItemContactViewHolder0 extends AbstractViewHolder{
        private LinearLayout head_layout;
        private TextView head;
        private ImageView switch_status;//打开关闭状态图标
        private RecyclerView recyclerView;

        public ItemContactViewHolder0(View view){
            super(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // The header shows the entry count; for example, three groups give 群聊（3个）.
            head.setText("群聊（"+contacts.getContactList().size()+"个）");

            // When open, the nested list is shown with ic_close; when closed, it is hidden and
            // ic_open is shown.
            if(contacts.isOpen()){
                recyclerView.setVisibility(View.VISIBLE);
                switch_status.setImageResource(R.drawable.ic_close);
            }else {
                recyclerView.setVisibility(View.GONE);
                switch_status.setImageResource(R.drawable.ic_open);
            }

            head_layout.setOnClickListener(view -> {
                if(contacts.isOpen()){
                    contacts.setOpen(false);
                } else {
                    contacts.setOpen(true);
                }
                // Refreshing the whole adapter runs this bind again, which redraws the header and
                // the nested visibility from the flipped flag.
                notifyDataSetChanged();

            });

            // The nested adapter is refreshed on each bind so its rows follow any change to the
            // shared contact list.
            recyclerView.getAdapter().notifyDataSetChanged();
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            head_layout=itemView.findViewById(R.id.head_line_layout);
            head=itemView.findViewById(R.id.head_line);
            switch_status=itemView.findViewById(R.id.switch_status);
            recyclerView=itemView.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // The inner adapter gets the same Activity and Contacts, so taps inside it can finish
            // this Activity and read the forward message.
            recyclerView.setAdapter(new ContactItemAdapter(context,contacts));
        }
    }

    class ItemContactSearchViewHomder0 extends AbstractViewHolder{
        public ItemContactSearchViewHomder0(View view){
            super(view);
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);

        }

        @Override
        public void setViewModels() {
            super.setViewModels();
        }


    }


}
