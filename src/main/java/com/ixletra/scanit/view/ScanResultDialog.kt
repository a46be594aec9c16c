/*
 * Shows one scanned text in a bottom sheet with open, copy and share actions, and calls the
 * supplied onDismiss whenever the sheet is dismissed.
 */
package com.ixletra.scanit.view

import android.content.Context
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.ixletra.scanit.R
import com.ixletra.scanit.copy
import com.ixletra.scanit.share
import com.ixletra.scanit.startBrowser

class ScanResultDialog(
    context: Context,
    private val result: String,
    private val onDismiss: () -> Unit
) :
    BaseBottomSheetDialog(context) {
    override fun init() {
        // Fires on every dismissal, including the close button, a touch outside the sheet and a
        // cancel, because the base dialog is cancelable.
        setOnDismissListener {
            onDismiss.invoke()
        }
    }

    override fun initView() {
        findViewById<ImageView>(R.id.close_btn).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.text_result).text = result

        if (URLUtil.isValidUrl(result)){
            findViewById<LinearLayout>(R.id.layout_open).alpha = 1f
            findViewById<LinearLayout>(R.id.layout_open).isEnabled = true
            findViewById<ImageView>(R.id.img_result).setImageResource(R.drawable.icon_result_browser)
        }else{
            findViewById<LinearLayout>(R.id.layout_open).alpha = 0.5f
            findViewById<LinearLayout>(R.id.layout_open).isEnabled = false
            findViewById<ImageView>(R.id.img_result).setImageResource(R.drawable.icon_result_text)
        }

        // The listener is attached in both cases. A disabled layout does not dispatch clicks, so
        // startBrowser runs only for valid URLs.
        findViewById<LinearLayout>(R.id.layout_open).setOnClickListener {
            context.startBrowser(result)
        }

        findViewById<LinearLayout>(R.id.layout_copy).setOnClickListener {
            context.copy(result)
            Toast.makeText(context,"Text Copied",Toast.LENGTH_SHORT).show()
        }

        findViewById<LinearLayout>(R.id.layout_share).setOnClickListener {
            context.share(result)
        }

    }

    override fun attachLayoutRes(): Int = R.layout.layout_scan_result_dialog


}
