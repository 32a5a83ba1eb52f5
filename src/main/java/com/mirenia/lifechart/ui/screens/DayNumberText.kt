/*
 * Composable label that shows a day number followed by 日, so 7 gives "7日".
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class DayNumberText(
    private val day: Int,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        Text("${day}日")
    }
}
