/*
 * Lists Arrange entries as collapsible sections. Each header shows the profession and the number
 * of content items. A nested ClassArrangeItemAdapter holds those items only while the section is
 * expanded. Tapping the header switches between the two states by refilling or emptying the child
 * list and then flipping the flag stored on the Arrange.
 */
package org.almefen.online.ui.classinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.net.response.ClassInfoResponseBody.Arrange;
import org.almefen.online.R;

public class ClassArrangeAdapter extends RecyclerView.Adapter<AbstractViewHolder> {
    private Context context;
    /**
     * Created lazily by getArrangeList and never null.
     */
    private List<Arrange> arrangeList;

    public ClassArrangeAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemClassArrangeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_class_arrange,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position) {
       // Binding is delegated to the holder, which reads the Arrange at this position.
       holder.onBindViewHolder(holder,position);
    }

    @Override
    public int getItemCount() {
        // One section per Arrange; an empty list shows nothing.
        return getArrangeList().size();
    }

    public List<Arrange> getArrangeList() {
        if(arrangeList==null)
            arrangeList=new ArrayList<>();
        return arrangeList;
    }

    class ItemClassArrangeViewHolder extends AbstractViewHolder{
        private TextView className,courseCount,show_more;
        private RecyclerView recycler_view;
        private View head_layout;
        public ItemClassArrangeViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,  int position) {
            super.onBindViewHolder(holder, position);

            // Expanded state lives on the Arrange object rather than the view, so it outlives view
            // recycling; each bind shows it again.
            show_more.setText(getArrangeList().get(position).isShowMore() ? "收起" : "展开");
            ((ClassArrangeItemAdapter)recycler_view.getAdapter()).getContents().clear();
            // A collapsed section keeps its child list empty, so only the header is visible.
            if(getArrangeList().get(position).isShowMore())
                ((ClassArrangeItemAdapter)recycler_view.getAdapter()).getContents().addAll(getArrangeList().get(position).getContent());
            recycler_view.getAdapter().notifyDataSetChanged();
            // The listener captures the position at bind time and reads the Arrange again on each
            // tap.
            head_layout.setOnClickListener(view -> {
                //判断是否展开
                if(getArrangeList().get(position).isShowMore()){
                    // Collapsing sets the label that offers expansion and empties the child list.
                    show_more.setText("展开");
                    ((ClassArrangeItemAdapter)recycler_view.getAdapter()).getContents().clear();
                }else {
                    // Expanding appends onto a list that is empty because the section was
                    // collapsed, so items are not duplicated.
                    show_more.setText("收起");
                    ((ClassArrangeItemAdapter)recycler_view.getAdapter()).getContents().addAll(getArrangeList().get(position).getContent());

                }
                // The child list was edited in place, so it must be told to redraw.
                recycler_view.getAdapter().notifyDataSetChanged();
                // The flag is flipped after the branch above because that branch reads the old
                // value to choose its direction.
                getArrangeList().get(position).setShowMore(!getArrangeList().get(position).isShowMore());
            });

            className.setText(getArrangeList().get(position).getProfession());
            // The count comes from the full content list even when collapsed; for example, 12
            // items show as 共12节.
            courseCount.setText("共"+getArrangeList().get(position).getContent().size()+"节");
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            head_layout=itemView.findViewById(R.id.head_layout);
            className=(TextView)itemView.findViewById(R.id.className);
            courseCount=(TextView)itemView.findViewById(R.id.courseCount);
            show_more=(TextView)itemView.findViewById(R.id.show_more);
            recycler_view=(RecyclerView)itemView.findViewById(R.id.recycler_view);
            recycler_view.setLayoutManager(new LinearLayoutManager(context));
            // Each row gets its own child adapter and divider once, here rather than in bind, so
            // repeated binds do not stack dividers.
            recycler_view.setAdapter(new ClassArrangeItemAdapter(context));
            recycler_view.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        }
    }
}
