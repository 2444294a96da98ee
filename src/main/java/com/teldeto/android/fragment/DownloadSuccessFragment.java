/*
 * Shows finished video downloads grouped into one row per course, and lets the user open a
 * course's sections or delete its files. filterData is the hub: it reloads the success records
 * from dbManager, groups them by courseId into courseVideoBeans, sorts them, and updates the empty
 * view, the delete button and the adapter. A content observer on the download provider URI is
 * given mHandler, and every message with what == 8 re-runs filterData, so database changes refresh
 * the list. Row taps and both delete paths read videoInfos, which is the snapshot from the latest
 * filterData call.
 */
package com.teldeto.android.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.teldeto.android.R;
import com.teldeto.android.bean.CourseVideoIndexBean;
import com.teldeto.android.bean.CourseVideoSectionBean;
import com.teldeto.android.bean.DownLoadVideoInfo;
import com.teldeto.android.db.DownLoadVideoDBManger;
import com.teldeto.android.provider.DownloadVideoProvider;
import com.teldeto.android.ui.modle_my_course.MyDownloadCenterActivity;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.FileUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DownloadSuccessFragment extends Fragment implements View.OnClickListener {
	private MyDownloadCenterActivity activity;
	/**
	 * Request code checked in onActivityResult; only a RESULT_OK result for this code can trigger
	 * a refresh.
	 */
	public static final int FLAG_INFO = 1;

	private ListView listView;
	private MyAdapter adapter;
	private Button btn_delete;
	private Button btn_start;
	private Button btn_pause;
	private EmptyLayout emptyLayout;
	private List<CourseVideoIndexBean> courseVideoBeans = new ArrayList<CourseVideoIndexBean>();
	/**
	 * Record count from the previous load; it starts at 0, so the first non-empty load, and any
	 * later change in the count, calls activity.initTitles.
	 */
	private int downloadCount;
	private DownLoadVideoDBManger dbManager;
	private DownLoadVideoDBManger.DownloadContentObserver downloadContentObserver;
	/**
	 * Replaced on every filterData call; click and delete handlers index into it, so they act on
	 * the latest snapshot.
	 */
	private List<DownLoadVideoInfo> videoInfos;
	private CourseVideoSectionBean sectionBean;
	private List<CourseVideoSectionBean> list = new ArrayList<CourseVideoSectionBean>();
	/**
	 * Deduplicates course ids so that each course gets exactly one row, whatever its number of
	 * downloaded sections.
	 */
	private Set<String> videoCourseId = new HashSet<String>();

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Messages with any other what value are ignored.
			if (msg.what == 8) {
                filterData();
            }
		}

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TLog.log("FRAGMENT_INFO", "onCreateView");
		View view = View.inflate(getActivity(), R.layout.fragment_downloading_list, null);
		// initView must run first, because filterData uses listView, btn_delete, activity and
		// dbManager. The observer is registered only after the first load.
		initView(view);
		initData();
		initContentObservers();
		return view;
	}

	private void initViewRefresh() {
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_delete:
				if (courseVideoBeans.size() > 0) {
					btn_delete.setEnabled(true);
					// deleteDownload only shows the dialog. The two calls below run at once, while
					// the dialog is still open, so they see the data as it was before any
					// deletion.
					deleteDownload("确定删除该课程的全部下载内容吗？", "确定", "取消");
					activity.initTitles();
					filterData();
				} else {
					btn_delete.setEnabled(false);
				}
				break;
		}
	}

	private void initView(View rootView) {
		listView = (ListView) rootView.findViewById(R.id.lv_download);
		emptyLayout = (EmptyLayout)rootView.findViewById(R.id.empty_layout);
		btn_delete = (Button) rootView.findViewById(R.id.btn_delete);
		btn_start = (Button) rootView.findViewById(R.id.btn_start);
		btn_pause = (Button) rootView.findViewById(R.id.btn_pause);
		btn_delete.setOnClickListener(this);
		btn_delete.setVisibility(View.VISIBLE);
		btn_start.setVisibility(View.GONE);
		btn_pause.setVisibility(View.GONE);
		activity = (MyDownloadCenterActivity) getActivity();
		dbManager = new DownLoadVideoDBManger(activity);
	}

	private void initContentObservers() {
        Uri downloadUri = DownloadVideoProvider.DOWNLOAD_URI;
        downloadContentObserver = new DownLoadVideoDBManger.DownloadContentObserver(getActivity(), mHandler);
		activity.getContentResolver().registerContentObserver(downloadUri, false, downloadContentObserver);
    }

	/**
	 * On confirm, it walks every record in videoInfos, which covers all finished downloads of all
	 * courses. For each record it deletes the row by planId and clears the folder holding the
	 * file. For example, downloadPath "/x/y/v.m3u8" gives "/x/y", which clears "/x/y/ts/" and then
	 * "/x/y". The cancel listener does nothing.
	 */
	private void deleteDownload(String title, String yesStr, String noStr) {
		DialogUtil.showConfirmDialog(true, getActivity(), null, title,
				yesStr, noStr, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						DialogUtil.showWaitDialog(getActivity(), R.string.progress_delete, false);
						for (int i = 0; i < videoInfos.size(); i++) {
							dbManager.delete(videoInfos.get(i).planId);
							//删除视频时 同时删除ts文件夹
							String tempString = videoInfos.get(i).downloadPath.substring(0, videoInfos.get(i).downloadPath.lastIndexOf("/"));
							FileUtil.clearDirectory(tempString + "/ts/");
							FileUtil.clearDirectory(tempString);
						}
						DialogUtil.hideWaitDialog();

					}
				}, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
	}

	/**
	 * Rebuilds the per-course rows from scratch. Both collections are cleared first, so the
	 * grouping never carries entries over from a previous load.
	 */
	private void filterData() {
		courseVideoBeans.clear();
		videoCourseId.clear();
		if (dbManager == null) {
			dbManager = new DownLoadVideoDBManger(activity);
		}
        videoInfos = dbManager.findVideoInfoBySuccess();
		for (int i = 0; i < videoInfos.size(); i++) {
			videoCourseId.add(videoInfos.get(i).courseId);
		}
		for(String courseId : videoCourseId) {
			CourseVideoIndexBean cvIndexBean = new CourseVideoIndexBean();
			long sumSize = 0;
            String name = "";
            String image = "";
            int sectionNum = 0;
            int is_see = 0;
			// Scans all records for each course, so the work is courses times records. The name,
			// the image and the seen flag come from the last matching record. Example: two records
			// of one course with sizes 100 and 200 give sectionNum "2" and a summed size of 300,
			// which formatSize then formats.
			for (int i = 0; i < videoInfos.size(); i++) {
				if(courseId.equals(videoInfos.get(i).courseId)) {
					sectionNum++;
					sumSize += videoInfos.get(i).size;
                    name = videoInfos.get(i).courseName;
                    image = videoInfos.get(i).image;
                    is_see = videoInfos.get(i).is_see;
				}
			}
			cvIndexBean.courseName = name;
			cvIndexBean.sectionNum = sectionNum + "";
			cvIndexBean.courseImage = image;
			cvIndexBean.sectionSize = DownLoadVideoInfo.formatSize(sumSize);
			cvIndexBean.courseId = courseId;
			cvIndexBean.seeStatus = is_see;
			courseVideoBeans.add(cvIndexBean);
		}
		// Row order comes from the natural ordering of CourseVideoIndexBean.
		Collections.sort(courseVideoBeans);
		if (emptyLayout != null) {
			emptyLayout.dismiss();
		}
		if (downloadCount != videoInfos.size()) {
            downloadCount = videoInfos.size();
            if (TDevice.activityIsValid(activity)) {
                activity.initTitles();
            }
        }
		// An empty result shows the no-data state and greys the delete button's text.
		if (videoInfos.size() <= 0) {
			if (emptyLayout != null) {
                emptyLayout.setNoDataContent("这里空空如也噢，亲");
				emptyLayout.setErrorType(EmptyLayout.NODATA);
			}
			// getResources throws IllegalStateException when the fragment is not attached, and the
			// observer can trigger this call after detachment. The try block confines that failure
			// to the button styling.
			try {
				btn_delete.setTextColor(getResources().getColor(R.color.btn_not_click));
				btn_delete.setBackgroundColor(Color.WHITE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				btn_delete.setEnabled(true);
				btn_delete.setTextColor(getResources().getColor(R.color.line_bg_primary_color));
				btn_delete.setBackgroundColor(Color.WHITE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (emptyLayout != null) {
				emptyLayout.dismiss();
			}
		}
		// The adapter reads courseVideoBeans directly, so after the first setAdapter call, a
		// notify is enough to show the list that was cleared and refilled in place.
		try {
			if (adapter == null) {
                adapter = new MyAdapter();
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initData() {
		filterData();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position indexes courseVideoBeans, which is the adapter's data, so the tapped
				// row maps to its course. Every record of that course becomes one section bean in
				// the reused list.
				list.clear();
				for(int i = 0; i < videoInfos.size(); i++) {
					if (courseVideoBeans.get(position).courseId.equals(videoInfos.get(i).courseId)) {
						sectionBean = new CourseVideoSectionBean();
						sectionBean.setSectionName(videoInfos.get(i).sectionName);
						sectionBean.setSectionSize(videoInfos.get(i).formatSize());
						sectionBean.setSectionId(videoInfos.get(i).planId);
						sectionBean.setDownloadPath(videoInfos.get(i).downloadPath);
						sectionBean.setSectionDesc(videoInfos.get(i).sectionDesc);
						list.add(sectionBean);
					}
				}
				UIHelper.showDownloadDetailInfoActivity(activity, list);
				// Marks the course as seen after the detail screen is launched. The new-item icon
				// changes on the next filterData.
				dbManager.update_Course_SeeStatus(courseVideoBeans.get(position).courseId);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A refresh also needs the "flag" extra to equal "1". In that case initData runs again,
		// which reloads the data and re-sets the item click listener.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case FLAG_INFO:
				refresh_flag = data.getStringExtra("flag");
				if (refresh_flag.equals("1")) {
					initViewRefresh();
				}
				break;
		}

	}

	/**
	 * Binds one row for each entry in courseVideoBeans. The item id is just the position.
	 */
	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return courseVideoBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return courseVideoBeans.get(position);
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			MyHolder holder = null;
			// Standard view-holder reuse: child views are looked up once per inflated row and
			// stored in the tag.
			if (convertView == null) {
				holder = new MyHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_download, null);

				holder.tv_course_name_ed = (TextView) convertView.findViewById(R.id.tv_course_name_ed);
				holder.iv_new_tip = (ImageView) convertView.findViewById(R.id.iv_new_tip);
				holder.tv_section_num_ed = (TextView) convertView.findViewById(R.id.tv_section_num_ed);
				holder.tv_section_size_ed = (TextView) convertView.findViewById(R.id.tv_section_size_ed);
				holder.tv_delete_ed = (TextView) convertView.findViewById(R.id.tv_delete_ed);
				holder.rl_download_ed = (RelativeLayout) convertView.findViewById(R.id.rl_download_ed);
				holder.rl_download_ing = (RelativeLayout) convertView.findViewById(R.id.rl_download_ing);

				convertView.setTag(holder);
			} else {
				holder = (MyHolder) convertView.getTag();
			}

			final CourseVideoIndexBean bean = courseVideoBeans.get(position);
			// A downLoadStatus of 1 shows the in-progress layout. Any other value shows the
			// finished layout with the name, count, size and delete control.
			if (bean.downLoadStatus == 1) {
				holder.rl_download_ing.setVisibility(View.VISIBLE);
				holder.rl_download_ed.setVisibility(View.GONE);
			} else {
				holder.rl_download_ing.setVisibility(View.GONE);
				holder.rl_download_ed.setVisibility(View.VISIBLE);
				// sectionNum is stored as a string and parsed back here. The new tip appears when
				// seeStatus is anything other than 1.
				if(Integer.parseInt(bean.sectionNum) > 0) {
					if (bean.seeStatus != 1) {
						holder.iv_new_tip.setVisibility(View.VISIBLE);
					} else{
						holder.iv_new_tip.setVisibility(View.GONE);
					}
				}
				holder.tv_course_name_ed.setText(bean.courseName);
				holder.tv_section_num_ed.setText(bean.sectionNum + "课时");
				holder.tv_section_size_ed.setText(courseVideoBeans.get(position).sectionSize);
				// Deletes only the records whose courseId matches this row. delete_Course is
				// called once per matching record, always with the same course id, and each
				// record's folder is cleared the same way as in deleteDownload.
				holder.tv_delete_ed.setOnClickListener(v -> {
					DialogUtil.showConfirmDialog(true, getActivity(), null, "确定删除该课程的下载内容吗？",
						"确定", "取消", (dialog, which) -> {
                            for (int i = 0; i < videoInfos.size(); i++) {
                                if (bean.courseId.equals(videoInfos.get(i).courseId)) {
                                    dbManager.delete_Course(videoInfos.get(i).courseId);
                                    //删除视频时 同时删除ts文件夹
                                    String tempString = videoInfos.get(i).downloadPath.substring(0, videoInfos.get(i).downloadPath.lastIndexOf("/"));
                                    FileUtil.clearDirectory(tempString + "/ts/");
                                    FileUtil.clearDirectory(tempString);
                                }
                            }
                            courseVideoBeans.remove(parent);
                            // Reloads the rows from the database once the deletion has finished.
                            filterData();
                        }, (dialog, which) -> {

                        });
					// Runs right after the dialog is shown, before the user makes a choice.
					notifyDataSetChanged();
				});
				// Runs on every bind of a finished row, so the titles are refreshed each time the
				// list redraws.
				if (TDevice.activityIsValid(activity)) {
					activity.initTitles();
				}
			}
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}

	/**
	 * Caches a row's child views so that recycled rows skip the findViewById calls.
	 */
	public class MyHolder {
		TextView tv_course_name_ed;
		TextView tv_section_num_ed;
		TextView tv_section_size_ed;
		TextView tv_delete_ed;
		ImageView iv_new_tip;

		RelativeLayout rl_download_ed;
		RelativeLayout rl_download_ing;
	}

	/**
	 * Holds the last "flag" extra read in onActivityResult.
	 */
	private String refresh_flag;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the observer registered in onCreateView, so database changes no longer post to
		// mHandler after destruction.
		activity.getContentResolver().unregisterContentObserver(downloadContentObserver);
	}
}
