package com.teldeto.android.widget.dialog;

import android.app.Activity;
import android.content.Context;

import com.teldeto.android.util.UIHelper;

/**
 * 作业图片来源选择：拍照或从相册选一张，都经图片选择界面返回，
 * 结果在 onActivityResult 的 "intent_selected_picture"（图片路径列表）里。
 */
public class TwPictureSelectionDialog extends PictureSelectionDialog {

    public TwPictureSelectionDialog(Context context) {
        super(context);
    }

    @Override
    protected void onItemClick(int which) {
        Activity activity = getOwnerActivity();
        if (activity != null && which < 2) {
            UIHelper.goToPhotoSelect(null, which == 0 ? "camera" : "album", activity);
        }
    }
}
