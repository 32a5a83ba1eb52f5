/*
 * Returns a MainViewModel built from the Application, whatever class is requested. The unchecked
 * cast holds only when MainViewModel is the class that callers ask for.
 */
package com.mirenia.lifechart.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MainViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MainViewModel(application) as T
}
