/*
 * Lists one row per chat partner from ContactProvider, with name, avatar, last message, time and
 * an unread badge. After a login check, initData registers a content observer, loads the list, and
 * starts an auto refresh whose listener asks ReceiveMessageManger to fetch messages. Any change
 * under CONTACT_URI, whether from that fetch or from marking a row read, fires the observer on the
 * main thread, and the observer requeries. Tapping a row clears its unread state and opens
 * ChatActivity for that partner.
 */
package com.teldeto.android.ui;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.ReceiveMessageManger;
import com.teldeto.android.UserManager;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.provider.ContactProvider;
import com.teldeto.android.provider.ContactProvider.MessageList;
import com.teldeto.android.util.DateTimeUtil;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.EmptyLayout;

/**
 * 消息列表：每个会话一行，数据在 ContactProvider 里；
 * 下拉时由 ReceiveMessageManger 取新消息写入数据库，数据库一变列表就重读。
 */
public class MessageListActivity extends BaseFragmentActivity {
    @BindView(R.id.go_back)
    ViewGroup goBack;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;

    private ReceiveMessageManger mReceiveMessageManger;
    private MessageAdapter mAdapter;

    /**
     * The handler uses the main looper, so loadConversations, which updates views, runs on the UI
     * thread.
     */
    private final ContentObserver mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            loadConversations();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    public void initView() {
        super.initView();
        goBack.setOnClickListener(this);
        mAdapter = new MessageAdapter(this);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener((parent, view, position, id) -> openChat((Cursor) mAdapter.getItem(position)));
        refresh.setOnRefreshListener(layout -> mReceiveMessageManger.getConnMessage(refresh));
    }

    @Override
    public void initData() {
        super.initData();
        // Without a login the screen opens the login page and closes before any data is loaded.
        if (!UserManager.getInstance().isLogin()) {
            UIHelper.showLoginActivity(this);
            finish();
            return;
        }
        mReceiveMessageManger = new ReceiveMessageManger(this);
        // notifyForDescendants is true, so changes to item URIs under CONTACT_URI also trigger a
        // reload.
        getContentResolver().registerContentObserver(ContactProvider.CONTACT_URI, true, mObserver);
        loadConversations();
        // The local list shows first; autoRefresh then starts the refresh listener, which fetches
        // from the server.
        refresh.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        getContentResolver().unregisterContentObserver(mObserver);
        if (mAdapter != null) {
            // Passing null to changeCursor closes the current cursor.
            mAdapter.changeCursor(null);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.go_back) {
            finish();
        }
    }

    /** 重读全部会话，按 new_time 倒序 */
    private void loadConversations() {
        // Returns early when views are not bound, because observer callbacks can arrive at any
        // time.
        if (emptyLayout == null) return;
        // 每条消息存一行：每个会话只取最新的那一行
        Cursor cursor = getContentResolver().query(ContactProvider.CONTACT_URI, null, "_id = (SELECT n._id FROM new_message n"
                + " WHERE n.id = new_message.id ORDER BY n.new_time DESC, CAST(n.maxid AS INTEGER) DESC LIMIT 1)", null, null);
        // changeCursor closes the previous cursor, so each reload releases the last one.
        mAdapter.changeCursor(cursor);
        // A null cursor is shown the same as an empty one.
        if (cursor == null || cursor.getCount() == 0) {
            emptyLayout.setNoDataContent("暂无消息");
            emptyLayout.setErrorType(EmptyLayout.NODATA);
        } else {
            emptyLayout.dismiss();
        }
    }

    /**
     * 入库时 userToId 存的是对方 id，userFromName/userFromImage 是对方的名字和头像。
     * 打开会话前把这一行标为已读。
     */
    private void openChat(Cursor c) {
        String toId = c.getString(c.getColumnIndexOrThrow(MessageList.TO_ID));
        String rowId = c.getString(c.getColumnIndexOrThrow(MessageList.ID));
        // Resets the per-partner unread counter in AppContext. The key joins the partner id, a
        // fixed label and the login uid.
        AppContext.set(toId + "new_message_count" + UserManager.getInstance().getLoginUid(), 0);
        ContentValues values = new ContentValues();
        values.put(MessageList.NUM, 0);
        values.put(MessageList.STATUS, 1);
        // Sets the badge count to 0 and status to 1 on this row, matched by its id. The change
        // fires the observer, which reloads the list.
        getContentResolver().update(ContactProvider.CONTACT_URI, values, MessageList.ID + "=?", new String[]{rowId});

        Intent intent = new Intent(this, ChatActivity.class);
        // ChatActivity receives the partner's id, name and avatar under these extra keys.
        intent.putExtra("to_id", toId);
        intent.putExtra("to_name", c.getString(c.getColumnIndexOrThrow(MessageList.USERFROMNAME)));
        intent.putExtra("from_avatar", c.getString(c.getColumnIndexOrThrow(MessageList.USERFROMIMAGE)));
        startActivity(intent);
    }

    private static class MessageAdapter extends CursorAdapter {
        MessageAdapter(Context context) {
            // Starts with no cursor; loadConversations supplies one.
            super(context, null, 0);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.list_item_message, parent, false);
        }

        @Override
        public void bindView(View view, Context context, Cursor c) {
            GN100Image.updateCycleAvatarImageView(c.getString(c.getColumnIndexOrThrow(MessageList.USERFROMIMAGE)),
                    (ImageView) view.findViewById(R.id.iv_avatar));
            ((TextView) view.findViewById(R.id.tv_name)).setText(c.getString(c.getColumnIndexOrThrow(MessageList.USERFROMNAME)));
            ((TextView) view.findViewById(R.id.tv_content)).setText(c.getString(c.getColumnIndexOrThrow(MessageList.CONTENT)));
            long time = c.getLong(c.getColumnIndexOrThrow(MessageList.New_Time));
            ((TextView) view.findViewById(R.id.tv_time)).setText(time == 0 ? ""
                    : DateTimeUtil.getDateStringByPattern(time, DateTimeUtil.getTimePattern(time)));
            int num = c.getInt(c.getColumnIndexOrThrow(MessageList.NUM));
            TextView tvNum = view.findViewById(R.id.tv_num);
            // The badge is hidden at 0 or less, and counts above 99 show as 99+, so 150 shows 99+.
            tvNum.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
            tvNum.setText(num > 99 ? "99+" : String.valueOf(num));
        }
    }
}
