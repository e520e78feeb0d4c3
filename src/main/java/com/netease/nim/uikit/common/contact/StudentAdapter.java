/*
 * Draws one row per group in the shared Contacts. Each row has a header with the group name and
 * student count, and a nested list of that group's students shown through StudentItemAdapter.
 * Tapping a header flips the group's open flag and redraws every row. When Contacts reports
 * getIsMine as "1", headers are hidden and every group's students are always shown.
 */
package com.netease.nim.uikit.common.contact;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;

import java.util.HashMap;
import java.util.List;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.net.response.BookStudentResponseBody;

public class StudentAdapter extends RecyclerView.Adapter<AbstractViewHolder> {
    private Activity context;
    private Contacts contacts;
    private HashMap<Integer, List<BookStudentResponseBody.ResultBean>> map;

    public StudentAdapter(Activity context, Contacts contacts) {
        this.context = context;
        this.contacts = contacts;
        map = new HashMap<>();
    }

    @NonNull
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only view type 1 gets a holder. getItemViewType always returns 1, so the null branch is
        // never reached.
        switch (viewType){
            case 1:
                return new ItemContactViewHolder0(LayoutInflater.from(context).inflate(R.layout.nim_item_contact_0, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position) {
        holder.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // One row per group. The count follows whatever the activity last put into the shared
        // group list.
        return contacts.getGroups().size();
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    class ItemContactViewHolder0 extends AbstractViewHolder {
        private TextView head;
        private LinearLayout head_layout;
        private ImageView switch_status;
        private RecyclerView recyclerView;
        private StudentItemAdapter adapter;

        public ItemContactViewHolder0(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Sets the header, the visibility and the nested list from the group at this position. A
         * new layout manager and a new StudentItemAdapter are created on every bind.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // An empty group shows only its name. A group named "A" with 3 students shows "A
            // (3人)".
            if (contacts.getGroups().get(position).getResultBeans() == null || contacts.getGroups()
                    .get(position).getResultBeans().size() == 0) {
                head.setText(contacts.getGroups().get(position).getGroupName());
            } else {
                head.setText(contacts.getGroups().get(position).getGroupName()
                        + " (" + contacts.getGroups().get(position).getResultBeans().size() + "人)");
            }

            // Unless getIsMine is "1", the header is visible and the open flag decides whether the
            // students are shown and which icon the switch shows.
            if (!"1".equals(contacts.getIsMine())) {
                head_layout.setVisibility(View.VISIBLE);
                if (contacts.getGroups().get(position).isOpen()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    switch_status.setImageResource(R.drawable.ic_close);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    switch_status.setImageResource(R.drawable.ic_open);
                }
            } else {
                head_layout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new StudentItemAdapter(context, contacts);
            recyclerView.setAdapter(adapter);
            adapter.setData(contacts.getGroups().get(position).getResultBeans());

            // Flips the open flag of the group at the captured position and redraws all rows, so
            // onBindViewHolder applies the new visibility.
            head_layout.setOnClickListener(v -> {
                if (contacts.getGroups().get(position).isOpen()) {
                    contacts.getGroups().get(position).setOpen(false);
                } else {
                    contacts.getGroups().get(position).setOpen(true);
                }
                notifyDataSetChanged();
            });
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            head_layout = itemView.findViewById(R.id.head_line_layout);
            head = itemView.findViewById(R.id.head_line);
            switch_status = itemView.findViewById(R.id.switch_status);
            recyclerView = itemView.findViewById(R.id.recycler_view);
        }
    }


}
