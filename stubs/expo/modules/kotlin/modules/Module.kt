// Stand-in for Expo's Module; not its code.
package expo.modules.kotlin.modules

import expo.modules.kotlin.AppContext

abstract class Module {
  lateinit var appContext: AppContext
  abstract fun definition(): ModuleDefinition
}
