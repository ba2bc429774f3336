/*
 * Exposes to JavaScript, as ExpoWxapi, async functions that read, overwrite and remove the
 * "wechat_ext_info" string in the "wechat_params" preferences. WXEntryActivity fills that same
 * entry when WeChat shows a message in the app. The module also registers a native view whose name
 * prop is only printed.
 */
package expo.modules.wxapi

import android.content.Context
import android.content.SharedPreferences
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class ExpoWxapiModule : Module() {

  // 懒加载 SharedPreferences
  private val prefs: SharedPreferences? by lazy {
      appContext.reactContext?.getSharedPreferences("wechat_params", Context.MODE_PRIVATE)
  }

  override fun definition() = ModuleDefinition {
    // Sets the name of the module that JavaScript code will use to refer to the module. Takes a string as an argument.
    // Can be inferred from module's class name, but it's recommended to set it explicitly for clarity.
    // The module will be accessible from `requireNativeModule('ExpoWxapi')` in JavaScript.
    Name("ExpoWxapi")

    // Defines a JavaScript function that always returns a Promise and whose native code
    // is by default dispatched on the different thread than the JavaScript runtime runs on.
     AsyncFunction("getExtInfo"){ ->
         prefs?.getString("wechat_ext_info", null)
    }

    // setExtInfo replaces any earlier value. apply updates memory at once, so a following
    // getExtInfo sees the new value.
    AsyncFunction("setExtInfo") { s: String ->
        prefs?.edit()?.run {
            putString("wechat_ext_info", s)
            apply()
        }
    }

    AsyncFunction("clearExtInfo"){ ->  prefs?.edit()?.run {
        // Removing the key makes getExtInfo resolve to null rather than an empty string.
        remove("wechat_ext_info")
        apply()
    }
    }

    // Enables the module to be used as a native view. Definition components that are accepted as part of
    // the view definition: Prop, Events.
    View(ExpoWxapiView::class) {
      // Defines a setter for the `name` prop.
      Prop("name") { view: ExpoWxapiView, prop: String ->
        println(prop)
      }
    }
  }
}
