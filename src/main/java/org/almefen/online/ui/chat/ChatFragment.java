/*
 * Shows a chat screen from the fragment_chat layout and makes its contacts entry open the contacts
 * screen for a result, tagged with the ACTIVITY_CONTACTS request code. The click handler is
 * attached by a lazily built inner holder once the host activity has been created.
 */
package org.almefen.online.ui.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.netease.nim.uikit.common.contact.ContactsActivity;

import org.almefen.commons.util.ActivityCode;
import org.almefen.online.R;

public class ChatFragment extends Fragment {
    private ViewHolder viewHolder;

    public static ChatFragment newInstance(){
        return new ChatFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat,container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has returned the inflated layout, so getView() inside
        // setViewModels is non-null here.
        getViewHolder().setViewModels();
    }

    /**
     * Builds the holder on first call and returns that same instance on every later call.
     */
    public ViewHolder getViewHolder() {
        if(viewHolder==null)
            viewHolder=new ViewHolder();
        return viewHolder;
    }

    private class ViewHolder{

        /**
         * Needs the fragment's view to exist, because findViewById is called on getView().
         */
        private void setViewModels() {
            // Plain browsing: no message to forward.
            getView().findViewById(R.id.tv_contacts).setOnClickListener(v ->
                    ContactsActivity.startContactsActivityForResult(getActivity(), null, ActivityCode.ACTIVITY_CONTACTS));
        }
    }
}
