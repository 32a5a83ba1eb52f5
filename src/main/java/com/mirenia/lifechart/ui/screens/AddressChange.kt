/*
 * Stores edited address text only when it is 200 characters or fewer; longer input is dropped and
 * the old value stays.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

private class AddressChange(private val addressState: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) { if (it.length <= 200) addressState.value = it }
}
