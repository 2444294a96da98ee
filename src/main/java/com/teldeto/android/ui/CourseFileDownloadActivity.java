/*
 * Shows a course's attachment files in a list and opens the one tapped, downloading it first when
 * no local copy exists. The list comes from the launching intent or, if absent, from a GN100Api
 * request whose callback fills courseFiles and builds the adapter. A tap builds a local path from
 * the class id, the download URL's last segment and the file format. An existing file opens at
 * once; otherwise a DownloadThread fetches it and reports through downloadHandler on the main
 * thread. Paths ending in .jpg open in the in-page PhotoView overlay with a scale animation; other
 * files go to an external app.
 */
package com.teldeto.android.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.github.chrisbanes.photoview.PhotoView;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.BaseActivity;
import com.teldeto.android.base.CommonAdapter;
import com.teldeto.android.base.CommonViewHolder;
import com.teldeto.android.bean.Constants;
import com.teldeto.android.bean.CourseFileResult;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.EmptyLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;

public class CourseFileDownloadActivity extends BaseActivity {

    private static final String TAG = "CourseFileDownloadActivity";
    @BindView(R.id.go_back)
    RelativeLayout goBack;
    @BindView(R.id.lv_course_file)
    ListView lvCourseFile;
    @BindView(R.id.el_empty)
    EmptyLayout emptyLayout;
    @BindView(R.id.ziv_image)
    PhotoView photoView;
    @BindView(R.id.iv_exit)
    ImageView ivExit;
    @BindView(R.id.rl_image)
    RelativeLayout rlImage;
    /**
     * Backs the adapter and is indexed by the clicked row position, so it must stay the same list
     * the adapter was built with.
     */
    private List<CourseFileResult.ResultBean> courseFiles = null;
    private String courseId;// 课程id
    private String classId;// 班级id
    private String uid;
    private static final int DOWN_LOAD_SUCCESS = 0x110;
    private static final int DOWN_LOAD_FAILURE = 0x111;
    /**
     * Root folder for downloads; each class gets its own subfolder named by classId.
     */
    private static final String DOWNLOAD_PATH = Constants.DOWNLOAD_FILE_PATH;
    /**
     * Holds only the most recent download, so onDestroy can stop only that one.
     */
    private DownloadThread downloadThread;
    private final static int SD_REQEUST_CODE = 0x110;
    /**
     * True while the close animation of the image overlay runs; exit() checks it so repeated taps
     * do not restart the shrink.
     */
    private boolean animationIsStart;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_file_download;
    }

    @Override
    public void initData() {
        super.initData();
        // Intent extras are read here, before any request, because requestGN100 sends courseId and
        // classId.
        courseId = getIntent().getStringExtra("course_id_key");
        classId = getIntent().getStringExtra("class_id_key");
        // Concatenating with "" turns the login uid into the string form the API call takes.
        uid = UserManager.getInstance().getLoginUid() + "";
        // The cast needs the extra to be an ArrayList; a missing extra gives null and leads to a
        // network request instead.
        courseFiles = (ArrayList<CourseFileResult.ResultBean>) getIntent().getSerializableExtra("kejian_list_key");
        if (courseFiles == null) {
            requestGN100();
        } else {// 之前课程活动页面点击进入的，不重复发送请求，直接setAdapter
            emptyLayout.setVisibility(View.GONE);
            setAdapter();
        }
    }

    @Override
    public void initView() {
        super.initView();
        ivExit.setOnClickListener(this);
        goBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.go_back) {
            finish();
        } else if (v.getId() == R.id.iv_exit) {
            // The close button acts only while the overlay is visible.
            if (rlImage.getVisibility() == View.VISIBLE) {
                exit();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open image overlay, and leaves the page only when no overlay is
        // shown.
        if (rlImage.getVisibility() == View.VISIBLE) {
            exit();
        } else {
            super.onBackPressed();
        }
    }

    private TextHttpCallback mHandler = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // On failure the empty layout shows a network error and a tap on it runs the same
            // request again.
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {// 重新加载
                @Override
                public void onClick(View v) {
                    requestGN100();
                }
            });
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            emptyLayout.setVisibility(View.GONE);
            processData(responseString);
        }
    };

    private void processData(String responseString) {
        CourseFileResult courseFileResult = StringUtil.jsonToObject(responseString, CourseFileResult.class);
        // A null parse, a not-OK result, a null list or an empty list all end in the same no-data
        // state, and courseFiles stays unchanged.
        if (courseFileResult == null || !courseFileResult.OK() || courseFileResult.result == null || courseFileResult.result.size() == 0) {
            emptyLayout.setNoDataContent("未上传课件");
            emptyLayout.setErrorType(EmptyLayout.NODATA);
            return;
        }
        courseFiles = courseFileResult.result;
        setAdapter();
    }

    private void setAdapter() {
        lvCourseFile.setAdapter(new CommonAdapter<CourseFileResult.ResultBean>(this, courseFiles, R.layout.list_item_course_file) {
            @Override
            public void convert(CommonViewHolder holder, CourseFileResult.ResultBean o, int position) {
                ImageView ivFormat = (ImageView) holder.getView(R.id.iv_file_format);
                // Only the icon depends on attachType; any code outside 1 to 9 gets the unknown
                // icon, and pairs such as 3 and 4 share one icon.
                switch (o.attachType) {
                    case 1:
                        ivFormat.setImageResource(R.drawable.course_file_text);
                        break;
                    case 2:
                        ivFormat.setImageResource(R.drawable.course_file_pdf);
                        break;
                    case 3:
                    case 4:
                        ivFormat.setImageResource(R.drawable.course_file_word);
                        break;
                    case 5:
                    case 6:
                        ivFormat.setImageResource(R.drawable.course_file_ppt);
                        break;
                    case 7:
                        ivFormat.setImageResource(R.drawable.course_file_img);
                        break;
                    case 8:
                    case 9:
                        ivFormat.setImageResource(R.drawable.course_file_excel);
                        break;
                    default:
                        ivFormat.setImageResource(R.drawable.course_file_unknown);
                        break;
                }

                holder.setText(R.id.tv_file_name, o.attachName);
                holder.setText(R.id.tv_file_size, o.fileSize);
            }
        });
        lvCourseFile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without storage permission the tap is dropped; the check is given
                // SD_REQEUST_CODE for its request.
                if (!TDevice.checkSDPermission(CourseFileDownloadActivity.this, SD_REQEUST_CODE)) {
                    return;
                }
                CourseFileResult.ResultBean mBean = courseFiles.get(position);
                // For example, with downUrl ".../files/abc" and fileFormat "pdf" the path is
                // DOWNLOAD_PATH + classId + "/abc.pdf", the same name DownloadThread gives the
                // finished file.
                String filePath = DOWNLOAD_PATH + classId + subString("/", mBean.downUrl) + "." + mBean.fileFormat;
                File file = new File(filePath);
                if (file.exists()) {
                    // Only the exact lowercase ".jpg" suffix opens in the overlay; every other
                    // suffix, including ".JPG" or ".png", goes to an external app.
                    if (".jpg".equals(subString(".", filePath))) {
                        enter(filePath);
                    } else {
                        goToOfficeAPP(file);
                    }
                } else {
                    // The wait dialog is not cancelable and is hidden by downloadHandler whichever
                    // result the thread sends.
                    DialogUtil.showWaitDialog(CourseFileDownloadActivity.this, "正在加载文件", false);
                    download(mBean.downUrl, mBean.attachName, "." + mBean.fileFormat);
                }

            }
        });
    }

    /**
     * 跳转到办公软件应用
     */
    private void goToOfficeAPP(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The file: Uri from Uri.fromFile is passed to the viewer app as the intent data.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(file);
        String extension = subString(".", file.getName()).substring(1).toLowerCase(Locale.ROOT);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        intent.setDataAndType(uri, mimeType != null ? mimeType : "*/*");
        try {
            // When no installed app can handle the intent, a toast replaces the crash.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showErrorInfoTip("没有找到打开该文件的程序！");
            e.printStackTrace();
        }
    }

    private void download(String downUrl, String fileName, String format) {
        // Each tap on a missing file starts a new thread and replaces the stored reference.
        downloadThread = new DownloadThread(downUrl, fileName, format);
        downloadThread.start();
    }

    /**
     * 截取从 key 最后一次出现处（含 key）到末尾的子串
     */
    private String subString(String key, String url) {
        // If key is absent, lastIndexOf gives -1 and substring then throws
        // StringIndexOutOfBoundsException, so callers need key in url.
        int index = url.lastIndexOf(key);
        return url.substring(index, url.length());
    }

    /**
     * Downloads one file into a ".temp" file and renames it only after the whole stream is read,
     * so a partial download never gets the final name the click handler checks for.
     */
    class DownloadThread extends Thread {

        private String fileUrl;
        private String fileName;
        private String format;
        private String filePath;
        private boolean isStart;

        public DownloadThread(String fileUrl, String fileName, String format) {
            this.fileUrl = fileUrl;
            this.fileName = fileName;
            this.format = format;
            // filePath has no format suffix yet; ".temp" or format is appended to it later.
            filePath = DOWNLOAD_PATH + classId + subString("/", fileUrl);
        }

        @Override
        public void run() {
            // isStart is set when the thread runs, and stopThread clears it to end the copy loop.
            isStart = true;
            try {
                URL url = new URL(fileUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(5 * 1000);
                conn.setReadTimeout(10 * 1000);
                InputStream is = conn.getInputStream();
                File dir = new File(DOWNLOAD_PATH + classId);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File tempFile = new File(filePath + ".temp");
                OutputStream os = new FileOutputStream(tempFile);
                conn.getContentLength();
                int len;
                byte[] buffer = new byte[1024];
                // read returns -1 at the end of the stream; the stop flag is checked once per 1 KB
                // chunk.
                while ((len = is.read(buffer)) >= 0) {
                    if (!isStart) {
                        is.close();
                        os.close();
                        // A stop reports failure, so the handler deletes the temp file.
                        sendMessage(DOWN_LOAD_FAILURE);
                        return;
                    }
                    os.write(buffer, 0, len);
                }
                TLog.log(TAG, "下载完成...");
                is.close();
                os.close();
                // The rename puts format on the name, e.g. ".../abc" + ".temp" becomes
                // ".../abc.pdf".
                tempFile.renameTo(new File(filePath + format));
                sendMessage(DOWN_LOAD_SUCCESS);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, such as a timeout or a missing file, is reported as a failure
                // with the temp path.
                sendMessage(DOWN_LOAD_FAILURE);
            }
        }

        private void sendMessage(int code) {
            Message msg = Message.obtain();
            msg.what = code;
            // The message carries the final path on success and the temp path on failure, so the
            // handler knows which file to open or delete.
            msg.obj = filePath + (code == DOWN_LOAD_SUCCESS ? format : ".temp");
            downloadHandler.sendMessage(msg);
        }

        public void stopThread() {
            isStart = false;
        }

    }

    /**
     * Created as a field of the activity, so it handles messages on the main thread where views
     * may be changed.
     */
    private Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DialogUtil.hideWaitDialog();
            String msgEntity = (String) msg.obj;
            switch (msg.what) {
                case DOWN_LOAD_SUCCESS:// 下载成功，打开文件
                    if (".jpg".equals(subString(".", msgEntity))) {
                        enter(msgEntity);
                    } else {
                        goToOfficeAPP(new File(msgEntity));
                    }
                    break;
                case DOWN_LOAD_FAILURE:// 如果下载失败
                    // The leftover temp file is deleted so a later tap downloads the file again.
                    File file = new File(msgEntity);
                    if (file.exists()) {
                        file.delete();
                    }
                    ToastUtil.showToast("加载文件失败");
                    break;
            }
        }
    };

    private void requestGN100() {
        // The loading state is shown before each request, including retries from the error layout.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        GN100Api.getCourseFile(uid, courseId, classId, mHandler);
    }

    private void enter(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        photoView.setImageBitmap(bitmap);
        rlImage.setVisibility(View.VISIBLE);
        // Scales from zero to full size around the overlay's bottom-left corner over 300 ms.
        ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        animation.setDuration(300);
        rlImage.startAnimation(animation);
    }

    private void exit() {
        if (animationIsStart) {
            return;
        }
        // The reverse scale shrinks toward the same bottom-left pivot; the overlay is hidden only
        // when the animation ends.
        ScaleAnimation animation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        animation.setDuration(300);
        animation.setFillBefore(false);
        rlImage.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animationIsStart = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rlImage.setVisibility(View.GONE);
                animationIsStart = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This only sets the stop flag; the thread ends at its next chunk and still posts a
        // failure message.
        if (downloadThread != null) {
            downloadThread.stopThread();
        }
    }
}
