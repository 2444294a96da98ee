/*
 * Shows a paged list of the logged-in user's notes for one class and section, with
 * pull-to-refresh, paging on scroll, a section picker grid and a full-screen image overlay.
 * initView reads the user id and the class, course, section and course-type strings from the
 * launching Intent, and initData wires the listeners and then loads page 1. Every list load goes
 * through requestInternet, whose reply reaches noteHandler and processData, which replaces or
 * extends listItem and hands it to fillUI. Section loads go through requestSectionInfo,
 * sectionHandler and initSectionData, which fill listSection for SelectSectionAdapter; picking an
 * entry resets paging and reloads. The fields page, pageIndex and pageSize coordinate paging
 * between the scroll listener and the reply handler.
 */
package com.teldeto.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.adapter.NoteCenterAdapter;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.bean.CommentGetInfoResult;
import com.teldeto.android.bean.NoteCenterBean;
import com.teldeto.android.bean.NoteSectionBean;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.HomeworkUtils;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 笔记中心Activity
 */
public class NoteTipCenterActivity extends BaseFragmentActivity {
	/**
	 * Request code checked in onActivityResult; a RESULT_OK reply carrying it reloads the list
	 * from page 1.
	 */
	public static final int NOTE_EDIT = 15;
	public static final String NOTE_KEY_SECTION_INFO = "SECTION_INFO";
	/**
	 * Filled in by NoteTipCenterActivity_ViewBinding; unbind sets these back to null, so the
	 * callbacks check smartRefresh and empty_layout before using them.
	 */
	@BindView(R.id.tv_filter) TextView tv_filter;
	@BindView(R.id.rl_back) RelativeLayout rl_back;
	@BindView(R.id.empty_layout) EmptyLayout empty_layout;
	@BindView(R.id.listview) ListView listview;
	@BindView(R.id.refresh) SmartRefreshLayout smartRefresh;
	@BindView(R.id.rl_select) RelativeLayout rl_select;
	@BindView(R.id.gv_select) GridView gv_select;
	@BindView(R.id.rl_image) RelativeLayout rl_image;
	@BindView(R.id.iv_exit) ImageView iv_exit;
	@BindView(R.id.ziv_image) PhotoView photoView;

	private String classId;
	private String planId;
	private String planName, courseType;
	private String mCourseId;

	/**
	 * page is the page number sent with the next list request: singleRefresh sets it to 1 and
	 * loadMore increments it. pageIndex and pageSize are copied from the last parsed reply, so
	 * pageIndex trails page while a request is pending.
	 */
	private int page = 1;
	private int pageIndex, pageSize;
	/**
	 * Index in listSection whose button is drawn as selected; 0 is the "全部课时" entry once sections
	 * are loaded.
	 */
	private int selected = 0;
	private NoteCenterAdapter adapter;
	private SelectSectionAdapter adapterSection;

	/**
	 * Replaced by the reply's list on page 1 and appended to on later pages, which is why
	 * singleRefresh drops the adapter so fillUI builds a new one around the new list.
	 */
	private List<NoteCenterBean.ResultEntity.Items> listItem = new ArrayList<>();
	/**
	 * initSectionData only appends to this list, so it is cleared whenever the picker closes by
	 * back or by a selection, to keep the next load from duplicating entries.
	 */
	private List<NoteSectionBean> listSection = new ArrayList<>();

	private int uid;

	@Override
	public void initView() {
		super.initView();
		rl_back.setOnClickListener(this);
		rl_select.setOnClickListener(this);
		iv_exit.setOnClickListener(this);
		// requestSectionInfo later parses mCourseId and classId as integers; planId may be null,
		// in which case initSectionData fills it in.
		uid = UserManager.getInstance().getLoginUid();
		planId = getIntent().getStringExtra("plan_id_key");
		planName = getIntent().getStringExtra("plan_name_key");
		classId = getIntent().getStringExtra("class_id_key");
		mCourseId = getIntent().getStringExtra("course_id_key");
		courseType = getIntent().getStringExtra("class_course_type");
		tv_filter.setText(planName);
	}

	@Override
	public void initData() {
		super.initData();
		// Listeners are registered before singleRefresh starts the first load.
		setOnScrollListener();
		pullToRefresh();
		singleRefresh();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_note_center;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.rl_select:
			rl_select.setVisibility(View.GONE);
			break;
		case R.id.iv_exit:
			if (rl_image.getVisibility() == View.VISIBLE) {
				HomeworkUtils.exit(getApplicationContext(), photoView, rl_image);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes the topmost layer first: the image viewer, then the section picker (also
		// emptying its entries), and only then the activity.
		if (rl_image.getVisibility() == View.VISIBLE) {
			HomeworkUtils.exit(getApplicationContext(), photoView, rl_image);
		} else if (rl_select.getVisibility() == View.VISIBLE) {
			rl_select.setVisibility(View.GONE);
			listSection.clear();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 下拉刷新
	 */
	private void pullToRefresh() {
		if (smartRefresh == null)
			return;
		smartRefresh.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				singleRefresh();
			}
		});
	}

	/**
	 * page returns to 1 only for a logged-in user.
	 */
	public void singleRefresh() {
		if (UserManager.getInstance().isLogin()) {
			page = 1;
		}
		adapter = null;
		connGetHomeworkInfo();
	}

	/**
	 * 获取笔记列表
	 */
	private void connGetHomeworkInfo() {
		// Skips the request once the bindings are cleared.
		if (smartRefresh == null)
			return;
		requestInternet();
	}

	/**
	 * 数据获取回调
	 */
	private TextHttpCallback noteHandler = new TextHttpCallback() {
		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
			// Shows the network error and makes the empty layout a retry button: a tap requests
			// the current page and then singleRefresh requests page 1 again.
			if (empty_layout != null) {
				empty_layout.setErrorType(EmptyLayout.NETWORK_ERROR);
			empty_layout.setOnLayoutClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (empty_layout != null) {
						empty_layout.setErrorType(EmptyLayout.NETWORK_LOADING);
						requestInternet();
					}
					singleRefresh();
				}
			});
			}
			// Ends the refresh or load-more animation, marked as failed.
			if (smartRefresh != null)
				smartRefresh.finishLoadMoreOrRefresh(false);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			// The empty layout is hidden and the animation ended before parsing, so a parse error
			// still leaves the spinner stopped.
			if (empty_layout != null)
				empty_layout.dismiss();
			if (smartRefresh != null)
				smartRefresh.finishLoadMoreOrRefresh(true);
			try {
				processData(responseString);
			} catch (Exception e) {
				e.printStackTrace();
				// On a parse failure, a tap on the error view retries the current page only.
				if (empty_layout != null) {
					empty_layout.setErrorType(EmptyLayout.NETWORK_ERROR);
				empty_layout.setOnLayoutClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						empty_layout.setErrorType(EmptyLayout.NETWORK_LOADING);
						requestInternet();
					}
				});
				}
			}
		}
	};

	/**
	 * 课时数据获取回调
	 */
	private TextHttpCallback sectionHandler = new TextHttpCallback() {
		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
			// The wait dialog is hidden on every path, and on failure the picker is hidden too.
			DialogUtil.hideWaitDialog();
			ToastUtil.showErrorInfoTip("网络请求失败，请重新请求");
			rl_select.setVisibility(View.GONE);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			DialogUtil.hideWaitDialog();
			try {
				initSectionData(responseString);
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showErrorInfoTip("网络请求失败，请重新请求");
				rl_select.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * 处理数据
	 */
	private void processData(String result) {
		try {
			Gson gson = new Gson();
			NoteCenterBean response = gson.fromJson(result, NoteCenterBean.class);
			if (!(response.OK()) && response == null) {
				if (empty_layout != null)
					empty_layout.setErrorType(EmptyLayout.NETWORK_ERROR);
			} else {
				// Paging state is stored before the course-type check, so the scroll listener sees
				// it even when the list is not shown.
				pageIndex = response.getResult().page;
				pageSize = response.getResult().pageSize;
				// Course type "3" shows the offline-course message and leaves the list untouched;
				// a null courseType throws here and the catch below shows a network error.
				if (courseType.equals("3")) {
					empty_layout.setNoDataContent("线下课不支持笔记功能");
					empty_layout.setErrorType(EmptyLayout.NODATA);
					return;
				}
				// A totalPage of 0 means the user has no notes, so the empty text is shown and the
				// list cleared.
				if (response.getResult().totalPage == 0) {
					empty_layout.setNoDataContent("暂时没有笔记");
					empty_layout.setErrorType(EmptyLayout.NODATA);
					listItem.clear();
				} else {
					// For example, a reply with page 1 replaces the list, one with page 2 appends
					// its items, and a page of 0 or less changes nothing.
					if (pageIndex == 1) {
						listItem = response.getResult().items;
					} else if (pageIndex > 1) {
						listItem.addAll(response.getResult().items);
					}
					// fillUI runs only when there is at least one note to show.
					if (listItem != null && listItem.size() != 0) {
						fillUI();
					}
					if (listItem.size() == 0 && listItem == null) {
						empty_layout.setNoDataContent("暂时没有笔记");
						empty_layout.setErrorType(EmptyLayout.NODATA);
						listItem.clear();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (empty_layout != null)
				empty_layout.setErrorType(EmptyLayout.NETWORK_ERROR);
		}
	}

	/**
	 * 处理课时列表数据
	 */
	private void initSectionData(String result) {
		try {
			Gson gson = new Gson();
			CommentGetInfoResult response = gson.fromJson(result, CommentGetInfoResult.class);
			if (!(response.OK()) && response == null) {
				if (empty_layout != null)
					empty_layout.setErrorType(EmptyLayout.NETWORK_ERROR);
			} else {
				// The picker becomes visible as soon as the reply is parsed, even before entries
				// are added.
				rl_select.setVisibility(View.VISIBLE);
				if (response != null && response.result.size() > 0) {
					// Each result becomes an entry whose id is its planId and whose name is its
					// section name.
					for (int i = 0; i < response.result.size(); i++) {
						NoteSectionBean section = new NoteSectionBean();
						section.setId(String.valueOf(response.result.get(i).planId));
						section.setName(response.result.get(i).sectoinName);
						listSection.add(section);
					}
					// The "全部课时" entry, with an empty id, goes first: results A and B give [全部课时,
					// A, B].
					NoteSectionBean sectionAll = new NoteSectionBean();
					sectionAll.setId("");
					sectionAll.setName("全部课时");
					listSection.add(0, sectionAll);
				} else {
					// With no results the picker holds only the "全部课时" entry.
					NoteSectionBean sectionAll = new NoteSectionBean();
					sectionAll.setId("");
					sectionAll.setName("全部课时");
					listSection.add(sectionAll);
				}
				// The first load attaches a new adapter; later loads only redraw, since the
				// adapter reads listSection directly.
				if (adapterSection == null) {
					adapterSection = new SelectSectionAdapter();
					gv_select.setAdapter(adapterSection);
				} else {
					adapterSection.notifyDataSetChanged();
				}
				// After a section load, the filter falls back to entry 0, the "全部课时" entry, only
				// when no section is set yet.
				if (planId == null) {
					planId = listSection.get(0).getId();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showErrorInfoTip("网络请求失败，请重新请求");
			rl_select.setVisibility(View.GONE);
		}
	}

	/**
	 * 填充UI
	 */
	private void fillUI() {
		// A new adapter is built once per refresh; later pages only redraw, because loadMore's
		// replies append to the same listItem.
		if (adapter == null) {
			if (listItem == null && listItem.size() <= 0) {
				singleRefresh();
			}
			adapter = new NoteCenterAdapter(this, listItem, photoView, rl_image);
			listview.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 翻页监听
	 */
	private void setOnScrollListener() {
		try {
			listview.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					try {
						// More pages are requested only while the server's pageSize is at least 20,
						// scrolling has stopped on the last row and no page request is pending.
						if (pageSize >= 20 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
								&& pageIndex == page && view.getLastVisiblePosition() == (view.getCount() - 1)) {
							// Example: pageSize 20, page 1, pageIndex 1 and the last row visible
							// sets page to 2; until the page-2 reply arrives pageIndex stays 1, so
							// further scrolls request nothing.
							loadMore();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载更多
	 */
	private void loadMore() {
		// Incremented before the request so requestInternet sends the new page number.
		page = page + 1;
		requestInternet();
	}

	/**
	 * 请求数据
	 */
	private void requestInternet() {
		// Shared by the first load, paging and retries; every reply goes to noteHandler.
		GN100Api.listSearchNote(String.valueOf(uid), classId, planId, String.valueOf(page), noteHandler);
	}

	/**
	 * 请求课时数据
	 */
	private void requestSectionInfo() {
		DialogUtil.showWaitDialog(this, "正在请求数据", false);
		// Integer.parseInt throws NumberFormatException when mCourseId or classId is null or not
		// numeric.
		GN100Api.getCourseCommentInfo(uid, Integer.parseInt(mCourseId), Integer.parseInt(classId), sectionHandler);
	}

	/**
	 * Grid adapter over listSection with one button per entry; a tap applies that section as the
	 * filter and reloads from page 1.
	 */
	class SelectSectionAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return listSection.size();
		}

		@Override
		public Object getItem(int position) {
			return listSection.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are reused through the ViewHolder kept in the view's tag, so findViewById runs
			// only for new rows.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(NoteTipCenterActivity.this, R.layout.activity_note_select, null);
				holder.btn_section = (Button) convertView.findViewById(R.id.btn_section);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.btn_section.setText(listSection.get(position).getName());
			holder.btn_section.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					notifyDataSetChanged();
					holder.btn_section.setSelected(true);
					// Stores the choice, shows its name as the title and switches planId before
					// singleRefresh, so the reload uses the new section.
					selected = position;
					tv_filter.setText(listSection.get(position).getName());
					page = 1;
					planId = listSection.get(position).getId();
					singleRefresh();
					rl_select.setVisibility(View.GONE);
					// Clearing after the reload request empties the picker for the next section
					// load.
					listSection.clear();
				}
			});
			// The highlight is set from selected on every bind, so a reused button does not keep a
			// stale state.
			if (position == selected) {
				holder.btn_section.setSelected(true);
			} else {
				holder.btn_section.setSelected(false);
			}
			return convertView;
		}
	}

	/**
	 * Holds the row's button so reused rows skip the lookup.
	 */
	public class ViewHolder {
		public Button btn_section;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored.
		if (resultCode != Activity.RESULT_OK)
			return;
		switch (requestCode) {
		case NOTE_EDIT:
			pullToRefresh();
			singleRefresh();
			break;
		}
	}
}
