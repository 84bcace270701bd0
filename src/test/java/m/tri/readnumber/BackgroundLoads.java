package m.tri.readnumber;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.ThreadPoolExecutor;

// The app's loads are AsyncTasks on their shared pool, delivered on the main looper. A test ends only once every
// load it started, and every load those started in turn, has run and been delivered: none is left to run
// in the next test's setup, after this test's application is gone.
public class BackgroundLoads {

    public static void finish() throws InterruptedException {
        // THREAD_POOL_EXECUTOR is a ThreadPoolExecutor, which is what exposes the active count and
        // the queue.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        int quiet = 0;
        // At most 3000 rounds of 10 ms each, about 30 s plus idling time, before giving up.
        for (int i = 0; i < 3000 && quiet < 2; i++) {
            main.idle();
            // a task posts its result before its thread counts as idle, so an idle pool and then an idle looper mean all is
            // delivered; twice in a row, as a task just handed to a new thread counts only once that thread takes it
            quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && main.isIdle() ? quiet + 1 : 0;
            Thread.sleep(10);
        }
        // The test fails here rather than leaving loads running into the next one.
        if (quiet < 2) throw new AssertionError("background loads still running");
    }
}
