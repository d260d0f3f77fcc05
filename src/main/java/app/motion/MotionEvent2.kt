/*
 * Lists seven constants: four directions, cancel, and motion detection switched on or off.
 */
package app.motion

enum class MotionEvent2 {
    onLeft,
    onRight,
    onUp,
    onDown,
    onCancel,
    MotionDetection,
    UnMotionDetection
}
