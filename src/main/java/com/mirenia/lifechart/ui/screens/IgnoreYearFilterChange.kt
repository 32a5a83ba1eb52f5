/*
 * Discards any string passed to it and leaves all state unchanged.
 */
package com.mirenia.lifechart.ui.screens

internal class IgnoreYearFilterChange : (String) -> Unit {
    override fun invoke(value: String) = Unit
}
