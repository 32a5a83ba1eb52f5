/*
 * Holds the update-check JSON that UpdateClient.checkUpdate parses with Gson, with each field
 * mapped from its snake_case key.
 */
package com.mirenia.lifechart.network

import com.google.gson.annotations.SerializedName

data class UpdateResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("has_update") val hasUpdate: Boolean,
    @SerializedName("latest_version") val latestVersion: String,
    @SerializedName("download_url") val downloadUrl: String,
    @SerializedName("changelog") val changelog: String,
    @SerializedName("force_update") val forceUpdate: Boolean
)
