/*
 * Defines the closed set of navigation routes. The Detail route holds an {id} placeholder, and
 * createRoute fills it, so id 42 gives "detail/42".
 */
package com.mirenia.lifechart.ui.screens

sealed class Screen(val route: String) {
    object Authorize : Screen("authorize")
    object Input : Screen("input")
    object History : Screen("history")
    object Settings : Screen("settings")
    object Detail : Screen("detail/{id}") {
        fun createRoute(id: Long) = "detail/$id"
    }
}
