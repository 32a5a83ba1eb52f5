/*
 * Click handler for confirming a full data wipe: it hides the confirmation dialog first, then runs
 * the supplied clearing callback.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

/** 确认清除所有数据的操作 — 关闭弹窗并执行清除回调 */
internal class ClearDataConfirmAction(
    private val onClearAllData: () -> Unit,
    private val showClearDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showClearDialog.value = false
        onClearAllData()
    }
}
