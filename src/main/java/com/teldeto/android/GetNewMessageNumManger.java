package com.teldeto.android;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.bean.NewMessageListEnty;
import com.teldeto.android.bean.Result;
import com.teldeto.android.observable.HaveNewMssageObservable;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.UIHelper;

import org.apache.http.Header;

import java.util.List;

/**
 * 未读消息数：从服务器取最新消息列表，累加每个会话的未读数，通知 HaveNewMssageObservable，
 * 并负责消息红点的显示和点击进入消息列表。
 */
public class GetNewMessageNumManger {
    private static final String TAG = GetNewMessageNumManger.class.getSimpleName();
    private static volatile GetNewMessageNumManger instance;
    /** 未读消息数，未取到时为 "0" */
    public String newMsgNum = "0";

    private GetNewMessageNumManger() {
    }

    public static GetNewMessageNumManger getInstance(Context context) {
        if (instance == null) {
            synchronized (GetNewMessageNumManger.class) {
                if (instance == null) {
                    instance = new GetNewMessageNumManger();
                }
            }
        }
        return instance;
    }

    /** 未登录时不请求 */
    public void getConnMessage() {
        if (!UserManager.getInstance().isLogin()) {
            return;
        }
        GN100Api.getNewMsgNum(new TextHttpCallback() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                MessageListResult json = new Gson().fromJson(responseString, MessageListResult.class);
                if (json == null || !json.OK()) {
                    return;
                }
                int num = 0;
                if (json.result != null) {
                    for (NewMessageListEnty entry : json.result) {
                        num += entry.num;
                    }
                }
                newMsgNum = String.valueOf(num);
                TLog.log(TAG, "newMsgNum = " + newMsgNum);
                HaveNewMssageObservable.getInstance().notifyObservers(newMsgNum);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                TLog.log(TAG, "获取未读消息数失败");
            }
        });
    }

    /** 显示或隐藏红点，有数字控件时显示数量 */
    public void onHaveMsg(View bg, TextView tvNum) {
        int num = StringUtil.toInt(newMsgNum);
        bg.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        if (tvNum != null) {
            tvNum.setText(num > 99 ? "99+" : String.valueOf(num));
        }
    }

    /** 点击消息入口：清零、隐藏红点，打开消息列表 */
    public void onClickNum(View bg) {
        newMsgNum = "0";
        bg.setVisibility(View.GONE);
        UIHelper.showNewMessageActivity(bg.getContext());
    }

    static class MessageListResult extends Result {
        List<NewMessageListEnty> result;
    }
}
