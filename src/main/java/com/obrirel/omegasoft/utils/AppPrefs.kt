/*
 * Reads and writes string and boolean values in the private shared-preferences file named
 * AppPrefs. Writes use apply(), which commits them in the background.
 */
package com.obrirel.omegasoft.utils

import android.content.Context

object AppPrefs {
    private fun prefs(context: Context) = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)

    /**
     * Returns null when the key was never set.
     */
    fun getStringPref(key: String, context: Context) = prefs(context).getString(key, null)

    fun putStringPref(key: String, value: String, context: Context) = prefs(context).edit().putString(key, value).apply()

    fun putBooleanPref(key: String, value: Boolean, context: Context) = prefs(context).edit().putBoolean(key, value).apply()
}
