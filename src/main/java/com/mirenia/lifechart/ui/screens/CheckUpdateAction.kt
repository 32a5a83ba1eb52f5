package com.mirenia.lifechart.ui.screens

import com.mirenia.lifechart.network.UpdateClient
import kotlinx.coroutines.launch

/** 检查更新的操作 — 有新版本时弹出更新对话框，否则提示 */
internal class CheckUpdateAction(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val isChecking: androidx.compose.runtime.MutableState<Boolean>,
    private val context: android.content.Context,
    private val updateInfo: androidx.compose.runtime.MutableState<UpdateInfo?>,
    private val showUpdateDialog: androidx.compose.runtime.MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isChecking.value = true
        scope.launch {
            val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
            UpdateClient.checkUpdate(versionName).fold(
                onSuccess = { resp ->
                    if (resp.hasUpdate) {
                        updateInfo.value = UpdateInfo(resp.latestVersion, resp.changelog, resp.downloadUrl)
                        showUpdateDialog.value = true
                    } else {
                        android.widget.Toast.makeText(context, "已是最新版本", android.widget.Toast.LENGTH_SHORT).show()
                    }
                },
                onFailure = { e ->
                    android.widget.Toast.makeText(context, e.message ?: "检查更新失败", android.widget.Toast.LENGTH_SHORT).show()
                },
            )
            isChecking.value = false
        }
    }
}

/** 检查更新按钮的文字，检查期间显示“检查中...” */
@androidx.compose.runtime.Composable
internal fun CheckUpdateLabel(isChecking: androidx.compose.runtime.MutableState<Boolean>) {
    androidx.compose.material3.Text(if (isChecking.value) "检查中..." else "检查更新")
}
