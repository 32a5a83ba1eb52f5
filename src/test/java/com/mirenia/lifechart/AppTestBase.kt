package com.mirenia.lifechart

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.mirenia.lifechart.data.AppDatabase
import com.mirenia.lifechart.data.LifeChartDao
import com.mirenia.lifechart.data.LifeChartEntity
import com.mirenia.lifechart.stubs.StandInServer
import com.mirenia.lifechart.util.AuthStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Drives MainActivity as Android would, with the stand-in server running and the app pointed at it. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    // Effects run on the main thread, as in the app, not on the rule's unconfined test dispatcher.
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val compose = createEmptyComposeRule(Dispatchers.Main)

    val context: Context = ApplicationProvider.getApplicationContext()
    lateinit var server: StandInServer
    val apk = ByteArray(64 * 1024) { (it % 251).toByte() }
    var scenario: ActivityScenario<MainActivity>? = null

    @Before
    fun startServer() {
        server = StandInServer(TOKEN, SERVER_EXPIRY, "1.2.0", apk).pointAppHere()
    }

    @After
    fun stopAll() {
        scenario?.close()
        server.close()
        // Room's singleton outlives one test in Robolectric's shared class loader.
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.run {
            (get(null) as AppDatabase?)?.close()
            set(null, null)
        }
    }

    /** Puts the app behind the gate, as a successful authorization would have left it. */
    fun authorize(token: String? = TOKEN, expireAt: String = "2099-12-31 23:59:59") {
        context.getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit().putBoolean("authorized", true).commit()
        if (token != null) AuthStore.saveToken(context, token)
        AuthStore.saveExpireAt(context, expireAt)
    }

    fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForIdle()
    }

    val dao: LifeChartDao get() = AppDatabase.getInstance(context).lifeChartDao()

    fun rows(): List<LifeChartEntity> = runBlocking { dao.getAll().first() }

    /** Waits for work that other threads finish and post back to the main looper. */
    fun waitFor(condition: () -> Boolean) = compose.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    fun waitForText(text: String) = waitFor { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** Clicks a node by its text, scrolling to it first where it lies in a scrolled column. */
    fun click(text: String) = compose.onNodeWithText(text).apply { runCatching { performScrollTo() } }.performClick()

    /** Picks an item of the dropdown whose empty field shows [placeholder]. */
    fun pick(placeholder: String, item: String) {
        compose.onAllNodesWithText(placeholder)[0].performScrollTo().performClick()
        compose.onNodeWithText(item).performScrollTo().performClick()
    }

    /** Fills the input screen and taps 我的八字. A null part is left unpicked. */
    fun enterRecord(name: String, year: Int?, month: Int?, day: Int?, hour: String? = null, female: Boolean = false, solar: Boolean = false) {
        if (name.isNotEmpty()) compose.onNode(hasSetTextAction() and hasText("姓名")).performTextInput(name)
        if (solar) click("公历")
        year?.let { pick("年", "$it 年") }
        month?.let { pick("月", "$it 月") }
        day?.let { pick("日", "$it 日") }
        hour?.let { pick("时辰不确定", it) }
        if (female) click("女")
        click("我的八字")
    }

    companion object {
        const val TOKEN = "token-1"
        const val SERVER_EXPIRY = "2030-01-01 00:00:00"
    }
}
