// Stand-in for expo-splash-screen's SplashScreenManager; not its code.
package expo.modules.splashscreen

import android.app.Activity
import android.app.Application.ActivityLifecycleCallbacks
import android.os.Bundle

object SplashScreenManager {
  var shownOn: Activity? = null

  /**
   * Only records the created activity; expo-splash-screen's installs the Android splash screen.
   */
  fun registerOnActivity(activity: Activity) = activity.registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { shownOn = activity }
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
  })
}
