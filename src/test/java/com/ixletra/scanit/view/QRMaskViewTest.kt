/*
 * Checks QRMaskView's sizing and its scan-line animation under Robolectric. One test measures the
 * view under AT_MOST constraints; the other attaches it to an activity with the choreographer
 * paused, steps frames with runFrames, and inspects the scan line and the private animatorSet
 * before and after the view is removed.
 */
package com.ixletra.scanit.view

import android.animation.AnimatorSet
import android.app.Activity
import android.view.View.MeasureSpec
import android.widget.ImageView
import com.ixletra.scanit.R
import com.ixletra.scanit.runFrames
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
class QRMaskViewTest {
    @Test
    fun measuresSquare() {
        val view = QRMaskView(Robolectric.setupActivity(Activity::class.java))
        // The smaller non-zero size wins; a zero size yields to the other.
        for ((width, height, size) in listOf(Triple(1080, 1920, 1080), Triple(0, 800, 800))) {
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST))
            assertEquals(size, view.measuredWidth)
            assertEquals(size, view.measuredHeight)
        }
    }

    @Test
    fun sweepLoopsUntilTheViewLeavesTheWindow() {
        // With the choreographer paused, animation frames move only when runFrames advances the
        // clock.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.setupActivity(Activity::class.java)
        val view = QRMaskView(activity)
        activity.setContentView(view)
        val line = view.findViewById<ImageView>(R.id.img_scanning)
        view.scanningAnimation()
        // A sweep lasts 2000 ms and fades out; 500 ms into the next one the line shows again.
        runFrames(2500)
        assertEquals(255, line.imageAlpha)
        assertTrue(line.alpha > 0f)
        val set = QRMaskView::class.java.getDeclaredField("animatorSet").apply { isAccessible = true }.get(view)
        // Reflection reads the private animator set, which is expected to hold two animations.
        assertEquals(2, (set as AnimatorSet).childAnimations.size)

        // Replacing the content view detaches the mask, after which its line alpha must stay
        // unchanged across later frames.
        activity.setContentView(ImageView(activity))
        val alpha = line.alpha
        runFrames(500)
        assertEquals(alpha, line.alpha)
    }
}
