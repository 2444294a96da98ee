/*
 * Shows a full-width sheet at the bottom of the screen that splits a homework's questions into
 * wrong and right groups, each drawn as a five-column grid of numbered circles. The host activity
 * calls setData, which sorts the list, tags each item with its index and builds the grids. show
 * then refreshes both adapters, counts the wrong items that report isChange, and picks the
 * button's label and action. Tapping a circle moves the activity to that question and closes the
 * sheet. The button calls the activity presenter's bindHomeWork or just dismisses.
 */
package com.teldeto.android.ui.study_homework_display.correct.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.teldeto.android.R;
import com.teldeto.android.bean.HomeWorkCorrectResult;
import com.teldeto.android.ui.study_homework_display.correct.HomeworkCorrectActivity;

import java.util.ArrayList;
import java.util.List;

public class CorrectDialog extends Dialog implements
        View.OnClickListener{

    private List<HomeWorkCorrectResult.ResultBean.QuestionArrBean> rightData=new ArrayList<>();
    private final HomeworkCorrectActivity context;
    /**
     * Holds the questions whose is_correct is exactly "0". Their isChange flags drive the counter
     * text and the button choice in show.
     */
    private List<HomeWorkCorrectResult.ResultBean.QuestionArrBean>  errorData=new ArrayList<>();
    private View contentView;
    private RecyclerView right_recyclerView;
    private RecyclerView correct_recyclerView;
    private MyAdapter rightApapter;
    private MyAdapter errorApapter;
    private Button btn_change;
    private View ll_right,ll_error;
    /**
     * Set in show, and true only when every wrong question reported isChange at that moment.
     * onClick reads it to choose between submitting and dismissing.
     */
    private  boolean isOk=false;
    private TextView tv_number_title;

    /**
     * The concrete activity type is required because grid taps call its setCurrentItem and the
     * button reaches its mPresenter.
     */
    public CorrectDialog(HomeworkCorrectActivity context) {
        super(context, R.style.student_class_dialog);
        this.context = context;
        // This must run before setViewLocation, because that method sets the content view, and a
        // window feature cannot be requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setViewLocation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_change:
                if(isOk){
                    // On this path the sheet is not dismissed.
                    context.mPresenter.bindHomeWork();
                }else{
                    this.dismiss();
                }
                break;
            default:
                break;
        }
    }

    private void setViewLocation() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_animation);
        // Clearing the decor view's default padding lets the MATCH_PARENT width reach both screen
        // edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_correct_dialog, null);
        setContentView(contentView);
        findView();
    }

    @Override
    public void show() {
        // The adapters wrap the same list objects that setData filled. Refreshing them here
        // repaints the circle colours for any isChange flags that changed while the sheet was
        // hidden.
        super.show();
        if(errorApapter!=null)
            errorApapter.notifyDataSetChanged();
        if(rightApapter!=null)
            rightApapter.notifyDataSetChanged();
        if(errorData.size()>0){
            int number=0;
            for (int i=0;i<errorData.size();i++){
                    if(errorData.get(i).isChange()){
                        number++;
                    }
            }
            // Worked example: with 4 wrong questions of which 3 are changed, this reads
            // 需要订正4题，已订正3题 and the button says 继续订正. Once the fourth is changed, number equals the
            // size, so isOk becomes true and the button says 提交.
            tv_number_title.setText("需要订正"+errorData.size()+"题，已订正"+number+"题");
            if(number==errorData.size()){
                isOk=true;
                btn_change.setText("提交");
            }else{
                isOk=false;
                btn_change.setText("继续订正");
            }
        }
        else{
            // With no wrong questions the counter is hidden and the button reads 继续查看.
            tv_number_title.setVisibility(View.GONE);
            btn_change.setText("继续查看");
        }

    }

    /**
     * Each grid is built only when its list is non-empty; otherwise its header and list are
     * hidden. A fresh adapter is created on each call, wrapping the field list itself rather than
     * a copy.
     */
    private void initView() {
        btn_change.setOnClickListener(this);
        if(errorData.size()<=0){
            ll_error.setVisibility(View.GONE);
            correct_recyclerView.setVisibility(View.GONE);
        }else{
            ll_error.setVisibility(View.VISIBLE);
            correct_recyclerView.setVisibility(View.VISIBLE);
            correct_recyclerView.setHasFixedSize(true);
            correct_recyclerView.setLayoutManager(new GridLayoutManager(context,5));
            errorApapter =new MyAdapter(errorData);
            correct_recyclerView.setAdapter(errorApapter);
            correct_recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                    HomeWorkCorrectResult.ResultBean.QuestionArrBean entity= (HomeWorkCorrectResult.ResultBean.QuestionArrBean) adapter.getItem(position);
                   // entity.position is the index that setData assigned in the full question list,
                   // not the item's place within this grid.
                   context.setCurrentItem(entity.position);
                    dismiss();
                }
            });
        }
        if(rightData.size()<=0){
            ll_right.setVisibility(View.GONE);
            right_recyclerView.setVisibility(View.GONE);
        }else {
            ll_right.setVisibility(View.VISIBLE);
            right_recyclerView.setVisibility(View.VISIBLE);
            right_recyclerView.setHasFixedSize(true);
            right_recyclerView.setLayoutManager(new GridLayoutManager(context,5));
            rightApapter =new MyAdapter(rightData);
            right_recyclerView.setAdapter(rightApapter);
            right_recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                    HomeWorkCorrectResult.ResultBean.QuestionArrBean entity= (HomeWorkCorrectResult.ResultBean.QuestionArrBean) adapter.getItem(position);
                    context.setCurrentItem(entity.position);
                    dismiss();
                }
            });
        }
    }

    private void findView() {
        ll_error=contentView.findViewById(R.id.ll_error);
        ll_right=contentView.findViewById(R.id.ll_right);
        right_recyclerView= (RecyclerView) contentView.findViewById(R.id.right_recyclerView);
        correct_recyclerView= (RecyclerView) contentView.findViewById(R.id.correct_recyclerView);
        btn_change= (Button) contentView.findViewById(R.id.btn_change);
        tv_number_title= (TextView) contentView.findViewById(R.id.tv_number_title);
    }

    /**
     * Every item's position field is overwritten with its index in questionArr, and both the tap
     * handlers and the circle labels rely on it. Example: is_correct values "1","0","0" put items
     * 1 and 2 in errorData and item 0 in rightData. A null value does not equal "0", so that item
     * goes to rightData.
     */
    public void setData(List<HomeWorkCorrectResult.ResultBean.QuestionArrBean> questionArr) {
        errorData.clear();
        rightData.clear();
        for (int i=0;i<questionArr.size();i++){
            HomeWorkCorrectResult.ResultBean.QuestionArrBean entiy=questionArr.get(i);
            entiy.position=i;
            if(TextUtils.equals("0",entiy.getIs_correct())){
                errorData.add(entiy);
            }else{
                rightData.add(entiy);
            }
        }
        // initView must run after the sort because it reads both list sizes.
        initView();
    }



    //自定义适配器
    private class MyAdapter extends BaseQuickAdapter<HomeWorkCorrectResult.ResultBean.QuestionArrBean, BaseViewHolder> {


        public MyAdapter(List<HomeWorkCorrectResult.ResultBean.QuestionArrBean> data) {
            super(R.layout.item_dialog_correct, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeWorkCorrectResult.ResultBean.QuestionArrBean questionArrBean) {
            Log.d("wyz","初始化条目");
                // The label is one-based, so position 0 shows 1.
                helper.setText(R.id.tv_number,""+(questionArrBean.position+1));
                if(TextUtils.isEmpty(questionArrBean.getLast_correcting_voice())){
                    helper.setVisible(R.id.iv_voice_icon,false);
                }else{
                    helper.setVisible(R.id.iv_voice_icon,true);
                }
                // An item in the right list whose is_correct is neither "0" nor "1" still gets the
                // amber circle unless it reports isChange.
                if(questionArrBean.isChange()||TextUtils.equals("1",questionArrBean.getIs_correct())){//已订正或本来就对
                    helper.setBackgroundRes(R.id.tv_number,R.drawable.oval_bg_12b7f5);
                }else{//没订正
                    helper.setBackgroundRes(R.id.tv_number,R.drawable.oval_bg_fac441);
                }
            }

    }
}
