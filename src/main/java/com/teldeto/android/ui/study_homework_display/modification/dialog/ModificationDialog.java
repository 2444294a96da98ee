/*
 * Shows a dialog anchored to the bottom of the screen that sorts a homework's questions into two
 * grids: those whose is_correct flag equals "0", and all the others. Tapping a question jumps to
 * it in the owning ModificationActivity. The constructor inflates the layout and looks up the
 * views at once, so setData can be called before show. setData stamps each bean with its list
 * index, splits the list, and builds an adapter and click listener for each group that has items.
 * Tapping a cell passes the stored index to the activity's setCurrentItem and closes the dialog.
 */
package com.teldeto.android.ui.study_homework_display.modification.dialog;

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
import com.teldeto.android.bean.HomeWorkModificationResult.ResultBean.QuestionArrBean;
import com.teldeto.android.ui.study_homework_display.modification.ModificationActivity;

import java.util.ArrayList;
import java.util.List;

public class ModificationDialog extends Dialog implements View.OnClickListener {
    /**
     * Owning activity, used both as the context for inflating views and as the target of
     * setCurrentItem when a grid cell is tapped.
     */
    private final ModificationActivity context;
    private TextView tv_number_title;
    private Button btn_change;
    private RecyclerView correct_recyclerView;
    private RecyclerView right_recyclerView;
    private View contentView;
    private View ll_right;
    private View ll_error;
    /**
     * Filled by setData and handed to the adapters as their data lists, so the beans shown are the
     * same objects the caller passed in.
     */
    private List<QuestionArrBean> rightData = new ArrayList<>();
    private List<QuestionArrBean> errorData = new ArrayList<>();
    private MyAdapter errorApapter;
    private MyAdapter rightApapter;
    private TextView tv_modification;

    public ModificationDialog(ModificationActivity context) {
        super(context, R.style.student_class_dialog);
        this.context = context;
        // Must run before setContentView, which setViewLocation calls, because Android rejects
        // window feature requests once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
        setViewLocation();//设置位置
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_change) {
            dismiss();
        }

    }


    private void setViewLocation() {//弹出位置
        Window dialogWindow = this.getWindow();
        // The dialog is pinned to the bottom edge at full width, with its height taken from the
        // content, and zero decor padding lets the content reach the screen edges.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_animation);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        //获得窗口属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //设置窗口属性
        dialogWindow.setAttributes(lp);
        // Inflated once here; findView reads from contentView, so it has to run after this
        // assignment.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_modification_dialog, null);
        this.setContentView(contentView);
        findView();

    }

    @Override
    public void show() {
        super.show();
        // Adapters exist only for groups that had items at the last setData, hence the null
        // checks; notifying them redraws every cell from the current bean fields each time the
        // dialog opens.
        if (errorApapter != null) {
            errorApapter.notifyDataSetChanged();
        }
        if (rightApapter != null) {
            rightApapter.notifyDataSetChanged();
        }
        tv_number_title.setVisibility(View.GONE);
    }

    /**
     * Called only from setData, after the lists are refilled. Each group that has items gets a
     * five-column grid, a fresh adapter and a tap listener.
     */
    private void initView() {
        btn_change.setOnClickListener(this);
        // An empty group hides both its header block and its grid.
        if (errorData.size() <= 0) {
            ll_error.setVisibility(View.GONE);
            correct_recyclerView.setVisibility(View.GONE);
        } else {
            ll_error.setVisibility(View.VISIBLE);
            correct_recyclerView.setVisibility(View.VISIBLE);
            correct_recyclerView.setHasFixedSize(true);
            correct_recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
            errorApapter = new MyAdapter(errorData);
            correct_recyclerView.setAdapter(errorApapter);
            correct_recyclerView.addOnItemTouchListener(new OnItemClickListener() {

                @Override
                public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    // getItem(i) returns the bean at the tapped spot in this group's own list. Its
                    // position field is the index into the full list given to setData, not i. For
                    // example, with errors at full indices 1 and 4, tapping the second error cell
                    // gives i = 1 but position 4.
                    QuestionArrBean questionArrBean = (QuestionArrBean) baseQuickAdapter.getItem(i);
                    context.setCurrentItem(questionArrBean.position);
                    dismiss();
                }
            });
        }

        if (rightData.size() <= 0) {
            ll_right.setVisibility(View.GONE);
            right_recyclerView.setVisibility(View.GONE);
        } else {
            ll_right.setVisibility(View.VISIBLE);
            right_recyclerView.setVisibility(View.VISIBLE);

            right_recyclerView.setHasFixedSize(true);
            right_recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
            rightApapter = new MyAdapter(rightData);
            right_recyclerView.setAdapter(rightApapter);
            right_recyclerView.addOnItemTouchListener(new OnItemClickListener() {

                @Override
                public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    QuestionArrBean questionArrBean = (QuestionArrBean) baseQuickAdapter.getItem(i);
                    context.setCurrentItem(questionArrBean.position);
                    dismiss();
                }
            });
        }
    }


    private void findView() {
        ll_error = (View) contentView.findViewById(R.id.ll_error);
        ll_right = (View) contentView.findViewById(R.id.ll_right);
        right_recyclerView = (RecyclerView) contentView.findViewById(R.id.right_recyclerView);
        correct_recyclerView = (RecyclerView) contentView.findViewById(R.id.correct_recyclerView);
        btn_change = (Button) contentView.findViewById(R.id.btn_change);
        tv_number_title = (TextView) contentView.findViewById(R.id.tv_number_title);
        tv_modification = (TextView) contentView.findViewById(R.id.tv_modification);
    }

    /**
     * Expects a non-null list and writes position into the caller's beans. For example, flags "1",
     * "0", "0", "1" put positions 1 and 2 into errorData and positions 0 and 3 into rightData.
     */
    public void setData(List<QuestionArrBean> questionArr) {
        errorData.clear();
        rightData.clear();
        for (int i = 0; i < questionArr.size(); i++) {
            QuestionArrBean list = questionArr.get(i);
            list.position = i;
            // TextUtils.equals treats a null flag as different from "0", so a bean with no flag
            // goes into rightData.
            if (TextUtils.equals("0", list.getIs_correct())) {
                errorData.add(list);
            } else {
                rightData.add(list);
            }
        }
        initView();
    }

    /**
     * Every bean uses the same item layout and background; only the number text and the voice icon
     * differ between cells.
     */
    private class MyAdapter extends BaseQuickAdapter<QuestionArrBean, BaseViewHolder> {

        public MyAdapter(List<QuestionArrBean> data) {
            super(R.layout.item_dialog_correct, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, QuestionArrBean questionArrBean) {
            Log.d("wyz","初始化条目");
            // Shows the one-based index in the full question list, so position 4 displays "5"; the
            // empty-string prefix turns the int into text.
            baseViewHolder.setText(R.id.tv_number, "" + (questionArrBean.position + 1));
            // The voice icon is visible only when last_correcting_voice is non-null and non-empty.
            if (TextUtils.isEmpty(questionArrBean.getLast_correcting_voice())) {
                baseViewHolder.setVisible(R.id.iv_voice_icon, false);
            } else {
                baseViewHolder.setVisible(R.id.iv_voice_icon, true);
            }
            baseViewHolder.setBackgroundRes(R.id.tv_number, R.drawable.oval_bg_12b7f5);
        }
    }
}
