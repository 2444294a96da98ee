/*
 * Shows a paged, pullable list of the logged-in user's students, with a side drawer whose
 * expandable list of courses and their classes filters that list. onCreate binds the views, and
 * initView starts the filter and student requests. listHandler parses each student page and
 * appends it through showStudents. filterHandler passes the course groups to dataHandler, which
 * installs the drawer's click listeners and adapter. Picking a class resets the page and the list
 * and reloads. The chosen course and class are kept in AppContext under "course_folder" and
 * "class_name_status" and cleared in onDestroy. Pull-to-refresh and load-more act through the
 * shared page, connState and loadState.
 */
package com.teldeto.android.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.bean.StudentFilterEnty;
import com.teldeto.android.bean.StudentListEnty;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.CircleImageView;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.PullToRefreshLayout;
import com.teldeto.android.widget.PullableListView;
import com.teldeto.android.widget.filter.MyTextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Serves as the click listener for the back button, the filter icon and the drawer's close icon,
 * and onClick tells them apart by view id.
 */
public class StudentListHomeActivity extends AppCompatActivity implements View.OnClickListener {

	@Bind(R.id.go_back)
	RelativeLayout go_back;

	@Bind(R.id.iv_right)
	ImageView studentFilter;

	@Bind(R.id.lv_student)
	PullableListView lv_student;

	@Bind(R.id.empty_layout)
	EmptyLayout empty;

	@Bind(R.id.refresh_view)
	PullToRefreshLayout mPullToRefreshLayout;

	@Bind(R.id.onlode)
	RelativeLayout onlode;

	/**
	 * Page number sent with every student request. It is reset to 1 on refresh and on class
	 * choice, and finishLoadMore takes it from the server's answer.
	 */
	int page = 1;

	/**
	 * Delay in milliseconds before the load-more callback runs. showStudents sets it to 0 when
	 * fewer than 20 students are shown and to 500 otherwise.
	 */
	int loadDelay;

	/**
	 * Rows asked for per page. The end-of-list checks in showStudents (20) and finishLoadMore (19)
	 * use their own literals, so changing this value alone does not move them.
	 */
	private int pageSize = 20;

	@Bind(R.id.tv_left1)
	ImageView toStudentList;

	@Bind(R.id.lv_student_class)
	ExpandableListView studentClass;

	@Bind(R.id.empty_layout_drawer)
	EmptyLayout emptyDrawer;

	/**
	 * Only the close event acts. It redraws the drawer so its group and child views read the
	 * stored course and class selection again.
	 */
	DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
		@Override
		public void onDrawerSlide(View drawerView, float slideOffset) {

		}

		@Override
		public void onDrawerOpened(View drawerView) {

		}

		@Override
		public void onDrawerClosed(View drawerView) {
			// The adapter stays null until the first filter response reaches dataHandler.
			if (drawerAdapter != null) {
				drawerAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onDrawerStateChanged(int newState) {

		}
	};
	/**
	 * Looked up by hand in onCreate because this field carries no binding annotation.
	 */
	DrawerLayout drawerLayout;

	/**
	 * Course groups from the last filter response, each with its classes. It stays null until
	 * dataHandler runs, and the drawer adapter reads it without checks.
	 */
	List<StudentFilterEnty.ResultEntity.DataEntity> filterGroups;
	MyDrawerListAdapter drawerAdapter;

	LinearLayout drawer;

	/**
	 * First part of the key that marks the chosen class in AppContext.
	 */
	String userId;
	/**
	 * Stays null until a class is picked and is then passed to getStudentList as it is.
	 */
	String selectedCourseId;
	String selectedClassId;

	/**
	 * Last parsed student response. finishLoadMore reads the current and total page from it.
	 */
	StudentListEnty studentListResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_home_menu);
		// Must follow setContentView, because binding looks the ids up in the views that call just
		// inflated.
		ButterKnife.bind(this);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawer = (LinearLayout) findViewById(R.id.drawer);
		drawerLayout.setDrawerListener(drawerListener);
		initView();
	}

	public void initView() {
		go_back.setOnClickListener(this);
		studentFilter.setOnClickListener(this);
		toStudentList.setOnClickListener(this);
		toStudentList.setOnClickListener(this);
		studentClass.setGroupIndicator(null);
		// Created before the first request because showStudents appends into it and the list
		// adapter's getCount reads its size.
		students = new ArrayList<StudentListEnty.ResultEntity.DataEntity>();
		// The list stays hidden behind the loading layout until a response arrives.
		showListLoading();
		loadFilters();
		loadStudents();
		initUserId();
		setRefreshListener();
	}

	private void initUserId() {
		// String concatenation gives the uid the same text form that loadStudents and loadFilters
		// send.
		userId = "" + AppContext.getInstance().getLoginUid();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.go_back:
				finish();
				break;
			case R.id.iv_right:
				drawerLayout.openDrawer(drawer);
				break;
			case R.id.tv_left1:
				drawerLayout.closeDrawer(drawer);
				break;
		}
	}

	/**
	 * 加载学生列表数据
	 */
	final void loadStudents() {
		// Requests page `page` of `pageSize` rows for the chosen course and class, which are null
		// before any choice. listHandler receives the answer.
		GN100Api.getStudentList("" + AppContext.getInstance().getLoginUid(), selectedCourseId, selectedClassId, page, pageSize, listHandler);
	}

	/**
	 * 展现学生数据
	 */
	public void showStudents() {
		// Appends the newest page to the rows already shown. The end-of-list test uses the running
		// total, not the page size. A first page of 12 rows gives 12 < 20, so loading ends with
		// the footer hidden and no delay. A first page of 20 rows shows the footer and waits 500
		// ms before load-more. A following page of 5 rows makes 25, which still takes the second
		// branch.
		if (pageStudents != null) {
			// Inserting at index size() appends after the existing rows.
			students.addAll(students.size(), pageStudents);
			if (students.size() < 20) {
				loadState = stateEnd;
				onlode.setVisibility(View.INVISIBLE);
				loadDelay = 0;
				mPullToRefreshLayout.setOnLoadDealyTime(loadDelay);
			} else {
				onlode.setVisibility(View.VISIBLE);
				loadDelay = 500;
				mPullToRefreshLayout.setOnLoadDealyTime(loadDelay);
			}
		}
		// An empty result after appending switches the empty layout to its no-data text instead of
		// showing the list.
		if (students != null && students.size() > 0) {
			showListContent();
			// The adapter is built on the first non-empty result. Later results only notify it.
			if (listAdapter == null) {
				listAdapter = new MyListAdapter();
				lv_student.setAdapter(listAdapter);
			} else {
				listAdapter.notifyDataSetChanged();
			}
		} else {
			empty.setNoDataContent("还没有学生报名！");
			empty.setErrorType(EmptyLayout.NODATA);
		}
	}

	// loadIng
	public void showListLoading() {
		// Shows the loading state and hides the list. showListError and the drawer versions below
		// follow the same pairing.
		empty.setErrorType(EmptyLayout.NETWORK_LOADING);
		hideList();
	}

	// loadError
	public void showListError() {
		empty.setErrorType(EmptyLayout.NETWORK_ERROR);
		hideList();
	}

	// showList
	public void showListContent() {
		lv_student.setVisibility(View.VISIBLE);
		empty.dismiss();
	}

	public void hideList() {
		lv_student.setVisibility(View.GONE);
	}

	/**
	 * 获取筛选课程班级列表数据
	 */
	final void loadFilters() {
		// The drawer shows its loading state until filterHandler answers.
		showDrawerLoading();
		GN100Api.getStudentFilter("" + AppContext.getInstance().getLoginUid(), filterHandler);
	}

	/**
	 * Only one course can be marked at a time, because the key holds a single id and the empty
	 * string means no course is marked.
	 */
	public boolean isCourseSelected(String courseId) {
		return AppContext.get("course_folder", "").equals(courseId);
	}

	// showList
	public void showDrawerContent() {
		studentClass.setVisibility(View.VISIBLE);
		emptyDrawer.dismiss();
	}

	public void hideDrawerList() {
		studentClass.setVisibility(View.GONE);
	}

	// loadIng
	public void showDrawerLoading() {
		emptyDrawer.setErrorType(EmptyLayout.NETWORK_LOADING);
		hideDrawerList();
	}

	// loadError
	public void showDrawerError() {
		emptyDrawer.setErrorType(EmptyLayout.NETWORK_ERROR);
		hideDrawerList();
	}

	 //编写listHandler
	List<StudentListEnty.ResultEntity.DataEntity> students;
	/**
	 * Only the rows of the latest response, which showStudents copies into students.
	 */
	List<StudentListEnty.ResultEntity.DataEntity> pageStudents;
	/**
	 * Result of the last request, read by the refresh callback one second after a pull.
	 */
	int connState;
	/**
	 * Like connState, but showStudents and finishLoadMore also set it to stateEnd once no more
	 * pages are expected. The load-more callback reads it.
	 */
	int loadState;
	/**
	 * finishRefresh and finishLoadMore pass stateOk as 0, stateEnd as 2 and any other value as 1
	 * to the pull layout.
	 */
	private final int stateOk = 1;
	private final int stateFail = 2;
	private final int stateEnd = 3;
	public final JsonHttpResponseHandler listHandler = new JsonHttpResponseHandler("UTF-8") {

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			TLog.log("StudentList", response.toString());
			try {
				// A parse error lands in the catch below and is only printed, so the screen keeps
				// whatever state it showed before.
				studentListResult = new Gson().fromJson(response.toString(), StudentListEnty.class);
				if (studentListResult.OK()) {
					TLog.log("StudentCourseAndClassActivity", "response : " + response);
					connState = stateOk;
					loadState = stateOk;
					// The previous page is emptied before being replaced. This does not touch
					// students, which holds its own copies of the references.
					if (pageStudents != null) {
						pageStudents.clear();
						pageStudents = null;
					}
					pageStudents = studentListResult.getResult().getData();
					showStudents();
				}
				// A non-OK result shows the no-data text and leaves connState and loadState as
				// they were.
				if (!studentListResult.OK()) {
					empty.setNoDataContent("还没有报名课程！");
					empty.setErrorType(EmptyLayout.NODATA);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			// Both states become failures, so the next refresh or load-more reports failure to the
			// pull layout.
			connState = loadState = stateFail;
			showListError();
			// Tapping the error layout retries the same page with the same filters.
			empty.setOnLayoutClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showListLoading();
					loadStudents();
				}
			});
			// A status of -1 shows the no-connection toast, and any other code shows the generic
			// request-failed toast.
			switch (statusCode) {
				case -1:
					ToastUtil.showNoConnection();
					break;
				default:
					ToastUtil.showRequestFailed();
					break;
			}
		}
	};
	/**
	 * On an OK result, the course list goes to dataHandler inside a Message. A non-OK result shows
	 * the drawer's no-data text. A parse error is routed into onFailure, so the drawer shows its
	 * retry layout.
	 */
	private final JsonHttpResponseHandler filterHandler = new JsonHttpResponseHandler("UTF-8") {

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			try {
				StudentFilterEnty resultBean = new Gson().fromJson(response.toString(), StudentFilterEnty.class);
				if (!resultBean.OK()) {
					emptyDrawer.setNoDataContent("没有课程可以筛选！");
					emptyDrawer.setErrorType(EmptyLayout.NODATA);
				}
				if (resultBean.OK()) {
					List<StudentFilterEnty.ResultEntity.DataEntity> listData = resultBean.getResult().getData();
					// obtain takes a Message from the shared pool instead of allocating one.
					Message m = Message.obtain();
					m.obj = listData;
					dataHandler.sendMessage(m);
				}
			} catch (Exception e) {
				e.printStackTrace();
				onFailure(statusCode, headers, e, response);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			showDrawerError();
			// Tapping the drawer's error layout starts the filter request again.
			emptyDrawer.setOnLayoutClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDrawerLoading();
					loadFilters();
				}
			});
		}
	};
	//	 获取课程班级列表dataHandler
	Handler dataHandler = new Handler() {
		@Override
		public void handleMessage(Message m) {
			filterGroups = (List<StudentFilterEnty.ResultEntity.DataEntity>) m.obj;
			// An empty course list shows the drawer's no-data text. Otherwise the list is
			// revealed.
			if (filterGroups.size() <= 0) {
				emptyDrawer.setNoDataContent("没课程！");
				emptyDrawer.setErrorType(EmptyLayout.NODATA);
			} else {
				showDrawerContent();
			}

			// A group click toggles course_folder between this course's id and the empty string
			// and swaps the row's arrow image. It also installs an expand listener that collapses
			// every other group, so only one course stays open. With three groups, expanding group
			// 1 collapses groups 0 and 2.
			studentClass.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
					String courseId = "" + filterGroups.get(groupPosition).getCourseId();
					ImageView iv = (ImageView) v.findViewById(R.id.iv_zhankai);
					if (!isCourseSelected(courseId)) {
						AppContext.set("course_folder", "" + courseId);
						iv.setImageResource(R.drawable.grade_filter_right);
					} else {
						AppContext.set("course_folder", "");
						iv.setImageResource(R.drawable.grade_filter);
					}
					// Installed again on each group click, replacing the previous listener with
					// one that behaves the same way.
					studentClass.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
						@Override
						public void onGroupExpand(int groupPosition) {
							for (int i = 0; i < filterGroups.size(); i++) {
								if (groupPosition != i) {
									studentClass.collapseGroup(i);
									studentClass.deferNotifyDataSetChanged();
								}
							}
						}
					});
					// Returning false lets the list carry out its own expand or collapse after
					// this handler.
					return false;
				}
			});
			// A class click highlights the row and stores the key userId + courseId + classId. For
			// example, user "7", course 12 and class 3 give "7123", which getChildView later
			// compares against. It then sets the filter ids, starts again from page 1 with an
			// empty list, closes the drawer and reloads. Returning true marks the click as
			// handled.
			studentClass.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
				@Override
				public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
					TextView textView = (TextView) v.findViewById(R.id.tv_class);
					textView.setTextColor(getResources().getColor(R.color.text_blue));
					AppContext.set("class_name_status", userId + filterGroups.get(groupPosition).getCourseId() + filterGroups.get(groupPosition).getClasses().get(childPosition).getClassId());
					selectedCourseId = "" + filterGroups.get(groupPosition).getCourseId();
					selectedClassId = "" +filterGroups.get(groupPosition).getClasses().get(childPosition).getClassId();
					page = 1;
					// The list is cleared before reloading so the filtered page replaces the old
					// rows instead of being appended to them.
					students.clear();
					if (listAdapter != null) listAdapter.notifyDataSetChanged();
					drawerLayout.closeDrawer(drawer);
					loadStudents();
					return true;
				}
			});
			// The first filter response creates the adapter, and later responses only refresh it.
			if (drawerAdapter == null) {
				drawerAdapter = new MyDrawerListAdapter();
				studentClass.setAdapter(drawerAdapter);
			} else {
				drawerAdapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * Caches one student row's subviews in the row's tag, so a recycled row skips the findViewById
	 * lookups.
	 */
	static class ViewHolder {
		TextView nameView;
		MyTextView courseView;
		CircleImageView avatar;
		ImageView messageButton;
		ImageView callButton;
		LinearLayout container;
	}

	private MyListAdapter listAdapter;

	/**
	 * listItem展现适配器
	 */
	class MyListAdapter extends BaseAdapter {

		private MyListAdapter() {}

		@Override
		public int getCount() {
			// Row count follows students directly, so notifyDataSetChanged after clear or addAll
			// is enough to redraw.
			return students.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent_view) {
			final ViewHolder holder;
			// A new row is inflated and gets its holder only when no recycled view is offered.
			if (convertView == null) {
				convertView = View.inflate(StudentListHomeActivity.this, R.layout.list_item_student, null);
				holder = new ViewHolder();
				TextView nameView = (TextView) convertView.findViewById(R.id.student_nick);
				MyTextView courseView = (MyTextView) convertView.findViewById(R.id.course_name);
				CircleImageView avatar = (CircleImageView) convertView.findViewById(R.id.head_image);
				ImageView messageButton = (ImageView) convertView.findViewById(R.id.to_message);
				ImageView callButton = (ImageView) convertView.findViewById(R.id.phone);
				LinearLayout container = (LinearLayout) convertView.findViewById(R.id.nick_and_course);

				holder.nameView = nameView;
				holder.courseView = courseView;
				holder.avatar = avatar;
				holder.messageButton = messageButton;
				holder.callButton = callButton;
				holder.container = container;
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			StudentListEnty.ResultEntity.DataEntity bean = students.get(position);
			final String name = bean.getName();
			final String stuId = bean.getStuId();
			final String image = bean.getImage();
			final String mobile = bean.getMobile();

			// Built for every bind so it captures this row's name, stuId, image and mobile. The
			// row body opens the student's detail screen, the message icon opens the compose
			// screen, and the phone icon dials after checks.
			View.OnClickListener altCallListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
						case R.id.nick_and_course:
							UIHelper.showStudentDetail(StudentListHomeActivity.this, userId, stuId);
							break;
						case R.id.to_message:
							UIHelper.showSendMessage(StudentListHomeActivity.this, name, stuId, image);
							break;
						case R.id.phone:
							// Before any dialog, the number must be non-empty and a SIM card must
							// be present.
							if (TextUtils.isEmpty(mobile)) {
								AppContext.showToast("号码为空！");
							} else {
								if (!TDevice.hasSimCard(StudentListHomeActivity.this)) {
									AppContext.showToast("没有检测到SIM卡！");
								} else {
									DialogUtil.showConfirmDialog(true,
											StudentListHomeActivity.this, null,
											getString(R.string.tip_confirm_call_student),
											getString(R.string.make_sure),
											getString(R.string.cancel),
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(DialogInterface dialog, int which) {
													// ACTION_DIAL opens the dialer with the number
													// filled in and leaves placing the call to the user.
													Intent intent = new Intent(Intent.ACTION_DIAL,
															Uri.parse("tel:" + mobile));
													intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
													startActivity(intent);
													dialog.dismiss();
												}
											}, new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													dialog.dismiss();
												}
											});

								}
							}
							break;
					}
				}
			};

			// The listeners are set again on every bind, so a recycled row never keeps the
			// previous student's handler.
			holder.container.setOnClickListener(altCallListener);
			holder.callButton.setOnClickListener(altCallListener);
			holder.messageButton.setOnClickListener(altCallListener);

			ImageLoader.getInstance().displayImage(image, holder.avatar, AppContext.getInstance().displayOptions);
			holder.courseView.setText(bean.getCourseName());
			holder.nameView.setText(name);
			holder.nameView.setSelected(true);

			return convertView;
		}

	}

	/**
	 * Groups are the courses in filterGroups and children are each course's classes. Ids are plain
	 * positions, which is why hasStableIds reports false.
	 */
	class MyDrawerListAdapter extends BaseExpandableListAdapter {
		@Override
		public int getGroupCount() {
			return filterGroups.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return filterGroups.get(groupPosition).getClasses().size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return filterGroups.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return filterGroups.get(groupPosition).getClasses().get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			DrawerViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(StudentListHomeActivity.this, R.layout.list_item_grade, null);
				holder = new DrawerViewHolder(convertView);
				convertView.setTag(holder);
			} else {

				holder = (DrawerViewHolder) convertView.getTag();
			}
			// The arrow image is chosen from the stored course_folder on every redraw, so a
			// recycled group view never keeps another course's image.
			String courseId = "" + filterGroups.get(groupPosition).getCourseId();
			if (isCourseSelected(courseId)) {
				holder.iv_zhankai.setImageResource(R.drawable.grade_filter);
			} else {
				holder.iv_zhankai.setImageResource(R.drawable.grade_filter_right);
			}
			holder.tv_grade.setText(filterGroups.get(groupPosition).getCourseName());
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			ChildViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(StudentListHomeActivity.this, R.layout.list_item_grade_class, null);
				holder = new ChildViewHolder(convertView);
				convertView.setTag(holder);
			} else {

				holder = (ChildViewHolder) convertView.getTag();
			}
			// Builds the same key that onChildClick stores. Only the matching class row is shown
			// in blue with its check mark visible, and every other row falls back to the default
			// color with the mark hidden.
			String className = userId + filterGroups.get(groupPosition).getCourseId() + filterGroups.get(groupPosition).getClasses().get(childPosition).getClassId();
			String classIdStatus = AppContext.get("class_name_status", "");
			if (className.equals(classIdStatus)) {
				holder.tv_class.setTextColor(getResources().getColor(R.color.text_blue));
				holder.iv_xuanzhe.setVisibility(View.VISIBLE);
			} else {
				holder.tv_class.setTextColor(getResources().getColor(R.color.text_default));
				holder.iv_xuanzhe.setVisibility(View.GONE);
			}
			holder.tv_class.setText(filterGroups.get(groupPosition).getClasses().get(childPosition).getClassName());

			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Children must report as selectable, because otherwise they are not clickable and
			// onChildClick would never run.
			return true;
		}
	}

	/**
	 * Binds its two views in the constructor, so each inflated group row needs only new
	 * DrawerViewHolder(view).
	 */
	static class DrawerViewHolder {
		public DrawerViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		@Bind(R.id.tv_grade)
		TextView tv_grade;
		@Bind(R.id.iv_zhankai)
		ImageView iv_zhankai;
	}

	static class ChildViewHolder {
		public ChildViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		@Bind(R.id.tv_class)
		TextView tv_class;
		@Bind(R.id.iv_xuanzhe)
		ImageView iv_xuanzhe;
	}

	/**
	 * Clearing both keys makes the next opening of this screen start with no course or class
	 * marked.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppContext.set("class_name_status","");
		AppContext.set("course_folder","");
	}

	/**
	 * Each gesture finishes through a fresh Handler after a delay, using whichever state value is
	 * current when the timer fires.
	 */
	private void setRefreshListener() {
		mPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// After one second, finishRefresh reports connState from the most recent response.
				// The reload it starts does not affect this report.
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						finishRefresh(connState);
						System.out.println("connSuccess : " + connState);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// The wait is loadDelay, which is 0 when loading already ended and 500 ms
				// otherwise.
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						finishLoadMore(loadState);
						System.out.println("load : " + loadState);
					}
				}.sendEmptyMessageDelayed(0, loadDelay);
			}
		});
	}

	/**
	 * Restarts from page 1 with an empty list and requests it again. It reports the earlier state
	 * at once instead of waiting for the new answer.
	 */
	private void finishRefresh(int i) {
		page = 1;
		students.clear();
		if (listAdapter != null) listAdapter.notifyDataSetChanged();
		loadStudents();
		if (i == stateOk) {
			mPullToRefreshLayout.refreshFinish(0);
		} else if (i == stateEnd) {
			mPullToRefreshLayout.refreshFinish(2);
		} else {
			mPullToRefreshLayout.refreshFinish(1);
		}

	}

	/**
	 * With at least 20 rows shown, it takes the page number from the last response. If that page
	 * equals totalPage, loading ends. Otherwise the next page is requested, so page 1 of 3 leads
	 * to a request for page 2. With fewer rows, loading ends immediately. The status shown comes
	 * from the argument, not from loadState as changed here.
	 */
	private void finishLoadMore(int i) {
		if (students.size() > 19) {
			if (studentListResult != null && studentListResult.getResult() != null) {
				page = studentListResult.getResult().getPage();
				if (page == studentListResult.getResult().getTotalPage()) {
					loadState = stateEnd;
				} else {
					page++;
					loadStudents();
				}
			}
		} else {
			loadState = stateEnd;
		}
		if (i == stateOk) {
			mPullToRefreshLayout.loadMoreFinish(0);
		} else if (i == stateEnd) {
			mPullToRefreshLayout.loadMoreFinish(2);
		} else {
			mPullToRefreshLayout.loadMoreFinish(1);
		}

	}

}
