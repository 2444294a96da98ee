/*
 * Fetches the logged-in user's new messages from the server, starting after the last saved maxId,
 * and turns them into one stored conversation row per peer pair. getConnMessage sends the request
 * with mHandler. On success, parsing moves to a pool thread: it sorts the list, saves the highest
 * maxId and calls saveReceiveMessage. saveReceiveMessage rebuilds the shared mReceiveMessagBean
 * list through updateReceiveMessagBean, updates per-pair unread counters in AppContext and writes
 * each entry through the content resolver. Any exception while parsing is sent to onFailure, which
 * marks the pull-to-refresh as failed.
 */
package com.teldeto.android;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.bean.ReceiveMessagBean;
import com.teldeto.android.provider.ContactProvider;
import com.teldeto.android.ui.MessageListActivity;
import com.teldeto.android.util.DateTimeUtil;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.TLog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;

public class ReceiveMessageManger {
    private final String TAG = ReceiveMessageManger.class.getCanonicalName();
    public static final int MSG_TYPE = 10003;
    /**
     * Static, yet each construction makes a new fixed pool of ten threads and stores it here.
     */
    private static ExecutorService executorService;
    private static volatile ReceiveMessageManger instance;
    private MessageListActivity mMessageListActivity;
    private SmartRefreshLayout refresh;
    private List<ReceiveMessagBean.ResultEntity> mReceiveMessagBean;
    /**
     * Holds the AppContext key of the per-user first-load flag, not the flag itself;
     * saveReceiveMessage reads the flag with a default of true.
     */
    private String isFristLoad;



    public ReceiveMessageManger(MessageListActivity context) {
        this.mMessageListActivity = context;
        isFristLoad = "is_frist_load" + UserManager.getInstance().getLoginUid();
        executorService = Executors.newFixedThreadPool(10);
    }

    public void getConnMessage(SmartRefreshLayout refresh) {
        this.refresh=refresh;
        // The key is the user's uid followed by "$$"; with no saved value, 0 is sent as the maxId.
        int maxID = AppContext.get(UserManager.getInstance().getLoginUser().uid + "$$", 0);//取出历史
        TLog.log(TAG, "maxID = " + maxID);
        GN100Api.receiveMessage(UserManager.getInstance().getLoginUid() + "", maxID, mHandler);
    }




    private final TextHttpCallback mHandler = new TextHttpCallback() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            TLog.log(TAG, "获取数据失败");

            if (refresh != null) {
                refresh.finishRefresh(false);//传入false表示刷新失败
            }
        }

        @Override
        public void onSuccess(final int statusCode, final Header[] headers, final String responseString) {

            if (refresh != null) {
                refresh.finishRefresh(true);//传入true表示刷新成功
            }

            TLog.log(TAG, "消息列表 + " + responseString);
            // Parsing and the database writes run on a pool thread, so the refresh is already
            // marked successful before parsing starts.
            executorService.execute(() -> {
                updateSystemList(responseString, statusCode, headers);
            });

        }


        // Synchronized on the callback object, so two responses are processed one after the other;
        // saveReceiveMessage replaces the shared mReceiveMessagBean on each call.
        private synchronized void updateSystemList(String responseString, int statusCode, Header[] headers) {
            try {
                ReceiveMessagBean json = new Gson().fromJson(responseString, ReceiveMessagBean.class);
                // A null json (for example, from an empty response) or an empty result list throws
                // here or below. The catch then passes the error to onFailure.
                if (json.OK()) {
                    List<ReceiveMessagBean.ResultEntity> listResultEntity = json.getResult();

                    // Sorting ascending puts the largest maxId last: maxIds 7, 3, 9 become 3, 7,
                    // 9, and 9 is saved as the next starting point.
                    sortByMaxId(listResultEntity);

                    int maxID = listResultEntity.get(listResultEntity.size() - 1).getMaxId();
                    AppContext.set(UserManager.getInstance().getLoginUser().uid + "$$", maxID);//保存最新的maxID
                    TLog.log(TAG, "maxID_onSuccess = " + maxID);

                    saveReceiveMessage(json);

                } else {
                    if (mMessageListActivity != null) {
                        DialogUtil.hideWaitDialog();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(statusCode, headers, responseString, e);
            }
        }

    };

    /**
     * Linear search for the index of the first entry whose id matches, or -1 when there is none.
     */
    private int hasDataId(String id) {
        for (int i = 0; i < mReceiveMessagBean.size(); i++) {
            if (id.equals(mReceiveMessagBean.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns true if an entry with this id and type MSG_TYPE already exists.
     */
    private boolean hasSystemDataId(String id) {
        for (ReceiveMessagBean.ResultEntity entity : mReceiveMessagBean) {
            if (id.equals(entity.getId()) && entity.getType() == MSG_TYPE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both directions of a conversation get the same id, the peer's uid followed by the user's
     * uid. With the user as 5 and the peer as 8, a sent message builds "8"+"5" and a received one
     * builds "8"+"5", both "85".
     */
    private void updateReceiveMessagBean(ReceiveMessagBean.ResultEntity result) {
        if (result.getUserFromId() == UserManager.getInstance().getLoginUid()) {
            String id = result.getUserToId() + "" + result.getUserFromId();
            int i = hasDataId(id);
            // For the user's own messages, an entry is added when the id is new, or the type is
            // MSG_TYPE and no MSG_TYPE entry with this id exists yet. Otherwise the message is dropped.
            if (i < 0 || (result.getType() == MSG_TYPE && !hasSystemDataId(id))) {//表示没有这池数据
                ReceiveMessagBean.ResultEntity newResult = new ReceiveMessagBean.ResultEntity();
                newResult.setId(id);
                newResult.setType(result.getType());
                newResult.setMaxId(result.getMaxId());

                // The sender and receiver are swapped, so the stored entry's "from" fields
                // describe the peer and its userToId is the user.
                newResult.setUserFromId(result.getUserToId());
                newResult.setUserFromImage(result.getUserToImage());
                newResult.setUserFromName(result.getUserToName());

                newResult.setUserToId(result.getUserFromId());

                newResult.setContent(result.getContent());
                newResult.setInsertTime(result.getInsertTime());

                mReceiveMessagBean.add(newResult);//添加新的
            }
        } else {
            String id = result.getUserFromId() + "" + result.getUserToId();
            int i = hasDataId(id);
            // Messages from others are added whenever their type is not MSG_TYPE, even if the id
            // is already present. A MSG_TYPE message is added only if its id is absent.
            if (i < 0 || result.getType() != MSG_TYPE) {//表示没有这池数据
                ReceiveMessagBean.ResultEntity newResult = new ReceiveMessagBean.ResultEntity();
                newResult.setId(id);
                newResult.setType(result.getType());
                newResult.setMaxId(result.getMaxId());

                newResult.setUserFromId(result.getUserFromId());
                newResult.setUserFromImage(result.getUserFromImage());
                newResult.setUserFromName(result.getUserFromName());

                newResult.setUserToId(result.getUserToId());

                newResult.setContent(result.getContent());
                newResult.setInsertTime(result.getInsertTime());

                mReceiveMessagBean.add(newResult);//添加新的
            }
        }
    }


    private void saveReceiveMessage(ReceiveMessagBean mResult) {

        mReceiveMessagBean = new ArrayList<>();
        List<ReceiveMessagBean.ResultEntity> result = mResult.getResult();

        // Read once before the loop, so every message in this batch follows the same branch, and
        // update ends up the same on each pass; with an empty list it stays false.
        boolean isFristLoad = AppContext.get(this.isFristLoad, true);
        TLog.log(TAG, "isFristLoad =" + isFristLoad);
        boolean update = false;

        // Walks the list from its end. If the list is in ascending maxId order, the newest message
        // of a pair is seen first and becomes the kept entry.
        for (int i = result.size() - 1; i >= 0; i--) {
            final ReceiveMessagBean.ResultEntity data = result.get(i);

            updateReceiveMessagBean(data);

            // Counter key: the raw message's sender uid + "new_message_count" + receiver uid,
            // defaulting to 0.
            int num = AppContext.get(data.getUserFromId() + "new_message_count" + data.getUserToId(), 0);
            if (!isFristLoad) {//数量
                if (num == 0) {
                    AppContext.set(data.getUserFromId() + "new_message_count" + data.getUserToId(), 1);
                } else {
                    // Adds one for each message. The 99 check is made against the previously
                    // stored value, not against the incremented one.
                    num = num + 1;
                    if (AppContext.get(data.getUserFromId() + "new_message_count" + data.getUserToId(), 0) <= 99) {
                        AppContext.set(data.getUserFromId() + "new_message_count" + data.getUserToId(), num);
                    } else {
                        AppContext.set(data.getUserFromId() + "new_message_count" + data.getUserToId(), 99);
                    }
                }
                update = false;
            } else {
                // On first load, the flag is cleared and the pair's counter is reset to 0, so
                // history already on the server is not counted as unread.
                AppContext.set(this.isFristLoad, false);
                AppContext.set(data.getUserFromId() + "new_message_count" + data.getUserToId(), 0);//数据库状态默认清零操作
                update = true;

            }

        }

        for (int i = 0; i < mReceiveMessagBean.size(); i++) {
            final ReceiveMessagBean.ResultEntity data = mReceiveMessagBean.get(i);

            // The status is 1 for entries saved during the first load and 0 otherwise, which
            // matches the read and unread values noted at the status column.
            saveOrUpdateMessageList(data, update == true ? 1 : 0);

        }

    }


    private void saveOrUpdateMessageList(final ReceiveMessagBean.ResultEntity data, int systemMsgReadStatus) {
        ContentValues values = new ContentValues();
        long currentTimeLong = 0;
        try {
            // If insertTime does not parse, "time" is left out while "new_time" is stored as 0.
            currentTimeLong = DateTimeUtil.stringToLong(data.getInsertTime(),
                    "yyyy-MM-dd HH:mm:ss");
            values.put("time", currentTimeLong);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        values.put("id", data.getId());
        values.put("type",
                data.getType());
        values.put("status",
                systemMsgReadStatus);//0未读 //1已读

        values.put("maxid", data.getMaxId());
        // Read with the entry's from and to ids, which for the user's own messages are already
        // swapped so that the peer comes first.
        values.put("num", AppContext.get(data.getUserFromId() + "new_message_count" + data.getUserToId(), 0));

        // The columns swap the entry's ids again, while userFromName and userFromImage keep the
        // entry's peer values.
        values.put("userFromId",
                data.getUserToId());
        values.put("userToId",
                data.getUserFromId());


        values.put("userFromName", data.getUserFromName());
        values.put("userFromImage", data.getUserFromImage());

        values.put("new_time", currentTimeLong);
        values.put("content", data.getContent());

        ContentResolver resolver = null;
        // MSG_TYPE rows are matched on id and type, and other rows on maxid. When the update
        // changes no row, the values are inserted instead. Both paths need a non-null
        // mMessageListActivity.
        if (data.getType() == MSG_TYPE) {//是系统消息
            resolver = mMessageListActivity.getContentResolver();
            int updateCount = resolver.update(
                    ContactProvider.CONTACT_URI,//id
                    values,
                    "id=? and type=?",
                    new String[]{data.getId(), String.valueOf(MSG_TYPE)});
            if (updateCount < 1) {
                // 没更新到数据插入数据
                resolver.insert(ContactProvider.CONTACT_URI, values);
            }
        } else {
            resolver = mMessageListActivity.getContentResolver();
            int updateCount = resolver.update(
                    ContactProvider.CONTACT_URI,//maxid
                    values,
                    "maxid=? ",
                    new String[]{"" + data.getMaxId()});
            if (updateCount < 1) {
                // 没更新到数据插入数据
                resolver.insert(ContactProvider.CONTACT_URI, values);
            }
        }

    }


    private void sortByMaxId(List<ReceiveMessagBean.ResultEntity> listResultEntity) {
        // Ascending by maxId. If a getter throws, the comparator returns -1 for that pair.
        Collections.sort(listResultEntity, (entity, entity1) -> {
            try {
                int maxId = entity.getMaxId();
                int maxId1 = entity1.getMaxId();
                if (maxId > maxId1) {
                    return 1;
                } else if (maxId == maxId1) {
                    return 0;
                } else {
                    return -1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return -1;
        });
    }






}
