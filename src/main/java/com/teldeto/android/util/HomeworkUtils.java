/*
 * Static helpers for homework screens. They choose file-type icons, rewrite image sources in HTML,
 * open documents in another app, and show a full-screen image that slides in and out. They also
 * add tag chips to a FlowLayout, size list views and images from the screen width minus 10 dp, and
 * switch an EmptyLayout between its states. enter and exit share the static bitmap and
 * animationIsStart fields, so exit recycles the bitmap that the last enter decoded from a file.
 */
package com.teldeto.android.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.bean.HomeWorkDetailCorrectedBean;
import com.teldeto.android.bean.HomeWorkDetailCorrectingBean;
import com.teldeto.android.bean.HomeWorkDetailSubmittingBean;
import com.teldeto.android.bean.TeacherHomework.CorrectBean;
import com.teldeto.android.bean.TeacherHomework.CorrectingBean;
import com.teldeto.android.bean.TeacherHomework.ReviseBean;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.FlowLayout;
import com.teldeto.android.widget.NoScrollListView;

import java.io.File;
import java.util.List;



public class HomeworkUtils {
    /**
     * The last bitmap that enter decoded from a local file. It is shared by all callers and
     * recycled by exit.
     */
    private static Bitmap bitmap;
    /**
     * True while the exit animation runs, from onAnimationStart until onAnimationEnd.
     */
    private static boolean animationIsStart = false;
    /**
     * getBitmapOptions sets the decode densities only above this dpi, and only when density is
     * also above 1.5.
     */
    private static final int DEFAULT_DENSITY = 240;
    private static final float SCALE_FACTOR = 0.75f;
    private static final Bitmap.Config DEFAULT_BITMAP_CONFIG = Bitmap.Config.RGB_565;

    /**
     * Matching is exact and case sensitive, so values such as "JPG" or "png" get the unknown icon.
     * A null string throws NullPointerException in the switch.
     */
    public static void selectFileType(String file, ImageView file_img) {
        switch (file) {
            case "txt":
                file_img.setImageResource(R.drawable.course_file_text);
                break;
            case "jpg":
                file_img.setImageResource(R.drawable.course_file_img);
                break;
            case "ppt":
            case "pptx":
                file_img.setImageResource(R.drawable.course_file_ppt);
                break;
            case "doc":
            case "docx":
                file_img.setImageResource(R.drawable.course_file_word);
                break;
            case "xls":
            case "xlsx":
                file_img.setImageResource(R.drawable.course_file_excel);
                break;
            case "pdf":
                file_img.setImageResource(R.drawable.course_file_pdf);
                break;
            default:
                file_img.setImageResource(R.drawable.course_file_unknown);
                break;
        }
    }

    public static String linkHttp(String htmlText) {
        String regex = "src=\"//";
        String newHtmlText = htmlText.replaceAll(regex, "src=\"https://");
        return newHtmlText;
    }

    /**
     * The MIME type is always application/msword, whatever the file. If no app handles the intent,
     * a toast is shown instead of throwing.
     */
    public static void goToOfficeAPP(File file, Context context) {

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        // Lets the activity be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(file);
        intent.setDataAndType(uri, "application/msword" );
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showErrorInfoTip("没有找到打开该文件的程序！");
            e.printStackTrace();
        }
    }

    /**
     * With img_flag 1, enter_url is a local file path decoded here; with 2 or any other value, the
     * URL is handed to GN100Image. In every case the overlay is then made visible and slides in
     * from the bottom.
     */
    public static void enter(String enter_url, int img_flag, final PhotoView homework_rl_image, final RelativeLayout homework_rl, final Context context) {
        BitmapFactory.Options bitmapOptions1 = new BitmapFactory.Options();
        if (img_flag == 1) {
            // The first pass reads only the size, so the full image is not loaded before the
            // sample size is known.
            bitmapOptions1.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(enter_url, bitmapOptions1);
            int outHeight = bitmapOptions1.outHeight;
            int outWidth = bitmapOptions1.outWidth;
            bitmapOptions1.inJustDecodeBounds = false;
            // Aims at about 1024 px per side, as computed by computeSampleSize.
            int sampleSize1 = computeSampleSize(outWidth, outHeight, 1024, 1024);
            BitmapFactory.Options bitmapOptions2 = getBitmapOptions(context);
            bitmapOptions2.inSampleSize = sampleSize1;
            // Kept in the static field so exit can recycle it.
            bitmap = BitmapFactory.decodeFile(enter_url, bitmapOptions2);
            homework_rl_image.setImageBitmap(bitmap);
        } else if (img_flag == 2) {
            GN100Image.updateNoteImageView(enter_url, homework_rl_image);
        } else {
            GN100Image.updateImageView(enter_url, homework_rl_image);
        }
        homework_rl.setVisibility(View.VISIBLE);
        final Animation inAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_in_from_bottom);
        homework_rl.startAnimation(inAnimation);
    }


    /**
     * While the out animation runs, a second call only drops and recycles the bitmap and returns,
     * so the animation is not restarted.
     */
    public static void exit(Context context, final PhotoView homework_rl_pv, final RelativeLayout homework_rl) {
        if (HomeworkUtils.animationIsStart) {
            homework_rl_pv.setImageBitmap(null);
            if (HomeworkUtils.bitmap != null) {
                HomeworkUtils.bitmap.recycle();
            }
            return;
        }

        final Animation outAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_out_to_bottom);
        // onAnimationEnd hides the layout, and fill-after false means the layout is not held at
        // the end position once the animation finishes.
        outAnimation.setFillAfter(false);
        homework_rl.startAnimation(outAnimation);

        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override

            public void onAnimationStart(Animation animation) {
                animationIsStart = true;
            }

            @Override

            public void onAnimationEnd(Animation animation) {
                // The image is cleared before recycling, so the view no longer draws the bitmap.
                homework_rl_pv.setImageBitmap(null);
                homework_rl.setVisibility(View.GONE);
                if (bitmap != null) {
                    bitmap.recycle();
                }
                animationIsStart = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Decodes in RGB_565, at two bytes per pixel. On a screen above 240 dpi with density above
     * 1.5, both inDensity and inTargetDensity are set to three quarters of densityDpi, e.g. 480
     * dpi gives 360. Because the two are equal, the decoder applies no density scaling.
     */
    private static BitmapFactory.Options getBitmapOptions(Context context) {
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inScaled = true;
        bitmapOptions.inPreferredConfig = DEFAULT_BITMAP_CONFIG;
        bitmapOptions.inPurgeable = true;
        bitmapOptions.inInputShareable = true;
        bitmapOptions.inJustDecodeBounds = false;
        int density = context.getResources().getDisplayMetrics().densityDpi;
        float density1 = context.getResources().getDisplayMetrics().density;
        if (density > DEFAULT_DENSITY && density1 > 1.5f) {
            bitmapOptions.inTargetDensity = bitmapOptions.inDensity = (int) (density * SCALE_FACTOR);
        }
        return bitmapOptions;
    }

    /**
     * Rounds each ratio of actual to required size, takes the smaller, lowers an odd result by one
     * and clamps it to at least 1. For 3000x2000 against 1024x1024, 2.93 rounds to 3 and 1.95 to
     * 2; it takes 2, which is even, so the result is 2. 5000x5000 gives 5, lowered to 4. 1500x1100
     * gives 1, lowered to 0, then clamped to 1.
     */
    private static int computeSampleSize(int outWidth, int outHeight, int reqWidth, int reqHeight) {
        int inSampleSize = 1;

        if (outHeight > reqHeight || outWidth > reqWidth) {
            final int halfHeight = Math.round((float) outHeight / (float) reqHeight);
            final int halfWidth = Math.round((float) outWidth / (float) reqWidth);
            inSampleSize = halfHeight < halfWidth ? halfHeight : halfWidth;
        }
        if (inSampleSize % 2 != 0) {
            inSampleSize -= 1;
        }
        if (inSampleSize <= 1) {
            inSampleSize = 1;
        }
        return inSampleSize;
    }

    /**
     * Returns scring from the last occurrence of str to its end, separator included, e.g. ("/",
     * "a/b/c.doc") gives "/c.doc". If str does not occur, lastIndexOf gives -1 and substring
     * throws StringIndexOutOfBoundsException.
     */
    public static String subString(String str, String scring) {
        int beginIndex = scring.lastIndexOf(str);
        return scring.substring(beginIndex, scring.length());
    }

    /**
     * Only the list chosen by flag_time is read: 0 or 1 uses key_submitting, 2 uses key_correcting
     * and 3 uses key_corrected, so the other lists may be null. Any other flag_time adds nothing.
     * Chips are appended without clearing the layout first.
     */
    public static void showKeyTag(FlowLayout flowlayout, Context context, List<HomeWorkDetailSubmittingBean.ResultEntity.Tag> key_submitting
            , List<HomeWorkDetailCorrectingBean.ResultEntity.Publish.Tag> key_correcting
            , List<HomeWorkDetailCorrectedBean.ResultEntity.Reply.Tag> key_corrected, int flag_time) {
        int len = 0;
        int key_flag = 0;
        if (flag_time == 1 || flag_time == 0) {
            len = key_submitting.size();
            key_flag = 1;
        }
        else if (flag_time == 2) {
            len = key_correcting.size();
            key_flag = 2;
        }
        else if (flag_time == 3) {
            len = key_corrected.size();
            key_flag = 3;
        }
        for (int i = 0; i < len; i++) {
            // Chips are 20 dp high with an 8 dp left margin, while the top and bottom margins of
            // 10 and 15 are raw pixels.
            int t = 19;
            int j = PxToDp.dip2px(context, t + 1);
            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, j);
            int j1 = PxToDp.dip2px(context, 8);
            int j2 = PxToDp.dip2px(context, 0);
            marginLayoutParams.setMargins(j1, 10, j2, 15);
            TextView textView = new TextView(context);
            int j3 = PxToDp.dip2px(context, 10);
            int j4 = PxToDp.dip2px(context, 10);
            textView.setPadding(j3, 0, j4, 0);
            if (key_flag == 1) {
                textView.setText(key_submitting.get(i).getName());
            }
            else if (key_flag == 2) {
                textView.setText(key_correcting.get(i).getName());
            }
            else if (key_flag == 3) {
                textView.setText(key_corrected.get(i).getName());
            }
            textView.setTextSize(10);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setLines(1);
            // Flags 1 to 3 give white text on bg_tag_normal; flag 0 gives gray text on
            // bg_tag_down.
            if (flag_time == 1 || flag_time == 2 || flag_time == 3) {
                textView.setTextColor(Color.WHITE);
                textView.setBackgroundResource(R.drawable.bg_tag_normal);
            } else if (flag_time == 0) {
                textView.setTextColor(context.getResources().getColor(R.color.text_gray));
                textView.setBackgroundResource(R.drawable.bg_tag_down);
            }
            flowlayout.addView(textView, marginLayoutParams);
        }
    }

    /**
     * Unlike the other showKeyTag methods, this one clears the layout first, so calling it again
     * replaces the chips instead of adding more.
     */
    public static void showKeyTag2(FlowLayout flowlayout, Context context, List<CorrectBean.ResultEntity.Tag> key_correcting) {
        flowlayout.removeAllViews();
        int len = key_correcting.size();
        for (int i = 0; i < len; i++) {
            int j = PxToDp.dip2px(context, 19 + 1);
            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, j);
            marginLayoutParams.setMargins(PxToDp.dip2px(context, 8), 10, PxToDp.dip2px(context, 0), 15);
            TextView textView = new TextView(context);
            textView.setPadding(PxToDp.dip2px(context, 10), 0, PxToDp.dip2px(context, 10), 0);
            textView.setText(key_correcting.get(i).getName());
            textView.setTextSize(10);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setLines(1);
            textView.setTextColor(context.getResources().getColor(R.color.text_gray));
            textView.setBackgroundResource(R.drawable.bg_tag_down);
            flowlayout.addView(textView, marginLayoutParams);
        }
    }

    /**
     * Same gray chips as showKeyTag2, but appended without clearing the layout, and the text is
     * read from the name field directly.
     */
    public static void showKeyTag3(FlowLayout flowlayout, Context context, List<ReviseBean.ResultEntity.Tag> key_correcting) {
        int len = key_correcting.size();
        for (int i = 0; i < len; i++) {
            int j = PxToDp.dip2px(context, 19 + 1);
            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, j);
            int j1 = PxToDp.dip2px(context, 8);
            int j2 = PxToDp.dip2px(context, 0);
            marginLayoutParams.setMargins(j1, 10, j2, 15);
            TextView textView = new TextView(context);
            int j3 = PxToDp.dip2px(context, 10);
            int j4 = PxToDp.dip2px(context, 10);
            textView.setPadding(j3, 0, j4, 0);
            textView.setText(key_correcting.get(i).name);
            textView.setTextSize(10);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setLines(1);
            textView.setTextColor(context.getResources().getColor(R.color.text_gray));
            textView.setBackgroundResource(R.drawable.bg_tag_down);
            flowlayout.addView(textView, marginLayoutParams);
        }
    }

    /**
     * Gray text on bg_tag_normal with 25 px top and bottom margins, appended without clearing the
     * layout.
     */
    public static void showKeyTag4(FlowLayout flowlayout, Context context, List<CorrectingBean.ResultEntity.Reply.Tag> key_correcting) {
        int len = key_correcting.size();
        for (int i = 0; i < len; i++) {
            int t = 19;
            int j = PxToDp.dip2px(context, t + 1);
            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, j);
            int j1 = PxToDp.dip2px(context, 8);
            int j2 = PxToDp.dip2px(context, 0);
            marginLayoutParams.setMargins(j1, 25, j2, 25);

            TextView textView = new TextView(context);
            int j3 = PxToDp.dip2px(context, 10);
            int j4 = PxToDp.dip2px(context, 10);
            textView.setPadding(j3, 0, j4, 0);
            textView.setText(key_correcting.get(i).getName());
            textView.setTextSize(10);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setLines(1);
            textView.setTextColor(context.getResources().getColor(R.color.text_gray));
            textView.setBackgroundResource(R.drawable.bg_tag_normal);
            flowlayout.addView(textView, marginLayoutParams);
        }
    }

    /**
     * Sets the list's height to the sum of its items' heights. Each item is built from the adapter
     * with no recycled view and then measured. An empty list gets only the divider term. Does
     * nothing if no adapter is set.
     */
    public static void measureNoScrollListViewWrongHeight(NoScrollListView listView, Activity activity) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int widthMeasureSpec = 0;
        // A spec of 0 is UNSPECIFIED mode, so each item takes its full height.
        int heightMeasureSpec = 0;
        int totalHeight = 0;
        // Measure every item against the screen width to size the list to its content
        int j = (activity.getWindowManager().getDefaultDisplay().getWidth()) - PxToDp.dip2px(activity, 10);
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(j, View.MeasureSpec.AT_MOST);
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(widthMeasureSpec, heightMeasureSpec);
            totalHeight += listItem.getMeasuredHeight();
        }

        // For example, 2 px dividers and 5 items give 2 * 5 - 1 = 9.
        int dividerHeight1 = listView.getDividerHeight() * listView.getCount() - 1;
        // The cast requires the list to sit in a RelativeLayout; any other parent throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
        layoutParams.height = totalHeight + dividerHeight1;
        listView.setLayoutParams(layoutParams);
        listView.requestLayout();
        TLog.analytics("hahahha_", (totalHeight + dividerHeight1) + "待批改里层1");
    }

    /**
     * width and height are used only as a ratio, with integer math: 1070 px available and an
     * 800x600 image give 1070 * 600 / 800 = 802. A width of 0 throws ArithmeticException. The
     * margins are raw pixels, and FIT_XY stretches the image to fill the box.
     */
    public static void setListViewItemWidth(Activity activity, int width, int height, String aimg, ImageView imageView) {
        int j = (activity.getWindowManager().getDefaultDisplay().getWidth()) - PxToDp.dip2px(activity, 10);
        // Keep the image's aspect ratio at the available width
        int size = j * height / width;
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, size);
        param.gravity = Gravity.CENTER;
        param.setMargins(15, 8, 15, 0);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(param);
        GN100Image.updateImageView(aimg,imageView);
    }

    /**
     * This helper and the three below do nothing when the layout is null.
     */
    public static void showNetworkLoading(EmptyLayout empty_layout) {
        if (empty_layout != null) {
            empty_layout.setErrorType(EmptyLayout.NETWORK_LOADING);
        }
    }

    public static void showNetworkError(EmptyLayout empty_layout) {
        if (empty_layout != null) {
            empty_layout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }

    public static void showNoData(EmptyLayout empty_layout) {
        if (empty_layout != null) {
            empty_layout.setNoDataContent("没有作业，轻松一下");
            empty_layout.setErrorType(EmptyLayout.NODATA);
        }
    }

    public static void hideEmptyLayout(EmptyLayout empty_layout) {
        if (empty_layout != null) {
            empty_layout.dismiss();
        }
    }
}
