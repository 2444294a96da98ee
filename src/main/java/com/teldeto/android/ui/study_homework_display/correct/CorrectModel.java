/*
 * Implements the correction Model by forwarding calls to remote API helpers. Fetching correction
 * data and submitting homework go straight to the network. upFile first compresses the image with
 * Luban into the app cache directory and uploads only the compressed copy. Every result, including
 * a compression error, reaches the caller through the supplied TextHttpCallback.
 */
package com.teldeto.android.ui.study_homework_display.correct;

import com.teldeto.android.AppContext;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.RequestUtils;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.bean.student_homework.HomeworkPutBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CorrectModel implements CorrectContract.Model {
    @Override
    public void getHomeWorkData(int homeworkId, int fkUser, int status, int fkHomeworkStudent, TextHttpCallback callBack) {
        GN100Api.getHomeWorkCorrect(homeworkId, fkUser, status, fkHomeworkStudent, callBack);
    }

    @Override
    public void upFile(File file, TextHttpCallback callBack) {
        compressWithLs(file, callBack);
    }

    @Override
    public void binHomeWork(int pkHomeworkStudent, int fkUser, int status, List<HomeworkPutBean> list, TextHttpCallback handler) {
        // The submit path and status 2 are fixed here. list is cast to ArrayList, so callers must
        // pass an ArrayList or the call throws ClassCastException.
        GN100Api.getStudentHomeworkGoHomework("interface/twStudentHomework/SubmitMyHomework", pkHomeworkStudent, fkUser, 2, (ArrayList<HomeworkPutBean>) list, handler);
    }

    /**
     * 图片压缩Luban
     * Listener 和 目标文件夹
     */
    private void compressWithLs(final File file, final TextHttpCallback callBack) {
        // upFile returns once compression has started; the upload begins only from onSuccess
        // below.
        Luban.with(AppContext.getInstance())
                .load(file)
                .setTargetDir(AppContext.getInstance().getCacheDir().getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File compressFile) {
                        requestImage(compressFile, callBack);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression error is reported as status 0 with null headers and body,
                        // so the callback's onFailure must handle nulls.
                        callBack.onFailure(0, null, null, e);
                    }
                }).launch();
    }

    private void requestImage(File path, TextHttpCallback callBack) {
        // Uploads the compressed file, not the original one, to a fixed upload path.
        RequestUtils.upLoadFile("file/main/taskUpload", path, callBack);
    }
}
