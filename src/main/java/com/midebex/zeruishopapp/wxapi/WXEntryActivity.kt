/*
 * Receives callbacks from WeChat by handing the launching intent to the WeChat SDK, which calls
 * onReq or onResp on this activity. It then rebroadcasts that same intent inside the app's own
 * package and finishes. For a show-message request, onReq saves the message's ext info to the
 * preferences entry that ExpoWxapiModule reads. It then reopens the app through a view URI that
 * carries that value.
 */
package com.midebex.zeruishopapp.wxapi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity : Activity(), IWXAPIEventHandler {

    private var wxApi: IWXAPI? = null
    private val appId = "YOUR_WECHAT_APP_ID"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            // 初始化微信 API
            wxApi = WXAPIFactory.createWXAPI(this, appId, false)
            // handleIntent must run after wxApi is assigned, because it dereferences wxApi with
            // !!.
            handleIntent(intent)
            val newintent = Intent()
            newintent.action = "com.hector.nativewechat.ACTION_REDIRECT_INTENT"
            newintent.putExtra("intent", intent)
            // setPackage limits delivery of the wrapped intent to receivers in this app.
            newintent.setPackage(packageName)
            sendBroadcast(newintent);
        } catch (e: Exception) {
            e.printStackTrace()
        }finally {
            // In finally, the activity is closed whether or not the steps above throw.
            finish()
        }
    }


    private fun handleIntent(intent: Intent) {
        wxApi!!.handleIntent(intent, this)
    }



    // 处理微信发送的请求
    override fun onReq(baseReq: BaseReq) {
        if (baseReq is ShowMessageFromWX.Req) {
            if (baseReq.type == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
                val wxMediaMessage = baseReq.message
                // A missing message or a missing ext field is stored as an empty string rather
                // than skipped.
                val extInfo = wxMediaMessage?.messageExt ?: ""
                val sharedPref = getSharedPreferences("wechat_params", Context.MODE_PRIVATE)
                sharedPref.edit()?.apply {
                    putString("wechat_ext_info", extInfo)
                    // Inside this block apply() resolves to Editor.apply, which updates memory at
                    // once and writes to disk in the background.
                    apply()
                }
                Log.d("WXEntry", extInfo)
                val expoLaunchUri = Uri.parse("YOUR_WECHAT_APP_ID://extInfo=${Uri.encode(extInfo)}")
                val expoIntent = Intent(Intent.ACTION_VIEW,expoLaunchUri)
                // CLEAR_TOP clears any activities above an existing instance of the target, and
                // NEW_TASK starts it in its own task.
                expoIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                this.startActivity(expoIntent)
            }
        }
    }


    override fun onResp(baseResp: BaseResp) {
        // Responses are only logged here; the intent was already rebroadcast in onCreate.
        Log.d("WXEntry", baseResp.toString())
    }
}
