/*
 * Loads and shows a teacher's comments in the comment list from BaseDetailCommentFragment.
 * initData reads the teacher id from the arguments and then hands over to the base class, whose
 * reload path calls onReload. onReload sends one request and turns the JSON reply into comments,
 * an empty state, or a loading state with a toast. The comment summary and the header changes on
 * scroll come from the host only when it is a TeacherDetailActivity.
 */
package com.teldeto.android.fragment;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.bean.CommentDetails;
import com.teldeto.android.bean.CommentDetailsResult;
import com.teldeto.android.bean.TeacherCourseDetailsParams;
import com.teldeto.android.bean.TeacherCourseDetailsResult;
import com.teldeto.android.controller.DispatchService;
import com.teldeto.android.ui.TeacherDetailActivity;

import java.lang.reflect.Type;

import org.apache.http.Header;
import org.json.JSONObject;

public class TeacherDetailCommentFragment extends BaseDetailCommentFragment {
	public String teacherId;

	@Override
	public CommentDetails.Summary getSummary() {
		FragmentActivity activity = getActivity();
		if (activity instanceof TeacherDetailActivity) {
			TeacherDetailActivity tda = (TeacherDetailActivity) activity;
			CommentDetails.Summary summary = tda.getCommentSummary();
			if (summary != null) {
				return summary;
			}
		}
		return null;
	}

	@Override
	public void initData() {
		// Read before super.initData(), because onReload builds its request from this field.
		teacherId = getArguments().getString("teacherId");
		super.initData();
	}

	@Override
	public void onReload() {
		TeacherCourseDetailsParams.TeacherCommentParams params = new TeacherCourseDetailsParams.TeacherCommentParams(teacherId);
		GN100Api.request(params, new JsonHttpResponseHandler("UTF-8") {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				try {
					Gson gson = new Gson();
					// The anonymous TypeToken subclass keeps the nested generic type, so Gson
					// fills result.result as a CommentDetailsResult instead of a plain map.
					Type type = new TypeToken<TeacherCourseDetailsResult<CommentDetailsResult>>() {}.getType();
					TeacherCourseDetailsResult<CommentDetailsResult> result = gson.fromJson(response.toString(), type);
					if (result.OK()) {
						CommentDetailsResult cdResult = result.result;
						// A missing result, a missing array and a zero-length array all show the
						// empty state rather than an empty list.
						if (cdResult != null && cdResult.comments != null && cdResult.comments.length != 0) {
							addComments(cdResult.comments);
						} else {
							showEmptyState();
						}
					} else {
						// When redirectIfLoginRequired returns true it has already handled the
						// reply, so nothing else is shown. Otherwise code 3002 is treated as
						// having no comments, and any other code shows the server's message.
						if (!DispatchService.redirectIfLoginRequired(result, TeacherDetailCommentFragment.this)) {
							if (result.code == 3002) {
								showEmptyState();
							} else {
								showLoadingState();
								AppContext.showToast(result.errMsg);
							}
						}
					}
				} catch (Exception e) {
					// Any exception while parsing or handling the reply falls back to the loading
					// state, the same as a network failure below.
					showLoadingState();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				showLoadingState();
			}
		});
	}

	@Override
	protected void showEmptyState() {
		// The no-data text is set before the base call, and the icon is set after it, so this
		// image is applied last.
		netStatus.setNoDataContent(getString(R.string.no_comments));
		super.showEmptyState();
		netStatus.setErrorImag(R.drawable.detail_no_data_icon);
	}

	@Override
	public void onScrollUp() {
		if (getActivity() instanceof TeacherDetailActivity) {
			((TeacherDetailActivity) getActivity()).showTopTitle();
		}
	}

	@Override
	public void onScrollDown() {
		if (getActivity() instanceof TeacherDetailActivity) {
			((TeacherDetailActivity) getActivity()).showTeacherSummary();
		}
	}

}
