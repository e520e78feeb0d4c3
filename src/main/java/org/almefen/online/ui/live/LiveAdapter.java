/*
 * Renders the live chat list from a LiveCommentData's comments. getItemViewType turns each
 * comment's isSHow flag into view type 1 (full row) or -1 (empty row), and onCreateViewHolder
 * picks the holder by that type. onBindViewHolder then lets the holder bind itself.
 * ItemViewHolder0 adds a role suffix to the author name, URL-decodes it, trims the timestamp, and
 * runs the name and content through SmileyParser for emoji spans. The adapter reads the same list
 * the fragment changes, so changes show only after notifyDataSetChanged.
 */
package org.almefen.online.ui.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrozo.expressionlib.expression.SmileyParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.online.R;
import org.almefen.online.model.Comment;

public class LiveAdapter extends RecyclerView.Adapter<AbstractViewHolder> {
    private Context context;

    private LiveCommentData commentData;
    /**
     * One parser, built in the constructor, is shared by every row this adapter binds.
     */
    private final SmileyParser mParser;

    public LiveAdapter(Context context, LiveCommentData commentData) {
        this.context = context;
        this.commentData = commentData;
        this.mParser = new SmileyParser(getContext());
    }

    public Context getContext() {
        return context;
    }

    public LiveCommentData getCommentData() {
        return commentData;
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 可见的评论使用完整布局，被屏蔽的评论使用空布局
        if (viewType == 1) {
            return new ItemViewHolder0(LayoutInflater.from(getContext()).inflate(R.layout.item_live_comment_0, parent, false));
        }
        return new ItemViewHolder1(LayoutInflater.from(getContext()).inflate(R.layout.item_live_comment_1, parent, false));
    }

    @Override
    public void onBindViewHolder(AbstractViewHolder holder, int position) {
        // Both inner holders override this method, so the binding logic lives in the holder, not
        // the adapter.
        holder.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // Hidden comments still count here; they are given an empty row instead of being left out,
        // so positions match list indexes.
        return getCommentData().getComments().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than 1 falls through to ItemViewHolder1. For example, a comment with
        // isSHow false returns -1 and gets the empty layout.
        if (getCommentData().getComments().get(position).isSHow()) {
            return 1;
        }
        return -1;
    }

    /**
     * Binds nothing; it only occupies the position of a hidden comment.
     */
    class ItemViewHolder1 extends AbstractViewHolder {

        public ItemViewHolder1(View itemView) {
            super(itemView);
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder view, int position) {
            super.onBindViewHolder(view, position);

        }
    }

    class ItemViewHolder0 extends AbstractViewHolder {
        private TextView user_name;
        private TextView time;
        private TextView comment;

        public ItemViewHolder0(View itemView) {
            super(itemView);
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            user_name = itemView.findViewById(R.id.user_name);
            time = itemView.findViewById(R.id.time);
            comment = itemView.findViewById(R.id.comment);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder view, int position) {
            super.onBindViewHolder(view, position);
            String uName = commentData.getComments().get(position).getModifierDisplayName();
            // teacherType 1, 2 and 4 append the lecturer, assistant and class-teacher suffixes.
            // Any other value leaves the name as it is.
            switch (commentData.getComments().get(position).getTeacherType()) {
                case 1:
                    uName += "(讲师)";
                    break;
                case 2:
                    uName += "(助教)";
                    break;
                case 4:
                    uName += "(班主任)";
                    break;
            }
            try {
                // Names are URL-decoded, so "a%20b" or "a+b" shows as "a b". A stray "%" makes
                // decode throw IllegalArgumentException, and the undecoded name is shown instead.
                user_name.setText(mParser.addSmileySpans(URLDecoder.decode(uName == null ? "" : uName, "UTF-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                user_name.setText(mParser.addSmileySpans(uName));
            }


            try {
                if (commentData.getComments().get(position).getModifyTime() != null
                        && !TextUtils.isEmpty(commentData.getComments().get(position).getModifyTime())) {
                    // Long ISO-style stamps keep their first 19 characters with T turned into a
                    // space. For example, "yyyy-MM-ddTHH:mm:ss.SSS" becomes "yyyy-MM-dd HH:mm:ss";
                    // shorter values are shown unchanged.
                    if (commentData.getComments().get(position).getModifyTime().length() >= 19) {
                        time.setText(commentData.getComments().get(position).getModifyTime().substring(0, 19).replace("T", " "));
                    } else {
                        time.setText(commentData.getComments().get(position).getModifyTime());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Content is not URL-decoded, unlike the name; only emoji spans are added.
            comment.setText(mParser.addSmileySpans(commentData.getComments().get(position).getContent()));
        }
    }
}
