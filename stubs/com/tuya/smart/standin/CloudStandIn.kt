// Stand-in for the cloud account-and-device service and the real cameras behind the SDK (neither is rebuilt):
// accounts, homes, devices with their DPs, timers, alarm messages and SD-card recordings, held in memory and
// loaded from stubs/tuya-standin.json (pictures in stubs/tuya-standin/). The SDK stand-ins answer from this state.
package com.tuya.smart.standin

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageBean
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean
import com.tuya.smart.sdk.api.IDevListener
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.Timer
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap

object CloudStandIn {
    private const val DATA = "/tuya-standin.json"
    private const val PICTURES = "/tuya-standin/"

    class Account(val countryCode: String, val uid: String, val password: String, val nickName: String,
                  val homes: MutableList<Home>)

    class Home(val homeId: Long, val name: String, val devIds: MutableList<String>)

    class TimerEntry(val taskName: String, val timer: Timer)

    class Device(
        val bean: DeviceBean,
        val ipc: Boolean,
        val lowPower: Boolean,
        /** "yyyy-MM-dd" to slices [start, end] in seconds of that day. */
        val recordings: Map<String, List<IntArray>>,
        val messages: MutableList<CameraMessageBean>,
        val timers: MutableList<TimerEntry>,
    )

    private var accounts = listOf<Account>()
    private var devices = mapOf<String, Device>()
    private var classify = listOf<CameraMessageClassifyBean>()
    /** attachPics ("url@key") of every message in the data. */
    private var pictures = setOf<String>()
    private val listeners = mutableListOf<Pair<String, IDevListener>>()
    internal val cameras = mutableMapOf<String, StandInCamera>()
    private var nextTimerId = 1L
    private var nextSessionId = 1
    /** Bumped by reset(), so answers posted before it are dropped. */
    private var generation = 0

    /** The logged-in account, or null. */
    var session: Account? = null
        private set

    init {
        reset()
    }

    /** Test hook: back to the data file's state, logged out, no listeners, no cameras. */
    @JvmStatic
    @Synchronized
    fun reset() {
        generation++
        val root = JSONObject(dataText())
        nextTimerId = 1L
        val pics = mutableSetOf<String>()
        val devs = linkedMapOf<String, Device>()
        val list = root.getJSONArray("devices")
        val months = monthsSince(root.getString("recordingsMonth"))
        for (i in 0 until list.length()) {
            val d = list.getJSONObject(i)
            val bean = DeviceBean().apply {
                devId = d.getString("devId")
                name = d.getString("name")
                iconUrl = d.optString("iconUrl")
                isOnline = d.getBoolean("online")
                dps = ConcurrentHashMap(jsonToMap(d.getJSONObject("dps")))
                productBean = com.tuya.smart.sdk.bean.ProductBean().apply { category = d.optString("category", if (d.getBoolean("ipc")) "sp" else "") }
            }
            val recordings = linkedMapOf<String, List<IntArray>>()
            val rec = d.optJSONObject("recordings") ?: JSONObject()
            for (day in rec.keys()) {
                val slices = rec.getJSONArray(day)
                recordings[shiftMonths(day, months)] = (0 until slices.length()).map {
                    val s = slices.getJSONArray(it)
                    intArrayOf(s.getInt(0), s.getInt(1))
                }
            }
            val messages = mutableListOf<CameraMessageBean>()
            val msgs = d.optJSONArray("messages") ?: JSONArray()
            for (j in 0 until msgs.length()) {
                val m = msgs.getJSONObject(j)
                messages += CameraMessageBean().apply {
                    id = m.getString("id")
                    dateTime = m.getString("dateTime")
                    time = (dateFormat().parse(dateTime)!!.time / 1000).toInt()
                    msgCode = m.getString("msgCode")
                    msgTitle = m.getString("msgTitle")
                    msgContent = m.getString("msgContent")
                    attachPics = m.getString("attachPics")
                }
                pics += m.getString("attachPics")
            }
            val timers = mutableListOf<TimerEntry>()
            val tms = d.optJSONArray("timers") ?: JSONArray()
            for (j in 0 until tms.length()) {
                val t = tms.getJSONObject(j)
                timers += TimerEntry(t.getString("taskName"), Timer().apply {
                    timerId = nextTimerId++
                    time = t.getString("time")
                    loops = t.getString("loops")
                    value = t.getJSONObject("dps").toString()
                    remark = t.optString("aliasName")
                    status = t.getInt("status")
                    isAppPush = t.optBoolean("appPush")
                })
            }
            devs[bean.devId] = Device(bean, d.getBoolean("ipc"), d.optBoolean("lowPower"), recordings, messages, timers)
        }
        devices = devs
        StandInOta.reset(root, devs.mapValues { it.value.bean })
        pictures = pics
        val accs = root.getJSONArray("accounts")
        accounts = (0 until accs.length()).map { i ->
            val a = accs.getJSONObject(i)
            val homes = a.getJSONArray("homes")
            Account(a.getString("countryCode"), a.getString("uid"), a.getString("password"), a.optString("nickName"),
                (0 until homes.length()).map { j ->
                    val h = homes.getJSONObject(j)
                    val ids = h.getJSONArray("devIds")
                    Home(h.getLong("homeId"), h.getString("name"), (0 until ids.length()).map { ids.getString(it) }.toMutableList())
                }.toMutableList())
        }
        val cls = root.getJSONArray("alarmClassify")
        classify = (0 until cls.length()).map { i ->
            val c = cls.getJSONObject(i)
            val codes = c.getJSONArray("msgCode")
            CameraMessageClassifyBean().apply {
                describe = c.getString("describe")
                msgCode = Array(codes.length()) { codes.getString(it) }
            }
        }
        listeners.clear()
        cameras.clear()
        session = null
        StandInSession.reset(); StandInLocation.reset()
        StandInHomeData.reset()
        StandInScenes.reset()
    }

    // ---- answers on the main thread ----

    /** Runs block on the main looper after delayMs, unless reset() came in between. */
    fun post(delayMs: Long = 0, block: () -> Unit) {
        val gen = generation
        Handler(Looper.getMainLooper()).postDelayed({ if (gen == generation) block() }, delayMs)
    }

    // ---- accounts and homes ----

    @Synchronized
    fun login(countryCode: String?, uid: String?, password: String?): Pair<User?, String> {
        val account = accounts.firstOrNull { it.uid == uid && it.countryCode == countryCode }
            ?: return null to "USER_NOT_EXISTS"
        if (account.password != password) return null to "USER_PASSWD_WRONG"
        session = account
        return User().apply { this.uid = account.uid; nickName = account.nickName; phoneCode = account.countryCode } to ""
    }

    fun logout() {
        val dropped = synchronized(this) {
            session = null
            listeners.clear()
            cameras.values.toList().also { cameras.clear() }
        }
        dropped.forEach { it.drop() }
    }

    @Synchronized
    fun homes(): List<HomeBean>? = session?.homes?.map { homeBean(it) }

    @Synchronized
    fun homeDetail(homeId: Long): HomeBean? = session?.homes?.firstOrNull { it.homeId == homeId }?.let { homeBean(it) }

    private fun homeBean(home: Home) = HomeBean().apply {
        homeId = home.homeId
        name = home.name
        deviceList = home.devIds.mapNotNull { devices[it]?.bean }.toMutableList()
    }

    /** A device in one of the logged-in account's homes, or null. */
    @Synchronized
    fun device(devId: String?): Device? =
        if (session?.homes?.any { devId in it.devIds } == true) devices[devId] else null

    // ---- DPs ----

    @Synchronized
    fun addListener(devId: String, listener: IDevListener) {
        listeners += devId to listener
    }

    @Synchronized
    fun removeListener(listener: IDevListener) {
        listeners.removeAll { it.second === listener }
    }

    /** Sets the DPs and reports them to the device's listeners; a format request (111 true) starts a format. */
    @Synchronized
    fun setDps(devId: String, dps: JSONObject) {
        val bean = devices[devId]?.bean ?: return
        for ((k, v) in jsonToMap(dps)) bean.dps[k] = v
        report(devId, dps.toString())
        if (dps.opt("111") == true) format(devId)
    }

    /** OTA part: the device's online state changed; its listeners hear of it. */
    @Synchronized
    fun reportStatus(devId: String, online: Boolean) {
        val targets = listeners.filter { it.first == devId }.map { it.second }
        post { targets.forEach { it.onStatusChanged(devId, online) } }
    }

    private fun report(devId: String, dpStr: String) {
        val targets = listeners.filter { it.first == devId }.map { it.second }
        post { targets.forEach { it.onDpUpdate(devId, dpStr) } }
    }

    /** The camera formats its SD card: progress on DP 117 in a few steps, then nothing used in DP 109. */
    private fun format(devId: String) {
        listOf(0, 25, 50, 75, 100).forEachIndexed { i, progress ->
            post(300L * (i + 1)) {
                synchronized(this) {
                    val bean = devices[devId]?.bean ?: return@post
                    val changed = JSONObject().put("117", progress.toString())
                    if (progress == 100) {
                        val total = (bean.dps["109"] as? String)?.split("|")?.get(0) ?: "0"
                        changed.put("109", "$total|0|$total")
                    }
                    for ((k, v) in jsonToMap(changed)) bean.dps[k] = v
                    report(devId, changed.toString())
                }
            }
        }
    }

    fun removeDevice(devId: String) {
        val camera = synchronized(this) {
            session?.homes?.forEach { it.devIds.remove(devId) }
            val targets = listeners.filter { it.first == devId }.map { it.second }
            listeners.removeAll { it.first == devId }
            post { targets.forEach { it.onRemoved(devId) } }
            cameras.remove(devId)
        }
        camera?.drop()
    }

    // ---- timers ----

    @Synchronized
    fun newTimerId() = nextTimerId++

    // ---- messages ----

    @Synchronized
    fun classify(): List<CameraMessageClassifyBean> = classify.map {
        CameraMessageClassifyBean().apply { describe = it.describe; msgCode = it.msgCode.clone() }
    }

    /** The picture file of an alarm message, if key is the one it was encrypted with. */
    @JvmStatic
    fun picture(url: String?, key: ByteArray?): ByteArray? {
        if (url == null || key == null || "$url@${String(key)}" !in pictures) return null
        return pictureFile(url.substringAfterLast('/'))
    }

    /** The data file's text; each stand-in parses the keys that it reads. */
    fun dataText(): String = CloudStandIn::class.java.getResourceAsStream(DATA)!!.bufferedReader().use { it.readText() }

    /** A picture file of stubs/tuya-standin/ by its name, or null. */
    fun pictureFile(name: String): ByteArray? = CloudStandIn::class.java.getResourceAsStream(PICTURES + name)?.use { it.readBytes() }

    // ---- cameras ----

    @Synchronized
    fun newSessionId() = nextSessionId++

    /** Epoch seconds of a time of day on a date, in the default time zone. */
    fun epoch(year: Int, month: Int, day: Int, secondOfDay: Int): Int {
        val c = Calendar.getInstance()
        c.clear()
        c.set(year, month - 1, day)
        return (c.timeInMillis / 1000).toInt() + secondOfDay
    }

    /** A small JPEG frame as the camera would snap it. */
    fun writeJpeg(file: File, label: String) {
        val bitmap = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.rgb(38, 50, 56))
        canvas.drawText(label, 12f, 96f, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textSize = 18f })
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 85, it) }
        bitmap.recycle()
    }

    fun dateFormat() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    /** Months from [yearMonth] ("yyyy-MM") to the current month. */
    private fun monthsSince(yearMonth: String): Int {
        val now = Calendar.getInstance()
        val (year, month) = yearMonth.split("-").map { it.toInt() }
        return (now.get(Calendar.YEAR) - year) * 12 + now.get(Calendar.MONTH) + 1 - month
    }

    /** The "yyyy-MM-dd" day [months] months later. */
    private fun shiftMonths(day: String, months: Int): String {
        val format = SimpleDateFormat("yyyy-MM-dd")
        val calendar = Calendar.getInstance().apply { time = format.parse(day)!!; add(Calendar.MONTH, months) }
        return format.format(calendar.time)
    }

    /** DP values as plain Java values (Boolean, Integer/Long/Double, String). */
    fun jsonToMap(o: JSONObject): Map<String, Any> {
        val map = linkedMapOf<String, Any>()
        for (k in o.keys()) {
            val v = o.get(k)
            if (v != JSONObject.NULL) map[k] = if (v is JSONObject || v is JSONArray) v.toString() else v
        }
        return map
    }
}
