/*
 * Opens the APK at apkUri in the app that handles the package-archive type. It grants that app
 * read access to the uri and uses a new task so a non-activity context can start it.
 */
package com.mirenia.lifechart.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri

/** 打开系统安装器安装下载好的 APK */
internal fun installApk(context: Context, apkUri: Uri) {
    val intent = Intent(Intent.ACTION_VIEW).apply {
        setDataAndType(apkUri, "application/vnd.android.package-archive")
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)
}
