// Stand-in for Expo's AppContext; not its code.
package expo.modules.kotlin

import android.content.Context

class AppContext(val reactContext: Context?)
