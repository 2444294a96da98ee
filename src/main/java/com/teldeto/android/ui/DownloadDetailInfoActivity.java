/*
 * Lists the downloaded sections of one course, which arrive as a serialized list under
 * EXTRA_KEY_SECTION_INFO and are sorted by section id. Tapping a row opens the native player with
 * that section's id and name. A row's delete area asks for confirmation, then removes the
 * section's database record, clears its download folders and drops it from the list. The activity
 * and its adapter share one List object, so a removal shows in both. Leaving by the back button or
 * the back key returns RESULT_OK with a flag extra.
 */
package com.teldeto.android.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.teldeto.android.R;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.bean.CourseVideoSectionBean;
import com.teldeto.android.db.DownLoadVideoDBManger;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.FileUtil;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 下载课程详情页面及播放视频
 */
public class DownloadDetailInfoActivity extends BaseFragmentActivity {

	public static final String EXTRA_KEY_SECTION_INFO = "SECTION_INFO";

	@BindView(R.id.go_back)
	RelativeLayout back;

	@BindView(R.id.list_video_item)
	ListView listView;

	@BindView(R.id.empty_layout)
	EmptyLayout emptyLayout;

	private MyAdapter adapter;

	private List<CourseVideoSectionBean> section_info = new ArrayList<>();

    /**
     * Created in initData before the adapter is set, so the delete handlers on the rows always
     * find it.
     */
    DownLoadVideoDBManger dbManger;
	/**
	 * Overwritten by every getView call, so these hold the values of the last row bound, not of a
	 * selected row.
	 */
	int section_id = 0;
	String section_downloadPath = null;
	@Override
	public void initView() {
		super.initView();
		back.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// The cast is unchecked; a missing extra gives null, which leads to the empty state below.
		section_info = (List<CourseVideoSectionBean>) getIntent()
				.getSerializableExtra(EXTRA_KEY_SECTION_INFO);
        dbManger = new DownLoadVideoDBManger(this);
		// The EmptyLayout is hidden by default and shown again only when there is nothing to list.
		emptyLayout.dismiss();
		if (section_info != null && section_info.size() > 0) {
			// Sorts ascending by section id: ids 5, 2, 9 become 2, 5, 9.
			Collections.sort(section_info, new Comparator<CourseVideoSectionBean>() {
				@Override
				public int compare(CourseVideoSectionBean lhs, CourseVideoSectionBean rhs) {
					if (lhs.getSectionId() > rhs.getSectionId()) {
						return 1;
					}
					return -1;
				}
			});
			adapter = new MyAdapter(this, section_info);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					//跳转至播放页面, 传递对应sectionId以及sectionName
					UIHelper.showNativePlayerActivity(DownloadDetailInfoActivity.this, String.valueOf(section_info.get(position).sectionId), section_info.get(position).sectionName);
					adapter.notifyDataSetChanged();
				}
			});
		} else {
			emptyLayout.setNoDataContent("这里空空如也啊，亲");
			emptyLayout.setErrorType(EmptyLayout.NODATA);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			// Same result as onBackPressed. -1 is Activity.RESULT_OK, and the caller gets the
			// original intent back with flag set to "1".
			Intent intent= getIntent();
			intent.putExtra("flag", "1");
			setResult(-1 ,intent);
			finish();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Replaces the default back handling entirely: super is not called, and finish ends the
		// screen.
		Intent intent= getIntent();
		intent.putExtra("flag", "1");
		setResult(-1 ,intent);
		finish();
	}

	/**
	 * Wraps the same list object as section_info, so removals through mList also change what the
	 * item click listener reads.
	 */
	public class MyAdapter extends BaseAdapter {
		private Context mContext;
		private List<CourseVideoSectionBean> mList;

		public MyAdapter(Context context, List<CourseVideoSectionBean> list) {
			mContext = context;
			mList = list;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View pConvertView, ViewGroup parent) {
			// A new row is inflated on every call and pConvertView is not reused, so each bind
			// also attaches fresh listeners.
			MyHolder holder = new MyHolder();
			View view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.activity_section_video_item, null);
			holder.tv_section_name = (TextView) view
					.findViewById(R.id.tv_section_name);
			holder.tv_section_size = (TextView) view
					.findViewById(R.id.tv_section_size);
			holder.tv_section_desc = (TextView) view
					.findViewById(R.id.tv_section_desc);
            holder.iv_delete_video = (ImageView) view.findViewById(R.id.iv_delete_video);
			holder.rl_delete = (RelativeLayout) view.findViewById(R.id.rl_delete);
			view.setTag(holder);
			final CourseVideoSectionBean csib = mList.get(position);
            section_id = csib.getSectionId();
            section_downloadPath = csib.getDownloadPath();
			String section_name = csib.getSectionName();
			String section_size = csib.getSectionSize();
			String section_desc = csib.getSectionDesc();
			// A description longer than 10 characters is cut to 10 and followed by "...", so a
			// 14-character text shows its first 10 characters and then "...". A null description
			// leaves the view's text unset.
			if (section_desc != null) {
				if (section_desc.length() > 10) {
					section_desc = section_desc.substring(0, 10);
					holder.tv_section_desc.setText(section_desc + "...");
				} else {
					holder.tv_section_desc.setText(section_desc);
				}
			}
			holder.tv_section_name.setText(section_name);
			holder.tv_section_size.setText(section_size);
            holder.rl_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.showConfirmDialog(
                            true,
                            DownloadDetailInfoActivity.this,
                            null,
                            "确定删除该课程的下载内容吗？",
                            "确定",
                            "取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        final DialogInterface dialog,
                                        int which) {

                                    //删除数据库
                                    int clickedSectionId = csib.getSectionId();
                                    String clickedDownloadPath = csib.getDownloadPath();
                                    TLog.log("Section_info_ID",clickedSectionId+"");
                                    // Remove the database record first, then the files on disk.
                                    dbManger.delete(clickedSectionId);

                                    //清理文件
                                    String path = clickedDownloadPath.substring(0, clickedDownloadPath.lastIndexOf("/"));
                                    FileUtil.clearDirectory(path+"/ts/");
                                    FileUtil.clearDirectory(path);
                                    // position was captured when the row was bound.
                                    // notifyDataSetChanged then rebinds every row, so later
                                    // deletes use the shifted positions.
                                    mList.remove(position);
                                    notifyDataSetChanged();//刷新适配器
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog,
                                                    int which) {

                                }
                            });
                }
            });
			return view;
		}
	}

	/**
	 * Filled for each row and stored as that row's view tag.
	 */
	public class MyHolder {
		TextView tv_section_name;
		TextView tv_section_size;
		TextView tv_section_desc;
        ImageView iv_delete_video;
		RelativeLayout rl_delete;
	}


	@Override
	protected int getLayoutId() {
		return R.layout.activity_section_video;
	}
}
