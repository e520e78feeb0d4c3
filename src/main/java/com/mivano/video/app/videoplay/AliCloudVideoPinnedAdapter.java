/*
 * Adapter that feeds a PinnedSectionListView with one flat list of rows: SectionItem headers,
 * which stay pinned, and course nodes, each showing its index, duration in minutes and name. A
 * node row is highlighted when its video id matches the video stored through setVideo. Tapping a
 * node with supplier id 3 runs a chapter detail request, then a replay SDK login, then opens
 * CcReplayActivity. Tapping any other node hands its video to the registered
 * OnPalyerClickListener. The SDK path casts the context to Activity, and all rows share one
 * click-debounce timestamp.
 */
package com.mivano.video.app.videoplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivano.video.R;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLiveInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bokecc.video.ui.replay.activity.CcReplayActivity;

import de.halfbit.pinnedsection.PinnedSectionListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.almefen.commons.util.DateTimeUtil;
import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.ToastUtils;
import org.almefen.commons.util.VCProgressDialog;
import org.almefen.net.HttpRequest;
import org.almefen.net.request.VideoDeatilRequestBody;
import org.almefen.net.response.AliCloudPlayItem;
import org.almefen.net.response.VideoDetailResponseBody;
import org.almefen.net.response.VideoResponseBody;
import org.almefen.net.retrofit.Request;
import org.almefen.net.util.JsonUtils;

/**
 * Adapter rows are read straight from items. Callers edit the row list through getItems, because
 * the adapter never copies or replaces it.
 */
public class AliCloudVideoPinnedAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * Holds SectionItem headers and NodesBean rows mixed in display order. getView chooses a
     * layout and holder by checking the row's runtime class.
     */
    private List<AliCloudPlayItem> items = new ArrayList<>();

    private Context context;

    private OnPalyerClickListener onPalyerClickListener;

    /**
     * Holds at most one entry, under the key "select_video". Every row compares its own video id
     * against it to decide whether to draw the playing state.
     */
    private Map<String, VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean.VideoBean> seelectedMap = new HashMap<>();
    
    /**
     * Shared by every row's click listener. A tap on any row within 500 ms of the last accepted
     * tap on any row is ignored.
     */
    private long lastClickTime = 0;

    private static final int FAST_CLICK_DELAY_TIME = 500;   // 快速点击间隔

    /**
     * The live-replay path casts this context to Activity to post work to the UI thread and to
     * start the replay screen, so it must be an Activity there.
     */
    public AliCloudVideoPinnedAdapter(Context context) {
        this.context = context;
    }

    /**
     * 此类定义了ListView子选项的显示放置
     */
    public static class SectionItem extends AliCloudPlayItem {

        private String text = "";

        private int videoSize = 0;

        /**
         * Shown in the header subtitle as the lesson count.
         */
        private int videoTime = 0;

        public String getText() {
            return text;
        }

        public SectionItem(String text, int videoSize, int videoTime) {
            // SECTION marks this row as a section header, which isPinnedViewType treats as pinned.
            super(SECTION);
            this.text = text;
            this.videoSize = videoSize;
            this.videoTime = videoTime;
        }

        /**
         * Each setter returns this, so several fields can be changed in one chained call.
         */
        public SectionItem setText(String text) {
            this.text = text;
            return this;
        }

        public int getVideoSize() {
            return videoSize;
        }

        public SectionItem setVideoSize(int videoSize) {
            this.videoSize = videoSize;
            return this;
        }

        public double getVideoTime() {
            return videoTime;
        }

        public SectionItem setVideoTime(int videoTime) {
            this.videoTime = videoTime;
            return this;
        }
    }

    /**
     * Returns the adapter's own backing list, not a copy, so changes show on the next getView.
     */
    public List<AliCloudPlayItem> getItems() {
        return items;
    }

    /**
     * setViews looks up the child views once, when a row is inflated. getView fills them again on
     * each bind, including when the row is recycled.
     */
    private abstract class ViewHolder {
        abstract void getView(int position, View convertView, ViewGroup parent);

        abstract void setViews(View convertView);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Only records the selection. Rows pick up the new highlight the next time they are bound, and
     * the return value allows chaining.
     */
    public AliCloudVideoPinnedAdapter setVideo(VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean.VideoBean video) {
        seelectedMap.put("select_video", video);
        return this;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AliCloudPlayItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new row is inflated from the layout for its class, and its holder is stored in the view
     * tag. A recycled row reuses that tag's holder. This works only because getItemViewType keeps
     * headers and nodes in separate recycle pools, so a header holder never receives a node
     * position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            if (items.get(position) instanceof SectionItem) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_alicloud_section, null);
                viewHolder = new SectionViewHolder();
                viewHolder.setViews(convertView);
            } else if (items.get(position) instanceof VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_alicoud_item, null);
                viewHolder = new ItemViewHolder();
                viewHolder.setViews(convertView);
            }

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A recycled view whose tag holds no holder is returned unchanged.
        if (viewHolder != null) {
            viewHolder.getView(position, convertView, parent);
        }
        return convertView;
    }

    /**
     * BaseAdapter requires every value returned by getItemViewType to fall within 0 to this count
     * minus one. The item type values must therefore stay within that range.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        AliCloudPlayItem item = getItem(position);
        // The type comes from the item itself, so headers report SECTION and are pinned by
        // isItemViewTypePinned.
        return item.type;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == AliCloudPlayItem.SECTION;
    }

    /**
     * Section Holder
     */
    private class SectionViewHolder extends ViewHolder {

        private TextView tv_title;

        private TextView tv_subtitle;

        @Override
        void getView(int position, View convertView, ViewGroup parent) {
            // A null row keeps whatever text the recycled header last showed.
            if (items.get(position) != null) {
                AliCloudPlayItem item = items.get(position);
                if (item instanceof SectionItem) {
                    SectionItem sectionItem = (SectionItem) item;
                    tv_title.setText(sectionItem.getText());
                    // The header subtitle shows the section's videoTime as the lesson total.
                    tv_subtitle.setText("共" + sectionItem.getVideoTime() + "课时");
                }
            }
        }

        @Override
        void setViews(View convertView) {
            tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            tv_subtitle = (TextView) convertView.findViewById(R.id.tv_sub_title);
        }
    }

    /**
     * Item Holder
     */
    private class ItemViewHolder extends ViewHolder {

        private TextView tv_sub_title;
        private TextView tv_title;
        private TextView tv_number;
        private LinearLayout ll_player;
        private ImageView play_state;

        @Override
        void getView(int position, View convertView, ViewGroup parent) {
            if (getItems().get(position) != null) {
                VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean node = (VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean) getItems().get(position);
                // The id comparison here ignores case. The click handler below uses equals
                // instead. Nodes without a video, or no selection at all, fall to the grey pause
                // style.
                if (seelectedMap.get("select_video") != null && node.getVideo() != null && node.getVideo().getId().equalsIgnoreCase(seelectedMap.get("select_video").getId())) {
                    play_state.setBackgroundResource(R.drawable.alive_ic_playing);
                    tv_title.setTextColor(getContext().getResources().getColor(R.color.ColorBlue0));
                    tv_sub_title.setTextColor(getContext().getResources().getColor(R.color.ColorBlue0));
                } else {
                    play_state.setBackgroundResource(R.drawable.alive_ic_pause);
                    tv_title.setTextColor(getContext().getResources().getColor(R.color.alivc_999));
                    tv_sub_title.setTextColor(getContext().getResources().getColor(R.color.alivc_999));
                }
                // Whole minutes come from integer division. For example, 125 seconds shows as 2分钟,
                // and anything under 60 seconds shows as 0. Supplier 3 nodes read the CC record
                // length. Other nodes read the video's seconds, and a missing source leaves 0.
                int minute = 0;
                if (node.getSupplierId() == 3) {
                    if (node.getBokeCC() != null) {
                        minute = node.getBokeCC().getCcRecordSeconds() / 60;
                    }
                } else {
                    if (node.getVideo() != null)
                        minute = node.getVideo().getSeconds() / 60;
                }
                tv_sub_title.setText(minute + "分钟");
                tv_title.setText(JsonUtils.jsonVal(node.getName()));

                int no = node.getIndex();
                // The index is padded to two digits. For example, 7 becomes "07" and 12 stays
                // "12".
                if (no < 10) {
                    tv_number.setText("0" + no);
                } else {
                    tv_number.setText("" + no);
                }
                // The listener is set again on every bind, so a recycled row always acts on the
                // node now shown rather than the one it held before.
                ll_player.setOnClickListener(v -> {
                    if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();
                    // Supplier 3 nodes take the replay login path. All other suppliers go to the
                    // player listener.
                    if (node.getSupplierId() == 3) {
                        // 直播视频
                        if (node.getBokeCC() != null) {
                            // The chapter name is passed as model_name and the node id as
                            // chapterId, which the detail request requires.
                            requesForLiveInfo(node.getBokeCC().getStudyPlanArrangeId(), node.getChapterName(), node.getName(), node.getBokeCC().getCourseHistoryId(), node.getId());
                        }
                    } else {
                        // Tapping the video that is already selected does nothing, so the player
                        // is not restarted.
                        if (seelectedMap.get("select_video") != null && node.getVideo() != null && seelectedMap.get("select_video").getId().equals(node.getVideo().getId())) {
                            return;
                        }
                        // The purchase record id is read from the stored currentClass JSON. It
                        // stays an empty string when the user has no current class.
                        String currentClass = SharedPreference.getUserInfo(getContext()).getCurrentClass();
                        String purchRecordId = "";
                        if (!TextUtils.isEmpty(currentClass)) {
                            purchRecordId = JsonUtils.getJSONObjectKeyVal(currentClass, "purchaseRecordId");
                        }
                        // The node's own VideoBean is changed, setting the chapter id to the node
                        // id and adding the purchase record, before it is handed to the listener.
                        // Nothing happens when no listener is registered or the node has no video.
                        if (node.getVideo() != null && onPalyerClickListener != null) {
                            node.getVideo().setChapterId(node.getId());
                            node.getVideo().setPurchRecordId(purchRecordId);
                            onPalyerClickListener.palyerClick(node.getVideo());
                        }
                    }
                });
            }
        }

        @Override
        void setViews(View convertView) {
            tv_sub_title = (TextView) convertView.findViewById(R.id.tv_sub_title);
            tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            ll_player = (LinearLayout) convertView.findViewById(R.id.ll_player);
            play_state = (ImageView) convertView.findViewById(R.id.play_state);
        }

        /**
         * An empty chapterId ends the method before any request or dialog. Otherwise a signed
         * detail request runs, and on success loginCC continues on the UI thread.
         */
        private void requesForLiveInfo(String planArrangeId, String model_name, String nodeName, String historyId, String chapterId) {
            if (TextUtils.isEmpty(chapterId)) return;
            VideoDeatilRequestBody.Builder builder = new VideoDeatilRequestBody.Builder();
            // sign runs after the chapter id is set. The clientId, stamp and sign headers below
            // are all read back from this same builder.
            builder.setChapterId(chapterId).sign();
            Map headMap = new HashMap<>();
            try {
                headMap.put("clientId", builder.getClientId());
                headMap.put("stamp", builder.getStamp() + "");
                headMap.put("sign", builder.getSign());
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.i("tag", headMap.toString());
            try {
                VCProgressDialog.show(getContext(), "");
                // JsonUtils.getHeaderMap adds the signature headers to the request's headers.
                // onResponse closes the progress dialog opened just above.
                HttpRequest.videoDetail(JsonUtils.getHeaderMap(getContext(), headMap), builder.getChapterId(), new Request.ResultCakllBack<String>(getContext()) {
                    @Override
                    public void success(String t) {
                        VideoDetailResponseBody videoDetailResponseBody = JsonUtils.json2Object(t, VideoDetailResponseBody.class);
                        ((Activity) context).runOnUiThread(() -> loginCC(videoDetailResponseBody.getResult(), model_name, nodeName, planArrangeId, historyId, chapterId));
                    }

                    @Override
                    public void onResponse(String s) {
                        ((Activity) context).runOnUiThread(VCProgressDialog::dismiss);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // If the request cannot be sent, the dialog shown above is closed here so it does
                // not stay on screen.
                VCProgressDialog.getProgressDialog().dismiss();
            }
        }

        /**
         * Does nothing unless the detail result holds an item with CC data. It fills the SDK login
         * info from that data, then logs in.
         */
        private void loginCC(VideoDetailResponseBody.ResultBean bokeCCBean, String model_name, String nodeName, String planArrangeId, String historyId, String chapterId) {
            if (bokeCCBean != null && bokeCCBean.getItem() != null && bokeCCBean.getItem().getBokeCC() != null) {
                ReplayLoginInfo replayLoginInfo = new ReplayLoginInfo();
                replayLoginInfo.setUserId(bokeCCBean.getItem().getBokeCC().getCcUserId());
                replayLoginInfo.setRoomId(bokeCCBean.getItem().getBokeCC().getCcRoomId());
                replayLoginInfo.setRecordId(bokeCCBean.getItem().getBokeCC().getCcRecordsId());
                replayLoginInfo.setLiveId(bokeCCBean.getItem().getBokeCC().getCcLiveId());
                try {
                    // Integer.valueOf succeeds only for numeric names, which then get a "·"
                    // suffix. For example, "0012" becomes "12·". Any other name throws
                    // NumberFormatException and is used unchanged by the catch.
                    replayLoginInfo.setViewerName(Integer.valueOf(SharedPreference.getUserInfo(getContext()).getFull_name()) + "·");
                } catch (Exception e) {
                    replayLoginInfo.setViewerName(SharedPreference.getUserInfo(getContext()).getFull_name());
                }
                // The viewer token is the result's liveId, not the CC live id set above.
                replayLoginInfo.setViewerToken(bokeCCBean.getLiveId());
                VCProgressDialog.show(getContext(), "");
                // The login listener must be registered before startLogin. Both callbacks switch
                // to the UI thread before touching the dialog or views.
                DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {
                    @Override
                    public void onException(DWLiveException dwLiveException) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                VCProgressDialog.dismiss();
                                ToastUtils.show(context, dwLiveException.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onLogin(TemplateInfo templateInfo) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                VCProgressDialog.dismiss();
                                ReplayLiveInfo replayLiveInfo = DWLiveReplay.getInstance().getReplayLiveInfo();
                                // 初始化直播间数据
                                if (replayLiveInfo != null) {
                                    // The static start time is set before the replay screen opens.
                                    // Nothing opens when the SDK returns no replay info.
                                    DateTimeUtil.liveStartTime = replayLiveInfo.getStartTime();
                                    Intent intent = new Intent(getContext(), CcReplayActivity.class);
                                    intent.putExtra("node_name", nodeName).putExtra("model_name", model_name);
                                    String currentClass = SharedPreference.getUserInfo(getContext()).getCurrentClass();
                                    String purchRecordId = "";
                                    if (!TextUtils.isEmpty(currentClass)) {
                                        purchRecordId = JsonUtils.getJSONObjectKeyVal(currentClass, "purchaseRecordId");
                                    }
                                    // The detail bean collects the purchase record, history,
                                    // chapter and plan ids, then travels to the replay screen as
                                    // one intent extra.
                                    bokeCCBean.setPurchRecordId(purchRecordId);
                                    bokeCCBean.setCourseHistoryId(historyId);
                                    bokeCCBean.setChapterId(chapterId);
                                    bokeCCBean.setStudyPlanArrangeId(planArrangeId);
                                    intent.putExtra("bokeCCBean", bokeCCBean);
                                    context.startActivity(intent);
                                }
                            }
                        });
                    }
                }, replayLoginInfo);
                // Starts the login configured by setLoginParams. The result arrives through
                // onLogin or onException.
                DWLiveReplay.getInstance().startLogin();
            }
        }
    }

    /**
     * Returns this for chaining. Passing null is allowed, and non-supplier-3 taps then do nothing.
     */
    public AliCloudVideoPinnedAdapter setOnPalyerClickListener(OnPalyerClickListener mOnPalyerClickListener) {
        this.onPalyerClickListener = mOnPalyerClickListener;
        return this;
    }

    public interface OnPalyerClickListener {
        /**
         * Called only for nodes with supplier id other than 3. The VideoBean it receives already
         * carries its node's id as chapter id and the current purchase record id.
         */
        void palyerClick(VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean.VideoBean video);

    }

}
