/*
 * Talks to the update server through one shared OkHttp client. checkUpdate fetches a JSON
 * description of the latest release and parses it into UpdateResponse. downloadApk streams the
 * file at a given URL into the app cache and returns a content URI for it. Both functions switch
 * to the IO dispatcher, so callers may start them from the main thread. Each catches every
 * exception and returns a Result failure with a fixed message instead of throwing.
 */
package com.mirenia.lifechart.network

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

object UpdateClient {

    // The server's address is a setting (a JVM system property), read at each call.
    private val BASE_URL: String
        get() = System.getProperty("lifechart.update.url", "https://www.updates.example")

    /**
     * A single read may wait up to 180 seconds for the next bytes before the call fails, which
     * allows for slow package transfers.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(180, TimeUnit.SECONDS)
        .build()

    private val gson = Gson()

    suspend fun checkUpdate(currentVersion: String): Result<UpdateResponse> = withContext(Dispatchers.IO) {
        try {
            val request = Request.Builder()
                .url("$BASE_URL/life_chart/api/check_update.php?current_version=$currentVersion")
                .get()
                .build()

            val response = client.newCall(request).execute()
            val body = response.body?.string() ?: throw Exception("空响应")

            val result = gson.fromJson(body, UpdateResponse::class.java)
            // A body that parses but has success = false still becomes a failure, so callers only
            // ever receive responses the server marked successful.
            if (result.success) {
                Result.success(result)
            } else {
                Result.failure(Exception("服务器返回错误"))
            }
        } catch (e: Exception) {
            // Parse errors and network errors both get this same message, so the original cause
            // never reaches the caller.
            Result.failure(Exception("网络连接失败，请检查网络"))
        }
    }

    suspend fun downloadApk(downloadUrl: String, context: Context, onProgress: (Float) -> Unit): Result<Uri> = withContext(Dispatchers.IO) {
        try {
            val request = Request.Builder()
                .url(downloadUrl)
                .get()
                .build()

            val response = client.newCall(request).execute()
            // An error status (404, 500) carries an error page, not the package.
            if (!response.isSuccessful) throw Exception("HTTP ${response.code}")
            val body = response.body ?: throw Exception("下载失败")

            // The file name is fixed, so each download overwrites the previous one.
            val apkFile = File(context.cacheDir, "light365_update.apk")
            FileOutputStream(apkFile).use { fos ->
                val progressBody = ProgressResponseBody(body, onProgress)
                progressBody.byteStream().use { input ->
                    input.copyTo(fos)
                }
            }

            // The authority must match a FileProvider declared as packageName.fileprovider;
            // otherwise getUriForFile throws and the result is a download failure.
            val uri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.fileprovider",
                apkFile
            )
            Result.success(uri)
        } catch (e: Exception) {
            Result.failure(Exception("下载失败: ${e.message}"))
        }
    }
}
