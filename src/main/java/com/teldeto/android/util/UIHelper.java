/*
 * Turns each navigation request in the app into an explicit Intent and starts the target screen,
 * the system browser or the APK download service. Every member is a static method and there are no
 * fields, so calls share no state. Most methods copy their arguments into extras under fixed
 * string keys, which the receiving screen must read with the same key and type. Methods that
 * expect a reply call startActivityForResult with a fixed or caller-given request code, which the
 * calling Activity matches in onActivityResult. Many overloads and aliases only default or
 * normalize their arguments and then forward to a fuller method. clearAppCache and
 * openDownloadService also start background work.
 */
package com.teldeto.android.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.bean.Address;
import com.teldeto.android.bean.CourseFileResult;
import com.teldeto.android.bean.CourseVideoSectionBean;
import com.teldeto.android.bean.IdNameBean;
import com.teldeto.android.bean.OrderCourse;
import com.teldeto.android.bean.mode_note.PlayerNoteListResult;
import com.teldeto.android.interf.ICallbackResult;
import com.teldeto.android.service.DownloadApkService;
import com.teldeto.android.ui.AboutActivity;
import com.teldeto.android.ui.AgreementActivity;
import com.teldeto.android.ui.BrowserActivity;
import com.teldeto.android.ui.BuildOrderActivity;
import com.teldeto.android.ui.ChoiceAreaActivity;
import com.teldeto.android.ui.ChoiceGradeActivity;
import com.teldeto.android.ui.ClassTestActivity;
import com.teldeto.android.ui.ClassifyCourseActivity;
import com.teldeto.android.ui.ClassifySearchActivity;
import com.teldeto.android.ui.CommentChaptActivity;
import com.teldeto.android.ui.CommentSectionActivity;
import com.teldeto.android.ui.CommonWebViewActivity;
import com.teldeto.android.ui.CouponCenterActivity;
import com.teldeto.android.ui.CourseDetailActivity;
import com.teldeto.android.ui.CourseStoreActicity;
import com.teldeto.android.ui.DisCountsDetailActivity;
import com.teldeto.android.ui.DownloadDetailInfoActivity;
import com.teldeto.android.ui.ImagePreviewActivity;
import com.teldeto.android.ui.InteractionLiveActivity;
import com.teldeto.android.ui.MainActivity;
import com.teldeto.android.ui.MessageListActivity;
import com.teldeto.android.ui.MineInfoActivity;
import com.teldeto.android.ui.MyClassSearchActivity;
import com.teldeto.android.ui.MyCourseActivity;
import com.teldeto.android.ui.MyOrderActivity;
import com.teldeto.android.ui.MyTaskActivity;
import com.teldeto.android.ui.NativePlayerActivity;
import com.teldeto.android.ui.NoteEditActivity;
import com.teldeto.android.ui.PayOrderActivity;
import com.teldeto.android.ui.PaySuccessActivity;
import com.teldeto.android.ui.PlayVideoFrameActivity;
import com.teldeto.android.ui.PrivateActivity;
import com.teldeto.android.ui.ReceiveInfoActivity;
import com.teldeto.android.ui.SearchActivity;
import com.teldeto.android.ui.SettingActivity;
import com.teldeto.android.ui.SettingNicknameActivity;
import com.teldeto.android.ui.SettingProtectionActivity;
import com.teldeto.android.ui.StudentClassScheduleActivity;
import com.teldeto.android.ui.StudyReportActivity;
import com.teldeto.android.ui.TeacherClassActivity;
import com.teldeto.android.ui.TeacherInfoActivity;
import com.teldeto.android.ui.individuality.IndividualityActivity;
import com.teldeto.android.ui.mode_login_register.LoginActivity;
import com.teldeto.android.ui.mode_login_register.RegisterActivity;
import com.teldeto.android.ui.mode_login_register.RetrievePwdActivity;
import com.teldeto.android.ui.mode_login_register.SettingPassWordActivity;
import com.teldeto.android.ui.mode_note.PlayerNoteActivity;
import com.teldeto.android.ui.mode_note.PlayerNoteEditActivity;
import com.teldeto.android.ui.mode_personal.EditNicknameActivity;
import com.teldeto.android.ui.mode_personal.EditRealNameActivity;
import com.teldeto.android.ui.modle_my_course.CourseFileDownloadActivity;
import com.teldeto.android.ui.modle_my_course.MyCourseCommentCenterActivity;
import com.teldeto.android.ui.modle_my_course.MyCourseDetailActivity;
import com.teldeto.android.ui.modle_my_course.MyCourseNoteCenterActivity;
import com.teldeto.android.ui.modle_my_course.MyDownloadCenterActivity;
import com.teldeto.android.ui.student_homework.GoHomeworkActivity;
import com.teldeto.android.ui.student_homework.HistroyCorrectActivity;
import com.teldeto.android.ui.student_homework.SectionHomeWorkListActivity;
import com.teldeto.android.ui.student_homework.StudentHomeworkListActivity;
import com.teldeto.android.ui.study_homework_display.correct.HomeworkCorrectActivity;
import com.teldeto.android.ui.study_homework_display.modification.ModificationActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mvp.zbqlibrary.PhotoSelectActivity;

/**
 * 应用程序UI工具包：封装UI相关的一些操作
 * 
 */
public class UIHelper {

	/**
	 * 跳转到考试页面
	 *
	 * @param context
	 * @param examId
	 */
	public static void showTestClass(Context context, String examId) {
		// Starts the exam screen with the id under "exam_id_key". No NEW_TASK flag is set, so
		// context has to be an Activity, because Android requires that flag when an activity is
		// started from a non-Activity context. The same holds for every other method here that
		// starts an activity without the flag.
		Intent intent = new Intent(context, ClassTestActivity.class);
		intent.putExtra("exam_id_key", examId);
		context.startActivity(intent);
	}

	/**
	 * 跳转到支付成功页面
	 * @param context
	 * @param orderNumber
	 * @param orderPrice
	 */
	public static void goToPaySuccess(Context context, String orderNumber, String orderPrice){
		// Both order values are passed as Strings, so a price such as "19.90" reaches
		// PaySuccessActivity exactly as the caller formatted it; nothing is parsed or rounded
		// here.
		Intent intent = new Intent(context, PaySuccessActivity.class);
		intent.putExtra("key_order_number", orderNumber);
		intent.putExtra("key_order_price", orderPrice);
		context.startActivity(intent);
	}


	/**
	 * 跳转到我的课程
	 * @param context
	 * @param allGrade
	 */
	public static void showMyCourse(Context context, ArrayList<? extends IdNameBean> allGrade) {
		// A null list becomes an empty ArrayList, so the receiving screen always finds a list
		// under "grade_list_key" rather than a missing extra; a non-null list is passed through as
		// given.
		if (allGrade == null) {
			allGrade = new ArrayList<>();
		}
		Intent intent = new Intent(context, MyCourseActivity.class);
		Bundle bundle = new Bundle();
		// putSerializable accepts the list because ArrayList is Serializable; each element must
		// also be serializable when the Bundle is marshalled at launch, or writing it fails.
		bundle.putSerializable("grade_list_key", allGrade);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * 跳转到课程表
	 * @param context
	 */
	public static void showClassSchedule(Context context) {
		Intent intent = new Intent(context, StudentClassScheduleActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 跳转去做作业
	 * @param activity
	 * @param homeworkId
	 * @param fkHomeworkStudent
     */
	public static void showGoHomework(Activity activity, String homeworkId, String fkHomeworkStudent) {
		// homeworkId and fkHomeworkStudent travel as Strings here. goHistoryCorrectActivity uses
		// the same two key names with int values, so each receiver has to read the type its own
		// launcher writes.
		Intent intent = new Intent(activity, GoHomeworkActivity.class);
		intent.putExtra("homework_id", homeworkId);
		intent.putExtra("fkHomeworkStudent_id", fkHomeworkStudent);
		activity.startActivity(intent);
	}

	/**
	 * 跳转到MyCourseNoteCenterActivity
	 * @param planId
	 * @param planName
	 * @param classId
	 * @param courseType
	 * @param mCourseId
	 * @param context
     */
	public static void goToMyCourseNoteCenterActivity(String planId, String planName, String classId,
													  int courseType, String mCourseId, Context context) {
		Intent intent = new Intent(context,MyCourseNoteCenterActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("plan_id_key", planId);
		bundle.putString("plan_name_key", planName);
		bundle.putString("class_id_key", classId);
		bundle.putString("course_id_key", mCourseId);
		// courseType is converted to text, e.g. 2 becomes "2", so the note center must read
		// "class_course_type" as a String and not as an int. goToCourseNoteTipActivity writes the
		// same keys the same way.
		bundle.putString("class_course_type", String.valueOf(courseType));
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * 跳转到：MyCourseCommentCenterActivity
	 * @param context
	 * @param courseId
	 * @param classId
     */
	public static void goToMyCourseCommentCenterActivity(Context context, String courseId, int classId){
		Intent intent = new Intent(context,MyCourseCommentCenterActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("course_id_key",courseId);
		// classId is stored as an int under "class_id_key". goToMyCourseNoteCenterActivity and the
		// (String, String, Context) goToCourseFileActivity overload put a String under the same
		// key name, so the key alone does not tell a receiver which type to read.
		bundle.putInt("class_id_key",classId);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * 跳转到在线练习
	 * @param context
	 */
	public static void goToCommonWebViewActivity(Context context, String title, String embedStr){
		Intent intent = new Intent(context,CommonWebViewActivity.class);
		intent.putExtra("course_detail_exercise_title", title);
		intent.putExtra("course_detail_exercise_url", embedStr);
		// setFlags replaces any existing flags with NEW_TASK alone, which lets this method be
		// called with an application or service context as well as with an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 跳转到笔记编辑页面
	 * @param activity
	 * @param planId
	 * @param noteId
     */
	public static void goToNoteEditActivity(Activity activity, String planId, String noteId, String noteContent) {
		Intent intent = new Intent(activity, NoteEditActivity.class);
		intent.putExtra("plan_id_key", planId);
		intent.putExtra("note_id_key", noteId);
		intent.putExtra("note_content_key", noteContent);
		// Request code 15 is fixed. showSelectSchool also uses 15, so an Activity that launches
		// both cannot tell the two replies apart by the code alone.
		activity.startActivityForResult(intent, 15);
	}

	/**
	 * 跳转到：ReceiveInfoActivity
	 * @param activity
	 * @param item
	 * @param requestCode
	 */
	public static void gotoReceiveInfoActivity(Activity activity, Address item, int requestCode) {
		Intent intent = new Intent(activity, ReceiveInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("key_address_info", item);
		intent.putExtras(bundle);
		// The Address is stored with putSerializable, so its class must be Serializable. The
		// caller's requestCode is handed back with the result to onActivityResult.
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 跳转到：ClassifyCourseActivity
	 * @param context
	 */
	public static void goToClassifyCourseActivity(Context context, String id, String classify_course_id, String classify_course_type){
		Intent intent = new Intent(context,ClassifyCourseActivity.class);
		intent.putExtra("classify_org_id", id);
		intent.putExtra("classify_course_id", classify_course_id);
		intent.putExtra("classify_course_type", classify_course_type);
		context.startActivity(intent);
	}

	/**
	 * 跳转到：CouponCenterActivity
	 * @param context
	 */
	public static void goToMyCouponActivity(Activity context){
		// Passes null for both ids and -1 as the request code. Android treats a negative request
		// code like a plain startActivity, so no result comes back to onActivityResult from this
		// overload.
		goToMyCouponActivity(context,null,null, -1);
	}

	/**
	 * 跳转到：CouponCenterActivity
	 * @param context
	 */
	public static void goToMyCouponActivity(Activity context, String courseId, String id, int requestCode){
		Intent intent = new Intent(context,CouponCenterActivity.class);
		intent.putExtra("coupon_course_id_key", courseId);
		intent.putExtra("coupon_id_key", id);
		// With a non-negative requestCode the coupon screen's result returns to
		// context.onActivityResult. The null ids from the one-argument overload are still written,
		// as null values under their keys.
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * 跳转到： 所在年级列表
	 * @param context
	 */
	public static void showChoiceGradeActivity(Activity context,String type){
		Intent intent = new Intent(context,ChoiceGradeActivity.class);
		intent.putExtra("school_type",type);
		// Request code 14 is also used by showSelectGrade, which launches a different
		// ChoiceGradeActivity, the one in the mode_personal package.
		context.startActivityForResult(intent, 14);
	}

	/**
	 * 跳转到： 所在地区列表
	 * @param context
	 */
	public static void showChoiceAreaActivity(Activity context,String id){
		Intent intent = new Intent(context,ChoiceAreaActivity.class);
		intent.putExtra("addressId", id);
		context.startActivityForResult(intent, 13);
	}

	/**
	 * 跳转到： 推荐机构所在地区列表
	 * @param context
	 */
	public static void showChoiceRecAreaActivity(Activity context,String id){
		// Builds exactly the same Intent as showChoiceAreaActivity: the same activity, the same
		// "addressId" key and request code 13. A caller's onActivityResult therefore cannot
		// distinguish which of the two was used.
		Intent intent = new Intent(context,ChoiceAreaActivity.class);
		intent.putExtra("addressId", id);
		context.startActivityForResult(intent, 13);
	}

	// 跳转到照相界面
	public static void goToPhotoSelect(ArrayList<String> allSelectedPicture, String CHOICE_PICTURE, Activity context) {

		Intent intent = new Intent(context, PhotoSelectActivity.class);

		// The Bundle is filled before the size check, so a null list is stored as a null extra and
		// the photo screen starts with no prior selection.
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("allSelectedPicture", allSelectedPicture);
		bundle.putString("CHOICE_PICTURE", CHOICE_PICTURE);
		intent.putExtras(bundle);


		// Together the two branches cap the selection at 10 and use request code 0 for every
		// launch. A null list or one holding 0 to 9 paths opens the picker; 9 paths still open it,
		// while 10 only show the toast and nothing is launched.
		if (allSelectedPicture == null) {
			//当选择的图片为空时候进入照相界面
			context.startActivityForResult(intent, 0);
		} else {
			if (allSelectedPicture.size() < 10) {
				//当选择的图片个数小于10时候进入照相界面
				context.startActivityForResult(intent, 0);
			} else {
				ToastUtil.showToast("最多添加10张图片");
			}
		}
	}

	/**
	 * 跳转到课件下载
	 */
	public static void goToCourseFileActivity(int classId,Context mContext) {
		Intent intent = new Intent(mContext, CourseFileDownloadActivity.class);
		// This overload writes "class_id_key" as an int and sends no course file list. The String
		// overload below writes the key as a String together with "kejian_list_key", so
		// CourseFileDownloadActivity receives different extra types depending on the entry point.
		intent.putExtra("class_id_key",classId);
		mContext.startActivity(intent);
	}

	/**
	 * 跳转到课件下载（CourseFileResult.ResultBean）
	 */
	public static void goToCourseFileActivity(String classId,ArrayList<CourseFileResult.ResultBean> kejianList ,Context mContext) {
		Intent intent = new Intent(mContext, CourseFileDownloadActivity.class);
		Bundle bundle = new Bundle();
		// The list goes into the Bundle first and the class id is added with putExtra afterwards;
		// both end up in the same extras, so this order has no effect on what the screen receives.
		bundle.putSerializable("kejian_list_key", kejianList);
		intent.putExtras(bundle);
		intent.putExtra("class_id_key",classId);
		mContext.startActivity(intent);
	}

	/**
	 * 跳转到我的作业
	 */
	public static void goToMyHomeworkActivity(Context mContext) {
		Intent intent = new Intent(mContext, StudentHomeworkListActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 跳转到章节作业
	 * @param mContext
	 */
	public static void goToSectionHomeworkActivity(Context mContext,int planId) {
		Intent intent = new Intent(mContext, SectionHomeWorkListActivity.class);
		// The plan id is sent as an int under "SECITON_HOMEWORK_PLANID"; the receiving side must
		// use that exact spelling.
		intent.putExtra("SECITON_HOMEWORK_PLANID",planId);
		mContext.startActivity(intent);
	}

	/**
	 *  跳转到离线下载界面
	 * @param mContext
	 */
	public static void goToDownloadCenterActivity(Context mContext) {
		Intent intent = new Intent(mContext,MyDownloadCenterActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 跳转到提交订单界面，生成订单
	 * @param context
	 */
	public static void goToCommitOrderActivity(Context context, int classId, int courseId){
		// Wraps one course into the list form the other overload expects. For example, classId 7
		// and courseId 42 give a single OrderCourse with ext "7" and objectId "42".
		OrderCourse orderCourse = new OrderCourse();
		orderCourse.ext = String.valueOf(classId);
		orderCourse.objectId = String.valueOf(courseId);
		ArrayList<OrderCourse> courseList = new ArrayList<>();
		courseList.add(orderCourse);
		goToCommitOrderActivity(context,courseList);
	}
	/**
	 * Hands the whole list to BuildOrderActivity under "key_course_info". Every OrderCourse
	 * element must be serializable for the Bundle to carry the list.
	 */
	public static void goToCommitOrderActivity(Context context, ArrayList<? extends OrderCourse> orderCourseLis){
		Intent intent = new Intent(context,BuildOrderActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("key_course_info", orderCourseLis);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/** 跳转到课程分类搜索结果*/
	public static void goToClassifySearchActivity(Context context, String classify_id,String classify_name,String grade) {
		// Delegates with null course type and price ids, which the full overload turns into "0".
		goToClassifySearchActivity(context,classify_id,classify_name,grade,null,null);
	}

	/** 跳转到课程分类搜索结果*/
	public static void goToClassifySearchActivity(Context context, String classify_id,String classify_name,String grade,String courseTypeId,String coursePriceId) {
		// Normalizes the category id to a pair. An empty or null value becomes "0,0", a single id
		// such as "12" becomes "12,0", and a value that already has two parts, such as "12,5", is
		// kept.
		if (TextUtils.isEmpty(classify_id)) {
			classify_id = "0,0";
		} else {
			String ids[] = classify_id.trim().split(",");
			if (ids != null && ids.length <= 1) {
				classify_id += ",0";
			}
		}
		// An empty name or grade falls back to the label "全部" (all), and an empty course type or
		// price id falls back to "0", so none of the five extras written below is empty.
		if (TextUtils.isEmpty(classify_name)) {
			classify_name = "全部";
		}
		if (TextUtils.isEmpty(grade)) {
			grade = "全部";
		}
		if(TextUtils.isEmpty(courseTypeId)){
			courseTypeId = "0";
		}
		if(TextUtils.isEmpty(coursePriceId)){
			coursePriceId = "0";
		}
		Intent intent = new Intent(context, ClassifySearchActivity.class);
		intent.putExtra("classify_id", classify_id);
		intent.putExtra("classify_name", classify_name);
		intent.putExtra("classify_grade", grade);
		intent.putExtra("classify_price", coursePriceId);
		intent.putExtra("classify_course_type", courseTypeId);
		context.startActivity(intent);
	}

	/**
	 * 支付订单
	 */
	public static void goToPayOrderActivity(Context context, int orderType, String orderId){
		// Only the order type and id are sent; the longer overload below also carries display
		// fields such as the name, price and trade numbers.
		Intent intent = new Intent(context,PayOrderActivity.class);
		intent.putExtra("order_type_key", orderType);
		intent.putExtra("order_id_key",orderId);
		context.startActivity(intent);
	}

	public static void goToPayOrderActivity(Context context, int orderType, String orderName,String orderDesc,String orderPrice,String orderNumber,String trade_time,String out_trade_no,String orderCourseId,String orderId){
		Intent intent = new Intent(context,PayOrderActivity.class);
		intent.putExtra("order_name_key", orderName);
		intent.putExtra("order_course_id_key", orderCourseId);
		intent.putExtra("order_type_key", orderType);
		intent.putExtra("order_desc_key",orderDesc);
		intent.putExtra("order_price_key",orderPrice);
		intent.putExtra("order_num_key",orderNumber);
		intent.putExtra("order_time_key",trade_time);
		intent.putExtra("order_out_trade_id_key",out_trade_no);
		// Logs the order id before attaching it, so the log shows exactly what PayOrderActivity
		// will receive, null included.
		TLog.log("PayOrderActivity","orderId "+orderId);
		intent.putExtra("order_id_key",orderId);
		context.startActivity(intent);
	}
	/**
	 * 跳转到我的订单
	 */
	public static void goToMyOrderActivity(Context context){
		Intent intent = new Intent(context,MyOrderActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 搜索
	 */
	public static void goToSearchActivity(Context context){
		// Uses search type 0 when the caller gives none.
		goToSearchActivity(context,0);
	}
	public static void goToSearchActivity(Context context, int searchType){
		Intent intent = new Intent(context,SearchActivity.class);
		intent.putExtra("key_search_type",searchType);
		context.startActivity(intent);
	}

	/**
	 * VIP会员的课程列表已移除，只提示
	 * @param memberId
	 * @param memberName
     */
	public static void goVipCourseListActivity(Context context, int memberId, String memberName){
		// Opens no screen: the parameters are ignored and only a toast is shown.
		ToastUtil.showToast("已删除");
	}

	/**
	 * 显示课程详情页
	 * @param context
	 * @param course_detail_id
     */
	public static void showCourseDetail(Context context, int course_detail_id) {
		Intent intent = new Intent(context, CourseDetailActivity.class);
		intent.putExtra("course_id_key", course_detail_id);
		context.startActivity(intent);
	}

	public static void showCourseDetailActivity(Context context, String course_detail_id) {
		// Integer.parseInt throws NumberFormatException for null or non-numeric text such as
		// "abc", and that exception reaches the caller. "42" opens the detail page for course 42.
		showCourseDetail(context,Integer.parseInt(course_detail_id));
	}

	/**
	 * 显示我的课程详情页
	 * @param context
	 * @param course_detail_id
	 */
	public static void showMyCourseDetailActivity(Context context, String course_detail_id) {
		Intent intent = new Intent(context, MyCourseDetailActivity.class);
		// NEW_TASK lets this method be started from a non-Activity context. The course id stays a
		// String under EXTRA_KEY_COURSE_ID, whereas showCourseDetail sends an int under
		// "course_id_key".
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("EXTRA_KEY_COURSE_ID", course_detail_id);
		context.startActivity(intent);
	}

	public static void showDownloadDetailInfoActivity(Activity context,List<CourseVideoSectionBean> downloadDataList) {
		Intent intent = new Intent(context, DownloadDetailInfoActivity.class);
		Bundle bundle = new Bundle();
		// The cast needs the runtime List to be Serializable, such as an ArrayList. A list type
		// that is not Serializable makes the cast throw ClassCastException before anything is
		// launched. Request code 1 identifies the reply.
		bundle.putSerializable("SECTION_INFO", (Serializable) downloadDataList);
		intent.putExtras(bundle);

		context.startActivityForResult(intent, 1);
	}
	/**
	 * 显示浏览器
	 * @param context
	 * @param url
	 */
	public static void showBrowserActivity(Context context, String url) {
		Intent intent = new Intent(context, BrowserActivity.class);
		// Opens the in-app browser with NEW_TASK, so callers without an Activity can use it;
		// showWebPage forwards here.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("browser_url", url);
		context.startActivity(intent);
	}

	/**
	 * Result-returning variant. It omits NEW_TASK because an activity launched into a new task
	 * cannot deliver its result back to the caller, and the caller-given request code comes back
	 * with that result.
	 */
	public static void showBrowserActivity(Activity context, String url, int request) {
		Intent intent = new Intent(context, BrowserActivity.class);
		intent.putExtra("browser_url", url);
		context.startActivityForResult(intent, request);
	}

	/**
	 * Hands the URL to whichever app handles ACTION_VIEW, e.g. the system browser for an http
	 * link. If no app matches, startActivity throws ActivityNotFoundException.
	 */
	public static void showBrowser(Context context, String url) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		context.startActivity(intent);

	}

	/**
	 * 显示登录页面
	 */
	public static void showLoginActivity(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		// setFlags leaves NEW_TASK as the only flag, so the login screen can be started from any
		// Context, not only from an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	/**
	 * 显示老师的班级
	 */
	public static void showTeacherClassActivity(Context context) {
		Intent intent = new Intent(context, TeacherClassActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 跳转到消息列表
	 * @param context
     */
	public static void showNewMessageActivity(Context context) {
		Intent intent = new Intent(context, MessageListActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 会员中心已移除，只提示
	 */
	public static void showVipCenterActivity(Context context) {
		// Like goVipCourseListActivity, this only shows a toast and starts nothing.
		ToastUtil.showToast("已删除");
	}

	/**
	 * 跳转到：CourseStoreActicity
	 * @param context
     */
	public static void showCourseStoreActicity(Context context) {
		Intent intent = new Intent(context, CourseStoreActicity.class);
		context.startActivity(intent);
	}

	/**
	 * 跳转到：MyTaskActivity
	 * @param context
	 */
	public static void showMyTaskActicity(Context context) {
		Intent intent = new Intent(context, MyTaskActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 跳转到：AboutActivity
	 * @param context
     */
	public static void showAboutActivity(Context context) {
		Intent intent = new Intent(context, AboutActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 跳转到：SettingActivity
	 * @param context
     */
	public static void showSettingActivity(Context context) {
		Intent intent = new Intent(context, SettingActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 跳转到SettingProtectionActivity
	 * @param context
     */
	public static void showSettingProtectionActivity(Context context) {
		Intent intent = new Intent(context, SettingProtectionActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 跳转到：InteractionLiveActivity
	 * @param context
	 */
	public static void showInteractionLiveActivity(Context context) {
		Intent intent = new Intent(context, InteractionLiveActivity.class);
		context.startActivity(intent);
	}

    /**
     * 跳转到：MineInfoActivity
     * @param context
     */
	public static void showMineInfoActivity(Context context) {
		Intent intent = new Intent(context, MineInfoActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 跳转到：EditNicknameActivity
	 * @param context
     */
	public static void showEditNicknameActivity(Activity context,String nickName) {
		Intent intent = new Intent(context, EditNicknameActivity.class);
		intent.putExtra("nick_name_key", nickName);
		// Request code 10 marks the nickname editor's reply; showEditNickname forwards here with
		// the same code.
		context.startActivityForResult(intent, 10);
	}
	/**
	 * 跳转到：EditRealNameActivity
	 * @param context
	 */
	public static void showEditRealNameActivity(Activity context,String realName) {
		Intent intent = new Intent(context, EditRealNameActivity.class);
		intent.putExtra("real_name_key", realName);
		// Request code 12 marks the real-name editor's reply; showEditRealName forwards here.
		context.startActivityForResult(intent, 12);
	}

	/**
	 * 清除缓存
	 *
	 * @param app
	 */
	public static void clearAppCache(final Activity app) {
		
		// new Handler() binds to the Looper of the calling thread, so this method must run on a
		// thread that has one, normally the main thread. The tips in handleMessage then run on
		// that thread.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				// what is 1 only when clearAppCache returned normally. Any other value, here -1
				// from the catch, shows the failure tip.
				if (msg.what == 1) {
					ToastUtil.showSuccessInfoTip(app
									.getString(R.string.tip_clean_cache_success));
				} else {
					ToastUtil.showSuccessInfoTip(app
									.getString(R.string.tip_clean_cache_fail));
				}
			}
		};
		// The cache is cleared on a new worker thread so the calling thread is not blocked. Any
		// Exception is caught and turned into the failure message instead of ending the thread
		// with an error.
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					AppContext.getInstance().clearAppCache();
					msg.what = 1;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = -1;
				}
				// The outcome is posted back through the handler because the tip must be shown on
				// the handler's thread and not on this worker.
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * 显示播放视频
	 * @param context
	 * @param planId
	 * @param resellOrgId
	 * @param isInteractClass true=互动课
     */
	public static void showPlayVideoActivity(Context context, String planId, String resellOrgId, boolean isInteractClass, String sectionName, String startTime){
		// An empty or null planId returns without launching and without any message, so the caller
		// gets no feedback.
		if(TextUtils.isEmpty(planId)){
			return;
		}
		Intent intent = new Intent(context,PlayVideoFrameActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("EXTRA_KEY_PLAN_ID",planId);
		intent.putExtra("EXTRA_KEY_ORG_ID",resellOrgId);
		intent.putExtra("EXTRA_KEY_SECTION_NAME",sectionName);
		// Intent extras keep only one value per key, so the later put of startTime under this same
		// key replaces the "0". PlayVideoFrameActivity receives startTime, e.g. "" from the
		// five-argument overload.
		intent.putExtra("EXTRA_KEY_TIME_ID", "0");
		intent.putExtra("EXTRA_KEY_IS_INTERACT_CLASS",isInteractClass);
		intent.putExtra("EXTRA_KEY_TIME_ID",startTime);
		context.startActivity(intent);
	}

	/**
	 * 从指定时间播放课程
	 * @param context
	 * @param planId
	 */
	public static void showTimePlayVideoActivity(Context context, String planId, String sectionName, String timeId) {
		// Unlike showPlayVideoActivity, this method has no empty-planId guard and sets no NEW_TASK
		// flag, org id or interactive flag. It passes only the plan, the section name and a start
		// time under EXTRA_KEY_TIME_ID.
		Intent intent = new Intent(context, PlayVideoFrameActivity.class);
		intent.putExtra("EXTRA_KEY_PLAN_ID", planId);
		intent.putExtra("EXTRA_KEY_SECTION_NAME", sectionName);
		intent.putExtra("EXTRA_KEY_TIME_ID",timeId);
		context.startActivity(intent);
	}

	/**
	 * 播放本地视频
	 * @param context
	 * @param planId
	 * @param sectionName
     */
	public static void showNativePlayerActivity(Context context, String planId, String sectionName){
		// Same empty-planId guard as showPlayVideoActivity: nothing is launched and nothing is
		// shown.
		if(TextUtils.isEmpty(planId)){
			return;
		}
		Intent intent = new Intent(context,NativePlayerActivity.class);
		intent.putExtra("EXTRA_KEY_PLAN_ID",planId);
		intent.putExtra("EXTRA_KEY_SECTION_NAME",sectionName);
		context.startActivity(intent);
	}

	/**
	 * 跳转到视频笔记页面
	 * @param context
	 * @param requestCode
	 * @param planId
	 * @param videoStatus
	 * @param noteList
	 * @param targetStudentNotes
     */
	public static void showPlayerNoteActivity(Activity context,int requestCode,String planId,String videoStatus,List<PlayerNoteListResult.ResultEntity.ItemsEntity> noteList,PlayerNoteListResult.ResultEntity.ItemsEntity targetStudentNotes,int currentTimeMillis,int liveStartTme){
		// Returns early while CommonUtil.isFastDoubleClick() reports true, so a rapid double tap
		// opens the note screen only once.
		if (CommonUtil.isFastDoubleClick()) {
			return;
		}
		Intent intent = new Intent(context,PlayerNoteActivity.class);
		intent.putExtra("EXTRA_KEY_PLAN_ID", planId);
		intent.putExtra("EXTRA_KEY_VIDEO_STATUS" , videoStatus);
		// targetStudentNotes is sent as given and may be null. The two int times are passed
		// unchanged, with no unit conversion here.
		intent.putExtra("EXTRA_KEY_TARGET_STUDENT_NOTE", targetStudentNotes);
		intent.putExtra("EXTRA_KEY_CURRENT_TIME_MILLIS", currentTimeMillis);// 当前时间
		intent.putExtra("EXTRA_KEY_LIVE_START_TIME", liveStartTme);// 当前播放视频的直播开课时间
		context.startActivityForResult(intent,requestCode);
	}

	/**
	 * 跳转到笔记编辑
	 * @param context
	 * @param requestCode
	 * @param playerNote
     */
	public static void showPlayerNoteEditActivity(Activity context, int requestCode, PlayerNoteListResult.ResultEntity.ItemsEntity playerNote){
		// A null note leaves nothing to edit, so no screen opens and requestCode goes unused for
		// this call.
		if (playerNote == null) {
			return;
		}
		Intent intent = new Intent(context, PlayerNoteEditActivity.class);
		intent.putExtra("EXTRA_KEY_NOTE",playerNote);
		context.startActivityForResult(intent, requestCode);
	}


	/**
	 * 找回密码
	 * @param context
	 * @param phoneNumber
	 */
	public static void showRetrievePwdActivity(Context context, String phoneNumber, String title) {
		Intent intent = new Intent(context, RetrievePwdActivity.class);
		// A title is sent under SETTING_PASS_WORD_TITLE together with the phone number.
		// showRetrievePasswordActivity instead starts the RetrievePwdActivity in the ui package
		// with only the phone number.
		intent.putExtra("EXTRA_KEY_PHONE_NUMBER", phoneNumber);
		intent.putExtra("SETTING_PASS_WORD_TITLE",title);
		context.startActivity(intent);
	}

	/**
	 * 跳转到设置密码
	 * @param context
	 * @param type
	 */
	public static void showSettingPassWordActivity(Context context,int type,String phone,String smsCode) {
		Intent intent = new Intent(context, SettingPassWordActivity.class);
		// NEW_TASK lets the password screen be started from a non-Activity context. The type, SMS
		// code and phone are passed unchanged, even when null.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("SETTING_PASS_WORD_TYPE",type);
		intent.putExtra("SMS_CODE",smsCode);
		intent.putExtra("REGISTER_PHONE",phone);
		context.startActivity(intent);
	}

	/**
	 * 显示注册页面
	 */
	public static void showRegisterActivity(Context context) {
		Intent intent = new Intent(context, RegisterActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 课程评论
	 * @param context
	 * @param class_Id
	 */
	public static void showCommentActivity(Context context,String cours_id,int class_Id,String chapter_name){
		Intent intent = new Intent(context, CommentChaptActivity.class);
		intent.putExtra("EXTRA_KEY_COURSE_ID", cours_id);
		intent.putExtra("EXTRA_KEY_CLASS_ID", class_Id);
		intent.putExtra("EXTRA_KEY_CHAPTER_NAME", chapter_name);
		context.startActivity(intent);
	}
	/**
	 * 课程评论
	 * @param context
	 * @param class_Id
	 */
	public static void showCommentActivity(Context context,String cours_id,int class_Id,String chapter_name, String planId){
		Intent intent = new Intent(context, CommentChaptActivity.class);
		intent.putExtra("EXTRA_KEY_COURSE_ID", cours_id);
		intent.putExtra("EXTRA_KEY_CLASS_ID", class_Id);
		intent.putExtra("EXTRA_KEY_CHAPTER_NAME", chapter_name);
		// The only difference from the four-argument overload: planId is also sent, under
		// EXTRA_KEY_CHAPTER_ID.
		intent.putExtra("EXTRA_KEY_CHAPTER_ID" , planId);
		context.startActivity(intent);
	}

	/**
	 * 章节评论
	 * @param context
	 * @param coursId
	 * @param planId
     * @param sectionName
     */
	public static void showSectionCommentActivity(Context context,int coursId,int planId,String sectionName){
		Intent intent = new Intent(context, CommentSectionActivity.class);
		// The course and plan ids are ints here, whereas showCommentActivity sends the course id
		// as a String under a different key.
		intent.putExtra("COMMENT_COURSE_ID", coursId);
		intent.putExtra("COMMENT_PLAN_ID", planId);
		intent.putExtra("COMMENT_SECTION_NAME", sectionName);
		context.startActivity(intent);
	}

	/**
	 * 启动并绑定下载服务
	 *
	 * @param context
	 * @param downUrl
	 * @param title
	 */
	public static void openDownloadService(Context context, final String downUrl, String title) {
		TLog.analytics(DownloadApkService.TAG,"downUrl=" + downUrl);
		// The callback only logs. It reaches the service when onServiceConnected registers it with
		// the binder.
		final ICallbackResult callback = new ICallbackResult()
		{
			@Override
			public void OnBackResult(Object s) {
				TLog.analytics(DownloadApkService.TAG,"OnBackResult");
			}
		};

		ServiceConnection conn = new ServiceConnection() {
			/** 获取服务对象时的操作 */
			public void onServiceConnected(ComponentName name, IBinder service) {
				TLog.analytics(DownloadApkService.TAG,"onServiceConnected");
				// The cast requires DownloadApkService to return its DownloadBinder from onBind;
				// any other IBinder would throw ClassCastException here. The callback is added
				// before start() is called.
				DownloadApkService.DownloadBinder binder = (DownloadApkService.DownloadBinder) service;
				// 添加回调
				binder.addCallback(callback);
				// 开始下载
				binder.start();
			}

			/** 服务连接断开时的操作 */
			public void onServiceDisconnected(ComponentName name) {
				TLog.analytics(DownloadApkService.TAG,"onServiceDisconnected");
			}
		};

		Intent intent = new Intent(context,
				DownloadApkService.class);
		intent.putExtra("download_url", downUrl);
		intent.putExtra("title", title);
		// startService runs before bindService with the same Intent, so the service receives the
		// URL and title extras as a started service. It therefore keeps running after a binding
		// ends, while BIND_AUTO_CREATE would create it if it were not yet running.
		context.startService(intent);
		context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
	}

	/** 跳转到主页
	 * @param course_id 课程ID
	 * @param plan_id 课节ID
	 * @param scene 跳转的场景
	 * */
	public static void goMainActivity(Context context, String course_id, String plan_id, String scene){
		Intent intent = new Intent(context, MainActivity.class);
		// course_id and plan_id are attached each on its own; MainActivity opens whichever is non-empty.
		if (course_id != null) {
			intent.putExtra("EXTRA_COURSE_ID", course_id);
		}
		// plan_id is put even when null, while scene is added only when it is non-empty.
		intent.putExtra("EXTRA_PLAN_ID", plan_id);

		if(scene != null && !scene.isEmpty()){
			intent.putExtra("EXTRA_SCENE",scene);
		}
		// NEW_TASK is the only flag, so MainActivity can be started from a non-Activity context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		context.startActivity(intent);
	}

	/** 跳转到服务协议*/
	public static void goAgreement(Context context){
		Intent intent = new Intent(context, AgreementActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	/** 跳转到个人资料政策*/
	public static void goPrivate(Context context){
		Intent intent = new Intent(context, PrivateActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	/** 跳转到老师个人页
	 * @param teacherId
	 * @param teacherName
	 * */
	public static void goTeacherInfoActivity(int teacherId, String teacherName,Context context) {
		Intent intent=new Intent(context,TeacherInfoActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("TEACHER_ID",teacherId);
		intent.putExtra("TEACHER_NAME",teacherName);
        context.startActivity(intent);
    }

	/** 进入个性化界面
	 * address 地区名称
	 * addressId 地区ID
	 * */
	public static void goIndividualityActivity(Activity activity, String address, int addressId) {
		Intent intent = new Intent(activity, IndividualityActivity.class);
		intent.putExtra("ADDRESS", address);
		intent.putExtra("ID", addressId);
		// Request code 2 identifies the personalization screen's reply. The area id is sent as an
		// int under "ID" and the area name under "ADDRESS".
		activity.startActivityForResult(intent, 2);
	}
	/**
	 * 设置名字
	 * @param context
     * @param name
     */
	public static void showStudentNameActivity(Context context, String name) {
		Intent intent = new Intent(context, SettingNicknameActivity.class);
		// The name is stored under the key "PASS_WORD", so SettingNicknameActivity has to read
		// that exact key to get it.
		intent.putExtra("PASS_WORD",name);
		context.startActivity(intent);
	}

	/**
	 * 搜索我的课程
	 * @param context
     */
	public static void showSearchMyClass(Context context) {
		Intent intent = new Intent(context, MyClassSearchActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	/**
	 *
	 * 跳转到作业批改页面
	 * @param context
	 * @param id  作业id
	 * @param state 作业状态
     */
	public static void goHomeWorkCorrect(Activity context, int id, int state, int fkHomeworkStudent) {
		Intent intent = new Intent(context, HomeworkCorrectActivity.class);
		intent.putExtra("HOME_WORK_ID",id);
		intent.putExtra("HOME_WORK_TYPE",state);
		intent.putExtra("FK_HOMEWORK_STUDENT",fkHomeworkStudent);
		// Request code 0 is also used by goToPhotoSelect, so a caller that launches both must
		// separate the replies some other way. The state is sent under "HOME_WORK_TYPE".
		context.startActivityForResult(intent, 0);
	}

	/**
	 * 跳到作业修改页面
	 * @param context
	 * @param id
     */
	public static void goHomeWorkModification(Activity context, int id) {
		Intent intent = new Intent(context, ModificationActivity.class);
		intent.putExtra("HOME_WORK_ID",id);
		context.startActivity(intent);
	}

	/**
	 * 跳转到历史批改
	 * @param context
	 * @param homeworkId
     * @param homeworkQuestionId
     */
	public static void goHistoryCorrectActivity(Activity context, int homeworkId, int homeworkQuestionId, int fkHomeworkStudent) {
		Intent intent = new Intent(context, HistroyCorrectActivity.class);
		// Uses the same key names as showGoHomework but with int values, so HistroyCorrectActivity
		// must read them as ints.
		intent.putExtra("homework_id",homeworkId);
		intent.putExtra("homework_question_id",homeworkQuestionId);
		intent.putExtra("fkHomeworkStudent_id",fkHomeworkStudent);

		context.startActivity(intent);
	}

	/**
	 * 网络图片预览
	 */
	public static void goNetworkImagePreview(Activity context,String url) {
		Intent intent = new Intent(context, ImagePreviewActivity.class);
		intent.putExtra("EXTRA_IMG_URL", url);
		context.startActivity(intent);
	}

	public static void showStudyReportActivity(Context context) {
		Intent intent = new Intent(context, StudyReportActivity.class);
		context.startActivity(intent);
	}

	public static void showDisCountsDetailActivity(Context context,int disCountsId) {
		Intent intent = new Intent(context, DisCountsDetailActivity.class);
		intent.putExtra("idscount_id",disCountsId);
		context.startActivity(intent);
	}

	public static void showCourseDetail(Context context, String courseId) {
		// Forwards to showCourseDetailActivity, so a non-numeric courseId throws
		// NumberFormatException there.
		showCourseDetailActivity(context, courseId);
	}

	/**
	 * 跳转到课件下载（旧版，按课程与班级取课件）
	 */
	public static void goToCourseFileActivity(String courseId, String classId, Context context) {
		// Fully qualified because the import binds CourseFileDownloadActivity to the
		// modle_my_course package. This call starts the class in com.teldeto.android.ui, with the
		// course and class ids as Strings.
		Intent intent = new Intent(context, com.teldeto.android.ui.CourseFileDownloadActivity.class);
		intent.putExtra("course_id_key", courseId);
		intent.putExtra("class_id_key", classId);
		context.startActivity(intent);
	}

	/**
	 * 注册（旧版两步注册），可带入手机号
	 */
	public static void showRegisterActivity(Context context, String phoneNumber) {
		// Fully qualified because the imported RegisterActivity is the mode_login_register one.
		// This call starts com.teldeto.android.ui.RegisterActivity with a phone number and no
		// NEW_TASK flag.
		Intent intent = new Intent(context, com.teldeto.android.ui.RegisterActivity.class);
		intent.putExtra("EXTRA_KEY_PHONE_NUMBER", phoneNumber);
		context.startActivity(intent);
	}

	public static void showPlayVideoActivity(Context context, String planId, String resellOrgId, boolean isInteractClass, String sectionName) {
		// Passes an empty start time. Because it is written last under EXTRA_KEY_TIME_ID, the
		// player receives "" instead of "0".
		showPlayVideoActivity(context, planId, resellOrgId, isInteractClass, sectionName, "");
	}

	/**
	 * 跳转到：选择地区（个人资料），结果码 13
	 */
	public static void showSelectArea(Activity context, String address) {
		// Starts the mode_personal ChoiceAreaActivity, not the imported one. The "addressId" key
		// and request code 13 match showChoiceAreaActivity, so only the calling Activity tells the
		// two replies apart.
		Intent intent = new Intent(context, com.teldeto.android.ui.mode_personal.ChoiceAreaActivity.class);
		intent.putExtra("addressId", address);
		context.startActivityForResult(intent, 13);
	}

	/**
	 * 跳转到：选择学校前先选地区，结果码 13
	 */
	public static void showSelectAddress(Activity context, String address) {
		// Alias: the same screen, extra and request code 13 as showSelectArea.
		showSelectArea(context, address);
	}

	/**
	 * 跳转到：选择年级（个人资料），结果码 14
	 */
	public static void showSelectGrade(Activity context, String schoolType) {
		Intent intent = new Intent(context, com.teldeto.android.ui.mode_personal.ChoiceGradeActivity.class);
		// The key is spelled "schoolType" here but "school_type" in showChoiceGradeActivity, so a
		// value written under one spelling is not found under the other.
		intent.putExtra("schoolType", schoolType);
		context.startActivityForResult(intent, 14);
	}

	/**
	 * 跳转到：选择学校（个人资料），结果码 15
	 * @param clickType "1" 时先选地区
	 */
	public static void showSelectSchool(Activity context, String addressId, String address, String clickType) {
		Intent intent = new Intent(context, com.teldeto.android.ui.mode_personal.ChoiceSchoolActivity.class);
		intent.putExtra("addressId", addressId);
		intent.putExtra("address", address);
		// clickType is passed through unchecked as a String. Request code 15 is shared with
		// goToNoteEditActivity.
		intent.putExtra("clickType", clickType);
		context.startActivityForResult(intent, 15);
	}

	public static void showEditNickname(Activity context, String nickName) {
		showEditNicknameActivity(context, nickName);
	}

	public static void showEditRealName(Activity context, String realName) {
		showEditRealNameActivity(context, realName);
	}

	/**
	 * 跳转到：修改老师简介，结果码 16
	 */
	public static void showEditTeacherDesc(Activity context, String desc) {
		Intent intent = new Intent(context, com.teldeto.android.ui.mode_personal.EditTeacherDescActivity.class);
		intent.putExtra("teacher_desc_key", desc);
		// Request code 16 marks the teacher-description editor's reply; no other method here uses
		// 16.
		context.startActivityForResult(intent, 16);
	}

	/**
	 * 跳转到：修改手机号，结果码 11
	 */
	public static void showPhoneNumber(Activity context) {
		Intent intent = new Intent(context, com.teldeto.android.ui.mode_personal.EditPhoneNumberActivity.class);
		// Request code 11 is used only here, and no extras are sent.
		context.startActivityForResult(intent, 11);
	}

	/**
	 * 跳转到：按城市选择
	 */
	public static void showCityChoice(Context context) {
		Intent intent = new Intent(context, com.teldeto.android.ui.ChoiceCityActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 跳转到：本地机构
	 */
	public static void showLocalOrganization(Context context) {
		Intent intent = new Intent(context, com.teldeto.android.ui.LocalOrganizationActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 进入课堂。直播或录播（type 1/2）由播放页按课节状态自己判断
	 */
	public static void showClassRoom(Context context, String planId, int type) {
		// Forwards with org "0", non-interactive, an empty section name and an empty start time,
		// so an empty planId opens nothing.
		showPlayVideoActivity(context, planId, "0", false, "", "");
	}

	public static void showLivePlay(Context context, String planId, int type) {
		// Same forwarding and fixed arguments as showClassRoom; showPlayActivity and
		// showVideoPlayer below do the same.
		showPlayVideoActivity(context, planId, "0", false, "", "");
	}

	public static void showPlayActivity(Context context, String planId, int type) {
		showPlayVideoActivity(context, planId, "0", false, "", "");
	}

	public static void showVideoPlayer(Context context, String planId, int type) {
		showPlayVideoActivity(context, planId, "0", false, "", "");
	}

	/**
	 * 跳转到：私信聊天
	 * @param toName 对方名字
	 * @param toId 对方 uid
	 * @param avatar 对方头像
	 */
	private static void showChat(Context context, String toName, String toId, String avatar) {
		// The only launcher for the chat screen. showContactTeacher, showReservation,
		// showSendMessage and showUserHome all forward here unchanged, so these three keys are the
		// chat screen's whole input.
		Intent intent = new Intent(context, com.teldeto.android.ui.ChatActivity.class);
		intent.putExtra("to_name", toName);
		intent.putExtra("to_id", toId);
		intent.putExtra("from_avatar", avatar);
		context.startActivity(intent);
	}

	public static void showContactTeacher(Context context, String teacherName, String teacherId, String avatar) {
		showChat(context, teacherName, teacherId, avatar);
	}

	/** 立即预约：与老师私信约课 */
	public static void showReservation(Context context, String teacherName, String teacherId, String avatar) {
		showChat(context, teacherName, teacherId, avatar);
	}

	public static void showSendMessage(Context context, String name, String userId, String avatar) {
		showChat(context, name, userId, avatar);
	}

	public static void showUserHome(Context context, String name, String userId, String avatar) {
		showChat(context, name, userId, avatar);
	}

	/**
	 * 跳转到：学生在该老师处的课程与班级
	 */
	public static void showStudentDetail(Context context, String teacherId, String studentId) {
		Intent intent = new Intent(context, com.teldeto.android.ui.StudentCourseAndClassActivity.class);
		// Both ids are sent as Strings under the all-lowercase keys "teacherid" and "studentid".
		intent.putExtra("teacherid", teacherId);
		intent.putExtra("studentid", studentId);
		context.startActivity(intent);
	}

	/**
	 * 跳转到：找回密码（旧版）
	 */
	public static void showRetrievePasswordActivity(Context context, String phoneNumber) {
		// Fully qualified because the imported RetrievePwdActivity is the mode_login_register one.
		// This screen in the ui package receives only the phone number.
		Intent intent = new Intent(context, com.teldeto.android.ui.RetrievePwdActivity.class);
		intent.putExtra("EXTRA_KEY_PHONE_NUMBER", phoneNumber);
		context.startActivity(intent);
	}

	public static void showWebPage(Context context, String url) {
		// Forwards to the Context overload of showBrowserActivity, so the in-app browser opens
		// with NEW_TASK.
		showBrowserActivity(context, url);
	}

	/**
	 * 下载新版本安装包
	 */
	public static void startDownload(Context context, String downUrl, String title) {
		// Alias for openDownloadService: it starts and binds DownloadApkService with the URL and
		// title.
		openDownloadService(context, downUrl, title);
	}

	/**
	 * 跳转到：课节笔记
	 */
	public static void goToCourseNoteTipActivity(String planId, String planName, String classId,
												 int courseType, String courseId, Context context) {
		// Sends the same five keys as goToMyCourseNoteCenterActivity, with courseType turned into
		// a String, but to NoteTipCenterActivity.
		Intent intent = new Intent(context, com.teldeto.android.ui.NoteTipCenterActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("plan_id_key", planId);
		bundle.putString("plan_name_key", planName);
		bundle.putString("class_id_key", classId);
		bundle.putString("course_id_key", courseId);
		bundle.putString("class_course_type", String.valueOf(courseType));
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

}
