/*
 * Starts at most one ReportThread at a time. The posting flag is checked and set under lock, and
 * the thread clears it through setPosting when it finishes.
 */
package app.infoc;

import android.util.Log;

public class AutoPostTask implements Runnable {
    public final InfocPoster owner;
    public Boolean posting;
    public final Object lock;

    public AutoPostTask(InfocPoster poster) {
        this.owner = poster;
        this.posting = false;
        this.lock = new Object();
    }

    public static Boolean setPosting(AutoPostTask task, Boolean posting) {
        task.posting = posting;
        return posting;
    }

    @Override
    public void run() {
        synchronized (this.lock) {
            // Runs that arrive while a thread is still working are dropped, not queued.
            if (!this.posting) {
                if (InfocState.debug) {
                    Log.i("infoc_log", "Auto Post");
                }

                this.posting = true;
                (new ReportThread(this)).start();
            }

        }
    }
}
