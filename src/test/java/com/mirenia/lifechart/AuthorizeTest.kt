/*
 * Drives the authorization gate through the UI. A fresh launch lands on the code field, and a
 * blank code is refused with a toast before any request. A code refused by StandInServer leaves
 * the gate shut and stores nothing. A stored authorization gets past the gate only while its
 * expiry lies ahead.
 */
package com.mirenia.lifechart

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.mirenia.lifechart.util.AuthStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class AuthorizeTest : AppTestBase() {
    /**
     * The screen is recognised by an editable node that contains 授权码, and assertExists fails the
     * test on the spot when that node is absent.
     */
    private fun onAuthorizeScreen() = compose.onNode(hasSetTextAction() and hasText("授权码")).assertExists()

    @Test
    fun freshInstallOpensOnAuthorize() {
        launch()
        onAuthorizeScreen()
    }

    @Test
    fun blankCodeToastsAndSendsNothing() {
        launch()
        compose.onNodeWithText("授权").performClick()
        assertEquals("请输入授权码", toast())
        // server.requests records every path that arrives, so an empty list shows that the blank
        // check ran before any network call.
        assertTrue(server.requests.isEmpty())
    }

    @Test
    fun refusedCodeShowsServerMessageAndStoresNothing() {
        launch()
        compose.onNode(hasSetTextAction() and hasText("授权码")).performTextInput("ABC-123")
        compose.onNodeWithText("授权").performClick()
        waitFor { toast() != null }
        assertEquals("授权码无效", toast())
        // There is exactly one call, to the auth endpoint, which StandInServer answers with
        // success false and this message whatever the code.
        assertEquals(listOf("/life_chart/api/app_auth.php"), server.requests)
        onAuthorizeScreen()
        // Mode 0 is MODE_PRIVATE, the same file and key that SettingsTest reads as the authorized
        // flag.
        assertFalse(context.getSharedPreferences("MainActivity", 0).getBoolean("authorized", false))
        assertNull(AuthStore.getToken(context))
        assertNull(AuthStore.getExpireAt(context))
    }

    @Test
    fun storedAuthorizationOpensInputUntilItExpires() {
        authorize(expireAt = "2099-01-01 00:00:00")
        launch()
        compose.onNodeWithText("我的八字").assertExists()
        scenario!!.close()
        // The same stored authorization with a past expiry must now land back on the code screen.
        authorize(expireAt = "2000-01-01 00:00:00")
        launch()
        onAuthorizeScreen()
    }
}
