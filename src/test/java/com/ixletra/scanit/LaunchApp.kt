/*
 * Boots the app under Robolectric the way the launcher would and steps frames by hand, so tests
 * can advance animations on their own schedule and capture the screen. launchScanIt resolves the
 * launcher activity from the package's launch intent and takes it through setup; runFrames then
 * steps the main looper, and LaunchApp uses both to render the decor view into a PNG.
 */
package com.ixletra.scanit

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.time.Duration

// Opens ScanIt's launcher activity as Android would, with the camera permission granted.
fun launchScanIt(): Activity {
    // Frames advance only with the clock, so the looping scan line lets the main looper idle.
    ShadowChoreographer.setPaused(true)
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    @Suppress("UNCHECKED_CAST")
    val launcher = Class.forName(intent.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(launcher, intent).setup().get()
}

// Runs the main looper frame by frame for the given time.
fun runFrames(millis: Int) = repeat(millis / 16) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }

// The start: runs ScanIt and saves what the screen shows to target/scanit.png.
// Run it with `mvn test -Dtest=LaunchApp`.
@RunWith(RobolectricTestRunner::class)
class LaunchApp {
    @Test
    fun launch() {
        val screen = launchScanIt().window.decorView
        // The scan line starts after 600 ms.
        runFrames(1600)
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        File("target/scanit.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
