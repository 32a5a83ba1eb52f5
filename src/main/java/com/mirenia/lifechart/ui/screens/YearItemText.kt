/*
 * Shows one year followed by the 年 suffix, so 7 renders as 7年.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun YearItemText(
    year: Int
) {
    Text(text = "${year}年")
}
