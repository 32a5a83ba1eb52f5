/*
 * Shows a menu hour as its number followed by 点, so 5 becomes "5点".
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun HourLabel(h: Int) {
    Text(h.toString() + "点")
}
