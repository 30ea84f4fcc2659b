/*
 * Returns a stable device id. It prefers the system's ANDROID_ID; otherwise it creates one random
 * id and keeps it in private SharedPreferences, so later calls return the same value.
 */
package com.dortanex.yzkj.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.util.UUID

class DeviceUtils {
    companion object {
        private const val PREFS = "device_info"
        private const val KEY_ID = "device_id"

        /**
         * Id of this device for the sensorNo header: the system ANDROID_ID, or, where the system
         * has none, a random id made once and kept in the app's preferences.
         */
        @SuppressLint("HardwareIds")
        fun getDeviceId(context: Context): String {
            // Any exception from the settings lookup counts as having no id, so the stored id is
            // used instead.
            val androidId = try {
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            } catch (e: Exception) {
                null
            }
            // "9774d56d682e549c" is the id many old devices share, so it identifies nothing.
            if (!androidId.isNullOrEmpty() && androidId != "9774d56d682e549c") {
                return androidId
            }
            val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            var id = prefs.getString(KEY_ID, null)
            if (id.isNullOrEmpty()) {
                // Gives a 32-character hex string: the UUID's 36 characters without its four
                // hyphens.
                id = UUID.randomUUID().toString().replace("-", "")
                // apply() writes to disk later, but the value is already in the in-memory
                // preferences, so a second call in the same process reads it back.
                prefs.edit().putString(KEY_ID, id).apply()
            }
            return id
        }
    }
}
