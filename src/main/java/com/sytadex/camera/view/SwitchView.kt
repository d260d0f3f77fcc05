/*
 * Draws a pill-shaped switch whose look depends only on isOn, which changes only through setState.
 * A click calls onSwitchOff when the switch is on and onSwitchOn when it is off. The click leaves
 * isOn unchanged, so the view keeps its old look until the caller confirms.
 */
package com.sytadex.camera.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * An on/off switch. A tap asks the listener to switch on or off; the switch shows the new state
 * only when the caller sets it with setState, e.g. after the device has accepted the change.
 */
class SwitchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    interface OnStateChangedListener {
        fun onSwitchOn()
        fun onSwitchOff()
    }

    private var isOn = false
    private var listener: OnStateChangedListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    init {
        isClickable = true
        setOnClickListener {
            if (isOn) listener?.onSwitchOff() else listener?.onSwitchOn()
        }
    }

    fun setOnStateChangedListener(listener: OnStateChangedListener) {
        this.listener = listener
    }

    fun setState(on: Boolean) {
        isOn = on
        invalidate()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Being disabled is shown only as 40% opacity.
        alpha = if (enabled) 1f else 0.4f
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Asks for 48×28 dp unless the parent's spec limits it; at density 2 that is 96×56 px.
        val density = resources.displayMetrics.density
        setMeasuredDimension(
            resolveSize((48 * density).toInt(), widthMeasureSpec),
            resolveSize((28 * density).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val h = height.toFloat()
        val w = width.toFloat()
        rect.set(0f, 0f, w, h)
        paint.color = if (isOn) Color.parseColor("#34C759") else Color.parseColor("#CCCCCC")
        // A corner radius of h/2 makes both ends fully round.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint)
        paint.color = Color.WHITE
        // The knob radius is 40% of the height, leaving a margin of one tenth. For example, h=56
        // gives a radius of 22.4, centred 28 px in from the left or right end.
        val radius = h / 2 - h / 10
        canvas.drawCircle(if (isOn) w - h / 2 else h / 2, h / 2, radius, paint)
    }
}
