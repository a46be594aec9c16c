/*
 * Wraps common Android chores as Context extensions: the full display height, copying text to the
 * clipboard, sharing text through a chooser, opening a URL, and decoding a downscaled image from a
 * content URI.
 */
package com.ixletra.scanit

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.DisplayMetrics
import android.view.WindowManager

// Screen height including the status and navigation bars.
fun Context.getRealScreenHeightPixels(): Int {
    val metrics = DisplayMetrics()
    getSystemService(WindowManager::class.java).defaultDisplay.getRealMetrics(metrics)
    return metrics.heightPixels
}

fun Context.copy(text: String) {
    getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText(null, text))
}

fun Context.share(text: String) {
    val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    startActivity(Intent.createChooser(intent, null))
}

fun Context.startBrowser(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

// Decodes the image at uri, subsampled by powers of two until its longer side is at most size.
fun getThumbnail(context: Context, uri: Uri, size: Double): Bitmap? {
    val options = BitmapFactory.Options()
    // The first pass reads only the image's dimensions into options, without allocating pixels;
    // that stream is used up, so the second decode reopens the URI.
    options.inJustDecodeBounds = true
    context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
    val longerSide = maxOf(options.outWidth, options.outHeight)
    options.inJustDecodeBounds = false
    options.inSampleSize = 1
    // Doubles the sample size while the shrunk side still exceeds size: for a 900 px side and size
    // 600, 1 gives 900 > 600, so 2, and 900 > 1200 fails, giving a 450 px result.
    while (longerSide > size * options.inSampleSize) options.inSampleSize *= 2
    return context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
}
