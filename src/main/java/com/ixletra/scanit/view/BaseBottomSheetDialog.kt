/*
 * Base for bottom sheet dialogs that span the real screen height and open fully expanded. onCreate
 * sets up the window, inflates the subclass layout from attachLayoutRes, then calls initView and
 * init in that order, so both run after the content is set.
 */
package com.ixletra.scanit.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixletra.scanit.R
import com.ixletra.scanit.getRealScreenHeightPixels

abstract class BaseBottomSheetDialog(context: Context) :
    BottomSheetDialog(context, R.style.BottomSheetDialog) {

    private lateinit var mContentView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let {
            it.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // Height comes from getRealScreenHeightPixels instead of the default wrap size.
            it.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                it.context.getRealScreenHeightPixels()
            )
        }
        mContentView = layoutInflater.inflate(attachLayoutRes(), null)
        setContentView(mContentView)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setExpanded()
        initView()
        init()
    }

    private fun setExpanded() {
        // The parent is the sheet container that setContentView wraps the content in, so this
        // works only after setContentView has run.
        val parent = mContentView.parent as View
        val behavior = BottomSheetBehavior.from(parent)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    protected abstract fun init()

    protected abstract fun initView()

    protected abstract fun attachLayoutRes(): Int


}
