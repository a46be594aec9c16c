/*
 * Runs a live camera code scanner on top of CaptureActivity and shows each decoded text in a
 * ScanResultDialog. Camera analysis is switched off when a result arrives and switched back on
 * from the dialog's dismiss callback. Images picked from the album are decoded with
 * CodeUtils.parseCode and sent to the same dialog.
 */
package com.ixletra.scanit

import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import com.google.zxing.Result
import com.gyf.immersionbar.ImmersionBar
import com.king.zxing.CaptureActivity
import com.king.zxing.DecodeConfig
import com.king.zxing.DecodeFormatManager
import com.king.zxing.analyze.MultiFormatAnalyzer
import com.king.zxing.util.CodeUtils
import com.ixletra.scanit.view.QRMaskView
import com.ixletra.scanit.view.ScanResultDialog

class ScanActivity : CaptureActivity() {
    private val maskView by lazy { findViewById<QRMaskView>(R.id.layout_mask) }

    /**
     * Album picker callback: a null uri means nothing was picked, and a null decode result means
     * no code was found in the image; each case shows its own toast.
     */
    private val pickMedia = registerForActivityResult(PickVisualMedia()) { uri ->
        if (uri != null) {
            val image = getThumbnail(this, uri, 600.0)
            val result = CodeUtils.parseCode(image)
            if (result == null) {
                Toast.makeText(this, getString(R.string.analyze_fail), Toast.LENGTH_SHORT).show()
            } else {
                ScanResultDialog(this, result) {
                    cameraScan.setAnalyzeImage(true)
                }.show()
            }
        } else {
            Toast.makeText(this, getString(R.string.load_image_fail), Toast.LENGTH_SHORT).show()
        }
    }

    override fun initUI() {
        super.initUI()

        //初始化状态栏样式
        val immersionBar = ImmersionBar.with(this)
        immersionBar
            .transparentStatusBar()  //透明状态栏
            .transparentNavigationBar()  //透明导航栏
            .fullScreen(true)  //activity全屏显示
        immersionBar.init()

        // Posted with a 600 ms delay on the mask view's queue, so the animation starts only after
        // initUI has returned.
        maskView.postDelayed({
            maskView.scanningAnimation()
        }, 600)

        findViewById<ImageView>(R.id.close_btn).setOnClickListener {
            finish()
        }

        cameraScan.enableTorch(true)

        findViewById<ImageView>(R.id.iv_album).setOnClickListener {
            selectImage()
        }
    }

    override fun initCameraScan() {
        super.initCameraScan()
        val config = DecodeConfig()
        // Decoding is limited to a centred area, with full-area scan off and zero offsets, and the
        // area's size follows the 0.5 ratio.
        config.setHints(DecodeFormatManager.ALL_HINTS)//设置识别所有类型的码
            .setFullAreaScan(false)//设置是否全区域识别
            .setAreaRectRatio(0.5f)//设置识别区域比例
            .setAreaRectVerticalOffset(0)//设置识别区域垂直方向偏移量
            .setAreaRectHorizontalOffset(0)//设置识别区域水平方向偏移量
        cameraScan.setVibrate(true)
            .setNeedAutoZoom(true)
            .setAnalyzeImage(true)
            .setPlayBeep(true)
            .setVibrate(true)
            .setAnalyzer(MultiFormatAnalyzer(config))
    }


    private fun selectImage() {
        pickMedia.launch(PickVisualMediaRequest(PickVisualMedia.ImageOnly))
    }

    /**
     * Analysis is paused first so that more frames raise no results while the dialog is open. A
     * result without text resumes analysis at once. Returning true reports the result as handled.
     */
    override fun onScanResultCallback(result: Result?): Boolean {
        cameraScan.setAnalyzeImage(false)

        result?.text?.let {
            ScanResultDialog(this, it) {
                cameraScan.setAnalyzeImage(true)
            }.show()
        } ?: kotlin.run {
            cameraScan.setAnalyzeImage(true)
        }
        return true
    }

    override fun getLayoutId(): Int = R.layout.activity_main
}
