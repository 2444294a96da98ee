/*
 * Downloads each voice recording in the list over HTTP on this thread into a folder named after
 * the homework, writing to a ".temp" file and renaming it to ".mp3" once fully read. Each outcome
 * goes through sendMessage, which builds a Message and hands it straight to handleMessage on the
 * same thread. handleMessage hides the wait dialog, then broadcasts success with the final path,
 * or deletes the temp file and broadcasts failure. stopThread clears a flag that is checked after
 * each buffer read; once it is cleared, the whole loop ends.
 */
package com.teldeto.android.util;

import android.content.Context;
import android.os.Message;

import com.teldeto.android.bean.Constants;
import com.teldeto.android.bean.HomeworkTeacherCorrectStuImg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DownloadVoiceThread extends Thread {
    private static final int DOWN_LOAD_FAILURE = 273;
    private static final int DOWN_LOAD_FAILURE2 = 274;
    private static final int DOWN_LOAD_SUCCESS = 272;
    private Context context;
    private String homeworkId;
    List<HomeworkTeacherCorrectStuImg.VoiceBean> file_data = new ArrayList<>();
    private boolean isStart;


    public DownloadVoiceThread(Context context, String homeworkId, List<HomeworkTeacherCorrectStuImg.VoiceBean> file_data) {
        this.context = context;
        this.homeworkId = homeworkId;
        this.file_data = file_data;
    }

    @Override
    public void run() {
        super.run();
        // This is set here, so a stopThread call made before run starts is overwritten.
        isStart = true;
        for (int i = 0; i < file_data.size(); i++) {
            try {
                URL url = new URL(file_data.get(i).voicePath);
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(10000);
                InputStream inputStream = conn.getInputStream();
                // The folder is DOWNLOAD_VOICE_PATH plus homeworkId. mkdirs also creates any
                // missing parent folders.
                File file = new File(Constants.DOWNLOAD_VOICE_PATH + homeworkId);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The base path is the folder plus HomeworkUtils.subString("/", voicePath). The
                // temp name, the final ".mp3" name and the message paths are all rebuilt from it.
                File tempFile = new File(Constants.DOWNLOAD_VOICE_PATH + homeworkId + HomeworkUtils.subString("/", file_data.get(i).voicePath) + ".temp");
                OutputStream outputStream = new FileOutputStream(tempFile);
                byte[] buffer = new byte[1024];
                int ch = 0;
                // read returns -1 at end of stream, so "> 0" ends the loop there.
                while ((ch = inputStream.read(buffer)) > 0) {
                    if (isStart) {
                        outputStream.write(buffer, 0, ch);
                    } else {
                        // stopped from outside: abort and clean up the partial file
                        inputStream.close();
                        outputStream.close();
                        // The "mp3" suffix is replaced with ".temp" by sendMessage on failure. The
                        // return skips every remaining file in the list.
                        sendMessage(DOWN_LOAD_FAILURE, Constants.DOWNLOAD_VOICE_PATH + homeworkId + HomeworkUtils.subString("/", file_data.get(i).voicePath), "mp3");
                        return;
                    }
                }
                inputStream.close();
                outputStream.close();
                // The rename happens only after the full copy, so an unfinished download never
                // carries the ".mp3" name.
                tempFile.renameTo(new File(Constants.DOWNLOAD_VOICE_PATH + homeworkId + HomeworkUtils.subString("/", file_data.get(i).voicePath) + ".mp3"));
                sendMessage(DOWN_LOAD_SUCCESS, Constants.DOWNLOAD_VOICE_PATH + homeworkId
                        + HomeworkUtils.subString("/", file_data.get(i).voicePath), ".mp3");

            } catch (Exception e) {
                e.printStackTrace();
                // After a failure the loop moves on to the next file. If even rebuilding the path
                // throws, an empty base is sent, giving the path ".temp".
                try {
                    sendMessage(DOWN_LOAD_FAILURE, Constants.DOWNLOAD_VOICE_PATH + homeworkId + HomeworkUtils.subString("/", file_data.get(i).voicePath), ".mp3");
                } catch (Exception e1) {
                    e1.printStackTrace();
                    sendMessage(DOWN_LOAD_FAILURE, "", "");
                }
            }
        }
    }

    // On failure the message points at the ".temp" file so it can be deleted
    private void sendMessage(int responseCode, String passImageName, String str) {
        Message msg = Message.obtain();
        msg.what = responseCode;
        // With base "dir/abc", success with ".mp3" gives "dir/abc.mp3". Any other code gives
        // "dir/abc.temp".
        msg.obj = passImageName + (responseCode == DOWN_LOAD_SUCCESS ? str : ".temp");
        handleMessage(msg);
    }

    private void handleMessage(Message msg) {
        DialogUtil.hideWaitDialog();
        String path = (String) msg.obj;
        switch (msg.what) {
            case DOWN_LOAD_SUCCESS:
                SendBroadcastUtils.sendBroadcast(context,
                        "intent_download_voice_success", path);
                break;
            case DOWN_LOAD_FAILURE:
                // The path here is the ".temp" file, so only the partial download is removed.
                File file1 = new File(path);
                if (file1.exists()) {
                    file1.delete();
                }
                SendBroadcastUtils.sendBroadcast(context,
                        "intent_download_voice_failure");
                break;
            case DOWN_LOAD_FAILURE2:
                SendBroadcastUtils.sendBroadcast(context,
                        "intent_download_voice_failure");
                break;
            default:
                break;
        }
    }

    public void stopThread() {
        isStart = false;
    }
}
