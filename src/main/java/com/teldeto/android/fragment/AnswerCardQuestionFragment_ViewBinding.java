/*
 * Finds each view field of AnswerCardQuestionFragment by id in the inflated layout and assigns it,
 * then sets them all back to null on unbind.
 */
package com.teldeto.android.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;

public class AnswerCardQuestionFragment_ViewBinding implements Unbinder {
    private AnswerCardQuestionFragment target;

    /**
     * findRequiredViewAsType throws an exception naming the field when the id is missing from the
     * layout or the view has a different type, so the fragment's fields are never left null after
     * binding.
     */
    public AnswerCardQuestionFragment_ViewBinding(AnswerCardQuestionFragment target, View source) {
        this.target = target;

        target.mQuestionType = Utils.findRequiredViewAsType(source, R.id.question_type, "field 'mQuestionType'", TextView.class);
        target.mOptionRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mOptionRecyclerView'", RecyclerView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
        target.mTianKong = Utils.findRequiredViewAsType(source, R.id.tiankong, "field 'mTianKong'", EditText.class);
        target.mJudge = Utils.findRequiredViewAsType(source, R.id.ll_judge, "field 'mJudge'", LinearLayout.class);
        target.mJudgeRight = Utils.findRequiredViewAsType(source, R.id.ib_judge_right, "field 'mJudgeRight'", ImageButton.class);
        target.mJudgeWrong = Utils.findRequiredViewAsType(source, R.id.ib_judge_wrong, "field 'mJudgeWrong'", ImageButton.class);
    }

    @Override
    public void unbind() {
        AnswerCardQuestionFragment target = this.target;
        // A second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so this binding no longer holds the fragment.
        this.target = null;

        target.mQuestionType = null;
        target.mOptionRecyclerView = null;
        target.mWebView = null;
        target.mTianKong = null;
        target.mJudge = null;
        target.mJudgeRight = null;
        target.mJudgeWrong = null;
    }
}
