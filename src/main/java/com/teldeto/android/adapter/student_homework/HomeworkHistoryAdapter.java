/*
 * Lists the correction history of one homework item, newest first, with one numbered row for each
 * correction. Each row shows a status-colored index, the time taken, an image and an optional
 * voice clip. Tapping the voice clip plays it in a MusicDialog. The adapter holds a single dialog
 * field, which is replaced whenever a row that has a voice clip is bound.
 */
package com.teldeto.android.adapter.student_homework;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.bean.student_homework.HistoryCorrectBean;
import com.teldeto.android.ui.study_homework_display.correct.dialog.MusicDialog;

import java.util.ArrayList;

public class HomeworkHistoryAdapter extends BaseAdapter {

    /**
     * The empty list is replaced in the constructor by the caller's list reference, so the
     * caller's later changes to that list show up here.
     */
    private ArrayList<HistoryCorrectBean.ResultEntity.ListData> listData = new ArrayList<>();

    private Activity context;

    public HomeworkHistoryAdapter(Activity context, ArrayList<HistoryCorrectBean.ResultEntity.ListData> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only one dialog exists at a time. Every voice click shows whichever instance was created
     * most recently and loads into it the clicked row's clip data.
     */
    private MusicDialog musicDialog;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // A new row gets its child views looked up once and stored in a tag. A recycled row reuses
        // that holder and skips the findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.activity_histroy_item, null);
            holder.v1 = view.findViewById(R.id.v1);
            holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
            holder.tvIndex = (TextView) view.findViewById(R.id.tv_index);
            holder.tvVoice = (TextView) view.findViewById(R.id.tv_voice);
            holder.imageView = (ImageView) view.findViewById(R.id.imageView);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        String is_correct = listData.get(position).is_correct;
        // is_correct must be the exact string "1" for the oval_62c5a2 background. Any other value,
        // including null, gets oval_fac441.
        if ("1".equals(is_correct)) {
            holder.tvIndex.setBackground(context.getResources().getDrawable(R.drawable.oval_62c5a2));
        } else {
            holder.tvIndex.setBackground(context.getResources().getDrawable(R.drawable.oval_fac441));
        }
        // Rows are numbered in reverse. With 3 entries, position 0 shows "3" and position 2 shows
        // "1".
        holder.tvIndex.setText((listData.size() - position) + "");
        // The voice view appears only when correcting_voice is non-empty. Its label is the clip
        // duration taken from correct_voice_time.
        if (!TextUtils.isEmpty(listData.get(position).correcting_voice)) {
            holder.tvVoice.setVisibility(View.VISIBLE);
            holder.tvVoice.setText(listData.get(position).correct_voice_time);
            musicDialog = new MusicDialog(context);
        } else {
            holder.tvVoice.setVisibility(View.GONE);
        }
        // The view v1 is made invisible only on the first row. INVISIBLE keeps its space in the
        // layout.
        if (position == 0) {
            holder.v1.setVisibility(View.INVISIBLE);
        } else {
            holder.v1.setVisibility(View.VISIBLE);
        }
        // correcting_time is shown as it is, followed by the seconds suffix 秒.
        holder.tvTime.setText(listData.get(position).correcting_time + "秒");
        holder.tvVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                musicDialog.setData(listData.get(position).correcting_voice, listData.get(position).correct_voice_time);
                musicDialog.show();
            }
        });
        GN100Image.updateImageView(listData.get(position).correcting_img, holder.imageView);
        return view;
    }

    static class ViewHolder {
        TextView tvIndex, tvVoice, tvTime;
        View v1;
        ImageView imageView;
    }
}
