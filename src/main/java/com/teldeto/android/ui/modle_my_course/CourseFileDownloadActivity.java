/*
 * Lists a class's course files and either opens a local copy or downloads it first. The list comes
 * from the launching intent or, if absent, from a network request whose callback fills the
 * ListView. Tapping a row checks storage permission and then looks for a file at getFilePath. If
 * the file is missing, a DownloadThread writes it to a temporary file, renames it and posts the
 * result to downloadHandler on the main thread. The handler then opens the file: .jpg files are
 * shown in an in-page zoomable preview with scale animations, and other files go to an external
 * viewer.
 */
package com.teldeto.android.ui.modle_my_course;

import android.content.ActivityNotFoundException;
import android.content.Intent;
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
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;

public class CourseFileDownloadActivity extends BaseActivity {

    /**
     * Request code for the storage permission check; it shares its value with DOWN_LOAD_SUCCESS,
     * but the two travel on separate channels (permission results versus handler messages).
     */
    private static final int SD_REQEUST_CODE = 0X110;

    private static final String TAG = "CourseFileDownloadActivity";

    /**
     * Local files live at DOWNLOAD_PATH + classId + last URL segment + extension; both getFilePath
     * and DownloadThread build this same path.
     */
    private static final String DOWNLOAD_PATH = Constants.DOWNLOAD_FILE_PATH;

    /**
     * Message.what codes sent from DownloadThread to downloadHandler.
     */
    private static final int DOWN_LOAD_SUCCESS = 0X110;
    private static final int DOWN_LOAD_FAILURE = 0X111;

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
     * Replaced either by the intent extra or by the network result; if the extra is missing, this
     * becomes null until the request succeeds.
     */
    private List<CourseFileResult.ResultBean> courseFiles = new ArrayList<>();

    // 课程id
    private int classId;

    /**
     * Receives the getCourseFile result. On failure the empty layout shows a network error, and
     * tapping it repeats the request.
     */
    private TextHttpCallback mHandler = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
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

    /**
     * A null parse, a not-OK status or an empty result list all end in the no-data state, and the
     * list adapter is then never set.
     */
    private void processData(String responseString){
        CourseFileResult result = StringUtil.jsonToObject(responseString, CourseFileResult.class);
        if (result == null || !result.OK() || result.result == null || result.result.size() == 0) {
            emptyLayout.setNoDataContent("未上传课件");
            emptyLayout.setErrorType(EmptyLayout.NODATA);
            return;
        }
        courseFiles = result.result;
        setAdapter();
    }

    /**
     * Rebuilds the adapter over the current courseFiles and wires row clicks; each row's status
     * icon shows whether the file already exists locally.
     */
    private void setAdapter(){
        lvCourseFile.setAdapter(new CommonAdapter<CourseFileResult.ResultBean>(this, courseFiles, R.layout.list_item_course_file) {
            @Override
            public void convert(CommonViewHolder holder, CourseFileResult.ResultBean bean, int position) {
                ImageView iv = holder.getView(R.id.iv_file_format);
                ImageView ivFileStatus = holder.getView(R.id.iv_file_status);

                // 课件类型 1：文本 2：pdf 3：doc  4:docx 5.ppt 6.pptx  7.jpg  8.xls 9.xlsx
                switch (bean.attachType) {
                    case 1:
                        iv.setImageResource(R.drawable.course_file_text);
                        break;
                    case 2:
                        iv.setImageResource(R.drawable.course_file_pdf);
                        break;
                    case 3:
                    case 4:
                        iv.setImageResource(R.drawable.course_file_word);
                        break;
                    case 5:
                    case 6:
                        iv.setImageResource(R.drawable.course_file_ppt);
                        break;
                    case 7:
                        iv.setImageResource(R.drawable.course_file_img);
                        break;
                    case 8:
                    case 9:
                        iv.setImageResource(R.drawable.course_file_excel);
                        break;
                    default:
                        iv.setImageResource(R.drawable.course_file_unknown);
                        break;
                }

                holder.setText(R.id.tv_file_name, bean.attachName);
                // Because the path is rebuilt on every bind, a file downloaded earlier shows the
                // downloaded icon the next time the list is bound.
                String filePath = getFilePath(position);
                File file = new File(filePath);
                if(file.exists()){
                    ivFileStatus.setImageResource(R.drawable.course_file_downloaded);
                }else{
                    ivFileStatus.setImageResource(R.drawable.course_file_download);
                }
            }
        });

        lvCourseFile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without storage permission the tap does nothing; the user must tap again once
                // permission has been granted.
                if (!TDevice.checkSDPermission(CourseFileDownloadActivity.this, SD_REQEUST_CODE)) {
                    return;
                }
                final CourseFileResult.ResultBean bean = courseFiles.get(position);
                String filePath = getFilePath(position);
                File file = new File(filePath);
                if (file.exists()) {
                    // subString returns everything from the last dot, e.g. ".../abc.jpg" gives
                    // ".jpg"; only this exact lowercase extension opens the in-page preview, so
                    // ".JPG" or ".jpeg" go to an external app.
                    if (".jpg".equals(subString(".", filePath))) {//查看图片
                        enter(filePath);
                    } else {//调用外部应用查看
                        goToOfficeAPP(new File(filePath));
                    }
                } else {
                    DialogUtil.showWaitDialog(CourseFileDownloadActivity.this, "正在加载文件", false);
                    // The format is passed with a leading dot, so DownloadThread's target path
                    // matches getFilePath's base + "." + fileFormat.
                    String format = "." + bean.fileFormat;
                    download(bean.downUrl, bean.attachName, format);
                }
            }
        });

    }

    private void goToOfficeAPP(File localFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(localFile);
        String name = localFile.getName();
        // Lowercased so that "PDF" and "pdf" map alike; with no dot, lastIndexOf gives -1 and the
        // whole name is used as the extension.
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        intent.setDataAndType(uri, mimeType != null ? mimeType : "*/*");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showErrorInfoTip("没有找到打开该文件的程序！");
            e.printStackTrace();
        }
    }

    private void download(String path, String fileName, String format) {
        // Only the latest thread is kept in the field, so onDestroy signals that one alone.
        downloadThread = new DownloadThread(path, fileName, format);
        downloadThread.start();
    }

    private DownloadThread downloadThread;

    private String subString(String s, String str) {
        return str.substring(str.lastIndexOf(s), str.length());
    }

    @Override
    public void initData() {
        super.initData();
        // A missing class id becomes 0, which then appears in both the request and the download
        // directory.
        classId = getIntent().getIntExtra("class_id_key", 0);
        courseFiles = (ArrayList<CourseFileResult.ResultBean>) getIntent().getSerializableExtra("kejian_list_key");

        if (courseFiles == null) {
            requestGN100();
        } else {
            emptyLayout.setVisibility(View.GONE);
            setAdapter();
        }
    }

    /**
     * Shows the loading state first; the result arrives asynchronously in mHandler.
     */
    private void requestGN100() {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        GN100Api.getCourseFile(classId, mHandler);
    }

    /**
     * Decodes the image at full size and grows the preview from scale 0 to 1 over 300 ms, pivoted
     * at its bottom-left corner (x 0, y 1 of itself).
     */
    private void enter(String photoPath) {
        photoView.setImageBitmap(BitmapFactory.decodeFile(photoPath));
        rlImage.setVisibility(View.VISIBLE);
        ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1);
        animation.setDuration(300);
        rlImage.startAnimation(animation);
    }

    /**
     * True while the closing animation runs, so repeated back or close taps don't start
     * overlapping animations.
     */
    private boolean animationIsStart;

    /**
     * Shrinks the preview back to its bottom-left corner and hides it at the end. The listener is
     * attached right after startAnimation; the animation begins on the next draw, so its callbacks
     * still arrive.
     */
    private void exit() {
        if (animationIsStart) return;
        ScaleAnimation animation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1);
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
                // Hiding the preview makes later back presses fall through to super.onBackPressed.
                rlImage.setVisibility(View.GONE);
                animationIsStart = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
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
        } else if (v.getId() == R.id.iv_exit && rlImage.getVisibility() == View.VISIBLE) {
            exit();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open preview instead of leaving the activity.
        if (rlImage.getVisibility() == View.VISIBLE) {
            exit();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only sets the stop flag; the thread notices it after its next read returns, which may
        // take up to the 10-second read timeout.
        if (downloadThread != null) {
            downloadThread.stopThread();
        }
    }

    /**
     * Downloads one file to filePath + ".temp" and renames it to filePath + format once the whole
     * body is written, so the adapter never sees a partial file under the final name. Every
     * outcome is reported to downloadHandler with the matching path.
     */
    class DownloadThread extends Thread {
        private String fileUrl;
        private String fileName;
        private String format;
        /**
         * Set true when run starts and false by stopThread; it is checked once per chunk read.
         */
        private boolean isStart;
        private String filePath;

        public DownloadThread(String url, String name, String format) {
            super();
            this.fileUrl = url;
            this.fileName = name;
            this.format = format;
            // Base path without extension, e.g. classId 12 and URL ".../f/abc" give DOWNLOAD_PATH
            // + "12/abc".
            filePath = DOWNLOAD_PATH + classId + subString("/", url);
        }

        @Override
        public void run() {
            isStart = true;

            try {
                URL url = new URL(fileUrl);
                File fileDir = new File(DOWNLOAD_PATH + classId);
                File file = new File(filePath + ".temp");
                File targetFile = new File(filePath + format);
                // Both paths must resolve inside the class directory; otherwise nothing is fetched
                // and failure is reported.
                if (!isInsideDir(fileDir, file) || !isInsideDir(fileDir, targetFile)) {
                    sendMessage(DOWN_LOAD_FAILURE);
                    return;
                }
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // 设置连接超时为5秒
                conn.setConnectTimeout(5000);
                // 设置读取超时为10秒
                conn.setReadTimeout(10000);
                // Opening the stream before creating the directory means a connection error leaves
                // no empty directory or file behind.
                InputStream is = conn.getInputStream();
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                OutputStream fos = new FileOutputStream(file);
                // 获取文件的大小
                conn.getContentLength();
                // Copies in 1 KB chunks until read returns -1 at end of stream.
                byte[] buff = new byte[1024];
                int process = 0;
                while ((process = is.read(buff)) >= 0) {
                    // A stop request closes both streams and reports failure, so the handler
                    // deletes the partial .temp file.
                    if (!isStart) {
                        is.close();
                        fos.close();
                        sendMessage(DOWN_LOAD_FAILURE);
                        return;
                    }
                    // 写入文件
                    fos.write(buff, 0, process);
                }
                TLog.log(TAG, "下载完成...");

                is.close();
                fos.close();
                file.renameTo(targetFile);
                sendMessage(DOWN_LOAD_SUCCESS);
            } catch (Exception e) {
                e.printStackTrace();
                sendMessage(DOWN_LOAD_FAILURE);
            }
        }

        /**
         * The trailing separator makes "/dl/12" reject "/dl/123/x", which a plain prefix check
         * would accept.
         */
        private boolean isInsideDir(File dir, File file) throws IOException {
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        }

        /**
         * On success the message carries the final path (base + format), otherwise the .temp path,
         * so the handler can either open the file or delete the partial.
         */
        private void sendMessage(int status) {
            Message message = Message.obtain();
            message.what = status;
            String text = filePath;
            if (status == DOWN_LOAD_SUCCESS) {
                text = text + format;
            }else{
                text = text + ".temp";
            }
            message.obj = text;
            downloadHandler.sendMessage(message);
        }

        public void stopThread() {
            isStart = false;
        }
    }

    /**
     * Created on the activity's thread, so its messages are handled on the main thread where views
     * and dialogs can be touched; the wait dialog closes for either outcome.
     */
    private Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DialogUtil.hideWaitDialog();
            String filePath = (String) msg.obj;
            switch (msg.what) {
                case DOWN_LOAD_SUCCESS:
                    if (".jpg".equals(subString(".", filePath))) {//查看图片
                        enter(filePath);
                    } else {//调用外部应用查看
                        goToOfficeAPP(new File(filePath));
                    }
                    break;
                case DOWN_LOAD_FAILURE:
                    File file = new File(filePath);
                    if(file.exists()){
                        file.delete();
                    }
                    ToastUtil.showToast("加载文件失败");
                    break;
            }
        }
    };

    /**
     * Shared by row binding and row clicks, so both use the same path: DOWNLOAD_PATH + classId +
     * last URL segment + "." + fileFormat.
     */
    String getFilePath(int pos) {
        CourseFileResult.ResultBean bean = courseFiles.get(pos);
        return DOWNLOAD_PATH + classId + subString("/", bean.downUrl) + "." + bean.fileFormat;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_file_download;
    }
}
