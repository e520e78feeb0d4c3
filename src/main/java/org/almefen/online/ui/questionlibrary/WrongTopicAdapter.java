/*
 * Shows a list of question categories, each with its name and a count suffixed with 道, and opens a
 * HybridActivity page for the tapped category. Callers configure the adapter through chainable
 * setters and fill the list returned by getItems(), which is the adapter's own backing list. Each
 * row's ItemViewHolder reads that list, the course and student ids and the type when it binds and
 * again when it is tapped.
 */
package org.almefen.online.ui.questionlibrary;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.net.response.SubjectCollectionResponseBody;
import org.almefen.online.R;
import org.almefen.online.ui.hybrid.HybridActivity;

public class WrongTopicAdapter extends RecyclerView.Adapter<AbstractViewHolder> {
    private Context context;
    /**
     * Created lazily by getItems(); there is no setter, so callers add rows to the list getItems()
     * returns and then notify the adapter.
     */
    private List<SubjectCollectionResponseBody.Item> items;
    private String courseId = "";
    private String studentId = "";
    /**
     * Chooses the page opened on click: 1 selects the collection host, any other value the
     * error-book host. The value is also sent as the type query parameter.
     */
    private int type;//1试题收藏，其他错题本

    public WrongTopicAdapter(Context context) {
        this.context = context;
    }

    /**
     * Each setter returns this so calls can be chained, e.g. new
     * WrongTopicAdapter(ctx).setCourseId(id).setType(1).
     */
    public WrongTopicAdapter setContext(Context context) {
        this.context = context;
        return this;
    }

    public WrongTopicAdapter setCourseId(String courseId) {
        this.courseId = courseId;
        return this;
    }

    public WrongTopicAdapter setType(int type) {
        this.type = type;
        return this;
    }

    public WrongTopicAdapter setStudentId(String studentId) {
        this.studentId = studentId;
        return this;
    }

    @NonNull
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only one row layout exists, so viewType is ignored.
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_wrong_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position) {
        // Binding is handed to the holder's own onBindViewHolder, which reads its row from the
        // outer items list by position.
        holder.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // Goes through getItems() so an adapter that was never filled reports 0 rows instead of
        // reading a null list.
        return getItems().size();
    }

    public Context getContext() {
        return this.context;
    }

    public List<SubjectCollectionResponseBody.Item> getItems() {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        return this.items;
    }

    class ItemViewHolder extends AbstractViewHolder {
        private TextView title;
        private TextView countText;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // The click lambda below captures this bind-time position and reads items at that
            // index again when the row is tapped.
            SubjectCollectionResponseBody.Item item = items.get(position);
            title.setText(item.getSubjectCategoryName());
            // A count of 12 is shown as 12道.
            countText.setText(getItems().get(position).getCount() + "道");
            // Both branches build the same query map of courseId, StudentId, subjectCategory and
            // type and differ only in the host extra. The map goes to HybridActivity as a
            // Serializable HashMap under the querys key.
            itemView.setOnClickListener(v -> {
                if (type == 1) {
                    Intent intent = new Intent(getContext(), HybridActivity.class);
                    Map<String, String> params = new HashMap<>();
                    params.put("courseId", courseId);
                    params.put("StudentId", studentId);
                    params.put("subjectCategory", "" + items.get(position).getSubjectCategory());
                    params.put("type", "" + type);
                    intent.putExtra("host", "https://m.edu-portal.example/tk/collection").putExtra("querys", (Serializable) params);
                    getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), HybridActivity.class);
                    Map<String, String> params = new HashMap<>();
                    params.put("courseId", courseId);
                    params.put("StudentId", studentId);
                    params.put("subjectCategory", "" + items.get(position).getSubjectCategory());
                    params.put("type", "" + type);
                    intent.putExtra("host", "https://m.edu-portal.example/tk/errorBook").putExtra("querys", (Serializable) params);
                    getContext().startActivity(intent);
                }
            });
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            // title and countText are assigned only here, not in the constructor, so binding needs
            // setViewModels to have run first.
            title = itemView.findViewById(R.id.title);
            countText = itemView.findViewById(R.id.countText);
        }
    }
}
