package com.mirenia.lifechart.ui.screens

/** 关闭更新弹窗的操作 — 隐藏弹窗并清除版本信息 */
internal class DismissUpdateAction(
    private val showUpdateDialog: androidx.compose.runtime.MutableState<Boolean>,
    private val updateInfo: androidx.compose.runtime.MutableState<UpdateInfo?>,
) : () -> Unit {
    override fun invoke() {
        // Both are reset together, so no stale version info survives a dismissal.
        showUpdateDialog.value = false
        updateInfo.value = null
    }
}
