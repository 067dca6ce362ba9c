/*
 * Runs work on the main thread through one shared Handler on the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程任务投递
 */
public final class MainThreadRunner {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadRunner() {
    }

    /**
     * On the main thread the runnable runs at once, before this returns; from any other thread it
     * is queued.
     */
    public static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    /**
     * Always queued, even from the main thread. removeCallbacks cancels it only when given the
     * same Runnable instance.
     */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        HANDLER.removeCallbacks(runnable);
    }
}
