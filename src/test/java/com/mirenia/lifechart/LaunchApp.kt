package com.mirenia.lifechart

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import com.mirenia.lifechart.stubs.StandInServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: Robolectric hosts the app here. Starts the stand-in server, points the app at it,
 * launches MainActivity as Android would and saves what it shows to target/screens/start.png.
 * Run with: mvn -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    @Test
    fun start() {
        StandInServer("token-1", "2030-01-01 00:00:00", "1.0.0", ByteArray(1024)).pointAppHere().use { server ->
            println("stand-in server at ${server.baseUrl}")
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                shadowOf(Looper.getMainLooper()).idle()
                scenario.onActivity { activity ->
                    val view = activity.window.decorView
                    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                    view.draw(Canvas(bitmap))
                    val file = File("target/screens/start.png").apply { parentFile?.mkdirs() }
                    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    println("screenshot saved to ${file.absolutePath}")
                }
            }
        }
    }
}
