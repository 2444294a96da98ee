/*
 * Builds the JSON bodies for the app's server endpoints and hands each one to one of two HTTP
 * stacks. Most methods post through RequestUtils and report to a TextHttpCallback, while the block
 * after the envelope helper posts through ApiHttpClient to a loopj AsyncHttpResponseHandler. A
 * body is made in one of three ways: a params object's own toJson, an inner params object wrapped
 * in BaseParams, or an object built here whose key is a double MD5 over its serialized params, its
 * time field and a fixed salt, then serialized with that same Gson instance. Every method is
 * static and returns at once, and results arrive only through the handler. File uploads go through
 * RestClient, whose callbacks are bridged onto TextHttpCallback here.
 */
package com.teldeto.android.api.remote;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.teldeto.android.AppContext;
import com.teldeto.android.UserManager;
import com.teldeto.android.api.ApiHttpClient;
import com.teldeto.android.api.retrofit.RequestUtils;
import com.teldeto.android.api.retrofit.RestClient;
import com.teldeto.android.api.retrofit.callback.IFailure;
import com.teldeto.android.api.retrofit.callback.IRequest;
import com.teldeto.android.api.retrofit.callback.ISuccess;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.bean.AddOrRemoveBlakParams;
import com.teldeto.android.bean.AddSubscribeParams;
import com.teldeto.android.bean.AnswerCardStatisticsForQuickParams;
import com.teldeto.android.bean.AnswerCardStatisticsParams;
import com.teldeto.android.bean.BaseParams;
import com.teldeto.android.bean.User;
import com.teldeto.android.bean.TeacherOrderParams;
import com.teldeto.android.bean.TeacherCourseListParams;
import com.teldeto.android.bean.TeacherCourseDetailsParams;
import com.teldeto.android.bean.StudentRankingParams;
import com.teldeto.android.bean.StudentListParams;
import com.teldeto.android.bean.StudentIndexParams;
import com.teldeto.android.bean.StudentFilerParams;
import com.teldeto.android.bean.StudentCourseAndClassParams;
import com.teldeto.android.bean.SendGroupMessageParams;
import com.teldeto.android.bean.ResetPwdParams;
import com.teldeto.android.bean.OrganizationHomeParams;
import com.teldeto.android.bean.OrderParams;
import com.teldeto.android.bean.OrderDetailParams;
import com.teldeto.android.bean.LocalOrganizationParams;
import com.teldeto.android.bean.LivingPlayParams;
import com.teldeto.android.bean.FeedBackParams;
import com.teldeto.android.bean.CourseInfoParams;
import com.teldeto.android.bean.CourseChapterListParams;
import com.teldeto.android.bean.ClassScheduleParams;
import com.teldeto.android.bean.ClassScheduleInfoParams;
import com.teldeto.android.bean.AreaParams;
import com.teldeto.android.bean.AllIterestParams;
import com.teldeto.android.bean.BindPhoneNumber;
import com.teldeto.android.bean.BindRealNameParams;
import com.teldeto.android.bean.CheckAliPayParams;
import com.teldeto.android.bean.CheckOrderParams;
import com.teldeto.android.bean.CheckSensorParams;
import com.teldeto.android.bean.CheckTokenParams;
import com.teldeto.android.bean.CheckVerifyParams;
import com.teldeto.android.bean.ClassifySearchParams;
import com.teldeto.android.bean.ClassifySearchTeacherParams;
import com.teldeto.android.bean.CommentGetInfoParams;
import com.teldeto.android.bean.CourseDetailCommentParams;
import com.teldeto.android.bean.CourseFileParams;
import com.teldeto.android.bean.CourserStoreParams;
import com.teldeto.android.bean.DeleteCourseDetailCommentParams;
import com.teldeto.android.bean.DownloadUrlParams;
import com.teldeto.android.bean.ExchangeGiftParams;
import com.teldeto.android.bean.FamousTeacherParams;
import com.teldeto.android.bean.GetCourseListParam;
import com.teldeto.android.bean.GetDiscountsParams;
import com.teldeto.android.bean.GetFlowerParam;
import com.teldeto.android.bean.GetGradeListParams;
import com.teldeto.android.bean.GetGradeParams;
import com.teldeto.android.bean.GetMyCourseDetailHeadParams;
import com.teldeto.android.bean.GetMyCourseDetailListParams;
import com.teldeto.android.bean.GetNoticeParams;
import com.teldeto.android.bean.GetRedPacketListParams;
import com.teldeto.android.bean.GetRedPacketParams;
import com.teldeto.android.bean.GetRelationParams;
import com.teldeto.android.bean.GetSceneParams;
import com.teldeto.android.bean.GetStudentInfoParams;
import com.teldeto.android.bean.GetUserInfoParams;
import com.teldeto.android.bean.GetUserSectionCommentInfoParams;
import com.teldeto.android.bean.GetVerificationCodeParams;
import com.teldeto.android.bean.HomeWorkCorrectParams;
import com.teldeto.android.bean.HomeWorkModificationParams;
import com.teldeto.android.bean.HomepageTeacherListParams;
import com.teldeto.android.bean.HomepageTeacherSubjectParams;
import com.teldeto.android.bean.InteractionLiveParam;
import com.teldeto.android.bean.IterestClassifiParams;
import com.teldeto.android.bean.JoinCourseParams;
import com.teldeto.android.bean.LikeTeacherParams;
import com.teldeto.android.bean.LoginParams;
import com.teldeto.android.bean.MyCourseParams;
import com.teldeto.android.bean.MyStoreParams;
import com.teldeto.android.bean.MyTaskParams;
import com.teldeto.android.bean.NewMessageNumParams;
import com.teldeto.android.bean.NoteCenterParams;
import com.teldeto.android.bean.OrderCourse;
import com.teldeto.android.bean.OrgListParams;
import com.teldeto.android.bean.OrgTeahchersParams;
import com.teldeto.android.bean.PlayVideoLogParams;
import com.teldeto.android.bean.ReceiveMessageParams;
import com.teldeto.android.bean.RecentlyPlayCateParams;
import com.teldeto.android.bean.RecentlyPlayParams;
import com.teldeto.android.bean.RegisterParams2;
import com.teldeto.android.bean.SchoolParams;
import com.teldeto.android.bean.SearchCourseListParams;
import com.teldeto.android.bean.SearchMyClassParams;
import com.teldeto.android.bean.SearchParams;
import com.teldeto.android.bean.SendMessageParams;
import com.teldeto.android.bean.ServerTimeParams;
import com.teldeto.android.bean.SetAddressInfoParams;
import com.teldeto.android.bean.SetStudnetParams;
import com.teldeto.android.bean.SignInParams;
import com.teldeto.android.bean.SmsLoginParams;
import com.teldeto.android.bean.StartSplashParams;
import com.teldeto.android.bean.StudentCommentParams;
import com.teldeto.android.bean.StudentGiftParams;
import com.teldeto.android.bean.StudyCenter;
import com.teldeto.android.bean.StudyReportParams;
import com.teldeto.android.bean.SubjectParams;
import com.teldeto.android.bean.TeacherClassInfoParams;
import com.teldeto.android.bean.ThirdPartyLoginParams;
import com.teldeto.android.bean.UpLoadCorrectHomeworkVoiceParams;
import com.teldeto.android.bean.UpdateNoteParams;
import com.teldeto.android.bean.UpdateVersionParams;
import com.teldeto.android.bean.UploadPicParams;
import com.teldeto.android.bean.UseCouponCodeParams;
import com.teldeto.android.bean.UserCenterParams;
import com.teldeto.android.bean.UserCommonParams;
import com.teldeto.android.bean.UserInfoParams;
import com.teldeto.android.bean.UserTopParams;
import com.teldeto.android.bean.VipOrderParams;
import com.teldeto.android.bean.class_entity.MothClassParams;
import com.teldeto.android.bean.class_test.ClassTestDetailParams;
import com.teldeto.android.bean.class_test.ClassTestParams;
import com.teldeto.android.bean.class_test.CommitParams;
import com.teldeto.android.bean.class_test.SubmitParams;
import com.teldeto.android.bean.course_detail.CommentParams;
import com.teldeto.android.bean.course_detail.CourseDetailParams;
import com.teldeto.android.bean.mode_home_teldeto.HomeParams;
import com.teldeto.android.bean.mode_live_broadcast_room.AskQuestionLImitParams;
import com.teldeto.android.bean.mode_note.PlayerNoteParams;
import com.teldeto.android.bean.mode_order.AddOrderParams;
import com.teldeto.android.bean.mode_order.AvailableDiscountParams;
import com.teldeto.android.bean.mode_order.ExchangeCodeParams;
import com.teldeto.android.bean.mode_order.MyCouponParams;
import com.teldeto.android.bean.mode_order.MyOrderParams;
import com.teldeto.android.bean.mode_order.OrderInfoParams;
import com.teldeto.android.bean.mode_order.OrderOperationalParams;
import com.teldeto.android.bean.mode_order.PayOrderInfoParams;
import com.teldeto.android.bean.mode_order.WXSignParams;
import com.teldeto.android.bean.mode_unsign_course.DetailTopParams;
import com.teldeto.android.bean.mode_unsign_course.PlanInfoParams;
import com.teldeto.android.bean.student_homework.HistoryCorrectParams;
import com.teldeto.android.bean.student_homework.HomeworkGoParams;
import com.teldeto.android.bean.student_homework.HomeworkListParams;
import com.teldeto.android.bean.student_homework.HomeworkPutBean;
import com.teldeto.android.bean.student_homework.HomeworkPutParams;
import com.teldeto.android.util.CommonUtil;
import com.teldeto.android.util.ImageUtils;
import com.teldeto.android.util.TLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GN100Api {
	/**
	 * Fully qualified class name from getName. It is the tag for the TLog lines in the grade,
	 * course-detail, discount and censor-check requests, so those lines can be filtered by this
	 * class name.
	 */
	private static final String TAG = GN100Api.class.getName();

	/**
	 * Builds a fixed task-upload URL and delegates to the two-argument overload. The handler
	 * therefore receives the same start, success, failure and finish calls as a direct upload to
	 * that URL.
	 */
	public static void upLoadFile(File file, TextHttpCallback handler) {
		upLoadFile(String.format("https://www.edu-platform.example/%s", "file/main/taskUpload"), file, handler);
	}

	/**
	 * Posts to the same detailplans path as reuqestClassPlanInfo and getMyDetailPlans. This body
	 * carries only page, length and courseId in a CommentParams wrapped by BaseParams, with no
	 * class or recent-course filter.
	 */
	public static void getCoursePlan(int page, int length, String courseId, TextHttpCallback callback) {
		RequestUtils.post("interface/course/detailplans", new BaseParams(new CommentParams(page, length, courseId)).toJson(), callback);
	}

    /**
     * Sends the same CommentParams shape as getCoursePlan, so the two methods differ only by path.
     * The longer getCourseComment overloads further down send a CourseDetailCommentParams to this
     * same CommentNew path instead.
     */
    public static void getCourseComment(int page, int length, String courseId, TextHttpCallback callback) {
        RequestUtils.post("interface/course/CommentNew", new BaseParams(new CommentParams(page, length, courseId)).toJson(), callback);
    }

	/**
	 * Sends a String course id inside BaseParams. getUnsignedCourseDetail posts to the same
	 * DetailTop path with an int id in its own DetailTopParams, so both callers reach the same
	 * endpoint with differently built bodies.
	 */
	public static void getCourseDetail(String courseId, TextHttpCallback callback) {
		RequestUtils.post("interface/ykcourse/DetailTop", new BaseParams(new CourseDetailParams(courseId)).toJson(), callback);
	}

    /**
     * ClassTestDetailParams receives examId then userId, in the same order as this signature.
     * getExam below uses ClassTestParams with the same two values for a different path.
     */
    public static void getExamDetail(String examId, String userId, TextHttpCallback callback) {
        RequestUtils.post("interface/studentExam/StudentExamDetail", new BaseParams(new ClassTestDetailParams(examId, userId)).toJson(), callback);
    }

    /**
     * CommitParams takes userId before examId, the reverse of this method's parameters. Keep that
     * mapping if either signature changes, because both values are Strings and a swap would still
     * compile.
     */
    public static void commitExam(String examId, String userId, int type, TextHttpCallback callback) {
        RequestUtils.post("interface/studentExam/CommitExam", new BaseParams(new CommitParams(userId, examId, type)).toJson(), callback);
    }

    /**
     * The caller builds the whole SubmitParams. This method only wraps it in BaseParams, so every
     * question field and answer comes from the caller.
     */
    public static void submitExam(SubmitParams submitParams, TextHttpCallback callback) {
        RequestUtils.post("interface/studentExam/CommitQuestion", new BaseParams(submitParams).toJson(), callback);
    }

    public static void getExam(String examId, String userId, TextHttpCallback callback) {
        RequestUtils.post("interface/studentExam/ExamDetail", new BaseParams(new ClassTestParams(examId, userId)).toJson(), callback);
    }

	/**
	 * title, uniqueOrderId and ip are forwarded as given. No address lookup happens here, so the
	 * caller must supply the ip text itself.
	 */
	public static void getWxSign(String title, String uniqueOrderId, String ip, TextHttpCallback handler) {
		RequestUtils.post("interface/ykuser/GetWxSign", new BaseParams(new WXSignParams(title, uniqueOrderId, ip)).toJson(), handler);
	}

	/**
	 * PayOrderInfoParams takes orderType first and orderId second, the reverse of this method's
	 * arguments. Because the types differ (int and String), a swapped call fails to compile.
	 */
	public static void getPayOrderInfo(String orderId, int orderType, TextHttpCallback handler) {
		RequestUtils.post("interface/ykuser/GetOrderAndPaymentInfo", new BaseParams(new PayOrderInfoParams(orderType, orderId)).toJson(), handler);
	}

	/**
	 * Adapts RestClient's separate ISuccess, IFailure and IRequest hooks onto one
	 * TextHttpCallback, so upload callers can use the same handler type as the JSON posts. The
	 * request-start and request-end hooks map to onStart and onFinish.
	 */
	public static void upLoadFile(String url, File file, final TextHttpCallback handler) {
		RestClient.builder()
				.url(url)
				.file(file)
				.success(new ISuccess() {
					@Override
					public void onSuccess(String response, int code) {
						// ISuccess supplies the body first and the status code second, while
						// TextHttpCallback.onSuccess takes the status first, so the arguments are
						// reordered here.
						handler.onSuccess(code, response);
					}
				})
				.failure(new IFailure() {
					@Override
					public void onFailure(Throwable t) {
						// IFailure provides only a Throwable, so the handler receives status 0
						// with null headers and body. Handlers that read those arguments must
						// allow for nulls on this path.
						handler.onFailure(0, null, null, t);
					}
				})
				.onRequest(new IRequest() {
					@Override
					public void onRequestStart() {
						handler.onStart();
					}

					@Override
					public void onRequestEnd() {
						handler.onFinish();
					}
				})
				.build()
				.upload();
	}

	/**
	 * InteractionLiveParam is serialized with its own toJson rather than through BaseParams. The
	 * eight filter values go into Params positionally in the same order as this signature,
	 * including the String tagId and startTime.
	 */
	public static void getInteractionLive(int page, int length, int thirdCate, int secondCate,
										  int subjectId, String tagId, int sort, String startTime, TextHttpCallback handler) {
		RequestUtils.post("interface/talkweb/courselist",
				new InteractionLiveParam(new InteractionLiveParam.Params(page, length, thirdCate, secondCate, subjectId,
						tagId, sort, startTime)).toJson(), handler);
	}

	public static void getServerTime(TextHttpCallback handler) {

		// The params object is left exactly as ServerTimeParams constructs it, because the caller
		// supplies nothing. Its params and time fields therefore decide what is hashed.
		ServerTimeParams p = new ServerTimeParams();
		Gson gson = new Gson();
		// The key is md5(md5(paramsJson + time + salt)). The hashed params JSON and the JSON
		// embedded in the body come from this same default Gson, so the text the server sees
		// matches the text that was hashed. Serializing the body with a differently configured
		// Gson could change that text and break the match.
		p.key = CommonUtil.md5(CommonUtil.md5(gson.toJson(p.params) + p.time + "SIGN_SALT_PLACEHOLDER"));

		RequestUtils.post("interface/config/getservertime", gson.toJson(p), handler);
	}

	public static void getUpdateSplash(TextHttpCallback handler) {
		// The nested Params is built with no arguments, so the body holds only the defaults that
		// StartSplashParams supplies.
		RequestUtils.post("interface/twindex/peacocks", new StartSplashParams(new StartSplashParams.Params()).toJson(), handler);

	}

	public static void useGift(int giftId, int uId, TextHttpCallback handler) {

		// Uses the two-argument ExchangeGiftParams.Params constructor with no quantity.
		// exchangeGift below adds giftNum through the three-argument constructor and posts to the
		// conversion path instead.
		RequestUtils.post("interface/point/giftUse", new ExchangeGiftParams(new ExchangeGiftParams.Params(giftId, uId)).toJson(), handler);

	}

	public static void exchangeGift(int giftId, int giftNum, int uId, TextHttpCallback handler) {

		RequestUtils.post("interface/point/pointConvertGift",
				new ExchangeGiftParams(new ExchangeGiftParams.Params(giftId, giftNum, uId)).toJson(), handler);

	}

	/**
	 * Posts to the capitalised UpdateNote path with a uid. updateNote further down sends a signed
	 * PlayerNoteParams body to the lower-case updateNote path, so the two are not interchangeable.
	 */
	public static void updateNoteV2(String planId, String noteId, String content, String uid, TextHttpCallback handler) {

		RequestUtils.post("interface/note/UpdateNote",
				new UpdateNoteParams(new UpdateNoteParams.Params(planId, noteId, content, uid)).toJson(), handler);
	}

	public static void listSearchNote(String fkUser, String classId, String planId, String page, TextHttpCallback handler) {

		// page is a String here and is passed through unconverted, so the caller's text (for
		// example "1") is what gets serialized.
		RequestUtils.post("interface/note/GetDetailNoteList",
				new NoteCenterParams(new NoteCenterParams.Params(fkUser, classId, planId, page)).toJson(),
				handler);
	}

	public static void GetCourseList(String orgId, int fc, int sc, int tc, String cid, int page, TextHttpCallback handler) {
		GetCourseListParam p = new GetCourseListParam();
		p.params = new GetCourseListParam.Params(orgId, fc, sc, tc, cid, page);

		// HTML escaping is disabled, so characters such as <, >, & or = in the ids are written
		// literally. The default Gson would write a value like a<b with the < as a Unicode escape
		// sequence, which would change both the hashed text and the body.
		Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		// The key must be computed after params is assigned, because it hashes the serialized
		// params. The time field used in the hash is the same one serialized into the body two
		// lines below, so the server can recompute the key from the body alone.
		p.key = CommonUtil.md5(CommonUtil.md5(gson.toJson(p.params) + p.time + "SIGN_SALT_PLACEHOLDER"));

		RequestUtils.post("interface/discountcode/GetCourseList", gson.toJson(p), handler);
	}

	/**
	 * 获取我的优惠券
	 *
	 * @param courseId   课程id
	 * @param page       页码
	 * @param length     一页请求数据条目数
	 * @param status     状态
	 * @param handler    请求回调
	 */
	public static void getMyCoupon(String courseId, int page, int length,int status, TextHttpCallback handler) {

		// Serialized with MyCouponParams' own toJson rather than BaseParams. page, length and
		// status are forwarded unchanged, so page numbering is whatever the caller uses.
		RequestUtils.post("interface/discountcode/DiscountAndCash", new MyCouponParams(new MyCouponParams.Params(courseId, page, length,status)).toJson(), handler);
	}

	/**
	 * 显示学生的礼物
	 *
	 * @param planId 章节id
	 * @param uId    用户id
	 * @param handler
	 */
	public static void showStudentGift(String planId, String uId, TextHttpCallback handler) {

		// Uses the StudentGiftParams envelope directly. planId and uId are both Strings and are
		// passed in the same order as this signature.
		RequestUtils.post("interface/gift/getStudentGift",
				new StudentGiftParams(new StudentGiftParams.Params(planId, uId)).toJson(), handler);
	}

	/**
	 * 单独兑换优惠券
	 *
	 * @param code   兑换码
	 * @param userId 用户id
	 * @param handler 请求回调
	 */
	public static void exchangeCode(String code, String userId, TextHttpCallback handler) {

		// The code and user id are sent to the discountcode ExchangeCode path. getMyCoupon and
		// this method share that discountcode prefix, while getAvailableDiscount uses a ykuser
		// path.
		RequestUtils.post("interface/discountcode/ExchangeCode",
				new ExchangeCodeParams(new ExchangeCodeParams.Params(code, userId)).toJson(), handler);
	}

	/**
	 * 获取可用的优惠券
	 * @param courseId 课程id
	 * @param userId 用户id
	 * @param handler 请求结果回调
	 */
	public static void getAvailableDiscount(String courseId, String userId, TextHttpCallback handler) {

		// Posts to the ykuser DiscountTicket path with courseId and userId in signature order. No
		// coupon state is held in this class, so every call asks the server afresh.
		RequestUtils.post("interface/ykuser/DiscountTicket",
				new AvailableDiscountParams(new AvailableDiscountParams.Params(courseId, userId)).toJson(), handler);
	}

	public static void getSchool(String addressId, TextHttpCallback handler) {

		SchoolParams p = new SchoolParams();
		p.params = new SchoolParams.Params(addressId);

		Gson gson = new Gson();
		// Signed with the default Gson. getSchoolList further down sends the same
		// SchoolParams.Params through envelope and ApiHttpClient, and no key is computed in this
		// class for that variant.
		p.key = CommonUtil.md5(CommonUtil.md5(gson.toJson(p.params) + p.time + "SIGN_SALT_PLACEHOLDER"));
		RequestUtils.post("interface/user/GetScholl", gson.toJson(p), handler);
	}

	public static void getUserInfo(String userId, TextHttpCallback handler) {

		// userId is a String here. getStudentInfo and the loopj getUserInfo take an int uid and
		// post to a different GetInfo path.
		RequestUtils.post("interface/user/userbasicinfo",
				new GetUserInfoParams(new GetUserInfoParams.Params(userId)).toJson(), handler);
	}

	public static void getOrgCourse(String orgId, int page, int length, TextHttpCallback handler) {

		// getOrgCourse and getOrgTeachers build the same OrgTeahchersParams from orgId, page and
		// length, so only the path differs between them.
		RequestUtils.post("interface/org/courseList",
				new OrgTeahchersParams(new OrgTeahchersParams.Params(orgId, page, length)).toJson(), handler);
	}

	public static void getOrgTeachers(String orgId, int page, int length, TextHttpCallback handler) {

		RequestUtils.post("interface/org/teacherList",
				new OrgTeahchersParams(new OrgTeahchersParams.Params(orgId, page, length)).toJson(), handler);
	}

	public static void getOrgList(String provinceId, int page, int length, String sort, TextHttpCallback handler) {

		// sort is a String passed as-is next to provinceId and the page values. The four values
		// keep this signature's order.
		RequestUtils.post("interface/org/list",
				new OrgListParams(new OrgListParams.Params(provinceId, page, length, sort)).toJson(), handler);
	}

	public static void getUpLoadHomework(int homeworkId, int fkHomeworkStudent, int type, ArrayList<HomeworkPutBean> data, TextHttpCallback handler) {
		// data is the caller's list of HomeworkPutBean entries. getStudentHomeworkGoHomework posts
		// the same HomeworkPutParams body to a caller-chosen URL instead of this fixed path.
		RequestUtils.post("interface/twStudentHomework/SubmitMyHomework",
				new HomeworkPutParams(new HomeworkPutParams.Params(homeworkId, fkHomeworkStudent, type, data)).toJson(), handler);
	}

	public static void getStudentHistroyCorrect(int homeworkId, int questionId, int fkHomeworkStudent, TextHttpCallback handler) {
		// HistoryCorrectParams.Params receives homeworkId, questionId and fkHomeworkStudent in the
		// order of this signature.
		RequestUtils.post("interface/twStudentHomework/HomeworkQuestionHistoryList",
				new HistoryCorrectParams(new HistoryCorrectParams.Params(homeworkId, questionId, fkHomeworkStudent)).toJson(), handler);

	}


	public static void getStudentHomeworkGoDetail(int homeworkId, TextHttpCallback handler) {
		RequestUtils.post("interface/twStudentHomework/MyHomework",
				new HomeworkGoParams(new HomeworkGoParams.Params(homeworkId)).toJson(), handler);

	}


	public static void getStudentHomeworkList(int page, int status, TextHttpCallback handler) {
		// Passes planId 0, so this sends the same body as the four-argument overload called with
		// planId 0. Use that overload to filter by plan.
		RequestUtils.post("interface/twStudentHomework/MyHomeworkList",
				new HomeworkListParams(new HomeworkListParams.Params(page, status, 0)).toJson(), handler);
	}

	public static void getStudentHomeworkList(int page, int status, int planId, TextHttpCallback handler) {
		RequestUtils.post("interface/twStudentHomework/MyHomeworkList",
				new HomeworkListParams(new HomeworkListParams.Params(page, status, planId)).toJson(), handler);
	}

	/**
	 * 获取下载文件的链接
	 *
	 * @param planId 章节id
	 * @param courseId 课程id
	 * @param handler
	 */
	public static void getDownloadUrl(String planId,String courseId, TextHttpCallback handler) {

		// Both ids are Strings and go into DownloadUrlParams in signature order. The link itself
		// comes back through the handler.
		RequestUtils.post("interface/plan/DownLoadUrl",
				new DownloadUrlParams(new DownloadUrlParams.Params(planId, courseId)).toJson(), handler);
	}

	public static void getCourseFile(int classId, TextHttpCallback handler) {

		// Takes an int classId. The String overload further down parses its classId and delegates
		// here, so both send the same body.
		RequestUtils.post("interface/course/GetCourseAttachList",
				new CourseFileParams(new CourseFileParams.Params(classId)).toJson(), handler);
	}

	public static void getMakeCourseOrder(AddOrderParams params, TextHttpCallback handler) {

		// The caller builds AddOrderParams in full. This method only wraps it in BaseParams and
		// posts to addOrderV2.
		RequestUtils.post("interface/ykuser/addOrderV2",
				new BaseParams(params).toJson(), handler);
	}

	public static void checkAliPay(String orderId, String title, TextHttpCallback handler) {

		// orderId and title go into CheckAliPayParams in signature order.
		RequestUtils.post("interface/user/checkAlipay",
				new CheckAliPayParams(new CheckAliPayParams.Params(orderId, title)).toJson(), handler);
	}

	public static void checkOrder(String uniqueOrderId, TextHttpCallback handler) {

		// Takes the unique order id rather than an internal order id, matching the value getWxSign
		// also receives.
		RequestUtils.post("interface/user/checkorder",
				new CheckOrderParams(new CheckOrderParams.Params(uniqueOrderId)).toJson(), handler);
	}

	public static void useCouponCode(String uid, String couponCode, String objectId, TextHttpCallback handler) {

		// UseCouponCodeParams takes couponCode, objectId, then uid, so uid moves from first to
		// last relative to this signature. All three are Strings, so a wrong order would still
		// compile.
		RequestUtils.post("interface/ykuser/CheckCodeNew",
				new BaseParams(new UseCouponCodeParams(couponCode, objectId, uid)).toJson(), handler);
	}

	public static void smsLogin(String mobile, String smsCode, TextHttpCallback handler) {

		// mobile and smsCode go in the SmsLoginParams envelope; no password is involved on this
		// path.
		RequestUtils.post("interface/login/smsLogin", new SmsLoginParams(new SmsLoginParams.Params(mobile, smsCode)).toJson(), handler);
	}

	public static void checkVerify(String mobile, String verifyCode, TextHttpCallback handler) {

		// checkVerificationCode further down posts the same CheckVerifyParams body to the same
		// path through ApiHttpClient.
		RequestUtils.post("interface/user/checkVerify", new CheckVerifyParams(new CheckVerifyParams.Params(mobile, verifyCode)).toJson(), handler);
	}

	public static void getVerificationCode(String mobile, String type, TextHttpCallback handler) {

		// type is forwarded unchanged. sendVerificationCode and sendVerifyCode send the same
		// params to the same path through ApiHttpClient.
		RequestUtils.post("interface/user/getVerificationCode", new GetVerificationCodeParams(new GetVerificationCodeParams.Params(mobile, type)).toJson(), handler);
	}

	public static void register2(String mobile, String verifyCode, String password, String realName, String type, TextHttpCallback handler) {

		// register further down sends an identical RegisterParams2 body to the same registerV2
		// path through ApiHttpClient.
		RequestUtils.post("interface/user/registerV2",
				new RegisterParams2(new RegisterParams2.Params(mobile, verifyCode, password, realName, type)).toJson(), handler);
	}

	/**
	 * The caller chooses the endpoint, so one signed orderId body serves every order operation
	 * path. The key covers only the orderId params and the time field, not the URL.
	 */
	public static void operationOrder(String orderId, String url,TextHttpCallback handler) {

		OrderOperationalParams p = new OrderOperationalParams();
		p.params = new OrderOperationalParams.Params(orderId);

		Gson gson = new Gson();
		p.key = CommonUtil.md5(CommonUtil.md5(gson.toJson(p.params) + p.time + "SIGN_SALT_PLACEHOLDER"));

		RequestUtils.post(url, gson.toJson(p), handler);
	}

	public static void getMyOrders(int page, int length, String uid, String status, TextHttpCallback handler) {

		// status is a String passed unchanged. requestOrders further down sends an OrderParams
		// body with the same four values to a caller-given path.
		RequestUtils.post("interface/ykuser/order",
				new MyOrderParams(new MyOrderParams.Params(page, length, uid, status)).toJson(), handler);
	}

	public static void getSearchCourseResult(int page, int length, String keywords,
											 String gradeId, String subjectId, String courseType, String courseProgress,
											 TextHttpCallback handler) {

		// Sends the seven search filters in the order of this signature through the SearchParams
		// envelope.
		RequestUtils.post("/interface/search/courselist",
				new SearchParams(new SearchParams.Params(page, length, keywords, gradeId, subjectId, courseType, courseProgress)).toJson(),
				handler);
	}

	public static void getSearchTeacherResult(int page, int length, String keywords, String condition, TextHttpCallback handler) {

		// Reuses SearchParams with its four-argument Params constructor, which carries a condition
		// instead of grade and subject filters.
		RequestUtils.post("interface/search/teacher",
				new SearchParams(new SearchParams.Params(page, length, keywords, condition)).toJson(), handler);
	}

	public static void getClassifySearchTeacherResult(int page, int length, String condition, String sort, TextHttpCallback handler) {

		// Same teacher search path as getSearchTeacherResult, but with
		// ClassifySearchTeacherParams, which carries a sort value in place of keywords.
		RequestUtils.post("interface/search/teacher",
				new ClassifySearchTeacherParams(new ClassifySearchTeacherParams.Params(page, length, condition, sort)).toJson(),
				handler);
	}

	/**
	 * The two getClassifySearchResult overloads differ only in courseStatus. The shorter one uses
	 * the Params constructor without it, so that field takes whatever that constructor sets.
	 */
	public static void getClassifySearchResult(int page, int length, String condition, String sort, int type,
											   String courseStatus, TextHttpCallback handler) {

		RequestUtils.post("interface.search.coursefilter",
				new ClassifySearchParams(new ClassifySearchParams.Params(page, length, condition, sort, type, courseStatus)).toJson(),
				handler);
	}

	public static void getClassifySearchResult(int page, int length, String condition, String sort, int type,
											   TextHttpCallback handler) {

		RequestUtils.post("interface.search.coursefilter",
				new ClassifySearchParams(new ClassifySearchParams.Params(page, length, condition, sort, type)).toJson(),
				handler);
	}

	/**
	 * 获取新版首页数据
	 * @param handler
	 */
	public static void getAppHomeTeldeto(TextHttpCallback handler) {
		// Reads the cached third-level interest selection from AppContext at call time and sends
		// it as-is. The home data therefore follows whatever was last stored under that property
		// key.
		String property = AppContext.getInstance().getProperty("interest_selected_thrid_cache");
		RequestUtils.post("interface/main/homev2",
				new HomeParams(new HomeParams.Params(property)).toJson(), handler);
	}

	public static void getTeacherNoteList(String planId, TextHttpCallback handler) {

		// PlayerNoteParams.Params is overloaded by arity: planId alone here, planId with
		// videoStatus for listing, four values for adding, five for updating, and planId,
		// videoStatus and noteId for deleting.
		RequestUtils.post("interface/video/GetTeacherPoint",
				new PlayerNoteParams(new PlayerNoteParams.Params(planId)).toJson(), handler);
	}

    public static void getStudentNoteList(String planId, String videoStatus, TextHttpCallback handler) {

        RequestUtils.post("interface/note/NoteList",
                new PlayerNoteParams(new PlayerNoteParams.Params(planId, videoStatus)).toJson(), handler);
    }

	public static void addNote(String planId, String videoStatus, String content, String playTimeTmp, TextHttpCallback handler) {


		PlayerNoteParams p = new PlayerNoteParams(new PlayerNoteParams.Params(planId, videoStatus, content, playTimeTmp));

		// content is free text. With HTML escaping disabled, a note such as x=1 is hashed and sent
		// literally rather than with = written as a Unicode escape, so the key and the body agree.
		Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		// The key hashes p.params, which the constructor above already filled, so no extra
		// assignment is needed before signing.
		p.key = CommonUtil.md5(CommonUtil.md5(gson.toJson(p.params) + p.time + "SIGN_SALT_PLACEHOLDER"));

		RequestUtils.post("interface/note/noteAdd", gson.toJson(p), handler);
	}

	public static void updateNote(String planId, String videoStatus, String content, String playTimeTmp, String noteId, TextHttpCallback handler) {


		// Adds noteId as the fifth value; otherwise the payload is built exactly like addNote,
		// including the escaping choice.
		PlayerNoteParams p = new PlayerNoteParams(new PlayerNoteParams.Params(planId, videoStatus, content, playTimeTmp, noteId));

		Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		p.key = CommonUtil.md5(CommonUtil.md5(gson.toJson(p.params) + p.time + "SIGN_SALT_PLACEHOLDER"));

		RequestUtils.post("interface/note/updateNote", gson.toJson(p), handler);
	}

	public static void deleteNote(String planId, String videoStatus, String noteId, TextHttpCallback handler) {

		// No key is computed in this method. deleteNote relies on PlayerNoteParams.toJson, unlike
		// addNote and updateNote, which sign explicitly here.
		RequestUtils.post("interface/note/DelNote",
				new PlayerNoteParams(new PlayerNoteParams.Params(planId, videoStatus, noteId)).toJson(), handler);
	}

	public static void getUnsignedCourseDetail(int courseId, TextHttpCallback handler) {

		// Takes an int course id in DetailTopParams, while getCourseDetail sends a String id
		// through BaseParams to the same path.
		RequestUtils.post("interface/ykcourse/DetailTop",
				new DetailTopParams(new DetailTopParams.Params(courseId)).toJson(), handler);
	}

	public static void reuqestClassPlanInfo(int page, int length, String courseId, String classId,
											int recentCourses, TextHttpCallback handler) {
		// Same detailplans path as getCoursePlan, but PlanInfoParams adds classId and
		// recentCourses alongside page, length and courseId.
		RequestUtils.post(
				"interface/course/detailplans",
				new PlanInfoParams(new PlanInfoParams.Params(page, length, courseId, classId, recentCourses))
						.toJson(), handler);

	}

	public static void joinCourse(String courseId, String classId, String coursePwd, TextHttpCallback handler) {

		// coursePwd is forwarded as entered. JoinCourseParams receives courseId, classId and
		// coursePwd in this method's order.
		RequestUtils.post("interface/user/addReg",
				new JoinCourseParams(new JoinCourseParams.Params(courseId, classId, coursePwd)).toJson(), handler);
	}

	public static void getCourseComment(int currentPage, int pageLength, String courseId, String planId,
										TextHttpCallback handler) {
		// Reads the uid from UserManager's login user at call time, so a login user object must be
		// present. score, time and isSelf are sent as 0, an empty string and 0.
		RequestUtils
				.post("interface/course/CommentNew",
						new CourseDetailCommentParams(new CourseDetailCommentParams.Params(currentPage, pageLength,
								courseId, planId, UserManager.getInstance().getLoginUser().uid, 0, "", 0)).toJson(),
						handler);
	}

	public static void getCourseComment(int currentPage, int pageLength, String courseId, int userId, int score,
										String time, int isSelf, TextHttpCallback handler) {
		// Filters by user, score, time and isSelf instead of by plan, so planId is sent as an
		// empty string. For example, courseId "12", userId 5, score 3 sends planId "" with userId
		// 5 and score 3.
		RequestUtils.post(
				"interface/course/CommentNew",
				new CourseDetailCommentParams(new CourseDetailCommentParams.Params(currentPage, pageLength, courseId,
						"", userId, score, time, isSelf)).toJson(), handler);
	}

	public static void getSelfCommentInfo(int userId, int planId, TextHttpCallback handler) {
		// Both ids are ints here, unlike the String ids used by most other comment requests.
		RequestUtils.post("interface/plan/getPlanCommentByCondition",
				new GetUserSectionCommentInfoParams(new GetUserSectionCommentInfoParams.Params(userId, planId)).toJson(),
				handler);
	}

	public static void deleteCourseComment(String courseId, String planId, TextHttpCallback handler) {
		// Deletes by course and plan ids only; no user id is sent from this method.
		RequestUtils.post("interface/user/delcomment",
				new DeleteCourseDetailCommentParams(new DeleteCourseDetailCommentParams.Params(courseId, planId))
						.toJson(), handler);
	}

	public static void playPlanInfo(String planId, TextHttpCallback handler) {

		// planId is appended directly to the path, and no body object is sent. For example, planId
		// "88" posts to player.plan.info/88; no encoding is applied, so the id must be usable in a
		// path.
		RequestUtils.post("player.plan.info/" + planId, handler);
	}

	public static void getPlayData(int planId, TextHttpCallback handler) {
		// A form post with a single planId field rather than a JSON body. getPlayDataDynamic
		// differs only in the path.
		RequestUtils.post_form("course.plan.playData", "planId", planId, handler);
	}

	public static void getPlayDataDynamic(int planId, TextHttpCallback handler) {
		RequestUtils.post_form("course.plan.playDataDynamic", "planId", planId, handler);
	}



	public static void playLog(String url, PlayVideoLogParams playLogData, TextHttpCallback handler) {
		// playLogData is serialized as given and posted to the caller's URL, so the caller decides
		// both the endpoint and every logged value.
		RequestUtils.post(url, playLogData.toJson(), handler);
	}

	public static void saveUserHeadPortrait(String uid, String image, TextHttpCallback handler) {
		UploadPicParams p = new UploadPicParams();
		p.params = new UploadPicParams.Params(uid, image);

		Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		// image is part of the signed params, so the hash runs over the whole image string. With
		// HTML escaping disabled, characters such as = inside it are hashed and sent literally.
		p.key = CommonUtil.md5(CommonUtil.md5(gson.toJson(p.params) + p.time + "SIGN_SALT_PLACEHOLDER"));

		RequestUtils.post("interface/user/uploadpic", gson.toJson(p), handler);

	}

	public static void getStudentInfo(int uid, TextHttpCallback handler) {
		GetStudentInfoParams p = new GetStudentInfoParams();
		p.params = new GetStudentInfoParams.Params(uid);

		Gson gson = new Gson();
		// uid is an int. The loopj getUserInfo further down sends the same
		// GetStudentInfoParams.Params through envelope to this GetInfo path.
		p.key = CommonUtil.md5(CommonUtil.md5(gson.toJson(p.params) + p.time + "SIGN_SALT_PLACEHOLDER"));

		RequestUtils.post("interface/user/GetInfo", gson.toJson(p), handler);
	}

	public static void setStudnetParams(SetStudnetParams.Params params, TextHttpCallback handler) {

		SetStudnetParams p = new SetStudnetParams();
		// The caller fills the whole Params, and this method only assigns, signs and posts it.
		// setStudentInfo with a TextHttpCallback delegates here.
		p.params = params;

		Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		p.key = CommonUtil.md5(CommonUtil.md5(gson.toJson(p.params) + p.time + "SIGN_SALT_PLACEHOLDER"));

		RequestUtils.post("interface/user/SetUserInfo", gson.toJson(p), handler);
	}

	public static void setUpdataAddressParams(String addressId, String userId, String receiverUser, String tel, String addressStr, String address,String remark, TextHttpCallback handler) {

		SetAddressInfoParams p = new SetAddressInfoParams();
		// The update variant uses the Params constructor that starts with addressId.
		// setAddAddressParams uses the overload without it and posts to addAddress.
		p.params = new SetAddressInfoParams.Params(addressId, userId, receiverUser, tel, addressStr, address,remark);

		Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		p.key = CommonUtil.md5(CommonUtil.md5(gson.toJson(p.params) + p.time + "SIGN_SALT_PLACEHOLDER"));

		RequestUtils.post("interface/user/updateAddress", gson.toJson(p), handler);
	}

	public static void setAddAddressParams(String userId, String receiverUser, String tel, String addressStr, String address,String remark, TextHttpCallback handler) {

		SetAddressInfoParams p = new SetAddressInfoParams();
		// Same fields as the update variant minus addressId, which the server assigns. Signed the
		// same way with escaping disabled, because the address texts are free text.
		p.params = new SetAddressInfoParams.Params(userId, receiverUser, tel, addressStr, address,remark);

		Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		p.key = CommonUtil.md5(CommonUtil.md5(gson.toJson(p.params) + p.time + "SIGN_SALT_PLACEHOLDER"));

		RequestUtils.post("interface/user/addAddress", gson.toJson(p), handler);
	}

	public static void logout(TextHttpCallback handler) {
		// UserCommonParams is sent with no caller data, so the body carries only that class's
		// defaults.
		RequestUtils.post("interface/login/logout", new UserCommonParams().toJson(), handler);
	}

	public static void getAddressData(TextHttpCallback handler) {
		// getAddressData, getAddressInfo and both interest requests send IterestClassifiParams
		// with the value "0"; only the path differs.
		RequestUtils.post("interface/config/getRegion",
				new IterestClassifiParams(new IterestClassifiParams.Params("0")).toJson(), handler);
	}

	public static void getAddressInfo(TextHttpCallback handler) {
		RequestUtils.post("interface/config/getipinfo",
				new IterestClassifiParams(new IterestClassifiParams.Params("0")).toJson(), handler);
	}
	//兴趣分类
	public static void getNewAllInterestClassification(TextHttpCallback handler)
	{
		// getNewAllInterestClassification and getInterestClassification send the same body to the
		// same path, so either one gives the same result.
		RequestUtils.post("interface/config/interest",
				new IterestClassifiParams(new IterestClassifiParams.Params("0")).toJson(), handler);
	}

	public static void getTaskInfo(TextHttpCallback handler) {
		// Params has no task id here. getTaskAward passes a taskId to the dotask path instead.
		RequestUtils.post("interface/user/taskinfo", new MyTaskParams(new MyTaskParams.Params()).toJson(),
				handler);
	}

	public static void SearchMyClass(TextHttpCallback handler,int page, String searchData) {
		// The handler comes first in this signature, and the Params constructor receives
		// searchData before page.
		RequestUtils.post("interface/student/courselist", new SearchMyClassParams(new SearchMyClassParams.Params(searchData, page)).toJson(),
				handler);
	}

	public static void getTaskAward(TextHttpCallback handler, int taskId) {
		RequestUtils.post("interface/user/dotask", new MyTaskParams(new MyTaskParams.Params(taskId)).toJson(),
				handler);
	}

	public static void getInterestClassification(TextHttpCallback handler) {
		RequestUtils.post("interface/config/interest",
				new IterestClassifiParams(new IterestClassifiParams.Params("0")).toJson(), handler);
	}

	public static void checkToken(TextHttpCallback handler) {
		// The nested Params takes no arguments, so the token check uses whatever CheckTokenParams
		// supplies by default.
		RequestUtils.post("interface/login/checkToken",
				new CheckTokenParams(new CheckTokenParams.Params()).toJson(), handler);
	}

	public static void login(String username, String password, String userId, String token,
							 TextHttpCallback handler) {
		// The fifth Params value is always the literal "yes". The loopj login further down sends
		// null for userId and token.
		RequestUtils.post("interface/login", new LoginParams(new LoginParams.Params(username, password, userId,
				token, "yes")).toJson(), handler);

	}

	public static void receiveMessage(String userId, int maxId, TextHttpCallback handler) {

		// maxId is passed through unchanged. fetchMessages sends the same Params to the same path
		// via ApiHttpClient.
		RequestUtils.post("interface/message/getdialoglistV2",
				new ReceiveMessageParams(new ReceiveMessageParams.Params(userId, maxId)).toJson(), handler);
	}

	public static void getComment(int uid, int planId, TextHttpCallback handler) {
		StudentCommentParams p = new StudentCommentParams();
		p.params = new StudentCommentParams.Params(uid, planId);

		Gson gson = new Gson();
		// Signed with the default Gson, because only the two int ids are serialized and the
		// escaping setting cannot change them.
		p.key = CommonUtil.md5(CommonUtil.md5(gson.toJson(p.params) + p.time + "SIGN_SALT_PLACEHOLDER"));

		RequestUtils.post("interface/plan/GetComment", gson.toJson(p), handler);
	}

	public static void haveFlowerData(String uid, String planId, String courseId, TextHttpCallback handler) {

		GetFlowerParam p = new GetFlowerParam();
		p.params = new GetFlowerParam.Params(uid, planId, courseId);

		// haveFlowerData and getFlowerData build identical signed bodies; only the path,
		// AddPlanFlower or GetFlowers, differs.
		Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		p.key = CommonUtil.md5(CommonUtil.md5(gson.toJson(p.params) + p.time + "SIGN_SALT_PLACEHOLDER"));

		RequestUtils.post("interface/gift/AddPlanFlower", gson.toJson(p), handler);

	}

	public static void getFlowerData(String uid, String planId, String courseId, TextHttpCallback handler) {

		GetFlowerParam p = new GetFlowerParam();
		p.params = new GetFlowerParam.Params(uid, planId, courseId);

		Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		p.key = CommonUtil.md5(CommonUtil.md5(gson.toJson(p.params) + p.time + "SIGN_SALT_PLACEHOLDER"));

		RequestUtils.post("interface/gift/GetFlowers", gson.toJson(p), handler);

	}

	public static void sendComment(int uid, int planId, String content, String satisfaction, String conform,
								   String expression, TextHttpCallback handler) {
		StudentCommentParams p = new StudentCommentParams();
		p.params = new StudentCommentParams.Params(uid, planId, content, satisfaction, conform, expression);

		// content, satisfaction, conform and expression are free text, so escaping is disabled as
		// in the note methods to keep the hashed and sent text identical.
		Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		p.key = CommonUtil.md5(CommonUtil.md5(gson.toJson(p.params) + p.time + "SIGN_SALT_PLACEHOLDER"));

		RequestUtils.post("interface/user/AddComment", gson.toJson(p), handler);
	}

	public static void getCourseCommentInfo(int uid, int courseId, int classId, TextHttpCallback handler) {
		CommentGetInfoParams p = new CommentGetInfoParams();
		p.params = new CommentGetInfoParams.Params(uid, courseId, classId);

		// Signed with escaping disabled even though only ints are serialized, so the outcome
		// matches the default Gson for these values.
		Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		p.key = CommonUtil.md5(CommonUtil.md5(gson.toJson(p.params) + p.time + "SIGN_SALT_PLACEHOLDER"));

		RequestUtils.post("interface/plan/PlanCommentStatus", gson.toJson(p), handler);
	}

	public static void getMyTopInfo(int userId, int periodId, TextHttpCallback handler) {
		// The two-argument overload sends UserInfoParams without a period to the same centertop
		// path. getMineTopInfo sends the same UserTopParams to centertopNew.
		RequestUtils.post("interface/student/centertop",
				new UserTopParams(new UserTopParams.Params(userId, periodId)).toJson(), handler);
	}

	public static void getMyTopInfo(int userId, TextHttpCallback handler) {
		RequestUtils.post("interface/student/centertop",
				new UserInfoParams(new UserInfoParams.Params(userId)).toJson(), handler);
	}

	public static void getMineTopInfo(int userId, int periodId, TextHttpCallback handler) {
		RequestUtils.post("interface/student/centertopNew",
				new UserTopParams(new UserTopParams.Params(userId, periodId)).toJson(), handler);
	}

	public static void getUserClassInfo(int userId, int page, int length, TextHttpCallback handler) {
		// Same courselist path as SearchMyClass and getMyCourseList, each with its own params type
		// and filters.
		RequestUtils.post(
				"interface/student/courselist",
				new UserCenterParams(new UserCenterParams.Params(userId, page, length)).toJson(), handler);
	}

	public static void getOrderInfo(int userId, int objectType, ArrayList<? extends OrderCourse> orderCourse, TextHttpCallback handler) {

		// Accepts a list of any OrderCourse subtype. OrderInfoParams takes objectType before
		// userId, the reverse of this signature.
		OrderInfoParams params = new OrderInfoParams(objectType, userId, orderCourse);
		RequestUtils.post("interface/ykuser/NewOrderInfo", new BaseParams(params).toJson(), handler);
	}

	public static void getVipOrder(int userId, int objectType, int ext, int objectId, TextHttpCallback handler) {
		// The four ints go into VipOrderParams in signature order: userId, objectType, ext,
		// objectId.
		RequestUtils.post("interface/user/orderInfo",
				new VipOrderParams(new VipOrderParams.Params(userId, objectType, ext, objectId)).toJson(), handler);
	}

	public static void getCourserStore(String courseId, TextHttpCallback handler) {
		// Adding and removing a favourite share CourserStoreParams; only addFav versus delFav
		// differs.
		RequestUtils.post("interface/org/addFav",
				new CourserStoreParams(new CourserStoreParams.Params(courseId)).toJson(), handler);
	}

	public static void getCancelCourserStore(String courseId, TextHttpCallback handler) {
		RequestUtils.post("interface/org/delFav",
				new CourserStoreParams(new CourserStoreParams.Params(courseId)).toJson(), handler);
	}

	public static void getMyStore(String uid, int page, int length, TextHttpCallback handler) {
		// uid is a String next to int paging values, all in signature order.
		RequestUtils.post("interface/org/myfav", new MyStoreParams(new MyStoreParams.Params(uid, page,
				length)).toJson(), handler);
	}

	public static void checkUpdate(TextHttpCallback handler) {
		// getUpdateVersion at the end posts the same UpdateVersionParams.Params to this path
		// through envelope and ApiHttpClient.
		RequestUtils.post("interface/version/android",
				new UpdateVersionParams(new UpdateVersionParams.Params()).toJson(), handler);
	}

	public static void getNewMsgNum(TextHttpCallback handler) {
		RequestUtils.post("interface/message/MessageListHistory", new NewMessageNumParams(new NewMessageNumParams.Params())
				.toJson(), handler);
	}

	public static void getStudentMothClass(String startTime, String endTime, TextHttpCallback handler) {
		// Writes the requested range to the Android debug log before posting, so the log entry
		// exists even if the request later fails.
		Log.d("wyz", "请求开始时间:" + startTime + "  " + endTime);
		RequestUtils.post("interface/student/myTable",
				new MothClassParams(new MothClassParams.Params(startTime, endTime)).toJson(), handler);
	}

	public static void getRecentlyPlayTopData(TextHttpCallback handler) {
		RequestUtils.post("interface/plan/latelyLiveTop",
				new RecentlyPlayParams(new RecentlyPlayParams.Params()).toJson(), handler);
	}

	public static void getRecentlyPlayCateData(String sTime, int cateId, int page, TextHttpCallback handler) {
		// sTime is a String, cateId and page are ints, all passed in signature order.
		RequestUtils.post("interface/plan/latelyLiveList",
				new RecentlyPlayCateParams(new RecentlyPlayCateParams.Params(sTime, cateId, page)).toJson(),
				handler);
	}

	public static void sendMessage(String userId, String userFromId, String content, TextHttpCallback handler) {
		RequestUtils.post("interface/message/addDialog",
				new SendMessageParams(new SendMessageParams.Params(userId, userFromId, content)).toJson(),
				handler);
	}

	public static void querywhetherBinding(ThirdPartyLoginParams.Params params,TextHttpCallback handler) {

		ThirdPartyLoginParams thp = new ThirdPartyLoginParams();
		thp.params = params;

		Gson gson = new Gson();
		// The params JSON is captured before token is set. The key covers only that JSON and the
		// time field, so changing token never alters the key.
		String json = gson.toJson(thp.params);
		// token is the literal text (null), not a Java null, so Gson writes it as a string value.
		thp.token = "(null)";

		thp.key = CommonUtil.md5(CommonUtil.md5(json + thp.time + "SIGN_SALT_PLACEHOLDER"));

		RequestUtils.post("interface/user/partner", gson.toJson(thp), handler);
	}

	public static void addToBlack(int userId, int linkMan, boolean add, TextHttpCallback handler) {
		RequestUtils.post("interface/message/AddToBlack", new AddOrRemoveBlakParams(new AddOrRemoveBlakParams.Params(userId,
				linkMan, add)).toJson(), handler);
	}

	public static void getRelation(String userId, String linkMan, TextHttpCallback handler) {
		RequestUtils.post("interface/message/GetRelation",
				new GetRelationParams(new GetRelationParams.Params(userId, linkMan)).toJson(), handler);
	}

	public static void bindPhoneNumber(BindPhoneNumber.Params params, TextHttpCallback handler) {

		BindPhoneNumber mbp = new BindPhoneNumber();
		mbp.params = params;

		Gson gson = new Gson();
		String json = gson.toJson(mbp.params);
		// Same pattern as querywhetherBinding: the params are serialized, token is set to the
		// literal text (null), then the key is computed over the params JSON and time only.
		mbp.token = "(null)";

		mbp.key = CommonUtil.md5(CommonUtil.md5(json + mbp.time + "SIGN_SALT_PLACEHOLDER"));

		RequestUtils.post("interface/user/CheckIsBind", gson.toJson(mbp), handler);
	}

	public static void bindRealName(String mobile, String name, String type, String openId, TextHttpCallback handler) {

		BindRealNameParams p = new BindRealNameParams();
		p.params = new BindRealNameParams.Params(mobile,name, type, openId);

		Gson gson = new Gson();
		// Posts to the same CheckIsBind path as bindPhoneNumber, but with BindRealNameParams and
		// without overriding token.
		p.key = CommonUtil.md5(CommonUtil.md5(gson.toJson(p.params) + p.time + "SIGN_SALT_PLACEHOLDER"));

		RequestUtils.post("interface/user/CheckIsBind", gson.toJson(p), handler);
	}

	public static void signIn(TextHttpCallback handler) {

		RequestUtils.post("interface/user/Sign", new SignInParams(new SignInParams.Params()).toJson(), handler);
    }

    public static void getFamousTeachers(TextHttpCallback handler) {

        RequestUtils.post("interface/teacher/famousList", new FamousTeacherParams(new FamousTeacherParams.Params()).toJson(),
                handler);
    }

	public static void getTeacherClassInfo(int page, int techerId, TextHttpCallback handler) {

		// TeacherClassInfoParams.Params takes techerId before page, the reverse of this signature.
		// getTeacherEvaluateInfo reuses it for the CommentNew path.
		RequestUtils.post("interface/teacher/detail", new TeacherClassInfoParams(new TeacherClassInfoParams.Params(techerId,page)).toJson(), handler);
	}

    public static void getTeacherEvaluateInfo(int page, int techerId, TextHttpCallback handler) {

        RequestUtils.post("interface/teacher/CommentNew", new TeacherClassInfoParams(new TeacherClassInfoParams.Params(techerId, page)).toJson(), handler);
    }

	public static void likeTeacher(int teacherId, TextHttpCallback handler) {
		RequestUtils.post("interface/teacher/setFav",
				new LikeTeacherParams(new LikeTeacherParams.Params(teacherId)).toJson(), handler);
	}

	public static void getNotice(String fkPlan, TextHttpCallback handler) {
		RequestUtils.post("interface/announcement/GetAnnouncement", new GetNoticeParams(new GetNoticeParams.Params(fkPlan)).toJson(),
				handler);
		
	}

    public static void upLoadCorrectHomeworkVoice(String path,String sort, TextHttpCallback handler) {

        UpLoadCorrectHomeworkVoiceParams p = new UpLoadCorrectHomeworkVoiceParams();
        // The file at path is converted to a string by ImageUtils.GetImageStr and embedded in the
        // params. The key's hash therefore runs over the whole file content, and the body grows
        // with the file size.
        p.params = new UpLoadCorrectHomeworkVoiceParams.Params(ImageUtils.GetImageStr(path), sort);

        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        p.key = CommonUtil.md5(CommonUtil.md5(gson.toJson(p.params) + p.time + "SIGN_SALT_PLACEHOLDER"));

        RequestUtils.post("interface/teacherTask/UploadFile", gson.toJson(p), handler);
    }

    public static void getSearchCourseList(int page, String subjectId, int courseProgress,int courseType, String gradeId, TextHttpCallback handler) {
        // Params receives page, subjectId, courseProgress, courseType and gradeId in the same
        // order as this signature.
        RequestUtils.post("interface/search/courselist", new SearchCourseListParams(new SearchCourseListParams.Params(page, subjectId, courseProgress, courseType, gradeId)).toJson(), handler);
    }

    public static void getHomepageTeacherSubjectParams(String condition, TextHttpCallback handler) {
        // getHomepageTeacherSubjectParams and getSubjectParams send a single condition to teacher
        // and course subject paths respectively.
        RequestUtils.post("interface/config/getteachersubject", new HomepageTeacherSubjectParams(new HomepageTeacherSubjectParams.Params(condition)).toJson(), handler);
    }

    public static void getSubjectParams(String condition, TextHttpCallback handler) {
        RequestUtils.post("interface/config/getcoursesubject", new SubjectParams(new SubjectParams.Params(condition)).toJson(), handler);
    }

	public static void getHomepageTeacherList(String condition,int page,int length,int sort, TextHttpCallback handler) {

        // condition, page, length and sort go into HomepageTeacherListParams in signature order.
        RequestUtils.post("interface/teacher/famouslistv2", new HomepageTeacherListParams(new HomepageTeacherListParams.Params(condition,page,length,sort)).toJson(), handler);

	}
	
    public static void GetRedPacket(String planId, String redPacketId, TextHttpCallback handler) {
        // Both ids are Strings; the red packet is identified by planId together with redPacketId.
        RequestUtils.post("interface/redPacket/userReceiveRedPacket", new GetRedPacketParams(new GetRedPacketParams.Params(planId, redPacketId)).toJson(), handler);
    }

    public static void GetRedPacketList(String planId, TextHttpCallback handler) {
        RequestUtils.post("interface/redPacket/packetList", new GetRedPacketListParams(new GetRedPacketListParams.Params(planId)).toJson(), handler);
    }

	public static void sendAnswerCardStatistics(String examUseQuestionId, List<String> answer, TextHttpCallback handler) {
		// answer is a list of Strings here, while the quick variant below sends a single String
		// answer to the plan phraselog path.
		RequestUtils.post("interface/question/studentAnswer", new AnswerCardStatisticsParams(new AnswerCardStatisticsParams.Params(examUseQuestionId, answer)).toJson(), handler);
	}

	public static void sendAnswerCardStatisticsForQuick(String planId, String questId, String answer, TextHttpCallback handler) {
		RequestUtils.post("interface/plan/phraselog", new AnswerCardStatisticsForQuickParams(new AnswerCardStatisticsForQuickParams.Params(planId, questId, answer)).toJson(), handler);
	}

	public static void addSubscribe(int planId, int courseId, TextHttpCallback handler) {
		RequestUtils.post("interface/plan/appointPlan", new AddSubscribeParams(new AddSubscribeParams.Params(planId, courseId)).toJson(), handler);
	}

	public static void getHomeWorkCorrect(int userId, int homeWorkId, int status, int pkHomeWork, final TextHttpCallback handler) {
		// The four ints go into HomeWorkCorrectParams in signature order, including pkHomeWork
		// last.
		RequestUtils.post("interface/twStudentHomework/CorrectAjax", new HomeWorkCorrectParams(new HomeWorkCorrectParams.Params(userId, homeWorkId, status, pkHomeWork)).toJson(), handler);
	}

	public static void getHomeWorkModification(int userId, int homeWorkId, TextHttpCallback handler) {
		RequestUtils.post("interface/twStudentHomework/BeMarkHomework", new HomeWorkModificationParams(new HomeWorkModificationParams.Params(userId, homeWorkId)).toJson(), handler);
	}

	public static void getStudentHomeworkGoHomework(String url, int homeworkId, int fkHomeworkStudent, int type, ArrayList<HomeworkPutBean> data, final TextHttpCallback handler) {
		// Same HomeworkPutParams as getUpLoadHomework, but the caller supplies the path.
		RequestUtils.post(url, new HomeworkPutParams(new HomeworkPutParams.Params(homeworkId, fkHomeworkStudent, type, data)).toJson(), handler);
	}

	/**
	 * 获取年级
	 * @param handler
	 */
	public static void getGrade(TextHttpCallback handler) {
		// No caller input; the grade list request carries only GetGradeParams defaults.
		// getGradeData uses a different path and params class.
		RequestUtils.post("interface/user/getgrades", new GetGradeParams(new GetGradeParams.Params()).toJson(), handler);
	}

	/**
	 * 获取学习中心列表
	 * @param handler
	 */
	public static void getStudyCenter(TextHttpCallback handler) {
		RequestUtils.post("interface/student/StudyCenter", new StudyCenter(new StudyCenter.Params()).toJson(), handler);
	}

	/**
     * 获取我的课程列表
     * @param page 列表页数
     * @param length 一页请求数据条目数
     * @param keyword 搜索关键字
     * @param thirdCate 课程分类
     * @param courseStatus 课程状态
     * @param handler 结果回调Listener
     */
    public static void getMyCourseList(int page, int length,String keyword,
                                       String thirdCate, int courseStatus, TextHttpCallback handler){
        // keyword and thirdCate are Strings, courseStatus an int, all forwarded in signature order
        // to the courselist path.
        RequestUtils.post("interface/student/courselist",new MyCourseParams(new MyCourseParams.Params
                        (page, length,keyword,thirdCate, courseStatus)).toJson(), handler);
    }

    /**
     * 获取学习报告列表
     * @param page
     * @param handler
     */
    public static void getStudyReportList(int page ,final TextHttpCallback handler){
        RequestUtils.post("interface/student/statlist",new StudyReportParams(new StudyReportParams.Params(page)).toJson(),handler);
    }

    /**
     * 请求年级列表
     */
    public static void getGradeData(final TextHttpCallback handler) {
        GetGradeListParams params = new GetGradeListParams(new GetGradeListParams.Params());
        // The TLog line serializes params a second time after the post is handed off. It is for
        // tracing only and does not affect the request body.
        RequestUtils.post("interface/config/twgradelist", params.toJson(), handler);
        TLog.log(TAG, "params : " + params.toJson());
    }

    /**
     * 请求我的课程详情头部数据
     */
    public static void getMyCourseDetaileHead(String courseId, final TextHttpCallback handler) {
        GetMyCourseDetailHeadParams params = new GetMyCourseDetailHeadParams(new GetMyCourseDetailHeadParams
                .Params(courseId));
        // Only courseId is sent; the class and paging filters belong to getMyDetailPlans.
        RequestUtils.post("interface/course/MyDetailTop", params.toJson(), handler);
        TLog.log(TAG, "params : " + params.toJson());
    }

    /**
     * 请求我的课程详情列表数据
     */
    public static void getMyDetailPlans(int page, String courseId, String classId, int recentCourses, final TextHttpCallback handler) {
        GetMyCourseDetailListParams params = new GetMyCourseDetailListParams(new GetMyCourseDetailListParams
                .Params( page, courseId, classId, recentCourses));
        // Same detailplans path as getCoursePlan and reuqestClassPlanInfo, with page, courseId,
        // classId and recentCourses but no length.
        RequestUtils.post("interface/course/detailplans", params.toJson(), handler);
        TLog.log(TAG, "params : " + params.toJson());
    }

    /**
     * 请求优惠活动数据
     * @param discountsId
     * @param handler
     */
    public static void getDiscountsData(int discountsId, final TextHttpCallback handler) {
        GetDiscountsParams params = new GetDiscountsParams(new GetDiscountsParams.Params(discountsId));
        // discountsId is an int, and the request goes to the ykcourse PackCourse path.
        RequestUtils.post("interface/ykcourse/PackCourse", params.toJson(), handler);
        TLog.log(TAG, "params : " + params.toJson());
    }

    public static void checkSensor(String content, final TextHttpCallback handler) {
        CheckSensorParams params = new CheckSensorParams(new CheckSensorParams.Params(content));
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        // Signed with HTML escaping disabled, so the checked text is hashed and sent literally;
        // text like a&b keeps its & in both places.
        params.key = CommonUtil.md5(CommonUtil.md5(gson.toJson(params.params) + params.time+ "SIGN_SALT_PLACEHOLDER"));
        RequestUtils.post("interface/main/CheckCensor", gson.toJson(params), handler);
        // Logs the full signed body, key included, serialized with the same Gson as the request.
        TLog.log(TAG, "params : " + gson.toJson(params));
    }

    public static void askQuestionLimit(String userId, String planId, TextHttpCallback handler) {
        // Both ids are Strings passed in signature order.
        RequestUtils.post("interface/plan/AskQuestionLimit",
                            new AskQuestionLImitParams(new AskQuestionLImitParams.Params(userId, planId)).toJson(), handler);
    }

	public static void getScene(String scene,TextHttpCallback handler) {
		RequestUtils.post("interface/login/getscene", new GetSceneParams(new GetSceneParams.Params(scene)).toJson(), handler);
	}

	// ---------------- 旧界面(loopj)使用的接口, 经 ApiHttpClient 以 JSON 信封发送 ----------------

	private static String envelope(Object params) {
		// Wraps any inner params object in BaseParams and returns its JSON. The ApiHttpClient
		// methods below and sendGroupChatMessage share it, so a change to BaseParams changes all
		// of their bodies at once.
		return new BaseParams(params).toJson();
	}

	public static void login(String username, String password, AsyncHttpResponseHandler handler) {
		// Sends null for userId and token, unlike the TextHttpCallback login above, which takes
		// them from the caller.
		ApiHttpClient.post("interface/login", new LoginParams(new LoginParams.Params(username, password, null,
				null, "yes")).toJson(), handler);
	}

	public static void register(String mobile, String verifyCode, String password, String realName, String type,
								AsyncHttpResponseHandler handler) {
		// Same RegisterParams2 body as register2, delivered to a loopj handler instead.
		ApiHttpClient.post("interface/user/registerV2",
				new RegisterParams2(new RegisterParams2.Params(mobile, verifyCode, password, realName, type)).toJson(), handler);
	}

	public static void checkVerificationCode(String mobile, String verifyCode, AsyncHttpResponseHandler handler) {
		ApiHttpClient.post("interface/user/checkVerify",
				new CheckVerifyParams(new CheckVerifyParams.Params(mobile, verifyCode)).toJson(), handler);
	}

	public static void sendVerificationCode(String mobile, String type, AsyncHttpResponseHandler handler) {
		ApiHttpClient.post("interface/user/getVerificationCode",
				new GetVerificationCodeParams(new GetVerificationCodeParams.Params(mobile, type)).toJson(), handler);
	}

	public static void sendVerifyCode(String mobile, String type, AsyncHttpResponseHandler handler) {
		// Alias of sendVerificationCode with identical arguments.
		sendVerificationCode(mobile, type, handler);
	}

	/**
	 * 修改密码: 旧密码与新密码, token 为当前登录的 token
	 */
	public static void resetPassword(String username, String oldPassword, String newPassword, String token,
									 AsyncHttpResponseHandler handler) {
		// Uses UserManager's login uid rather than a parameter, so the change applies to the user
		// currently logged in.
		BaseParams p = new BaseParams(new ResetPwdParams.Params(username, oldPassword, newPassword,
				UserManager.getInstance().getLoginUid()));
		// Overwrites the token that BaseParams set with the one passed in, so the request carries
		// the caller's token.
		p.token = token;
		ApiHttpClient.post("interface/user/resetPassword", p.toJson(), handler);
	}

	public static void thirdPartyLogin(ThirdPartyLoginParams.Params params, AsyncHttpResponseHandler handler) {
		BaseParams p = new BaseParams(params);
		// The literal text (null), matching querywhetherBinding, but no key is computed in this
		// class for this variant.
		p.token = "(null)";
		ApiHttpClient.post("interface/user/partner", p.toJson(), handler);
	}

	public static void bindPhoneNumber(BindPhoneNumber.Params params, AsyncHttpResponseHandler handler) {
		BaseParams p = new BaseParams(params);
		p.token = "(null)";
		// Same path and token rule as the signed bindPhoneNumber above, but the body is whatever
		// BaseParams produces.
		ApiHttpClient.post("interface/user/CheckIsBind", p.toJson(), handler);
	}

	public static void bindRealName(String mobile, String name, String type, String openId, AsyncHttpResponseHandler handler) {
		// Unlike the TextHttpCallback bindRealName, no key is computed in this class; the body is
		// whatever envelope produces.
		ApiHttpClient.post("interface/user/CheckIsBind", envelope(new BindRealNameParams.Params(mobile, name, type, openId)), handler);
	}

	public static void getUserInfo(int uid, AsyncHttpResponseHandler handler) {
		// uid is an int and goes to GetInfo, the same path as getStudentInfo.
		ApiHttpClient.post("interface/user/GetInfo", envelope(new GetStudentInfoParams.Params(uid)), handler);
	}

	public static void setStudentInfo(SetStudnetParams.Params params, AsyncHttpResponseHandler handler) {
		ApiHttpClient.post("interface/user/SetUserInfo", envelope(params), handler);
	}

	public static void setStudentInfo(SetStudnetParams.Params params, TextHttpCallback handler) {
		// Forwards to setStudnetParams, so the TextHttpCallback form is signed while the loopj
		// setStudentInfo above uses envelope.
		setStudnetParams(params, handler);
	}

	public static void uploadUserHead(String uid, String image, AsyncHttpResponseHandler handler) {
		// Same uploadpic path and Params as saveUserHeadPortrait, but without the
		// escaping-disabled signing done there.
		ApiHttpClient.post("interface/user/uploadpic", envelope(new UploadPicParams.Params(uid, image)), handler);
	}

	public static void getSchoolList(String addressId, AsyncHttpResponseHandler handler) {
		ApiHttpClient.post("interface/user/GetScholl", envelope(new SchoolParams.Params(addressId)), handler);
	}

	public static void getAreaList(AsyncHttpResponseHandler handler) {
		// No arguments; AreaParams.Params is built empty.
		ApiHttpClient.post("interface/config/getArea", envelope(new AreaParams.Params()), handler);
	}

	public static void getAllInterests(String all, AsyncHttpResponseHandler handler) {
		// all is forwarded unchanged as the only Params value.
		ApiHttpClient.post("interface/config/interest", envelope(new AllIterestParams.Params(all)), handler);
	}

	public static void getHomeStatistics(String city, String cityId, AsyncHttpResponseHandler handler) {
		// Fully qualified because the imported HomeParams is the mode_home_teldeto one used by
		// getAppHomeTeldeto; this is a different HomeParams class.
		ApiHttpClient.post("interface/main/statistics", envelope(new com.teldeto.android.bean.HomeParams.Params(city, cityId)), handler);
	}

	/**
	 * 旧版学生首页(兴趣与之前的兴趣)
	 */
	public static void e(String interest, String interestOld, AsyncHttpResponseHandler handler) {
		// Both interest strings are forwarded unchanged in signature order.
		ApiHttpClient.post("interface/main/student", envelope(new StudentIndexParams.Params(interest, interestOld)), handler);
	}

	/**
	 * 旧版课表: 以本周为 0 的第 index 周, 每次 length 周
	 */
	public static void a(int uid, int identity, int index, int length, AsyncHttpResponseHandler handler) {
		// Each int is turned into its decimal string before Params is built; for example uid 42,
		// identity 1, index -1, length 2 become "42", "1", "-1", "2".
		ApiHttpClient.post("interface/user/schedule", envelope(new ClassScheduleParams.Params(String.valueOf(uid),
				String.valueOf(identity), String.valueOf(index), String.valueOf(length))), handler);
	}

	public static void getClassScheduleInfo(User user, String planId, AsyncHttpResponseHandler handler) {
		// Dereferences user.uid, so user must not be null. The teacher variant below sends the
		// same Params to the teacher path.
		ApiHttpClient.post("interface/user/scheduleInfo", envelope(new ClassScheduleInfoParams.Params(user.uid, planId)), handler);
	}

	public static void getTeacherClassScheduleInfo(User user, String planId, AsyncHttpResponseHandler handler) {
		ApiHttpClient.post("interface/teacher/scheduleInfo", envelope(new ClassScheduleInfoParams.Params(user.uid, planId)), handler);
	}

	public static void getCourseChapterList(int courseId, int classId, AsyncHttpResponseHandler handler) {
		// CourseChapterListParams.Params takes classId first, the reverse of this signature.
		ApiHttpClient.post("interface/course/chapterList", envelope(new CourseChapterListParams.Params(classId, courseId)), handler);
	}

	public static void getCourseInfo(String userId, String courseId, AsyncHttpResponseHandler handler) {
		// CourseInfoParams.Params takes courseId before userId, the reverse of this signature;
		// both are Strings.
		ApiHttpClient.post("interface/course/info", envelope(new CourseInfoParams.Params(courseId, userId)), handler);
	}

	public static void getCourseFile(String uid, String courseId, String classId, TextHttpCallback handler) {
		// Integer.parseInt throws NumberFormatException for a null or non-numeric classId before
		// any request is made.
		getCourseFile(Integer.parseInt(classId), handler);
	}

	public static void getCourseList(String url, TeacherCourseListParams.CourseListParams params, AsyncHttpResponseHandler handler) {
		// getCourseList and requestWithParams pass the caller's path and params straight through
		// envelope.
		ApiHttpClient.post(url, envelope(params), handler);
	}

	public static void requestWithParams(String url, TeacherCourseListParams.TeacherListParams params, AsyncHttpResponseHandler handler) {
		ApiHttpClient.post(url, envelope(params), handler);
	}

	public static void request(String url, Object params, AsyncHttpResponseHandler handler) {
		// Accepts any object, so the body is whatever Gson-based serialization in BaseParams
		// produces for it.
		ApiHttpClient.post(url, envelope(params), handler);
	}

	public static void request(TeacherCourseDetailsParams.TeacherCommentParams params, AsyncHttpResponseHandler handler) {
		// A fixed teacher comments path; paging and ids come inside the caller's params.
		ApiHttpClient.post("interface/teacher/comments", envelope(params), handler);
	}

	public static void getTeacherSummary(String teacherId, AsyncHttpResponseHandler handler) {
		ApiHttpClient.post("interface/teacher/summary", envelope(new TeacherCourseDetailsParams.TeacherSummaryParams(teacherId)), handler);
	}

	public static void getTeacherCourses(TeacherCourseDetailsParams.TeacherCourseParams params, AsyncHttpResponseHandler handler) {
		ApiHttpClient.post("interface/teacher/courses", envelope(params), handler);
	}

	public static void getLocalOrganizationList(int page, int length, int cityId, AsyncHttpResponseHandler handler) {
		ApiHttpClient.post("interface/org/local", envelope(new LocalOrganizationParams.Params(page, length, cityId)), handler);
	}

	public static void getOrganizationHome(String orgId, AsyncHttpResponseHandler handler) {
		ApiHttpClient.post("interface/org/home", envelope(new OrganizationHomeParams.Params(orgId)), handler);
	}

	/**
	 * 订单详情/取消/删除, url 由调用处给出
	 */
	public static void requestOrder(String orderId, String url, AsyncHttpResponseHandler handler) {
		// The shared body for order detail, cancel and delete. getOrderDetail and
		// requestWithOrderId are aliases of this method.
		ApiHttpClient.post(url, envelope(new OrderDetailParams.Params(orderId)), handler);
	}

	public static void getOrderDetail(String orderId, String url, AsyncHttpResponseHandler handler) {
		requestOrder(orderId, url, handler);
	}

	public static void requestWithOrderId(String orderId, String url, AsyncHttpResponseHandler handler) {
		requestOrder(orderId, url, handler);
	}

	/**
	 * 订单列表, status 为 all / paid / unpaid
	 */
	public static void requestOrders(String url, int page, int length, String uid, String status, AsyncHttpResponseHandler handler) {
		// getOrderList and getUserOrders are aliases of this method with identical arguments.
		ApiHttpClient.post(url, envelope(new OrderParams.Params(page, length, uid, status)), handler);
	}

	public static void getOrderList(String url, int page, int length, String uid, String status, AsyncHttpResponseHandler handler) {
		requestOrders(url, page, length, uid, status, handler);
	}

	public static void getUserOrders(String url, int page, int length, String uid, String status, AsyncHttpResponseHandler handler) {
		requestOrders(url, page, length, uid, status, handler);
	}

	public static void getPlayList(String city, String cityId, String interest, String uid, String playType,
								   AsyncHttpResponseHandler handler) {
		// All five values are Strings, forwarded in signature order.
		ApiHttpClient.post("interface/plan/living", envelope(new LivingPlayParams.Params(city, cityId, interest, uid, playType)), handler);
	}

	public static void getStudentRanking(int planId, AsyncHttpResponseHandler handler) {
		ApiHttpClient.post("interface/course/studentRanking", envelope(new StudentRankingParams.Params(planId)), handler);
	}

	public static void getStudentCommentSimpleData(int planId, int courseId, AsyncHttpResponseHandler handler) {
		// uid comes from UserManager's login uid rather than a parameter.
		ApiHttpClient.post("interface/plan/GetComment",
				envelope(new StudentCommentParams.Params(UserManager.getInstance().getLoginUid(), planId)), handler);
	}

	public static void submitStudentComment(int planId, int courseId, String content, String conform, String expression,
											String satisfaction, AsyncHttpResponseHandler handler) {
		// This signature orders conform, expression, satisfaction, but Params receives
		// satisfaction, conform, expression, the same order sendComment uses.
		ApiHttpClient.post("interface/user/AddComment", envelope(new StudentCommentParams.Params(
				UserManager.getInstance().getLoginUid(), planId, content, satisfaction, conform, expression)), handler);
	}

	public static void getStudentList(String uid, String courseId, String classId, int page, int length,
									  AsyncHttpResponseHandler handler) {
		// uid, courseId and classId are Strings, with page and length ints, all in signature
		// order.
		ApiHttpClient.post("interface/teacher/students", envelope(new StudentListParams.Params(uid, courseId, classId, page, length)), handler);
	}

	public static void getStudentFilter(String uid, AsyncHttpResponseHandler handler) {
		ApiHttpClient.post("interface/teacher/studentFilter", envelope(new StudentFilerParams.Params(uid)), handler);
	}

	public static void getStudentCourseAndClass(String uid, String stuId, int page, int length, AsyncHttpResponseHandler handler) {
		ApiHttpClient.post("interface/teacher/studentCourses",
				envelope(new StudentCourseAndClassParams.Params(uid, stuId, page, length)), handler);
	}

	public static void getTeacherOrderList(int page, int length, int uid, AsyncHttpResponseHandler handler) {
		ApiHttpClient.post("interface/teacher/orders", envelope(new TeacherOrderParams.Params(page, length, uid)), handler);
	}

	public static void fetchMessages(String userId, int maxId, AsyncHttpResponseHandler handler) {
		ApiHttpClient.post("interface/message/getdialoglistV2", envelope(new ReceiveMessageParams.Params(userId, maxId)), handler);
	}

	public static void sendGroupChatMessage(String planId, String uid, String content, int type, String userFromId,
											String userToken, TextHttpCallback handler) {
		// Uses the envelope helper but posts through RequestUtils, so the body matches
		// sendGroupMessage while the result arrives on a TextHttpCallback.
		RequestUtils.post("interface/message/sendGroup",
				envelope(new SendGroupMessageParams.Params(planId, uid, content, type, userFromId, userToken)), handler);
	}

	public static void sendGroupMessage(String planId, String uid, String content, int type, String userFromId,
										String userToken, AsyncHttpResponseHandler handler) {
		ApiHttpClient.post("interface/message/sendGroup",
				envelope(new SendGroupMessageParams.Params(planId, uid, content, type, userFromId, userToken)), handler);
	}

	public static void submitFeedback(int type, String content, String mobile, AsyncHttpResponseHandler handler) {
		// type is an int and mobile a String; both are forwarded with the content unchanged.
		ApiHttpClient.post("interface/user/feedback", envelope(new FeedBackParams.Params(type, content, mobile)), handler);
	}

	public static void getUpdateVersion(AsyncHttpResponseHandler handler) {
		// Same path as checkUpdate, but the Params is wrapped by envelope and sent through
		// ApiHttpClient.
		ApiHttpClient.post("interface/version/android", envelope(new UpdateVersionParams.Params()), handler);
	}
}
