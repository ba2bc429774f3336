// The native view that ExpoWxapiModule registers.
package expo.modules.wxapi

import android.content.Context
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.views.ExpoView

class ExpoWxapiView(context: Context, appContext: AppContext) : ExpoView(context, appContext)
