/*
 * Starts an APK download in the given coroutine scope and writes each progress value into shared
 * state. On success it closes the update dialog, clears the update info and passes the file to
 * installApk. On failure it shows a toast. It shares these states with the other update actions.
 */
package com.mirenia.lifechart.ui.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.mirenia.lifechart.network.UpdateClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** 下载并安装 APK 的操作 — 下载更新包，成功后安装 */
internal class DownloadUpdateAction(
    private val scope: CoroutineScope,
    private val isDownloading: MutableState<Boolean>,
    private val downloadProgress: MutableState<Float>,
    private val context: Context,
    private val updateInfo: MutableState<UpdateInfo?>,
    private val showUpdateDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isDownloading.value = true
        // Reset to 0 so the value from an earlier attempt does not show at the start.
        downloadProgress.value = 0f
        scope.launch {
            // updateInfo must still be non-null when the coroutine runs, because the !! throws
            // otherwise.
            val result = UpdateClient.downloadApk(
                updateInfo.value!!.downloadUrl, context
            ) { downloadProgress.value = it }
            // Cleared before the fold, so the downloading flag drops on both success and failure.
            isDownloading.value = false
            result.fold(
                onSuccess = { apkUri ->
                    showUpdateDialog.value = false
                    updateInfo.value = null
                    installApk(context, apkUri)
                },
                onFailure = { e ->
                    Toast.makeText(
                        context,
                        e.message ?: "下载失败",
                        Toast.LENGTH_LONG,
                    ).show()
                },
            )
        }
    }
}
