/*
 * Shows the chapters of the course playing in the host PlayVideoActivity, highlights the chapter
 * whose planId matches the one being played, and switches playback when another chapter is tapped.
 * initViews copies course, class and plan ids from the activity and sends the request, and
 * ChaptersHandler hands the JSON to loadChapters, which installs MyAdapter over the shared
 * chapters list. While drawing rows, getView records the highlighted chapter in currentChapter.
 * ChapterClickListener reads it to decide whether a confirmation dialog must come first, and
 * ExitCourseConfirmListener performs the switch once it is confirmed.
 */
package com.teldeto.android.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.CourseChapterList;
import com.teldeto.android.ui.PlayVideoActivity;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.ToastUtil;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class CourseChapterFragment extends CommonFragment {
    @Bind(R.id.lv_chapter)
    ListView rlChapter;
    private MyAdapter adapter;
    /**
     * Starts as an empty string rather than null because getView calls equals on it for every row.
     */
    private String currentPlanId = "";
    List<CourseChapterList.DataEntity> chapters;
    /**
     * Set only by getView when it draws the row matching currentPlanId, so it stays null until
     * that row has been rendered; ChapterClickListener reads its status.
     */
    CourseChapterList.DataEntity currentChapter;
    PlayVideoActivity playActivity;
    /**
     * Both ids stay 0 unless initViews copies them, and requestChapters sends whatever values are
     * here when it is called.
     */
    private int courseId = 0;
    private int classId = 0;
    private CourseChapterList chapterList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_chapter;
    }

    @Override
    public void initViews(View root) {
        // The cast requires the host to be PlayVideoActivity and throws ClassCastException for any
        // other activity.
        playActivity = (PlayVideoActivity) getActivity();
        // Ids are copied only when both courseId and planId are present, and parseInt throws
        // NumberFormatException on non-numeric strings; otherwise the request below still goes out
        // with the 0 defaults.
        if (null != playActivity.courseId && null != playActivity.planId) {
            courseId = Integer.parseInt(playActivity.courseId);
            classId = Integer.parseInt(playActivity.classId);
            currentPlanId = playActivity.planId;
        }
        requestChapters();
    }

    public void requestChapters() {
        GN100Api.getCourseChapterList(courseId, classId, chaptersHandler);
    }

    /**
     * One handler is built with the fragment and reused for every request; "UTF-8" is passed to
     * JsonHttpResponseHandler as the response charset.
     */
    private JsonHttpResponseHandler chaptersHandler = new ChaptersHandler(this, "UTF-8");

    /**
     * Only a response with result and result.data replaces the chapters list and installs a fresh
     * adapter and click listener; otherwise the previous list stays. Gson errors propagate to
     * ChaptersHandler.onSuccess.
     */
    void loadChapters(String json) {
        chapterList = new Gson().fromJson(json, CourseChapterList.class);
        if (chapterList != null && chapterList.result != null
                && chapterList.result.data != null) {
            chapters = chapterList.result.data;
            adapter = new MyAdapter();
            rlChapter.setAdapter(adapter);
            rlChapter.setOnItemClickListener(new ChapterClickListener(this));
        }
    }


    /**
     * Kept in each row's tag so a recycled row reuses its looked-up child views.
     */
    class ViewHolder {
        public ImageView videoIcon;
        public ImageView tryIcon;
        public ImageView tryIcon2;
        public ImageView liveIcon;
        TextView chapterName;
        TextView startTime;
    }

    /**
     * Reads the fragment's chapters field directly, and it is created only after loadChapters has
     * set that list.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return chapters.size();
        }

        @Override
        public Object getItem(int position) {
            return chapters.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            // Inflate and look up children only when no recycled row is offered; a recycled row
            // already carries its ViewHolder.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = View.inflate(getActivity(),
                        R.layout.list_item_course_chapter, null);
                vh.videoIcon = (ImageView) convertView.findViewById(R.id.iv_video);
                vh.tryIcon = (ImageView) convertView.findViewById(R.id.iv_try);
                vh.tryIcon2 = (ImageView) convertView.findViewById(R.id.iv_try2);
                vh.liveIcon = (ImageView) convertView.findViewById(R.id.iv_is_live);
                vh.chapterName = (TextView) convertView.findViewById(R.id.tv_current_chapter);
                vh.startTime = (TextView) convertView.findViewById(R.id.tv_start_time);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // The matching row is drawn white and remembered as currentChapter, and every other
            // row is drawn in grey.
            if (currentPlanId.equals(chapters.get(position).planId)) {
                vh.chapterName.setTextColor(Color.WHITE);
                vh.startTime.setTextColor(Color.WHITE);
                currentChapter = chapters.get(position);
            } else {
                vh.chapterName.setTextColor(Color.parseColor("#999999"));
                vh.startTime.setTextColor(Color.parseColor("#999999"));
            }
            // Status "2" shows only the live icon and "3" only the video icon; any other status
            // hides both.
            vh.liveIcon.setVisibility("2".equals(chapters.get(position).status) ? View.VISIBLE : View.GONE);
            vh.videoIcon.setVisibility("3".equals(chapters.get(position).status) ? View.VISIBLE : View.GONE);
            vh.chapterName.setText(chapters.get(position).name + "\u3000" + chapters.get(position).desc);
            vh.startTime.setText(chapters.get(position).startTime);
            // videoPublicType 不为 "0" 时按状态显示试看图标
            if (!"0".equals(chapters.get(position).videoPublicType)) {
                // 根据status 判断是否正在直播 "2" 正在直播 "3" 回放
                if ("2".equals(chapters.get(position).status)) {
                    vh.tryIcon2.setVisibility(View.VISIBLE);
                    vh.tryIcon.setVisibility(View.GONE);
                } else if ("3".equals(chapters.get(position).status)) {
                    vh.tryIcon.setVisibility(View.VISIBLE);
                    vh.tryIcon2.setVisibility(View.GONE);
                } else {
                    vh.tryIcon.setVisibility(View.GONE);
                    vh.tryIcon2.setVisibility(View.GONE);
                }
            } else {
                // Every branch sets both try icons, so a recycled row does not keep the icons of
                // the chapter it showed before.
                vh.tryIcon.setVisibility(View.GONE);
                vh.tryIcon2.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

/**
 * Any exception while loading the chapters is passed to the JSONObject onFailure overload
 * overridden below.
 */
static class ChaptersHandler extends JsonHttpResponseHandler {
        /**
         * Keeps a strong reference to the fragment for as long as the request runs.
         */
        ChaptersHandler(CourseChapterFragment fragment, String s) {
            super(s);
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
            try {
                // Any exception while parsing or binding is logged and sent to onFailure with the
                // success status. For example, a malformed body on status 200 ends in the
                // request-failed toast, not the network-error toast.
                fragment.loadChapters(json.toString());
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(statusCode, headers, e, json);
            }
        }

        final CourseChapterFragment fragment;

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject json) {
            // Only status -1 shows the network-error toast; every other code, including one
            // forwarded from onSuccess, shows the request-failed toast.
            switch(statusCode) {
                case -1:
                    ToastUtil.showNetworkError();
                    break;

                default:
                    ToastUtil.showRequestFailed();
                    break;
            }
        }
    }

static class ChapterClickListener
        implements android.widget.AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView parent, View view, final int position, long id) {
        // The checks run in this order, so the lock overrides everything and the status "1" notice
        // appears even while the current chapter is live.
        if(fragment.playActivity.isChapterSwitchLocked())
            ToastUtil.showToast(R.string.tip_cannot_look);
        else
        if("1".equals(fragment.chapters.get(position).status))
            ToastUtil.showText("\u8FD8\u672A\u5F00\u8BFE..");
        else
        if(fragment.currentChapter != null && "2".equals(fragment.currentChapter.status)) {
            // Leaving a chapter whose current status is "2" asks for confirmation first, and the
            // tapped position is handed to the dialog listener that performs the switch.
            DialogUtil.showConfirmDialog(fragment.playActivity, "", fragment.getString(R.string.tip_confirm_exit_course), fragment.getString(R.string.exit), new ExitCourseConfirmListener(this, position));
        } else {
            // Without a confirmation it makes the same two calls as ExitCourseConfirmListener: it
            // passes the tapped planId, then reloads playback.
            fragment.playActivity.changePlan(fragment.chapters.get(position).planId);
            fragment.playActivity.reloadPlay();
        }
    }

    final CourseChapterFragment fragment;

    ChapterClickListener(CourseChapterFragment fragment1) {
        fragment = fragment1;
    }
}

/**
 * Performs the switch deferred by ChapterClickListener; the chapter is looked up by the captured
 * position when the dialog fires, not when it opened.
 */
static class ExitCourseConfirmListener
        implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.fragment.playActivity.changePlan(outer.fragment.chapters.get(position).planId);
        outer.fragment.playActivity.reloadPlay();
    }

    final int position;

    final ChapterClickListener outer;


    ExitCourseConfirmListener(ChapterClickListener listener, int i) {
        outer = listener;
        position = i;
    }
}
}
