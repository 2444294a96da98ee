/*
 * Adapter that draws one row per note from the list it last received in fillData. In the fragment,
 * that list is the same object as the fragment's mNoteList. Each row shows content, play time and
 * a thumbnail. A tap on the row, and in edit mode on its edit or delete action, passes the row's
 * current note to the listener. deleteItem and updateItem only change the data, so the caller must
 * call notifyDataSetChanged afterwards.
 */
package com.teldeto.android.fragment.mode_note;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.bean.mode_note.PlayerNoteListResult;

import java.util.List;

public class PlayerNoteRecyclerViewAdapter extends RecyclerView.Adapter<PlayerNoteRecyclerViewAdapter.ViewHolder> {

    private final PlayerNoteFragment.OnListFragmentInteractionListener mListener;
    /**
     * Null until fillData runs. getItemCount reports 0 until then, so no rows are bound.
     */
    private List<PlayerNoteListResult.ResultEntity.ItemsEntity> mValues;
    private String mVideoStatus;
    private boolean isEdit;
    private boolean isRecord;

    public PlayerNoteRecyclerViewAdapter(String videoStatus, boolean isEdit, boolean isRecord, PlayerNoteFragment.OnListFragmentInteractionListener listener) {
        mVideoStatus = videoStatus;
        this.isEdit = isEdit;
        this.isRecord = isRecord;
        mListener = listener;
    }

    public void fillData(List<PlayerNoteListResult.ResultEntity.ItemsEntity> itemsEntityList) {
        mValues = itemsEntityList;
        notifyDataSetChanged();
    }

    public void deleteItem(PlayerNoteListResult.ResultEntity.ItemsEntity itemsEntity) {
        // Removes the note by equality from the shared list without notifying.
        mValues.remove(itemsEntity);
    }

    public void updateItem(PlayerNoteListResult.ResultEntity.ItemsEntity itemsEntity) {
        for (PlayerNoteListResult.ResultEntity.ItemsEntity item : mValues) {
            // Calls equals on the incoming note's id, so that id must be non-null. The loop
            // changes content only, on every matching row.
            if (itemsEntity.id.equals(item.id)) {
                item.content = itemsEntity.content;
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_player_note, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Listeners below read holder.mItem when clicked, not when bound, so a recycled holder
        // reports the note it currently shows.
        holder.mItem = mValues.get(position);
        holder.mContentView.setText(holder.mItem.content);
        holder.tvTime.setText(holder.mItem.playTimeFormat);

        GN100Image.updateNoteImageView(holder.mItem.thumbBig, holder.ivPic);

        // The time label is hidden when playTimeFormat is "false" or "error", compared without
        // regard to case. A null playTimeFormat would throw here.
        if (holder.mItem.playTimeFormat.equalsIgnoreCase("false") || holder.mItem.playTimeFormat.equalsIgnoreCase("error")) {
            holder.tvTime.setVisibility(View.GONE);
        } else {
            holder.tvTime.setVisibility(View.VISIBLE);
        }

        holder.rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored when the adapter was built with a null listener.
                if (null != mListener) {
                    mListener.onListFragmentClick(holder.mItem);
                }
            }
        });

        // Edit and delete actions are shown and wired only in edit mode. In other modes they are
        // hidden.
        if (isEdit) {
            holder.tvPlayerNoteEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onListFragmentEdit(holder.mItem);
                    }
                }
            });
            holder.tvPlayerNoteDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onListFragmentDelete(holder.mItem);
                    }
                }
            });
            holder.tvPlayerNoteEdit.setVisibility(View.VISIBLE);
            holder.tvPlayerNoteDelete.setVisibility(View.VISIBLE);
        } else {
            holder.tvPlayerNoteEdit.setVisibility(View.GONE);
            holder.tvPlayerNoteDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 while no list has been supplied.
        return mValues == null ? 0 : mValues.size();
    }

    /**
     * Looks up the row views once when the holder is created, so binding does not search the view
     * tree again. mItem is reassigned on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView mContentView;
        public final TextView tvPlayerNoteEdit;
        public final TextView tvPlayerNoteDelete;
        RelativeLayout rlContent;
        TextView tvTime;
        ImageView ivPic;
        public PlayerNoteListResult.ResultEntity.ItemsEntity mItem;

        public ViewHolder(View view) {
            super(view);
            mContentView = (TextView) view.findViewById(R.id.content);
            tvPlayerNoteEdit = (TextView) view.findViewById(R.id.tv_player_note_edit);
            rlContent = (RelativeLayout) view.findViewById(R.id.rl_content);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            ivPic = (ImageView) view.findViewById(R.id.iv_pic);
            tvPlayerNoteDelete = (TextView) view.findViewById(R.id.tv_player_note_delete);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mContentView.getText() + "'";
        }
    }
}
