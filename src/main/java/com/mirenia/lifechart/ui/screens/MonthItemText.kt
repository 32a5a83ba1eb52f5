/*
 * Shows one month number followed by the 月 suffix, so 5 renders as 5月.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun MonthItemText(
    month: Int
) {
    Text(text = "${month}月")
}
