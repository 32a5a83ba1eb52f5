package com.mirenia.lifechart.util

import android.content.Context
import androidx.core.content.edit
import java.text.SimpleDateFormat
import java.util.Locale

// The auth token is kept on-device in private SharedPreferences (not encrypted).
object AuthStore {
    private const val PREFS_FILE = "app_auth"
    private const val KEY_TOKEN = "token"
    private const val KEY_EXPIRE_AT = "expire_at"

    fun saveToken(context: Context, token: String) {
        context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
            .edit { putString(KEY_TOKEN, token) }
    }

    fun getToken(context: Context): String? {
        return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
            .getString(KEY_TOKEN, null)
    }

    /** Expiry is stored as "yyyy-MM-dd HH:mm:ss". */
    fun saveExpireAt(context: Context, expireAt: String?) {
        context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
            .edit { putString(KEY_EXPIRE_AT, expireAt) }
    }

    fun getExpireAt(context: Context): String? {
        return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
            .getString(KEY_EXPIRE_AT, null)
    }

    /** True only when an expiry date is known and it has already passed;
     *  unknown or unparsable expiry is treated as not-expired. */
    fun isExpired(context: Context): Boolean {
        val raw = getExpireAt(context) ?: return false
        if (raw.isBlank()) return false
        // No time zone is set, so the string is read in the device's default zone.
        val expireMs = runCatching {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(raw)?.time
        }.getOrNull() ?: return false
        // Strictly less than, so a token is still valid at the exact expiry millisecond.
        return expireMs < System.currentTimeMillis()
    }

    fun clear(context: Context) {
        // Both keys go in one edit, so the token and its expiry are removed together.
        context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit {
            remove(KEY_TOKEN)
            remove(KEY_EXPIRE_AT)
        }
    }
}
