/*
 * Loads a student's homework for correction, uploads correction images, and submits the collected
 * images, driving the view through each step. getHomeWorkData hands its response to mHandler,
 * which parses it with Gson and keeps it in the result field. bindHomeWork and
 * getNextNeedCorrectIdx both read that stored result, so they depend on a load having succeeded
 * first. Upload and submit each open a wait dialog before calling the model and close it in their
 * callbacks. A load or submit response counts as success when its code is 0; an upload response
 * counts as success when its code is 200.
 */
package com.teldeto.android.ui.study_homework_display.correct;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.bean.HomeWorkCorrectResult;
import com.teldeto.android.bean.HomeworkImgResultBean;
import com.teldeto.android.bean.Result;
import com.teldeto.android.bean.student_homework.HomeworkPutBean;
import com.teldeto.android.util.TDevice;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class CorrectPresenter extends CorrectContract.Presenter {

    /**
     * Parsed load response shared by the later calls; it stays null until mHandler parses a
     * response, and getNextNeedCorrectIdx returns -1 while it is null.
     */
    private HomeWorkCorrectResult result;

    /**
     * Clears the loading state on either outcome before reporting anything. On a network failure
     * it reports the HTTP status; otherwise it reports the server code, or the HTTP status when
     * the JSON cannot be parsed.
     */
    private TextHttpCallback mHandler = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            view.stopLoading();
            view.showErrorTip(statusCode,"加载失败");
        }


        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {

            view.stopLoading();
            try {

                Log.d("wyz","带批改数据:"+responseString);
                // Stored in the field rather than a local so that bindHomeWork and
                // getNextNeedCorrectIdx can read it later; it is stored even when the code is not
                // 0.
                result = new Gson().fromJson(responseString, HomeWorkCorrectResult.class);
                if (0 == result.code){
                    view.showCorrectData(result);
                }else{
                    view.showErrorTip(result.code,"解析数据失败");
                }


            }catch (JsonSyntaxException e){
                view.showErrorTip(statusCode,"解析数据失败");
            }

        }
    };


    /**
     * 上传答案图片
     */
    private TextHttpCallback putHomeworkCallback = new TextHttpCallback() {

        // Upload success needs code 200, unlike the 0 that the other two callbacks check. The
        // returned image bean goes to the view, which attaches it to the question being corrected.
        @Override
        public void onFailure(int statusCode, String responseString, Throwable throwable) {
            view.hideDialog();
            view.showErrorToast("图片上传失败");
        }

        @Override
        public void onSuccess(int statusCode, String responseString) {
            view.hideDialog();
            try {

                HomeworkImgResultBean result = new Gson().fromJson(responseString,HomeworkImgResultBean.class);
                if (200 == result.code){

                    view.showSuccessToast("上传图片成功!");
                    view.upHomeWorkSuccess(result);

                }else{

                    view.hideDialog();
                    view.showErrorToast("图片上传失败");

                }
            }catch (Exception e){
                e.printStackTrace();
                view.hideDialog();
                view.showErrorToast("图片上传失败");
            }
        }
    };
    /**
     * Handles the final submission; on code 0 the view is told, so it can close the screen.
     */
    private TextHttpCallback bindHomeWorkCallBack = new TextHttpCallback() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            view.hideDialog();
            try {

                Result result = new Gson().fromJson(responseString,Result.class);
                if (0 == result.code){

                    view.showSuccessToast("上传答案完成!");
                    view.bindHomeWorkSuccess();

                }else{

                    view.hideDialog();
                    view.showErrorToast("上传作业失败");

                }
            }catch (Exception e){
                e.printStackTrace();
                view.hideDialog();
                view.showErrorToast("上传作业失败");
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString,
                              Throwable throwable) {
            view.hideDialog();
            view.showErrorToast("上传作业失败");
        }
    };

    @Override
    public void getHomeWorkData(int userId, int homeWorkId, int type,int fkHomeWorkStudent) {
        // The loading state shown here is cleared by mHandler whether the request succeeds or
        // fails.
        view.showLoading("正在加载");
        model.getHomeWorkData(userId,homeWorkId,type,fkHomeWorkStudent,mHandler);
    }

    @Override
    public void upHomeWorkFile(File uploadFile) {
        view.showDialog( AppContext.getInstance().getString(R.string.progress_put));
        if (TDevice.hasInternet()) {
            model.upFile(uploadFile,putHomeworkCallback);
        } else {
            view.hideDialog();
            view.showErrorToast("网络偷懒了，亲");
        }
    }

    /**
     * Reads the stored load result, so it must run only after a successful getHomeWorkData. Only
     * questions carrying a homeworkPutBean, meaning their correction image was uploaded, are sent;
     * for example, five questions with images on the second and fourth send two beans. The
     * constant 2 is passed to the model along with the ids.
     */
    @Override
    public void bindHomeWork(){

        view.showDialog("正在提交...");
        HomeWorkCorrectResult.ResultBean result = this.result.getResult();
        int fkHomeWorkId = view.getHomeWorkId();
        //homework studypk,上传类型
        int fkHomeWorkStudent = result.getFkHomeworkStudent();
        List<HomeworkPutBean> homeworkPutBeans = new ArrayList<>();
        for (int i = 0; i <result.getQuestionArr().size() ; i++) {
            HomeWorkCorrectResult.ResultBean.QuestionArrBean questionArrBean
                    = result.getQuestionArr().get(i);
            //已上传批改图片的
            if (null != questionArrBean.homeworkPutBean){
                homeworkPutBeans.add(questionArrBean.homeworkPutBean);
            }
        }
        model.binHomeWork(fkHomeWorkId, fkHomeWorkStudent,2, homeworkPutBeans, bindHomeWorkCallBack);
    }


    /**
     * Searches from the index "from" to the end, then wraps to the start, and returns the first
     * question whose is_correct is "0" and which is not yet marked changed, or -1. For example,
     * with five questions, from = 3 and only index 1 pending, indices 3 and 4 fail and the wrap
     * finds 1.
     */
    @Override
    public int getNextNeedCorrectIdx(int from){

        int result = -1;
        // Returns -1 before any data is loaded or when the question list is empty, so callers
        // never index an empty list.
        if (null == this.result || 0 >= this.result.getResult().getQuestionArr().size()){
            return -1;
        }

        List<HomeWorkCorrectResult.ResultBean.QuestionArrBean> questionArr = this.result.getResult().getQuestionArr();

        int size = this.result.getResult().getQuestionArr().size();
        for (int i = from; i < size ; i++) {

            HomeWorkCorrectResult.ResultBean.QuestionArrBean questionArrBean = questionArr.get(i);
            if (questionArrBean.getIs_correct().equals("0")
                    &&
                    !questionArrBean.isChange()){
                result = i;
                break;
            }
        }

        // The second pass covers only indices below "from" and runs only when the first pass found
        // nothing, so each index is checked at most once.
        if (-1  == result){

            for (int i = 0; i < from ; i++) {

                HomeWorkCorrectResult.ResultBean.QuestionArrBean questionArrBean = questionArr.get(i);
                if (questionArrBean.getIs_correct().equals("0")
                        &&
                        !questionArrBean.isChange()){
                    result = i;
                    break;
                }

            }
        }


        return result;
    }


}
