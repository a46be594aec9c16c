/*
 * Square overlay that inflates the scanning layout into itself and repeatedly sweeps the scanning
 * image down its height while fading it in and out. scanningAnimation reads getHeight() when
 * called, so it needs to run after layout, or the sweep distance is zero. Each finished run drops
 * its set and starts a new one; detaching stops the loop.
 */
package com.ixletra.scanit.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixletra.scanit.R;

public class QRMaskView extends ConstraintLayout {

    private ImageView imgScanning;
    private AnimatorSet animatorSet;

    public QRMaskView(Context context) {
        super(context);

        init();
    }

    public QRMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public QRMaskView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
        // Passing this as the root attaches the inflated views as children of this view, so
        // findViewById below can find them.
        View.inflate(getContext(), R.layout.layout_qr_scanning_view, this);

        imgScanning = findViewById(R.id.img_scanning);
    }

    public void scanningAnimation() {
        // Read again on each loop, so a later size change is used by the next sweep.
        float height = getHeight();

        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    imgScanning.setAlpha(0f);
                    imgScanning.setVisibility(View.VISIBLE);
                }

                // Restart the sweep so the scanning line loops
                @Override
                public void onAnimationEnd(Animator animation) {
                    // A new set is built, since playTogether adds to the animators a set holds.
                    animatorSet = null;
                    scanningAnimation();
                }
            });
        }

        // With evenly spaced keyframes over 2000 ms, the image fades in by about 667 ms, stays
        // opaque until about 1333 ms, then fades out as it reaches the bottom.
        animatorSet.playTogether(ObjectAnimator.ofFloat(imgScanning, "alpha", 0, 1, 1, 0).setDuration(2000),
                ObjectAnimator.ofFloat(imgScanning, "translationY", 0, height).setDuration(2000));
        animatorSet.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (animatorSet != null) {
            // Listeners go first because cancel also ends the set, which would otherwise run
            // onAnimationEnd and restart the loop.
            animatorSet.removeAllListeners();
            animatorSet.cancel();

            animatorSet = null;
        }
    }

    // Keeps the view square
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // With no size given in either spec, the children's measured size decides the result, cut
        // to its smaller side.
        if (widthSize == 0 && heightSize == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            int measureWidth = getMeasuredWidth();
            int measureHeight = getMeasuredHeight();

            int size = Math.min(measureWidth, measureHeight);
            setMeasuredDimension(size, size);
        } else {
            // For example, 1080 by 1500 gives 1080, and 1080 by 0 gives 1080.
            int size = (widthSize != 0 && heightSize != 0) ? Math.min(widthSize, heightSize) : Math.max(widthSize, heightSize);
            int squaredWidthMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);

            super.onMeasure(squaredWidthMeasureSpec, squaredWidthMeasureSpec);
        }
    }
}
