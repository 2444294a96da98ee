/*
 * Shows a rating summary above a list of comments, with an EmptyLayout overlay for the loading,
 * error and empty states. initView hooks up the adapter, the reload button and the scroll
 * listener. initData fills the header from getSummary when that returns non-null, switches to the
 * loading state and calls onReload. Subclasses override onReload to fetch data and answer through
 * setSummary, addComments, showEmptyState or showLoadingState. Comments build up in commentList,
 * which also backs the adapter, and setStarRating turns a score string into up to five star icons.
 */
package com.teldeto.android.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.base.CommonTabHostFragment;
import com.teldeto.android.bean.CommentDetails;
import com.teldeto.android.widget.DetailListView;
import com.teldeto.android.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDetailCommentFragment extends CommonTabHostFragment implements DetailListView.OnDetailScrollListener {

    @Bind(R.id.tv_score)
    TextView tvScore;
    @Bind(R.id.tv_score_star)
    ViewGroup vgScoreStar;
    @Bind(R.id.tv_satisfaction)
    TextView tvSatisfaction;
    @Bind(R.id.tv_conform)
    TextView tvConform;
    @Bind(R.id.tv_expression)
    TextView tvExpression;
    @Bind(R.id.lv_comments)
    DetailListView lvComment;
    @Bind(R.id.error_layout)
    EmptyLayout netStatus;
    @Bind(R.id.ll_comment_layout)
    ViewGroup commentLayout;


    private List<CommentDetails.Comment> commentList = new ArrayList<>();
    /**
     * Must stay declared after commentList: field initializers run in order, and the constructor
     * passes commentList, which the ArrayAdapter then shows as its backing list.
     */
    private CommentListAdapter adapter = new CommentListAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_detail_comment;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        lvComment.setAdapter(adapter);
        netStatus.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the reload button reacts; it shows the loading state again and repeats the
                // onReload call that initData makes.
                switch (v.getId()) {
                    case R.id.btn_reload:
                        netStatus.setErrorType(EmptyLayout.NETWORK_LOADING);
                        onReload();
                        break;
                }

            }
        });
        lvComment.setOnDetailScrollListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // getSummary returns null unless a subclass overrides it, and then the header stays blank
        // until setSummary is called.
        CommentDetails.Summary summary = getSummary();
        if (summary != null) {
            showSummary(summary);
        }
        netStatus.setErrorType(EmptyLayout.NETWORK_LOADING);
        onReload();
    }

    /**
     * 评论中设置星级
     */
    private void setStarRating(ViewGroup layout, String score) {
        // Splits on the dot, so "4.5" gives ["4","5"]: solid stars at indexes 0 to 3, then a
        // hollow star at index 4 because 5 > 0, and nothing is hidden. The integer part must be 0
        // to 5, and at most 4 when the fraction is non-zero, since only five star ids exist.
        String[] separatedText = score.split("\\.");
        int[] imageStarIds = {R.id.iv_comment_star1, R.id.iv_comment_star2, R.id.iv_comment_star3,
                R.id.iv_comment_star4, R.id.iv_comment_star5};
        int startCount = 0;
        if (separatedText.length >= 1) {
            for (int i = 0; i < Integer.parseInt(separatedText[0]); i++) {
                ImageView imageView = (ImageView) layout.findViewById(imageStarIds[i]);
                imageView.setImageResource(R.drawable.solid_star);
                imageView.setVisibility(View.VISIBLE);
                startCount++;
            }
        }
        if (separatedText.length >= 2) {
            if (Integer.parseInt(separatedText[1]) > 0) {
                ImageView imageView = (ImageView) layout.findViewById(imageStarIds[startCount]);
                imageView.setImageResource(R.drawable.hollow_star);
                imageView.setVisibility(View.VISIBLE);
                startCount++;
            }
        }
        // Hides the remaining stars so a recycled row never keeps stars from an earlier score. For
        // "3.0" the fraction 0 adds no star, and indexes 3 and 4 become GONE.
        if (startCount < 5) {
            for (int i = startCount; i < 5; i++) {
                ((ImageView) layout.findViewById(imageStarIds[i])).setVisibility(View.GONE);
            }
        }

    }

    /**
     * 显示 详细信息
     */
    private void showSummary(CommentDetails.Summary summary) {
        tvScore.setText(summary.score);
        // The same text is both shown and parsed, so summary.score must have the digits-dot-digits
        // or plain-digits form that setStarRating expects.
        setStarRating(vgScoreStar, summary.score);
        tvSatisfaction.setText("学生满意度：" + summary.satisfaction);
        tvConform.setText("课程与描述相符：" + summary.conform);
        tvExpression.setText("老师的讲解表达：" + summary.expression);
    }


    protected void addComments(CommentDetails.Comment[] comments) {
        if (comments != null && comments.length > 0) {
            // Items go straight into commentList, the adapter's backing list, so one
            // notifyDataSetChanged after the loop refreshes the view. A null or empty array
            // changes nothing and leaves the overlay as it was.
            adapter.setNotifyOnChange(false);
            for (int i = 0; i < comments.length; i++) {
                commentList.add(comments[i]);
            }
            adapter.setNotifyOnChange(true);
            adapter.notifyDataSetChanged();
            netStatus.setErrorType(EmptyLayout.HIDE_LAYOUT);
        }
    }

    protected void showLoadingState() {
        netStatus.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    protected void showEmptyState() {
        netStatus.setErrorType(EmptyLayout.NODATA);
    }


    protected CommentDetails.Summary getSummary() {
        return null;
    }

    public void onReload() {
    }

    public void setSummary(CommentDetails.Summary summary) {
        // A null summary is ignored; otherwise the header is filled, the overlay is hidden and
        // commentLayout is made visible.
        if (summary != null) {
            showSummary(summary);
            netStatus.setErrorType(EmptyLayout.HIDE_LAYOUT);
            commentLayout.setVisibility(View.VISIBLE);
        }

    }


    private static class CommentItemHolder {
        public TextView userName;

        public ViewGroup scoreLayout;
        public TextView content;
        public ImageView userImage;
        public TextView time;
    }

    public void onLoadData() {

    }

    public void onReleaseData() {

    }

    private class CommentListAdapter extends ArrayAdapter<CommentDetails.Comment> {

        public CommentListAdapter() {
            // Built with the application context from AppContext, which getView also uses to
            // inflate rows.
            super(AppContext.getInstance(), R.layout.list_item_comment, commentList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A row is inflated and given a holder only the first time. A recycled convertView
            // already carries its holder in its tag, so it skips the findViewById calls.
            if (convertView == null) {
                LayoutInflater inflater =
                        (LayoutInflater) AppContext.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.list_item_comment, parent, false);
                CommentItemHolder itemHolder = new CommentItemHolder();
                itemHolder.userName = (TextView) convertView.findViewById(R.id.tv_comment_user);
                itemHolder.userImage = (ImageView) convertView.findViewById(R.id.iv_comment_user_image);
                itemHolder.content = (TextView) convertView.findViewById(R.id.tv_comment_context);
                itemHolder.time = (TextView) convertView.findViewById(R.id.tv_comment_time);
                itemHolder.scoreLayout = (ViewGroup) convertView.findViewById(R.id.tv_comment_score);
                convertView.setTag(itemHolder);
            }

            //处理业务逻辑
            CommentItemHolder holder = (CommentItemHolder) convertView.getTag();
            CommentDetails.Comment comment = commentList.get(position);
            // A null entry leaves a recycled row showing its previous comment.
            if (comment != null) {
                holder.userName.setText(comment.userName);
                holder.time.setText(comment.time);
                holder.content.setText(comment.content);
                // The numeric score becomes text for setStarRating; for example, 4.0 gives "4.0",
                // which shows four solid stars and hides the fifth.
                setStarRating(holder.scoreLayout, Double.toString(comment.score));
                GN100Image.displayImage(comment.userImage, holder.userImage);
            }
            return convertView;
        }
    }

}
