/*
 * Shows a list of lives in a horizontal RecyclerView, sorted by start time. setLives copies the
 * sorted data into the fragment's own list, and the adapter is built on that same list, so a
 * notify is enough to show new data. The views are looked up in onActivityCreated, and the layout
 * manager and adapter are attached in onResume, which skips any step already done.
 */
package org.almefen.online.ui.main.study;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.almefen.commons.util.DateTimeUtil;
import org.almefen.net.response.LiveResponseBody;
import org.almefen.online.R;

public class StudyLiveFragment extends Fragment {

    private ViewHolder viewHolder;
    private List<LiveResponseBody.Live> lives;

    public static StudyLiveFragment newInstance() {
        return new StudyLiveFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // drop saved child fragment state before restoring
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }

        // The removal must come before super.onCreate, because that is where the bundle is read.
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_study_live, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so the getView() call inside setViewModels finds the
        // inflated layout.
        getViewHolder().setViewModels();
    }

    @Override
    public void onResume() {
        super.onResume();
        getViewHolder().onResume();
    }


    private List<LiveResponseBody.Live> getLives() {
        if (lives == null) {
            lives = new ArrayList<>();
        }

        return lives;
    }

    /**
     * Clears and refills the list instead of replacing it, because the adapter holds the same list
     * object. The given list is itself sorted in place before its items are copied, and null just
     * empties the rows.
     */
    public StudyLiveFragment setLives(List<LiveResponseBody.Live> lives) {
        getLives().clear();
        if (lives != null) {
            getLives().addAll(sort(lives));
        }

        if (getViewHolder().getAdapter() != null) {
            getViewHolder().getAdapter().notifyDataSetChanged();
        }

        return this;
    }

    /**
     * Groups the RecyclerView and its adapter; it is not a RecyclerView.ViewHolder.
     */
    private class ViewHolder {

        private RecyclerView recyclerView;

        private StudyPageLiveItemAdapter adapter;


        private void setViewModels() {
            recyclerView = getView().findViewById(R.id.recycler_view);
            recyclerView.setNestedScrollingEnabled(false);
        }


        public void onResume() {
            // Does nothing until the fragment is attached and setViewModels has found the
            // RecyclerView.
            if (getContext() == null || recyclerView == null) {
                return;
            }

                if (recyclerView.getLayoutManager() == null) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

                }

                // The adapter may have been built by setLives before attachment, when getContext()
                // was null, so the current context is passed on every resume.
                getAdapter().setContext(getContext());
                // The first resume attaches the adapter, and later resumes only refresh it.
                if (recyclerView.getAdapter() == null) {
                    recyclerView.setAdapter(getAdapter());
                } else {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }

        }

        public StudyPageLiveItemAdapter getAdapter() {
            if (adapter == null) {
                adapter = new StudyPageLiveItemAdapter(getContext(), getLives());
            }
            return adapter;
        }
    }

    private ViewHolder getViewHolder() {
        if (viewHolder == null) {
            viewHolder = new ViewHolder();
        }
        return viewHolder;
    }

    /**
     * Orders lives by ascending parsed start time, placing null lives and lives without a start
     * time first; the given list is sorted and then returned.
     */
    private List<LiveResponseBody.Live> sort(List<LiveResponseBody.Live> data) {
        Collections.sort(data, (o1, o2) -> {
            if (o1 == null || o1.getStartTime() == null) {
                return -1;
            }
            if (o2 == null || o2.getStartTime() == null) {
                return 1;
            }

            if (DateTimeUtil.dateToLong(DateTimeUtil.getDate(o1.getStartTime())) > DateTimeUtil.dateToLong(DateTimeUtil.getDate(o2.getStartTime()))) {
                return 1;
            } else if (DateTimeUtil.dateToLong(DateTimeUtil.getDate(o1.getStartTime())) == DateTimeUtil.dateToLong(DateTimeUtil.getDate(o2.getStartTime()))) {
                return 0;
            } else {
                return -1;
            }
        });


        return data;
    }
}
