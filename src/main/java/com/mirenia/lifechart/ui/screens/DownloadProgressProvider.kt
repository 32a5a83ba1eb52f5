/*
 * Reads the shared download progress state at each call, so the caller always gets the latest
 * value.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

/** 下载进度提供者 — 返回当前下载进度 */
internal class DownloadProgressProvider(
    private val downloadProgress: MutableState<Float>,
) : () -> Float {
    override fun invoke(): Float = downloadProgress.value
}
