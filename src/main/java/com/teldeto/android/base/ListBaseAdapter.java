/*
 * Holds the list items and adds one footer row after them whose look follows the state field:
 * empty text, a loading spinner, no-more text or failure text. getCount adds the extra row for
 * states that have a footer, and getView builds that row when asked for the last position. Every
 * other position goes to getItemView, which subclasses override. The host fragment reads getState
 * and getFooterView to decide when to load the next page, and sets the state after each load.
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

import java.util.ArrayList;
import java.util.List;

public class ListBaseAdapter<T extends Entity> extends BaseAdapter {

    private LayoutInflater inflater;
    // 0: 无数据, 1: 加载中, 2: 没有更多, 4: 无底部, 5: 加载失败
    protected int state = 4;
    protected List<T> items = new ArrayList<T>();
    /**
     * String resource ids shown in the footer for each state.
     */
    protected int loadingText = R.string.loading;
    protected int noMoreText = R.string.loading_no_more;
    protected int failedText = R.string.loading_failed_no_click;
    protected int emptyText = R.string.no_data;
    protected int networkErrorText = R.string.network_error;
    /**
     * The latest footer built by getView; null until the footer row has been drawn once.
     */
    private LinearLayout footerView;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public void setState(int state) {

        this.state = state;
    }

    public int getState() {

        return this.state;
    }

    /**
     * Counts items only; getCount adds the footer row.
     */
    public int getDataSize() {

        return this.items.size();
    }

    public View getFooterView() {
        return footerView;
    }

    // 子类重写以提供列表项视图
    public View getItemView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    public void addItems(List<T> datas) {
        // Null or empty input adds nothing, but observers are notified either way.
        if (this.items != null && datas != null && !datas.isEmpty()) {
            items.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void clear() {

        this.items.clear();
        notifyDataSetChanged();
    }

    /**
     * The inflater from the first context passed in is cached and reused for every later call.
     */
    protected LayoutInflater getInflater(Context context) {
        if (inflater == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        return inflater;
    }

    protected boolean hasFooterBackground() {

        return true;
    }

    /**
     * These helpers use footerView, so they only work after getView has inflated it.
     */
    private void showEmptyFooter() {

        ProgressBar progress = (ProgressBar) footerView.findViewById(R.id.progressbar);
        TextView text = (TextView) footerView.findViewById(R.id.text);

        progress.setVisibility(View.GONE);
        footerView.setVisibility(View.VISIBLE);

        text.setText(emptyText);
    }

    private void showLoadingFooter() {

        showLoadingMessage("");
    }

    private void showLoadingMessage(String message) {

        ProgressBar progress = (ProgressBar) footerView.findViewById(R.id.progressbar);
        TextView text = (TextView) footerView.findViewById(R.id.text);

        footerView.setVisibility(View.VISIBLE);
        progress.setVisibility(View.VISIBLE);
        text.setVisibility(View.VISIBLE);

        if (StringUtil.isEmpty(message)) {
            text.setText(loadingText);
        } else {
            text.setText(message);
        }
    }

    private void showFailedFooter() {

        ProgressBar progress = (ProgressBar) footerView.findViewById(R.id.progressbar);
        TextView text = (TextView) footerView.findViewById(R.id.text);

        footerView.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        text.setVisibility(View.VISIBLE);
        // Failure text depends on connectivity at draw time: network error text when offline,
        // otherwise the failed text.
        if (TDevice.isNetworkAvailable()) {
            text.setText(failedText);
        } else {
            text.setText(networkErrorText);
        }
    }

    private void showNoMoreFooter() {

        ProgressBar progress = (ProgressBar) footerView.findViewById(R.id.progressbar);
        TextView text = (TextView) footerView.findViewById(R.id.text);

        footerView.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        text.setVisibility(View.VISIBLE);

        text.setText(noMoreText);
    }

    private void hideFooter() {

        ProgressBar progress = (ProgressBar) footerView.findViewById(R.id.progressbar);
        TextView text = (TextView) footerView.findViewById(R.id.text);

        footerView.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        text.setVisibility(View.GONE);
    }

    @Override
    public int getCount() {
        int count;
        // Example: 20 items in state 1 give 21 rows, the last one being the footer; in state 4
        // they give 20.
        switch (getState()) {
            case 0:
                count = getDataSize() + 1;
                break;
            case 1:
            case 5:
                count = getDataSize() + 1;
                break;
            case 2:
                count = getDataSize() + 1;
                break;
            case 3:
                count = getDataSize() + 1;
                break;
            case 4:
                count = getDataSize();
                break;
            default:
                count = getDataSize();
                break;
        }

        return count;
    }

    public T getItemAt(int position) {
        // Positions at or past the item count, such as the footer's, return null instead of
        // throwing.
        return (items.size() > position) ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        View view;

        // A new footer is inflated each time the last row is drawn in state 0, 1, 2 or 5, without
        // reusing convertView. The field then points to this newest footer, which the fragment
        // uses to find the end of the list.
        if (position == getCount() - 1
                && (getState() == 0
                || getState() == 1
                || getState() == 5
                || getState() == 2
        )) {

            footerView = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_footer, null);

            if (!hasFooterBackground()) {
                footerView.setBackgroundDrawable(null);
            }

            ProgressBar progress = (ProgressBar) footerView.findViewById(R.id.progressbar);
            TextView text = (TextView) footerView.findViewById(R.id.text);

            switch (getState()) {
                case 0:
                    showEmptyFooter();
                    break;
                case 1:
                    showLoadingFooter();
                    break;
                case 2:
                    showNoMoreFooter();
                    break;
                case 5:
                    showFailedFooter();
                    break;

                default:
                    hideFooter();
                    break;
            }

            view = footerView;

        } else {

            // Negative positions are clamped to 0 before reaching getItemView.
            view = getItemView(position < 0 ? 0 : position, convertView, parent);
        }

        return view;
    }
}
