/*
 * Downloads one homework file over HTTP on its own thread into a per-class folder. It writes to a
 * ".temp" file and renames that file to its final name only once the whole stream has been read.
 * The result is reported by broadcast: with the final path on success, or after deleting the temp
 * file on failure. stopThread can be called from another thread to make the copy loop abandon the
 * download.
 */
package com.teldeto.android.util;

import android.content.Context;
import android.os.Message;

import com.teldeto.android.bean.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;



public class HomeworkDownloadThreadUtil extends Thread {

    /**
     * Message codes passed from sendMessage to handleMessage.
     */
    public static final int DOWN_LOAD_SUCCESS = 0x110;
    public static final int DOWN_LOAD_FAILURE = 0x111;

    private String fileUrl;
    private String filePath;
    private String fileName;
    private String classId;
    private String format;
    private Context context;

    /**
     * Set true when run starts and cleared by stopThread; the copy loop checks it after every
     * read.
     */
    private boolean isStart;

    public HomeworkDownloadThreadUtil(String fileUrl, String fileName, String format, String classId, Context context) {
        this.fileUrl = fileUrl;
        this.fileName = fileName;
        this.format = format;
        // filePath ends with the URL's last "/" segment, separator included. A URL ending in
        // "/a.doc" under class "7" gives DOWNLOAD_FILE_PATH + "7/a.doc", and the ".temp" suffix or
        // format is appended directly to that.
        this.filePath = Constants.DOWNLOAD_FILE_PATH + classId + HomeworkUtils.subString("/", fileUrl);
        this.classId = classId;
        this.context = context;
    }

    @Override
    public void run() {
        super.run();
        isStart = true;
        try {
            URL url = new URL(fileUrl);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setConnectTimeout(5 * 1000);
            httpURLConnection.setReadTimeout(10 * 1000);
            InputStream inputStream = httpURLConnection.getInputStream();
            // Creates the class folder so the temp file can be opened inside it.
            File file = new File(Constants.DOWNLOAD_FILE_PATH + classId);
            if (!file.exists()) {
                file.mkdirs();
            }

            File file_ = new File(filePath + ".temp");
            OutputStream outputStream = new FileOutputStream(file_);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) > 0) {
                // Download was cancelled through stopThread()
                if (!isStart) {
                    // The chunk just read is not written, and the failure message deletes the
                    // partial temp file.
                    inputStream.close();
                    outputStream.close();
                    sendMessage(DOWN_LOAD_FAILURE);
                    return;
                }
                outputStream.write(buffer, 0, len);
            }
            inputStream.close();
            outputStream.close();

            // The final name is filePath plus format, which is the same path the success broadcast
            // carries.
            File file_temp = new File(filePath + ".temp");
            File file_success = new File(filePath + format);
            file_temp.renameTo(file_success);
            sendMessage(DOWN_LOAD_SUCCESS);
        } catch (Exception e) {
            e.printStackTrace();
            sendMessage(DOWN_LOAD_FAILURE);
        }
    }

    /**
     * obj carries the path that matches the outcome: the final file on success, the temp file on
     * failure.
     */
    private void sendMessage(int what) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = filePath + (what == DOWN_LOAD_SUCCESS ? format : ".temp");
        // Called directly, so handling runs on this download thread, not through a Handler.
        handleMessage(message);
    }

    private void handleMessage(Message msg) {
        DialogUtil.hideWaitDialog();

        String path = (String) msg.obj;
        switch (msg.what) {
            case DOWN_LOAD_SUCCESS:
                SendBroadcastUtils.sendBroadcast(context, "com.gn100.action.HOMEWORK_SUCCESS_DOWNLOAD", path);
                break;
            // Existence is checked first, so a failure that happened before the temp file was
            // created is also handled.
            case DOWN_LOAD_FAILURE:
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
                // The failure broadcast carries no path.
                SendBroadcastUtils.sendBroadcast(context, "com.gn100.action.HOMEWORK_FAIL_DOWNLOAD");
                break;
        }
    }

    public void stopThread() {
        this.isStart = false;
    }
}
