/*
 * Drives the update check from the settings screen against StandInServer. A newer version shows
 * its changelog and, on 立即更新, is downloaded to the cache and handed to the package installer
 * through a FileProvider uri. An equal version or a stopped server ends in a toast, and a 404
 * download leaves no file and starts nothing. Tests that need another server close the default one
 * and point a new one at the app before launch(). progressRunsUpToOne checks ProgressResponseBody
 * on its own, with no UI.
 */
package com.mirenia.lifechart

import android.content.Intent
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.mirenia.lifechart.network.ProgressResponseBody
import com.mirenia.lifechart.stubs.StandInServer
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

class UpdateTest : AppTestBase() {
    @Before
    fun behindTheGate() = authorize()

    private fun checkForUpdate() {
        launch()
        compose.onNodeWithContentDescription("设置").performClick()
        click("检查更新")
    }

    @Test
    fun newerVersionIsDownloadedAndHandedToTheInstaller() {
        checkForUpdate()
        // This text is StandInServer's default changelog, and its appearance means the update
        // dialog is showing.
        waitForText("修复已知问题")
        compose.onNodeWithText("发现新版本 v1.2.0").assertExists()
        click("立即更新")
        var started: Intent? = null
        waitFor {
            // nextStartedActivity pops from a queue, so an intent once found is kept rather than
            // lost on the next poll.
            scenario!!.onActivity { started = started ?: shadowOf(it).nextStartedActivity }
            started != null
        }
        val intent = started!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/vnd.android.package-archive", intent.type)
        assertEquals("com.mirenia.lifechart.fileprovider", intent.data!!.authority)
        // The installer can open the content uri only with read permission granted on the intent.
        assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // The cached file must hold exactly the bytes the server sent.
        assertTrue(File(context.cacheDir, "light365_update.apk").readBytes().contentEquals(apk))
        assertTrue(server.requests.contains("/life_chart/download/app.apk"))
    }

    @Test
    fun sameVersionIsUpToDate() {
        server.close()
        // A latest version of 1.0.0 is not greater than the app's 1.0.0, so compareVersions makes
        // has_update false.
        server = StandInServer(TOKEN, SERVER_EXPIRY, "1.0.0", apk).pointAppHere()
        checkForUpdate()
        waitFor { toast() != null }
        assertEquals("已是最新版本", toast())
    }

    @Test
    fun serverDownToastsTheFailure() {
        server.close()
        checkForUpdate()
        waitFor { toast() != null }
        assertEquals("网络连接失败，请检查网络", toast())
        // After the failure the settings screen, with its 检查更新 row, is still showing.
        compose.onNodeWithText("检查更新").assertExists()
    }

    @Test
    fun missingDownloadIsAFailureAndNothingIsInstalled() {
        server.close()
        // A null apk makes the download path answer 404 while the check still offers a newer
        // version.
        server = StandInServer(TOKEN, SERVER_EXPIRY, "1.2.0", apk = null).pointAppHere()
        checkForUpdate()
        waitForText("修复已知问题")
        click("立即更新")
        waitFor { toast() != null }
        assertEquals("下载失败: HTTP 404", toast())
        assertFalse(File(context.cacheDir, "light365_update.apk").exists())
        // No activity was started, so no installer intent follows a failed download.
        scenario!!.onActivity { assertNull(shadowOf(it).nextStartedActivity) }
    }

    @Test
    fun progressRunsUpToOne() {
        val seen = mutableListOf<Float>()
        // Reading the whole stream drives the listener, and seen::add records each fraction it
        // reports.
        ProgressResponseBody(apk.toResponseBody(), seen::add).byteStream().use { it.readBytes() }
        assertEquals(1f, seen.last())
        // A list equal to its own sorted copy never decreases, and more than two entries means
        // progress came in several steps.
        assertEquals(seen.sorted(), seen)
        assertTrue(seen.size > 2)
    }
}
