package com.sytadex.camera

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.execute.ExecuteUtil
import com.tuya.smart.scene.execute.model.ExecuteScene
import com.tuya.smart.scene.execute.model.ExecuteStatus
import com.tuya.smart.scene.execute.monitorResult
import com.tuya.smart.scene.lib.SceneService
import com.tuya.smart.scene.lib.action
import com.tuya.smart.scene.lib.answer
import com.tuya.smart.scene.lib.until
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.log.ExecuteLogList
import com.tuya.smart.standin.StandInScenes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The SDK parts' starts (README): one method per part does its host's or caller's part and prints what
 * comes back (`mvn -B test -Dtest=SdkParts#<part>`). Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
class SdkParts {

    /** Scene service library: a scene for a camera of the stand-in home, through the scene services. */
    @Test
    fun sceneServices() {
        loggedIn()
        val home = 52110001L
        val base = SceneService.baseService()
        val saved = answer<NormalScene> {
            base.saveScene(home, NormalScene().apply {
                name = "关闭客厅侦测"
                actions = listOf(action("a1", "dpIssue", "ipc_living_room", mapOf("134" to false)))
            }, it)
        }
        println("saveScene -> ${saved.value?.id} ${saved.error ?: ""}")
        val scene = saved.value!!
        println("getSimpleSceneAll -> " + answer<MutableList<NormalScene>> { base.getSimpleSceneAll(home, it) }.value?.map { "${it.id} ${it.name}" })
        println("enableAutomation -> " + answer<Boolean> { base.enableAutomation(scene.id, it) }.value)
        println("executeScene -> " + (answer<Any> { SceneService.executeService().executeScene(scene, it) }.error ?: "ok"))
        until { StandInScenes.device("ipc_living_room")!!.dps["134"] == false }
        println("ipc_living_room DP 134 -> " + StandInScenes.device("ipc_living_room")!!.dps["134"])
        answer<ExecuteLogList> { SceneService.logService().getExecuteLogAll(home, 0, Long.MAX_VALUE, 5, null, null, it) }
            .value!!.datas.forEach { println("run log -> ${it.eventId} ${it.sceneName} result=${it.execResult}") }
        println("deleteScene -> " + answer<Boolean> { base.deleteScene(scene.id, it) }.value)
    }

    /** Scene execution: two device actions and a delay, the start status and each monitored result. */
    @Test
    fun sceneExecute() {
        loggedIn()
        val scene = answer<NormalScene> {
            SceneService.baseService().saveScene(52110001L, NormalScene().apply {
                name = "关灯后关闭侦测"
                actions = listOf(
                    action("a1", "dpIssue", "zb_hall_light", mapOf("1" to false)),
                    action("a2", "delay", "delay", mapOf("minutes" to "0", "seconds" to "3")),
                    action("a3", "dpIssue", "ipc_living_room", mapOf("134" to false)))
            }, it)
        }.value!!
        val monitor = CoroutineScope(kotlinx.coroutines.Dispatchers.Main).launch {
            ExecuteScene(scene.id, scene.actions, scene.isNewLocalScene).monitorResult().collect { list ->
                println("monitor -> " + list.joinToString { "${it.action.id}:${it.executeStatus}" })
            }
        }
        ExecuteUtil.executeManual(scene, object : IResultCallback<ExecuteStatus> {
            override fun onSuccess(result: ExecuteStatus?) = println("status -> $result")
            override fun onError(errorCode: String?, errorMessage: String?) = println("error -> $errorCode $errorMessage")
        })
        until { monitor.isCompleted }
        StandInScenes.events.forEach { println("analytics -> ${it.first} ${it.second}") }
    }

    /** Prints the texts that an activity's screen shows and writes it to target/<name>.png. */
    private fun showScreen(activity: Activity, name: String) {
        val root = activity.window.decorView
        println("=== ${activity.javaClass.simpleName} ===")
        printTexts(root)
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        root.draw(canvas)
        val file = File("target/$name.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to ${file.absolutePath}")
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
