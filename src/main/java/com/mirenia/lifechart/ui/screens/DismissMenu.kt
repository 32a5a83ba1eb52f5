/*
 * Callable object that collapses a dropdown by setting its shared expanded state to false.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

// 收起下拉菜单
class DismissMenu(private val expandedState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expandedState.value = false
    }
}
