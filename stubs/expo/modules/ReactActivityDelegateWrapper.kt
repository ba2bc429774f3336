// Stand-in for Expo's ReactActivityDelegateWrapper; not its code.
package expo.modules

import android.os.Bundle
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate

class ReactActivityDelegateWrapper(
    activity: ReactActivity, isNewArchitectureEnabled: Boolean, private val delegate: ReactActivityDelegate,
) : ReactActivityDelegate(activity, null) {
  override fun getMainComponentName(): String? = delegate.mainComponentName
  override fun isFabricEnabled() = delegate.isFabricEnabled
  /**
   * Only forwards; Expo's also notifies its activity lifecycle listeners.
   */
  override fun onCreate(savedInstanceState: Bundle?) = delegate.onCreate(savedInstanceState)
}
