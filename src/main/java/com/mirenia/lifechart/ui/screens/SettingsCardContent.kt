/*
 * Lays out the settings card as a column of full-width text buttons split by dividers: check for
 * updates, clear login authorization, clear all data and about. Each button passes the caller's
 * shared MutableState objects into an action object instead of holding state itself. The update
 * button is disabled while isChecking is true.
 */
package com.mirenia.lifechart.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

/**
 * 设置卡片内容 — 垂直排列的操作按钮
 */
@Composable
internal fun SettingsCardContent(
    scope: CoroutineScope,
    isChecking: MutableState<Boolean>,
    context: Context,
    updateInfo: MutableState<UpdateInfo?>,
    showUpdateDialog: MutableState<Boolean>,
    showClearAuthDialog: MutableState<Boolean>,
    showClearDialog: MutableState<Boolean>,
) {
    // The two clear actions are wrapped in remember, so the same handler instance survives
    // recomposition. CheckUpdateAction and AboutAction are built anew on each recomposition.
    Column(
        modifier = Modifier.padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // 检查更新
        TextButton(
            onClick = CheckUpdateAction(
                scope = scope,
                isChecking = isChecking,
                context = context,
                updateInfo = updateInfo,
                showUpdateDialog = showUpdateDialog,
            ),
            modifier = Modifier.fillMaxWidth(),
            enabled = !isChecking.value,
        ) {
            CheckUpdateLabel(isChecking)
        }

        Divider(modifier = Modifier.padding(horizontal = 16.dp))

        // 清除登录授权
        TextButton(
            onClick = remember { ClearAuthAction(showClearAuthDialog) },
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text("清除登录授权")
        }

        Divider(modifier = Modifier.padding(horizontal = 16.dp))

        // 清除所有数据
        TextButton(
            onClick = remember { ClearDataAction(showClearDialog) },
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text("清除所有数据")
        }

        Divider(modifier = Modifier.padding(horizontal = 16.dp))

        // 关于
        TextButton(
            onClick = AboutAction(),
            modifier = Modifier.fillMaxWidth(),
        ) {
            // remember keeps the version name across recompositions, so the package manager is
            // queried only when this button first enters composition.
            val versionName = remember {
                // If the lookup throws, the label falls back to 1.0.0 instead of crashing the
                // screen.
                try {
                    context.packageManager.getPackageInfo(context.packageName, 0).versionName
                } catch (_: Exception) { "1.0.0" }
            }
            // The onSurfaceVariant color mutes this entry compared with the action buttons above.
            Text("关于  v$versionName", color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}
