/*
 * Covers the settings screen and avatar picking. A tap that opens the system image picker is
 * answered by answerPicker, which checks the started intent and feeds back either a result or a
 * cancel. png writes a small real image to pick. The tests check that a pick is copied to
 * filesDir/avatar.png and that a cancel changes nothing. They also check that clearing login or
 * clearing all data removes the authorized flag, the token and the avatar, and that the About row
 * shows the version. Each test starts authorized after one launch.
 */
package com.mirenia.lifechart

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.mirenia.lifechart.util.AuthStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

class SettingsTest : AppTestBase() {
    /**
     * This is a getter, so each exists() or readBytes() sees the file as it is at that moment.
     */
    private val avatar get() = File(context.filesDir, "avatar.png")
    /**
     * This is also a getter, re-read on every use, so checks before and after a dialog see the
     * current flag.
     */
    private val authorized get() = context.getSharedPreferences("MainActivity", Context.MODE_PRIVATE).getBoolean("authorized", false)

    @Before
    fun behindTheGate() {
        authorize()
        launch()
    }

    private fun openSettings() {
        compose.onNodeWithContentDescription("设置").performClick()
        waitForText("应用头像")
    }

    /** Answers the image picker that the last tap started, with [uri] or as cancelled. */
    private fun answerPicker(uri: Uri?) {
        scenario!!.onActivity { activity ->
            val shadow = shadowOf(activity)
            // This pops the most recent startActivityForResult. If the tap started nothing, the
            // next line fails with an exception.
            val started = shadow.nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, started.intent.action)
            assertEquals("image/*", started.intent.type)
            // A cancel carries no data. An OK carries the uri as the result's data, the form in
            // which ACTION_GET_CONTENT returns a pick.
            if (uri == null) shadow.receiveResult(started.intent, Activity.RESULT_CANCELED, null)
            else shadow.receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
        }
        // This lets the app finish handling the result before the caller asserts.
        compose.waitForIdle()
    }

    private fun png(): Uri {
        val file = File(context.cacheDir, "picked.png")
        // This builds an 8×8 bitmap written as PNG into cacheDir, so the avatar can later be
        // compared with it byte for byte.
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF00AA00.toInt()) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    @Test
    fun avatarIsPickedOnBothScreensAndACancelChangesNothing() {
        // Before any avatar exists the main screen's image is described as Logo; after a pick the
        // same spot is described as 头像.
        compose.onNodeWithContentDescription("Logo").performClick()
        answerPicker(null)
        assertFalse(avatar.exists())
        compose.onNodeWithContentDescription("Logo").assertExists()

        val picked = png()
        compose.onNodeWithContentDescription("Logo").performClick()
        answerPicker(picked)
        // The bytes must be identical, so the picked file is stored as it is rather than
        // re-encoded.
        assertTrue(avatar.readBytes().contentEquals(File(picked.path!!).readBytes()))
        compose.onNodeWithContentDescription("头像").assertExists()

        openSettings()
        compose.onNodeWithContentDescription("头像").performClick()
        answerPicker(null)
        compose.onNodeWithContentDescription("头像").assertExists()
        // A cancel on the settings screen keeps the avatar picked earlier.
        assertTrue(avatar.exists())
    }

    @Test
    fun clearLoginDismissKeepsAndConfirmClears() {
        openSettings()
        compose.onNodeWithText("点击设置").performClick()
        answerPicker(png())
        // Dismissing with 取消 must leave the flag, the token and the avatar untouched.
        click("清除登录授权")
        click("取消")
        assertTrue(authorized)
        assertNotNull(AuthStore.getToken(context))
        assertTrue(avatar.exists())

        click("清除登录授权")
        click("确定")
        // fetchSemanticsNodes returns an empty list instead of failing while the code screen is
        // absent, so it can be polled until the gate returns.
        waitFor { compose.onAllNodes(hasSetTextAction() and hasText("授权码")).fetchSemanticsNodes().isNotEmpty() }
        assertFalse(authorized)
        assertNull(AuthStore.getToken(context))
        assertNull(AuthStore.getExpireAt(context))
        assertFalse(avatar.exists())
    }

    @Test
    fun clearAllDataEmptiesRoomAndRemovesAvatarAndAuthorization() {
        enterRecord("甲", 1990, 1, 2)
        waitFor { rows().isNotEmpty() }
        click("返回")
        openSettings()
        compose.onNodeWithText("点击设置").performClick()
        answerPicker(png())
        click("清除所有数据")
        click("确定")
        // Clearing all data empties the records as well as removing everything that clearing login
        // removes.
        waitFor { rows().isEmpty() }
        assertFalse(avatar.exists())
        assertFalse(authorized)
        assertNull(AuthStore.getToken(context))
    }

    @Test
    fun aboutShowsTheVersion() {
        openSettings()
        // The two spaces between 关于 and the version are part of the expected text.
        compose.onNodeWithText("关于  v1.0.0").assertExists()
    }
}
