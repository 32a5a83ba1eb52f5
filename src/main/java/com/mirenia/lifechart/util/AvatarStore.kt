package com.mirenia.lifechart.util

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * Persists the chosen avatar inside the app's private files directory
 * (`context.filesDir/avatar.png`) and exposes it via `Uri.fromFile(...)`.
 */
object AvatarStore {
    private const val FILE_NAME = "avatar.png"

    /** `file://` URI of the saved avatar, or null if it is missing or empty. */
    fun uri(context: Context): Uri? {
        val file = File(context.filesDir, FILE_NAME)
        // An empty file counts as no avatar, matching copyFrom's refusal to keep zero-byte copies.
        return if (file.exists() && file.length() > 0L) Uri.fromFile(file) else null
    }

    /**
     * Copies [source] into `filesDir/avatar.png`. Writes to a temp file then
     * renames, so a failed copy never clobbers the previous avatar. Returns true
     * on success, false (leaving any existing avatar untouched) on failure.
     */
    fun copyFrom(context: Context, source: Uri): Boolean {
        val dest = File(context.filesDir, FILE_NAME)
        val tmp = File(context.filesDir, "$FILE_NAME.tmp")
        return try {
            // A null stream from the resolver returns false before any temp file is written.
            context.contentResolver.openInputStream(source)?.use { input ->
                tmp.outputStream().use { output -> input.copyTo(output) }
            } ?: return false
            // An empty source yields a zero-length copy, which is discarded instead of replacing
            // the avatar.
            if (tmp.length() == 0L) {
                tmp.delete()
                return false
            }
            dest.delete()
            tmp.renameTo(dest)
            true
        } catch (_: Exception) {
            tmp.delete()
            false
        }
    }

    fun remove(context: Context) {
        File(context.filesDir, FILE_NAME).delete()
        // Also removes a temp file left behind by an interrupted copy.
        File(context.filesDir, "$FILE_NAME.tmp").delete()
    }
}
