/*
 * Builds the settings page from an avatar card and a settings card. It owns all the state that
 * those cards and the three dialogs share: the update check, the pending update, the download
 * progress and the two clear confirmations. The state objects are passed as MutableState to action
 * classes, which write them, while this screen reads them to decide which dialog to show.
 * onClearAuth and onClearData are handed only to the confirm buttons of their dialogs.
 */
package com.mirenia.lifechart.ui.screens

import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun SettingsScreen(
    avatarUri: Uri?,
    onPickAvatar: () -> Unit,
    onClearAuth: () -> Unit,
    onClearData: () -> Unit,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // All of this state uses plain remember, so an open dialog or the download progress is lost
    // when the activity is recreated.
    val isChecking = remember { mutableStateOf(false) }
    val updateInfo = remember { mutableStateOf<UpdateInfo?>(null) }
    val showUpdateDialog = remember { mutableStateOf(false) }
    val isDownloading = remember { mutableStateOf(false) }
    // A fraction from 0 to 1, shown below as a whole percentage.
    val downloadProgress = remember { mutableStateOf(0f) }
    val showClearAuthDialog = remember { mutableStateOf(false) }
    val showClearDialog = remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("设置", fontWeight = FontWeight.Bold) },
                navigationIcon = { BackButtonContent(onBack)() },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.surface
                )
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
        ) {
            // AvatarEditorContent returns a composable over ColumnScope, which is called here with
            // the card's own scope.
            Card(modifier = Modifier.fillMaxWidth()) { AvatarEditorContent(avatarUri, onPickAvatar)(this) }
            Spacer(modifier = Modifier.height(16.dp))
            Card(modifier = Modifier.fillMaxWidth()) {
                // The settings card receives the shared states so that its rows can start the
                // update check and open the two clear dialogs.
                SettingsCardContent(
                    scope, isChecking, context, updateInfo, showUpdateDialog, showClearAuthDialog, showClearDialog
                )
            }
        }
    }

    // Copied to a local so the null check smart-casts and the dialog reads a single value.
    val info = updateInfo.value
    // Both are needed: the flag alone does not show the dialog while updateInfo is null.
    if (showUpdateDialog.value && info != null) {
        // Tapping outside the dialog and pressing 稍后 both use DismissUpdateAction. 立即更新 is
        // disabled while a download runs.
        AlertDialog(
            onDismissRequest = DismissUpdateAction(showUpdateDialog, updateInfo),
            title = { Text("发现新版本 v${info.latestVersion}") },
            text = {
                Column {
                    Text(info.changelog)
                    // The progress bar and percentage appear only while isDownloading is set.
                    if (isDownloading.value) {
                        Spacer(modifier = Modifier.height(12.dp))
                        LinearProgressIndicator(
                            progress = DownloadProgressProvider(downloadProgress),
                            modifier = Modifier.fillMaxWidth()
                        )
                        // toInt truncates, so 0.457 shows as 45%.
                        Text("下载中 ${(downloadProgress.value * 100).toInt()}%")
                    }
                }
            },
            confirmButton = {
                TextButton(
                    onClick = DownloadUpdateAction(scope, isDownloading, downloadProgress, context, updateInfo, showUpdateDialog),
                    enabled = !isDownloading.value
                ) { Text("立即更新") }
            },
            dismissButton = {
                TextButton(onClick = DismissUpdateAction(showUpdateDialog, updateInfo)) { Text("稍后") }
            }
        )
    }

    // Shown until the confirm or dismiss action clears showClearAuthDialog.
    if (showClearAuthDialog.value) {
        AlertDialog(
            onDismissRequest = DismissClearAuthDialogAction(showClearAuthDialog),
            title = { Text("清除登录授权") },
            text = { Text("清除后需要重新输入授权码，头像也会一并删除。") },
            confirmButton = {
                TextButton(onClick = ConfirmClearAuthAction(onClearAuth, showClearAuthDialog)) { Text("确定") }
            },
            dismissButton = {
                TextButton(onClick = DismissClearAuthDialogAction(showClearAuthDialog)) { Text("取消") }
            }
        )
    }

    // Built the same way as the clear-auth dialog, but the confirm button calls onClearData.
    if (showClearDialog.value) {
        AlertDialog(
            onDismissRequest = DismissClearDialogAction(showClearDialog),
            title = { Text("清除所有数据") },
            text = { Text("将删除全部记录、头像和登录授权，且无法恢复。") },
            confirmButton = {
                TextButton(onClick = ClearDataConfirmAction(onClearData, showClearDialog)) { Text("确定") }
            },
            dismissButton = {
                TextButton(onClick = DismissClearDialogAction(showClearDialog)) { Text("取消") }
            }
        )
    }
}
