/*
 * The home tab fragment fetches a customer's wallet balance as JSON from a URL built from a string
 * resource plus the customer id. The fetch runs on its own thread. The result is shown in the
 * balance text, or as a toast if it fails. HistoryFragment and ProfileFragment are bare fragments
 * used as the other tabs.
 */
package com.obrirel.omegasoft.fragments_bottom

import android.content.Context
import android.os.*
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.gson.JsonParser
import com.obrirel.omegasoft.R
import kotlinx.android.synthetic.main.fragment_home.*
import java.net.URL

class HomeFragment(val mContext: Context) : Fragment(R.layout.fragment_home) {

    fun getWalletBalance(cusId: String) {
        val url = URL(mContext.getString(R.string.wallet_url) + cusId)
        Thread {
            // Any failure yields null, which the main thread turns into a toast. This covers a
            // timeout after 5000 ms, an unreadable reply, or a missing balance field.
            val balance = try {
                val reply = url.openConnection().run { connectTimeout = 5000; readTimeout = 5000; getInputStream().reader() }
                JsonParser.parseReader(reply).asJsonObject["balance"].asString
            } catch (e: Exception) { null }
            // Views may only be touched on the main thread, so the result is posted to the main
            // looper. The safe call skips the update if the view is gone.
            Handler(Looper.getMainLooper()).post {
                if (balance == null) Toast.makeText(mContext, "Wallet balance not available", Toast.LENGTH_SHORT).show()
                else tvBalance?.text = "Wallet balance: $balance"
            }
        }.start()
    }
}

class HistoryFragment : Fragment()

class ProfileFragment : Fragment()
