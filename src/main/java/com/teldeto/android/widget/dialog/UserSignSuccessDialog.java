/*
 * Shows a full-width, centered result dialog for either a daily sign-in or a level upgrade, filled
 * from the logged-in user that UserManager holds. The constructor only inflates and attaches the
 * layout; view lookup and data binding happen in onCreate, which runs once when the dialog is
 * first shown. Because of that, setDialogType must be called before the first show, and a change
 * made later is not redrawn. Both modes share the title image and the confirm button, and each
 * toggles which of the two content blocks is visible.
 */
package com.teldeto.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.bean.User;

/**
 * 签到成功、用户升级成功弹出dialog
 */
public class UserSignSuccessDialog extends Dialog implements View.OnClickListener {
    /**
     * 弹出签到结果dialog
     */
    public static final int DIALOG_TYPE_SIGN_SUCCESS = 0;
    /**
     * 弹出升级结果dialog
     */
    public static final int DIALOG_TYPE_UPGRADE_SUCCESS = 1;
    /**
     * 签到天数
     */
    public static final int SIGN_ONE_DAY = 1;
    /**
     * Together with SIGN_ONE_DAY, these values are matched in initData against 5 minus
     * user.continueDay; each equals the number of leading day markers that end up selected.
     */
    public static final int SIGN_TWO_DAY = 2;
    public static final int SIGN_THREE_DAY = 3;
    public static final int SIGN_FOUR_DAY = 4;
    public static final int SIGN_FIVE_DAY = 5;
    private ImageView mIvUserLevelTitle; // 弹出框头部标题图片
    private RelativeLayout mRlSignSuccess; // 签到成功内容的布局
    private TextView mTvAddExperience; // 签到获得经验值
    private TextView mTvSignDayNumber; // 连续签到天数
    private TextView mTvRewardExperienceNumber; // 连续签到奖励经验值
    private ImageView mIvSignOneDay; // 一天签到标记
    private ImageView mIvSignTwoDay; // 两天签到标记
    private ImageView mIvSignThreeDay; // 三天签到标记
    private ImageView mIvSignFourDay; // 四天签到标记
    private ImageView mIvSignFiveDay; // 五天签到标记
    private RelativeLayout mRlUpgradeSuccess; // 升级成功内容的布局
    private TextView mTvUpgradeLevel; // 升级等级
    private TextView mTvNextUpgradeTip; // 下次升级提醒
    private TextView mTvConform; // 确定按钮

    /**
     * Read only in initData, so only its value at onCreate time affects what is shown.
     */
    private int mDialogType = DIALOG_TYPE_SIGN_SUCCESS; // 弹出dialog类型，默认签到成功

    private View mContentView;

    private UserSignSuccessDialog(Context context, int theme) {
        super(context, theme);
        mContentView = this.getLayoutInflater().inflate(R.layout.dialog_user_sign_success, null);
        // This must precede setContentView, since Android refuses window features once content is
        // set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(mContentView);
    }

    public UserSignSuccessDialog(Context context) {
        this(context, R.style.confirm_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window width is set to the display's full width in pixels, and the window is
        // centered.
        getWindow().setGravity(Gravity.CENTER);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) display.getWidth();
        getWindow().setAttributes(params);

        // initView must run before initData, which writes into the views it looks up.
        initView();
        initData();
    }


    /**
     * dialog接口点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_conform: // 确定按钮
                dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mIvUserLevelTitle = (ImageView) mContentView.findViewById(R.id.iv_user_level_title);
        mRlUpgradeSuccess = (RelativeLayout) mContentView.findViewById(R.id.rl_upgrade_success);
        mTvUpgradeLevel = (TextView) mContentView.findViewById(R.id.tv_upgrade_level);
        mTvNextUpgradeTip = (TextView) mContentView.findViewById(R.id.tv_next_upgrade_tip);
        mTvConform = (TextView) mContentView.findViewById(R.id.tv_conform);

        mRlSignSuccess = (RelativeLayout) mContentView.findViewById(R.id.rl_sign_success);
        mTvAddExperience = (TextView) mContentView.findViewById(R.id.tv_add_experience);
        mTvSignDayNumber = (TextView) mContentView.findViewById(R.id.tv_sign_day_number);
        mTvRewardExperienceNumber = (TextView) mContentView.findViewById(R.id.tv_reward_experience_number);
        mIvSignOneDay = (ImageView) mContentView.findViewById(R.id.iv_sign_one_day);
        mIvSignTwoDay = (ImageView) mContentView.findViewById(R.id.iv_sign_two_day);
        mIvSignThreeDay = (ImageView) mContentView.findViewById(R.id.iv_sign_three_day);
        mIvSignFourDay = (ImageView) mContentView.findViewById(R.id.iv_sign_four_day);
        mIvSignFiveDay = (ImageView) mContentView.findViewById(R.id.iv_sign_five_day);

        mTvConform.setOnClickListener(this);
    }

    /**
     * 初始化设置数据
     */
    private void initData() {
        // The user is dereferenced in both dialog modes without a check, so a logged-in user must
        // exist when the dialog is first shown.
        User user = UserManager.getInstance().getLoginUser();
        switch (mDialogType) {
            case DIALOG_TYPE_SIGN_SUCCESS: // 签到成功
                mIvUserLevelTitle.setImageResource(R.drawable.user_level_sign_success);
                mRlSignSuccess.setVisibility(View.VISIBLE);
                mRlUpgradeSuccess.setVisibility(View.GONE);

                mTvAddExperience.setText("经验值 +" + user.grow);
                // The day count shown is the literal 5, not a value taken from the user.
                mTvSignDayNumber.setText(String.valueOf(5));
                mTvRewardExperienceNumber.setText(String.valueOf(user.extraEx));
                // The selector is 5 minus continueDay, and the result is how many markers are
                // selected, counting from the first one. For example, continueDay 3 gives 2,
                // selecting the first two markers; continueDay 0 gives 5, selecting all five. A
                // continueDay of 5 or more, or below 0, falls to default and leaves every marker
                // in the state the layout gave it.
                switch (5 - user.continueDay) {
                    case SIGN_ONE_DAY:
                        mIvSignOneDay.setSelected(true);
                        mIvSignTwoDay.setSelected(false);
                        mIvSignThreeDay.setSelected(false);
                        mIvSignFourDay.setSelected(false);
                        mIvSignFiveDay.setSelected(false);
                        break;
                    case SIGN_TWO_DAY:
                        mIvSignOneDay.setSelected(true);
                        mIvSignTwoDay.setSelected(true);
                        mIvSignThreeDay.setSelected(false);
                        mIvSignFourDay.setSelected(false);
                        mIvSignFiveDay.setSelected(false);
                        break;
                    case SIGN_THREE_DAY:
                        mIvSignOneDay.setSelected(true);
                        mIvSignTwoDay.setSelected(true);
                        mIvSignThreeDay.setSelected(true);
                        mIvSignFourDay.setSelected(false);
                        mIvSignFiveDay.setSelected(false);
                        break;
                    case SIGN_FOUR_DAY:
                        mIvSignOneDay.setSelected(true);
                        mIvSignTwoDay.setSelected(true);
                        mIvSignThreeDay.setSelected(true);
                        mIvSignFourDay.setSelected(true);
                        mIvSignFiveDay.setSelected(false);
                        break;
                    case SIGN_FIVE_DAY:
                        mIvSignOneDay.setSelected(true);
                        mIvSignTwoDay.setSelected(true);
                        mIvSignThreeDay.setSelected(true);
                        mIvSignFourDay.setSelected(true);
                        mIvSignFiveDay.setSelected(true);
                        break;

                    default:
                        break;
                }
                break;
            // The upgrade mode shows the other block instead, with the new level name and the
            // experience still needed for the next level.
            case DIALOG_TYPE_UPGRADE_SUCCESS: // 升级
                mIvUserLevelTitle.setImageResource(R.drawable.user_level_upgrade_success);
                mRlSignSuccess.setVisibility(View.GONE);
                mRlUpgradeSuccess.setVisibility(View.VISIBLE);

                mTvUpgradeLevel.setText("升级到" + user.levelName);
                mTvNextUpgradeTip.setText("距离下次升级还需 " + user.nextEx + " 个经验值，加油！");
                break;

            // Any other type value changes nothing, leaving the title image and both blocks as the
            // layout defines them.
            default:
                break;
        }
    }

    /**
     * 设置Dialog类型，
     * DIALOG_TYPE_SIGN_SUCCESS弹出签到结果dialog
     * DIALOG_TYPE_UPGRADE_SUCCESS弹出升级结果dialog
     */
    public void setDialogType(int dialogType) {
        // Takes effect only if called before the first show, because initData reads it once from
        // onCreate; values other than the two DIALOG_TYPE constants leave the layout unbound.
        this.mDialogType = dialogType;
    }

}
