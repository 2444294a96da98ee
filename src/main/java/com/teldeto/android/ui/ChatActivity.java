/*
 * Shows a one-to-one chat with the user whose id arrives in the Intent, backed by message rows in
 * SmsProvider. Sending writes a row marked in progress, posts it through GN100Api and later
 * rewrites that row's send_flag from the response. A ContentObserver on the provider reloads the
 * list whenever rows change. Queries run through ThreadUtils.execute, and the cursor goes to
 * cursorHandler, which builds or requeries a two-type CursorAdapter. Drafts, the last maxId and
 * unread counters live in AppContext under keys built from toId and myUid.
 */
package com.teldeto.android.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.cursoradapter.widget.CursorAdapter;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.bean.SendMessageHandler;
import com.teldeto.android.bean.SendMesssageResultEnty;
import com.teldeto.android.provider.SmsProvider;
import com.teldeto.android.service.ReceiveMessageService;
import com.teldeto.android.util.CommonUtil;
import com.teldeto.android.util.CopyAndPastyUtil;
import com.teldeto.android.util.DateTimeUtil;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.PxToDp;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.ThreadUtils;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.CircleImageView;

import org.apache.http.Header;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatActivity extends BaseFragmentActivity {

	@Bind(R.id.go_back)
	RelativeLayout go_back;
	@Bind(R.id.iv_right)
	ImageView toTeacherDetails;
	@Bind(R.id.send_message)
	ImageView sendMessage;
	@Bind(R.id.shu_ru_kuang)
	EditText importBox;
	@Bind(R.id.tv_chat)
	TextView chatTo;
	@Bind(R.id.chat_list)
	ListView chat_list;
	@Bind(R.id.input_container)
	LinearLayout inputContainer;
	@Bind(R.id.up_input_line)
	ImageView upInputLine;
	@Bind(R.id.fl_new_message_bg)
	FrameLayout fl_new_message_bg;
	@Bind(R.id.tv_new_message_num)
	TextView tv_new_message_num;
	Activity activity;

	/**
	 * The peer for every query, key and row. The value "0" (systemChatId) marks system messages,
	 * which hide the input area in onResume and use a fixed avatar.
	 */
	String toId = "";// 聊天对象id（接收者）
	private String toName = "";// 聊天对象昵称
	String myUid = "";// 自己的id
	private String fromNick = "";// 自己的昵称
	String fromAvatar = "";
	String myAvatar = "";// 自己的头像url
	PopupWindow popupWindow;
	private CursorAdapter cursorAdapter;
	/**
	 * Set true in onResume and false whenever the observer fires, so setupListListeners scrolls to
	 * the bottom only if the adapter is built before any provider change is observed.
	 */
	private boolean autoScroll;
	private final int msgCodeStart = 10000, msgCode1 = 10001, msgCode2 = 10002, msgCode3 = 10003, msgCode4 = 10004, msgCode5 = 10005, msgCode6 = 10006,
			msgCode7 = 10007, msgCode8 = 10008, msgCode9 = 10009, msgCode10 = 10010, msgCode11 = 10011;

	private final String systemChatId = "0";// 系统消息id

	/**
	 * 监听消息数据库(监听新的聊天信息的条目)
	 */
	private MyObserver smsObserver = new MyObserver(new Handler());

	/**
	 * Compared before the increment in onResume. The first resume compares 0 and stores 1; the
	 * second compares 1, so a still logged-out user has the screen closed on the second resume and
	 * the count goes back to 0.
	 */
	private int resumeCount = 0;

	@Override
	public void onResume() {
		super.onResume();

		autoScroll = true;
		AppContext.putBoolean("app_run", true);

		if (toId.equals(systemChatId)) {
			inputContainer.setVisibility(View.GONE);
			upInputLine.setVisibility(View.GONE);
		} else {
			inputContainer.setVisibility(View.VISIBLE);
			upInputLine.setVisibility(View.VISIBLE);
		}

		// 第二次回到界面时若未登录则关闭界面
		if (resumeCount++ == 1 && !AppContext.getInstance().isLogin()) {
			finish();
			resumeCount = 0;
		}

		// 加载上次未发送出去的消息
		importBox.setText(AppContext.getString(toId + "no_send_body" + myUid, ""));
		// 重置未读标记
		clearUnread();
	}

	/**
	 * 进入聊天界面时重置新消息标记和计数
	 */
	private void clearUnread() {
		ContentValues value = new ContentValues();
		value.put("status", "1");

		AppContext.putBoolean("to_chat", false);
		AppContext.putInt(toId + "new_message_count", 0);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// ReceiveMessageService is started here and stopped in onStop (and again in onDestroy), so
		// it runs only while this screen is visible.
		startService(new Intent(this, ReceiveMessageService.class));
	}

	@Override
	protected void onStop() {
		super.onStop();

		/**
		 * 停止服务
		 */
		Intent serviceIntent = new Intent(this, ReceiveMessageService.class);
		stopService(serviceIntent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_chat_list;
	}

	@Override
	public void initData() {
		super.initData();

		final AppContext appContext = AppContext.getInstance();

		myUid = appContext.getLoginUser().uid + "";// 自己的id
		myAvatar = appContext.getLoginUser().large;// 自己的头像

		// 注册数据库，监听消息
		ChatActivity.this.getContentResolver().registerContentObserver(SmsProvider.CONTENT_URI, true, smsObserver);

		Intent intent = getIntent();
		toName = intent.getStringExtra("to_name");
		toId = intent.getStringExtra("to_id");
		fromAvatar = intent.getStringExtra("from_avatar");
		chatTo.setText(toName);

		if (!AppContext.getInstance().isLogin()) {
			UIHelper.showLoginActivity(activity);
		}

		// Runs after toId is read from the Intent because its query selects rows by toId and
		// myUid. The observer registered above, with notifyForDescendants true, triggers the same
		// reload for any change under SmsProvider.CONTENT_URI.
		loadMessages();// 加载聊天信息
		importBox.addTextChangedListener(inputWatcher);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.go_back:
				finish();
				break;
			case R.id.send_message:
				sendTextMessage();
				break;
			case R.id.iv_right:
				openTeacherDetails();
				break;
		}
	}

	// 跳转老师详情
	final void openTeacherDetails() {
		Intent it = new Intent(activity, TeacherDetailActivity.class);
		it.putExtra("teacherID", toId);
		it.putExtra("teacherName", toName);
		startActivity(it);
	}

	@Override
	public void initView() {
		super.initView();

		activity = this;
		go_back.setOnClickListener(this);
		toTeacherDetails.setOnClickListener(this);
		sendMessage.setOnClickListener(this);
	}

	/**
	 * 发送文本消息
	 */
	private void sendTextMessage() {

		// The trimmed text is saved under toId + "body" and read back for the insert. Clearing the
		// box then fires inputWatcher, which overwrites the saved draft with an empty string.
		String mess = importBox.getText().toString().trim();// 消息
		AppContext.putString(toId + "body", mess);
		importBox.setText("");

		// Whitespace-only input trims to empty, so nothing is inserted or sent. Otherwise the row
		// starts as SEND_ING with the last maxId stored for this user, which is empty before the
		// first successful send.
		if (!TextUtils.isEmpty(mess)) {
			// 将正在发送的消息插入数据库，同时接收数据库变化并更新列表UI
			insertMessage(AppContext.getString(toId + "body", ""), AppContext.getString(myUid + "maxId", ""), SendMessageHandler.SEND_ING);

			// Requerying right away shows the pending row and its spinner without waiting for the
			// observer's reload.
			if (cursorAdapter != null) {
				cursorAdapter.getCursor().requery();
				if (cursorAdapter.getCursor().getCount() > 0) {
					scrollToBottom();
				}
			}

			// 取出数据库插入的最后一条，即刚插入的消息
			Cursor cursor = getContentResolver().query(SmsProvider.CONTENT_URI, null, null, null, "time desc");
			// The newest row by time is taken to be the one just inserted. Its _id ties the
			// network callback to that row.
			cursor.moveToNext();

			SendMessageHandler sendMessageHandler = createSendHandler(cursor.getString(cursor.getColumnIndex("_id")), mess);
			GN100Api.sendMessage(myUid, toId, mess, sendMessageHandler);
		}
	}

	/**
	 * 创建发送成功或失败回调的handler
	 *
	 * @param id
	 * @param mess
	 */
	private SendMessageHandler createSendHandler(final String id, final String mess) {
		// The id passed here names the provider row. Both callbacks update the row named by the
		// handler's messageId and then refresh the list.
		return new SendMessageHandler("UTF-8", id, mess) {

			@Override
			public void onFailure(final int statusCode, final Header[] headers, final String responseString, final Throwable throwable) {
				AppContext.showToast(R.string.tip_no_internet, 0, 0, Gravity.CENTER);

				// On a network failure the row becomes SEND_NO, which shows the retry icon. The
				// list is refreshed without scrolling.
				updateSendFlag(messageId, SendMessageHandler.SEND_NO);

				refreshAndScroll(false);
			}

			@Override
			public void onSuccess(final int statusCode, final Header[] headers, final String res) {

				// Parsing and the provider updates run in this Runnable, while refreshAndScroll
				// below is called without waiting for it.
				ThreadUtils.execute(new Runnable() {

					@Override
					public void run() {
						try {
							SendMesssageResultEnty entity = StringUtil.parseJson(res, SendMesssageResultEnty.class);
							TLog.log("ChatActivity", res + " = response");
							// A reply that parses but is not OK marks the row failed. A reply that
							// fails to parse lands in the catch and is marked failed too.
							if (!entity.OK()) {
								updateSendFlag(messageId, SendMessageHandler.SEND_NO);
							}
							if (entity.OK()) {
								// 发送成功
								String maxId = entity.getResult().getMaxId();
								// maxId is saved before updateSendSuccessMessage because that
								// method reads it back from AppContext into the row. The next
								// insertMessage also uses it.
								AppContext.putString(myUid + "maxId", maxId);// 保存最新消息的maxId，下次发消息时用到
								status = SendMessageHandler.SEND_OK;
								updateSendSuccessMessage(messageId, status);// 更新send_flag字段为发送成功
							}
						} catch (Exception e) {
							updateSendFlag(messageId, SendMessageHandler.SEND_NO);
							e.printStackTrace();
						}
					}
				});

				refreshAndScroll(true);
			}
		};
	}

	/**
	 * 刷新UI并在needScrollToBottom为true时滚动到底部
	 */
	private void refreshAndScroll(boolean needScrollToBottom) {
		// Requeries the adapter's cursor in place and does nothing before the first adapter
		// exists.
		if (cursorAdapter != null) {
			cursorAdapter.getCursor().requery();
			if (cursorAdapter.getCursor().getCount() > 0 && needScrollToBottom) {
				scrollToBottom();
			}
		}
	}

	/**
	 * 将最新一条消息的send_flag字段更新为指定的status
	 *
	 * @param status
	 *            发送状态
	 */
	private void updateSendFlag(int status) {
		// Targets the newest row by time, the same rule sendTextMessage uses to find a row it just
		// inserted.
		Cursor cursor = getContentResolver().query(SmsProvider.CONTENT_URI, null, null, null, "time desc");
		cursor.moveToNext();
		String id = cursor.getString(cursor.getColumnIndex("_id"));
		updateSendFlag(id, status);
	}

	private void updateSendFlag(String id, int status) {
		ContentValues value = new ContentValues();
		// Each flag change also resets time to now, so under the "time ASC" order the updated row
		// moves to the end of the conversation.
		value.put("time", new Date().getTime());
		value.put("send_flag", status);
		getContentResolver().update(SmsProvider.CONTENT_URI, value, "_id=?", new String[]{id});
	}

	/**
	 * 更新send_flag字段为发送成功，并写入最新的maxId
	 *
	 * @param id
	 * @param status
	 */
	private void updateSendSuccessMessage(String id, int status) {
		ContentValues value = new ContentValues();
		value.put("time", new Date().getTime());
		value.put("send_flag", status);
		// Copies the maxId saved just before in the success path onto the row.
		value.put("maxId", AppContext.getString(myUid + "maxId", ""));
		getContentResolver().update(SmsProvider.CONTENT_URI, value, "_id=?", new String[]{id});
	}

	/**
	 * 插入消息记录到消息数据库
	 *
	 * @param message
	 *            消息主体
	 * @param send_flag
	 *            发送状态
	 */
	private void insertMessage(String message, String maxId, int send_flag) {
		ContentValues value = new ContentValues();

		// Rows written here go from myUid to toId, which is what getItemViewType uses to give them
		// the send layout. from_avatar, type, unread and status get fixed placeholder values.
		value.put("from_id", myUid);// 发送者id
		value.put("from_nick", fromNick);// 发送者昵称
		value.put("from_avatar", 0);
		value.put("body", message);// 消息
		value.put("time", new Date().getTime());// 发送时间
		value.put("type", "");// 消息体类型
		value.put("unread", "");// 是否未读
		value.put("status", "");// 消息状态
		value.put("to_Id", toId);// 接收者id
		value.put("to_name", toName);// 接收者昵称
		value.put("send_flag", send_flag);// 发送状态
		value.put("maxId", maxId);// 某条消息id
		ChatActivity.this.getContentResolver().insert(SmsProvider.CONTENT_URI, value);
	}

	/**
	 * 监听消息数据库(监听新的聊天信息的条目)
	 */
	private class MyObserver extends ContentObserver {

		public MyObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			// A reload caused by a provider change therefore never triggers the automatic scroll
			// in setupListListeners. Sends scroll through their own refresh.
			ChatActivity.this.autoScroll = false;
			loadMessages();
		}

		@Override
		public void onChange(boolean selfChange, Uri uri) {
			// Same as the overload above. The Uri is not used to narrow the reload.
			ChatActivity.this.autoScroll = false;
			loadMessages();

		}
	}

	/**
	 * 加载消息数据源
	 */
	private void loadMessages() {
		// The selection groups as (from me to peer) OR (from peer to me), since AND binds tighter
		// than OR in SQL. "time ASC" puts the oldest row first, matching the list's top-to-bottom
		// order.
		ThreadUtils.execute(new Runnable() {

			@Override
			public void run() {
				// 查询自己与聊天对象之间的双向消息
				Cursor cursor = getContentResolver().query(SmsProvider.CONTENT_URI,
						null,
						"from_id=? and to_Id=? or from_id=? and to_Id=?",
						new String[]{myUid, toId, toId, myUid},
						"time ASC");

				// The cursor is handed to cursorHandler so that adapter and view work happen on
				// the handler's thread rather than in this Runnable.
				Message message = Message.obtain();
				message.obj = (cursor);
				cursorHandler.sendMessage(message);

			}
		});
	}

	/**
	 * Handler() without a Looper binds to the looper of the thread that initializes the activity's
	 * fields, the main thread.
	 */
	Handler cursorHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Cursor cursor = (Cursor) msg.obj;
			setupAdapter(cursor);
		}
	};

	/**
	 * 填充数据
	 *
	 * @param cursor
	 */
	private void setupAdapter(final Cursor cursor) {

		// Once an adapter exists, the cursor passed in is ignored and the adapter's original
		// cursor is requeried. An empty first result creates nothing, and the adapter is built on
		// a later load that finds at least one row.
		if (cursorAdapter != null) {
			cursorAdapter.getCursor().requery();
		} else if (cursor.getCount() >= 1) {

			cursorAdapter = new CursorAdapter(getBaseContext(), cursor) {
				@Override
				public int getViewTypeCount() {
					// Two view types keep sent and received rows in separate recycling pools, so a
					// recycled convertView always has the layout of its type.
					return 2;
				}

				@Override
				protected void onContentChanged() {
					super.onContentChanged();
				}

				@Override
				public int getItemViewType(int position) {
					// Type 0 is a row addressed to the peer, sent by this user. Type 1 is
					// everything else, which is received.
					cursor.moveToPosition(position);
					if (cursor.getString(cursor.getColumnIndex("to_Id")).equals(toId)) {
						return 0;
					} else {
						return 1;
					}
				}

				/**
				 * 绑定数据
				 */
				@Override
				public View getView(final int position, View convertView, ViewGroup parent) {
					// current stays 0 unless a previous row is read. For positions 0 and 1 the
					// difference is therefore the row's whole timestamp, and the time label is
					// shown.
					long current = 0L;

					if (getItemViewType(position) == 0) {// 发送消息
						final ViewHolder holder;
						if (convertView == null) {
							convertView = View.inflate(getBaseContext(), R.layout.send_message_item, null);

							holder = new ViewHolder(convertView);
							convertView.setTag(holder);
						} else {
							holder = (ViewHolder) convertView.getTag();
						}

						cursor.moveToPosition(position);
						// 获取时间
						long time = cursor.getLong(cursor.getColumnIndex("time"));
						// 跟上条消息时间差超过10分钟则显示时间
						if (position - 1 > 0) {
							// Reads the previous row's time, then moves back to position, because
							// every field below is read from the current row.
							cursor.moveToPosition(position - 1);
							current = cursor.getLong(cursor.getColumnIndex("time"));
							cursor.moveToPosition(position);
						}

						// 10 * 60 * 1000 is 600000 ms. A row 9 minutes after the previous one
						// (540000 ms) hides its time, and one 11 minutes after (660000 ms) shows
						// it.
						if (Math.abs(time - current) < 10 * 60 * 1000) {
							holder.time.setVisibility(View.GONE);
						} else {
							holder.time.setVisibility(View.VISIBLE);
							String date = DateTimeUtil.formatDate(time);
							holder.time.setText(DateTimeUtil.getChatTime(time, date));
						}

						// send_flag drives the status icons: SEND_ING shows the spinner, SEND_NO
						// shows the retry icon, and any other value shows neither.
						if (cursor.getInt(cursor.getColumnIndex("send_flag")) == SendMessageHandler.SEND_ING) {
							holder.send_loading.setVisibility(View.VISIBLE);
						} else {
							holder.send_loading.setVisibility(View.GONE);
						}

						if (cursor.getInt(cursor.getColumnIndex("send_flag")) == SendMessageHandler.SEND_NO) {
							holder.send_failed.setVisibility(View.VISIBLE);
						} else {
							holder.send_failed.setVisibility(View.GONE);
						}

						String body = cursor.getString(cursor.getColumnIndex("body"));
						holder.content.setText(body);

						// Sent rows always show the logged-in user's avatar rather than a per-row
						// value.
						ImageLoader.getInstance().displayImage(myAvatar, holder.head);

						// The listener is replaced on every bind, so the captured position matches
						// the row this recycled view now shows.
						holder.send_failed.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								switch (v.getId()) {
									case R.id.send_failed:
										resendMessage(position, holder.send_failed, holder.send_loading);
										break;
								}
							}
						});
					} else {// 接受消息
						ViewHolder holder;
						if (convertView == null) {
							convertView = View.inflate(getBaseContext(), R.layout.receive_message_item, null);

							holder = new ViewHolder(convertView);
							convertView.setTag(holder);
						} else {
							holder = (ViewHolder) convertView.getTag();
						}

						cursor.moveToPosition(position);
						// 获取时间
						long time = cursor.getLong(cursor.getColumnIndex("time"));

						// 跟上条消息时间差超过10分钟则显示时间
						if (position - 1 > 0) {
							cursor.moveToPosition(position - 1);
							current = cursor.getLong(cursor.getColumnIndex("time"));
							cursor.moveToPosition(position);
						}

						if (Math.abs(time - current) < 10 * 60 * 1000) {
							holder.time.setVisibility(View.GONE);
						} else {
							holder.time.setVisibility(View.VISIBLE);
							String date = DateTimeUtil.formatDate(time);
							holder.time.setText(DateTimeUtil.getChatTime(time, date));
						}

						final String body = cursor.getString(cursor.getColumnIndex("body"));
						final String from_id = cursor.getString(cursor.getColumnIndex("from_id"));

						if (toId.equals(systemChatId)) {// 系统消息
							holder.head.setImageResource(R.drawable.system_messages);
						} else {
							// 没有头像地址时显示默认头像
							if (fromAvatar == null || "".equals(fromAvatar)) {
								holder.head.setImageResource(R.drawable.default_cycle_avatar_icon);
							} else {
								ImageLoader.getInstance().displayImage(fromAvatar, holder.head);
							}
						}

						// Received bodies are rendered as HTML, and LinkMovementMethod makes their
						// links tappable.
						holder.content.setText(Html.fromHtml(body));
						holder.content.setMovementMethod(LinkMovementMethod.getInstance());

						// Tapping the body opens a link taken from the raw body, and an HTML
						// anchor takes precedence over a bare URL.
						holder.content.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								switch (v.getId()) {
									case R.id.body:
										Pattern p = StringUtil.URL_PATTERN;
										Matcher m = p.matcher(body.toString());
										Pattern p2 = StringUtil.HTML_LINK_PATTERN;
										Matcher m2 = p2.matcher(body.toString());

										String urlString = null;

										if (m2.find()) {
											// Strips an anchor down to its href. "<a
											// href='x'>text</a>" first loses "'>text</a>", then
											// "<a href='", leaving "x". When neither pattern
											// matches, urlString stays null.
											urlString = m2.group().replaceAll("'>.*</a>", "").replaceAll("<a .*href='", "");
										} else if (m.find()) {
											urlString = m.group();
										}

										CommonUtil.urlSkip(ChatActivity.this, urlString);
										break;
									case R.id.head:
										if (from_id.equals(toId)) {// 是老师则跳转到老师详情
											ImageView img = (ImageView) v.findViewById(R.id.head);
											img.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View view) {
													openTeacherDetails();
												}
											});
										}

										break;
									default:
										break;
								}
							}
						});
					}
					return convertView;
				}

				@Override
				public View newView(Context arg0, Cursor arg1, ViewGroup arg2) {
					return null;
				}

				@Override
				public void bindView(View arg0, Context arg1, Cursor arg2) {

				}
			};
			chat_list.setAdapter(cursorAdapter);
			setupListListeners(cursor);
		}
	}

	/**
	 * 滚动到列表底部
	 */
	final void scrollToBottom() {
		// Scrolls only when there is more than one row. With a single row there is nothing below
		// it.
		if (cursorAdapter != null) {
			if (cursorAdapter.getCursor().getCount() > 1) {
				chat_list.setSelection(cursorAdapter.getCursor().getCount() - 1);
			}
		}
	}

	/**
	 * 重新发送某条消息
	 *
	 * @param position
	 * @param send_failed
	 * @param send_loading
	 */
	private void resendMessage(final int position, final ImageView send_failed, final ProgressBar send_loading) {
		// Re-runs the list's own query and order so that position points at the row the user
		// tapped. The flag is read fresh, so the dialog appears only while that row is still
		// SEND_NO.
		Cursor cursor = getContentResolver().query(SmsProvider.CONTENT_URI, null, "from_id=? and to_Id=? or from_id=? and to_Id=?",
				new String[]{myUid, toId, toId, myUid}, "time ASC");
		cursor.moveToPosition(position);

		int sentFlag = cursor.getInt(cursor.getColumnIndex("send_flag"));
		final String body = cursor.getString(cursor.getColumnIndex("body"));
		final String _id = cursor.getString(cursor.getColumnIndex("_id"));

		if (sentFlag == SendMessageHandler.SEND_NO) {
			DialogUtil.showConfirmDialog(true, ChatActivity.this, null, ChatActivity.this.getString(R.string.resend_message),
					ChatActivity.this.getString(R.string.make_sure), ChatActivity.this.getString(R.string.cancel),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// An empty body shows a failure toast instead of being sent.
							if (!"".equals(body) && body != null) {

								// The icons are swapped directly. The row's flag in the provider
								// stays SEND_NO until the new callback updates it.
								send_failed.setVisibility(View.GONE);
								send_loading.setVisibility(View.VISIBLE);

								// The handler is bound to the existing _id, so the result updates
								// that row instead of inserting a new one.
								SendMessageHandler sendMessageHandler = createSendHandler(_id, "");
								GN100Api.sendMessage(myUid, toId, body, sendMessageHandler);

								dialog.dismiss();
							} else {
								AppContext.showToast("发送失败，请重试");
								dialog.dismiss();
							}
						}
					}, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Stops the service, unregisters the observer registered in initData, and closes any open
		// copy popup before the window goes away.
		Intent serviceIntent = new Intent(activity, ReceiveMessageService.class);
		stopService(serviceIntent);
		getContentResolver().unregisterContentObserver(smsObserver);
		dismissPopup();
	}

	/**
	 * 关闭显示在列表item上方的复制弹窗
	 */
	final void dismissPopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the chat was opened from a notification, back first opens MainActivity and clears
		// the flag. The key event still reaches super.onKeyDown afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && AppContext.getBoolean("isNotificationToChat", false)) {
			Intent it = new Intent(this, MainActivity.class);
			startActivity(it);
			AppContext.putBoolean("isNotificationToChat", false);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	static class ViewHolder {
		@Bind(R.id.head)
		CircleImageView head;// 头像
		@Bind(R.id.body)
		TextView content;// 消息主体
		@Bind(R.id.time)
		TextView time;
		/**
		 * Nullable because the binder looks these up with findOptionalView. Only the sent-row
		 * branch of getView reads them.
		 */
		@Nullable
		@Bind(R.id.send_loading)
		ProgressBar send_loading;
		@Nullable
		@Bind(R.id.send_failed)
		ImageView send_failed;

		public ViewHolder(View view) {
			// ButterKnife.bind fills the fields through ChatActivity$ViewHolder$$ViewBinder, so
			// the holder is ready once the constructor returns.
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * 监听ListView的条目长按，用来复制消息
	 *
	 * @param cursor
	 */
	private void setupListListeners(final Cursor cursor) {
		// The listener keeps the cursor from the first adapter setup. Because setupAdapter
		// requeries that same cursor, positions stay aligned with the list.
		chat_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int positions, long id) {
				cursor.moveToPosition(positions);
				final String body = cursor.getString(cursor.getColumnIndex("body"));
				// Any earlier popup is closed before a new one is built, so at most one is
				// showing.
				dismissPopup();
				popupWindow = null;
				View promptView = getLayoutInflater().inflate(R.layout.pop_copy, null);
				final TextView copy_tv = (TextView) promptView.findViewById(R.id.copy);
				copy_tv.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Copying happens on ACTION_DOWN and the popup closes on ACTION_UP.
						// Returning true keeps the gesture's later events coming to this listener.
						switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								CopyAndPastyUtil.copy(body, ChatActivity.this.activity);
								CopyAndPastyUtil.showCopySuccess(ChatActivity.this.activity);
								break;
							case MotionEvent.ACTION_UP:
								dismissPopup();
								break;
						}
						return true;
					}
				});
				popupWindow = new PopupWindow(promptView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

				TextView body_tv = (TextView) view.findViewById(R.id.body);
				int[] location = new int[2];
				body_tv.getLocationInWindow(location);// 获取消息在列表里的位置

				// The popup is placed at the body's window position, shifted up by 155 dp
				// converted to pixels, with no horizontal shift.
				int xoffset = PxToDp.dpToPx(ChatActivity.this.activity, 0f);
				int yoffset = PxToDp.dpToPx(ChatActivity.this.activity, 155f);/* 偏移量 */

				popupWindow.showAtLocation(chat_list, Gravity.LEFT | Gravity.TOP, location[0] + xoffset, location[1] - yoffset);

				// 透明度动画
				AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
				alphaAnimation.setDuration(400);

				// 缩放动画
				ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f);
				// The scale pivots at the left edge and vertical centre, so the popup grows from
				// 50% to full size over 400 ms while fading in. AnimationSet(false) lets each
				// animation keep its own interpolator.
				scaleAnimation.setDuration(400);

				// 动画集合
				AnimationSet animationSet = new AnimationSet(false);
				animationSet.addAnimation(alphaAnimation);
				animationSet.addAnimation(scaleAnimation);
				promptView.startAnimation(animationSet);

				return true;
			}
		});

		setScrollListener();

		// The first adapter setup jumps to the newest message only when no provider change has
		// cleared autoScroll.
		if (cursorAdapter.getCursor().getCount() > 0 && autoScroll) {
			scrollToBottom();
		}
	}

	/**
	 * 给列表设置滚动监听
	 */
	private void setScrollListener() {
		chat_list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any scroll state change closes the copy popup, which is placed in window
				// coordinates and would no longer sit on its row.
				dismissPopup();
				switch (scrollState) {
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
						// 已经滑动到底
						if (view.getLastVisiblePosition() == view.getCount() - 1) {
							// When the list comes to rest with its last row visible,
							// scrollToBottom snaps it fully to the end.
							scrollToBottom();
						} else if (view.getLastVisiblePosition() < view.getCount() - 6) {
						}
						break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	private TextWatcher inputWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			// Empty or whitespace-only text shows send_pre, and anything else shows send_sure.
			if (TextUtils.isEmpty(importBox.getText().toString().trim())) {// 根据输入内容切换发送按钮图标
				sendMessage.setImageResource(R.drawable.send_pre);
			} else {
				sendMessage.setImageResource(R.drawable.send_sure);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Every edit saves the trimmed draft for this peer, which onResume puts back into
			// importBox. For toId "42" and myUid "7" the key is "42no_send_body7". The no_send_id
			// key stores toId alongside it.
			String body = importBox.getText().toString().trim();
			AppContext.putString(toId + "no_send_body" + myUid, body);
			AppContext.putString(toId + "no_send_id" + myUid, toId);
		}
	};

}
