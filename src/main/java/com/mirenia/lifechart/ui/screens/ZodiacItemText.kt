/*
 * Shows the display name at one position of zodiacs, and the index must lie within that list's
 * bounds.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class ZodiacItemText(
    private val zodiacs: List<String>,
    private val index: Int
) {
    @Composable
    operator fun invoke() {
        Text(zodiacs[index])
    }
}
