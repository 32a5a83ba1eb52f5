/*
 * Builds a menu item label showing the day followed by 日, for example 7日.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal fun PreDayNumberLabel(
    day: Int
): @Composable () -> Unit = {
    Text(text = "${day}日")
}
