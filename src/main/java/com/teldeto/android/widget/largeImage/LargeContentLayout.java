/*
 * Overlays marker views on an image area and positions each one from fractional coordinates inside
 * `rectF`, enlarged by a factor of 1 + scale. Every marker is a `TagCoordinatesEntity` kept in
 * `tags`, and its view carries that entity as its view tag, which lets the drag callbacks and
 * `removeTag` map a view back to its data. When `isCorrect` is set, `ViewDragHelper` moves
 * markers, writes the new centre fractions back into the entity, and deletes a marker that is
 * dropped after being dragged above the top edge. Type 2 markers are voice notes with play and
 * upload controls, numbered from 1 in list order. `setRectF` and `setDelImageView` must be called
 * before markers are added or dragged, because both values are used without null checks.
 */
package com.teldeto.android.widget.largeImage;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.customview.widget.ViewDragHelper;

import com.google.gson.Gson;
import com.teldeto.android.R;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.bean.HomeworkTeacherCorrectStuImg.VoiceBean;
import com.teldeto.android.bean.UploadeVoiceResultBean;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.largeImage.autio.MediaManager;
import com.teldeto.android.widget.largeImage.bean.TagCoordinatesEntity;
import com.teldeto.android.widget.largeImage.manager.ExecutorManager;
import com.teldeto.android.widget.largeImage.util.CreateViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class LargeContentLayout extends FrameLayout{
    /**
     * Pixel size of the image area; every fractional x and y is multiplied by its width or height.
     */
    private RectF rectF;
    /**
     * Extra zoom last applied to the markers; views are drawn at 1 + lastScale, so 0 means natural
     * size.
     */
    private float lastScale;
    /**
     * Markers in display order; voice numbering follows this order.
     */
    private List<TagCoordinatesEntity> tags = new ArrayList<>();
    /**
     * Child most recently offered for capture; it is the marker deleted when a drag ends over the
     * delete button.
     */
    private View lastTryCaptureView;
    /**
     * Set by a child's touch listener and cleared on up or cancel, so this layout consumes only
     * gestures that began on a marker.
     */
    private boolean flag = false;
    private boolean flag2 = false;
    /**
     * Delete target; its selected state records whether the current drag is above the top edge.
     */
    private ImageView ivDel;
    /**
     * Enables dragging; when false, touches are handled as in a plain `FrameLayout`.
     */
    private boolean isCorrect;//是否是 订正图片

    public LargeContentLayout(Context context) {
        this(context,null);
    }

    public LargeContentLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LargeContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        // In correction mode the drag helper decides interception, so a drag started on a marker
        // can be taken over from the child.
        if (isCorrect)
        return  mDragger.shouldInterceptTouchEvent(event);
        else
        return super.onInterceptTouchEvent(event);
    }

    /**
     * The child's listener returns false and does not consume the touch, so an unconsumed down
     * reaches here with `flag` already true; returning true keeps the later move events coming to
     * this layout and the drag helper.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isCorrect)
        mDragger.processTouchEvent(event);
        // Clearing after the last event ensures a gesture that starts on empty space is not
        // consumed.
        if (event.getAction() == event.ACTION_UP || event.getAction() == event.ACTION_CANCEL)
            flag = false;
        return flag;
    }

    /**
     * Touch slop sensitivity 1.0 is the helper's default; the callbacks below clamp positions and
     * keep the entity coordinates in step with the dragged view.
     */
    private final ViewDragHelper mDragger = ViewDragHelper.create(this, 1.f, new ViewDragHelper.Callback() {

        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
            Log.d("LargeContentLayout","state:"+state);
            switch (state) {
                case ViewDragHelper.STATE_DRAGGING:
                    break;
                // Idle comes after release; the delete state is whatever the last vertical clamp
                // left, and it is reset afterwards so the next drag starts unselected.
                case ViewDragHelper.STATE_IDLE:
                    if (ivDel.isSelected()){
                        if (lastTryCaptureView != null) {
                            Log.d("LargeContentLayout", "删除tag");
                            TagCoordinatesEntity tag = (TagCoordinatesEntity) lastTryCaptureView.getTag();
                            removeTag(tag);
                        }
                    }
                    ivDel.setSelected(false);
            }
        }

        // Any child may be dragged; the view is remembered for the delete-on-release check.
        @Override
        public boolean tryCaptureView(View view, int i) {
            lastTryCaptureView = view;
            return true;
        }


        // Clamps `left` to the range from 0 to width − childWidth·(1+lastScale), then stores the
        // centre as a fraction of the width.
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (left < 0){
                left = 0;
            }
            // Worked example: width 1000, child 100, lastScale 0.5 gives a scaled width of 150, so
            // `left` 900 becomes 850 and x becomes (850 + 75) / 1000 = 0.925.
            if (left > (rectF.width() -child.getWidth()* (lastScale+1))){
                left = (int) (rectF.width() -child.getWidth()* (lastScale+1));
            }
            ((TagCoordinatesEntity)child.getTag()).x = (left+child.getWidth()* (lastScale+1)*1.0f/2)*1.0f / rectF.width();
            return left;
        }

        // Unlike the horizontal clamp there is no lower bound at 0, so a marker can be pulled
        // above the top, which arms the delete button.
        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            //拖出顶部时选中删除按钮，松手后删除
            if (top < 0){
                ivDel.setSelected(true);
            }else {
                ivDel.setSelected(false);
            }
            // Lower bound: with height 800, child 40 and scale 0, `top` is capped at 760.
            if (top > (rectF.height() -
                    child.getHeight()
                            * (lastScale+1))) {
                top = (int) (rectF.height() - child.getHeight() *
                        (lastScale+1));
            }
            Log.d("LargeContentLayout","当前top:"+top+"  "+(rectF.height()+child.getHeight()*child.getScrollY())+"  "+rectF.height()+" "+child.getHeight()+" "+child.getScrollY()+" ");
            TagCoordinatesEntity tag = (TagCoordinatesEntity) child.getTag();
            // Centre fraction: a `top` of 380 in that example gives (380 + 20) / 800 = 0.5.
            tag.y = (top + child.getHeight()* (lastScale+1)*1.0f/ 2)*1.0f / rectF.height();
            // Re-applies the margins from the updated fractions while the drag is in progress.
            initTag(lastScale,tag);
            return top;
        }

        // A nonzero range lets the helper capture drags on children that themselves handle clicks.
        @Override
        public int getViewHorizontalDragRange(View child) {
            return LargeContentLayout.this
                    .getMeasuredWidth() - child.getMeasuredWidth();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return LargeContentLayout.this
                    .getMeasuredHeight() - child.getMeasuredHeight();
        }
    });



    /**
     * Resizes this overlay to match the displayed image, then either rebuilds all marker views or
     * only repositions them.
     */
    public void upDataView(int left,int top,int width,int height,final boolean isRemoveView,final float scale){
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.leftMargin = left;
        params.topMargin = top;
        // The params type assumes this layout sits inside a RelativeLayout.
        setLayoutParams(params);
        requestLayout();
        if (isRemoveView)
        addUpViews(isRemoveView,scale);
        else
        upViews(scale);
    }

    /**
     * Records the scale for later clamps and border checks, and lays out every marker again.
     */
    private void upViews(final float scale){
        lastScale = scale;
        for (int i = 0; i < tags.size(); i++) {
            TagCoordinatesEntity entity = tags.get(i);
            initTag(scale,entity);
        }
    }

    /**
     * Scales the view about its measured size and sets margins so that its scaled centre sits at
     * (width·x, height·y).
     */
    private void initTag(float scale,TagCoordinatesEntity entity) {
        float width = rectF.width();
        float height = rectF.height();
        float x = entity.x;
        float y = entity.y;
        FrameLayout.LayoutParams paramers = (FrameLayout.LayoutParams) entity.view.getLayoutParams();
        // Zero specs are UNSPECIFIED, giving the view its natural size regardless of the parent.
        entity.view.measure(0,0);
        int viewWidth = entity.view.getMeasuredWidth();
        int viewHeight = entity.view.getMeasuredHeight();
        entity.view.setScaleY(1+scale);
        entity.view.setScaleX(1+scale);
        // Worked example: width 1000, x 0.5, view width 60, scale 1 gives a scaled width of 120,
        // so leftMargin = 500 − 60 = 440.
        paramers.leftMargin = (int) Math.floor(width*x - viewWidth * (1+scale)/2);
        paramers.topMargin = (int) Math.floor(height*y - viewHeight * (1+scale)/2);
        entity.view.setLayoutParams(paramers);
    }

    /**
     * Re-attaches each marker view with its listeners; a type 2 marker gets the voice controls.
     */
    private void addUpViews(boolean isRemoveView,final float scale){
        if (isRemoveView)
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            TagCoordinatesEntity entity = tags.get(i);
            initTag(scale,entity);
            addView(entity.view,entity.type == 2);
        }
        // Second pass after all views are attached, which also stores `scale` as `lastScale`.
        upViews(scale);
    }

    /**
     * Every child gets the touch listener that sets `flag`; voice views also get the play and
     * upload handlers.
     */
    public void addView(final View childView,boolean isVoice) {
        super.addView(childView);
        childView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the child still handles its own clicks.
                flag = true;
                return false;
            }
        });
        if (isVoice) {
            // Play: stops every other voice animation first, so at most one icon shows as playing
            // after the click.
            childView.findViewById(R.id.ll_player_voice).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeVoiceAnimation();
                    upViews(lastScale);
                    // The icon is looked up inside the clicked container, and its view tag holds
                    // the `VoiceBean`.
                    final ImageView iconView = v.findViewById(R.id.iv_icon);
                    iconView.setImageResource(R.drawable.anim_play_video_loading_icon);
                    VoiceBean voiceBean = (VoiceBean) iconView.getTag();
                    if (voiceBean != null && !TextUtils.isEmpty(voiceBean.voicePath)) {
                        Log.d("LargeContentLayout", "播放:" + voiceBean.voicePath + "/" + voiceBean.voiceName);
                        // The cast relies on the loading resource set above being an animation
                        // drawable.
                        final AnimationDrawable animationDrawable = (AnimationDrawable) iconView.getDrawable();
                        animationDrawable.start();
                        MediaManager.playSound(voiceBean.voicePath, new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                Log.d("LargeContentLayout", "播放完成");
                                animationDrawable.stop();
                                iconView.setImageResource(R.drawable.home_work_voice_03);
                            }
                        }, null);
                    }
                }
            });
            childView.findViewById(R.id.ll_up_voice).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    upViews(lastScale);
                    // Upload runs only while the retry icon is visible; while a request is
                    // pending, the retry icon is hidden, so repeated taps are ignored.
                    if (v.findViewById(R.id.iv_reset_up).getVisibility() == View.VISIBLE){
                        ImageView iconView = childView.findViewById(R.id.iv_icon);
                        VoiceBean voiceBean = (VoiceBean) iconView.getTag();
                        ((ProgressBar)childView.findViewById(R.id.nd_loading)).setVisibility(View.VISIBLE);
                        ((ImageView)childView.findViewById(R.id.iv_reset_up)).setVisibility(View.GONE);
                        // Sends the local file path and the current index as a string; the
                        // callback then restores either the retry state or the uploaded state.
                        ExecutorManager.getInstance().upExectue(voiceBean.voicePath, "" + voiceBean.index, new TextHttpCallback() {
                            @Override
                            public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {
                                Log.d("LargeContentLayout","上传失败");
                                View retry = childView.findViewById(R.id.iv_reset_up);
                                ProgressBar ndv_loading = childView.findViewById(R.id.nd_loading);
                                ndv_loading.setVisibility(View.GONE);
                                retry.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onSuccess(int i, Header[] headers, String responseString) {
                                // A parse exception is swallowed, leaving null, which is handled
                                // the same as a failed upload.
                                UploadeVoiceResultBean uploadeVoiceResultBean = null;
                                try {
                                    uploadeVoiceResultBean = new Gson().fromJson(responseString, UploadeVoiceResultBean.class);
                                }catch (Exception e){}
                                if (uploadeVoiceResultBean == null) {
                                    ToastUtil.showToast("上传数据异常");
                                    View retry = childView.findViewById(R.id.iv_reset_up);
                                    ProgressBar ndv_loading = childView.findViewById(R.id.nd_loading);
                                    ndv_loading.setVisibility(View.GONE);
                                    retry.setVisibility(View.VISIBLE);
                                }
                                else if (uploadeVoiceResultBean.OK()) {
                                    Log.d("LargeContentLayout", "上传成功:");
                                    TextView tv = childView.findViewById(R.id.tv_index);
                                    ImageView iconView = childView.findViewById(R.id.iv_icon);
                                    ProgressBar ndv_loading = childView.findViewById(R.id.nd_loading);
                                    VoiceBean voiceBean = (VoiceBean) iconView.getTag();
                                    // Keeps the server result on the bean and marks it uploaded,
                                    // and the index label is shown again.
                                    voiceBean.attach = uploadeVoiceResultBean;
                                    ndv_loading.setVisibility(View.GONE);
                                    voiceBean.isUpSuccess = true;
                                    tv.setText(""+voiceBean.index);
                                } else {
                                    ToastUtil.showToast(uploadeVoiceResultBean.errMsg);
                                    View retry = childView.findViewById(R.id.iv_reset_up);
                                    ProgressBar ndv_loading = childView.findViewById(R.id.nd_loading);
                                    ndv_loading.setVisibility(View.GONE);
                                    retry.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                }
            });
        }
        // Returning true marks long presses as handled on every marker.
        childView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Log.d("LargeContentLayout", "长按了啊啊");
                return true;
            }
        });
    }


    /**
     * Resets every voice marker's icon to the idle image and stops any running animation.
     */
    private void closeVoiceAnimation(){
        for (int i = 0; i < tags.size(); i++) {
            TagCoordinatesEntity entity = tags.get(i);
            if (entity.type == 2){
                ImageView iconView = entity.view.findViewById(R.id.iv_icon);
                // The instanceof check avoids a cast error when the icon already shows the static
                // image.
                if (iconView.getDrawable() instanceof AnimationDrawable) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) iconView.getDrawable();
                    if (animationDrawable != null) {
                        Log.d("LargeContentLayout", "播放完成");
                        animationDrawable.stop();
                    }
                }
                iconView.setImageResource(R.drawable.home_work_voice_03);
            }
        }
    }

    /**
     * Appends to the existing list rather than replacing it, and detaches all views; they are
     * attached later by `upDataView` with `isRemoveView` true.
     */
    public void setTags(List<TagCoordinatesEntity> tags) {
        removeAllViews();
        this.tags.addAll(tags);
        initTags();
    }

    /**
     * Returns the live list, so changes made by callers affect layout and numbering.
     */
    public List<TagCoordinatesEntity> getTags() {
        return tags;
    }

    /**
     * Links each view back to its entity for the drag and delete callbacks.
     */
    private void initTags()
    {
        for (int i = 0; i < tags.size(); i++) {
            TagCoordinatesEntity entity = tags.get(i);
            entity.view.setTag(entity);
        }
    }

    /**
     * 添加错误标记
     * @param x
     * @param y
     */
    public void addErrorTag(float x,float y,float scale) {
        // Measuring first gives `checkBorder` a size to test against; `upViews` then positions
        // every marker with the new scale.
        TagCoordinatesEntity noView = CreateViewUtil.createNoView(x,y);
        noView.view.measure(0,0);
        checkBorder(x, y, noView);
        tags.add(noView);
        noView.view.setTag(noView);
        addView(noView.view,false);
        upViews(scale);
    }

    /**
     * 获取麦克风个数
     * @return
     */
    public int getVioceContent() {
        // Counts voice markers, which are type 2.
        int count = 0;
        for (int i = 0; i < tags.size(); i++) {
            TagCoordinatesEntity tag = tags.get(i);
            if (tag.type == 2)
                count ++;
        }
        return count;
    }

    /**
     * 添加语音菜单tag
     * @param x
     * @param y
     * @param time
     */
    public TagCoordinatesEntity addVoice(float x, float y,float scale,long time,String path,String title,boolean isLoading) {
        // The new voice number is the count of existing voice markers plus one, so with two
        // present it gets 3.
        int count = 1;
        for (int i = 0; i < tags.size(); i++) {
            TagCoordinatesEntity tag = tags.get(i);
            if (tag.type == 2)
                count ++;
        }
        TagCoordinatesEntity playerView = CreateViewUtil.createVoiceView(x, y, time, path,title,count,isLoading,null);
        playerView.view.measure(0,0);
        checkBorder(x, y, playerView);
        tags.add(playerView);
        playerView.view.setTag(playerView);
        addView(playerView.view,true);
        upViews(scale);
        return playerView;
    }

    /**
     * Moves the entity's centre inward when the passed x or y is closer to an edge than one scaled
     * view size, leaving half that size as margin. Uses `lastScale`, not the scale passed to the
     * caller.
     */
    private void checkBorder(float x, float y, TagCoordinatesEntity noView) {
        // Worked example: width 1000, view 100, lastScale 0 and x 0.97 leave 30 px on the right,
        // which is less than 100, so x becomes (1000 − 50) / 1000 = 0.95.
        if (rectF.width() - rectF.width() * x < noView.view.getMeasuredWidth() * (lastScale + 1)){
            noView.x = (rectF.width() - noView.view.getMeasuredWidth() * (lastScale + 1) * 1.0f / 2) / rectF.width();
        }
        // Left edge: x 0.02 gives 20 px, which is less than 100, so x becomes 50 / 1000 = 0.05.
        if (rectF.width() * x < noView.view.getMeasuredWidth()* (lastScale + 1)){
            noView.x = noView.view.getMeasuredWidth() * (lastScale + 1) * 1.0f / 2 / rectF.width();
        }
        if (rectF.height() - rectF.height() * y < noView.view.getMeasuredHeight()* (lastScale + 1)){
            noView.y = (rectF.height() - noView.view.getMeasuredHeight() * (lastScale + 1) * 1.0f / 2) / rectF.height();
        }
        if (rectF.height() * y < noView.view.getMeasuredHeight()* (lastScale + 1)){
            noView.y = noView.view.getMeasuredHeight()* (lastScale + 1) / 2 / rectF.height();
        }
    }

    /**
     * Removes the entity and its view, renumbers the voice markers if a voice was removed, and
     * re-lays out the rest.
     */
    public void removeTag(TagCoordinatesEntity tag) {
        tags.remove(tag);
        removeView(tag.view);
        if (tag.type == 2){
            upVoiceIndex();
        }
        upViews(lastScale);
    }

    //更新麦克风 标号
    private void upVoiceIndex() {
        // Numbers voice markers from 1 in list order, updating both the bean index and the label;
        // removing the second of three leaves 1 and 2.
        int count = 1;
        for (int i = 0; i < tags.size(); i++) {
            TagCoordinatesEntity tag = tags.get(i);
            if (tag.type == 2){
                ImageView iconView = tag.view.findViewById(R.id.iv_icon);
                VoiceBean voiceBean = (VoiceBean) iconView.getTag();
                voiceBean.index = count;
                TextView textview = tag.view.findViewById(R.id.tv_index);
                textview.setText(""+count);
                count ++;
            }
        }
    }

    /**
     * Same add flow as `addErrorTag`, using the view from `createYesNoView`.
     */
    public void addYiWenTag(float x,float y,float scale) {
        TagCoordinatesEntity noView = CreateViewUtil.createYesNoView(x,y);
        noView.view.measure(0,0);
        checkBorder(x, y, noView);
        tags.add(noView);
        noView.view.setTag(noView);
        addView(noView.view,false);
        upViews(scale);
    }

    /**
     * Same add flow as `addErrorTag`, using the view from `createYesView`.
     */
    public void addRightTag(float x,float y,float scale) {
        TagCoordinatesEntity noView = CreateViewUtil.createYesView(x,y);
        noView.view.measure(0,0);
        checkBorder(x, y, noView);
        tags.add(noView);
        noView.view.setTag(noView);
        addView(noView.view,false);
        upViews(scale);
    }


    /**
     * Stores the reference; later changes to the rectangle affect all later positioning.
     */
    public void setRectF(RectF rectF) {
        this.rectF = rectF;
    }

    /**
     * Must be set before any drag ends, because the idle callback reads its selected state.
     */
    public void setDelImageView(ImageView view) {
        this.ivDel = view;
    }

    /**
     * Turns marker dragging and drag-to-delete on or off.
     */
    public void isCorrect(boolean isCorrect) {
        this.isCorrect = isCorrect;
    }
}
