/*
 * Shared do-nothing value-change callback for read-only text fields.
 */
package com.mirenia.lifechart.ui.screens

internal object NoOpStringChange : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
