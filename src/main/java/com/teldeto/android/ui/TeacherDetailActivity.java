/*
 * Shows a teacher's profile screen. It reads a teacher id from the launching intent, builds a
 * course tab and a comment tab that each receive that id, and then fetches the teacher summary
 * over HTTP. When the summary response is OK and carries a result, it fills the header views,
 * reveals the tabs and buttons, and starts a second request whose courses are pushed into the
 * course fragment by its tab tag. The loaded teacher is shared state read by click handling,
 * sharing, the "more" screen and getCommentSummary. Fragments can call showTopTitle and
 * showTeacherSummary to swap the header layouts.
 */
package com.teldeto.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.bean.CommentDetails;
import com.teldeto.android.bean.TeacherCourse;
import com.teldeto.android.bean.TeacherCourseDetailsParams;
import com.teldeto.android.bean.TeacherCourseDetailsResult;
import com.teldeto.android.bean.TeacherCourseList;
import com.teldeto.android.bean.TeacherSummary;
import com.teldeto.android.controller.DispatchService;
import com.teldeto.android.fragment.TeacherDetailCommentFragment;
import com.teldeto.android.fragment.TeacherDetailCourseFragment;
import com.teldeto.android.util.PromptDialogUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.EmptyLayout;

import java.lang.reflect.Type;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 教师详情
 */
public class TeacherDetailActivity extends FragmentActivity {
	
	private static final String TAG = "TeacherDetailActivity";
	/**
	 * tabTags, tabTitles and tabFragments are parallel arrays read by the same index in onCreate.
	 * Index 0 is the course tab, and refreshCourseFragment looks its fragment up by that tag, so
	 * the order must stay in step.
	 */
	private static final String[] tabTags = new String[] { "course","comment" };
	private static final int[] tabTitles = new int[]{R.string.teacher_detail_tab_course,R.string.teacher_detail_tab_comment};
	private static final Class[] tabFragments = new Class[]{TeacherDetailCourseFragment.class,TeacherDetailCommentFragment.class};
	/**
	 * Set to this in onCreate and used as the Context for the reservation screen.
	 */
	TeacherDetailActivity activity;
	String teacherId;
	TeacherSummary teacher;
	/**
	 * Stays null until a course response arrives, and is reset to null when an OK response has no
	 * result.
	 */
	TeacherCourse[] courses;
	
	RelativeLayout backLayout;		//左上返回
	ImageView shareView1;			//普通分享
	ImageView shareView2;			//顶部浮动分享按钮
	ImageView topBackView;			//顶部浮动回退按钮
	
	Button submitButton;			//底部
	Button moreButton;
	EmptyLayout errorLayout;
	FragmentTabHost tabHost;
	private ViewGroup teacherSummaryLayout;
	private ViewGroup topTitleLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_detail);
		// Must run before tabHost.setup and setClickListeners, because both use the fields
		// assigned here.
		initViews();
		activity = this;
		Intent fromActivity = getIntent();
		// The id is read as a string first. If it is missing or empty, the int extra is used
		// instead with a default of 0, so an intent with neither yields "0".
		teacherId = fromActivity.getStringExtra("teacherID");
		if(teacherId == null || teacherId.isEmpty())
			teacherId = String.valueOf(fromActivity.getIntExtra("teacherID", 0));
		
		// setup must come before addTab; the tab fragments are placed in R.id.realtabcontent.
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		for (int i = 0; i < tabTags.length; ++i) {
			TabHost.TabSpec ts = tabHost.newTabSpec(tabTags[i]);
			View tabView = createTabView(tabHost.getContext(), tabTitles[i]);
			ts.setIndicator(tabView);
			// Each tab gets its own Bundle holding the id under the key "teacherId".
			Bundle args = new Bundle();
			args.putString("teacherId", teacherId);
			tabHost.addTab(ts, tabFragments[i], args);
		}
		loadTeacher(teacherId);
		setClickListeners();
	}


	private void initViews(){
		backLayout = (RelativeLayout) findViewById(R.id.rl_go_back);
		shareView1 =(ImageView) findViewById(R.id.iv_share1);		//普通分享
		shareView2 =(ImageView) findViewById(R.id.iv_share2);		//顶部浮动分享按钮
		topBackView = (ImageView) findViewById(R.id.iv_top_back);	//顶部浮动回退按钮
		
		submitButton = (Button) findViewById(R.id.submit);
		moreButton = (Button) findViewById(R.id.btn_more);
		errorLayout = (EmptyLayout) findViewById(R.id.error_layout);
		tabHost = (FragmentTabHost)findViewById(android.R.id.tabhost);
		teacherSummaryLayout = (ViewGroup) findViewById(R.id.rl_teacher_summary);
		topTitleLayout = (ViewGroup) findViewById(R.id.rl_detail_top_title);
	}

	/**
	 * Inflated with no parent, so the view is used only as the tab indicator showing the given
	 * title resource.
	 */
	private View createTabView(final Context context, int titleResourceId) {
        View view = LayoutInflater.from(context).inflate(R.layout.detail_tab_layout, null);
        TextView tv = (TextView) view.findViewById(R.id.textView);
        tv.setText(titleResourceId);
        return view;
    }
	
	/**
	 * 设置点击监听
	 */
	private void setClickListeners() {
		// One listener serves every clickable view and dispatches on view identity, or on view id
		// where no field holds the view.
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (view == submitButton) {
					// Reservation needs both a login and a loaded teacher; when logged in but the
					// teacher is still null, the click does nothing.
					if(AppContext.getInstance().isLogin()){
						if (teacher != null) {
							//立即预约
							UIHelper.showReservation((Context) activity,teacher.name,teacher.teacherId,teacher.thumbMed);
						}
					}else{
						DispatchService.openLogin(TeacherDetailActivity.this);
					}
					
				} else if (view == backLayout){
					//点击返回退出
					finish();
				} else if (view == topBackView) {
					finish();	//点击顶部浮动栏回退 退出
				}  else if (view.getId() == R.id.btn_reload) {
					loadTeacher(teacherId);	//重新加载该数据
				} else if (view == shareView1 || view == shareView2) {
					//分享功能 
					showShareDialog();
				} else if (view.getId() == R.id.btn_more) {
					//更多功能 老师部分详细信息展示 
					Intent intent = new Intent(AppContext.getInstance(),
							TeacherInfoActivity.class);
					// Copies the teacher's detail fields into extras under these keys for
					// TeacherInfoActivity.
					intent.putExtra("diploma", teacher.diploma);
					intent.putExtra("college", teacher.college);
					intent.putExtra("taughtGrade", teacher.taughtGrade);
					intent.putExtra("years",teacher.years);
					intent.putExtra("subject", teacher.subject);
					intent.putExtra("title",teacher.title);
					intent.putExtra("desc", teacher.desc);
					startActivity(intent);
				}
			}
		};
		//设置点击监听功能
		backLayout.setOnClickListener(listener); 		//返回
		topBackView.setOnClickListener(listener);		//顶部浮动
		shareView1.setOnClickListener(listener);		//普通分享
		shareView2.setOnClickListener(listener);		//顶部悬停分享
		submitButton.setOnClickListener(listener);		//底部预约
		moreButton.setOnClickListener(listener);		//更多信息
		errorLayout.setOnLayoutClickListener(listener);	//重新加载
	}
	
	public void showShareDialog(){
		// Before the summary has loaded there is nothing to share, so a toast is shown and the
		// method returns.
		if(teacher == null){
			ToastUtil.showToast("信息正在加载...");
			return;
		}
		// Optional sentence parts stay empty when their field is empty; for example, years "5"
		// gives "有5年教学经验,".
		String msg_years = "";
		if(!TextUtils.isEmpty(teacher.years)){
			msg_years = "有"+teacher.years +"年教学经验,";
		}
		String msg_subject = "";
		if(!TextUtils.isEmpty(teacher.subject)){
			msg_subject = "擅长教授"+teacher.subject+"科目教学；";
		}
		TLog.log(TAG, teacher.thumbMed);
		String shareContent = teacher.name +"，"+ msg_years +  msg_subject+"你一定会喜欢Ta。来知学遇见更好的老师，遇见更好的你";
		// The fallback URL is written back into teacher, so later shares reuse it.
		if(TextUtils.isEmpty(teacher.url)){
			teacher.url = "https://www.learnhub.example";
		}
		PromptDialogUtil.showDialog(
				teacher.thumbMed, 
				teacher.url, 
				"我是"+ teacher .name, 
				shareContent, 
				this,
				View.inflate(this, R.layout.view_share_two, null));
	}
	
	
	/**
	 * 加载教师基本信息，成功后再加载课程列表
	 * @param teacherId GN100 教师编号
	 */
	private void loadTeacher(String teacherId) {
		DispatchService.getCurrentUserId(this,false);
		// Tabs and the reservation button stay hidden and a loading state shows until the summary
		// request succeeds.
		tabHost.setVisibility(View.GONE);
		submitButton.setVisibility(View.GONE);
		errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		GN100Api.getTeacherSummary(teacherId, new JsonHttpResponseHandler("UTF-8")  {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			
				// The anonymous TypeToken subclass captures the full generic type so Gson can
				// build the nested result.
				Type type = new TypeToken<TeacherCourseDetailsResult<TeacherSummary>>() {
				}.getType();
				TeacherCourseDetailsResult<TeacherSummary> summary = new Gson().fromJson(response.toString(), type);
				// There are three outcomes: OK with a result fills the screen and returns; not OK
				// with the redirect helper returning true shows the error layout and a toast; any
				// other case, including OK with a null result, falls through to NODATA.
				if (summary.OK()) {
					TeacherSummary newValue = summary.result;
					if (newValue != null) {
						//更新首页信息
						teacher = newValue;
						fillTeacherInfo();
						// Courses are requested only after a successful summary, using the
						// teacherId from the response rather than the one from the intent.
						loadCourses(teacher.teacherId);
						errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
						tabHost.setVisibility(View.VISIBLE);
						submitButton.setVisibility(View.VISIBLE);
						moreButton.setVisibility(View.VISIBLE);
						return;
					}
					
				} else if(DispatchService.redirectIfLoginRequired(summary, TeacherDetailActivity.this)){
					errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);	//点击重新加载
					AppContext.showToast(summary.errMsg);
					return;
				}
				errorLayout.setErrorType(EmptyLayout.NODATA);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				// Shows the network error layout, whose reload button retries through the shared
				// click listener.
				errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);	//点击重新加载
			}
		});	
	}


	/** 
     * 加载教师的课程列表
     * 
     * @param teacherId 教师编号
     */
	final void loadCourses(String teacherId) {
		int studentId = DispatchService.getCurrentUserId(this,false);
		// The numeric user id is turned into a string to build the request params.
		TeacherCourseDetailsParams.TeacherCourseParams params = new TeacherCourseDetailsParams.TeacherCourseParams(teacherId, String.valueOf(studentId));
		GN100Api.getTeacherCourses(params, new JsonHttpResponseHandler("UTF-8") {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				Type type = new TypeToken<TeacherCourseDetailsResult<TeacherCourseList>>() {
				}.getType();
				TeacherCourseDetailsResult<TeacherCourseList> result = new Gson().fromJson(
						response.toString(), type);
				// Every branch refreshes the course fragment. On a non-OK response, courses keeps
				// whatever value it held before.
				if (result.OK()) {
					TeacherCourseList resultData = result.result;
					if (resultData != null) {
						courses = resultData.data;
					} else {
						courses = null;
					}
					refreshCourseFragment();
				} else if(DispatchService.redirectIfLoginRequired(result, TeacherDetailActivity.this)){
					refreshCourseFragment();
					AppContext.showToast(result.errMsg);
				}  else {
					refreshCourseFragment();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				refreshCourseFragment();
				// The toast text depends on connectivity: a loading failure when online, a network
				// error when offline.
				if (TDevice.hasInternet()) {
					AppContext.showToast(R.string.loading_failed);
				} else {
					AppContext.showToast(R.string.network_error);
				}
			}
		});
	}
	
	/**
	 * Returns null before the teacher has loaded; otherwise it returns a new Summary copying the
	 * four rating fields.
	 */
	public CommentDetails.Summary getCommentSummary() {
		CommentDetails.Summary newValue = null;
		if (teacher != null) {
			newValue = new CommentDetails.Summary();
			newValue.score = teacher.score;
			newValue.satisfaction = teacher.satisfaction;
			newValue.conform = teacher.conform;
			newValue.expression = teacher.expression;
		}
		return newValue;
	}
	
	/**
	 * Does nothing while teacher is null; otherwise it writes the avatar, name, organization,
	 * counts, score and top-bar title into their views.
	 */
	final void fillTeacherInfo() {
		if (teacher != null) {
			ImageView teacherImage = (ImageView) findViewById(R.id.iv_detail_teacher_image);
			GN100Image.loadImage(teacher.thumbMed,teacherImage);		//老师头像信息
			//老师姓名信息
			((TextView)findViewById(R.id.tv_teacher_name)).setText(teacher.name);
			//授课机构信息
			((TextView)findViewById(R.id.tv_education_institute)).setText(teacher.org);
			//学生数
			((TextView)findViewById(R.id.tv_student_count)).setText(teacher.userTotal);
			//累计时间
			((TextView)findViewById(R.id.tv_cumulative_hours)).setText(teacher.courseTotalTime);
			//评分
			((TextView)findViewById(R.id.tv_rating)).setText(teacher.score);
			((TextView)findViewById(R.id.tv_detail_top_title)).setText(teacher.name);
		}
	}
	
	void refreshCourseFragment() {
		// Looks up the course fragment by the "course" tag. If the tab has not created its
		// fragment yet, the instanceof check fails and nothing is shown.
		Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(tabTags[0]);
		if (currentFragment instanceof TeacherDetailCourseFragment) {
			((TeacherDetailCourseFragment) currentFragment).showCourses(courses);
		}
	}
	
	
	/**
	 * Swaps the full summary header for the compact top title. The null checks guard layouts that
	 * lack either view.
	 */
	public void showTopTitle() {
 		if (teacherSummaryLayout != null) {
 			teacherSummaryLayout.setVisibility(View.GONE);
 		}
 		if (topTitleLayout != null) {
 			topTitleLayout.setVisibility(View.VISIBLE);
 		}
 	}
 	/**
 	 * Does the reverse of showTopTitle, hiding the compact title and showing the full summary
 	 * header.
 	 */
 	public void showTeacherSummary() {
 		if (topTitleLayout != null) {
 			topTitleLayout.setVisibility(View.GONE);
 		}
 		if (teacherSummaryLayout != null) {
 			teacherSummaryLayout.setVisibility(View.VISIBLE);
 		}
 	}

}
