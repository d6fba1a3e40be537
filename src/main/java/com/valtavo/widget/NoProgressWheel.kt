/*
 * Draws a circular spinner: a full ring as the track, and a rounded arc that grows, shrinks and
 * rotates around it. Colors, stroke width, start angle and base sweep come from XML attributes.
 * Geometry and paints are built only in onSizeChanged, so nothing meaningful is drawn before the
 * first layout. startSpinning creates a repeating animator whose value becomes the current sweep.
 * The view itself receives each animation frame, advances the start angle and redraws.
 * stopSpinning and detachment tear the animator down, and an optional WheelListener is told of
 * start, cancel, end and per-frame progress.
 */
package com.valtavo.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import free.vpn.unblock.proxy.fast.secure.minivpn.R

class NoProgressWheel(context: Context, attrs: AttributeSet) :
    View(context, attrs), ValueAnimator.AnimatorUpdateListener {

    /**
     * onStart and onCancel default to no-ops, so implementers must supply only onEnd and
     * onProgress.
     */
    interface WheelListener {
        /**
         * Called when the wheel animation starts.
         */
        fun onStart() {}

        /**
         * Called when the wheel animation cancels.
         */
        fun onCancel() {}

        /**
         * Called when the wheel animation ends.
         */
        fun onEnd()

        /**
         * Called on every frame of the wheel animation.
         */
        fun onProgress(progress: Float)
    }

    // CONSTANTS
    val DEFAULT_SWEEP_ANGLE = 45f
    private var width: Int = 0  // [pixels]
    private var height: Int = 0  // [pixels]
    /**
     * Replaced on each fresh startSpinning, and cleared of listeners on stop or detach.
     */
    private var animator: ValueAnimator? = null
    private var listener: WheelListener? = null

    private var strokeWidth = 24f  // [pixels]
    private var wheelSize = 20f  // [pixels]
    private var progressColor = Color.GREEN
    private var trackColor = -0x11111112
    private var offsetTop = 5f  // [pixels]
    private var offsetBottom = 5f  // [pixels]
    private var offsetLeft = 5f  // [pixels]
    private var offsetRight = 5f  // [pixels]

    private var trackBounds = RectF()
    private var progressBounds = RectF()
    private val trackPaint = Paint()
    private val progressPaint = Paint()

    /**
     * Canvas angles start at 3 o'clock and run clockwise, so -90 places the arc's start at 12
     * o'clock.
     */
    private var startAngle = -90f
    private var sweepAngle = DEFAULT_SWEEP_ANGLE

    /**
     * The live angles drawn by onDraw; they move during animation and return to startAngle and
     * sweepAngle on reset.
     */
    private var currentStartAngle = -90f
    private var currentSweepAngle = DEFAULT_SWEEP_ANGLE
    var timeInterpolator: TimeInterpolator = AccelerateDecelerateInterpolator()

    init {
        initAttributes(attrs, 0)
    }

    private fun initAttributes(attrs: AttributeSet?, defStyle: Int) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.NoProgressWheel, defStyle, 0)
        // Each lookup falls back to the field's current value, or to the literal shown, when the
        // attribute is absent.
        strokeWidth = array.getDimension(R.styleable.NoProgressWheel_npwBarWidth, strokeWidth)
        progressColor = array.getColor(R.styleable.NoProgressWheel_npwProgressColor, progressColor)
        trackColor = array.getColor(R.styleable.NoProgressWheel_npwRimColor, trackColor)
        wheelSize = array.getDimension(R.styleable.NoProgressWheel_npwDiameter, wheelSize)
        startAngle = array.getFloat(R.styleable.NoProgressWheel_npwStartAngle, -90f)
        sweepAngle = array.getFloat(R.styleable.NoProgressWheel_npwSweepAngle, DEFAULT_SWEEP_ANGLE)
        array.getFloat(R.styleable.NoProgressWheel_npwAnimDuration, 2000f)
        array.recycle()
        invalidate()
    }

    private fun createAnimator(): ValueAnimator {
        // Animates the sweep from the configured base up to 180 degrees, then back, forever,
        // taking 1500 ms each way.
        val progressAnimator =
            ObjectAnimator.ofFloat(sweepAngle, 180f)

        progressAnimator.apply {
            this.interpolator = this@NoProgressWheel.timeInterpolator
            duration = 1500
            repeatMode = ObjectAnimator.REVERSE
            repeatCount = ObjectAnimator.INFINITE
        }

        progressAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                listener?.onStart()
                currentStartAngle = startAngle
                currentSweepAngle = sweepAngle
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        progressAnimator.removeAllUpdateListeners()
        progressAnimator.addUpdateListener(this)
        // Cancelling reports onCancel and snaps the arcs back to their configured angles.
        progressAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {
                listener?.onCancel()
                resetArcs()
            }
            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
        progressAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                listener?.onEnd()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })

        return progressAnimator
    }

    private fun updateBounds() {
        // Centres a square in the view: the excess along the longer side is split evenly. For a
        // 300×200 view with no padding, usableWidth is 100, so 50 is added on the left and on the
        // right.
        val minimumDimension = minOf(width, height).toFloat()

        val usableWidth = (width - 1 * minimumDimension).toInt()
        val usableHeight = (height - 1 * minimumDimension).toInt()

        offsetTop = (paddingTop + usableHeight / 2).toFloat()
        offsetBottom = (paddingBottom + usableHeight / 2).toFloat()
        offsetLeft = (paddingLeft + usableWidth / 2).toFloat()
        offsetRight = (paddingRight + usableWidth / 2).toFloat()

        val viewWidth = getWidth().toFloat()
        val viewHeight = getHeight().toFloat()

        // Insetting by half the stroke keeps the stroke inside the square. With a 24 px stroke in
        // that 300×200 view, this gives left 62, top 12, right 238 and bottom 188, a 176 px
        // square.
        trackBounds = RectF(
            offsetLeft + strokeWidth / 2,
            offsetTop + strokeWidth / 2,
            viewWidth - offsetRight - strokeWidth / 2,
            viewHeight - offsetBottom - strokeWidth / 2
        )

        progressBounds = RectF(
            offsetLeft + strokeWidth / 2,
            offsetTop + strokeWidth / 2,
            viewWidth - offsetRight - strokeWidth / 2,
            viewHeight - offsetBottom - strokeWidth / 2
        )
    }

    private fun initPaints() {
        progressPaint.apply {
            color = progressColor
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = this@NoProgressWheel.strokeWidth
            // Only the moving arc gets round caps; the track ring is closed, so it needs none.
            strokeCap = Paint.Cap.ROUND
        }

        trackPaint.apply {
            color = trackColor
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = this@NoProgressWheel.strokeWidth
        }
    }

    /**
     * Check if the wheel is currently spinning.
     */
    val isAnimating: Boolean
        get() = animator?.isRunning ?: false

    /**
     * Reset the arcs to the start position.
     */
    fun resetArcs() {
        currentStartAngle = startAngle
        currentSweepAngle = sweepAngle
        invalidate()
    }

    /**
     * Start the spinning animation if the wheel is visible.
     */
    fun startSpinning() {
        // A hidden wheel does not animate; it is only reset to the resting arc.
        if (visibility != VISIBLE) {
            resetArcs()
            return
        }

        // A second call while running is ignored, so the animation is not restarted mid-spin.
        if (animator?.isRunning == true) {
            return
        }

        animator?.apply {
            cancel()
            removeAllListeners()
        }

        animator = createAnimator()
        animator?.start()
    }

    /**
     * Stop the spinning animation.
     *
     * @param showCompletedState true shows a full ring (100%) instead of resetting.
     */
    fun stopSpinning(showCompletedState: Boolean = false) {
        // end() runs before the listeners are removed, so the WheelListener still receives onEnd.
        animator?.apply {
            end()
            cancel()
            removeAllListeners()
        }

        // true leaves a full 360-degree ring from the start angle, while false returns to the
        // resting arc.
        if (showCompletedState) {
            currentStartAngle = startAngle
            currentSweepAngle = 360f
            invalidate()
        } else {
            resetArcs()
        }
    }

    /**
     * Called when the animation system updates.
     * Updates sweep angle and listener progress.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val localAnimator = animator ?: return
        // After stop or detach removes all listeners, this guard makes any further frames do
        // nothing.
        if (localAnimator.listeners.isNullOrEmpty()) {
            return
        }

        val animatedProgress = localAnimator.animatedValue as Float
        // Maps the sweep to 0–100. With a 45-degree base, 45 gives 0, 112.5 gives 50 and 180 gives
        // 100.
        listener?.onProgress((animatedProgress - sweepAngle) / ((180f - sweepAngle) / 100f))
        currentSweepAngle = animatedProgress

        // Speed up spinning based on sweep angle
        currentStartAngle += if (currentSweepAngle < sweepAngle * 2) 3.3f else 4f

        invalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops frames from arriving after the view leaves the window.
        animator?.cancel()
        animator?.removeAllListeners()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawArc(trackBounds, 0f, 360f, false, trackPaint)

        // This checks the configured base sweep, not the animated one, so a base of 0 or less
        // hides the arc entirely.
        if (sweepAngle > 0) {
            canvas.drawArc(progressBounds, currentStartAngle, currentSweepAngle, false, progressPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        width = w
        height = h
        updateBounds()
        // Paints are rebuilt here because they read the stroke width and colors loaded by
        // initAttributes.
        initPaints()
        invalidate()
    }

    /**
     * Set the listener notified of the wheel animation.
     */
    fun setUpdateListener(list: WheelListener) {
        listener = list
    }
}
