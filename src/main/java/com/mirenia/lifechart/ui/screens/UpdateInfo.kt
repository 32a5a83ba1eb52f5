/*
 * Holds the latest version string, its changelog text and the download URL as one value.
 */
package com.mirenia.lifechart.ui.screens

internal data class UpdateInfo(
    val latestVersion: String,
    val changelog: String,
    val downloadUrl: String
)
