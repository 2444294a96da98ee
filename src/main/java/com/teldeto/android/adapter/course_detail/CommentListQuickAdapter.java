/*
 * Fills the rows of a paged comment list with the reviewer's avatar, name, time and text, an
 * optional class name, the section name, a star rating, an excellent badge and an optional staff
 * reply. Rows are created and bound through the onCreateItemViewHolder and onBindItemViewHolder
 * hooks of CommonRecyclerListAdapter. That base class also holds the item list, which is read
 * through getItem and getItemCount. Because isNeedShowFooterStatusView returns true, a footer
 * status view is shown; MultipleItemQuickAdapter drives it with setState while more pages load.
 */
package com.teldeto.android.adapter.course_detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.base.CommonRecyclerListAdapter;
import com.teldeto.android.bean.mode_unsign_course.CommentItemBean;
import com.teldeto.android.widget.CircleImageView;
import com.teldeto.android.widget.CommentListItemFiveStars;

public class CommentListQuickAdapter extends CommonRecyclerListAdapter<CommentItemBean, CommentListQuickAdapter.ViewHolder> {
    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_course_detail_unsign_comment_item, parent, false);
        return new CommentListQuickAdapter.ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(CommentListQuickAdapter.ViewHolder holder, int position) {

        // The divider under the last row is hidden. Every other row sets it visible again, because
        // holders are reused.
        if (position == this.getItemCount() - 1) {
            holder.hLine.setVisibility(View.INVISIBLE);
        } else {
            holder.hLine.setVisibility(View.VISIBLE);
        }

        final CommentItemBean commentItemBean = getItem(position);

        // 用户头像
        GN100Image.updateRoundAvatarImageView(commentItemBean.userImage, holder.ivPortrait);

        // 姓名
        holder.tvName.setText(commentItemBean.userName);
        // 时间
        holder.tvTime.setText(commentItemBean.time);
        // 课程评论
        holder.tvComment.setText(commentItemBean.content);
        // 课程名称
        if (commentItemBean.className.length() > 0) {
            holder.tvCommentClass.setText(commentItemBean.className);
            holder.tvCommentClass.setVisibility(View.VISIBLE);
        } else {
            holder.tvCommentClass.setVisibility(View.GONE);
        }

        // 课程章节
        holder.tvCommentPlan.setText(commentItemBean.sectionName);

        // 评论星星
        try {
            holder.commentStart.setStarLevel(Integer.parseInt(commentItemBean.score));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Only the value "1", in any letter case, shows the excellent badge. null or any other
        // value hides it.
        if (commentItemBean.isExcellent != null && commentItemBean.isExcellent.equalsIgnoreCase("1")) {
            holder.llExcellen.setVisibility(View.VISIBLE);
        } else {
            holder.llExcellen.setVisibility(View.GONE);
        }

        // replay data
        try {
            // The reply block appears only when a reply exists and its contents are non-empty, so
            // a reply with contents "" stays hidden. The reply name is shown with the suffix
            // "回复:".
            if (commentItemBean.replay != null &&  commentItemBean.replay.contents != null &&
                    !commentItemBean.replay.contents.isEmpty()) {
                holder.tvReplyName.setText(commentItemBean.replay.manage_name + "回复:");
                holder.tvReplyTime.setText(commentItemBean.replay.replay_time);
                holder.tvReplyContent.setText(commentItemBean.replay.contents);
                holder.rlReply.setVisibility(View.VISIBLE);
            } else {
                holder.rlReply.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.rlReply.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isNeedShowFooterStatusView() {
        return true;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_portrait)
        CircleImageView ivPortrait;
        @BindView(R.id.ll_excellen)
        LinearLayout    llExcellen;
        @BindView(R.id.comment_start)
        CommentListItemFiveStars commentStart;
        @BindView(R.id.rl_reply)
        RelativeLayout rlReply;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        @BindView(R.id.tv_comment_class)
        TextView tvCommentClass;
        @BindView(R.id.tv_comment_plan)
        TextView tvCommentPlan;
        @BindView(R.id.tv_reply_name)
        TextView tvReplyName;
        @BindView(R.id.tv_reply_time)
        TextView tvReplyTime;
        @BindView(R.id.tv_reply_content)
        TextView tvReplyContent;
        @BindView(R.id.h_line)
        View hLine;
        @BindView(R.id.rl_course_detail_item)
        RelativeLayout rlCourseDetailItem;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
