/*
 * Packages the check-update click as a function object that writes into state owned by the
 * settings screen. It sets isChecking, sends the installed version name to UpdateClient, and then
 * either fills updateInfo and raises showUpdateDialog or shows a toast. CheckUpdateLabel reads the
 * same isChecking state to relabel the button while the check runs.
 */
package com.mirenia.lifechart.ui.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.mirenia.lifechart.network.UpdateClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** 检查更新的操作 — 有新版本时弹出更新对话框，否则提示 */
internal class CheckUpdateAction(
    private val scope: CoroutineScope,
    private val isChecking: MutableState<Boolean>,
    private val context: Context,
    private val updateInfo: MutableState<UpdateInfo?>,
    private val showUpdateDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isChecking.value = true
        scope.launch {
            // A null versionName is sent as an empty string.
            val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
            UpdateClient.checkUpdate(versionName).fold(
                onSuccess = { resp ->
                    if (resp.hasUpdate) {
                        updateInfo.value = UpdateInfo(resp.latestVersion, resp.changelog, resp.downloadUrl)
                        // updateInfo is set before the flag, because the dialog needs both before
                        // it shows.
                        showUpdateDialog.value = true
                    } else {
                        Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show()
                    }
                },
                onFailure = { e ->
                    Toast.makeText(context, e.message ?: "检查更新失败", Toast.LENGTH_SHORT).show()
                },
            )
            // Cleared after either outcome, so the label goes back to 检查更新.
            isChecking.value = false
        }
    }
}

/** 检查更新按钮的文字，检查期间显示“检查中...” */
@Composable
internal fun CheckUpdateLabel(isChecking: MutableState<Boolean>) {
    Text(if (isChecking.value) "检查中..." else "检查更新")
}
