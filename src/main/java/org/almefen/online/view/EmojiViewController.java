/*
 * Wires a chat input bar made of an edit text, a send button and a toggleable emoji panel. The
 * panel's pages sit in a ViewPager with a row of page dots. A caller builds the controller with a
 * Context, may call setHubUtil, then must call initViews with the inflated layout before anything
 * touches the views. initViews binds the widgets, attaches listeners and calls init, which pages
 * the parser's icon ids and texts into groups of 20 and shows the first set. Tapping a set icon
 * rebuilds the grid pages, the pager adapter and the dots for that set, and text is sent only
 * through the hub connection.
 */
package org.almefen.online.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cydalix.HubUtil;
import com.renrozo.expressionlib.expression.ExpressionAdapter;
import com.renrozo.expressionlib.expression.SmileyParser;
import com.renrozo.expressionlib.util.KeyboardUtil;
import com.renrozo.expressionlib.util.SystemUtil;
import com.renrozo.expressionlib.wiget.FilterEmoJiEditText;
import com.renrozo.expressionlib.wiget.PanelLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import microsoft.aspnet.signalr.client.ConnectionState;

import org.almefen.online.R;

public class EmojiViewController {
    /**
     * Shared parser singleton; the constructor calls SmileyParser.init with the context before
     * getInstance, and that order must be kept.
     */
    private final SmileyParser mParser;
    private Context mContext;
    public FilterEmoJiEditText vEditTextContent;
    public Button vSendBtn;
    private Button vChoseExpressionBtn;
    private ViewPager vViewPager;
    public PanelLayout mPanelRoot;
    private LinearLayout vChangeExpression;
    public LinearLayout ll_expression_container;
    private LinearLayout vLl_dots;
    private ExpressionAdapter mExpressionAdapter;
    /**
     * Icon ids split into pages of 20. Page i here pairs with page i of emojiTxtList, so the
     * parser's id array and text array must line up index by index.
     */
    List<List<Integer>> emojiList = new ArrayList<>();
    /**
     * Same pairing as emojiList, but with caicaiTxtList.
     */
    List<List<Integer>> caicaiList = new ArrayList<>();
    List<List<String>> emojiTxtList = new ArrayList<>();
    List<List<String>> caicaiTxtList = new ArrayList<>();
    /**
     * Maps each set's icon resource id to its pages. The icon click handler reads the page count
     * here, so every id in expressionIconArray needs an entry.
     */
    Map<Integer, List<List<Integer>>> expressionTypeList = new TreeMap<>();
    /**
     * The order of this array sets the order of the set-switch icons that init adds.
     */
    int expressionIconArray[] = {R.mipmap.custom_emoji, R.mipmap.caicai_emoji};
    /**
     * Grid pages of the set on show; cleared and refilled on every set switch, and handed to the
     * pager adapter by reference.
     */
    private List<GridView> gridList = new ArrayList<GridView>();
    private HubUtil hubUtil;
    private OnMessageSendListener onMessageSendListener;
    private View view;
    private OnMessageSendSuccessListener onMessageSendSuccessListener;

    public EmojiViewController(Context mContext) {
        this.mContext = mContext;
        SmileyParser.init(mContext);
        this.mParser = SmileyParser.getInstance();
    }

    public EmojiViewController setHubUtil(HubUtil hubUtil) {
        this.hubUtil = hubUtil;
        return this;
    }

    public OnMessageSendSuccessListener getOnMessageSendSuccessListener() {
        // Created once and cached. The callback clears the input, so initViews must have run
        // before it fires or vEditTextContent is null.
        if(onMessageSendSuccessListener == null ){
            onMessageSendSuccessListener =  ()->{
                vEditTextContent.setText("");
            };
        }
        return onMessageSendSuccessListener;
    }

    public void clearText(){
        // The null check lets this be called before initViews without failing.
        if(vEditTextContent != null){
            vEditTextContent.setText("");
        }
    }
    public void initViews(View view) {
        this.view = view;
        //对应主布局的控件
        vSendBtn = (Button) this.view.findViewById(R.id.btn_send);
        vEditTextContent = (FilterEmoJiEditText) this.view.findViewById(R.id.et_content);
        vChoseExpressionBtn = (Button) this.view.findViewById(R.id.btn_chose_expression);
        vViewPager = (ViewPager) this.view.findViewById(R.id.viwepager_expression);
        vLl_dots = (LinearLayout) this.view.findViewById(R.id.ll_dot_container);
        mPanelRoot = (PanelLayout) this.view.findViewById(R.id.panel_root);
        vChangeExpression = (LinearLayout) this.view.findViewById(R.id.select_expression_type_layout);
        ll_expression_container = (LinearLayout) this.view.findViewById(R.id.ll_expression_container);

        // The panel starts hidden and the keyboard closed, so the first tap on the expression
        // button opens the panel.
        KeyboardUtil.hideKeyboard(vEditTextContent);
        mPanelRoot.setVisibility(View.GONE);
        // Toggles the panel and hides the soft keyboard in both branches.
        vChoseExpressionBtn.setOnClickListener((View v) -> {
                if (mPanelRoot.getVisibility() == View.VISIBLE) {
                    KeyboardUtil.hideKeyboard(vEditTextContent);
                    mPanelRoot.setVisibility(View.GONE);

                } else {
                    KeyboardUtil.hideKeyboard(vEditTextContent);
                    mPanelRoot.setVisibility(View.VISIBLE);

                }

        });
        // Focusing or tapping the text field closes the panel.
        vEditTextContent.setOnFocusChangeListener((View v, boolean hasFocus) -> {

                if (hasFocus) {
                    mPanelRoot.setVisibility(View.GONE);
                }
        });
        vEditTextContent.setOnClickListener((View v) -> {
                mPanelRoot.setVisibility(View.GONE);
        });
        // Returning false leaves every key, including the delete events dispatched by the grids,
        // to the edit text's default handling.
        vEditTextContent.setOnKeyListener((View v, int keyCode, KeyEvent event) -> {
                boolean flag = false;
                return flag;
        });

        vSendBtn.setOnClickListener((View v) -> {
                // Sends only when a hub is set and its connection reports Connected. Otherwise the
                // tap does nothing and the text stays.
                if (hubUtil != null && hubUtil.conn.getState() != null
                        && ConnectionState.Connected == hubUtil.conn.getState()) {
                    // Empty text is never sent. After a send the field is cleared at once, without
                    // waiting for any reply.
                    if (!TextUtils.isEmpty(vEditTextContent.getText().toString())) {
                        hubUtil.send(vEditTextContent.getText().toString());
                        vEditTextContent.setText("");
                    }
                }
        });
        // init uses vChangeExpression, vViewPager and vLl_dots bound above, so it has to run last.
        init();
    }


    private void init() {
        List<Integer> emojiIdList = new ArrayList<>();
        List<Integer> caicaiIdList = new ArrayList<>();
        for (int i = 0; i < mParser.EMOJI_SMILEY_RES_IDS.length; i++) {
            emojiIdList.add(mParser.EMOJI_SMILEY_RES_IDS[i]);
        }
        for (int i = 0; i < mParser.CAICAI_SMILEY_RES_IDS.length; i++) {
            caicaiIdList.add(mParser.CAICAI_SMILEY_RES_IDS[i]);
        }
        // With 20 per page, 45 ids would give pages of 20, 20 and 5.
        emojiList = splitList(emojiIdList, 20);
        caicaiList = splitList(caicaiIdList, 20);
        expressionTypeList.put(R.mipmap.caicai_emoji, caicaiList);
        expressionTypeList.put(R.mipmap.custom_emoji, emojiList);

        // Texts use the same page size so each text lands at the same page and slot as its icon.
        emojiTxtList = splitStringList(Arrays.asList(mParser.arrTextEMoji), 20);
        caicaiTxtList = splitStringList(Arrays.asList(mParser.arrTextCaiCai), 20);


        // The custom emoji set is shown first.
        initEmojiAdapter(emojiList.size(), R.mipmap.custom_emoji);
        for (int i = 0; i < expressionIconArray.length; i++) {
            int expreesinoIcon = expressionIconArray[i];
            ImageView imageView = new ImageView(mContext);
            imageView.setImageResource(expreesinoIcon);
            vChangeExpression.addView(imageView);
            //添加点击事件
            imageView.setOnClickListener((View v) -> {
                    initEmojiAdapter(expressionTypeList.get(expreesinoIcon).size(), expreesinoIcon);

            });
        }
    }

    /**
     * 把一个集合按照每多少个分割成更多的集合
     *
     * @param list       源数据
     * @param eachPageSize 每个集合的个数
     * @return 分割好后的集合
     */
    public List<List<Integer>> splitList(List<Integer> list, int eachPageSize) {
        // Walks the list in steps of eachPageSize and clamps the last end index to the size. For
        // example, size 45 and step 20 gives ranges 0–20, 20–40 and 40–45. Pages are subList views
        // backed by the source list. An empty list gives no pages, and so does a page size of
        // zero, because the first slice is empty.
        List<List<Integer>> splitList = new ArrayList<List<Integer>>();
        int listSize = list.size();
        if (listSize > 0) { // 判断集合是否为空
            int startIndex = 0;
            while (startIndex < listSize) {
                int endIndex = startIndex + eachPageSize;
                if (endIndex > listSize) { // 判断取值最后一个元素索引
                    endIndex = listSize;
                }
                List<Integer> subList = list.subList(startIndex, endIndex);
                if (subList.size() == 0) { // 这一段的集合元素为空就跳出循环
                    break;
                }
                splitList.add(subList);
                startIndex += eachPageSize;
            }
        }
        return splitList;
    }

    /**
     * 把一个集合按照每多少个分割成更多的集合
     *
     * @param list       源数据
     * @param eachPageSize 每个集合的个数
     * @return 分割好后的集合
     */

    public List<List<String>> splitStringList(List<String> list, int eachPageSize) {
        // Same paging as splitList, applied to the emoji texts.
        List<List<String>> splitList = new ArrayList<List<String>>();
        int listSize = list.size();
        if (listSize > 0) { // 判断集合是否为空
            int startIndex = 0;
            while (startIndex < listSize) {
                int endIndex = startIndex + eachPageSize;
                if (endIndex > listSize) { // 判断取值最后一个元素索引
                    endIndex = listSize;
                }
                List<String> subList = list.subList(startIndex, endIndex);
                if (subList.size() == 0) { // 这一段的集合元素为空就跳出循环
                    break;
                }
                splitList.add(subList);
                startIndex += eachPageSize;
            }
        }
        return splitList;
    }

    private void initEmojiAdapter(int pageCount, int expreesinoIcon) {
        // Cleared first so that a set switch replaces the pages instead of appending to them.
        gridList.clear();
        if (expreesinoIcon == R.mipmap.custom_emoji) {
            // pageCount must not exceed the page count of both the id and the text lists, or
            // get(i) throws.
            for (int i = 0; i < pageCount; i++) {
                GridView view = (GridView) LayoutInflater.from(mContext).inflate(R.layout.gridview_emoji, null);
                //获取第N页的表情
                List<Integer> data = emojiList.get(i);
                List<String> dataTxt = emojiTxtList.get(i);
                mExpressionAdapter = new ExpressionAdapter(LayoutInflater.from(mContext), data);//表情适配器
                view.setAdapter(mExpressionAdapter);
                // 添加表情的点击监听
                view.setOnItemClickListener((AdapterView<?> parent, View vv, int position, long id) -> {

                    // A tap whose position equals the page's item count, one past the last emoji,
                    // acts as delete. It sends a KEYCODE_DEL key-down to the edit text, as a
                    // delete key would.
                    if (position == data.size()) {//delete
                        KeyEvent e = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                        vEditTextContent.dispatchKeyEvent(e);
                    } else {
                        // Otherwise the parser wraps the emoji's text in smiley spans, and the
                        // result is inserted at the selection start.
                        vEditTextContent.getText().insert(vEditTextContent.getSelectionStart(), mParser.addSmileySpans((CharSequence)dataTxt.get(position)));
                    }

                });

                gridList.add(view);
            }
        } else if (expreesinoIcon == R.mipmap.caicai_emoji) {
            for (int i = 0; i < pageCount; i++) {
                GridView view = (GridView) LayoutInflater.from(mContext).inflate(R.layout.gridview_emoji, null);
                //获取第N页的表情
                List<Integer> data = caicaiList.get(i);
                List<String> dataTxt = caicaiTxtList.get(i);
                mExpressionAdapter = new ExpressionAdapter(LayoutInflater.from(mContext), data);//表情适配器
                view.setAdapter(mExpressionAdapter);
                // 添加表情的点击监听
                view.setOnItemClickListener((AdapterView<?> parent, View vv, int position, long id) -> {

                    if (position == data.size()) {//delete
                        KeyEvent e = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                        vEditTextContent.dispatchKeyEvent(e);
                    } else {
                        // This set inserts through the resizing call, passing 20 and 20.
                        vEditTextContent.getText().insert(vEditTextContent.getSelectionStart(), mParser.addSmileySpansReSize((CharSequence)dataTxt.get(position),20,20));
                    }

                });

                gridList.add(view);
            }
        }
        // A new adapter is set on each switch, so the pager shows the rebuilt gridList.
        vViewPager.setAdapter(new EmojiAdapter(gridList));

        gotoInitData(gridList);
    }

    private void gotoInitData(List<GridView> gridList) {
        // Old dots are removed so the row matches the new page count.
        vLl_dots.removeAllViews();
        for (int i = 0; i < gridList.size(); i++) {
            ImageView iv = new ImageView(mContext);
            // Only the first dot starts selected, which matches setCurrentItem(0) below.
            if (i == 0) {
                iv.setImageResource(R.drawable.shape_dot_select);
            } else {
                iv.setImageResource(R.drawable.shape_dot_nomal);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(SystemUtil.dp2px(mContext, 8), SystemUtil.dp2px(mContext, 8));
            lp.setMargins(20, 0, 0, 0);
            vLl_dots.addView(iv, lp);
        }
        // A single page or no page needs no indicator, so the row is hidden.
        if (vLl_dots.getChildCount() <= 1) {
            vLl_dots.setVisibility(View.GONE);
        } else {
            vLl_dots.setVisibility(View.VISIBLE);
        }
        // Keeps up to 6 pages on each side attached, so nearby grids are not torn down while
        // swiping.
        vViewPager.setOffscreenPageLimit(6);
        vViewPager.setCurrentItem(0);
        // On each page change, every dot except the one at the selected position is set to normal,
        // and then that one is set to selected.
        vViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 遍历小点的集合，如果当前的下标和小点的下标一致，切换小点的图片
                for (int i = 0; i < vLl_dots.getChildCount(); i++) {
                    if (i != position) {
                        ImageView iv = (ImageView) vLl_dots.getChildAt(i);
                        iv.setImageResource(R.drawable.shape_dot_nomal);
                    }
                }
                ImageView iv = (ImageView) vLl_dots.getChildAt(position);
                iv.setImageResource(R.drawable.shape_dot_select);

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    public EmojiViewController setOnMessageSendListener(OnMessageSendListener onMessageSendListener) {
        this.onMessageSendListener = onMessageSendListener;
        return this;
    }

    public interface OnMessageSendListener {
        void onSend(String msg);
    }

    public interface OnMessageSendSuccessListener {
        void onSuccess();
    }




    /**
     * Serves the prebuilt grid views by index. instantiateItem adds the stored grid to the
     * container and destroyItem removes it, so the same grid objects are reused across swipes.
     */
    private class EmojiAdapter extends PagerAdapter {
        private List<GridView> list;

        public EmojiAdapter(List<GridView> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null or empty list reports zero pages.
            if (list != null && list.size() > 0) {
                return list.size();
            }
            return 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((GridView) object);

        }

        @Override
        public GridView instantiateItem(ViewGroup container, int position) {
            GridView view = list.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {

            // The page keys are the views themselves, so identity comparison matches a view to its
            // page.
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and re-create every page whenever the data set
            // changes.
            return POSITION_NONE;
        }

    }

}
