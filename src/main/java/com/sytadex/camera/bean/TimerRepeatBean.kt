/*
 * Holds a named, checkable entry with its checkNumber string; all properties are mutable.
 */
package com.sytadex.camera.bean

data class TimerRepeatBean(var name : String, var isChecked : Boolean, var checkNumber : String )
