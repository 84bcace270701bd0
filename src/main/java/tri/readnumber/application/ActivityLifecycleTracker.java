/*
 * Tracks whether any activity of the app is on screen by counting lifecycle callbacks.
 * MyApplication registers it once; the counters are static, so isVisible can be called from
 * anywhere without the instance.
 */
package tri.readnumber.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
  private static int resumedCount;
  private static int pausedCount;
  private static int startedCount;
  private static int stoppedCount;

  /**
   * Visible while starts exceed stops. If A starts, then B starts, then A stops, the counts are 2
   * and 1, so the app is still visible.
   */
  public static boolean isVisible() {
    return startedCount > stoppedCount;
  }

  @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

  }

  @Override public void onActivityStarted(Activity activity) {
	  startedCount++;

  }

  @Override public void onActivityResumed(Activity activity) {
    resumedCount++;
  }

  @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

  }

  /**
   * Resumes are compared with pauses to log whether the app is in the foreground; this value is
   * only logged.
   */
  @Override public void onActivityPaused(Activity activity) {
	  pausedCount++;

	  Log.w("Fcall", "application is in foreground: " + (resumedCount > pausedCount));

  }

  @Override public void onActivityStopped(Activity activity) {
	  stoppedCount++;
	  Log.w("Fcall", "application is visible: " + (startedCount > stoppedCount));
  }

  @Override public void onActivityDestroyed(Activity activity) {

  }
}
