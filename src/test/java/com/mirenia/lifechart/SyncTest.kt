/*
 * Checks record upload to StandInServer's sync endpoint. A record saved with a valid token is sent
 * with its name and chart JSON and then marked synced. Unsynced rows already stored are sent at
 * launch, and rows the reply lists as failed stay unsynced. Without a token no request is made,
 * and a refused token marks nothing. store inserts a row through the dao before launch, so the app
 * finds it already waiting.
 */
package com.mirenia.lifechart

import com.mirenia.lifechart.data.LifeChartEntity
import com.mirenia.lifechart.util.AuthStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SyncTest : AppTestBase() {
    /**
     * runBlocking returns only after the insert finishes, so the row exists when launch() runs.
     */
    private fun store(name: String, uuid: String) = runBlocking {
        dao.insert(LifeChartEntity(
            name = name, birthdayType = "lunar", lunarBirthday = "1990-01-02", birthHour = 1,
            isImmediate = false, gender = 1, age = 37, chartData = "{}", createTime = System.currentTimeMillis(), uuid = uuid
        ))
    }

    /**
     * This counts only sync calls, ignoring the other paths that server.requests also records.
     */
    private fun syncRequests() = server.requests.count { it == "/life_chart/api/app_sync.php" }

    @Test
    fun savedRecordReachesTheServerAndItsExpiryIsKept() {
        authorize(expireAt = "2099-12-31 23:59:59")
        launch()
        enterRecord("张三", 2020, 5, 15)
        // singleOrNull keeps the wait going while no row exists yet instead of throwing.
        waitFor { rows().singleOrNull()?.synced == true }
        val row = rows().single()
        assertEquals("张三", server.charts[row.uuid]!!.get("name").asString)
        assertEquals(row.chartData, server.charts[row.uuid]!!.get("chart_data").asString)
        // The expiry reported by a successful sync replaces the one stored by authorize.
        assertEquals(SERVER_EXPIRY, AuthStore.getExpireAt(context))
    }

    @Test
    fun unsyncedRecordsGoAtStartAndFailedOnesStayUnsynced() {
        authorize()
        store("甲", "uuid-a")
        // StandInServer treats an empty name as failed: it lists uuid-b under failed and never
        // stores it.
        store("", "uuid-b")
        launch()
        waitFor { rows().any { it.synced } }
        // Only the row the reply accepted becomes synced, and the failed one stays false.
        assertEquals(mapOf("uuid-a" to true, "uuid-b" to false), rows().associate { it.uuid to it.synced })
        assertEquals(setOf("uuid-a"), server.charts.keys)
        assertEquals(SERVER_EXPIRY, AuthStore.getExpireAt(context))
    }

    @Test
    fun withoutATokenNothingIsSent() {
        authorize(token = null)
        store("甲", "uuid-a")
        launch()
        enterRecord("乙", 2020, 5, 15)
        waitFor { rows().size == 2 }
        compose.waitForIdle()
        assertEquals(0, syncRequests())
        assertTrue(rows().none { it.synced })
    }

    @Test
    fun aRefusedTokenMarksNothingSynced() {
        // "stale" differs from the only token StandInServer accepts, so its reply is success false
        // with 授权已失效.
        authorize(token = "stale", expireAt = "2099-12-31 23:59:59")
        store("甲", "uuid-a")
        launch()
        waitFor { syncRequests() == 1 }
        // This gives the app time to handle the refusal before the row is checked.
        compose.waitForIdle()
        assertFalse(rows().single().synced)
        assertTrue(server.charts.isEmpty())
        // A refusal carries no expire_at, so the stored expiry stays as it was.
        assertEquals("2099-12-31 23:59:59", AuthStore.getExpireAt(context))
    }
}
