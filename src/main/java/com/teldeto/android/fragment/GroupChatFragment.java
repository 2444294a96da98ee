package com.teldeto.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.adapter.FaceGVAdapter;
import com.teldeto.android.adapter.FaceVPAdapter;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.PlayPlanInfoResult;
import com.teldeto.android.bean.PublicWebSocketData;
import com.teldeto.android.bean.SendMessageHandler;
import com.teldeto.android.bean.StudentRankingResult;
import com.teldeto.android.bean.WebSocketEnty;
import com.teldeto.android.gif.AnimatedGifDrawable;
import com.teldeto.android.gif.AnimatedImageSpan;
import com.teldeto.android.ui.PlayVideoActivity;
import com.teldeto.android.util.CopyAndPastyUtil;
import com.teldeto.android.util.DateTimeUtil;
import com.teldeto.android.util.PxToDp;
import com.teldeto.android.util.StringToHtmlString;
import com.teldeto.android.util.TLog;
import com.teldeto.android.widget.MyEditText;
import com.teldeto.android.widget.filter.MyTextView;

import org.apache.http.Header;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// 课堂互动界面中的聊天模块
public class GroupChatFragment extends CommonFragment {
	private static final String TAG = GroupChatFragment.class.getSimpleName();

	@Bind(R.id.face_viewpager)
	ViewPager mViewPager; // 表情
	@Bind(R.id.face_dots_container)
	LinearLayout mDotsLayout; // 表情的点
	@Bind(R.id.shu_ru_kuang)
	MyEditText input; // 输入框的内容
	@Bind(R.id.chat_list)
	ListView chatList; // 消息的列表
	@Bind(R.id.send_message)
	LinearLayout sendMessage; // 发送按钮
	@Bind(R.id.new_message_num)
	TextView newMessageNum; // 新消息提示
	@Bind(R.id.new_message_num_bottom)
	TextView newMessageNumBottom; // 底部新消息提示
	@Bind(R.id.no_talk)
	ImageView noTalk; // 禁言的蒙板
	@Bind(R.id.biaoqing)
	ImageView biaoqing; // 表情按钮
	@Bind(R.id.iv_keyboard)
	ImageView ivKeyboard; // 键盘按钮
	@Bind(R.id.chat_face_container)
	LinearLayout chat_face_container; // 表情布局
	@Bind(R.id.no_message)
	LinearLayout noMessage; // 当前没有讨论，通知用户
	@Bind(R.id.loading)
	LinearLayout loading; // 正在加载

	private List<StudentRankingResult.DataEntity> students;
	private InputMethodManager inputMethodManager;
	private List<String> faceNames; // 表情名称列表
	private List<View> facePageViews = new ArrayList<>();
	private Map<String, String> faceCodeMap; // 表情编号对应的表情编码
	PopupWindow popupWindow;
	private PlayPlanInfoResult.PlanEntity.TeacherInfoEntity teacherInfo;
	private int teacherUserId;
	private MyListAdapter chatAdapter;
	private PlayVideoActivity playVideoActivity;
	int topNewMessageCount;
	int bottomNewMessageCount;
	private int signalTypeA = 1010, signalTypeB = 1006, signalTypeC = 1014;
	private HaveNewWebSocketData newDataReceiver;

	private int columns = 7;
	private int rows = 4;
	// 每个状态的值标识
	private final int stateNotalk = 1;
	private final int stateNormal = 2;
	private final int stateReply = 3;
	private final int stateOnline = 4;
	private final int stateOffline = 5;
	private final int stateForbid = 6;
	private final int stateFree = 7;

	private final String SIGNAL_TYPE = "signal";

	private final int MSG_SHOW_FACE_PANEL = 100;
	private final int MSG_SHOW_KEYBOARD_BUTTON = 102;
	private final int MSG_REFRESH_LIST = 103;
	private final int MSG_SHOW_INPUT = 101;
	private final int DEFAULT_PAGE = 1;
	private final int MSG_DELAY = 200;// 毫秒

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_group_chat;
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		sendMessage.setOnClickListener(this);
		newMessageNum.setOnClickListener(this);
		newMessageNumBottom.setOnClickListener(this);
		biaoqing.setOnClickListener(this);
		ivKeyboard.setOnClickListener(this);
		input.setOnClickListener(this);
	}

	@Override
	public void initData() {
		playVideoActivity = (PlayVideoActivity) getActivity();
		// Any failure here, such as a non-numeric userId, is printed and leaves whatever was not
		// yet assigned at its default, such as teacherUserId 0 or students null.
		try {
			teacherInfo = playVideoActivity.getTeacherInfo();
			teacherUserId = Integer.parseInt(teacherInfo.userId);
			// 拿到当前课程的报名的学生id
			if (playVideoActivity.getStudentRankingResult() != null) {
				if (playVideoActivity.getStudentRankingResult().result != null)
					students = playVideoActivity.getStudentRankingResult().result.data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 新消息提示
		newMessageNum.setVisibility(View.GONE);
		// 初始化表情
		loadFaceNames();
		mViewPager.setOnPageChangeListener(new PageChange());
		// Sizes the pages from faceNames, so loadFaceNames must have run first.
		initFacePager();
		// 注册广播，当有新消息的时候通知用户
		registerNewDataReceiver();
		setItemLongClickListener();
		setInputTouchListener();
		setItemClickListener();
		initFaceCodeMap();
		setScrollListener();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (chatAdapter != null) {
			chatAdapter = null;
		}
		faceNames.clear();
		facePageViews.clear();
		// Pairs with registerNewDataReceiver, which creates the receiver once in initData.
		getActivity().unregisterReceiver(newDataReceiver);
	}

	// scroll the chat list to bottom
	private void setScrollListener() {
		chatList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// Resting on the last row marks all bottom messages read.
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						markBottomMessagesRead();
					}
					break;
				default:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				dismissPopup();
				// 用户看到了新的消息条数
				if (PublicWebSocketData.allGroupChatListData.size() - topNewMessageCount == firstVisibleItem) {
					// size - topNewMessageCount is the index of the first unread message; 30
					// messages with 8 new gives 22. Once row 22 reaches the top, the banner is
					// cleared.
					topNewMessageCount = 0;
					newMessageNum.setVisibility(View.GONE);
				}
				if (PublicWebSocketData.allGroupChatListData.size() - bottomNewMessageCount == firstVisibleItem) {
					bottomNewMessageCount = 0;
					newMessageNumBottom.setVisibility(View.GONE);
				}
			}
		});
	}

	private void setItemClickListener() {
		// 点击消息隐藏键盘
		chatList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (chat_face_container.getVisibility() == View.VISIBLE) {
					hideFacePanel();
				}
				hideKeyboard();
			}
		});
	}

	// 点击输入框的时候弹出输入键盘延迟显示消除卡顿现象
	private void setInputTouchListener() {
		input.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (chat_face_container.getVisibility() == View.VISIBLE) {
					hideFacePanel();
				}
				// The keyboard is requested MSG_DELAY (200 ms) later, after the face panel has
				// been hidden.
				handler.sendEmptyMessageDelayed(MSG_SHOW_INPUT, MSG_DELAY);
				// Returning false leaves the touch to the EditText, so focus and cursor placement
				// still work.
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_message: // 发送消息
			checkSpeakPermission();
			if (AppContext.getInstance().isLogin() && isRegisteredStudent()) {
				sendMessage();
			}
			break;
		case R.id.biaoqing: // 弹出表情
			hideKeyboard();
			// The keyboard is hidden first and the face panel is shown 200 ms later, so the two
			// are not on screen together.
			handler.sendEmptyMessageDelayed(MSG_SHOW_FACE_PANEL, MSG_DELAY);
			break;
		case R.id.iv_keyboard: // 显示键盘
			ivKeyboard.setVisibility(View.GONE);
			biaoqing.setVisibility(View.VISIBLE);
			// The slide-out lasts 200 ms, the same as MSG_DELAY, so the panel is set GONE only
			// after it finishes.
			animateFacePanel(false);
			handler.sendEmptyMessageDelayed(MSG_SHOW_KEYBOARD_BUTTON, MSG_DELAY);
			break;
		case R.id.new_message_num: // 查看消息
			newMessageNum.setVisibility(View.GONE);
			// Jumps to the first new message (index 22 for 30 messages with 8 new), then makes the
			// current size the new read mark.
			chatList.setSelection(PublicWebSocketData.allGroupChatListData
					.size() - topNewMessageCount);
			markTopMessagesRead();
			break;
		case R.id.new_message_num_bottom: // 查看消息
			newMessageNumBottom.setVisibility(View.GONE);
			chatList.setSelection(PublicWebSocketData.allGroupChatListData
					.size() - bottomNewMessageCount);
			markBottomMessagesRead();
			break;
		default:
			break;
		}
	}

	private void checkSpeakPermission() {
		if (!AppContext.getInstance().isLogin()) {
			input.setText("请先登录在聊天");
			input.setTextColor(getResources().getColor(R.color.no_speak));
			noTalk.setVisibility(View.VISIBLE);
		}else{
			if(!  isRegisteredStudent()){ // 当前用户既不是老师也没有报名
				input.setText("请报名后再聊天");
				input.setTextColor(getResources().getColor(R.color.no_speak));
				noTalk.setVisibility(View.VISIBLE);
			}
		}
	}

	private boolean isRegisteredStudent() {
		if (teacherUserId != AppContext.getInstance().getLoginUid()) {
			boolean isStudent = false;
			// The teacher always passes. Anyone else passes only when the login uid equals some
			// stuId in students.
			for (int i = 0; students != null && i < students.size(); i++) {
				if (students.get(i).stuId == AppContext.getInstance().getLoginUid()) {
					isStudent =  true;
				}
			}
			return isStudent;
		}
		return true;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The flag set here is set back to false in e().
		AppContext.putBoolean("is_in_group_chat",true);
		// 允许讨论，并且没有被禁言则可以讨论
		if (AppContext.getBoolean("i_can_talk", true) && AppContext.getBoolean("all_can_talk", true)) {
			// Speaking is open only when both flags are true; a missing flag counts as true.
			input.setText("");
			noTalk.setVisibility(View.GONE);
		} else {
			input.setText("已进入禁言模式");
			input.setTextColor(getResources().getColor(R.color.no_speak));
			noTalk.setVisibility(View.VISIBLE);
		}
		updateChatList(true);
		// 新消息超过5条时提示
		updateTopNewMessageCount(5);
		checkSpeakPermission();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		TLog.log(TAG, "onHiddenChanged() hidden=" + hidden);
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onStop() {
		super.onStop();
		AppContext.putBoolean("is_in_group_chat",false);
		markTopMessagesRead();
	}

	/**
	 * @param needScrollToLast
	 * 当有新的聊天消息的时候更新聊天界面
	 */
	private void updateChatList(boolean needScrollToLast) {
		showLoading();
		if (PublicWebSocketData.allGroupChatListData.size() == 0) {
			showNoMessage();
		} else {
			showChatList();
			if (chatAdapter == null) {
				chatAdapter = new MyListAdapter();
				if (chatList == null) return;
				chatList.setAdapter(chatAdapter);
			} else {
				// The adapter reads allGroupChatListData directly, so notifying it is enough to
				// show new rows.
				chatAdapter.notifyDataSetChanged();
			}
			// 加在listview就滚动到最后，判断是不是需要显示新消息提示
			if (needScrollToLast) {
				scrollToLatest();
			} else {
				// setOnScrollListener holds a single listener, so this replaces the one from
				// setScrollListener, including its dismissPopup call and its top-counter reset.
				chatList.setOnScrollListener(new AbsListView.OnScrollListener() {
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						switch (scrollState) {
						case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
							if (view.getLastVisiblePosition() == view.getCount() - 1) {
								markBottomMessagesRead();
								scrollToLatest();
							}
							break;
						default:
							break;
						}
					}

					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
						// Within three rows of the end, with more than five messages pending, the
						// bottom counter is cleared. More than five rows from the end, it is
						// recomputed with threshold 0.
						if (view.getLastVisiblePosition() >= view.getCount() - 3) {
							if (bottomNewMessageCount > 5) {
								markBottomMessagesRead();
							}
						} else if (view.getLastVisiblePosition() < view
								.getCount() - 5) {
							updateBottomNewMessageCount(0);
						}
					}
				});
			}
		}
	}

	// 得到新消息的数量
	private void updateTopNewMessageCount(int count) {
		// outChatListSize is the size recorded by markTopMessagesRead, so the difference counts
		// messages added since then. The banner shows only above count, so d() passing 5 needs at
		// least 6 new messages.
		topNewMessageCount = PublicWebSocketData.allGroupChatListData.size() - PublicWebSocketData.outChatListSize;
		if (topNewMessageCount > count) {
			newMessageNum.setVisibility(View.VISIBLE);
			newMessageNum.setText(topNewMessageCount + "条新消息");
		} else {
			newMessageNum.setVisibility(View.GONE);
		}
	}

	private void updateBottomNewMessageCount(int count) {
		// Same scheme as the top counter, using inChatListSize, the size recorded by
		// markBottomMessagesRead.
		bottomNewMessageCount = PublicWebSocketData.allGroupChatListData
				.size() - PublicWebSocketData.inChatListSize;
		if (bottomNewMessageCount > count) {
			newMessageNumBottom.setVisibility(View.VISIBLE);
			newMessageNumBottom.setText(bottomNewMessageCount + "");
		} else {
			newMessageNumBottom.setVisibility(View.GONE);
		}
	}

	private void markTopMessagesRead() {
		// Recording the current size as the baseline makes the next count start from zero.
		PublicWebSocketData.outChatListSize = PublicWebSocketData.allGroupChatListData.size();
		newMessageNum.setVisibility(View.GONE);
	}

	final void markBottomMessagesRead() {
		PublicWebSocketData.inChatListSize = PublicWebSocketData.allGroupChatListData
				.size();
		newMessageNumBottom.setVisibility(View.GONE);
	}

	final void scrollToLatest() {
		// On an empty list nothing is selected.
		if (PublicWebSocketData.allGroupChatListData.size() > 0) {
			chatList.setSelection(PublicWebSocketData.allGroupChatListData
					.size() - 1);
		}
	}

	// 发送消息到服务器
	private void sendMessage() {
		// The input is cleared before the request is sent, so a failed send keeps no copy of the
		// text, and only a toast reports the failure.
		String messageContent = input.getText().toString().trim();;
		input.setText("");
		String sourceStr = StringToHtmlString.convert(new SpannableString(messageContent).toString());
		if (TextUtils.isEmpty(sourceStr)) {
			AppContext.showToast(R.string.no_message);
		} else {
			// Face tags become server codes only after HTML conversion. An empty result after
			// conversion sends nothing.
			messageContent = replaceFaceTagsWithCodes(sourceStr);
			SendMessageHandler textHandler = buildSendHandler("", messageContent);
			GN100Api.sendGroupChatMessage(
					PublicWebSocketData.plan_id,
					AppContext.getInstance().getLoginUid() + "",
					messageContent,
					1,
					AppContext.getInstance().getLoginUid() + "",
					AppContext.getInstance().getLoginUser().token,
					textHandler);
		}
	}

	private SendMessageHandler buildSendHandler(final String page,
			final String message) {
		return new SendMessageHandler("UTF-8", page, message) {
			@Override
			public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
				AppContext.showToastWithGravity(R.string.tip_no_internet, 0, 0, Gravity.CENTER);
			}

			@Override
			public void onSuccess(int i, Header[] headers, String s) {
				scrollToLatest();
				TLog.info("GroupChatFragment", (s.toString()));
			}
		};
	}

	private void registerNewDataReceiver() {
		newDataReceiver = new HaveNewWebSocketData();
		IntentFilter mFilter = new IntentFilter();
		// Both actions lead to the same refresh.
		mFilter.addAction("have_new_websocket_data");
		mFilter.addAction("com.gn100.action.CLASS_STUDENT_STATUS_CHANGE");
		getActivity().registerReceiver(newDataReceiver, mFilter);
	}

	// 根据信令列表确定当前的状态
	private int getCurrentSignalState() {
		// Scans from index 0 and stops at the first entry that matches any rule, so the earliest
		// match in list order decides. Returns 0 when nothing matches.
		int index = 0;
		for (int i = 0; i < PublicWebSocketData.SignalListData.size(); i++) {
			if (isValidSignal(PublicWebSocketData.SignalListData, i,SIGNAL_TYPE, signalTypeA)
					&& PublicWebSocketData.SignalListData.get(i).getC().equals("notalk")) {
				index = stateNotalk; // 进入禁言模式
				break;
			}
			if (isValidSignal(PublicWebSocketData.SignalListData, i, SIGNAL_TYPE, signalTypeA)
					&& PublicWebSocketData.SignalListData.get(i).getC().equals("normal")) {
				index = stateNormal; // 进入普通模式
				break;
			}
			if (isValidSignal(PublicWebSocketData.SignalListData, i, SIGNAL_TYPE, signalTypeA)
					&& PublicWebSocketData.SignalListData.get(i).getC().equals("reply")) {
				index = stateReply; // 仅老师可见
				break;
			}
			if (isValidSignal(PublicWebSocketData.SignalListData, i, SIGNAL_TYPE, signalTypeB)
					&& PublicWebSocketData.SignalListData.get(i).getC().equals("online")) {
				index = stateOnline; // 学生上线消息
				break;
			}
			if (isValidSignal(PublicWebSocketData.SignalListData, i, SIGNAL_TYPE, signalTypeB)
					&& PublicWebSocketData.SignalListData.get(i).getC().equals("offline")) {
				index = stateOffline; // 学生下线消息
				break;
			}
			if (isValidSignal(PublicWebSocketData.SignalListData, i, SIGNAL_TYPE, signalTypeC)
					&& PublicWebSocketData.SignalListData.get(i).getC().equals("forbid")) {
				index = stateForbid; // 老师禁言
				break;
			}
			if (isValidSignal(PublicWebSocketData.SignalListData, i, SIGNAL_TYPE, signalTypeC)
					&& PublicWebSocketData.SignalListData.get(i).getC().equals("free")) {
				index = stateFree;  // 老师解除禁言
				break;
			}
		}
		return index;
	}

	private boolean isValidSignal(List<WebSocketEnty.ResultEntity> list,
			int index, String target, int type) {
		try {
			// An entry counts only when its mt equals target and its ct equals type. A ut of 0
			// applies to every user. Otherwise ut must be the login uid, and uft must be empty or
			// equal the first five characters of the login token. Any exception, such as a null
			// field or a token shorter than five characters, yields false.
			if (list.get(index).getMt().equals(target)
					&& list.get(index).getCt() == type) {
				if (list.get(index).getUt() == 0) {
					return true;
				} else if (list.get(index).getUt() == AppContext.getInstance()
						.getLoginUid()) {
					if (list.get(index).getUft().equals(""))
						return true;
					if (list.get(index).getUft()
							.equals(AppContext.getInstance().getLoginUser().token.substring(0, 5))) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public void showLoading() {
		// Bound views are null after unbind, so these helpers do nothing then.
		if (loading == null || chatList == null || noMessage == null) {
			return;
		}
		loading.setVisibility(View.VISIBLE);
		chatList.setVisibility(View.GONE);
		noMessage.setVisibility(View.GONE);
	}

	public void showChatList() {
		if (loading == null || chatList == null || noMessage == null) {
			return;
		}
		chatList.setVisibility(View.VISIBLE);
		loading.setVisibility(View.GONE);
		noMessage.setVisibility(View.GONE);
	}

	public void showNoMessage() {
		if (loading == null || chatList == null || noMessage == null) {
			return;
		}
		loading.setVisibility(View.GONE);
		chatList.setVisibility(View.GONE);
		noMessage.setVisibility(View.VISIBLE);
	}

	// 初始化表情
	private void initFacePager() {
		int pageCount = getFacePageCount();
		for (int i = 0; i < pageCount; i++) {
			facePageViews.add(buildFaceGridView(i));
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					16, 16);
			mDotsLayout.addView(buildDotView(i), params);
		}
		FaceVPAdapter mVpAdapter = new FaceVPAdapter(facePageViews);
		mViewPager.setAdapter(mVpAdapter);
		// The pager starts on page 0, so that page's dot is marked first.
		mDotsLayout.getChildAt(0).setSelected(true);

	}

	// 填充表情显示面板
	private View buildFaceGridView(int position) {
		View v = View.inflate(getActivity(), R.layout.face_gridview, null);
		GridView gv = (GridView) v.findViewById(R.id.chart_face_gv);
		List<String> list = new ArrayList<>();
		// Page position takes faceNames[position * 27, min((position + 1) * 27, size)). With 55
		// names, page 2 holds only index 54, and the delete icon is still appended after it.
		list.addAll(faceNames.subList(position * (columns * rows - 1), ((columns * rows - 1) * (position + 1) > faceNames
				.size()) ? faceNames.size() : (columns * rows - 1)
				* (position + 1)));
		// 每页最后加上删除图标
		list.add("emotion_del_normal.png");
		FaceGVAdapter mGvAdapter = new FaceGVAdapter(list, getActivity());
		gv.setAdapter(mGvAdapter);
		gv.setNumColumns(columns);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					// Each grid cell must be a LinearLayout whose second child is a TextView
					// holding the file name. Any other layout throws, and the catch below drops
					// the tap.
					String png = ((TextView) ((LinearLayout) view)
							.getChildAt(1)).getText().toString();
					if (!png.contains("emotion_del_normal")) {// 如果不是删除图标
						insertIntoInput(buildFaceImageSpan(png));
					} else {
						deleteFaceOrChar();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		return gv;
	}

	// build face spannable
	private SpannableStringBuilder buildFaceImageSpan(String faceName) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		try {
			// The image span covers the full "#[name]#" text, so the input shows a picture while
			// getText() still returns the tag that replaceFaceTagsWithCodes parses later. The tag
			// is appended before the asset is opened, so if opening fails the text stays without
			// an image.
			String tempText = "#[" + faceName + "]#";
			ssb.append(tempText);
			ssb.setSpan(
					new ImageSpan(getActivity(), BitmapFactory
							.decodeStream(getActivity().getAssets()
									.open(faceName))), ssb.length()
							- tempText.length(), ssb.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ssb;
	}

	// insert text into edittext cursor position
	private void insertIntoInput(CharSequence text) {
		int index = Selection.getSelectionStart(input.getText());
		int end = Selection.getSelectionEnd(input.getText());
		if (index != end) {
			// replace text with selection
			input.getText().replace(index, end, "");
		}
		index = Selection.getSelectionEnd(input.getText());
		input.getText().insert(index, text);
	}

	// delete face or one character before cursor
	// face format: "#[face/png/f000.png]#"
	final void deleteFaceOrChar() {
		if (input.getText().length() == 0)
			return;
		int endIndex = Selection.getSelectionEnd(input.getText());
		int startIndex = Selection.getSelectionStart(input.getText());
		if (endIndex <= 0)
			return;
		// With a selection, the whole range is deleted. A bare cursor at position 0 deletes
		// nothing because of the guard above.
		if (endIndex == startIndex) {
			if (isFaceTagBefore(endIndex)) {
				// A face tag is always 21 characters: "#[" plus "face/png/f" plus three digits
				// plus ".png]#". One delete therefore removes the whole tag rather than leaving
				// part of it behind.
				input.getText().delete(endIndex - "#[face/png/f000.png]#".length(), endIndex);
			} else {
				input.getText().delete(endIndex - 1, endIndex);
			}
		} else {
				input.getText().delete(startIndex, endIndex);
		}
	}

	// check whether the text before cursor ends with a face tag
	private boolean isFaceTagBefore(int endIndex) {
		boolean isFace = false;
		// Only the 21 characters right before the cursor are tested. A tag further back, or one
		// the cursor sits inside, is treated as plain text.
		String face = input.getText().toString().substring(0, endIndex);
		if (face.length() >= "#[face/png/f000.png]#".length()) {
			face = face.substring(face.length()
					- "#[face/png/f000.png]#".length(), face.length());
			Pattern p = Pattern.compile("(\\#\\[face/png/f)\\d{3}(.png\\]\\#)");   
	        Matcher m = p.matcher(face);
	        isFace = m.matches();
		}
		return isFace;
	}
	// build dot's view
	private ImageView buildDotView(int position) {
		View v = View.inflate(getActivity(), R.layout.dot_image, null);
		ImageView imageView = (ImageView) v.findViewById(R.id.face_dot);
		// The dot's id is its page index.
		imageView.setId(position);
		return imageView;
	}

	// get face page count
	private int getFacePageCount() {
		int count = faceNames.size();
		// Each page holds columns * rows - 1 = 27 faces, leaving the 28th cell for the delete
		// icon. The count rounds up, so 55 faces give 2 full pages plus 1, which is 3 pages, and
		// 54 faces give exactly 2.
		return count % (columns * rows - 1) == 0 ? count
				/ (columns * rows - 1) : count / (columns * rows - 1) + 1;
	}

	// load face's names
	private void loadFaceNames() {
		try {
			faceNames = new ArrayList<>();
			String[] names = getActivity().getAssets().list("face/png");
			for (int i = 0; i < names.length; i++) {
				faceNames.add(names[i]);
			}
			// The delete icon sits in the same asset folder but is not a face. It is added back as
			// the last cell of each page.
			faceNames.remove("emotion_del_normal.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// face pager change listener
	class PageChange implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			try {
				// Clears every dot, then selects the one at arg0. Dots and pages are created one
				// for one, so the indices match.
				for (int i = 0; i < mDotsLayout.getChildCount(); i++) {
					mDotsLayout.getChildAt(i).setSelected(false);
				}
				mDotsLayout.getChildAt(arg0).setSelected(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// hide keyboard
	public void hideKeyboard() {
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
	}

	public void showKeyboard() {
		ivKeyboard.setVisibility(View.GONE);
		biaoqing.setVisibility(View.VISIBLE);
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(input, InputMethodManager.SHOW_FORCED);
	}

	// 聊天消息列表的适配器
	private class MyListAdapter extends BaseAdapter {
        // 得到view的类型
		public int getViewTypeCount() {
			// All rows use type 1; any type returned must stay below this count.
			return 2;
		}

		public int getItemViewType(int position) {
			return 1;
		}

		public int getCount() {
			return PublicWebSocketData.allGroupChatListData.size();
		}

		public Object getItem(int i) {
			return null;
		}

		public long getItemId(int i) {
			return 0;
		}

		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder viewHolder;
			// Rows are recycled through the ViewHolder in the tag, so every view state set on one
			// branch must be reset on the others.
			if (view == null) {
				view = View.inflate(getActivity(), R.layout.receive_group_message, null);
				viewHolder = new ViewHolder(view);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			try {
				long currentMessageTime = DateTimeUtil.parseToMillis(PublicWebSocketData.allGroupChatListData.get(i).getLu(), "yyyy-MM-dd HH:mm:ss");
				int lastMessageIndex = i - 1;;
				long lastMessageTime = 0;
				// The previous message's time is compared only from position 2 on. Positions 0 and
				// 1 keep 0 as the previous time, so for any real date their header shows. On
				// ParseException the header keeps whatever visibility the recycled row had.
				if (lastMessageIndex > 0) { // 第一条信息前面不存在信息
					lastMessageTime = DateTimeUtil.parseToMillis(
							PublicWebSocketData.allGroupChatListData.get(i - 1).getLu(),
							"yyyy-MM-dd HH:mm:ss");
				}
				long timeSpace = Math.abs(currentMessageTime - lastMessageTime);
				// A time header appears only when the gap to the previous message is at least 10 *
				// 60 * 1000 = 600000 ms.
				if (timeSpace < 10 * 60 * 1000) {
					viewHolder.groupChatTime.setVisibility(View.GONE);
				} else {
					viewHolder.groupChatTime.setVisibility(View.VISIBLE);
					viewHolder.groupChatTime.setText(DateTimeUtil.formatMillis(currentMessageTime,
							DateTimeUtil.getTimePattern(currentMessageTime)));
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// 目标用户id, 发送者id
			int studentId = PublicWebSocketData.allGroupChatListData.get(i)
					.getUt();
			int endUserToken = PublicWebSocketData.allGroupChatListData.get(i)
					.getUf();
			// Names, notices and only-teacher mode are applied only when teacherInfo loaded.
			// Otherwise a recycled row keeps its previous values for them.
			if (teacherInfo != null) {
				// 拿到老师名字
				String name = teacherInfo.name;
				// 判断当前webSocket回传的信息是否由老师发出的
				if (endUserToken == teacherUserId) {
					viewHolder.name.setText(name + " :");
					viewHolder.name.setTextColor(getResources().getColor(R.color.chat_teavher));
				} else {
					viewHolder.name.setTextColor(getResources().getColor(R.color.chat_name));
					// 学生
					if (students != null && students.size() > 0) {
						for (int j = 0; j < students.size(); j++) {
							if (students.get(j).stuId == endUserToken) {
								viewHolder.name.setVisibility(View.VISIBLE);
								viewHolder.name.setText(students.get(j).name
										+ " :");
							}
						}
					} else {
						// 没有学生列表时显示省略号
						viewHolder.name.setVisibility(View.VISIBLE);
						viewHolder.name.setText("...");
					}
				}
				// 判断当前消息有没有被老师禁言
				if (studentId == 0) {
					// A ut of 0 marks a notice for the whole class: a mode change, class start, or
					// a student going online or offline.
					if (PublicWebSocketData.allGroupChatListData.get(i).getC()
							.equals("normal")) { // 进入普通模式
						viewHolder.forbidSpeck.setVisibility(View.VISIBLE);
						viewHolder.forbidSpeck.setText("进入普通模式");
					} else if (PublicWebSocketData.allGroupChatListData.get(i)
							.getC().equals("notalk")) { // 进入禁言模式
						viewHolder.forbidSpeck.setVisibility(View.VISIBLE);
						viewHolder.forbidSpeck.setText("进入禁言模式");
					} else if (PublicWebSocketData.allGroupChatListData.get(i)
							.getC().equals("reply")) { // 当前聊天内容仅老师可见
						viewHolder.forbidSpeck.setVisibility(View.VISIBLE);
						viewHolder.forbidSpeck.setText("当前聊天内容仅老师可见");
					} else if (PublicWebSocketData.allGroupChatListData.get(i)
							.getC().equals("start")) { // 老师点了上课按钮
						viewHolder.forbidSpeck.setVisibility(View.VISIBLE);
						viewHolder.forbidSpeck.setText("上课了");
					} else if (students != null && students.size() > 0) { // 学生上线或者下线消息提示
						viewHolder.forbidSpeck.setVisibility(View.GONE);
						for (int j = 0; j < students.size(); j++) {
							if (students.get(j).stuId == endUserToken) {
								if (PublicWebSocketData.allGroupChatListData.get(i).getMt().equals("signal")
									&& PublicWebSocketData.allGroupChatListData.get(i).getC().equals("online")) { // 学生上线了
									viewHolder.forbidSpeck.setVisibility(View.VISIBLE);
									viewHolder.forbidSpeck.setText(students.get(j).name + "上线了");
								} else if (PublicWebSocketData.allGroupChatListData.get(i).getMt().equals("signal")
									&& PublicWebSocketData.allGroupChatListData.get(i).getC().equals("offline")) { //学生下线了
									viewHolder.forbidSpeck.setVisibility(View.VISIBLE);
									viewHolder.forbidSpeck.setText(students.get(j).name + "下线了");
								} else {
									viewHolder.forbidSpeck.setVisibility(View.GONE);
								}
							}
						}
					} else {
						viewHolder.forbidSpeck.setVisibility(View.GONE);
					}
				} else {
					// A non-zero ut names the student the notice is about: forbid, free, or a like
					// (mt "good").
					viewHolder.forbidSpeck.setVisibility(View.GONE);
					if (students != null && students.size() > 0) {
						for (int j = 0; j < students.size(); j++) {
							if (students.get(j).stuId == studentId) {
								if (PublicWebSocketData.allGroupChatListData.get(i).getC().equals("free")) { // 被解除禁言
									viewHolder.forbidSpeck.setVisibility(View.VISIBLE);
									viewHolder.forbidSpeck.setText(students.get(j).name + "被老师解除了禁言");
								} else if (PublicWebSocketData.allGroupChatListData.get(i).getC().equals("forbid")) { // 被开启禁言
									viewHolder.forbidSpeck.setVisibility(View.VISIBLE);
									viewHolder.forbidSpeck.setText(students.get(j).name + "被老师开启了禁言");
								} else if (PublicWebSocketData.allGroupChatListData.get(i).getMt().equals("good")) { // 得到一个赞
									viewHolder.forbidSpeck.setVisibility(View.VISIBLE);
									viewHolder.forbidSpeck.setText("老师给了" + students.get(j).name + "同学一个赞");
								} else {
									viewHolder.forbidSpeck.setVisibility(View.GONE);
								}
							}
						}
					}
				}

				//  判断是否开启了“只有老师可见”模式
				if (AppContext.getBoolean("only_teacher_can_see",false)) {
					// 老师和自己的消息正常显示，其他人的消息显示回复
					if (endUserToken != teacherUserId
							&& endUserToken != AppContext.getInstance().getLoginUid()) {
						// In only-teacher mode, rows from anyone but the teacher and the current
						// user show the replay view instead of their text.
						viewHolder.content.setVisibility(View.GONE);
						viewHolder.replay.setVisibility(View.VISIBLE);
					} else {
						viewHolder.content.setVisibility(View.VISIBLE);
						viewHolder.replay.setVisibility(View.GONE);
					}
				} else {
					viewHolder.content.setVisibility(View.VISIBLE);
					viewHolder.replay.setVisibility(View.GONE);
				}
			}
			// Only entries with a non-empty c whose mt is neither "good" nor "signal" show as chat
			// text. The HTML is decoded to plain text first, and face codes then become image
			// spans.
			String msg = PublicWebSocketData.allGroupChatListData.get(i).getC();
			// 评论信息
			if (msg != null && !"".equals(msg)
					&& !PublicWebSocketData.allGroupChatListData.get(i).getMt().equals("good")
					&& !PublicWebSocketData.allGroupChatListData.get(i).getMt().equals("signal")) {
				viewHolder.chatText.setVisibility(View.VISIBLE);
				viewHolder.chatLine.setVisibility(View.VISIBLE);
				SpannableStringBuilder currentStr = buildEmojiSpannable(
						viewHolder.content,
						Html.fromHtml(msg) + "");
				viewHolder.content.setText(currentStr);
			} else {
				viewHolder.chatText.setVisibility(View.GONE);
				viewHolder.chatLine.setVisibility(View.GONE);
			}
			return view;
		}
	}

	static class ViewHolder {
		@Bind(R.id.teacher_student)
		ImageView teacherOrStudent;
		@Bind(R.id.chat_line)
		ImageView chatLine;
		@Bind(R.id.name)
		MyTextView name;
		@Bind(R.id.body)
		TextView content;
		@Bind(R.id.replay)
		TextView replay;
		@Bind(R.id.group_chat_time)
		TextView groupChatTime;
		@Bind(R.id.forbid_speck)
		TextView forbidSpeck;
		@Bind(R.id.chat_text)
		LinearLayout chatText;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	// translate event html string to emoji image
	private SpannableStringBuilder buildEmojiSpannable(final TextView view, String text) {
		SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
		// Matches "/:" plus one digit plus one [a-z_0-9] character, always three characters in
		// all, which is the same shape as the values of faceCodeMap.
		Pattern p = Pattern.compile("(\\/:\\d[a-z_0-9])");
		Matcher m = p.matcher(text);
		while (m.find()) {
			String currentEmojiCode = m.group();
			// The reverse lookup turns the wire code back into the three-digit number used in the
			// asset paths below.
			String currentEmoji = findKeyByValue(faceCodeMap, currentEmojiCode);
			try {
				// The animated GIF is tried first. If opening or decoding it throws, the static
				// PNG with the same number is used instead, and if that also fails the code stays
				// as plain text.
				String path = "face/gif/f" + currentEmoji + ".gif";
				InputStream is = getActivity().getAssets().open(path);
				AnimatedGifDrawable drawable = new AnimatedGifDrawable(is, new AnimatedGifDrawable.UpdateListener() {
					@Override
					public void onFrameChanged() {
						// Every GIF frame change redraws the TextView so the span animates.
						view.postInvalidate();
					}
				});
				spannableString.setSpan(new AnimatedImageSpan(drawable), m.start(),  m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				is.close();
			} catch (Exception e) {
				try {
					spannableString.setSpan(
						new ImageSpan(getActivity(), BitmapFactory.decodeStream(getActivity().getAssets().open("face/png/f" + currentEmoji + ".png"))),
						m.start(),
						m.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				e.printStackTrace();
			}
		}
		return spannableString;
	}

	// replace face tag sent from local with /: related code
	private String replaceFaceTagsWithCodes(String input) {
		Pattern p = Pattern.compile("(\\#\\[face/png/f)\\d{3}(.png\\]\\#)");
		Matcher m = p.matcher(input);
		while (m.find()) {
			String faceTag = m.group();
			// Strips the 12-character prefix "#[face/png/f" and the 6-character suffix ".png]#",
			// leaving the three digits; "#[face/png/f001.png]#" gives "001". Every number a tag
			// can carry must be a key of faceCodeMap.
			String faceCode = faceTag.substring("#[face/png/f".length(), faceTag.length() - ".png]#".length());
			// Replaces every copy of the same tag at once. Later matches of an already replaced
			// tag then find nothing left to change.
			input = input.replace("#[face/png/f" + faceCode + ".png]#", faceCodeMap.get(faceCode));
		}
		return input;
	}

	private void initFaceCodeMap() {
		// Keys are the three-digit numbers in "face/png/fNNN.png" and "face/gif/fNNN.gif", and
		// values are the codes sent to the server and parsed back in buildEmojiSpannable. Both
		// directions use this one map, so a new face needs an entry here.
		faceCodeMap = new HashMap<>();
		faceCodeMap.put("000", "/:00");
		faceCodeMap.put("001", "/:0k");
		faceCodeMap.put("002", "/:0l");
		faceCodeMap.put("003", "/:0m");
		faceCodeMap.put("004", "/:0o");
		faceCodeMap.put("005", "/:0h");
		faceCodeMap.put("007", "/:0j");
		faceCodeMap.put("008", "/:01");
		faceCodeMap.put("009", "/:02");
		faceCodeMap.put("010", "/:0d");
		faceCodeMap.put("011", "/:0f");
		faceCodeMap.put("012", "/:03");
		faceCodeMap.put("013", "/:04");
		faceCodeMap.put("014", "/:05");
		faceCodeMap.put("015", "/:06");
		faceCodeMap.put("016", "/:07");
		faceCodeMap.put("017", "/:08");
		faceCodeMap.put("018", "/:0g");
		faceCodeMap.put("020", "/:09");
		faceCodeMap.put("021", "/:0a");
		faceCodeMap.put("022", "/:0i");
		faceCodeMap.put("019", "/:0b");
		faceCodeMap.put("023", "/:0c");
		faceCodeMap.put("024", "/:0e");
		faceCodeMap.put("025", "/:0n");
	}

	public static String findKeyByValue(Map map, Object value) {
		String key = "";
		// Scans all entries and keeps the last match; faceCodeMap values are distinct, so at most
		// one entry matches there. Returns an empty string when none does.
		for (Object obj : map.entrySet()) {
			Object val = ((Map.Entry) obj).getValue();
			if ((val != null && val.equals(value)))
				key = (String) ((Map.Entry) obj).getKey();
		}
		return key;
	}

	// 监听实时接收的webSocket信息来通知消息列表得到更新
	public class HaveNewWebSocketData extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			showChatList();
			// 行为变化时更新当前报名的学生列表
			if (getCurrentSignalState() == stateOnline
					|| getCurrentSignalState() == stateOffline) {
				// getCurrentSignalState rescans SignalListData on each call. The student list is
				// reloaded only for the online and offline states.
				if (playVideoActivity.getStudentRankingResult() != null
						&& playVideoActivity.getStudentRankingResult().result != null)
					students = playVideoActivity.getStudentRankingResult().result.data;
			}
			// 可以讨论，并且没有老师禁言可以讨论
			if (AppContext.getBoolean("i_can_talk",true) && AppContext.getBoolean("all_can_talk",true)) {
				if (noTalk.getVisibility() == View.VISIBLE) {
					input.setText("");
				}
				noTalk.setVisibility(View.GONE);
			} else {
				input.setText("已进入禁言模式");
				input.setTextColor(getResources().getColor(R.color.no_speak));
				noTalk.setVisibility(View.VISIBLE);
			}
			// The list refresh is posted to the handler instead of running inside onReceive.
			handler.sendEmptyMessageDelayed(MSG_REFRESH_LIST, 0);
		}
	}

	// 延迟处理表情面板、键盘和列表刷新
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// MSG_SHOW_FACE_PANEL, MSG_SHOW_KEYBOARD_BUTTON and MSG_SHOW_INPUT arrive after 200
			// ms; MSG_REFRESH_LIST arrives with no delay.
			switch (msg.what) {
			case MSG_SHOW_FACE_PANEL:
				showFacePanel();
				break;
			case MSG_SHOW_KEYBOARD_BUTTON:
				hideFacePanel();
				showKeyboard();
				break;
			case MSG_REFRESH_LIST:
				updateChatList(false);
				break;
			case MSG_SHOW_INPUT:
				showKeyboard();
				break;
			}
		}
	};

	private void setItemLongClickListener() {
		 //  长按聊天记录，弹出一个复制
       chatList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
           public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
               final String s = Html.fromHtml(PublicWebSocketData.allGroupChatListData.get(position).getC()) + "";
               // Any popup left from an earlier long press is closed before a new one is built.
               dismissPopup();
               popupWindow = null;
               View popupView = getActivity().getLayoutInflater().inflate(R.layout.pop_copy, null);
               final TextView copy = (TextView) popupView.findViewById(R.id.copy);
               copy.setOnTouchListener(new View.OnTouchListener() {
                   public boolean onTouch(View view, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
                              // Copies on finger down and closes on finger up. Returning true
                              // consumes the event, so both steps run.
                              CopyAndPastyUtil.copy(s, getActivity());
                              CopyAndPastyUtil.notifyCopied(getActivity());
                              break;
                       	case MotionEvent.ACTION_UP:
                              dismissPopup();
                              break;
					   }
					   return true;
                    }
               });
               popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
               popupWindow.setBackgroundDrawable(new ColorDrawable(0));
               TextView textView = (TextView) arg1.findViewById(R.id.body);
               int[] location = new int[2];
               textView.getLocationInWindow(location);
               int right = PxToDp.dpToPx(getActivity(), 0);
               int height = PxToDp.dpToPx(getActivity(), 190);
               // Places the popup 190 dp above the message body's position in the window, at the
               // same left edge.
               popupWindow.showAtLocation(chatList,Gravity.LEFT | Gravity.TOP,location[0] + right, location[1] - height);
               Animation alpha = new AlphaAnimation(0, 1);
               alpha.setDuration(400);
               // Scales up from half size with the pivot at the left edge and vertical centre,
               // alongside a fade-in, both over 400 ms. AnimationSet(false) lets each animation
               // keep its own interpolator.
               Animation scale = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f);
               scale.setDuration(400);
               AnimationSet set = new AnimationSet(false);
               set.addAnimation(alpha);
               set.addAnimation(scale);
               popupView.startAnimation(set);
               // Returning true consumes the long press, so the item click that hides the keyboard
               // does not also fire.
               return true;
           }
       });
   }

	final void dismissPopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	// show face panel
	final void showFacePanel() {
		ivKeyboard.setVisibility(View.VISIBLE);
		biaoqing.setVisibility(View.GONE);
		chat_face_container.setVisibility(View.VISIBLE);
		animateFacePanel(true);
	}

	// hide face panel
	final void hideFacePanel() {
		chat_face_container.setVisibility(View.GONE);
	}

	// add animation to face panel
	private void animateFacePanel(boolean show) {
		// Uses the laid-out height; before the first layout this is 0 and the panel does not move.
		// Show slides from height up to 0, and hide slides from 0 down to height, both in 200 ms.
		int height = chat_face_container.getHeight();
		int width = chat_face_container.getWidth();
		if (show) {
			TranslateAnimation mShowAction = new TranslateAnimation(
					Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
					Animation.ABSOLUTE, height, Animation.ABSOLUTE, 0);
			mShowAction.setDuration(200);
			chat_face_container.startAnimation(mShowAction);
		} else {
			TranslateAnimation mHiddenAction = new TranslateAnimation(
					Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
					Animation.ABSOLUTE, 0, Animation.ABSOLUTE, height);
			mHiddenAction.setDuration(200);
			chat_face_container.startAnimation(mHiddenAction);
		}
	}

}
