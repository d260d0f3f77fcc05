// Stand-in for the camera test platform's cloud APIs (tuya.m.testbookng.ipcsdk.*, not rebuilt): test cases and
// programs are held as the server would hold them, loaded from the "autoTestCases"/"autoTestPrograms" keys of
// stubs/tuya-standin.json. Lists are paged (pageIndex from 0), details are looked up by id; an unknown id fails.
package com.tuya.smart.standin

import com.tuya.smart.android.network.TuyaApiParams
import org.json.JSONArray
import org.json.JSONObject

object StandInAutoTest {
    const val CASE_LIST = "tuya.m.testbookng.ipcsdk.case.list"
    const val CASE_GET = "tuya.m.testbookng.ipcsdk.case.get"
    const val PROGRAM_LIST = "tuya.m.testbookng.ipcsdk.program.list"
    const val PROGRAM_GET = "tuya.m.testbookng.ipcsdk.program.get"
    val APIS = setOf(CASE_LIST, CASE_GET, PROGRAM_LIST, PROGRAM_GET)

    private val root by lazy {
        JSONObject(CloudStandIn.dataText())
    }

    private fun list(key: String) = root.getJSONArray(key).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    /** Answer of one platform API as JSON text. */
    fun answer(params: TuyaApiParams): String {
        val post = params.postData
        return when (params.apiName) {
            CASE_LIST -> page(post, list("autoTestCases").map {
                JSONObject().put("identifier", it.getInt("id")).put("name", it.optString("name"))
                    .put("description", it.optString("description"))
            })
            PROGRAM_LIST -> page(post, list("autoTestPrograms").map {
                JSONObject().put("identifier", it.getInt("id")).put("name", it.optString("name"))
                    .put("description", it.optString("description")).put("repeatCount", it.optInt("repeatCount"))
                    .put("caseCount", it.getJSONArray("caseIds").length()).put("repeatLinkCount", it.optInt("repeatLinkCount"))
            })
            CASE_GET -> case(id(post["caseId"])).toString()
            else -> {
                val program = list("autoTestPrograms").firstOrNull { it.getInt("id") == id(post["projId"]) }
                    ?: throw StandInApis.Failure("PROGRAM_NOT_EXIST", "测试方案不存在")
                val ids = program.getJSONArray("caseIds")
                JSONObject(program.toString()).apply {
                    remove("caseIds")
                    put("caseCount", ids.length())
                    put("caseList", JSONArray((0 until ids.length()).map { case(ids.getInt(it)) }))
                }.toString()
            }
        }
    }

    private fun id(value: Any?): Int = value?.toString()?.toIntOrNull()
        ?: throw StandInApis.Failure("PARAM_ILLEGAL", "参数错误")

    private fun case(id: Int) = list("autoTestCases").firstOrNull { it.getInt("id") == id }
        ?: throw StandInApis.Failure("CASE_NOT_EXIST", "用例不存在")

    private fun page(post: Map<String, Any>, items: List<JSONObject>): String {
        val index = post["pageIndex"]?.toString()?.toIntOrNull() ?: 0
        val size = post["pageSize"]?.toString()?.toIntOrNull() ?: 20
        if (index < 0 || size <= 0) throw StandInApis.Failure("PARAM_ILLEGAL", "参数错误")
        val datas = items.drop(index * size).take(size)
        return JSONObject().put("pageIndex", index).put("totalCount", items.size).put("datas", JSONArray(datas)).toString()
    }
}
