/*
 * Change handler that does nothing, because the hour field is read-only and its value is set
 * elsewhere.
 */
package com.mirenia.lifechart.ui.screens

internal object PreHourFieldValueChanged : (String) -> Unit {
    override fun invoke(v: String) {
    }
}
