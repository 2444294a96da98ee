/*
 * RecyclerView adapter that holds its items in a linked list and can append one footer row that
 * reports the load state. getItemCount adds the footer row, and getItemViewType marks the position
 * equal to the data size as type 0. onCreateViewHolder and onBindViewHolder send that row to
 * FooterViewHolder, while other rows go to the subclass's onCreateItemViewHolder and
 * onBindItemViewHolder. setState stores the state and calls notifyDataSetChanged, but the list
 * mutators do not notify, so callers must refresh the view after changing data.
 */
package com.teldeto.android.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldeto.android.R;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TDevice;

import java.util.LinkedList;
import java.util.List;

public abstract class CommonRecyclerListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {
    public static final int STATE_NO_DATA = 0;
    /**
     * State at construction; the footer row exists but is bound as hidden (GONE).
     */
    public static final int STATE_HIDE = -1;
    public static final int STATE_LOAD_MORE = 1;
    public static final int STATE_NO_MORE = 2;
    public static final int STATE_NETWORK_ERROR = 5;
    protected static final int ITEM_VIEW_TYPE_COMMON_ITEM = 1;
    /**
     * A subclass that overrides getItemViewType must not return 0 for items, since
     * onCreateViewHolder turns type 0 into a footer.
     */
    protected static final int ITEM_VIEW_TYPE_FOOTER_STATUS = 0;
    /**
     * Backing list; getList exposes it directly, so changes made through it reach the adapter.
     */
    private final List<T> mDatas = new LinkedList<T>();
    private int state = STATE_HIDE;
    private int _loadmoreText = R.string.loading;
    private int _loadFinishText = R.string.loading_no_more;
    private int _loadFailedText = R.string.loading_failed_no_click;
    private int _noDateText = R.string.no_data;
    private int _networkErrorText = R.string.network_error;
    private FooterViewHolder mFooterViewHolder;

    protected abstract boolean isNeedShowFooterStatusView();

    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    public void setState(int state) {
        this.state = state;
        // Rebinds every row so the footer text and the item count follow the new state.
        notifyDataSetChanged();
    }

    /**
     * Return the view state
     */
    public int getState() {
        return state;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_VIEW_TYPE_FOOTER_STATUS) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_footer_status, parent, false);
            return new FooterViewHolder(itemView);
        }

        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            // The bound footer holder is kept because the setFooterView methods below read it;
            // they must run only after this assignment.
            mFooterViewHolder = (FooterViewHolder) holder;
            int state = getState();
            switch (state) {
                case STATE_LOAD_MORE:
                    setFooterViewLoading();
                    break;

                case STATE_NO_MORE:
                    setFooterViewNoMore();
                    break;

                case STATE_NO_DATA:
                    setFooterViewNoData();
                    break;

                case STATE_NETWORK_ERROR:
                    setFooterViewError();
                    break;

                default:
                    setFooterViewHide();
                    break;
            }
        } else {
            // Non-footer rows are cast to the subclass's holder type.
            onBindItemViewHolder((VH) holder, position);
        }
    }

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
        mFooterViewHolder.mListItemFooter.setVisibility(View.VISIBLE);
        mFooterViewHolder.mProgressView.setVisibility(View.VISIBLE);
        mFooterViewHolder.mTextView.setVisibility(View.VISIBLE);
        if (StringUtil.isEmpty(loadMsg))
            mFooterViewHolder.mTextView.setText(_loadmoreText);
        else mFooterViewHolder.mTextView.setText(loadMsg);
    }

    private void setFooterViewError() {
        mFooterViewHolder.mListItemFooter.setVisibility(View.VISIBLE);
        mFooterViewHolder.mProgressView.setVisibility(View.GONE);
        mFooterViewHolder.mTextView.setVisibility(View.VISIBLE);
        // The text follows the connection state at bind time: connected gives the load-failed
        // text, offline gives the network-error text.
        if (TDevice.hasInternet()) {
            mFooterViewHolder.mTextView.setText(_loadFailedText);
        } else {
            mFooterViewHolder.mTextView.setText(_networkErrorText);
        }
    }

    private void setFooterViewNoMore() {
        mFooterViewHolder.mListItemFooter.setVisibility(View.VISIBLE);
        mFooterViewHolder.mProgressView.setVisibility(View.GONE);
        mFooterViewHolder.mTextView.setVisibility(View.VISIBLE);
        if (TDevice.hasInternet()) {
            mFooterViewHolder.mTextView.setText(_loadFailedText);
        } else {
            mFooterViewHolder.mTextView.setText(_networkErrorText);
        }
        mFooterViewHolder.mTextView.setText(_loadFinishText);
    }

    private void setFooterViewHide() {
        mFooterViewHolder.mListItemFooter.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // Without a footer, the count is just the data size.
        if (!isNeedShowFooterStatusView()) { return getDataSize(); }

        switch (getState()) {
            // Each listed state adds the footer row; for example, 10 items in state 2 give 11. Any
            // other value, such as 3, leaves 10 and no footer.
            case STATE_HIDE:case STATE_NO_DATA:case STATE_LOAD_MORE:
            case STATE_NO_MORE:case STATE_NETWORK_ERROR:
                return getDataSize() + 1;

            default:
                return getDataSize();
        }}

    public abstract void onBindItemViewHolder(final VH holder,  final int position);

    public T getItem(int position) {
        // Positions past the end, such as the footer position, return null; negative positions
        // reach LinkedList.get, which throws IndexOutOfBoundsException.
        if (position > mDatas.size() - 1) {
            return null;
        }
        return mDatas.get(position);
    }

    public List<T> getList() {
        return mDatas;
    }

    /**
     * Replaces the contents; a null list leaves the adapter empty.
     */
    public void setList(List<T> data) {
        clear();
        addData(data);
    }

    public void addData(List<T> datas) {
        if (datas == null) {
            return;
        }
        mDatas.addAll(datas);
    }

    public void addItem(T mItem) {
        if (mItem == null) {
            return;
        }
        mDatas.add(mItem);
    }
    public void addTop(T data) {
        if (data == null) {
            return;
        }
        mDatas.add(0, data);
    }

    public void addTop(List<T> datas) {
        if (datas == null) {
            return;
        }
        mDatas.addAll(0, datas);
    }

    public void remove(int position) {
        // Out-of-range positions are ignored.
        if (position >= mDatas.size() || position < 0)
            return;
        mDatas.remove(position);
    }

    public void clear() {
        mDatas.clear();
    }

    private int getDataSize() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits right after the last item, at index getDataSize(); when the footer is
        // disabled, that index is never requested.
        if (position == getDataSize()) {
            return ITEM_VIEW_TYPE_FOOTER_STATUS;
        }
        return ITEM_VIEW_TYPE_COMMON_ITEM;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout mListItemFooter;
        public final ProgressBar mProgressView;
        public final TextView mTextView;

        public FooterViewHolder(View view) {
            super(view);
            // Looks up the three footer views inflated from list_item_footer_status.
            mListItemFooter = (LinearLayout) view.findViewById(R.id.list_item_footer);
            mProgressView = (ProgressBar) view.findViewById(R.id.progressbar);
            mTextView = (TextView) view.findViewById(R.id.text);
        }
    }

}
