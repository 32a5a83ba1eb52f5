/*
 * Holds the server's reply to one sync request as Gson reads it from JSON, and SyncClient also
 * builds one to report totals merged across batches.
 */
package com.mirenia.lifechart.network

import com.google.gson.annotations.SerializedName

data class SyncResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("message") val message: String? = null,
    @SerializedName("inserted") val inserted: Int = 0,
    @SerializedName("skipped") val skipped: Int = 0,
    @SerializedName("failed") val failed: List<String> = emptyList(),
    @SerializedName("expire_at") val expireAt: String? = null
)
