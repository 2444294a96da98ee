/*
 * Shows a course's comments in a list and lets the signed-in user delete their own. getView binds
 * each CommentItemBean into a recycled row and shows the delete label only when the comment's
 * userId matches the login uid. Tapping that label runs setDel, which checks connectivity, asks
 * for confirmation, then calls the delete API with a callback bound to that row's item. On a zero
 * result code the callback removes that item from whatever list the adapter holds at that moment
 * and refreshes; other codes and failures show an error toast. updateList swaps in a new list from
 * outside.
 */
package com.teldeto.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.bean.Result;
import com.teldeto.android.bean.mode_unsign_course.CommentItemBean;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.CircleImageView;
import com.teldeto.android.widget.CourseDetailCommentView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

@SuppressWarnings("deprecation")
public class MyCourseCommentAdapter extends BaseAdapter {
	private Activity context;
	private List<CommentItemBean> listItem = new ArrayList<CommentItemBean>();
	/**
	 * Position of the row most recently tapped for deletion. The success callback removes the
	 * tapped row itself rather than this index.
	 */
	private int mDelIndex = 0;
	/**
	 * Course id sent with every delete request; it is set once by the constructor.
	 */
	private String mCourseId = "";

	/**
	 * The caller's list reference is kept, not copied, so removals made here also change the
	 * caller's list.
	 */
	public MyCourseCommentAdapter(Activity context, String courseId, List<CommentItemBean> list) {
		this.context = context;
		this.listItem = list;
		this.mCourseId = courseId;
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
		// Ids are plain positions, so they shift after a row is deleted.
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		MyHolder holder;
		final CommentItemBean commentItem = listItem.get(position);
		// A new row is inflated and its views looked up once; recycled rows reuse the holder
		// stored in the view's tag.
		if (convertView == null) {
			holder = new MyHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_course_detail_comment_signed, null);
			holder.iv_portrait = (CircleImageView) convertView
					.findViewById(R.id.iv_portrait);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.comment_start = (CourseDetailCommentView) convertView
					.findViewById(R.id.comment_start);
			holder.tv_jingxuan = (TextView) convertView
					.findViewById(R.id.tv_jingxuan);
			holder.tv_del = (TextView) convertView.findViewById(R.id.tv_del);
			holder.tv_comment = (TextView) convertView
					.findViewById(R.id.tv_comment);
			holder.tv_plan_and_time = (TextView) convertView
					.findViewById(R.id.tv_plan_and_time);
			convertView.setTag(holder);
		} else {
			holder = (MyHolder) convertView.getTag();
		}

		GN100Image.updateCycleAvatarImageView(commentItem.userImage, holder.iv_portrait);
		holder.tv_name.setText(commentItem.userName);
		holder.comment_start.setScore(StringUtil.toInt(commentItem.score, 5));
		// Only the string "1" marks an excellent comment; INVISIBLE rather than GONE keeps the
		// badge's space in the layout.
		if(commentItem.isExcellent.equals("1")){
			holder.tv_jingxuan.setVisibility(View.VISIBLE);
		}else{
			holder.tv_jingxuan.setVisibility(View.INVISIBLE);
		}
		holder.tv_comment.setText(commentItem.content);
		// A full-width space separates the section name from the time.
		holder.tv_plan_and_time.setText(commentItem.sectionName + "　"
				+ commentItem.time);

		// only the author of a comment may delete it
		if (commentItem.userId.equals(UserManager.getInstance().getLoginUid() + "")) {
			holder.tv_del.setVisibility(View.VISIBLE);
			// The listener is set again on every bind, so a recycled row deletes the position it
			// now shows.
			holder.tv_del.setOnClickListener(v -> setDel(position));
		} else {
			// A GONE view takes no clicks, so a listener left over from a recycled row cannot fire
			// here.
			holder.tv_del.setVisibility(View.GONE);
		}
		return convertView;
	}

	private void setDel(int position) {
		mDelIndex = position;
		// The item itself is captured so the callback removes this comment even if positions shift
		// before the server replies.
		final CommentItemBean item = listItem.get(position);
		final String planId = item.planId;
		// When offline, no dialog is shown and no request is sent.
		if (TDevice.hasInternet()) {
			DialogUtil.showConfirmDialog(true, context, null, "确定要删除该条评论吗？", "确定", "取消", (dialog, _id) -> {
					// This runs only on confirm; the cancel handler does nothing.
					GN100Api.deleteCourseComment(mCourseId, planId, createDelHandler(item));
			}, (dialog, _id) -> {
			});
		} else {
			ToastUtil.showErrorInfoTip("网络偷懒了，亲");
		}
	}

	private TextHttpCallback createDelHandler(final CommentItemBean item) {
	return new TextHttpCallback() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			// The wait dialog is hidden on both success and failure.
			DialogUtil.hideWaitDialog();
			Gson gson = new Gson();
			Result result = gson.fromJson(responseString, Result.class);
			// A code of 0 means the delete succeeded; any other code leaves the list unchanged.
			if (result.code == 0) {
				try {
					// The deleted row is removed itself, so a changed list loses no other row.
					listItem.remove(item);
					notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				ToastUtil.showErrorInfoTip("评论删除失败");
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			DialogUtil.hideWaitDialog();
			ToastUtil.showErrorInfoTip("评论删除失败");
		}
	};
	}

	/**
	 * 更新列表
	 */
	public void updateList(List<CommentItemBean> list) {
		// This replaces the list reference. A delete still in flight removes its own row from
		// the new list only if that row is in it.
		listItem = list;
		MyCourseCommentAdapter.this.notifyDataSetChanged();
	}

	/**
	 * Static holder caching the row's views so getView skips repeated findViewById calls.
	 */
	public static class MyHolder {
		CircleImageView iv_portrait;
		TextView tv_name, tv_jingxuan, tv_del;
		CourseDetailCommentView comment_start;
		TextView tv_comment, tv_plan_and_time;
	}

}
