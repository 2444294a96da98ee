/*
 * Binds note entries to list rows and drives a per-row menu for editing or deleting a note.
 * getView fills each recycled row from the item at its position. It wires three taps: the
 * thumbnail opens an enlarged image in the host screen's views, the row body opens video playback,
 * and the menu icon calls showPopWindow. showPopWindow measures the menu and places it through
 * calculatePopWindowPos, which records in bgFlag whether the menu went above or below the icon.
 * Deleting stores the row index in tipIndex, so delHandler can remove that item and refresh the
 * list once the server reports success.
 */
package com.teldeto.android.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.bean.NoteCenterBean;
import com.teldeto.android.bean.Result;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.HomeworkUtils;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class NoteCenterAdapter extends BaseAdapter {
	/** 上下文 */
	private Activity context;
	/** 数据容器 */
	private List<NoteCenterBean.ResultEntity.Items> listItem = new ArrayList<NoteCenterBean.ResultEntity.Items>();
	/**
	 * Menu window from the latest icon tap; setEdit and setDel dismiss it, so they depend on
	 * showPopWindow having run first.
	 */
	private PopupWindow popupWindow;
	private String content;
	/**
	 * Index of the row whose deletion is pending; set in setDel and read by delHandler when the
	 * reply arrives.
	 */
	private int tipIndex;
	private RelativeLayout rl_image;
	private PhotoView photoView;
	/**
	 * Flags copied from the row last bound in getView, used only within that call to decide
	 * whether the row can play.
	 */
	private String hidden;
	private String tailor;
	private String playTimeTmpHandle;

	/**
	 * The list reference is kept as given, so removals made here show in the caller's list too;
	 * photoView and rl_image are passed on to HomeworkUtils.enter when a thumbnail is tapped.
	 */
	public NoteCenterAdapter(Activity context,
			List<NoteCenterBean.ResultEntity.Items> listItem,
			PhotoView photoView, RelativeLayout rl_image) {
		this.context = context;
		this.listItem = listItem;
		this.photoView = photoView;
		this.rl_image = rl_image;
	}

	private String noteCenterId;
	private String planId;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyHolder holder;
		// A new row inflates the layout and caches its child views in a MyHolder tag, while a
		// recycled row reuses that tag, so every view state below must be set again for each
		// position.
		if (convertView == null) {
			holder = new MyHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_note_center_item, null);
			holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.tv_utils = (ImageView) convertView
					.findViewById(R.id.tv_utils);
			holder.tv_minute = (TextView) convertView
					.findViewById(R.id.tv_minute);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_month = (TextView) convertView
					.findViewById(R.id.tv_month);
			holder.tv_hour = (TextView) convertView.findViewById(R.id.tv_hour);
			holder.item = (LinearLayout) convertView
					.findViewById(R.id.item_body);
			holder.iv_pic=(ImageView) convertView.findViewById(R.id.iv_pic);
			convertView.setTag(holder);
		} else {
			holder = (MyHolder) convertView.getTag();
		}

		holder.tv_hour.setText(listItem.get(position).time);
		holder.tv_month.setText(listItem.get(position).date);
		holder.tv_name.setText(listItem.get(position).selectName);
		holder.tv_desc.setText(listItem.get(position).content);
		hidden=listItem.get(position).hidden;
		tailor=listItem.get(position).tailor;
		playTimeTmpHandle=listItem.get(position).playTimeTmpHandle;
		// A row that is hidden, tailored, or whose playback marker is "error" or "false" shows no
		// duration and gets a disabled body; equals is called on the three field values, so each
		// must be non-null.
		if (hidden.equals("true")||playTimeTmpHandle.equals("error")||playTimeTmpHandle.equals("false")||tailor.equals("tailor")) {
			holder.tv_minute.setVisibility(View.GONE);
			holder.item.setEnabled(false);
		}else{
			holder.tv_minute.setVisibility(View.VISIBLE);
			holder.tv_minute.setText(listItem.get(position).playTimeFormat);
			// Re-enabling is needed because a recycled row may have been disabled for an earlier
			// position.
			holder.item.setEnabled(true);
		}
		GN100Image.updateNoteImageView(listItem.get(position).thumbSmall, holder.iv_pic);
		// Listeners are replaced on every bind, so each one captures the position of the item
		// shown now.
		holder.iv_pic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HomeworkUtils.enter(listItem.get(position).thumbBig, 2, photoView, rl_image, context);
				
			}
		});
		holder.item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.showTimePlayVideoActivity(context,
						listItem.get(position).planId,
						listItem.get(position).selectName,
						listItem.get(position).playTimeTmpHandle);

			}
		});
		// 绑定popupWindow
		final MyHolder finalHolder = holder;
		// finalHolder gives the anonymous listener a final reference to the icon, which is also
		// the anchor for the menu.
		holder.tv_utils.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopWindow(finalHolder.tv_utils, position);

			}
		});
		return convertView;
	}

	/**
	 * 1 when the menu was placed above the icon, 0 when below; written by calculatePopWindowPos
	 * and read right after in showPopWindow.
	 */
	private int bgFlag;

	/** popupWindow的展示 */
	private void showPopWindow(View v, final int position) {
		// 加载popupWindow的布局文件
		final View contentView = View
				.inflate(context, R.layout.note_center_popwindow, null);
		// 创建PopupWindow对象，指定宽度和高度
		popupWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
		// The layout holds two copies of the edit and delete entries, ll_1 and ll_2; both pairs
		// get the same handlers, so whichever copy is visible works.
		TextView tv_edit = (TextView) contentView.findViewById(R.id.tv_edit);
		TextView tv_del = (TextView) contentView.findViewById(R.id.tv_del);
		LinearLayout ll_bg = (LinearLayout) contentView.findViewById(R.id.ll_bg);//背景
		LinearLayout ll_1 = (LinearLayout) contentView.findViewById(R.id.ll_1);//第一个item根布局
		TextView tv_edit2 = (TextView) contentView.findViewById(R.id.tv_edit2);
		TextView tv_del2 = (TextView) contentView.findViewById(R.id.tv_del2);
		LinearLayout ll_2 = (LinearLayout) contentView.findViewById(R.id.ll_2);//第二个item根布局
		tv_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setEdit(position);

			}
		});
		tv_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setDel(position);

			}
		});
		tv_edit2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setEdit(position);

			}
		});
		tv_del2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setDel(position);

			}
		});

		// A non-focusable window that accepts outside touches, with a transparent background
		// drawable, lets a tap outside the menu close it.
		popupWindow.setFocusable(false);
		popupWindow.setOutsideTouchable(true);

		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		int[] pos = calculatePopWindowPos(v, contentView);
		// Shifts the menu 20 px left of the computed x, which would otherwise put its right edge
		// on the screen edge.
		pos[0] -= 20;
		// bgFlag 1 means the menu sits above the icon, so the second background and item layout
		// are used.
		if(bgFlag == 1){
			ll_bg.setBackgroundResource(R.drawable.note_popup2);
			ll_1.setVisibility(View.GONE);
			ll_2.setVisibility(View.VISIBLE);
		}else{
			ll_bg.setBackgroundResource(R.drawable.note_popup);
			ll_1.setVisibility(View.VISIBLE);
			ll_2.setVisibility(View.GONE);
		}
		// pos holds screen coordinates, so the menu is placed from the top-left corner with those
		// offsets.
		popupWindow.showAtLocation(v, Gravity.START | Gravity.TOP, pos[0], pos[1]);

	}

	/**
	 * The menu flips above the anchor when the space below it is smaller than the menu's height.
	 * For example, with a screen 1920 px high, an anchor top at 1700 and a height of 100, there
	 * are 120 px below; a 200 px menu gives 120 < 200, so y = 1700 - 200 = 1500 and bgFlag = 1.
	 * The x value is screenWidth - popW in both cases.
	 */
	private int[] calculatePopWindowPos(final View anchorView,
			final View contentView) {
		final int windowPos[] = new int[2];
		final int anchorLoc[] = new int[2];

		anchorView.getLocationOnScreen(anchorLoc);

		final int anchorHeight = anchorView.getHeight();
		
		final int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		
		final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		
		// The content view is not laid out yet, so it is measured here; without this the measured
		// sizes would be zero.
		contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

		final int popH = contentView.getMeasuredHeight();
		final int popW = contentView.getMeasuredWidth();

		final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < popH);
		if (isNeedShowUp) {
			windowPos[0] = screenWidth - popW;
			windowPos[1] = anchorLoc[1] - popH;
			bgFlag = 1;
		} else {
			windowPos[0] = screenWidth - popW;
			windowPos[1] = anchorLoc[1] + anchorHeight;
			bgFlag = 0;
		}

		return windowPos;
	}

	/**
	 * Copies the note's text, plan id and id into fields, opens the editor with them, then closes
	 * the menu.
	 */
	private void setEdit(int position) {
		content = listItem.get(position).content;
		planId = listItem.get(position).planId;
		noteCenterId = listItem.get(position).id;
		UIHelper.goToNoteEditActivity(context,planId,noteCenterId,content);
		popupWindow.dismiss();

	}

	/**
	 * Stores the index and ids in fields that the confirm listener and delHandler read later.
	 * Without a network connection a toast is shown instead of the dialog. The menu closes in both
	 * cases.
	 */
	private void setDel(int position) {
        tipIndex = position;
        planId = listItem.get(position).planId;
		noteCenterId = listItem.get(position).id;
        if (TDevice.hasInternet()) {
			DialogUtil.showConfirmDialog(true, context, null, "确定要删除笔记吗？",
					"确定", "取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The result of the delete request goes to the shared delHandler,
							// which relies on tipIndex set above.
							GN100Api.deleteNote(planId, "", noteCenterId,
									delHandler);

						}
					}, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
		} else {
			ToastUtil.showErrorInfoTip("网络偷懒了，亲");
		}
		popupWindow.dismiss();

	}

	@Override
	public int getCount() {
		return listItem.size();
	}

	@Override
	public Object getItem(int position) {
		return listItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so it changes when an earlier item is removed.
		return position;
	}

	/**
	 * Cached child views of one row; tv_utils is the menu icon, and item is the clickable row
	 * body.
	 */
	public class MyHolder {
		TextView tv_month;
		TextView tv_hour;
		TextView tv_name;
		TextView tv_minute;
		TextView tv_desc;
		ImageView tv_utils;
		LinearLayout item;
		ImageView iv_pic;
	}
	/**
	 * One callback shared by every delete; both outcomes hide the wait dialog before anything
	 * else.
	 */
	private TextHttpCallback delHandler = new TextHttpCallback() {
		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable error) {
			DialogUtil.hideWaitDialog();
			ToastUtil.showErrorInfoTip("笔记删除失败");
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			DialogUtil.hideWaitDialog();
			Result res = new Gson().fromJson(responseString, Result.class);
			// Code 0 is treated as success; any exception raised while removing tipIndex is
			// printed, and the list is left unrefreshed.
			if (res.code == 0) {
				try {
					listItem.remove(tipIndex);
					notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				ToastUtil.showErrorInfoTip("笔记删除失败");
			}
		}
	};
}
