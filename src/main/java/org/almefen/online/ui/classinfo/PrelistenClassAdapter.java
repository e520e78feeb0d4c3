/*
 * Lists preview lessons as numbered rows, or shows one placeholder row when the course list is
 * empty. getItemCount and getItemViewType both check whether getCourses() is empty. Rows of type 0
 * are bound from the list, and the single row of type -1 uses a separate layout that binds
 * nothing. Courses are handed over as a list with setCourses, after which the owner has to notify
 * the adapter.
 */
package org.almefen.online.ui.classinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;


import java.util.ArrayList;
import java.util.List;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.commons.util.WindowUtil;
import org.almefen.net.response.ClassInfoResponseBody;
import org.almefen.online.R;

public class PrelistenClassAdapter extends RecyclerView.Adapter<AbstractViewHolder>{
    private Context context;
    private List<ClassInfoResponseBody.Item> courses;

    public PrelistenClassAdapter(Context context){
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public PrelistenClassAdapter setContext(Context context) {
        this.context = context;
        return this;
    }

    public List<ClassInfoResponseBody.Item> getCourses() {
        if(courses==null)
            courses = new ArrayList<>();
        return courses;
    }

    /**
     * Keeps the given list object itself, and passing null makes getCourses start a new empty
     * list.
     */
    public PrelistenClassAdapter setCourses(List<ClassInfoResponseBody.Item> courses) {
        this.courses = courses;
        return this;
    }

    @NonNull
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType==0 ? new ItemPrelistenViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_prelisten_class,parent,false)) : new ItemDefaultViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_prelisten_class_default,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position) {
        holder.onBindViewHolder(holder,position);
    }

    // a single placeholder row is shown when there are no courses
    @Override
    public int getItemCount() {
        // The count is never below 1. For example, 0 courses gives 1 placeholder row and 3 courses
        // give 3 rows.
        if(getCourses().size()>0)
            return getCourses().size();
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // When courses exist, every row has type 0, so the placeholder holder is never bound at a
        // course position.
        if(getCourses().size()>0)
            return 0;
        return -1;
    }

    class ItemDefaultViewHolder extends AbstractViewHolder{
        private ItemDefaultViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
        }
    }

    class ItemPrelistenViewHolder extends AbstractViewHolder{
        private TextView classNo;
        private TextView className;
        private LinearLayout container;
        public ItemPrelistenViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // One-based numbers padded to two digits: position 0 gives "01", position 8 gives "09"
            // and position 9 gives "10".
            String classNoText = position < 9 ? "0"+(position+1) : ""+(position+1);
            classNo.setText(classNoText);
            // position is a valid index because this holder type is only used while the list is
            // non-empty.
            className.setText(getCourses().get(position).getContent());
            itemView.setOnClickListener(v->{
            });
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            classNo   = itemView.findViewById(R.id.classNo);
            className = itemView.findViewById(R.id.className);
            container = itemView.findViewById(R.id.container);
            ViewGroup.LayoutParams layout_params = container.getLayoutParams();
            // The row width is a fixed fraction of the window width. For example, a 1080 px window
            // gives (int)(1080 × 0.76266664) = 823.
            layout_params.width = (int) (WindowUtil.getWindowWidth(getContext()) * 0.76266664F);
            layout_params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            container.setLayoutParams(layout_params);
        }
    }
}
