// The host's part (launcher, WeChat, Expo, JS) on input of its own; AppStart is the start.
package com.midebex.zeruishopapp

import android.app.Activity
import android.content.Intent
import android.os.*
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.midebex.zeruishopapp.wxapi.*
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.*
import expo.modules.ReactActivityDelegateWrapper
import expo.modules.kotlin.AppContext
import expo.modules.splashscreen.SplashScreenManager
import expo.modules.wxapi.ExpoWxapiModule
import java.io.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers

val app get() = RuntimeEnvironment.getApplication()

/**
 * With no argument it uses the package's launcher intent; setup() takes MainActivity through
 * create, start and resume.
 */
fun launch(intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)): MainActivity =
    Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

/**
 * Overwrites SDK_INT by reflection; the value stays until set again, so callers restore it.
 */
fun onSdk(sdk: Int) = ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)

/** (moved to back, finishing) */
fun back(sdk: Int, taskRoot: Boolean) = launch().let {
  shadowOf(it).setIsTaskRoot(taskRoot)
  // The level changes only around the press, then returns to 35.
  onSdk(sdk)
  it.onBackPressed()
  onSdk(35)
  // The SDK 30 task-root case, for example, should give true to false: moved back, not finishing.
  shadowOf(it).isTaskMovedToBack to it.isFinishing
}

/** The SDK's channel adds the checksum, WeChat its token. */
fun fromWeChat(fill: (Bundle) -> Unit): Intent {
  // The SDK starts an intent for this app's package from the bundle; Robolectric records it
  // instead.
  MMessageActV2.send(app, MMessageActV2.Args().apply {
    targetPkgName = app.packageName
    content = "weixin://"
    bundle = Bundle().also(fill)
  })
  return shadowOf(app).nextStartedActivity.putExtra("wx_token_key", "com.tencent.mm.openapi.token")
}

/** (WXEntry logs, rebroadcast, finishing) */
fun callback(activity: Class<out Activity>, intent: Intent): Triple<List<String>, Intent, Boolean> {
  // Cleared first so results reflect only this activity; single() fails unless exactly one
  // broadcast was sent.
  ShadowLog.clear()
  shadowOf(app).clearBroadcastIntents()
  // Only create() runs, so isFinishing shows a finish() called inside onCreate.
  val finishing = Robolectric.buildActivity(activity, intent).create().get().isFinishing
  return Triple(ShadowLog.getLogsForTag("WXEntry").map { it.msg }, shadowOf(app).broadcastIntents.single(), finishing)
}

fun showMessage(ext: String?): Intent {
  // fromWeChat already took its intent off the queue, so the next started one is what the handler
  // opened.
  callback(WXEntryActivity::class.java, fromWeChat {
    ShowMessageFromWX.Req().apply { message = WXMediaMessage().apply { messageExt = ext } }.toBundle(it)
  })
  return shadowOf(app).nextStartedActivity
}

/**
 * Each call builds a new module, so ext info read through it must outlive any one instance.
 */
fun expoModule() = ExpoWxapiModule().apply { appContext = AppContext(app) }.definition()

fun setName(value: String): String {
  val out = ByteArrayOutputStream()
  val stdout = System.out
  // The name prop is checked by what the view prints; finally restores stdout even if the setter
  // throws.
  System.setOut(PrintStream(out, true))
  try {
    // single() requires exactly one registered view.
    expoModule().views.single().let { it.setProp(it.createView(app, AppContext(app)), "name", value) }
  } finally {
    System.setOut(stdout)
  }
  return out.toString().trim()
}

/**
 * Prints each outcome under its label rather than asserting anything.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
  @Test fun start() {
    val main = launch()
    println("J1 splash first ${SplashScreenManager.shownOn === main}, ${main.reactActivityDelegate.run { "${javaClass.simpleName} for $mainComponentName, fabric $isFabricEnabled" }}")
    for ((sdk, root) in listOf(35 to true, 30 to true, 30 to false)) println("J2 SDK $sdk, task root $root: ${back(sdk, root)}")
    println("J3 J5 ${callback(WXEntryActivity::class.java, fromWeChat { SendMessageToWX.Resp().toBundle(it) })}")
    println("J3 not from WeChat ${callback(WXEntryActivity::class.java, Intent())}")
    // The text mixes an ampersand, a space and a non-ASCII character; null shows the empty case.
    for (ext in listOf("a&b 品", null)) {
      val view = showMessage(ext)
      println("J4 $view ${view.dataString} opens ${launch(view)}; J7 getExtInfo ${expoModule().call("getExtInfo")}")
    }
    println("J6 ${callback(WXPayEntryActivity::class.java, Intent())}")
    expoModule().call("clearExtInfo")
    println("J7 after clearExtInfo ${expoModule().call("getExtInfo")}")
    println("J8 name prop prints ${setName("Zerui")}")
  }
}

@RunWith(RobolectricTestRunner::class)
class AppTest {
  /**
   * Set before launch since the delegate is built during onCreate.
   */
  @Test fun launchRegistersSplashFirstAndWrapsDefaultDelegateForMain() {
    DefaultNewArchitectureEntryPoint.fabricEnabled = true
    val main = launch()
    assertSame(main, SplashScreenManager.shownOn)
    val delegate = main.reactActivityDelegate as ReactActivityDelegateWrapper
    assertEquals("main", delegate.mainComponentName)
    assertTrue(delegate.isFabricEnabled)
  }

  /**
   * At 35 back finishes; at 30 a task root moves back instead, a non-root still finishes.
   */
  @Test fun backRunsDefaultAboveSdk30AndOnSdk30MovesTaskRootToBack() {
    assertEquals(false to true, back(35, true))
    assertEquals(true to false, back(30, true))
    assertEquals(false to true, back(30, false))
  }

  /**
   * filterEquals ignores extras, so the added token extra does not affect the match.
   */
  private fun assertRebroadcastThenFinished(intent: Intent, sent: Intent, finishing: Boolean) {
    assertEquals("com.hector.nativewechat.ACTION_REDIRECT_INTENT", sent.action)
    assertEquals(app.packageName, sent.`package`)
    assertTrue(intent.filterEquals(sent.getParcelableExtra("intent", Intent::class.java)))
    assertTrue(finishing)
  }

  @Test fun sdkHandlesOnlyWeChatsIntentYetEachIsRebroadcast() {
    val response = fromWeChat { SendMessageToWX.Resp().toBundle(it) }
    for ((intent, handled) in listOf(response to 1, Intent(app, WXEntryActivity::class.java) to 0)) {
      val (logs, sent, finishing) = callback(WXEntryActivity::class.java, intent)
      // One log line naming the response for WeChat's intent, none for a plain one.
      assertEquals(handled, logs.count { it.contains("SendMessageToWX\$Resp") })
      assertRebroadcastThenFinished(intent, sent, finishing)
    }
  }

  @Test fun showMessageStoresExtForExpoAndReopensMainActivity() {
    showMessage(null)
    // No ext is stored as an empty string, unlike the null a fresh module starts with.
    assertEquals("", expoModule().call("getExtInfo"))
    val view = showMessage("a&b 品")
    assertEquals("a&b 品", expoModule().call("getExtInfo"))
    // Percent-encoding gives %26 for '&', %20 for the space and the character's three UTF-8 bytes.
    assertEquals("YOUR_WECHAT_APP_ID://extInfo=a%26b%20%E5%93%81", view.dataString)
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP, view.flags)
    assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(view, 0)!!.activityInfo.name)
  }

  @Test fun payCallbackIsRebroadcast() {
    val intent = Intent(app, WXPayEntryActivity::class.java)
    val (_, sent, finishing) = callback(WXPayEntryActivity::class.java, intent)
    assertRebroadcastThenFinished(intent, sent, finishing)
  }

  /**
   * A second set replaces the first; clearing returns getExtInfo to null.
   */
  @Test fun expoWxapiReplacesAndClearsExtInfo() {
    val module = expoModule()
    assertNull(module.call("getExtInfo"))
    module.call("setExtInfo", "a")
    module.call("setExtInfo", "b")
    assertEquals("b", module.call("getExtInfo"))
    module.call("clearExtInfo")
    assertNull(module.call("getExtInfo"))
  }

  @Test fun expoWxapiViewPrintsItsNameProp() = assertEquals("Zerui", setName("Zerui"))
}
