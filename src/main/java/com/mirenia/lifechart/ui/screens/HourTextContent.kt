package com.mirenia.lifechart.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Label of one hour entry in the pre-adjust hour menu.
 */
internal class HourTextContent(private val hour: Int) : @Composable () -> Unit {
	@Composable
	override fun invoke() {
		// The label is the hour number followed by a fixed suffix, so hour 5 is shown as "5时".
		Text(text = "${hour}时")
	}
}
