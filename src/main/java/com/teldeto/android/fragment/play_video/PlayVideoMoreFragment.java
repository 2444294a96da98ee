/*
 * Builds the player's "more" panel, which has share buttons for WeChat friends, WeChat Moments, QQ
 * and QZone. For non-interactive classes it also shows a definition choice and a grid of CDN
 * lines. updateUI picks the branch from the activity's isInteractClass: interactive classes take
 * share data from the interact presenter's InteractInfoResult, and others take it from the frame
 * presenter's PlayPlanInfoResult. Any definition or line choice goes to the frame presenter, and
 * then the comm presenter's moreSettingHide closes the panel. initView stores the activity and
 * root view before it calls updateUI, and updateUI needs both.
 */
package com.teldeto.android.fragment.play_video;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100ImageListener;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.PlayPlanInfoResult;
import com.teldeto.android.bean.mode_interact.InteractInfoResult;
import com.teldeto.android.ui.PlayVideoFrameActivity;
import com.teldeto.android.util.ShareUtils;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.NoScrollGridView;
import com.teldeto.android.wxapi.Constants;

import java.util.List;

/**
 *播放界面更多的设置Fragment
 */
public class PlayVideoMoreFragment extends CommonFragment {

    @BindView(R.id.rl_wx_friends_share)
    LinearLayout rl_wx_friends_share;

    @BindView(R.id.rl_wx_circle_of_friends)
    LinearLayout rl_wx_circle_of_friends;

    @BindView(R.id.rl_qq_friends_share)
    LinearLayout rl_qq_friends_share;

    @BindView(R.id.rl_qq_Space_share)
    LinearLayout rl_qq_Space_share;

    @BindView(R.id.ll_resolution)
    LinearLayout ll_resolution;

    @BindView(R.id.rb_play_video_more_resolution_source)
    RadioButton rb_play_video_more_resolution_source;

    @BindView(R.id.rb_play_video_more_resolution_flow)
    RadioButton rb_play_video_more_resolution_flow;


    @BindView(R.id.ll_line)
    LinearLayout ll_line;


    @BindView(R.id.gv_play_video_more_line)
    NoScrollGridView gv_play_video_more_line;

    /**
     * Root view, kept so the share setup can look up the QQ buttons by id.
     */
    private View mView;

    /**
     * Created on the first non-interactive updateUI and reused after that, so later calls only
     * re-attach the same adapter.
     */
    private GVAdapter mAdapter;
    private PlayVideoFrameActivity mActivity;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_play_video_more;
    }

    @Override
    public void initView(View view) {
        mActivity = (PlayVideoFrameActivity) getActivity();
        mView = view;
        updateUI();
    }

    /**
     * Public so it can be run again when the data changes. Each call replaces every share click
     * listener and hides or shows the definition and line sections.
     */
    public  void updateUI(){
        if (mActivity.isInteractClass()) {
            setShareUIInteract();
            ll_resolution.setVisibility(View.GONE);
            ll_line.setVisibility(View.GONE);
        } else {
            setShareUINormal();
            ll_resolution.setVisibility(View.VISIBLE);
            ll_line.setVisibility(View.VISIBLE);
            setResolutionUI();
            if( mAdapter ==null) {
                mAdapter = new GVAdapter(mActivity);
            }
            gv_play_video_more_line.setAdapter(mAdapter);
        }
    }
    /**
     * 设置互动课堂分享信息
     */
    private void setShareUIInteract() {
        InteractInfoResult result = mActivity.getInteractPresenter().getInteractInfoResult();

        // 默认分享封面
        String thumbMed = "https://static.example/share_cover";

        // The default cover is replaced only when plan_info is non-null and shareImg passes
        // StringUtil.isUrl, even though plan_info itself is not read.
        if (result != null
                && result.data.plan_info != null
                && result.data.shareImg != null && StringUtil.isUrl(result.data.shareImg)) {
            thumbMed = result.data.shareImg;
        }


        // Final so the anonymous listeners can capture them. They are computed once here, so a
        // share uses the data present when updateUI ran, not at click time.
        final String fcontent, ftitle, furl;

        // For a course named "X", the title is the app name + "-X" and the content puts "X"
        // between the fixed phrases. Without a name, both texts leave the course out.
        if (result != null && result.data.courseDesc != null && result.data.courseDesc.courseName != null) {
            fcontent = "我正在" + mActivity.getString(com.teldeto.android.R.string.app_name) + "学习"
                    + result.data.courseDesc.courseName
                    + "，这节课太棒了，极力推荐，你也快来学吧~";
            ftitle = mActivity.getString(com.teldeto.android.R.string.app_name) + "-"
                    + result.data.courseDesc.courseName;
        } else {
            fcontent = "我正在" + mActivity.getString(com.teldeto.android.R.string.app_name)
                    + "学习，极力推荐，你也快来学吧~";
            ftitle = mActivity.getString(com.teldeto.android.R.string.app_name);
        }
        // A courseUrl of "u" gives the share link "u/?apptype=teldeto".
        if (result != null && result.data.courseDesc != null && result.data.courseDesc.courseUrl != null) {
            furl = result.data.courseDesc.courseUrl + "/?apptype=teldeto";
        } else {
            furl = "http://www.eduapp.example";
        }
        final String imageUrl = thumbMed;
        rl_wx_friends_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WeChat is checked on each click. If it is missing, a toast is shown and no image
                // is loaded.
                boolean install = Constants.isInstallWX(mActivity);

                if (install == true) {
                    // 操作：微信好友分享
                    ImageLoader.getInstance().loadImage(imageUrl, new GN100ImageListener(){

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // The first argument is 0 here and 1 for Moments. When courseDesc
                            // exists, the friend share passes courseUrl without the apptype
                            // suffix, while Moments always passes furl.
                            ShareUtils.wechatShare(0,
                                    mActivity,
                                    result != null && result.data.courseDesc != null
                                            ? result.data.courseDesc.courseUrl : furl,
                                    ftitle,
                                    fcontent,
                                    loadedImage);
                        }
                    });
                } else {
                    ToastUtil.showToast("你还没安装微信");
                }
            }
        });

        rl_wx_circle_of_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean install = Constants.isInstallWX(mActivity);

                if (install == true) {
                    ImageLoader.getInstance().loadImage(imageUrl, new GN100ImageListener(){

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ShareUtils.wechatShare(1, mActivity, furl, ftitle, fcontent, loadedImage);
                        }
                    });
                } else {
                    ToastUtil.showToast("你还没安装微信");
                }
            }
        });


         // QQ分享
        mView.findViewById(R.id.rl_qq_friends_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtils.qqShare(mActivity,ftitle, fcontent, furl, imageUrl, snsPostListene);
            }
        });
        // QQ空间分享
        mView.findViewById(R.id.rl_qq_Space_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtils.qZoneShare(mActivity,ftitle, fcontent, furl, imageUrl, snsPostListene);
            }
        });

    }

    /**
     * 设置普通的分享
     */
    private void setShareUINormal() {
        // Same flow as the interactive share, but the cover comes from course.thumbMed, the title
        // from course.title and the link from plan.playUrl.
        PlayPlanInfoResult planInfoReselt = mActivity.getFramePresenter().getPlanInfoReselt();
        String thumbMed = "https://static.example/share_cover";
        if (planInfoReselt != null
                && planInfoReselt.course != null
                && planInfoReselt.course.thumbMed != null && StringUtil.isUrl(planInfoReselt.course.thumbMed)){
            thumbMed = planInfoReselt.course.thumbMed;
        }

        final String fcontent, ftitle, furl;

        if (planInfoReselt != null
                && planInfoReselt.course != null
                && planInfoReselt.course.title != null) {
            fcontent = "我正在" + mActivity.getString(com.teldeto.android.R.string.app_name) + "学习"
                    + planInfoReselt.course.title
                    + "，这节课太棒了，极力推荐，你也快来学吧~";
            ftitle = mActivity.getString(com.teldeto.android.R.string.app_name) + "-"
                    + planInfoReselt.course.title;
        } else {
            fcontent = "我正在" + mActivity.getString(com.teldeto.android.R.string.app_name)
                    + "学习，极力推荐，你也快来学吧~";
            ftitle = mActivity.getString(com.teldeto.android.R.string.app_name);
        }
        // A playUrl of "p" gives "p/?apptype=teldeto".
        if (planInfoReselt != null
                && planInfoReselt.plan != null
                && planInfoReselt.plan.playUrl != null) {
            furl = planInfoReselt.plan.playUrl + "/?apptype=teldeto";
        } else {
            furl = "http://www.eduapp.example";
        }

        final String imageUrl = thumbMed;
        rl_wx_friends_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean install = Constants.isInstallWX(mActivity);

                if (install == true) {
                    // 操作：微信好友分享
                    ImageLoader.getInstance().loadImage(imageUrl, new GN100ImageListener(){

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // As in the interactive version, the friend share passes playUrl
                            // without the suffix when plan exists, and furl otherwise.
                            ShareUtils.wechatShare(0,
                                    mActivity,
                                    planInfoReselt != null && planInfoReselt.plan != null
                                            ? planInfoReselt.plan.playUrl : furl,
                                    ftitle,
                                    fcontent,
                                    loadedImage);
                        }
                    });
                } else {
                    ToastUtil.showToast("你还没安装微信");
                }
            }
        });

        rl_wx_circle_of_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean install = Constants.isInstallWX(mActivity);

                if (install == true) {
                    ImageLoader.getInstance().loadImage(imageUrl, new GN100ImageListener(){

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ShareUtils.wechatShare(1, mActivity, furl, ftitle, fcontent, loadedImage);
                        }
                    });
                } else {
                    ToastUtil.showToast("你还没安装微信");
                }
            }
        });


        // QQ分享
        mView.findViewById(R.id.rl_qq_friends_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtils.qqShare(mActivity,ftitle, fcontent, furl, imageUrl, snsPostListene);
            }
        });
        // QQ空间分享
        mView.findViewById(R.id.rl_qq_Space_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtils.qZoneShare(mActivity,ftitle, fcontent, furl, imageUrl, snsPostListene);
            }
        });
    }


    /**
     * Static listener shared by every QQ and QZone share. Both callbacks are empty, so share
     * results are ignored.
     */
    private static SocializeListeners.SnsPostListener snsPostListene = new SocializeListeners.SnsPostListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {

        }
    };

    /**
     * 设置清晰度的显示
     */
    private void setResolutionUI(){
        // At most two streams are offered: index 0 labels the source button and index 1 labels the
        // flow button. A null or empty list leaves both buttons as they are and attaches no
        // listeners.
        List<PlayPlanInfoResult.StreamEntity> streamList = mActivity.getFramePresenter()
                .getStreamList();
        if (streamList != null && streamList.size() > 0) {
            rb_play_video_more_resolution_source.setVisibility(View.VISIBLE);
            rb_play_video_more_resolution_source.setText(streamList.get(0).name);
            if (streamList.size() > 1) {
                rb_play_video_more_resolution_flow.setVisibility(View.VISIBLE);
                rb_play_video_more_resolution_flow.setText(streamList.get(1).name);
            } else {
                rb_play_video_more_resolution_flow.setVisibility(View.GONE);
            }
            // Any current index other than 0 checks the flow button.
            if (mActivity.getFramePresenter().getCurrentDefinitionIdx() == 0){
                rb_play_video_more_resolution_source.setChecked(true);
            } else {
                rb_play_video_more_resolution_flow.setChecked(true);
            }

            // Both listeners call handleDefinitionOptionStatus without an index, so the presenter
            // decides which definition to switch to. They are attached after setChecked, so the
            // first check made here does not fire them.
            rb_play_video_more_resolution_source.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (true == isChecked) {
                        mActivity.getFramePresenter().handleDefinitionOptionStatus();
                        mActivity.getCommPresenter().moreSettingHide();
                    }
                }
            });
            rb_play_video_more_resolution_flow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (true == isChecked) {
                        mActivity.getFramePresenter().handleDefinitionOptionStatus();
                        mActivity.getCommPresenter().moreSettingHide();
                    }
                }
            });

        }

    }

    /**
     * Lists the CDN lines for the grid. The source list is chosen on every call: the RTMP list for
     * a live broadcast, and the HLS list otherwise.
     */
    private class GVAdapter extends BaseAdapter {

        private Context mContext;

        public GVAdapter(Context context) {
            mContext = context;

        }

        @Override
        public int getCount() {
            return mActivity.getFramePresenter().isLiveBroadcast() ?
                    mActivity.getFramePresenter().getRtmpList().size() :
                    mActivity.getFramePresenter().getHlsList().size();
        }

        @Override
        public Object getItem(int position) {
            return mActivity.getFramePresenter().isLiveBroadcast() ?
                    mActivity.getFramePresenter().getRtmpList().get(position) :
                    mActivity.getFramePresenter().getHlsList().get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, and nothing here reads the ids.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            GVHolder holder;
            // A new row is inflated with the landscape or portrait layout according to the
            // orientation at that moment. Its label is set only at inflation: position 0 reads
            // "主线", and position 2 reads "线路" followed by foematInteger(3).
            if (convertView == null){
                if (TDevice.isLandscape()) {
                    convertView = View.inflate(mContext, R.layout.list_item_play_video_line_select_landscape, null);
                } else {
                    convertView = View.inflate(mContext, R.layout.list_item_play_video_line_select_portrait, null);
                }
                holder = new GVHolder(convertView);
                if (position == 0) {
                    holder.list_item_line_select_cb.setText("主线");
                } else {
                    holder.list_item_line_select_cb.setText("线路" + StringUtil.foematInteger(position + 1));
                }
                convertView.setTag(holder);
            }else {
                holder = (GVHolder) convertView.getTag();
            }

            // The checked state is re-read from the presenter's current line index on every bind.
            if (mActivity.getFramePresenter().getCurrentCdnLineIdx() == position){
                holder.list_item_line_select_cb.setChecked(true);
            } else {
                holder.list_item_line_select_cb.setChecked(false);
            }
            // A new listener is set on every bind, capturing this row's position, and it is
            // attached after setChecked.
            holder.list_item_line_select_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // On a check, the presenter switches to this line. notifyDataSetInvalidated
                    // then rebinds the rows so that only the new current line stays checked, and
                    // the panel closes.
                    if (isChecked){
                        mActivity.getFramePresenter().switchVideoLine(position);
                        notifyDataSetInvalidated();
                        mActivity.getCommPresenter().moreSettingHide();
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Static holder for one grid row. The constructor binds list_item_line_select_cb from the
     * row's view.
     */
    static class GVHolder {
        @BindView(R.id.list_item_line_select_cb)
        RadioButton list_item_line_select_cb;
        public GVHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
