/*
 * Gathers the app's shared string and numeric constants in one interface so code elsewhere agrees
 * on the same names: Intent extra keys, preference and cache keys, broadcast action strings,
 * server error codes, request and result codes, and small state sets encoded as ints or numeric
 * strings. Nothing here has behaviour. Data flows through it only when a sender and a receiver
 * both refer to the same constant, so changing a value on one side alone breaks the lookup at
 * runtime rather than failing to compile. Almost every field is a compile-time constant and is
 * copied into callers when they compile. The two storage paths and the shared grade object are
 * instead evaluated once, when the interface is first initialized.
 */
package com.teldeto.android.bean;

import android.os.Environment;

/**
 * Every field of an interface is implicitly public, static and final, so none can be reassigned,
 * and a class that implements the interface can use them unqualified. Literal-initialized String
 * and int fields are compile-time constants, so a changed value reaches only the classes that are
 * recompiled afterwards.
 */
public interface Constants {

    String RUN_IN_APP = "app_run";

    /**
     * 接口请求签名加密字符
     */
    String SALT = "SALT_PLACEHOLDER";

    /**
     * 用户是否从头像进入个人信息界面
     */
    String FROM_AVATAR = "from_avatar";

    String YUN_KE = "teldeto";
    String XIAO_VO = "android";


    //-410 表示 服务器请求失败
    //-401 表示 未登录
    //-402 表示 还未报名
    //-413 错误的班级
    //-412 还未开课
    //-420 转化课程不能购买
    //-421 隐藏课程不能购买
    //-422 未找到课程
    String ERROR_CODE_REQUEST_FAILED = "-410";
    /**
     * The error codes are negative numbers held as text, so a server code must be matched against
     * these values with String.equals, not parsed and compared as an int. For example, a response
     * code of "-401" equals ERROR_CODE_NO_LOGIN, but the int -401 matches none of them.
     */
    String ERROR_CODE_NO_LOGIN = "-401";
    String ERROR_CODE_NO_APPLY = "-402";
    String ERROR_CODE_ERROR_CLASS = "-413";
    String ERROR_CODE_NO_START = "-412";
    String ERROR_CODE_CONVERSION_COURSE = "-420";
    String ERROR_CODE_HIDE_COURSE = "-421";
    String ERROR_CODE_NO_FIND_COURSE = "-422";


    /**
     * 跳转操作所用到的注册手机号
     */
    String REGISTER_PHONE = "REGISTER_PHONE";
    
    /**
     * 验证码 -- 登录和注册都使用这个type
     */
    String VERIFICATION_CODE_LOGIN_AND_REGISTER = "4";
    
    /**
     * 验证码 -- 注册所用的 type
     */
    String VERIFICATION_CODE_TYPE_REGISTER = "1";
    
    /**
     * 验证码 -- 忘记密码所用的Type
     */
    String VERIFICATION_CODE_TYPE_RETRIEVE_PWD = "2";
    
    /**
     * 验证码 -- 检查是否绑定手机号码所用的Type(用于第三方登录)
     */
    int VERIFICATION_CODE_TYPE_CHECK_BIND = 3;
    
    /**
     * 用于修改密码 , 设置密码 的标判别号码
     */
    String SETTING_PASS_WORD_TYPE = "SETTING_PASS_WORD_TYPE";
    
    /**
     * 注册成功  
     */
    String INTENT_ACTION_REGISTER_SUCCESS = "com.gn100.action.REGISTER_SUCCESS";
    
    /**
     * 忘记密码修改成功
     */
    String INTENT_ACTION_RETRIEVE_PWD_SUCCESS = "com.gn100.action.RETRIEVE_PWD_SUCCESS";
    
    /**
     * 弹出到新的时分秒课堂
     */
    String INTENT_ACTION_GO_TO_TIME_CLASS = "com.gn100.action.TIME_CLASS";
    
    /**
     * 注册用户 跳转到login 进行默认用户名密码的设置
     */
    String INTENT_ACTION_REGISTERED_PHONE_NUMBER = "com.gn100.action.REGISTERED_PHONE_NUMBER";
    
    /**
     * 设置登录密码的标题
     */
    String SETTING_PASS_WORD_TITLE = "SETTING_PASS_WORD_TITLE";
    
    /**
     * 发送验证码之后返回的验证码本地存储字段
     */
    String SMS_CODE = "SMS_CODE";
    
    /**
     * 新用户 的值
     */
    int NEW_USER_ID = 1;
    
    /**
     * 老用户 的值
     */
    int OLD_USER_ID = 0;
    
    String APPLY_CANCEL = "apply_cancel";

    /**
     * The phone number and its prefix travel as two separate extras, each read back under its own
     * key, so a screen that needs both must read both.
     */
    String EXTRA_KEY_PHONE_NUMBER = "EXTRA_KEY_PHONE_NUMBER";
    String EXTRA_KEY_PHONE_PREFIX = "EXTRA_KEY_PHONE_PREFIX";
    
    
    /**
     * //手机号码位数
     */
    int PHONE_NUMBER_LENGTH = 11;
    
    
    /**
     * The key names from here on are plain strings. Intent extras and SharedPreferences both look
     * values up by exact string, so two constants holding the same text address the same slot.
     */
    String DATA_DOWNLOADED = "data_download";
    
    String REFRESH_FLAG = "refresh_flag";

    String KEYWORD = "keyword";

    //取到的跳转的课程的id
    String COURSE_ID = "course_id";

    String KEY_COURSE_INFO = "key_course_info";

    /**
     * 用户信息缓存key
     */
    String USER_ID = "user_id";
    /**
     * Cache key for the stored user info record, kept apart from USER_ID so the id and the full
     * record sit under different keys.
     */
    String USER_INFO = "user_info";

    String TEACHER_ID = "teacher_id";

    /**
     * 取到的跳转的课程的id
     */
    String COURSE_ID_KEY = "course_id_key";

    String CLASS_ID_KEY = "class_id_key";

    String USER_TO_ID = "user_id";


    /**
     * 取到的跳转的优惠卷的id
     */
    String COUPON_COURSE_ID = "coupon_course_id_key";

    /**
     * 优惠卷的id
     */
    String COUPON_ID_KEY = "coupon_id_key";


    /**
     * 取到的跳转到成功Activity
     */
    String ORDER_COURSE_ID_KEY = "order_course_id_key";

    /**
     * Together with the ORDER_* keys around it, this carries one order's fields to the success
     * screen as separate extras, one key per field, so the receiver must read each key it needs.
     */
    String ORDER_OUT_TRADE_ID_KEY = "order_out_trade_id_key";

    /**
     * 取到的跳转到成功Activity
     */
    String ORDER_DESC_KEY = "order_desc_key";
    /**
     * 取到的跳转到成功Activity
     */
    String ORDER_ID_KEY = "order_id_key";
    /**
     * 取到的跳转到成功Activity
     */
    String ORDER_TIME_KEY = "order_time_key";
    /**
     * 取到的跳转到成功Activity
     */
    String ORDER_NAME_KEY = "order_name_key";
    /**
     * 取到的跳转到成功Activity
     */
    String ORDER_NUM_KEY = "order_num_key";
    /**
     * 取到的跳转到成功Activity
     */
    String ORDER_TYPE_KEY = "order_type_key";
    /**
     * 取到的跳转到成功Activity
     */
    String ORDER_PRICE_KEY = "order_price_key";

    String PAY_SUCCESS = "pay_success";
    /**
     * 跳转Webview
     */
    String COURSE_DETAIL_EXERCISE_URL = "course_detail_exercise_url";
    /**
     * Pairs with COURSE_DETAIL_EXERCISE_URL: the url and the page title for the web view are
     * passed as two extras under distinct keys.
     */
    String COURSE_DETAIL_EXERCISE_TITLE = "course_detail_exercise_title";

    String WEBVIEW_BACK_REFRESH = "webview_back_refresh";

    /**
     * 昵称
     */
    String NICK_NAME_KEY = "nick_name_key";

    String ADDRESS_NAME = "ADDRESS_NAME";
    String ADDRESS_ID = "ADDRESS_ID";

    /**
     * 真实姓名
     */
    String REAL_NAME_KEY = "real_name_key";

    /**
     * 选择城市的KEY
     */
    String CHOICE_CITY_KEY = "city";

    /**
     * 选择学校的KEY
     */
    String CHOICE_SCHOOL_NAME = "school_name";

    /**
     * 选择学校类型的KEY
     */
    String CHOICE_SCHOOL_TYPE = "school_type";

    /**
     * 选择学校id key
     */
    String CHOICE_ADDRESS_ID_KEY = "address_id";

    String INTENT_ACTION_ADDRESS_SCHOOL = "get_address_school";


    /**
     * Request code used when starting the phone-prefix selection screen for a result. The result
     * handler matches on this value, so it must stay non-negative and differ from any other
     * request code handled by the same screen.
     */
    int CHOICE_PHONE_NUMBER_PREFIX_REQUEST_CODE = 1;


    /**
     * 当前城市是否改变的广播Action
     */
    String INTENT_ACTION_CHOICE_CITY_CHANGE = "com.gn100.action.CHOICE_CITY_CHANGE";

    /**
     * 退出登录的广播Action
     */
    String INTENT_ACTION_LOGOUT = "com.gn100.action.LOGOUT";

    /**
     * 修改昵称
     */
    String INTENT_ACTION_EDIT_NICK_KEY = "intent_action_edit_nick_key";
    /**
     * 跳转评论界面成功进行刷新本地的评论数
     */
    String COMMENT_SUCCESS = "comment_success";
    /**
     * 缓存首页导航栏
     */
    String HOME_NAVIGATION_CACHE = "home_navigation_cache";
    /**
     * 缓存的兴趣分类
     */
    String INTEREST_CLASSIFICATION_CACHE = "interest_classification_cache";
    /**
     * 缓存一级选中的课程二级分类
     */
    String INTEREST_SELECTED_SECOND_CACHE = "interest_selected_second_cache";
    /**
     * 缓存二级选中的三级分类
     */
    String INTEREST_SELECTED_THRID_CACHE = "interest_selected_thrid_cache";
    /**
     * 缓存三级选中的三级分类
     */
    String INTEREST_SELECTED_THRID_OID_CACHE = "interest_selected_thrid_oid_cache";
    /**
     * 缓存兴趣名称
     */
    String INTEREST_NAME_CACHE = "INTEREST_NAME_CACHE";
    /**
     * 缓存id
     */
    String INTEREST_CLASS_ID_CACHE = "INTEREST_CLASS_ID";
    /**
     * gradeid标签
     */
    String INTEREST_GRADE_ID_CACHE = "INTEREST_GRADE_ID";

    String INTEREST_OLD_ID = "INTEREST_OLD_ID";
    /**
     * 跳转课程详情的课程类型
     */
    String CLASS_COURSE_TYPE = "class_course_type";
    /**
     * 分类课程的id、类型和机构id
     */
    String CLASSIFY_COURSE_ID = "classify_course_id";
    String CLASSIFY_COURSE_TYPE = "classify_course_type";
    String CLASSIFY_ORG_ID = "classify_org_id";

    /**
     * 机构详情
     */
    String KEY_ORG_DETAIL_ID = "key_course_id";
    String KEY_ORG_DETAIL_NAME = "key_org_detail_name";
    String KEY_ORG_DETAIL_COURSE_COUNT = "key_org_detail_course_count";
    String KEY_ORG_DETAIL_STUDENT_COUNT = "key_org_detail_student_count";
    String KEY_ORG_DETAIL_TEACHER_COUNT = "key_org_detail_teacher_count";

    /**
     * Full dotted action strings like this one are matched exactly by an IntentFilter. Sender and
     * receiver must therefore use the same constant, and a single changed character means the
     * broadcast is never delivered.
     */
    String INTENT_ACTION_SIGN_SUCCESS = "com.gn100.action.INTENT_ACTION_SIGN_SUCCESS";
    /**
     * 时间差
     */
    String NETWORK_TIME_DIFFERENCE = "network_time_difference";
    /**
     * 课堂扫码登陆计划id
     */
    String ACTION_SCAN_LOGIN_PLANID = "ACTION_SCAN_LOGIN_PLANID";
    /**
     * 课堂扫码登陆计划id
     */
    String ACTION_SCAN_LOGIN_PLANID_VALUE = "ACTION_SCAN_LOGIN_PLANID_VALUE";

    String HAVE_GOOD = "have_good";
    String GOOD_STUID = "good_stuid";

    String MAXID = "maxId";
    String IDSCOUNT_ID = "idscount_id";

    /**
     * 礼物类型
     */
    String GIFT_TYPE = "gift_type";

    String GIFT_ALL_POINTS = "gift_all_points";

    String GIFT_NUMBERS = "gift_numbers";

    /**
     * The join flag is text, "1" for joined and "0" for not, so a value taken from a response has
     * to be compared with equals rather than treated as a number or a boolean.
     */
    String COURSE_JOIN_TYPE_YES = "1";


    String COURSE_JOIN_TYPE_NO = "0";


    /**
     * The three list categories are coded "1" to "3" as strings. A value built at runtime, such as
     * one parsed from JSON, is a different String object from these literals, so only equals gives
     * a reliable match.
     */
    String HOME_COURSE_LIST_PLAY_NUMBER = "1";

    String HOME_COURSE_LIST_APPLY_NUMBER = "2";

    String HOME_COURSE_LIST_YU_NUMBER = "3";

    //课程类型  未开始：1 进行中：2 已完成：3

    String COURSE_TYPE = "course_type";

    /**
     * The three course states use the strings "1", "2" and "3" and are passed under the
     * COURSE_TYPE key above. A value outside these three matches none of the constants.
     */
    String COURSE_TYPE_NO_START = "1";

    String COURSE_TYPE_ING = "2";

    String COURSE_TYPE_COMPLETE = "3";


    /**
     * Same "1"/"0" text encoding as the join flag above, kept under separate names so the two
     * flags are not mixed up even though their values coincide.
     */
    String TRY_SEE_TYPE_YES = "1";

    String TRY_SEE_TYPE_NO = "0";


    String TO_ID = "to_id";

    String TO_ID_KEY = "to_id_key";
    String TO_NAME = "to_name";

    String FKCOURSE = "fkCourse";

    /**
     * 作业id
     */
    String HOMEWORK_ID = "homework_id";

    /**
     * 作业题目id
     */
    String HOMEWORK_QUESTION_ID = "homework_question_id";
    /**
     * 班级id
     */
    String FKCLASS = "fkClass";

    String FKHOMEWORKSTUDENT_ID = "fkHomeworkStudent_id";

    String KEY_HOMEWORK_INDEX_KEY = "key_homework_index_key";

    String EXAM_ID_KEY = "exam_id_key";

    /**
     * 用户信息改变
     */
    String INTENT_ACTION_USER_CHANGE = "com.gn100.action.USER_CHANGE";

    String INTENT_ACTION_CLASS_STUDENT_STATUS_CHANGE = "com.gn100.action.CLASS_STUDENT_STATUS_CHANGE";

    /**
     * Built when the interface is first initialized, not at compile time. It appends a fixed
     * subpath ending in a slash to the root returned by Environment.getExternalStorageDirectory(),
     * so a file name can be added directly. For example, the root /storage/emulated/0 gives
     * /storage/emulated/0/android/file/ and then /storage/emulated/0/android/file/a.pdf. Only a
     * string is built; nothing here creates the directory, and the root is read just once.
     */
    String DOWNLOAD_FILE_PATH = Environment.getExternalStorageDirectory().getPath() + "/android/file/";

    String DOWNLOAD_SUCCESS_FLAG = "download_success_flag";

    String INTENT_ACTION_FINISH_DOWNLOAD = "com.gn100.action.FINISH_DOWNLOAD";

    String INTENT_ACTION_HOMEWORK_SUCCESS_DOWNLOAD = "com.gn100.action.HOMEWORK_SUCCESS_DOWNLOAD";

    String INTENT_ACTION_HOMEWORK_FAIL_DOWNLOAD = "com.gn100.action.HOMEWORK_FAIL_DOWNLOAD";

    String IS_CORRECT = "IS_CORRECT";
    /**
     * 当前任务所在的位置
     */
    String CURRENT_HOMEWORK_POSITION = "current_homework_position";

    String HAVE_NEW_WEBSOCKET_DATA = "have_new_websocket_data";

    String HAVE_LOADMORE_WEBSOCKET_DATA = "have_loadmore_websocket_data";

    /**
     * 课堂测试
     */
    String ACTION_PLAY_VIDEO_CLASS_TEST_ID_KEY = "action_play_video_class_test_id_key";

    String ACTION_PLAY_VIDEO_START_CLASS_TEST = "action_play_video_start_class_test";

    String ACTION_PLAY_VIDEO_FINISH_CLASS_TEST = "action_play_video_finish_class_test";


    String USER_HANDER_DATA = "USER_HANDER_DATA";

    String MINE_HANDER_INFO_DATA = "MINE_HANDER_INFO_DATA";


    String HOMEWORK_PATH = "homeworkPath";


    String INTENT_DOWNLOAD_VOICE_SUCCESS = "intent_download_voice_success";
    String INTENT_DOWNLOAD_VOICE_FAILURE = "intent_download_voice_failure";

    /**
     * Built the same way as DOWNLOAD_FILE_PATH but with a voice subfolder. Both paths share the
     * storage root read at initialization and both end in a slash, ready for a file name.
     */
    String DOWNLOAD_VOICE_PATH = Environment.getExternalStorageDirectory().getPath() + "/android/voice/";

    String RESPONSE_STATUS_ACTION = "response_status_action";

    String STUDENT_RESPONSE_ACTION = "student_response_action";

    String RECEIVE_NAME = "receive_name";
    String RECEIVE_PHONE = "receive_phone";
    /**
     * This key and RECEIVE_ADDRESSID below differ only by an underscore and are distinct keys. A
     * value written under one is not found under the other.
     */
    String RECEIVE_ADDRESS_ID = "receive_address_id";
    String RECEIVE_ADDRESSID = "receive_addressid";
    String RECEIVE_AREA = "receive_area";
    String RECEIVE_ADDRESS = "receive_address";
    String RECEIVE_TIP = "receive_tip";
    String RECEIVE_ACTION_GIFT = "receive_action_gift";

    String RECEIVE_INTERACTION_LIVE = "receive_interaction_live";

    /**
     * 互动直播地址对应 address
     **/
    String KEY_ADDRESS_INFO = "key_address_info";
    /**
     * 互动直播地址对应 classId
     **/
    String KEY_CLASS_ID = "key_class_id";

    String GRADE_LIST_KEY = "grade_list_key";

    String KEY_GRADE = "key_grade";

    /**
     * Unlike its neighbours, this value is not a lookup name but a complete JSON object with the
     * string fields id, name and schoolStageName, written with escaped quotes. Editing it must
     * keep it valid JSON.
     */
    String KEY_DEF_GRADE_BEAN = "{\"id\":\"33\",\"name\":\"五年级\",\"schoolStageName\":\"小学阶段\"}";

    /**
     * 互动直播地址对应 courseId
     **/
    String KEY_COURSE_ID = "key_course_id";
    /**
     * 互动直播地址对应 order
     **/
    String KEY_ORDER_NUMBER = "key_order_number";
    /**
     * 互动直播地址对应 price
     **/
    String KEY_ORDER_PRICE = "key_order_price";
    /**
     * 激活码
     **/
    String KEY_EXCHANGE_CODE = "key_exchange_code";

    /**
     * 兑换券码
     **/
    String KEY_COUPON_CODE = "key_coupon_code";
    String KEY_COUPON_CODE_ID = "key_coupon_code_id";


    /**
     * 是否在群聊中
     */
    String IS_IN_GROUP_CHAT = "is_in_group_chat";


    String INTENT_ACTION_EDIT_HEAD_PORTRAIT = "com.gn100.action.EDIT_HEAD_PORTRAIT";

    String FUNCTION_FLAG = "function_flag";

    // 消息提醒是静音还是震动
    String SOUND_KEY = "sound_key";
    String VIBRATE_KEY = "vibrate_key";

    /**
     * 查看课件
     */
    String KEJIAN_LIST_KEY = "kejian_list_key";
    /**
     * 通知消息
     */
    String NOTIFY_NEWS_KEY = "notify_news_key";

    String INTENT_ACTION_REFRESH_NEWS_REMAIN = "com.gn100.action.refresh_news_remain";

    String INTENT_ACTION_DOWNLOAD_VIDEO_CHANGE = "com.gn100.action.download_video_change";

    /**
     * 创建笔记的课程标题
     */
    String PLAN_NANE_KEY = "plan_name_key";

    /**
     * 创建笔记的课程id
     */
    String PLAN_ID_KEY = "plan_id_key";

    /**
     * 笔记发送的时间点
     */
    String NOTE_SECTION_NAME = "note_section_name";

    /**
     * 笔记的内容
     */
    String NOET_CONTENT_KEY = "note_content_key";

    /**
     * 跳转笔记详情的标识
     */
    String NOTE_ID_KEY = "note_id_key";

    /**
     * Custom result code for setResult. The value -2 is distinct from Activity.RESULT_OK (-1),
     * RESULT_CANCELED (0) and RESULT_FIRST_USER (1), so onActivityResult can tell this outcome
     * apart from a normal success or a cancel.
     */
    int CORRECT_HOME_WORK_ACTIVITY_RESULT_CODE = -2;

    /**
     * The settings choices are numbered 1 to 3. Zero is not among them, so a default int of 0 from
     * a missing extra or preference matches none of the three.
     */
    int KEY_MORE_SETTING_NORMAL = 1;

    int KEY_MORE_SETTING_REPLY = 2;

    int KEY_MORE_SETTING_NOTALK = 3;

    /**
     * 课堂分辨率设置
     */
    String CLASSROOM_SETTING_RESOLUTION_PREF = "CLASSROOM_SETTING_RESOLUTION_PREF";

    /**
     * 课堂 高分辨率
     */
    int CLASSROOM_SETTING_RESOLUTION_H = 0;

    /**
     * 课堂 普通分辨率
     */
    int CLASSROOM_SETTING_RESOLUTION_N = 1;

    /**
     * 课堂视频码率设置
     */
    String CLASSROOM_SETTING_VIDBIT_PREF = "CLASSROOM_SETTING_VIDBIT_PREF";

    /**
     * 课堂 1200的视频码率
     */
    int CLASSROOM_SETTING_VIDBIT_1200 = 0;

    /**
     * 课堂 500的视频码率
     */
    int CLASSROOM_SETTING_VIDBIT_500 = 1;

    /**
     * 分类课程
     */
    String KEY_CLASSIFY_COURSE_TYPE = "classify_course_type";


    /**
     * The classify name, grade, price and id travel as separate extras alongside
     * KEY_CLASSIFY_COURSE_TYPE, one key per field.
     */
    String KEY_CLASSIFY_NAME = "classify_name";


    String KEY_CLASSIFY_GRADE = "classify_grade";

    String KEY_CLASSIFY_PRICE = "classify_price";

    String KEY_CLASSIFY_ID = "classify_id";

    /**
     * 关闭表情包
     */
    String CLOSE_EMOTION_CONTAINER = "close_emotion_container";

    /**
     * 奖励变化广播
     */
    String INTENT_ACTION_REWARD_CHANGE = "com.gn100.action.REWARD_CHANGE";

    String WEBSOCKET_ISCONNECTED = "websocket_isconnected";

    String WEBSOCKET_IS_NOT_CONNECTED = "websocket_isconnected";

    String HOME_LIST_GUIDE_IS_SHOW = "HOME_LIST_GUIDE_IS_SHOW";

    /**
     * Despite the "list_true" text, this is a key name. The two action names below signal the true
     * and false cases separately.
     */
    String LIST_STATUS = "list_true";

    String LIST_STATUS_TRUE_ACTION = "list_true_action";

    String LIST_STATUS_FALSE_ACTION = "list_false_action";


    /**
     * 配置项
     */
    String APP_CONFIG_VERSION_UPDATE_TIME = "versionUpdateTime";//最后更新版本时间
    // 是否有新版本
    String APP_CONFIG_HAS_NEW_VERSION = "app_config_has_new_version";

    /**
     * 选择课程播放的课程属性
     */
    // 课程id
    String COURSE_SELECT_ID = "course_select_id";
    // 课程在当前界面所在的位置
    String COURSE_SELECT_POSITION = "course_select_position";
    // 课程加入或者申请的状态   已经加入和申请了
    String COURSE_SELECT_STATUS = "course_select_status";


    String PLAY_VIDEO_GUID_CLOSE = "PlayVideoGuidClose";
    //直播流畅
    String APP_CONFIG_MOVE_INTERNET_LIVE = "app_config_move_internet_live";
    //点播流畅
    String APP_CONFIG_MOVE_INTERNET_PLAY = "moveInternetPlay";
    //下载上传流畅
    String APP_CONFIG_MOVE_INTERNET_DOWNLOAD_UPLOAD = "moveInternetDownloadUpload";
    //版本更新自动下载
    String APP_VERSION_UPDATE_BYSELF = "app_config_version_update_internet_download";

    //视频画质高清标清
    String APP_CONFIG_VIDEO_DEFINITION_PRIMARY = "videoDefinitionPrimary";

    /**
     * Preference keys written in dotted form. The dot is just a character in the key string and
     * implies no nesting in SharedPreferences.
     */
    String APP_CONFIG_CURRENT_CITY = "user.currentCity";
    String APP_CONFIG_CURRENT_CITY_ID = "user.currentCityId";

    /**
     * 1024 * 1024 * 2 is folded at compile time to 2,097,152 bytes, which is 2 MiB for the
     * in-memory image cache.
     */
    int APP_CONFIG_UNIVERSAL_IMAGE_MEMORY_CACHE_SIZE = 1024 * 1024 * 2; // 内存缓存大小
    /**
     * 1024 * 1024 * 50 gives 52,428,800 bytes (50 MiB), well within int. A limit written the same
     * way at 2048 MiB or more would overflow int and turn negative.
     */
    int APP_CONFIG_UNIVERSAL_IMAGE_DISK_CACHE_SIZE = 1024 * 1024 * 50; // SD卡缓存大小
    /**
     * Relative cache folder name with no leading or trailing slash, so whatever combines it with a
     * base directory has to supply the separator.
     */
    String APP_CONFIG_UNIVERSAL_IMAGE_CACHE_PATH = "imageloader/Cache";

    //全局的年级信息
    GradeListBean.ResultBean.ListBean GRADE_INFO = new GradeListBean.ResultBean.ListBean();

    /**
     * 列表当前播放中课程的播放状态
     */
    int PLAYER_STATE_ERROR = -1;
    /**
     * The player states are plain ints running from -1 for error and 0 for idle through preparing
     * 1, prepared 2, playing 3, paused 4 and completed 5 up to dragging 6. Nothing in the type
     * stops an unrelated int from being stored as a state, so callers compare against these names.
     */
    int PLAYER_STATE_IDLE = 0;
    int PLAYER_STATE_PREPARING = 1;
    int PLAYER_STATE_PREPARED = 2;
    int PLAYER_STATE_PLAYING = 3;
    int PLAYER_STATE_PAUSED = 4;
    int PLAYER_STATE_COMPLETED = 5;
    int PLAYER_STATE_DRAGGING = 6;


    /**
     * 互动直播文字上麦-隐藏
     **/
    int MIC_STATE_HIDE = -1;
    /**
     * 互动直播文字上麦-默认未上麦
     **/
    int MIC_STATE_IDLE = 0;

    /**
     * 互动直播文字上麦-上麦按钮-举手请求上麦
     **/
    int MIC_STATE_RAISE_HAND = 1;

    /**
     * 互动直播文字上麦-上麦按钮-正在上麦中
     **/
    int MIC_STATE_SPEAKING = 2;

    /**
     * 互动直播文字上麦-上麦按钮-取消举手
     **/
    int MIC_STATE_CANCEL_RAISE_HEAD = 3;

    /**
     * 互动直播文字上麦-上麦按钮-老师不允许上麦
     **/
    int MIC_STATE_NOT_ALLOW = 4;

    /**
     * 互动直播文字上麦-上麦按钮-老师下麦打断
     **/
    int MIC_STATE_STOP = 5;

    /**
     * 视频播放相关广播
     **/
    String ACTION_PLAY_VIDEO_CHANGE_TO_NORMAL_CLASS = "ACTION_PLAY_VIDEO_CHANGE_TO_NORMAL_CLASS";
    /**
     * Most ACTION_PLAY_VIDEO_* values below repeat their constant's own name as text. An action
     * string seen at runtime therefore usually maps straight back to its constant, but the value
     * is what a receiver matches, not the name.
     */
    String ACTION_PLAY_VIDEO_CHANGE_TO_INTERACT_CLASS = "ACTION_PLAY_VIDEO_CHANGE_TO_INTERACT_CLASS";

    String ACTION_PLAY_VIDEO_INTERACT_STUDENT_CAM_UID = "ACTION_PLAY_VIDEO_INTERACT_STUDENT_CAM_UID";

    String ACTION_PLAY_VIDEO_INTERACT_STUDENT_CAM_CONNECT = "ACTION_PLAY_VIDEO_INTERACT_STUDENT_CAM_CONNECT";

    String ACTION_PLAY_VIDEO_INTERACT_STUDENT_CAM_DISCONN = "ACTION_PLAY_VIDEO_INTERACT_STUDENT_CAM_DISCONN";


    String ACTION_PLAY_VIDEO_INTERACT_STUDENT_MIC_UID = "ACTION_PLAY_VIDEO_INTERACT_STUDENT_MIC_UID";

    String ACTION_PLAY_VIDEO_INTERACT_STUDENT_MIC_CONNECT = "ACTION_PLAY_VIDEO_INTERACT_STUDENT_MIC_CONNECT";

    String ACTION_PLAY_VIDEO_INTERACT_STUDENT_MIC_DISCONN = "ACTION_PLAY_VIDEO_INTERACT_STUDENT_MIC_DISCONN";

    String ACTION_PLAY_VIDEO_INTERACT_TEACHER_CAM_CONNECT = "ACTION_PLAY_VIDEO_INTERACT_TEACHER_CAM_CONNECT";

    String ACTION_PLAY_VIDEO_INTERACT_TEACHER_CAM_DISCONN = "ACTION_PLAY_VIDEO_INTERACT_TEACHER_CAM_DISCONN";

    /**
     * 老师名字 显示 隐藏
     **/
    String ACTION_PLAY_VIDEO_INTERACT_TEACHER_NAME_INFO = "ACTION_PLAY_VIDEO_INTERACT_TEACHER_NAME_INFO";

    String ACTION_PLAY_VIDEO_INTERACT_TEACHER_NAME_SHOW = "ACTION_PLAY_VIDEO_INTERACT_TEACHER_NAME_SHOW";

    String ACTION_PLAY_VIDEO_INTERACT_TEACHER_NAME_HIDE = "ACTION_PLAY_VIDEO_INTERACT_TEACHER_NAME_HIDE";

    /**
     * 老师视频流 开 关
     **/
    String ACTION_PLAY_VIDEO_REMOTE_VIDEO_START = "ACTION_PLAY_VIDEO_REMOTE_VIDEO_START";

    String ACTION_PLAY_VIDEO_REMOTE_VIDEO_CLOSE = "ACTION_PLAY_VIDEO_REMOTE_VIDEO_CLOSE";

    String ACTION_PLAY_VIDEO_NORMAL_REMOTE_VIDEO_START = "ACTION_PLAY_VIDEO_NORMAL_REMOTE_VIDEO_START";

    String ACTION_PLAY_VIDEO_NORMAL_REMOTE_VIDEO_CLOSE = "ACTION_PLAY_VIDEO_NORMAL_REMOTE_VIDEO_CLOSE";

    /**
     * 老师的摄像头流 开 关
     **/
    String ACTION_PLAY_VIDEO_REMOTE_CAMERA_START = "ACTION_PLAY_VIDEO_REMOTE_CAMERA_START";

    String ACTION_PLAY_VIDEO_REMOTE_CAMERA_CLOSE = "ACTION_PLAY_VIDEO_REMOTE_CAMERA_CLOSE";

    String ACTION_PLAY_VIDEO_OPTION_SPEAK_OTHER_SHOW = "ACTION_PLAY_VIDEO_OPTION_SPEAK_OTHER_SHOW";
    String ACTION_PLAY_VIDEO_OPTION_SPEAK_OTHER_SHOW_NAME = "ACTION_PLAY_VIDEO_OPTION_SPEAK_OTHER_SHOW_NAME";
    String ACTION_PLAY_VIDEO_OPTION_SPEAK_OTHER_SHOW_IMURL = "ACTION_PLAY_VIDEO_OPTION_SPEAK_OTHER_SHOW_IMURL";


    String ACTION_PLAY_VIDEO_OPTION_SPEAK_OTHER_SHOW_UID = "ACTION_PLAY_VIDEO_OPTION_SPEAK_OTHER_SHOW_UID";


    String ACTION_PLAY_VIDEO_OPTION_SPEAK_OTHER_HIDE = "ACTION_PLAY_VIDEO_OPTION_SPEAK_OTHER_HIDE";

    //更多的设置状态
    String ACTION_PLAY_VIDEO_OPTION_SETTING_MORE_STATUS = "ACTION_PLAY_VIDEO_OPTION_SETTING_MORE_STATUS";

    String ACTION_PLAY_VIDEO_OPTION_SETTING_MORE_STATUS_INFO = "ACTION_PLAY_VIDEO_OPTION_SETTING_MORE_STATUS_INFO";

    String ACTION_PLAY_VIDEO_OPTION_SPEAK_SHOW = "ACTION_PLAY_VIDEO_OPTION_SPEAK_SHOW";

    String ACTION_PLAY_VIDEO_OPTION_SPEAK_HIDE = "ACTION_PLAY_VIDEO_OPTION_SPEAK_HIDE";

    String ACTION_PLAY_VIDEO_OPTION_SET_SPEAK_TEXT = "ACTION_PLAY_VIDEO_OPTION_SET_SPEAK_TEXT";

    String ACTION_PLAY_VIDEO_OPTION_SET_SPEAK_TEXT_INFO = "ACTION_PLAY_VIDEO_OPTION_SET_SPEAK_TEXT_INFO";

    /**
     * 上方状态
     **/
    String ACTION_PLAY_VIDEO_OPTION_STATUS_SHOW = "ACTION_PLAY_VIDEO_OPTION_STATUS_SHOW";

    /**
     * 上方状态
     **/
    String ACTION_PLAY_VIDEO_OPTION_STATUS_HIDE = "ACTION_PLAY_VIDEO_OPTION_STATUS_HIDE";

    String ACTION_PLAY_VIDEO_OPTION_TEACHER_SHOW = "ACTION_PLAY_VIDEO_OPTION_TEACHER_SHOW";

    String ACTION_PLAY_VIDEO_OPTION_TEACHER_HIDE = "ACTION_PLAY_VIDEO_OPTION_TEACHER_HIDE";

    String ACTION_PLAY_VIDEO_OPTION_TEACHER_INFO_SET = "ACTION_PLAY_VIDEO_OPTION_TEACHER_INFO_SET";

    /**
     * 老师鲜花
     **/
    String ACTION_PLAY_VIDEO_OPTION_TEACHER_FLOWER = "ACTION_PLAY_VIDEO_OPTION_TEACHER_FLOWER";

    String ACTION_PLAY_VIDEO_OPTION_TEACHER_FLOWER_INFO = "ACTION_PLAY_VIDEO_OPTION_TEACHER_FLOWER_INFO";

    String ACTION_PLAY_VIDEO_OPTION_STUDENT_NUM_SHOW = "ACTION_PLAY_VIDEO_OPTION_STUDENT_NUM_SHOW";


    String ACTION_PLAY_VIDEO_OPTION_STUDENT_NUM_HIDE = "ACTION_PLAY_VIDEO_OPTION_STUDENT_NUM_HIDE";


    String ACTION_PLAY_VIDEO_OPTION_PRAISE_NUM_SHOW = "ACTION_PLAY_VIDEO_OPTION_PRAISE_NUM_SHOW";


    String ACTION_PLAY_VIDEO_OPTION_PRAISE_NUM_HIDE = "ACTION_PLAY_VIDEO_OPTION_PRAISE_NUM_HIDE";


    String ACTION_PLAY_VIDEO_OPTION_PRAISE_SHOW = "ACTION_PLAY_VIDEO_OPTION_PRAISE_SHOW";

    String ACTION_PLAY_VIDEO_OPTION_PRAISE_HIDE = "ACTION_PLAY_VIDEO_OPTION_PRAISE_HIDE";


    String ACTION_PLAY_VIDEO_OPTION_FLOWER_SHOW = "ACTION_PLAY_VIDEO_OPTION_FLOWER_SHOW";

    String ACTION_PLAY_VIDEO_OPTION_FLOWER_HIDE = "ACTION_PLAY_VIDEO_OPTION_FLOWER_HIDE";

    String ACTION_PLAY_VIDEO_OPTION_FLOWER_PROMATION = "ACTION_PLAY_VIDEO_OPTION_FLOWER_PROMATION";

    String ACTION_PLAY_VIDEO_OPTION_FLOWER_PROMATION_INFO = "ACTION_PLAY_VIDEO_OPTION_FLOWER_PROMATION_INFO";

    String ACTION_PLAY_VIDEO_OPTION_FLOWER_TIME_SET = "ACTION_PLAY_VIDEO_OPTION_FLOWER_TIME_SET";

    String ACTION_PLAY_VIDEO_OPTION_FLOWER_TIME_SET_INFO = "ACTION_PLAY_VIDEO_OPTION_FLOWER_TIME_SET_INFO";


    String ACTION_PLAY_VIDEO_OPTION_REDPACKET_SHOW = "ACTION_PLAY_VIDEO_OPTION_REDPACKET_SHOW";


    String ACTION_PLAY_VIDEO_OPTION_REDPACKET_COUNT = "ACTION_PLAY_VIDEO_OPTION_REDPACKET_COUNT";

    String ACTION_PLAY_VIDEO_OPTION_REDPACKET_HIDE = "ACTION_PLAY_VIDEO_OPTION_REDPACKET_HIDE";

    String ACTION_PLAY_VIDEO_OPTION_TOOLS_SHOW = "ACTION_PLAY_VIDEO_OPTION_TOOLS_SHOW";

    String ACTION_PLAY_VIDEO_OPTION_TOOLS_HIDE = "ACTION_PLAY_VIDEO_OPTION_TOOLS_HIDE";

    String ACTION_PLAY_VIDEO_OPTION_MESSAGE_SHOW_INFO = "ACTION_PLAY_VIDEO_OPTION_MESSAGE_SHOW_INFO";

    String ACTION_PLAY_VIDEO_OPTION_MESSAGE_SHOW = "ACTION_PLAY_VIDEO_OPTION_MESSAGE_SHOW";

    String ACTION_PLAY_VIDEO_OPTION_MESSAGE_SHOW_ISDELETE = "ACTION_PLAY_VIDEO_OPTION_MESSAGE_SHOW_ISDELETE";

    String ACTION_PLAY_VIDEO_OPTION_MESSAGE_HIDE = "ACTION_PLAY_VIDEO_OPTION_MESSAGE_HIDE";

    /**
     * 公告
     **/
    String ACTION_PLAY_VIDEO_OPTION_NOTICE_SET = "ACTION_PLAY_VIDEO_OPTION_NOTICE_SET";

    String ACTION_PLAY_VIDEO_OPTION_NOTICE_CONTENT = "ACTION_PLAY_VIDEO_OPTION_NOTICE_CONTENT";

    /**
     * 课间休息
     **/
    String ACTION_PLAY_VIDEO_OPTION_RECESS_SHOW = "ACTION_PLAY_VIDEO_OPTION_RECESS_SHOW";

    String ACTION_PLAY_VIDEO_OPTION_RECESS_HIDE = "ACTION_PLAY_VIDEO_OPTION_RECESS_HIDE";

    String ACTION_PLAY_VIDEO_OPTION_RECESS_TIME_SET = "ACTION_PLAY_VIDEO_OPTION_RECESS_TIME_SET";

    String ACTION_PLAY_VIDEO_OPTION_RECESS_TIME_SET_INFO = "ACTION_PLAY_VIDEO_OPTION_RECESS_TIME_SET";

    /**
     * 经验值
     **/
    String ACTION_PLAY_VIDEO_OPTION_EXP_SHOW = "ACTION_PLAY_VIDEO_OPTION_EXP_SHOW";

    String ACTION_PLAY_VIDEO_OPTION_EXP_HIDE = "ACTION_PLAY_VIDEO_OPTION_EXP_HIDE";

    String ACTION_PLAY_VIDEO_OPTION_EXP_SET_SCORE = "ACTION_PLAY_VIDEO_OPTION_EXP_SET_SCORE";

    /**
     * 答题卡
     **/
    String ACTION_PLAY_VIDEO_OPTION_ANSCARD_SHOW = "ACTION_PLAY_VIDEO_OPTION_ANSCARD_SHOW";

    String ACTION_PLAY_VIDEO_OPTION_ANSCARD_HIDE = "ACTION_PLAY_VIDEO_OPTION_ANSCARD_HIDE";

    /**
     * 进度条
     **/
    String ACTION_PLAY_VIDEO_OPTION_SEEKBAR_SHOW = "ACTION_PLAY_VIDEO_OPTION_SEEKBAR_SHOW";

    String ACTION_PLAY_VIDEO_OPTION_SEEKBAR_HIDE = "ACTION_PLAY_VIDEO_OPTION_SEEKBAR_HIDE";

    String ACTION_PLAY_VIDEO_SEEKBAR_NOTE_DOTS_SET = "ACTION_PLAY_VIDEO_SEEKBAR_NOTE_DOTS_SET";

    String ACTION_PLAY_VIDEO_SEEKBAR_NOTE_DOTS_UPDATE = "ACTION_PLAY_VIDEO_SEEKBAR_NOTE_DOTS_UPDATE";

    /**
     * 群聊操作
     **/
    String ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_PRESS_SHOW = "ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_PRESS_SHOW";

    String ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_PRESS_CLOSE = "ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_PRESS_CLOSE";

    String ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_PRESS_ALLFORBIT = "ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_PRESS_ALLFORBIT";

    String ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_PRESS_ALLFORBIT_STATUS = "ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_PRESS_ALLFORBIT_STATUS";

    String ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_PRESS_IFORBIT = "ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_PRESS_IFORBIT";

    String ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_PRESS_IFORBIT_STATUS = "ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_PRESS_IFORBIT_STATUS";

    String ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_CONTENT_CANSEE = "ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_CONTENT_CANSEE";

    String ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_CONTENT_CANSEE_STATUS = "ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_CONTENT_CANSEE_STATUS";

    String ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_DEL_RECORD = "ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_DEL_RECORD";

    String ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_DEL_RECORD_ID = "ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_DEL_RECORD_ID";

    /**
     * 点赞
     **/
    String ACTION_PLAY_VIDEO_OPTION_UPDATE_GOOD_INFO = "ACTION_PLAY_VIDEO_OPTION_UPDATE_GOOD_INFO";

    String ACTION_PLAY_VIDEO_OPTION_UPDATE_GOOD_NUM = "ACTION_PLAY_VIDEO_OPTION_UPDATE_GOOD_NUM";

    /**
     * 听课人数
     **/

    String ACTION_PLAY_VIDEO_OPTION_UPDATE_STUDENT_INFO = "ACTION_PLAY_VIDEO_OPTION_UPDATE_STUDENT_INFO";

    String ACTION_PLAY_VIDEO_OPTION_UPDATE_STUDENT_NUM = "ACTION_PLAY_VIDEO_OPTION_UPDATE_STUDENT_NUM";

    /**
     * 上麦状态
     **/
    String ACTION_PLAY_VIDEO_OPTION_UPDATE_MIC_STATUS = "ACTION_PLAY_VIDEO_OPTION_UPDATE_MIC_STATUS";

    String ACTION_PLAY_VIDEO_OPTION_UPDATE_MIC_STATUS_INFO = "ACTION_PLAY_VIDEO_OPTION_UPDATE_MIC_STATUS_INFO";

    /**
     * 群聊提问成功
     **/
    String ACTION_PLAY_VIDEO_GROUP_CHAT_QUESTION_SUCC = "ACTION_PLAY_VIDEO_GROUP_CHAT_QUESTION_SUCC";

    /**
     * 播放状态
     **/
    String ACTION_PLAY_VIDEO_STATUS_FIRST_LOADING_SHOW = "ACTION_PLAY_VIDEO_STATUS_FIRST_LOADING_SHOW";

    String ACTION_PLAY_VIDEO_STATUS_FIRST_LOADING_HIDE = "ACTION_PLAY_VIDEO_STATUS_FIRST_LOADING_HIDE";

    String ACTION_PLAY_VIDEO_STATUS_LOADING_SHOW = "ACTION_PLAY_VIDEO_STATUS_LOADING_SHOW";

    String ACTION_PLAY_VIDEO_STATUS_LOADING_HIDE = "ACTION_PLAY_VIDEO_STATUS_LOADING_HIDE";

    String ACTION_PLAY_VIDEO_STATUS_LOADING_FAILED_SHOW = "ACTION_PLAY_VIDEO_STATUS_LOADING_FAILED_SHOW";

    String ACTION_PLAY_VIDEO_STATUS_LOADING_FAILED_HIDE = "ACTION_PLAY_VIDEO_STATUS_LOADING_FAILED_HIDE";

    String ACTION_PLAY_VIDEO_STATUS_ERROR_SHOW = "ACTION_PLAY_VIDEO_STATUS_ERROR_SHOW";

    String ACTION_PLAY_VIDEO_STATUS_ERROR_HIDE = "ACTION_PLAY_VIDEO_STATUS_ERROR_HIDE";

    String ACTION_PLAY_VIDEO_STATUS_FINISH_SHOW = "ACTION_PLAY_VIDEO_STATUS_FINISH_SHOW";

    String ACTION_PLAY_VIDEO_STATUS_FINISH_HIDE = "ACTION_PLAY_VIDEO_STATUS_FINISH_HIDE";

    String ACTION_PLAY_VIDEO_STATUS_COMMENT_SHOW = "ACTION_PLAY_VIDEO_STATUS_COMMENT_SHOW";

    String ACTION_PLAY_VIDEO_STATUS_COMMENT_HIDE = "ACTION_PLAY_VIDEO_STATUS_COMMENT_HIDE";

    String ACTION_PLAY_VIDEO_STATUS_QUIT_SHOW = "ACTION_PLAY_VIDEO_STATUS_QUIT_SHOW";

    String EXTRA_KEY_PLAY_VIDEO_STATUS_COURSE_INFO = "EXTRA_KEY_PLAY_VIDEO_STATUS_COURSE_INFO";

    String EXTRA_KEY_PLAY_VIDEO_STATUS_ERROR_INFO = "EXTRA_KEY_PLAY_VIDEO_STATUS_ERROR_INFO";

    String EXTRA_KEY_PLAY_VIDEO_STATUS_ERROR_RESID = "EXTRA_KEY_PLAY_VIDEO_STATUS_ERROR_RESID";

    /**
     * 缩略图
     **/
    String ACTION_PLAY_VIDEO_THUMBS_SHOW = "ACTION_PLAY_VIDEL_THUMBS_SHOW";

    String ACTION_PLAY_VIDEO_THUMBS_HIDE = "ACTION_PLAY_VIDEL_THUMBS_HIDE";

    String ACTION_PLAY_VIDEO_THUMBS_MOVE = "ACTION_PLAY_VIDEO_THUMBS_MOVE";

    String ACTION_PLAY_VIDEO_THUMBS_MOVE_LEFT = "ACTION_PLAY_VIDEO_THUMBS_MOVE_LEFT";

    String ACTION_PLAY_VIDEO_THUMBS_MOVE_TOP = "ACTION_PLAY_VIDEO_THUMBS_MOVE_TOP";

    String ACTION_PLAY_VIDEO_THUMBS_MOVE_WIDTH = "ACTION_PLAY_VIDEO_THUMBS_MOVE_WIDTH";

    String ACTION_PLAY_VIDEO_THUMBS_MOVE_PROGRESS = "ACTION_PLAY_VIDEO_THUMBS_MOVE_PROGRESS";

    String ACTION_PLAY_VIDEO_THUMBS_SET_TIME = "ACTION_PLAY_VIDEO_THUMBS_SET_TIME";

    String ACTION_PLAY_VIDEO_THUMBS_SET_TIME_INFO = "ACTION_PLAY_VIDEO_THUMBS_SET_TIME_INFO";

    /**
     * 播放进度与播放状态
     **/
    String ACTION_PLAY_VIDEO_UPDATE_DURATION = "ACTION_PLAY_VIDEO_UPDATE_DURATION";

    String ACTION_PLAY_VIDEO_UPDATE_DURATION_INFO = "ACTION_PLAY_VIDEO_UPDATE_DURATION_INFO";

    String ACTION_PLAY_VIDEO_UPDATE_POSITION = "ACTION_PLAY_VIDEO_UPDATE_POSITION";

    String ACTION_PLAY_VIDEO_UPDATE_POSITION_INFO = "ACTION_PLAY_VIDEO_UPDATE_POSITION_INFO";

    String ACTION_PLAY_VIDEO_UPDATE_STATUS_PLAYING = "ACTION_PLAY_VIDEO_UPDATE_STATUS_PLAYING";

    String ACTION_PLAY_VIDEO_UPDATE_STATUS_PAUSE = "ACTION_PLAY_VIDEO_UPDATE_STATUS_PAUSE";

    String ACTION_PLAY_VIDEO_UPDATE_STATUS_STOP = "ACTION_PLAY_VIDEO_UPDATE_STATUS_STOP";


    int PLAY_VIDEO_BROADCAST_QUESTION_TOTAL_NUMBER = 5;


    String ACTION_PLAY_VIDEO_SET_ANS_CARD_QUESTION = "ACTION_PLAY_VIDEO_SET_ANS_CARD_QUESTION";

    String ACTION_PLAY_VIDEO_SET_ANS_CARD_ANSWER = "ACTION_PLAY_VIDEO_SET_ANS_CARD_ANSWER";

    String ACTION_PLAY_VIDEO_SET_ANS_CARD_QUESTION_INFO = "ACTION_PLAY_VIDEO_SET_ANS_CARD_QUESTION";

    String ACTION_PLAY_VIDEO_SET_ANS_CARD_ANSWER_INFO = "ACTION_PLAY_VIDEO_SET_ANS_CARD_ANSWER";

    String ACTION_PLAY_VIDEO_ANSWER_CARD_FRAGMENT_SHOW = "ACTION_PLAY_VIDEO_ANSWER_CARD_FRAGMENT_SHOW";


    String ACTION_PLAY_VIDEO_CHAT_SHOW = "ACTION_PLAY_VIDEO_CHAT_SHOW";

    String ACTION_PLAY_VIDEO_CHAT_HIDE = "ACTION_PLAY_VIDEO_CHAT_HIDE";


    String ACTION_PLAY_VIDEO_ANSWER_CARD_FRAGMENT_HIDE = "ACTION_PLAY_VIDEO_ANSWER_CARD_FRAGMENT_HIDE";

    String ACTION_PLAY_VIDEO_SPEAKER_SET_SHOW = "ACTION_PLAY_VIDEO_SPEAKER_SET_SHOW";

    String ACTION_PLAY_VIDEO_SPEAKER_SET_UID = "ACTION_PLAY_VIDEO_SPEAKER_SET_UID";

    String ACTION_PLAY_VIDEO_SPEAKER_SET_SUC = "ACTION_PLAY_VIDEO_SPEAKER_SET_SUC";


    String ACTION_PLAY_VIDEO_SPEAKER_STATUS = "ACTION_PLAY_VIDEO_SPEAKER_STATUS";

    String ACTION_PLAY_VIDEO_SPEAKER_STATUS_UID = "ACTION_PLAY_VIDEO_SPEAKER_STATUS_ID";

    String ACTION_PLAY_VIDEO_SPEAKER_STATUS_SHOW = "ACTION_PLAY_VIDEO_SPEAKER_STATUS_SHOW";

    String ACTION_PLAY_VIDEO_SPEAKER_START = "ACTION_PLAY_VIDEO_SPEAKER_START";

    String ACTION_PLAY_VIDEO_SPEAKER_CLOSE = "ACTION_PLAY_VIDEO_SPEAKER_CLOSE";

    String ACTION_PLAY_VIDEO_SPEAKER_LIST_SHOW = "ACTION_PLAY_VIDEO_SPEAKER_LIST_SHOW";

    String ACTION_PLAY_VIDEO_SPEAKER_LIST_HIDE = "ACTION_PLAY_VIDEO_SPEAKER_LIST_HIDE";


    /**
     * Countdown length of 1000 * 60 = 60,000 ms, one minute. The product is computed as an int and
     * widened to long, which is exact at this size.
     */
    long TIMER_SPEAK_REQUEST_COUNT_DOWN_DURATION = 1000 * 60;
    /**
     * Step interval of 1000 ms. Paired with the 60,000 ms length above, this gives 60 one-second
     * steps.
     */
    long TIMER_SPEAK_REQUEST_COUNT_DOWN_INTERVAL = 1000;


    String ACTION_PLAY_VIDEO_COURSE_TYPE_LOAD_FINISH = "ACTION_PLAY_VIDEO_COURSE_TYPE_LOAD_FINISH";


    /***********************笔记相关*****************************/

    /**
     * 显示播放器笔记Fragment（列表、编辑、分享等）Action -- true表示查看当前位置笔记，false表示查询当前视频中所有笔记
     */
    String PLAYER_NOTE_SHOW = "PLAYER_NOTE_SHOW";

    /**
     * 直播笔记列表类型
     */
    String PLAYER_NOTE_LIST_TYPE_LIVE = "2";

    /**
     * 录播笔记列表类型
     */
    String PLAYER_NOTE_LIST_TYPE_RECORD = "3";


    /**
     * 隐藏播放器笔记Fragment（列表、编辑、分享等）Action
     */
    String PLAYER_NOTE_HIDE = "PLAYER_NOTE_HIDE";

    /**
     * 笔记详情activity请求码
     */
    int REQUEST_CODE_KEY_PLAYER_NOTE = 11;

    /**
     * 详情保存时向播放器同步保存
     */
    int REQUEST_CODE_KEY_PLAYER_NOTE_SAVE = 12;
    /**
     * 详情更新时向播放器同步更新
     */
    int REQUEST_CODE_KEY_PLAYER_NOTE_UPDATE = 13;

    String HOME_TASK_STUDENT = "pkTaskStudent";

    String SELECTPAGE = "select_page";

    /**
     * 搜索全部课程
     */
    int SEARCH_COURSE_AND_TEACHER = 0;

    /**
     * 搜索我的课程
     */
    int SEARCH_MY_COURSE = 1;

    /**
     * 搜索类型
     */
    String KEY_SEARCH_TYPE = "key_search_type";
}
