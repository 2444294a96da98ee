package com.teldeto.android.ui;

class PlayVideoActivity$11 implements Runnable {
    final PlayVideoActivity activity;
    final boolean open;

    PlayVideoActivity$11(PlayVideoActivity activity, boolean open) {
        this.activity = activity;
        this.open = open;
    }

    /**
     * open is final, so the loop either never starts or keeps going until the activity sets isExit
     * (onDestroy or a close button) or the thread is interrupted.
     */
    public void run() {
        // Ask the handler to check the connection every 10 seconds.
        while (this.open && !this.activity.isExit) {
            try {
                // The sleep comes first, so the first check is sent 10 s after the thread starts.
                // An interrupt ends the loop.
                Thread.sleep(10000L);
                this.activity.handler.sendEmptyMessage(6);
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
