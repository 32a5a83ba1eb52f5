/*
 * Composable slot content that draws a text button with a back label and calls onBack when
 * pressed.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

internal class BackButtonContent(
    private val onBack: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TextButton(onClick = onBack) { Text("返回") }
    }
}
