/*
 * Handles WeChat payment callbacks only by rebroadcasting the launching intent under the "intent"
 * extra to receivers in this app's package, then finishing. It never calls the WeChat SDK itself.
 */
package com.midebex.zeruishopapp.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle

class WXPayEntryActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val newintent = Intent()
            newintent.action = "com.hector.nativewechat.ACTION_REDIRECT_INTENT"
            newintent.putExtra("intent", intent)
            newintent.setPackage(packageName)
            sendBroadcast(newintent);
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
