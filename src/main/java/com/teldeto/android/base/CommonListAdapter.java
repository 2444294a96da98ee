/*
 * An abstract list adapter that keeps a list of entities and, when the subclass's isNeedLoadMore
 * returns true, adds one extra footer row after the data. getCount adds that row, getItemViewType
 * marks the position equal to the data size as the footer, and getView builds or reuses the footer
 * and sets its progress bar and text from the current paging state. Every other row is drawn by
 * the subclass's getRealView. setState and the data methods call notifyDataSetChanged so the list
 * redraws. The footer holder is only assigned inside getView, so getFooterStatusView returns null
 * until a footer has been drawn.
 */
package com.teldeto.android.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teldeto.android.R;
import com.teldeto.android.bean.Entity;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.TLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表adapter基类
 * 
 * The adapter shows a footer whenever new data is expected to be fetched by
 * the adapter (for example when scrolling down near the end of the list).
 * Subclasses provide the implementation for the actual list items, while
 * this base class handles the footer status view.
 */
public abstract class CommonListAdapter<T extends Entity> extends BaseAdapter {

    // 分页正在加载更多
    public static final int STATE_LOAD_MORE = 1;
    // 分页全部加载完成
    public static final int STATE_NO_MORE = 2;
    // 没有任何数据
    public static final int STATE_NO_DATA = 0;
    // 分页网络访问错误
    public static final int STATE_NETWORK_ERROR = 5;
    // 隐藏分页
    public static final int STATE_HIDE = -1;
    /**
     * The state starts as STATE_HIDE, so with load-more on, the footer row is counted but drawn
     * collapsed until setState gives it another value.
     */
    protected int state = STATE_HIDE;
    // 列表数据集合
    protected List<T> mDatas = new ArrayList<>();
    // 分页footer的提示文字
    protected int _loadmoreText = R.string.loading;
    /**
     * These fields hold string resource ids, not text; the footer setters pass them to
     * TextView.setText, and subclasses may reassign them.
     */
    protected int _loadFinishText = R.string.loading_no_more;
    protected int _loadFailedText = R.string.loading_failed_no_click;
    protected int _noDateText = R.string.no_data;
    protected int _networkErrorText = R.string.network_error;

    /**
     * Used only as the tag for the log line in getView.
     */
    private static final String TAG = CommonListAdapter.class.getName();

    public CommonListAdapter() {
    }

    /**
     * Caches the footer's three child views and is stored as the footer view's tag, so getView can
     * tell a recycled footer apart from an item view and reuse it.
     */
    public static class FooterViewHolder {
        public final LinearLayout mListItemFooter;
        public final ProgressBar mProgressView;
        public final TextView mTextView;
        public FooterViewHolder(View footerView) {
            mListItemFooter = (LinearLayout) footerView.findViewById(R.id.list_item_footer);
            mProgressView = (ProgressBar) footerView.findViewById(R.id.progressbar);
            mTextView = (TextView) footerView.findViewById(R.id.text);
        }
    }

    /**
     * 设置分页状态
     * 
     * @param state
     */
    public void setState(int state) {
        this.state = state;
        // Makes the list call getCount and getView again, so the footer is redrawn for the new
        // state.
        notifyDataSetChanged();
    }

    /**
     * 获取分页状态
     * 
     * @return
     */
    public int getState() {
        return state;
    }

    /**
     * 获取列表数据长度
     * 
     * @return
     */
    public int getDataSize() {
        return mDatas.size();
    }

    /**
     * Returns the footer layout only when load-more is enabled and getView has already built or
     * reused a footer; otherwise it returns null.
     */
    public View getFooterStatusView() {
        if(isNeedLoadMore() && mFooterViewHolder != null) {
            return mFooterViewHolder.mListItemFooter;
        }
        return null;
    }

    /**
     * 设置adapter数据源
     * 
     * @param data
     */
    public void setData(List<T> data) {
        // Stores the caller's list itself, not a copy, so later addData, addItem and clear change
        // that same list.
        mDatas = data;
        notifyDataSetChanged();
    }

    /**
     * 向数据集中添加数据
     * 
     * @param data
     */
    public void addData(List<T> data) {
        // A null or empty input adds nothing, but the adapter is still notified.
        if (mDatas != null && data != null && !data.isEmpty()) {
            mDatas.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 清空Adapter数据集
     */
    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * 向数据集添加单条数据
     * 
     * @param obj
     */
    public void addItem(T obj) {
        if (mDatas != null) {
            mDatas.add(obj);
        }
        notifyDataSetChanged();
    }

    /**
     * 向数据集添加单条数据
     * 
     * @param pos
     * @param obj
     */
    public void addItem(int pos, T obj) {
        if (mDatas != null) {
            // pos must lie between 0 and the current size, as List.add(int, E) requires.
            mDatas.add(pos, obj);
        }
        notifyDataSetChanged();
    }

    private LayoutInflater mInflater;

    /**
     * LayoutInflater
     * 
     * @return
     */
    protected LayoutInflater getLayoutInflater(Context context) {
        // The inflater comes from the first context passed in and is cached, so later calls return
        // it whatever context they pass.
        if (mInflater == null) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        return mInflater;
    }

    /**
     * Assigned only in getView. Every footer setter below dereferences it, so they are only called
     * after that assignment.
     */
    private FooterViewHolder mFooterViewHolder;

    private void setFooterViewNoData() {
        mFooterViewHolder.mListItemFooter.setVisibility(View.VISIBLE);
        mFooterViewHolder.mProgressView.setVisibility(View.GONE);
        mFooterViewHolder.mTextView.setVisibility(View.VISIBLE);
        mFooterViewHolder.mTextView.setText(_noDateText);
    }

    private void setFooterViewLoading() {
        setFooterViewLoading("");
    }
    private void setFooterViewLoading(String loadMsg) {
        // 分页正在加载
        mFooterViewHolder.mListItemFooter.setVisibility(View.VISIBLE);
        mFooterViewHolder.mProgressView.setVisibility(View.VISIBLE);
        mFooterViewHolder.mTextView.setVisibility(View.VISIBLE);
        // An empty message falls back to the _loadmoreText resource; the no-argument overload
        // always passes "" and takes this branch.
        if(StringUtil.isEmpty(loadMsg)) {
            mFooterViewHolder.mTextView.setText(_loadmoreText);
        }
        else {
            mFooterViewHolder.mTextView.setText(loadMsg);
        }
    }

    private void setFooterViewError() {
        // 分页加载错误
        mFooterViewHolder.mListItemFooter.setVisibility(View.VISIBLE);
        mFooterViewHolder.mProgressView.setVisibility(View.GONE);
        mFooterViewHolder.mTextView.setVisibility(View.VISIBLE);
        // When TDevice.hasInternet reports no connection the network-error text is shown;
        // otherwise the generic load-failed text.
        if (!TDevice.hasInternet()) {
            mFooterViewHolder.mTextView.setText(_networkErrorText);
        } else {
            mFooterViewHolder.mTextView.setText(_loadFailedText);
        }
    }

    private void setFooterViewNoMore() {
        // 数据已经全部加载完成
        mFooterViewHolder.mListItemFooter.setVisibility(View.VISIBLE);
        mFooterViewHolder.mProgressView.setVisibility(View.GONE);
        mFooterViewHolder.mTextView.setVisibility(View.VISIBLE);
        if (!TDevice.hasInternet()) {
            mFooterViewHolder.mTextView.setText(_networkErrorText);
        } else {
            mFooterViewHolder.mTextView.setText(_loadFailedText);
        }
        // The text left on screen is _loadFinishText, which replaces whatever the branch above
        // set.
        mFooterViewHolder.mTextView.setText(_loadFinishText);
    }

    private void setFooterViewHide() {
        // 隐藏分页footer
        mFooterViewHolder.mListItemFooter.setVisibility(View.GONE);
    }

    // Item Types >>
    /**
     * 列表底部的分页状态footer.
     */
    protected static final int ITEM_VIEW_TYPE_FOOTER_STATUS = 0;
    /**
     * common list item.
     */
    protected static final int ITEM_VIEW_TYPE_COMMON_ITEM = 1;

    @Override
    public int getItemViewType(int position) {
        // The position equal to the data size is one past the last item, which is the footer row
        // getCount adds. For example, with 10 items, position 10 is the footer.
        if (position == getDataSize()) {
            return ITEM_VIEW_TYPE_FOOTER_STATUS;
        } else {
            return ITEM_VIEW_TYPE_COMMON_ITEM;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Two view types let the list recycle footer views and item views separately.
        return 2;
    }

    // Item Types Ends <<

    @Override
    public int getCount() {
        // With load-more off, no footer row is counted.
        if (!isNeedLoadMore()) {
            return getDataSize();
        }
        int state = getState();
        // All five defined states add the footer row, including STATE_HIDE, whose row is laid out
        // as GONE. Any other value adds no row.
        if (state == STATE_HIDE || state == STATE_NO_DATA || state == STATE_LOAD_MORE || state == STATE_NO_MORE
                || state == STATE_NETWORK_ERROR) {
            return getDataSize() + 1;
        }
        return getDataSize();
    }

    protected abstract boolean isNeedLoadMore();

    /**
     * 获取item数据源
     */
    @Override
    public T getItem(int position) {
        // Returns null for the footer position or any position past the data, e.g. position 10
        // with 10 items.
        if (mDatas.size() > position) {
            return mDatas.get(position);
        }
        return null;
    }

    /**
     * 获取item布局view
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TLog.analytics(TAG, "getView position = " + position + " , type = " + getItemViewType(position));
        // 根据类型判断分页view
        if (getItemViewType(position) == ITEM_VIEW_TYPE_FOOTER_STATUS) {
            View footerView;
            // 创建新footer_view或重用已存在的footer_view
            if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof FooterViewHolder))
            {
                // A new footer is inflated when there is no recycled view or its tag is not a
                // FooterViewHolder. The new holder is both set as the tag and kept in
                // mFooterViewHolder.
                footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_footer_status, null);
                footerView.setTag(mFooterViewHolder = new FooterViewHolder(footerView));
                convertView = footerView;
            } else {
                footerView = convertView;
                // On reuse, the tagged holder replaces mFooterViewHolder so the setters below
                // update the view being returned.
                mFooterViewHolder = (FooterViewHolder) convertView.getTag();
            }

            int state = getState();
            switch (state) {
                case STATE_LOAD_MORE:
                    // 更新分页状态view
                    setFooterViewLoading();
                    break;
                case STATE_NO_DATA:
                    // 分页无数据
                    setFooterViewNoData();
                    break;
                case STATE_NO_MORE:
                    // 分页加载完成
                    setFooterViewNoMore();
                    break;
                case STATE_NETWORK_ERROR:
                    // 分页加载错误
                    setFooterViewError();
                    break;
                // Covers STATE_HIDE and any unknown value by collapsing the footer.
                default:
                    // 隐藏分页状态view
                    setFooterViewHide();
                    break;
            }
            return footerView;
        }
        // 获取正常数据view
        View view = getRealView(position >= 0 ? position : 0, convertView, parent);
        // The item view comes from the subclass's getRealView, which gets the position with
        // negatives clamped to 0.
        return view;
    }

    /**
     * Only called for data rows; the footer position is handled above and never reaches it.
     */
    public abstract View getRealView(int position, View convertView, ViewGroup parent);

    @Override
    public long getItemId(int position) {
        // The row position serves as the item id, so ids shift when items are inserted before a
        // row.
        return position;
    }
}
