/*
 * Builds ShortcutParser over a product whose shortcut settings name a switch DP, quick-op DPs and
 * shown DPs. Its schemas cover DPs 1 to 4, with a percent show type for DP 4. From the schema and
 * the current DP values the parser derives a switch control, quick controls typed as enum or
 * number controls, and shown statuses. It takes labels from displayMsgs and lets an optional map
 * replace a DP's name. update swaps in new DP values and the derived lists follow them, and
 * RangeUtils' scaling is checked on its own.
 */
package com.tuya.smart.android.shortcutparser.justso

import com.tuya.smart.android.device.bean.SchemaBean
import com.tuya.smart.android.shortcutparser.api.IBoolDpControl
import com.tuya.smart.android.shortcutparser.api.IClientParser.SHORTCUT_SWITCH_STATUS
import com.tuya.smart.android.shortcutparser.api.IEnumDpControl
import com.tuya.smart.android.shortcutparser.api.INumDpControl
import com.tuya.smart.sdk.bean.ProductBean
import com.tuya.smart.sdk.bean.ShortCutBean
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A product's quick controls and shown statuses from its shortcut settings, schema and DPs. */
@RunWith(RobolectricTestRunner::class)
class ShortcutParserTest {

    /**
     * The property is the JSON text of the DP's type, range, scale, step and unit, which the
     * parser reads.
     */
    private fun schema(id: String, code: String, type: String, property: String) =
        SchemaBean().apply { this.id = id; this.code = code; schemaType = type; this.property = property }

    /** Switch 1, mode 2 (enum), temperature 3 (value), brightness 4 (value shown as percent); 5 has no schema. */
    private fun product(switchDp: Int = 1, quickOps: List<String> = listOf("2", "3", "4", "5"),
                        msgs: HashMap<String, String>? = hashMapOf(
                            "quickop_dp_switch_on" to "开", "quickop_dp_switch_off" to "关",
                            "quickop_dp_mode" to "模式", "quickop_dp_mode_cool" to "制冷", "quickop_dp_mode_heat" to "制热",
                            "quickop_dp_temp_set" to "温度")) = ProductBean().apply {
        shortcut = ShortCutBean().apply {
            this.switchDp = switchDp
            displayMsgs = msgs
            quickOpDps = quickOps
            // Shown statuses come from DPs 1 to 4. Quick controls come from quickOpDps, which by
            // default also names DP 5, which has no schema.
            displayDps = listOf("1", "2", "3", "4")
        }
        schemaInfo = ProductBean.SchemaInfo().apply {
            // schemaExt is a JSON list of per-DP extras; here only DP 4 has one, which shows it as
            // a percent.
            schemaExt = """[{"dpId":4,"showType":"percent"}]"""
            schemaMap = mapOf(
                "1" to schema("1", "switch", "bool", """{"type":"bool"}"""),
                "2" to schema("2", "mode", "enum", """{"type":"enum","range":["auto","cool","heat"]}"""),
                "3" to schema("3", "temp_set", "value", """{"type":"value","min":160,"max":300,"scale":1,"step":5,"unit":"℃"}"""),
                "4" to schema("4", "bright_value", "value", """{"type":"value","min":10,"max":1000,"scale":0,"step":1,"unit":""}"""))
        }
    }

    /**
     * The switch is on and the mode is cool. The temperature is 245, or 24.5 at scale 1, the
     * brightness is 505, and 7 is the value of DP 5, which has no schema.
     */
    private val dps = mapOf<String, Any>("1" to true, "2" to "cool", "3" to 245, "4" to 505, "5" to 7)

    @Test
    fun parsesEachDpType() {
        // The third argument maps DP ids to names; DP 3's entry replaces its displayMsgs label.
        val parser = ShortcutParser(product(), dps, mapOf("3" to "卧室温度"))

        assertEquals(SHORTCUT_SWITCH_STATUS.SWITCH_ON, parser.switchStatus)
        val switch: IBoolDpControl = parser.switchDpParse
        assertEquals("开", switch.status)
        assertEquals(listOf(true to "开", false to "关"), switch.boolDps.map { it.first to it.second })
        // getDps builds the publish JSON for the switch DP alone.
        assertEquals("""{"1":false}""", switch.getDps(false))

        // DP 5 has no schema and is left out
        val controls = parser.dpShortcutControlList
        assertEquals(listOf("2", "3", "4"), controls.map { it.dpId })
        val mode = controls[0] as IEnumDpControl
        assertEquals("模式", mode.name)
        assertEquals("制冷", mode.status)
        // Each enum value is labelled by the message keyed quickop_dp_<code>_<value>. auto has no
        // message, so its key is shown as it is.
        assertEquals(listOf("quickop_dp_mode_auto", "制冷", "制热"), mode.displayNameList)
        assertEquals("""{"2":"heat"}""", mode.getDps("heat"))
        val temp = controls[1] as INumDpControl
        assertEquals("卧室温度", temp.name)
        // 245 at scale 1 is divided by 10 to give 24.5, and the unit is appended.
        assertEquals("24.5℃", temp.status)
        assertEquals(listOf(160, 300, 1, 5, "℃"), listOf(temp.min, temp.max, temp.scale, temp.step, temp.unit))
        // The value passed to getDps is written unchanged, so 250 at scale 1 stands for 25.0.
        assertEquals(JSONObject("""{"3":250}""").toString(), temp.getDps(250))
        val bright = controls[2] as INumDpControl
        assertEquals(INumDpControl.SHOW_TYPE.PERCENT, bright.showType)
        // 505 on the 10 to 1000 range shows as 50%: (505 - 10) / (1000 - 10) is exactly 0.5.
        assertEquals("50%", bright.status)

        // Statuses follow displayDps order, so the switch comes first.
        assertEquals(listOf("开", "制冷", "24.5℃", "50%"), parser.dpShortcutStatusList.map { it.status })
    }

    @Test
    fun updateReadsNewDps() {
        val parser = ShortcutParser(product(), dps, null)
        // Adding pairs to the map replaces the values for keys 1 and 2 and keeps the rest.
        parser.update(dps + ("1" to false) + ("2" to "heat"), null)
        assertEquals(SHORTCUT_SWITCH_STATUS.SWITCH_OFF, parser.switchStatus)
        assertEquals("制热", parser.dpShortcutControlList[0].status)
        assertEquals("关", parser.dpShortcutStatusList[0].status)
    }

    @Test
    fun noSwitchAndNoLabels() {
        // switchDp 0 means no switch DP, so switchStatus is SWITCH_NONE and switchDpParse is null.
        val parser = ShortcutParser(product(switchDp = 0, msgs = null), dps, null)
        assertEquals(SHORTCUT_SWITCH_STATUS.SWITCH_NONE, parser.switchStatus)
        assertNull(parser.switchDpParse)
        // controls need the labels; statuses do not
        assertTrue(parser.dpShortcutControlList.isEmpty())
        assertEquals(4, parser.dpShortcutStatusList.size)
    }

    @Test
    fun switchDpWithoutSchemaGivesNoSwitch() {
        // DP 9 has no schema, so there is no switch, while the three quick controls for DPs 2 to 4
        // remain.
        val parser = ShortcutParser(product(switchDp = 9), dps, null)
        assertEquals(SHORTCUT_SWITCH_STATUS.SWITCH_NONE, parser.switchStatus)
        assertEquals(3, parser.dpShortcutControlList.size)
    }

    @Test
    fun scalesToPercentAndLevel() {
        // (55 - 10) / (100 - 10) is 0.5, which gives 50.
        assertEquals(50, RangeUtils.toPercent(55, 10, 100))
        // toLevel maps the range's minimum, 10, to 1 and its maximum, 100, to 100.
        assertEquals(1, RangeUtils.toLevel(10, 10, 100))
        assertEquals(100, RangeUtils.toLevel(100, 10, 100))
    }
}
