/*
 * Eagerly built singleton that owns a fixed pool of five threads. execute queues runnables on that
 * pool, while upExectue calls the voice upload API directly with the given path, id and callback,
 * not through the pool.
 */
package com.teldeto.android.widget.largeImage.manager;

import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorManager {
    private static ExecutorManager executorManager = new ExecutorManager();
    private final ExecutorService fixedThreadPool;

    private ExecutorManager() {
        fixedThreadPool = Executors.newFixedThreadPool(5);
    }

    public static ExecutorManager getInstance() {
        return executorManager;
    }

    public void execute(Runnable run) {
        fixedThreadPool.execute(run);
    }

    public void upExectue(String voicePath, String id, TextHttpCallback textHttpCallback) {
        GN100Api.upLoadCorrectHomeworkVoice(voicePath, id,
                textHttpCallback);
    }
}
