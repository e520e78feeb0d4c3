/*
 * A popup window that shows a grid of text items, each with its own no-argument click callback.
 * The constructor inflates the content view and configures the window first, then creates the
 * lists and the adapter, because initData needs recyclerView to exist already. addItem appends a
 * label and its listener at the same index and sets one grid column per item. showUp and showUp2
 * measure the content again and place the popup above a target view.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.adapter.PopRecyclerAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.almefen.commons.util.WindowUtil;

public class MessagePopwindows extends PopupWindow{

	private int popupWidth;
	private int popupHeight;
	private View parentView;
	private Context context;
	private List<String> list;
	/**
	 * Kept parallel to list, so index i holds the listener for label i. A null listener is allowed
	 * and is skipped on click.
	 */
	private List<onSeparateItemClickListener> itemListenerList;
	private PopRecyclerAdapter.OnItemClickListener itemClickListener;

	private RecyclerView recyclerView;
	private PopRecyclerAdapter adapter;

	public MessagePopwindows(Context mContext) {
		super(mContext);
		context = mContext;
		initView(mContext);
		setPopConfig();
		list = new ArrayList<String>();
		itemListenerList = new LinkedList<>();
		initData(mContext);
	}

	private void initView(Context mContext){
		parentView = View.inflate(mContext, R.layout.add_popup_dialog, null);
		recyclerView = parentView.findViewById(R.id.nim_recycler_view);
		setContentView(parentView);
	}

	public void addItem(String item,
			onSeparateItemClickListener itemListener ) {
		list.add(item);
		itemListenerList.add(itemListener);
		// One column per item keeps all items on one row. For example, four items give four
		// columns, replacing the default of 3.
		GridLayoutManager layoutManager=new GridLayoutManager(context,list.size());
		recyclerView.setLayoutManager(layoutManager);
		adapter.setData(list);
	}

	private void initData(Context mContext){
		adapter=new PopRecyclerAdapter(mContext);
		recyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new PopRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onClick(int position) {
				// The adapter position is used directly as an index into the listener list.
				if (itemListenerList.get(position) != null){
					itemListenerList.get(position).onClick();
				}
			}
		});
	}

	/**
	 * The popup is first measured here with no items added; showUp and showUp2 measure it again
	 * so popupWidth and popupHeight reflect the added items.
	 */
	private void setPopConfig(){
		// 设置弹窗外部是否可点击
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// A background drawable, together with outside touch, lets a tap outside the popup close
		// it.
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		// 必须设置宽高，否则获取不到宽高值
		parentView.measure(0, 0);
		// 获取宽高值
		popupHeight = parentView.getMeasuredHeight();
		popupWidth = parentView.getMeasuredWidth();
	}

	public RecyclerView getListView() {
		return recyclerView;
	}

	public PopRecyclerAdapter getAdapter(){
		return adapter;
	}

	public void showUp(View targetView){
		// Only the width is measured again here; popupHeight keeps its earlier value.
		parentView.measure(0, 0);
		popupWidth = parentView.getMeasuredWidth();
		// 计算popup window显示的xOffset和yOffset值
		// targetView在屏幕中的位置
		int[] location = new int[2];
		targetView.getLocationOnScreen(location);

		// The popup is centered on the target's left edge. The y offset divides before it
		// multiplies: if dip2px returns 123, then 123/5*4 = 24*4 = 96.
		showAtLocation(targetView, Gravity.NO_GRAVITY,
				location[0] - popupWidth / 2,
				location[1] - WindowUtil.dip2px(context, 60)/5*4);
	}


	public void showUp2(View targetView){
		parentView.measure(0, 0);
		popupHeight = parentView.getMeasuredHeight();
		popupWidth = parentView.getMeasuredWidth();
		// 计算popup window显示的xOffset和yOffset值
		// targetView在屏幕中的位置
		int[] location = new int[2];
		targetView.getLocationOnScreen(location);

		// Centered on the target and placed just above it. For example, target x 100, width 200
		// and popup width 120 give 100 + 100 - 60 = 140.
		showAtLocation(targetView, Gravity.NO_GRAVITY,
				location[0] + targetView.getWidth() / 2 - popupWidth / 2,
				location[1] - popupHeight);
	}


	/**
	 * No position is passed, so each item needs its own listener instance.
	 */
	public interface onSeparateItemClickListener{
		void  onClick();
	}
}
