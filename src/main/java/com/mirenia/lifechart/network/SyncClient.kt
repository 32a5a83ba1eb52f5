/*
 * Uploads chart records to the sync server in batches and merges the replies into one result. The
 * list is split into groups of at most BATCH_SIZE. Each group is posted as a form with the token
 * and a JSON array, and the reply is parsed as a SyncResponse. Counts and failed entries add up
 * across batches, and the first error of any kind stops the loop and comes back as a failed
 * Result.
 */
package com.mirenia.lifechart.network

import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

object SyncClient {

    // The server's address is a setting (a JVM system property), read at each call.
    internal val BASE_URL: String
        get() = System.getProperty("lifechart.sync.url", "https://www.sync-host.example")
    /**
     * With 120 charts, chunked yields batches of 50, 50 and 20, so three requests are sent.
     */
    private const val BATCH_SIZE = 50

    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    private val gson = Gson()

    /**
     * Runs the blocking OkHttp calls on the IO dispatcher. An empty list sends nothing and returns
     * success with zero counts and a null expireAt.
     */
    suspend fun upload(token: String, charts: List<SyncChartItem>): Result<SyncResponse> =
        withContext(Dispatchers.IO) {
            try {
                var totalInserted = 0
                var totalSkipped = 0
                var expireAt: String? = null
                val allFailed = mutableListOf<String>()

                // 分批上传
                charts.chunked(BATCH_SIZE).forEach { batch ->
                    val chartsJson = gson.toJson(batch)

                    val formBody = FormBody.Builder()
                        .add("token", token)
                        .add("charts", chartsJson)
                        .build()

                    val request = Request.Builder()
                        .url("$BASE_URL/life_chart/api/app_sync.php")
                        .post(formBody)
                        .build()

                    // execute() blocks until a reply arrives or a timeout expires, and use closes
                    // the response even when the body check or parsing throws. The HTTP status is
                    // not checked, so any returned body is parsed.
                    client.newCall(request).execute().use { response ->
                        val body = response.body?.string()
                            ?: throw Exception("空响应")
                        val res = gson.fromJson(body, SyncResponse::class.java)
                        if (res.success) {
                            totalInserted += res.inserted
                            totalSkipped += res.skipped
                            // Gson leaves a missing failed list null, whatever the default says.
                            allFailed.addAll(res.failed.orEmpty())
                            // Keeps the latest non-null expire_at, so a batch that omits it does
                            // not clear a value from an earlier batch.
                            expireAt = res.expireAt ?: expireAt
                        } else {
                            // A rejected batch ends the whole upload, and batches sent before it
                            // are not undone here.
                            throw Exception(res.message ?: "上传失败")
                        }
                    }
                }

                Result.success(SyncResponse(
                    success = true,
                    inserted = totalInserted,
                    skipped = totalSkipped,
                    failed = allFailed,
                    expireAt = expireAt
                ))
            } catch (e: Exception) {
                // Timeouts, network errors, bad JSON and rejected batches all end up here as a
                // single failed Result.
                Result.failure(e)
            }
        }
}
