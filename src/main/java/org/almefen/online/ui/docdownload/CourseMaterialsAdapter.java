/*
 * Shows downloadable course materials as an expandable list: each course row has a header and a
 * nested list of its files, and a single placeholder row appears while there are no courses. The
 * owning page fills the list returned by getCourses and calls notifyDataSetChanged, and every bind
 * reads from that shared list. Expansion state lives on each course object through isShow and
 * setShow, so a recycled row redraws correctly. Expanding a row copies that course's class files
 * into a SubCourseMaterialsAdapter that is built once per row holder.
 */
package org.almefen.online.ui.docdownload;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.db.service.DownloadFilesService;
import org.almefen.net.response.FileResponseBody;
import org.almefen.online.R;

public class CourseMaterialsAdapter extends RecyclerView.Adapter<AbstractViewHolder> {
    /**
     * Filled and cleared in place by the caller; the field is final, so the list handed out by
     * getCourses is the one the adapter always reads.
     */
    private final List<FileResponseBody.Course> courses = new ArrayList<>();
    private Context context;
    private final DownloadFilesService downloadFilesService;

    public CourseMaterialsAdapter(Context context, DownloadFilesService downloadFilesService) {
        this.context = context;
        this.downloadFilesService = downloadFilesService;
    }

    private Context getContext() {
        return context;
    }

    public List<FileResponseBody.Course> getCourses() {
        return courses;
    }

    @NonNull
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 gets the expandable course row; any other type, which in practice is the -1 from
        // getItemViewType, gets the default placeholder layout.
        return viewType != 0
                ? new DefaultItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_course_default, parent, false))
                : new ItemViewHolder0(LayoutInflater.from(getContext()).inflate(R.layout.item_course_0, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position) {
        holder.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so the placeholder can show: 0 courses gives 1 row
        // of type -1, and 3 courses give 3 rows of type 0.
        return getCourses().size() > 0 ? getCourses().size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, not on position, so all rows share
        // one type at any moment.
        return getCourses().size() > 0 ? 0 : -1;
    }

    class ItemViewHolder0 extends AbstractViewHolder {

        private View head_layout;
        private TextView title_text;
        private ImageView image_arrow;
        private RecyclerView recycler_view;

        public ItemViewHolder0(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            if (!TextUtils.isEmpty(getCourses().get(position).getCourseName())){
                title_text.setText(getCourses().get(position).getCourseName().trim());
            }
            // Redraws the arrow and nested list from the stored flag on every bind, since a
            // recycled holder may still show another course's files.
            setImage_arrow(position);
            head_layout.setOnClickListener(v -> {
                // Toggles the flag on the course model itself, then redraws only this row.
                getCourses().get(position).setShow(!getCourses().get(position).isShow());
                setImage_arrow(position);
            });
        }

        public ItemViewHolder0 setImage_arrow(int position){
            if (getCourses().get(position).isShow()){
                image_arrow.setBackgroundResource(R.drawable.ic_video_right_close);
                // The nested list is cleared before adding so it holds only this course's files,
                // not leftovers from an earlier bind.
                Objects.requireNonNull((SubCourseMaterialsAdapter) recycler_view.getAdapter()).getFiles().clear();
                Objects.requireNonNull((SubCourseMaterialsAdapter) recycler_view.getAdapter()).getFiles().addAll(getCourses().get(position).getClassFiles());
            }else{
                image_arrow.setBackgroundResource(R.drawable.ic_video_right_open);
                Objects.requireNonNull((SubCourseMaterialsAdapter) recycler_view.getAdapter()).getFiles().clear();
            }
            // The nested adapter is notified in both branches, so collapsing also removes the
            // visible file rows.
            recycler_view.getAdapter().notifyDataSetChanged();
            return this;
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            head_layout = itemView.findViewById(R.id.head_layout);
            title_text = itemView.findViewById(R.id.title_text);
            image_arrow = itemView.findViewById(R.id.image_arrow);
            recycler_view = itemView.findViewById(R.id.recycler_view);
            recycler_view.setLayoutManager(new LinearLayoutManager(context));
            // Each row holder gets its own nested adapter, created once here and reused on every
            // later bind.
            recycler_view.setAdapter(new SubCourseMaterialsAdapter(getContext(),downloadFilesService));
        }
    }

    class DefaultItemViewHolder extends AbstractViewHolder {

        public DefaultItemViewHolder(View itemView) {
            super(itemView);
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
