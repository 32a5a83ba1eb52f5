/*
 * Change handler that does nothing, because the day field is read-only and menu clicks set it.
 */
package com.mirenia.lifechart.ui.screens

internal object PreDayFieldValueChanged : (String) -> Unit {
    override fun invoke(v: String) {
    }
}
