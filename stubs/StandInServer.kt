// Stand-in for the app's servers (authorization, record sync and updates), which can't be had here.
// A small HTTP server on a free port of 127.0.0.1, used by the tests and by the start (LaunchApp);
// point the app at it with pointAppHere().
package com.mirenia.lifechart.stubs

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class StandInServer(
    /** The only token the sync endpoint accepts, and the expiry it reports for it. */
    private val token: String,
    private val expireAt: String,
    /** The version the update check offers, and the file it serves as that version's download
     *  (null: the file is missing and the download answers 404). */
    private val latestVersion: String,
    private val apk: ByteArray?,
    private val changelog: String = "修复已知问题"
) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val gson = Gson()

    /** Every request path received, in order. */
    val requests: MutableList<String> = CopyOnWriteArrayList()

    /** Stored charts by uuid. */
    val charts: MutableMap<String, JsonObject> = ConcurrentHashMap()

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { ex -> ex.use { handle(it) } }
        server.start()
    }

    /** Points the app's clients (their base-URL settings) at this server. */
    fun pointAppHere(): StandInServer {
        System.setProperty("lifechart.sync.url", baseUrl)
        System.setProperty("lifechart.update.url", baseUrl)
        return this
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        requests.add(path)
        when (path) {
            "/life_chart/api/app_auth.php" ->
                // A licence server's stand-in: it refuses every code.
                json(ex, mapOf("success" to false, "message" to "授权码无效"))
            "/life_chart/api/app_sync.php" -> sync(ex, form(String(ex.requestBody.readBytes())))
            "/life_chart/api/check_update.php" -> {
                val current = form(ex.requestURI.rawQuery ?: "")["current_version"] ?: ""
                json(ex, mapOf(
                    "success" to true,
                    "has_update" to (compareVersions(latestVersion, current) > 0),
                    "latest_version" to latestVersion,
                    "download_url" to "$baseUrl/life_chart/download/app.apk",
                    "changelog" to changelog,
                    "force_update" to false
                ))
            }
            "/life_chart/download/app.apk" -> if (apk == null) ex.sendResponseHeaders(404, -1) else {
                ex.responseHeaders.add("Content-Type", "application/vnd.android.package-archive")
                ex.sendResponseHeaders(200, apk.size.toLong())
                ex.responseBody.write(apk)
            }
            else -> {
                ex.sendResponseHeaders(404, -1)
            }
        }
    }

    private fun sync(ex: HttpExchange, fields: Map<String, String>) {
        if (fields["token"] != token) {
            json(ex, mapOf("success" to false, "message" to "授权已失效"))
            return
        }
        var inserted = 0
        var skipped = 0
        val failed = mutableListOf<String>()
        for (element in JsonParser.parseString(fields["charts"] ?: "[]").asJsonArray) {
            val item = element.asJsonObject
            val uuid = item.get("uuid")?.asString.orEmpty()
            val name = item.get("name")?.asString.orEmpty()
            when {
                uuid.isEmpty() || name.isEmpty() -> failed.add(uuid)
                charts.putIfAbsent(uuid, item) == null -> inserted++
                else -> skipped++
            }
        }
        // An empty failed list is left out of the reply (Gson drops the null).
        json(ex, mapOf("success" to true, "inserted" to inserted, "skipped" to skipped,
            "failed" to failed.ifEmpty { null }, "expire_at" to expireAt))
    }

    private fun form(body: String): Map<String, String> = body.split("&").filter { "=" in it }.associate {
        val (k, v) = it.split("=", limit = 2)
        URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
    }

    private fun json(ex: HttpExchange, reply: Map<String, Any?>) {
        val bytes = gson.toJson(reply).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    override fun close() = server.stop(0)

    companion object {
        /** Compares dotted versions number by number: 1.10.0 is newer than 1.9.2. */
        fun compareVersions(a: String, b: String): Int {
            val x = a.split(".").map { it.toIntOrNull() ?: 0 }
            val y = b.split(".").map { it.toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(x.size, y.size)) {
                val d = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
                if (d != 0) return d
            }
            return 0
        }
    }
}
