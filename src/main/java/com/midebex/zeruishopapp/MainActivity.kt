/*
 * Hosts the React Native app under the component name "main". It registers the Expo splash screen
 * before the activity is created. It wraps the default delegate, with Fabric set by the default
 * entry point, so Expo modules receive activity events.
 */
package com.midebex.zeruishopapp

import android.os.Build
import android.os.Bundle
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint.fabricEnabled
import com.facebook.react.defaults.DefaultReactActivityDelegate
import expo.modules.ReactActivityDelegateWrapper
import expo.modules.splashscreen.SplashScreenManager

class MainActivity : ReactActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    SplashScreenManager.registerOnActivity(this)
    // The saved bundle is replaced with null, so the base activity starts without restoring
    // earlier state.
    super.onCreate(null)
  }
  override fun getMainComponentName(): String = "main"


  override fun createReactActivityDelegate(): ReactActivityDelegate =
        ReactActivityDelegateWrapper(this, true,
                object : DefaultReactActivityDelegate(this, mainComponentName, fabricEnabled) {})

  @Deprecated("Deprecated in Java",
        ReplaceWith("androidx.activity.OnBackPressedDispatcher.onBackPressed()"))
  override fun invokeDefaultOnBackPressed() {
    // On API 30 and below, back first tries to send the task to the background.
    // moveTaskToBack(false) returns false when this activity is not the task root, and only then
    // does default back handling run.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
      if (!moveTaskToBack(false)) {
        super.invokeDefaultOnBackPressed()
        return
      }
      return
    }
    super.invokeDefaultOnBackPressed()
  }}
