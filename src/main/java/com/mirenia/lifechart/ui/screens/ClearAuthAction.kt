/*
 * Click handlers for the settings rows. Each one only raises a flag that the settings screen reads
 * to show a confirm dialog, so nothing is cleared by these taps themselves.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

/** 打开“清除登录授权”确认框 */
internal class ClearAuthAction(
    private val showClearAuthDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() { showClearAuthDialog.value = true }
}

/** 打开“清除所有数据”确认框 */
internal class ClearDataAction(
    private val showClearDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() { showClearDialog.value = true }
}

/** “关于”一行的点击：版本号已显示在这一行上，点击不做别的事 */
internal class AboutAction : () -> Unit {
    override fun invoke() = Unit
}
