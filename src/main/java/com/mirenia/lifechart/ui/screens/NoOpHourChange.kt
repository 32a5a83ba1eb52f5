/*
 * Text-change callback that ignores its argument and does nothing.
 */
package com.mirenia.lifechart.ui.screens

internal object NoOpHourChange : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
