/*
 * Click handler that closes the update dialog and clears the pending update info, so the next
 * check starts again from null.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

/** 关闭更新弹窗的操作 — 隐藏弹窗并清除版本信息 */
internal class DismissUpdateAction(
    private val showUpdateDialog: MutableState<Boolean>,
    private val updateInfo: MutableState<UpdateInfo?>,
) : () -> Unit {
    override fun invoke() {
        showUpdateDialog.value = false
        updateInfo.value = null
    }
}
