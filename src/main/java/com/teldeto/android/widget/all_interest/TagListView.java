package com.teldeto.android.widget.all_interest;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.teldeto.android.bean.AllIterestResult;
import com.teldeto.android.widget.FlowLayout;

import java.util.List;

/**
 * 已选兴趣的标签流，点击标签回调 OnTagClickListener
 */
public class TagListView extends FlowLayout {

    public interface OnTagClickListener {
        void onTagClick(TagView tagView, AllIterestResult.InterestCotent content);
    }

    private OnTagClickListener mOnTagClickListener;
    private int mTagViewBackgroundRes;
    private int mTagViewTextColorRes;

    public TagListView(Context context) {
        super(context);
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setTagViewBackgroundRes(int res) {
        mTagViewBackgroundRes = res;
    }

    public void setTagViewTextColorRes(int res) {
        mTagViewTextColorRes = res;
    }

    public void setTags(List<AllIterestResult.InterestCotent> tags) {
        removeAllViews();
        for (AllIterestResult.InterestCotent tag : tags) {
            addTag(tag);
        }
    }

    public void addTag(final AllIterestResult.InterestCotent content) {
        final TagView tagView = new TagView(getContext());
        tagView.setText(content.name);
        tagView.setTag(content);
        if (mTagViewBackgroundRes != 0) {
            tagView.setBackgroundResource(mTagViewBackgroundRes);
        }
        if (mTagViewTextColorRes != 0) {
            tagView.setTextColor(getResources().getColor(mTagViewTextColorRes));
        }
        tagView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(tagView, content);
                }
            }
        });
        int margin = (int) (5 * getResources().getDisplayMetrics().density);
        MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(margin, margin, margin, margin);
        addView(tagView, lp);
    }

    public void removeTag(AllIterestResult.InterestCotent content) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i).getTag() == content) {
                removeViewAt(i);
            }
        }
    }
}
