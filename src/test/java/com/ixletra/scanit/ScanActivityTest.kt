/*
 * Drives ScanActivity under Robolectric through its camera screen, the result sheet and the album
 * picker. Each test starts from a fresh launch; scan feeds a decoded result straight into the
 * activity's callback, and the tests then inspect the latest dialog, started intents, the
 * clipboard and toasts. Whether the camera keeps analysing is read from a private field, and
 * picked images are served from in-memory PNGs registered with the shadow content resolver.
 */
package com.ixletra.scanit

import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.king.zxing.util.CodeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class ScanActivityTest {
    private lateinit var activity: ScanActivity

    @Before
    fun launch() {
        activity = launchScanIt() as ScanActivity
    }

    /**
     * getDeclaredField sees only fields declared by cameraScan's own runtime class, so the flag
     * has to be declared there rather than in a superclass.
     */
    private fun analyzing() = activity.cameraScan.javaClass.getDeclaredField("isAnalyze")
        .apply { isAccessible = true }.getBoolean(activity.cameraScan)

    private fun scan(text: String?): Dialog? {
        // The callback must report the result as handled; a null text passes a null Result rather
        // than one with empty text.
        assertTrue(activity.onScanResultCallback(text?.let { Result(it, null, null, BarcodeFormat.QR_CODE) }))
        // This is whatever dialog was shown last, possibly an earlier one, which is why the null
        // case compares identity.
        return ShadowDialog.getLatestDialog()
    }

    private fun Dialog.click(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun launchShowsScannerAndCloseFinishes() {
        for (id in listOf(R.id.previewView, R.id.layout_mask, R.id.ivFlashlight, R.id.iv_album)) {
            assertTrue(activity.findViewById<View>(id).isShown)
        }
        activity.findViewById<View>(R.id.close_btn).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun scanResultShowsSheetUntilClosed() {
        for ((text, icon, open) in listOf(
            Triple("https://example.com/a", R.drawable.icon_result_browser, true),
            Triple("plain text", R.drawable.icon_result_text, false)
        )) {
            val sheet = scan(text)!!
            assertTrue(sheet.isShowing)
            assertFalse(analyzing())
            assertEquals(text, sheet.findViewById<TextView>(R.id.text_result).text.toString())
            assertEquals(icon, shadowOf(sheet.findViewById<ImageView>(R.id.img_result).drawable).createdFromResId)
            val openRow = sheet.findViewById<View>(R.id.layout_open)
            // URLs get an enabled open row at full alpha; plain text gets a disabled row dimmed to
            // 0.5.
            assertEquals(open, openRow.isEnabled)
            assertEquals(if (open) 1f else 0.5f, openRow.alpha)
            sheet.click(R.id.close_btn)
            // Gives the closing sheet six 16 ms frames before checking that it is gone and
            // analysis has resumed.
            runFrames(100)
            assertFalse(sheet.isShowing)
            assertTrue(analyzing())
        }
        // A result with no text opens nothing and keeps analysing.
        val last = ShadowDialog.getLatestDialog()
        assertSame(last, scan(null))
        assertTrue(analyzing())
    }

    @Test
    fun sheetOpensCopiesAndSharesTheText() {
        val url = "https://example.com/b"
        val sheet = scan(url)!!
        sheet.click(R.id.layout_open)
        // nextStartedActivity removes each recorded intent as it is read, so the later call
        // returns the chooser, not this one.
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(url, browser.dataString)

        sheet.click(R.id.layout_copy)
        assertEquals(url, activity.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertEquals("Text Copied", ShadowToast.getTextOfLatestToast())

        sheet.click(R.id.layout_share)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", share.type)
        assertEquals(url, share.getStringExtra(Intent.EXTRA_TEXT))
    }

    // Answers the photo picker that a click on iv_album starts with the image at uri, or with none.
    private fun pick(uri: Uri?) {
        activity.findViewById<View>(R.id.iv_album).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.action)
        // A null uri answers with no data intent at all, which the activity reports with the
        // load_image_fail toast.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, uri?.let { Intent().setData(it) })
    }

    private fun store(image: Bitmap): Uri {
        val png = ByteArrayOutputStream().also { image.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // Keying the URI on the bitmap's hash gives each stored image its own URI.
        val uri = Uri.parse("content://media/picker/${image.hashCode()}")
        // The supplier makes a fresh stream for every open, which getThumbnail needs because it
        // opens the URI twice.
        shadowOf(activity.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(png) }
        return uri
    }

    @Test
    fun albumReadsCodeFromPickedImage() {
        val code = store(CodeUtils.createQRCode("https://example.com/album", 900))
        pick(code)
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        assertEquals("https://example.com/album", sheet.findViewById<TextView>(R.id.text_result).text.toString())
        // The 900 px image was read scaled down to at most 600 px.
        assertEquals(450, getThumbnail(activity, code, 600.0)!!.width)

        // A blank white image has no code to find, so the activity shows the analyze_fail toast
        // instead of a sheet.
        pick(store(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }))
        assertEquals(activity.getString(R.string.analyze_fail), ShadowToast.getTextOfLatestToast())

        pick(null)
        assertEquals(activity.getString(R.string.load_image_fail), ShadowToast.getTextOfLatestToast())
    }
}
