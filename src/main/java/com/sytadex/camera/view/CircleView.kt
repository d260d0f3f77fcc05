/*
 * Draws a round pad with four direction dots and turns touches into direction events. ACTION_DOWN
 * picks the quarter from where the touch sits relative to the centre. It stores that direction in
 * pressed, which onDraw highlights. ACTION_UP or ACTION_CANCEL clears pressed and reports the same
 * direction with press=false. Moves are not handled, so the direction stays fixed for the whole
 * touch.
 */
package com.sytadex.camera.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.min

/**
 * Round direction pad: pressing a quarter reports its direction with press=true, lifting the
 * finger reports it again with press=false.
 */
class CircleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    enum class Direction { UP, DOWN, LEFT, RIGHT }

    interface DirectionListener {
        fun onDirectionEvent(dir: Direction?, press: Boolean)
    }

    private var listener: DirectionListener? = null
    private var pressed: Direction? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setDirEventActionListener(listener: DirectionListener) {
        this.listener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled view returns false, so it takes no part in the gesture and reports nothing.
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val dx = event.x - width / 2f
                val dy = event.y - height / 2f
                // Whichever of |dx| and |dy| is larger decides the axis, and ties go to the
                // vertical one. On a 200×200 view, a touch at (30, 80) gives dx=-70 and dy=-20, so
                // the result is LEFT.
                pressed = if (abs(dx) > abs(dy)) {
                    if (dx < 0) Direction.LEFT else Direction.RIGHT
                } else {
                    if (dy < 0) Direction.UP else Direction.DOWN
                }
                invalidate()
                listener?.onDirectionEvent(pressed, true)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The direction is read before it is cleared, so the release event carries the
                // pressed direction. It is null if no DOWN was seen.
                val dir = pressed
                pressed = null
                invalidate()
                listener?.onDirectionEvent(dir, false)
            }
        }
        // Returning true for every action keeps the rest of the gesture, including the UP, coming
        // to this view.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        val radius = min(cx, cy)
        paint.color = Color.parseColor("#E8E8E8")
        canvas.drawCircle(cx, cy, radius, paint)
        // Dots sit at 65% of the radius from the centre. On a 200×100 view the radius is 50, so
        // each dot is 32.5 px out with a radius of 6.
        val offset = radius * 0.65f
        for (dir in Direction.values()) {
            paint.color = if (dir == pressed) Color.parseColor("#0071F4") else Color.parseColor("#666666")
            val x = cx + when (dir) { Direction.LEFT -> -offset; Direction.RIGHT -> offset; else -> 0f }
            val y = cy + when (dir) { Direction.UP -> -offset; Direction.DOWN -> offset; else -> 0f }
            canvas.drawCircle(x, y, radius * 0.12f, paint)
        }
        paint.color = Color.WHITE
        canvas.drawCircle(cx, cy, radius * 0.3f, paint)
    }
}
