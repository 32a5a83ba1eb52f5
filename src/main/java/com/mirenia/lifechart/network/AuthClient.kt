/*
 * Sends an authorization code to the server as a form POST on the IO dispatcher and turns the JSON
 * reply into a Result. A reply whose success flag is false becomes a failure carrying the server's
 * message, or 授权失败 when it gives none. Any Exception thrown on the way, from the network or from
 * parsing, is caught and returned as a failure rather than thrown to the caller.
 */
package com.mirenia.lifechart.network

import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

object AuthClient {

    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    private val gson = Gson()

    /** 提交授权码；服务器拒绝时返回失败，消息为服务器给出的原因 */
    suspend fun authorize(code: String): Result<AuthResponse> = withContext(Dispatchers.IO) {
        try {
            val formBody = FormBody.Builder()
                .add("code", code)
                .build()

            val request = Request.Builder()
                .url("${SyncClient.BASE_URL}/life_chart/api/app_auth.php")
                .post(formBody)
                .build()

            // use closes the response on every path, including when the body is missing or Gson
            // throws.
            client.newCall(request).execute().use { response ->
                val body = response.body?.string() ?: throw Exception("空响应")
                val res = gson.fromJson(body, AuthResponse::class.java)
                if (res.success) Result.success(res) else Result.failure(Exception(res.message ?: "授权失败"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
