/*
 * Shows a live stream's chat comments in a scrolling list and adds new ones that outside callers
 * push in. The three entry points (onMessages, addComments and onNotice) all append to the one
 * comment list held by the lazily built ViewHolder. When a context is attached, each then
 * refreshes the adapter and scrolls to the newest item on the UI thread. The views are wired in
 * onActivityCreated, and onResume refreshes the adapter so that comments stored while detached
 * become visible.
 */
package org.almefen.online.ui.live;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Date;
import java.util.List;

import org.almefen.commons.util.DateTimeUtil;
import org.almefen.online.R;
import org.almefen.online.model.Comment;

public class LiveQaaFragment extends Fragment {

    public static LiveQaaFragment newInstance() {
        return new LiveQaaFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_qaa, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setViewModels calls getView(), so it has to run after onCreateView has inflated the
        // layout, which is the case at this point.
        getViewHolder().setViewModels();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Comments stored while no context was attached go into the list without notifying the
        // adapter; this refresh makes them visible.
        getViewHolder().getLiveAdapter().notifyDataSetChanged();
    }


    /**
     * Scrolls to index itemCount - 1. The count check keeps an empty list from asking for position
     * -1. It is only called from inside runOnUiThread blocks.
     */
    private void smoothToLast() {
        if (getViewHolder().getLiveAdapter().getItemCount() > 0) {
            getViewHolder().recyclerView.smoothScrollToPosition(getViewHolder().getLiveAdapter().getItemCount() - 1);
        }
    }


    private ViewHolder viewHolder;

    /**
     * Built on first use, so callers that arrive before the view exists still share the same
     * comment list and adapter that setViewModels later attaches.
     */
    public ViewHolder getViewHolder() {
        if (viewHolder == null) {
            viewHolder = new ViewHolder();
        }
        return viewHolder;
    }

    public void onMessages(List<Comment> elements) {

        // Null or empty batches are ignored, and a batch that arrives with no context attached is
        // dropped rather than stored.
        if (elements != null && elements.size() > 0) {
            if (getContext() == null)
                return;
            // The list is appended and the adapter refreshed together on the UI thread.
            ((Activity) getContext()).runOnUiThread(() -> {
                getViewHolder().getLiveCommentData().getComments().addAll(elements);
                getViewHolder().getLiveAdapter().notifyDataSetChanged();
                smoothToLast();
            });
        }

    }

    /**
     * For a non-null list, unlike onMessages, the comments are still stored when detached, so that
     * onResume shows them later. An empty list still triggers a refresh.
     */
    public void addComments(List<Comment> comments) {
        if (comments != null) {
            if (getContext() != null)
                ((Activity) getContext()).runOnUiThread(() -> {
                    getViewHolder().getLiveCommentData().getComments().addAll(comments);
                    getViewHolder().getLiveAdapter().notifyDataSetChanged();
                    smoothToLast();
                });
            else
                getViewHolder().getLiveCommentData().getComments().addAll(comments);
        }
    }


    public void onNotice(String id, String modifierDisplayName, String roleId, String photoId, String content, String photoPath, String creatorDisplayName, String talkType, String teacherType) {
        // Holding the fragment lock serialises concurrent notices; with a context attached the
        // append itself runs on the UI thread.
        synchronized (this) {
            Comment comment = new Comment();
            // Integer.valueOf(talkType) is outside the try, so a null or non-numeric talkType
            // throws out of onNotice and no comment is added.
            comment.setId(id).setModifierDisplayName(modifierDisplayName).setRoleId(roleId).setPhotoId(photoId).setContent(content).setPhotoPath(photoPath).setCreatorDisplayName(creatorDisplayName).setTalkType(Integer.valueOf(talkType));
            try {
                // A bad teacherType is only logged, and the comment is still added with its
                // teacher type left unset.
                comment.setTeacherType(Integer.valueOf(teacherType));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The modify time is stamped with the current time when the notice is received.
            comment.setModifyTime(DateTimeUtil.formatYYMMDDHHMMSS(new Date().toString()));
            if (getContext() != null) {
                ((Activity) getContext()).runOnUiThread(() -> {
                    getViewHolder().getLiveCommentData().getComments().add(comment);
                    getViewHolder().getLiveAdapter().notifyDataSetChanged();
                    smoothToLast();
                });
            } else {
                getViewHolder().getLiveCommentData().getComments().add(comment);
            }
        }
    }

    /**
     * Holds the views, the adapter and the comment data. The adapter is built over the same
     * LiveCommentData object that the append methods change, so changes to that list are what the
     * adapter renders.
     */
    private class ViewHolder {

        private LiveAdapter liveAdapter;

        public LiveCommentData getLiveCommentData() {
            if (liveCommentData == null) {
                liveCommentData = new LiveCommentData();
            }
            return liveCommentData;
        }

        private LiveCommentData liveCommentData;

        private SmartRefreshLayout refreshLayout;

        private RecyclerView recyclerView;

        private void setViewModels() {
            refreshLayout = getView().findViewById(R.id.refresh_layout);
            recyclerView = getView().findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(getLiveAdapter());

        }

        public LiveAdapter getLiveAdapter() {
            if (liveAdapter == null) {
                liveAdapter = new LiveAdapter(getContext(), getLiveCommentData());
            }
            return liveAdapter;
        }

    }

}
