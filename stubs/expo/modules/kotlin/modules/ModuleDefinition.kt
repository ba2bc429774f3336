// Stand-in for Expo's module definition DSL; not its code.
package expo.modules.kotlin.modules

import android.content.Context
import android.view.View
import expo.modules.kotlin.AppContext
import kotlin.reflect.KClass

class ModuleDefinition(block: ModuleDefinition.() -> Unit) {
  val functions = mutableMapOf<String, (List<Any?>) -> Any?>()
  val views = mutableListOf<ViewDefinition<*>>()
  init { block() }

  /**
   * Ignored here; Expo registers the module under this name.
   */
  fun Name(name: String) {}
  /**
   * Runs synchronously when called; Expo's resolves a JS promise.
   */
  fun AsyncFunction(name: String, body: () -> Any?) { functions[name] = { body() } }
  fun <P0> AsyncFunction(name: String, body: (P0) -> Any?) { functions[name] = { body(it[0] as P0) } }
  fun call(name: String, vararg args: Any?) = functions.getValue(name)(args.toList())
  fun <T : View> View(viewClass: KClass<T>, block: ViewDefinition<T>.() -> Unit) { views += ViewDefinition(viewClass).apply(block) }

  class ViewDefinition<T : View>(private val viewClass: KClass<T>) {
    private val props = mutableMapOf<String, (T, Any?) -> Unit>()
    fun <P> Prop(name: String, setter: (T, P) -> Unit) { props[name] = { view, value -> setter(view, value as P) } }
    fun createView(context: Context, appContext: AppContext): View =
        viewClass.java.getConstructor(Context::class.java, AppContext::class.java).newInstance(context, appContext)
    fun setProp(view: View, name: String, value: Any?) = props.getValue(name)(view as T, value)
  }
}
