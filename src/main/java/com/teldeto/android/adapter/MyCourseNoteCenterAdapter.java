/*
 * Lists the user's notes and lets each one be opened at its video position, edited or deleted.
 * getView binds each note into a recycled row and wires three taps: the body opens video playback
 * for the note, the edit area opens the note editor with the note's plan id, id and text, and the
 * delete area runs setDel. setDel records the tapped position and, when online, asks for
 * confirmation before calling the delete API with the shared delHandler. On a zero result code
 * delHandler removes the entry at the recorded position and refreshes. The planId, noteId and
 * content fields are overwritten by each edit or delete tap, and hidden, tailor and
 * playTimeTmpHandle by each bind.
 */
package com.teldeto.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.bean.NoteCenterBean;
import com.teldeto.android.bean.Result;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MyCourseNoteCenterAdapter extends BaseAdapter {
	private Activity context;
	private List<NoteCenterBean.ResultEntity.Items> listItem = new ArrayList<NoteCenterBean.ResultEntity.Items>();
	/**
	 * Position of the most recent delete tap; delHandler removes the entry at this index.
	 */
	private int tipIndex;
	/**
	 * Scratch values shared by all rows; each holds only what the latest bind or tap wrote.
	 */
	private String planId, noteId, content, hidden, tailor, playTimeTmpHandle;

	public MyCourseNoteCenterAdapter(Activity context,
			List<NoteCenterBean.ResultEntity.Items> list) {
		this.context = context;
		// The caller's list reference is kept, so removals here also change the caller's list.
		this.listItem = list;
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyHolder holder;
		if (convertView == null) {
			holder = new MyHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_note_center_item, null);
			holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.tv_minute = (TextView) convertView
					.findViewById(R.id.tv_minute);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_month = (TextView) convertView.findViewById(R.id.tv_month);
			holder.tv_hour = (TextView) convertView.findViewById(R.id.tv_hour);
			holder.item = (RelativeLayout) convertView.findViewById(R.id.item_body);
			holder.ll_note_del = (LinearLayout) convertView.findViewById(R.id.ll_note_del);
			holder.ll_note_edit = (LinearLayout) convertView.findViewById(R.id.ll_note_edit);
			convertView.setTag(holder);
		} else {
			holder = (MyHolder) convertView.getTag();
		}

		holder.tv_hour.setText(listItem.get(position).time);
		holder.tv_month.setText(listItem.get(position).date);
		holder.tv_name.setText(listItem.get(position).selectName);
		holder.tv_desc.setText(listItem.get(position).content);
		// These fields are read immediately by the check below and are not per-row state.
		hidden = listItem.get(position).hidden;
		tailor = listItem.get(position).tailor;
		playTimeTmpHandle = listItem.get(position).playTimeTmpHandle;
		// notes without a usable play position cannot jump into the video
		if (hidden.equals("true") || playTimeTmpHandle.equals("error")
				|| playTimeTmpHandle.equals("false") || tailor.equals("tailor")) {
			holder.tv_minute.setVisibility(View.GONE);
			// A disabled view does not perform clicks, so such notes cannot open the player.
			holder.item.setEnabled(false);
		} else {
			holder.tv_minute.setVisibility(View.VISIBLE);
			holder.tv_minute.setText(listItem.get(position).playTimeFormat);
			holder.item.setEnabled(true);
		}
		// Listeners are rebound on every bind so a recycled row acts on the position it now shows.
		holder.ll_note_del.setOnClickListener(v -> setDel(position));

		holder.ll_note_edit.setOnClickListener(v -> setEdit(position));
		// The raw playTimeTmpHandle is passed, not the display string playTimeFormat.
		holder.item.setOnClickListener(v -> UIHelper.showTimePlayVideoActivity(context,
				listItem.get(position).planId, listItem.get(position).selectName, listItem.get(position).playTimeTmpHandle));
		return convertView;
	}

	private void setEdit(int position) {
		content = listItem.get(position).content;
		planId = listItem.get(position).planId;
		noteId = listItem.get(position).id;
		// Editing happens on another screen; this adapter's list is not changed here.
		UIHelper.goToNoteEditActivity(context, planId, noteId, content);
	}

	private void setDel(int position) {
		tipIndex = position;
		planId = listItem.get(position).planId;
		noteId = listItem.get(position).id;
		if (TDevice.hasInternet()) {
			// The confirm handler sends the planId and noteId stored just above; the cancel
			// handler does nothing.
			DialogUtil.showConfirmDialog(true, context, null,
					"确定要删除笔记吗？", "确定", "取消",
					(dialog, _id) -> GN100Api.deleteNote(planId, "", noteId, delHandler), (dialog, _id) -> {
					});
		} else {
			ToastUtil.showErrorInfoTip("网络偷懒了，亲");
		}
	}

	/**
	 * One callback instance serves every delete, so tipIndex is the only thing that tells it which
	 * row to drop.
	 */
	private TextHttpCallback delHandler = new TextHttpCallback() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			DialogUtil.hideWaitDialog();
			Gson gson = new Gson();
			Result result = gson.fromJson(responseString, Result.class);
			// A code of 0 means success; any other code keeps the row and shows a toast.
			if (result.code == 0) {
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

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			// The wait dialog is hidden whether the request succeeds or fails.
			DialogUtil.hideWaitDialog();
			ToastUtil.showErrorInfoTip("笔记删除失败");
		}
	};

	public class MyHolder {
		TextView tv_minute, tv_name, tv_desc, tv_month, tv_hour;
		RelativeLayout item;
		LinearLayout ll_note_del, ll_note_edit;
	}

}
