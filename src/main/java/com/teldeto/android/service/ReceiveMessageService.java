/*
 * Polls the server every ten seconds for new chat messages while the user is logged in, and stores
 * them through the contact and SMS content providers. Each poll sends the per-user maxId kept in
 * AppContext. An OK response advances that maxId from the last result and is processed on a worker
 * thread by handleMessages. handleMessages folds the batch into one conversation entry per user
 * pair, bumps per-pair unread counters, and upserts each entry as a contact; saving a contact
 * broadcasts a refresh and may post a chat notification. It then upserts every message. onDestroy
 * ends the polling loop and unregisters the logout receiver.
 */
package com.teldeto.android.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.bean.ReceiveMessagBean;
import com.teldeto.android.bean.ReceiveMessagBean.ResultEntity;
import com.teldeto.android.provider.ContactProvider;
import com.teldeto.android.provider.SmsProvider;
import com.teldeto.android.ui.ChatActivity;
import com.teldeto.android.util.DateTimeUtil;
import com.teldeto.android.util.SendBroadcastUtils;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.ThreadUtils;

import org.apache.http.Header;
import org.json.JSONObject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 接收信息服务
 */

public class ReceiveMessageService extends Service {

	/**
	 * Holds the last OK batch; the logout receiver clears it.
	 */
	List<ReceiveMessagBean.ResultEntity> resultList; // 接收到的信息列表
	private LogOutScussReceiver logOutReceiver;
	/**
	 * Serves as both notification id and PendingIntent request code; incremented once per chat
	 * notification.
	 */
	private int notificationCount = 0;
	/**
	 * Rebuilt on every saveMessageToDb call from the from_id column of all stored messages.
	 */
	private HashSet<Integer> userIds; // 放id
	private SharedPreferences blackNumPreferences;
	private NotificationManager notificationManager;
	/**
	 * volatile so the false written by onDestroy on the main thread is seen by the polling thread.
	 */
	private volatile boolean polling = true; // 轮询是否继续
	AppContext appContext;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		blackNumPreferences = getSharedPreferences("black_num", MODE_PRIVATE);
		appContext = AppContext.getInstance();
		registerLogOutReceiver();
		startPolling();
	}

	// 轮询的方法
	public void startPolling() {

		ThreadUtils.execute(new Runnable() {
			@Override
			public void run() {
				// The interval is fixed at ten seconds and the loop sleeps even when logged out.
				// After polling turns false, the loop exits once the current sleep ends.
				while (polling) {
					try {
						if (isLoggedIn()) {
							// showChatNotification writes through this field; it is reached only
							// from a poll response, so it runs after this assignment.
							maxIdPreferences = getSharedPreferences("maxId", 0);
							// Keyed by the user's uid as a string; the default 0 is sent when no
							// maxId is stored yet.
							int maxId = AppContext.getInt("" + appContext.getUserInfo().uid, 0);//获得的最大id
							GN100Api.fetchMessages("" + AppContext.getInstance().getUserId(), maxId, responseHandler);
						}
						Thread.sleep(10 * 1000);
					} catch (InterruptedException e) {
						// An interrupt is only logged; the loop continues while polling is true.
						e.printStackTrace();
					}
				}
			}
		});

	}

	private List<ReceiveMessagBean.ResultEntity> entityList; // 按时间倒序的集合

	final boolean isLoggedIn() {
		return AppContext.getInstance().isLogin();
	}

	/**
	 * 请求数据的监听事件
	 */
	final JsonHttpResponseHandler responseHandler = new JsonHttpResponseHandler("UTF-8") {
		@Override
		public void onSuccess(final int statusCode, final Header[] headers, final JSONObject responseObject) {
			// Runs on the library's callback thread; Gson parsing and provider writes are moved to
			// a ThreadUtils worker below.
			TLog.i("ReceiveMessageService", responseObject.toString());
			AppContext.putInt("request_time", 5 * 1000);
			ThreadUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						Gson gson = new Gson();
						ReceiveMessagBean messagBean = gson.fromJson(responseObject.toString(), ReceiveMessagBean.class);
						if (messagBean.OK()) {
							resultList = messagBean.getResult();
							// 存储最后一条的 maxId
							int maxId = resultList.get(resultList.size() - 1).getMaxId();
							AppContext.putInt("" + appContext.getUserInfo().uid, maxId);
							AppContext.putInt("request_time", 2 * 1000);
							handleMessages(messagBean);
						}
					} catch (Exception e) {
						e.printStackTrace();
						// Hands the string form to the library's String overload of onFailure;
						// only the JSONObject overload is overridden here.
						onFailure(statusCode, headers, responseObject.toString(), e);
					}
				}
			});
		}

		@Override
		public void onFailure(final int statusCode, final Header[] headers, final Throwable throwable, final JSONObject responseObject) {
			ThreadUtils.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					TLog.i("ReceiveMessageFailed", "获取数据失败");
				}
			});
		}
	};

	private SharedPreferences maxIdPreferences;

	/**
	 * Linear scan of the conversation list; returns -1 when no entry has this id.
	 */
	private int indexOfEntity(String id) {
		for (int i = 0; i < entityList.size(); i++) {
			if (id.equals(entityList.get(i).getId()))
				return i;
		}
		return -1;
	}

	/**
	 * Both branches build the id as the other party's id followed by the counterpart's, and put
	 * the other party in the userFrom fields. Example: with own id 7 and partner 12, messages in
	 * either direction map to "127". The first message seen for a pair wins; later ones return
	 * null and add nothing.
	 */
	private ResultEntity addConversationEntry(ResultEntity info) {

		ResultEntity conv = null;
		if (info.getUserFromId() == appContext.getUserId()) {
			String conversationid = info.getUserToId() + "" + info.getUserFromId();
			int index = indexOfEntity(conversationid);
			if (index < 0) {
				conv = new ResultEntity();

				conv.setId(conversationid);
				conv.setUserFromId(info.getUserToId());// 最新消息对应的联系人
				conv.setUserFromImage(info.getUserToImage());
				conv.setUserFromName(info.getUserToName());
				conv.setUserToId(info.getUserFromId());

				conv.setContent(info.getContent());
				conv.setInsertTime(info.getInsertTime());
				entityList.add(conv);
			}

		} else {
			String conversationid = info.getUserFromId() + "" + info.getUserToId();
			int match = indexOfEntity(conversationid);
			if (match < 0) {
				// 联系人
				conv = new ResultEntity();

				conv.setId(conversationid);
				conv.setUserFromId(info.getUserFromId());
				conv.setUserFromImage(info.getUserFromImage());
				conv.setUserFromName(info.getUserFromName());
				conv.setUserToId(info.getUserToId());

				conv.setContent(info.getContent());
				conv.setInsertTime(info.getInsertTime());

				entityList.add(conv);
			}
		}
		return conv;
	}

	private void handleMessages(ReceiveMessagBean messageBean) {
		// The local below shadows this field: this.entityList collects the conversation entries,
		// while the local holds the raw batch.
		entityList = new ArrayList<>();
		List<ReceiveMessagBean.ResultEntity> entityList = messageBean.getResult();
		// Walks the batch from its last element to its first, so the entry kept for each pair
		// comes from the later positions.
		for (int i = entityList.size() - 1; i >= 0; i--) {
			ResultEntity info = entityList.get(i);
			addConversationEntry(info);

			// Counters are keyed fromId + "new_message_count" + toId and change only while the
			// to_chat flag is true. Example: a stored 4 becomes 5. The 99 ceiling is tested
			// against the stored value, not against num.
			int num = AppContext.getInt(info.getUserFromId() + "new_message_count" + info.getUserToId(), 0);
			if (AppContext.getBoolean("to_chat",false)) {
				if (num == 0) {
					AppContext.putInt(info.getUserFromId() + "new_message_count" + info.getUserToId(), 1);
				} else {
					++num;
					if (AppContext.getInt(info.getUserFromId() + "new_message_count" + info.getUserToId(), 0) <= 99) {
						AppContext.putInt(info.getUserFromId() + "new_message_count" + info.getUserToId(), num);
					} else {
						AppContext.putInt(info.getUserFromId() + "new_message_count" + info.getUserToId(), 99);
					}
				}
			}

		}

		// Contacts are written after all counters are updated, so each contact's num reflects this
		// batch.
		for (int i = 0; i < this.entityList.size(); i++) {
			ResultEntity entity = this.entityList.get(i);
			saveContact(entity);
		}

		// Every raw message is saved in batch order, including those folded into an existing
		// conversation.
		for (int j = 0; j < entityList.size(); j++) {
			ResultEntity entity = entityList.get(j);
			saveMessageToDb(entity);
		}
	}


	/**
	 * 存储信息到本地数据库中去
	 */
	private void saveMessageToDb(ReceiveMessagBean.ResultEntity messagBean) {
		ContentValues cv = new ContentValues();
		try {
			// If parsing fails, the time column is left out but the row is still written.
			cv.put("time", DateTimeUtil.parse(messagBean.getInsertTime(), "yyyy-MM-dd HH:mm:ss"));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// 分类，存入对应 from 还是 after 用于保存那个人发的信息
		if (messagBean.getUserFromId() == appContext.getUserInfo().uid) {
			// 自己发送的信息
			cv.put("to_Id", messagBean.getUserToId());
			cv.put("from_id", messagBean.getUserFromId());
		} else {
			// 接收的信息
			cv.put("to_Id", messagBean.getUserToId());
			cv.put("from_id", messagBean.getUserFromId());
		}
		cv.put("body", messagBean.getContent());
		cv.put("maxId", messagBean.getMaxId());
		cv.put("status", messagBean.getStatus());
		cv.put("to_name", messagBean.getUserFromName());
		cv.put("from_nick", messagBean.getUserFromName());
		cv.put("from_avatar", messagBean.getUserFromImage());

		// Scans the whole message table on every call to rebuild userIds and a local set of times.
		Cursor cursor = getBaseContext().getContentResolver().query(SmsProvider.CONTENT_URI, null, null, null, null);
		Set<Long> set = new HashSet<Long>();
		userIds = new HashSet<>();
		while (cursor.moveToNext()) {
			long time = cursor.getLong(cursor.getColumnIndex("time"));
			int userId = cursor.getInt(cursor.getColumnIndex("from_id"));
			userIds.add(userId);
			set.add(time);
		}
		cursor.close();
		// Upsert keyed on maxId: a message fetched again updates its row instead of adding a
		// duplicate.
		int ret = getContentResolver().update(SmsProvider.CONTENT_URI, cv, "maxId=?", new String[]{"" + messagBean.getMaxId()});
		if (ret < 1) {
			getContentResolver().insert(SmsProvider.CONTENT_URI, cv);
		}
	}

	/**
	 * 存储最新的联系人信息,同时发送广播信息
	 */
	private void saveContact(ReceiveMessagBean.ResultEntity messagBean) {
		ContentValues cv2 = new ContentValues();
		long time = 0;
		try {
			// time stays 0 on a parse failure, and new_time is then 0 as well.
			time = DateTimeUtil.parse(messagBean.getInsertTime(), "yyyy-MM-dd HH:mm:ss");
			cv2.put("time", time);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		cv2.put("id", messagBean.getId());
		cv2.put("num", AppContext.getInt(messagBean.getUserFromId() + "new_message_count" + messagBean.getUserToId(), 0));
		// The ids are swapped relative to the entry, whose userFrom fields hold the other party.
		cv2.put("userFromId", messagBean.getUserToId());
		cv2.put("userToId", messagBean.getUserFromId());
		cv2.put("userFromName", messagBean.getUserFromName());
		cv2.put("userFromImage", messagBean.getUserFromImage());
		cv2.put("new_time", time);
		cv2.put("content", messagBean.getContent());
		// Upsert keyed on the conversation id built in addConversationEntry.
		int ret2 = getContentResolver().update(ContactProvider.CONTACT_URI, cv2, "id=?", new String[]{messagBean.getId()});
		if (ret2 < 1) {
			getContentResolver().insert(ContactProvider.CONTACT_URI, cv2);
		}
		// 表示消息来了
		AppContext.putString("haveMessage", "yes");
		// 发送消息接收广播
		SendBroadcastUtils.send(this, "com.gn100.action.refresh_news_remain");
		// 判断是否弹窗
		if (AppContext.getBoolean("notify_news_key", true)) {
			int numChat = AppContext.getInt(messagBean.getUserFromId() + "new_message_count", 0);
			// A notification is posted only when news notifications are enabled (default on), the
			// user is logged in, and app_run is false.
			if (isLoggedIn() && !AppContext.getBoolean("app_run", true)) {
				showChatNotification(messagBean.getUserFromName(), messagBean.getContent(), "" + messagBean.getUserFromId(), "" + numChat, messagBean.getUserFromImage());
			}
		}
	}

	private void showChatNotification(String toName, String body, String toId, String newMessage, String fromAvatar) {
		// 发送通知
		NotificationCompat.Builder builder2 = new NotificationCompat.Builder(getBaseContext());
		builder2.setContentTitle("新消息通知");
		builder2.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
		builder2.setSmallIcon(R.mipmap.ic_launcher);
		builder2.setPriority(Notification.PRIORITY_HIGH);
		Intent intent2 = new Intent(getBaseContext(), ChatActivity.class);
		intent2.putExtra("to_name", toName);
		intent2.putExtra("to_id", toId);
		intent2.putExtra("from_avatar", fromAvatar);
		// Records the chat partner id under to_id_key in the maxId preferences.
		maxIdPreferences.edit().putString("to_id_key", toId).commit();

		// A fresh request code per notification keeps each PendingIntent distinct, so each one
		// opens its own chat's extras.
		PendingIntent pendingIntent2 = PendingIntent.getActivities(getBaseContext(), ++notificationCount, new Intent[]{intent2}, PendingIntent.FLAG_UPDATE_CURRENT);
		builder2.setContentIntent(pendingIntent2);

		builder2.setDefaults(Notification.DEFAULT_LIGHTS);
		builder2.setContentText(toName + ": " + body);
		builder2.setNumber(Integer.parseInt(newMessage));

		// setDefaults replaces the earlier DEFAULT_LIGHTS. Sound is added only for the first
		// notification of this service's lifetime.
		if (AppContext.getBoolean("sound_key", true) && notificationCount == 1) {
			// 通知的默认响铃
			builder2.setDefaults(Notification.DEFAULT_SOUND);
		}
		Notification notification = builder2.build();
		builder2.setDefaults(Notification.DEFAULT_VIBRATE);

		if (AppContext.getBoolean("vibrate_key", true) && notificationCount == 1) {
			// 通知的默认震动
			builder2.setDefaults(Notification.DEFAULT_VIBRATE);
		}

		// The assignment replaces whatever flags build() set; only-alert-once and auto-cancel are
		// then added.
		notification.flags = Notification.FLAG_SHOW_LIGHTS;
		notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		AppContext.putBoolean("isNotificationToChat", true);
		notificationManager = (NotificationManager) getBaseContext().getSystemService(NOTIFICATION_SERVICE);
		notificationManager.notify(notificationCount, notification);
		// Posting under a new id and cancelling the previous one leaves only the latest chat
		// notification showing.
		if (notificationCount > 1) {
			notificationManager.cancel(notificationCount-1);
		}
	}


	/**
	 * 注册用户退出的广播
	 */
	private void registerLogOutReceiver() {
		logOutReceiver = new LogOutScussReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.gn100.action.LOGOUT");
		// Registered dynamically; onDestroy unregisters it.
		registerReceiver(logOutReceiver, filter);
	}

	/**
	 * 退出成功后接收广播
	 */
	public class LogOutScussReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (resultList != null) {
				// Only the cached list is cleared; polling continues, and isLoggedIn gates further
				// fetches.
				resultList.clear();
			}
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		polling = false;
		unregisterReceiver(logOutReceiver);
	}
}
