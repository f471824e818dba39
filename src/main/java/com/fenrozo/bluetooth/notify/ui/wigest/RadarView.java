/*
 * Draws three concentric rings and a 60-degree filled wedge starting at mAngle. mSweep moves the
 * angle on and reposts itself through the view's message queue until stop removes it. mRunning
 * keeps start from queuing a second sweep.
 */
package com.fenrozo.bluetooth.notify.ui.wigest;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A radar: rings with a beam that sweeps round between start() and stop().
 */
public class RadarView extends View {
    private static final long FRAME_MS = 30;
    private static final float STEP_DEGREES = 4;

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBeamPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mAngle;
    private boolean mRunning;

    private final Runnable mSweep = new Runnable() {
        @Override
        public void run() {
            // Each frame adds 4 degrees and wraps at 360. A full turn therefore takes 90 frames,
            // about 2.7 seconds at 30 ms a frame.
            mAngle = (mAngle + STEP_DEGREES) % 360;
            invalidate();
            // Reposting itself keeps the loop alive; removeCallbacks in stop is what breaks it.
            postDelayed(this, FRAME_MS);
        }
    };

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(3);
        mRingPaint.setColor(0xFF1E88E5);
        mBeamPaint.setColor(0x661E88E5);
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            post(mSweep);
        }
    }

    public void stop() {
        mRunning = false;
        removeCallbacks(mSweep);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The 4-pixel inset keeps the outer ring's 3-pixel stroke inside the view. Example: a 200
        // by 100 view gives centre (100, 50) and radius 46.
        float radius = Math.min(cx, cy) - 4;
        for (int i = 1; i <= 3; i++) {
            // The rings sit at one third, two thirds and all of the radius.
            canvas.drawCircle(cx, cy, radius * i / 3, mRingPaint);
        }
        // With useCenter true this draws a pie wedge from mAngle clockwise over 60 degrees, so it
        // covers the rings.
        canvas.drawArc(cx - radius, cy - radius, cx + radius, cy + radius, mAngle, 60, true, mBeamPaint);
    }
}
