/*
 * Fetches the chat relation between two users and lets the user remove the other party from a
 * blacklist, reporting each outcome through abstract callbacks that a subclass supplies.
 * getRelation sends the request to getRelationHandler. A successful, OK response is cached as raw
 * JSON under GETRELATION_CACHE_KEY, and a failed request falls back to that cached copy.
 * removeFromBlack first asks for confirmation in a dialog and only then sends the request that
 * removeBlackHandler answers.
 */
package com.teldeto.android.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.bean.ChatRelationEnty;

import org.apache.http.Header;

public abstract class GetChatRelationAndRemoveBlackUtil {

    /**
     * Static, so every instance reads and writes the same cache entry. It is not assigned in this
     * class, so it must be set before getRelation is called.
     */
    public static String GETRELATION_CACHE_KEY;
    private int userId;
    private int toId;
    /**
     * Hold the values from the last relation that was parsed, whether it came from the network or
     * from the cache.
     */
    private int contain;
    private int identity;
    private String toName;
    private Activity act;

    public GetChatRelationAndRemoveBlackUtil(int userId, int toId, String toName, Activity act) {
        this.userId = userId;
        this.toId = toId;
        this.act = act;
        this.toName = toName;
    }

    /**
     * Called with contain and identity from either a fresh response or the cached copy, so the
     * subclass cannot tell which one it got.
     */
    public abstract void onGetRelationSuccessListener(int contain, int identity);

    public abstract void onGetRelationFailureListener();

    public abstract void onRemoveFromBlackSuccessListener();

    /**
     * Nothing is sent unless the user taps the confirm button; cancelling only dismisses the
     * dialog.
     */
    public void removeFromBlack() {

        DialogUtil.showConfirmDialog(true, act, null, "将“" + toName + "”从黑名单移除方可发起对话",
                "移出黑名单", act.getString(R.string.cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Sent with false as the third argument. The reply goes to
                        // removeBlackHandler, so the dialog is dismissed without waiting for it.
                        GN100Api.addToBlack(userId, toId, false, removeBlackHandler);
                        dialogInterface.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
    }

    private final TextHttpCallback removeBlackHandler = new TextHttpCallback() {

        @Override
        public void onSuccess(int code, Header[] headers, String reuslt) {
        	onRemoveFromBlackSuccessListener();
        }

        // A failed removal only shows a toast, and no callback reaches the subclass.
        @Override
        public void onFailure(int arg0, String arg1, Throwable arg2) {
            ToastUtil.showToast(R.string.tip_no_internet, Toast.LENGTH_SHORT, 0, Gravity.CENTER);
        }
    };

    public void getRelation() {
        // The ids are sent as strings.
        GN100Api.getRelation(userId + "", toId + "", getRelationHandler);
    }

    private final TextHttpCallback getRelationHandler = new TextHttpCallback() {

        @Override
        public void onSuccess(int code, Header[] headers, String reuslt) {
            TLog.log("GetChatRelationAndRemoveBlackUtil_onSuccess : " + reuslt);
            try {
                ChatRelationEnty ChatRelationEnty = StringUtil.jsonToObject(
                        reuslt, com.teldeto.android.bean.ChatRelationEnty.class);
                // Only an OK response is cached, so a later network failure never falls back to an
                // error response.
                if (ChatRelationEnty.OK()) {
                    AppContext.set(GETRELATION_CACHE_KEY, reuslt);
                    contain = ChatRelationEnty.getResult().getContain();
                    identity = ChatRelationEnty.getResult().getIdentity();
                    onGetRelationSuccessListener(contain, identity);
                } else {
                    onGetRelationFailureListener();
                }
            } catch (Exception e) {
                e.printStackTrace();
                onGetRelationFailureListener();
            }
        }

        @Override
        public void onFailure(int code, Header[] headers, String result, Throwable arg3) {
            TLog.log("GetChatRelationAndRemoveBlackUtil_onFailure : " + result);
            // Fall back to the last cached relation when the request fails
            String data = AppContext.get(GETRELATION_CACHE_KEY, "");
            // Whatever goes wrong while parsing or reading the cached copy is caught below and
            // reported through the failure callback.
            try {
                ChatRelationEnty ChatRelationEnty = new Gson().fromJson(data.toString(),
                        ChatRelationEnty.class);
                if (ChatRelationEnty.OK()) {
                    contain = ChatRelationEnty.getResult().getContain();
                    identity = ChatRelationEnty.getResult().getIdentity();
                    onGetRelationSuccessListener(contain, identity);
                } else {
                    onGetRelationFailureListener();
                }
            } catch (Exception e) {
                e.printStackTrace();
                onGetRelationFailureListener();
            }
        }
    };
}
