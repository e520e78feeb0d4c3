/*
 * Feeds a RecyclerView whose first row is a banner carousel with a category grid, whose second row
 * is a subtitle, and whose remaining rows are one card per goods item read from a shared
 * HomeSubData. getItemViewType maps each position to a negative type, and onCreateViewHolder
 * inflates the matching holder. onBindViewHolder then hands binding to that holder, which reads
 * HomeSubData through the enclosing adapter. The banner holder owns a Timer that posts to its
 * Handler every six seconds to advance the pager. The adapter keeps the last created banner holder
 * so that destroyTime can stop its timer and drop pending messages.
 */
package org.almefen.online.ui.main.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.commons.util.WindowUtil;
import org.almefen.commons.view.banner.BannerViewPager;
import org.almefen.net.response.BannerResponseBody;
import org.almefen.net.response.HomeSubResponseBody;
import org.almefen.online.R;
import org.almefen.online.ui.classinfo.ClassInformationActivity;

/**
 * Holds no rows of its own: HomeSubData is kept by reference, so counts and rows reflect whatever
 * that shared object holds when RecyclerView next asks.
 */
public class HomeSubAdapter extends RecyclerView.Adapter<AbstractViewHolder> {

    private Context context;

    private HomeSubData homeSubData;

    public HomeSubAdapter(Context context, HomeSubData homeSubData) {
        this.context = context;
        this.homeSubData = homeSubData;
    }

    @SuppressLint("ClickableViewAccessibility")
    @NonNull
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AbstractViewHolder holder;
        switch (viewType) {
            case -1://轮播
                holder = new BannerItemViewHolder(LayoutInflater.from(getContext())
                        .inflate(R.layout.item_home_sub_banner, parent, false));
                // Only the banner holder is remembered in the adapter-level holder field, and each
                // new banner holder replaces the previous one, so destroyTime reaches the most
                // recently created one.
                this.holder = holder;
                break;
            case -2://二级标题
                holder = new SubTitleItemViewHolder(LayoutInflater.from(getContext())
                        .inflate(R.layout.item_home_sub_subtitle, parent, false));
                break;
            case -3:
                holder = new ClassViewHolder(LayoutInflater.from(getContext())
                        .inflate(R.layout.item_home_sub_class, parent, false));
                break;
            default:
                holder = new DefaultViewHolder(LayoutInflater.from(getContext())
                        .inflate(R.layout.item_home_sub_default, parent, false));
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position) {
        // Binding is delegated: each holder type overrides onBindViewHolder and reads its own row
        // from HomeSubData by position.
        holder.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Types are fixed by position. With 3 goods, position 0 gives -1 (banner) and 1 gives -2
        // (subtitle). Positions 2 to 4 give -3 (goods at list index position minus 2), and any
        // position past that falls to 0 and the default layout.
        if (position == 0) {
            return -1;
        } else if (position == 1) {
            return -2;
        } else if (position - 2 < getHomeSubData().getList().size()) {
            return -3;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        // Until requestState equals 1 there are no rows at all, banner included; after that the
        // count is the goods plus the two header rows, so 20 goods give 22.
        if (getHomeSubData().getRequestState() == 1) {
            return getHomeSubData().getList().size() + 2;
        } else {
            return 0;
        }
    }


    private Context getContext() {
        return context;
    }

    private HomeSubData getHomeSubData() {
        return homeSubData;
    }

    class DefaultViewHolder extends AbstractViewHolder {
        private DefaultViewHolder(View itemView) {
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

    class SubTitleItemViewHolder extends AbstractViewHolder {

        private TextView ll_subtitle;

        private SubTitleItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // Hiding is paired with a zero height so the row takes no space, and showing restores
            // wrap_content; the cast needs the subtitle's parent in the layout to be a
            // LinearLayout.
            if (getHomeSubData().isShowBanner()) {
                ll_subtitle.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_subtitle.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ll_subtitle.setLayoutParams(layoutParams);
            } else {
                ll_subtitle.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_subtitle.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = 0;
                ll_subtitle.setLayoutParams(layoutParams);
            }
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            ll_subtitle = itemView.findViewById(R.id.ll_subtitle);

        }
    }

    /**
     * Stays null until a banner row is created, and in that case destroyTime does nothing.
     */
    AbstractViewHolder holder = null;

    /**
     * Stops auto-advance. The Timer and its task are cancelled and nulled because a cancelled
     * Timer or TimerTask cannot be scheduled again, so the next bind's getTimer builds fresh ones.
     * Removing all handler messages drops an advance that was already posted but not yet handled.
     */
    public void destroyTime() {
        if(holder==null){
            return;
        }
        if(((BannerItemViewHolder)holder).timer!=null){
            ((BannerItemViewHolder)holder).timer.cancel();
            ((BannerItemViewHolder)holder).timer = null;
        }
        if(((BannerItemViewHolder)holder).imageTimerTask !=null){
            ((BannerItemViewHolder)holder).imageTimerTask.cancel();
            ((BannerItemViewHolder)holder).imageTimerTask = null;
        }
        if(((BannerItemViewHolder)holder).handler !=null){
            ((BannerItemViewHolder)holder).handler.removeCallbacksAndMessages(null);
        }
    }

    class BannerItemViewHolder extends AbstractViewHolder {

        private BannerViewPager home_banner;
        private LinearLayout home_point_viewGroup;
        /**
         * Auto-advance delay and period in milliseconds, both passed by getTimer: the first step
         * comes after 6 seconds, then one every 6 seconds.
         */
        private int changeTieme = 6 * 1000;
        /**
         * Cleared by the pager's touch listener while a finger is down; the timer task skips
         * posting while it is false.
         */
        private boolean theContinue = true;
        /**
         * Set once dots have been added, so later setups clear the old dots first instead of
         * appending a second set.
         */
        private boolean addPointFlag = false;
        private RelativeLayout rl_banner;
        private RecyclerView recy_home_title;

        private BannerItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // With no banners, the row is hidden, the banner area shrinks to a 10dp strip across
            // the window, and the category grid is hidden too.
            if (getHomeSubData().getBanners().size() ==0){
                itemView.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_banner.getLayoutParams();
                layoutParams.width = WindowUtil.getWindowWidth(getContext());
                layoutParams.height = WindowUtil.dip2px(context,10.0F);

                rl_banner.setLayoutParams(layoutParams);
                recy_home_title.setVisibility(View.GONE);//中间各分类按钮
            }else{
                recy_home_title.setVisibility(View.VISIBLE);
                // A new four-column grid and title adapter are built on each bind, fed from the
                // same HomeSubData.
                recy_home_title.setLayoutManager(new GridLayoutManager(getContext(),4));
                HomeTitleAdapter adapter = new HomeTitleAdapter(context,homeSubData);//中间各分类按钮
                recy_home_title.setAdapter(adapter);
                recy_home_title.setNestedScrollingEnabled(false);
                Log.i("tag","banner size: "+getHomeSubData().getBanners().size());
                itemView.setVisibility(View.VISIBLE);
                setupTheSecondJazziness(BannerViewPager.TransitionEffect.Standard, getHomeSubData().getBanners());//轮播
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_banner.getLayoutParams();
                layoutParams.width = WindowUtil.getWindowWidth(getContext());
                // The banner height keeps a 140:360 ratio to the window width, so 1080 px wide
                // gives 1080*140/360 = 420 px.
                layoutParams.height = WindowUtil.getWindowWidth(getContext())*140/360;
                rl_banner.setLayoutParams(layoutParams);

                // Starts the six-second timer only if none exists, so repeated binds do not stack
                // timers.
                getTimer();
            }
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            home_banner = itemView.findViewById(R.id.home_banner);
            rl_banner = itemView.findViewById(R.id.rl_banner);
            recy_home_title = itemView.findViewById(R.id.recy_home_title);
            recy_home_title.setNestedScrollingEnabled(false);
            home_point_viewGroup = itemView.findViewById(R.id.home_point_viewGroup);
        }

        private void setupTheSecondJazziness(BannerViewPager.TransitionEffect jazzy, List<BannerResponseBody.Banner> images) {
            // With no images nothing is set up, not even the touch listener.
            if (images == null || images.size() == 0) return;
            home_banner.setOnTouchListener((v, event) -> {
                // Any touch other than ACTION_UP or ACTION_CANCEL pauses auto-advance until the
                // finger lifts or the gesture is cancelled.
                // Returning false leaves the pager free to handle the swipe itself.
                theContinue = event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL;
                return false;
            });
            // One dot per image; the first starts active to match the first page.
            tips = new ImageView[images.size()];
            if (addPointFlag) {
                home_point_viewGroup.removeAllViews();
            }
            for (int i = 0; i < tips.length; i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(5, 5));
                tips[i] = imageView;
                if (i == 0) {
                    tips[i].setBackgroundResource(R.drawable.banner_dot_bg_active);
                } else {
                    tips[i].setBackgroundResource(R.drawable.banner_dot_bg);
                }
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                linearLayoutParams.leftMargin = 10;
                linearLayoutParams.rightMargin = 10;
                home_point_viewGroup.addView(imageView, linearLayoutParams);
                addPointFlag = true;
            }
            // A single image gets no paging and invisible dots, which still keep their space,
            // unlike GONE.
            if (tips.length == 1) {
                home_point_viewGroup.setVisibility(View.INVISIBLE);
                home_banner.setPagingEnabled(false);
            } else {
                home_point_viewGroup.setVisibility(View.VISIBLE);
                home_banner.setPagingEnabled(true);
            }

            BannerViewPagerAdapter jazzyPagerAdapter = new BannerViewPagerAdapter(home_banner, getContext(), images);//轮播
            home_banner.setAdapter(jazzyPagerAdapter);
            home_banner.setRemainder(images.size());
            home_banner.setTransitionEffect(jazzy);
            // The listener receives the same images and dots array built above.
            home_banner.addOnPageChangeListener(new JazzyPagerlistener(images, tips));
        }

        private ImageView[] tips;
        private Timer timer;

        private Timer getTimer() {
            // Created lazily, and getImageTimerTask supplies its single task, so both are rebuilt
            // together only after destroyTime nulls them.
            if (timer == null) {
                timer = new Timer();
                timer.scheduleAtFixedRate(getImageTimerTask(), changeTieme, changeTieme);
            }
            return timer;
        }

        private ImageTimerTask imageTimerTask;

        /**
         * Runs on the Timer's own thread, so it touches no views and only posts message 2 for the
         * handler to act on.
         */
        private class ImageTimerTask extends TimerTask {
            int type;

            public ImageTimerTask(int type) {
                this.type = type;
            }

            @Override
            public void run() {
                // Type 2 is the only type constructed, through getImageTimerTask. Posting is
                // skipped while the pager is touched or when exactly one banner exists.
                if (type == 2 && theContinue && HomeSubAdapter.this.getHomeSubData().getBanners().size() != 1) {
                    handler.sendEmptyMessage(2);
                }

            }
        }

        private ImageTimerTask getImageTimerTask() {
            if (imageTimerTask == null) {
                imageTimerTask = new ImageTimerTask(2);
            }
            return imageTimerTask;
        }

        /**
         * Handles message 2 from the timer task on the looper of the thread that created the
         * holder.
         */
        private final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                if (what == 2) {
                    if (HomeSubAdapter.this.getHomeSubData().getBanners() != null && HomeSubAdapter.this.getHomeSubData().getBanners().size() > 1) {
                        // Lights the dot for the current item modulo the banner count, then moves
                        // one page on. With 3 banners and current item 4, dot 1 is lit and the
                        // pager goes to 5. The size check repeats here because banners can change
                        // between posting and handling.
                        setImageBackground(home_banner.getCurrentItem() % HomeSubAdapter.this.getHomeSubData().getBanners().size(), tips);
                        home_banner.setCurrentItem(home_banner.getCurrentItem() + 1);
                    }
                }
            }
        };

        /**
         * Lights only the dot at pos; a null array, before any setup, is skipped.
         */
        private void setImageBackground(int pos, ImageView[] imageViews) {
            if (imageViews == null) return;
            for (int i = 0; i < imageViews.length; i++) {
                if (i == pos) {
                    imageViews[i].setBackgroundResource(R.drawable.banner_dot_bg_active);
                } else {
                    imageViews[i].setBackgroundResource(R.drawable.banner_dot_bg);
                }
            }
        }
    }


    class ClassViewHolder extends AbstractViewHolder {
        private LinearLayout container;
        private TextView label_0, label_1, sum_time, buy_count, class_name, class_count, class_price;
        private RecyclerView recy_teacher, recy_name;

        private ClassViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // Adapter positions 0 and 1 are header rows, so the goods index is position minus 2.
            // An index out of range returns early and leaves the card showing its previous
            // content.
            position = position - 2;
            if (position < 0 || position >= getHomeSubData().getList().size()) {
                return;
            }
            // Each setter returns this, so every part of the card is filled in one chain, with the
            // click handler and nested lists set last.
            setLabel_0(position)
                    .setLabel_1(position)
                    .setBuy_count(position)
                    .setClass_count(position)
                    .setClass_name(position)
                    .setClass_price(position)
                    .setSum_time(position)
                    .setContainer(position)
                    .setrecy_data(position);
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            label_0 = itemView.findViewById(R.id.label_0);
            label_1 = itemView.findViewById(R.id.label_1);
            sum_time = itemView.findViewById(R.id.sum_time);
            buy_count = itemView.findViewById(R.id.buy_count);
            container = itemView.findViewById(R.id.container);
            class_name = itemView.findViewById(R.id.class_name);
            class_count = itemView.findViewById(R.id.class_count);
            class_price = itemView.findViewById(R.id.class_price);
            recy_name = itemView.findViewById(R.id.recy_view_name);
            recy_teacher = itemView.findViewById(R.id.recy_view);
            recy_name.setFocusableInTouchMode(false);
            recy_name.requestFocus();
            recy_teacher.setFocusableInTouchMode(false);
            recy_teacher.requestFocus();
        }

        /**
         * Builds new horizontal layout managers and adapters on every bind. Teachers are copied
         * into a fresh list before the adapter gets them, so the adapter does not hold the goods
         * item's own list, while tags are passed as returned.
         */
        public ClassViewHolder setrecy_data(int position) {
            recy_teacher.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            List<HomeSubResponseBody.TeachingTeacherBean> teacherBeans = new ArrayList<>();
            teacherBeans.addAll(getHomeSubData().getList().get(position).getTeaching_teacher());//老师传图片
            HomeSubTeacherAdapter homeSubTeacherAdapter = new HomeSubTeacherAdapter(getContext(), new ArrayList<>(teacherBeans));
            recy_teacher.setAdapter(homeSubTeacherAdapter);//老师名称数据

            recy_name.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            HomeSubNameAdapter subNameAdapter = new HomeSubNameAdapter(getContext(), getHomeSubData().getList().get(position).getTag());
            recy_name.setAdapter(subNameAdapter);

            return this;
        }

        public ClassViewHolder setContainer(int position) {
            // At click time the goods id is read again using the index captured at bind. It is
            // passed under the extra key goodsId to ClassInformationActivity.
            container.setOnClickListener(view -> {
                Intent intent = new Intent();
                intent.setClass(getContext(), ClassInformationActivity.class);
                intent.putExtra("goodsId",getHomeSubData().getList().get(position).getId());
                context.startActivity(intent);});
            return this;
        }

        private ClassViewHolder setLabel_0(int position) {
            // The category label hides when the name is null or empty, since TextUtils.isEmpty
            // covers both cases.
            if (!TextUtils.isEmpty(getHomeSubData().getList().get(position).getCat_name())) {
                label_0.setText(getHomeSubData().getList().get(position).getCat_name());
                label_0.setVisibility(View.VISIBLE);
            } else {
                label_0.setVisibility(View.GONE);
            }
            return this;
        }

        private ClassViewHolder setLabel_1(int position) {
            if (!TextUtils.isEmpty(getHomeSubData().getList().get(position).getTeaching_method())) {
                label_1.setVisibility(View.VISIBLE);
                label_1.setText(getHomeSubData().getList().get(position).getTeaching_method());
            } else {
                label_1.setVisibility(View.GONE);
            }
            return this;
        }

        private ClassViewHolder setClass_name(int position) {
            class_name.setText(getHomeSubData().getList().get(position).getGoods_name());
            return this;
        }

        private ClassViewHolder setClass_count(int position) {
            // The count gets a fixed suffix by string concatenation, so 12 is shown as 12课次.
            class_count.setText(getHomeSubData().getList().get(position).getCourse_count() + "课次");
            return this;
        }

        private final DecimalFormat decimalFormat = new DecimalFormat("0.00");

        private ClassViewHolder setSum_time(int position) {
            sum_time.setText(getHomeSubData().getList().get(position).getCourse_hour() + "课时");
            return this;
        }

        private ClassViewHolder setBuy_count(int position) {
            buy_count.setText(getHomeSubData().getList().get(position).getBuy_number() + "人购买");
            return this;
        }

        private ClassViewHolder setClass_price(int position) {
            class_price.setText(getHomeSubData().getList().get(position).getShop_price());
            return this;
        }
    }
}
