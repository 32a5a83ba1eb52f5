/*
 * Holds the authorization reply as Gson reads it: success is the only field without a default, and
 * token and expire_at may be absent.
 */
package com.mirenia.lifechart.network

import com.google.gson.annotations.SerializedName

data class AuthResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("message") val message: String? = null,
    @SerializedName("token") val token: String? = null,
    @SerializedName("expire_at") val expireAt: String? = null
)
