/*
 * Shows the teacher beans passed to the constructor as rows, each with an avatar, the real name
 * and an assistant marker shown only for assistants. There is no setter, so the list must be
 * changed in place and the adapter notified for rows to update.
 */
package com.teldeto.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.bean.TeacherBean;
import com.teldeto.android.widget.CircleImageView;

import java.util.List;

public class StudyCourseTeacherListAdapter extends RecyclerView.Adapter<StudyCourseTeacherListAdapter.ViewHolder> {
    private Context context;
    private List<TeacherBean> list;
    public StudyCourseTeacherListAdapter(Context context, List<TeacherBean> list) {
        this.context= context;
        this.list = list;
    }

    @NonNull
    @Override
    public StudyCourseTeacherListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout params from the item XML's root, so
        // RecyclerView gives the row default ones.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_stc_teacher, null);
        return new StudyCourseTeacherListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StudyCourseTeacherListAdapter.ViewHolder holder, int position) {
        GN100Image.updateCourseImageView(list.get(position).thumbMed, holder.iv_avator);
        holder.tv_name.setText(list.get(position).realName);
        // GONE, unlike INVISIBLE, also removes the marker's space, so rows for non-assistants
        // leave no gap.
        holder.iv_assistant.setVisibility(list.get(position).isAssistant ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // There is no null check, so a null list from the constructor throws here when
        // RecyclerView asks for the count.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView iv_avator;
        public TextView tv_name;
        public ImageView iv_assistant;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_avator = itemView.findViewById(R.id.iv_avator);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_assistant = itemView.findViewById(R.id.iv_assistant);
        }
    }

}
