/*
 * Serves test programs and cases from bundled JSON assets, choosing Chinese or English files by
 * device language. init loads both lists on a background thread, mapping asset beans through
 * BeanMapper into programList and caseList. The query methods then read those lists and answer
 * synchronously through the callback. status records whether init has run: while it is 0 every
 * query fails with NEED_INIT, and destroy clears the lists and resets it. The paging arguments are
 * not used, so whole lists are returned.
 */
package com.tuya.smart.ipc.camera.autotesting.data

import android.os.Build
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.android.base.TuyaSmartSdk
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.ipc.camera.autotesting.bean.AssetsCaseBean
import com.tuya.smart.ipc.camera.autotesting.bean.AssetsProjectBean
import com.tuya.smart.ipc.camera.autotesting.bean.PlatformCaseBean
import com.tuya.smart.ipc.camera.autotesting.bean.PlatformProgramBean
import com.tuya.smart.ipc.camera.autotesting.bean.TestCase
import com.tuya.smart.ipc.camera.autotesting.bean.TestProgram
import com.tuya.smart.ipc.camera.autotesting.bean.mapper.BeanMapper
import com.tuya.smart.ipc.camera.autotesting.utils.ErrorCode
import com.tuya.smart.ipc.camera.autotesting.utils.ErrorMsg
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.InputStreamReader

class LocalRepo : IRepo {

    //0:未初始化 1:已调用init
    var status = 0

    /**
     * Filled by init from the project asset; getProgramList and getProgramDetail search it, and so
     * does getCaseDetail when a programId is given.
     */
    val programList = mutableListOf<TestProgram>()

    /**
     * Standalone cases from the case asset; getCaseDetail searches it only when programId is null
     * or empty.
     */
    val caseList = mutableListOf<TestCase>()

    private val ZH = "zh"
    private val EN = "en"

    /**
     * Keys are exactly the values getLocale can return, which is why init can dereference these
     * lookups with !!.
     */
    private val projNameMap = hashMapOf(Pair(ZH,"project_list_zh.json"), Pair(EN, "project_list_en.json"))
    private val caseNameMap = hashMapOf(Pair(ZH,"case_list_zh.json"), Pair(EN, "case_list_en.json"))


    /**
     * Returns ZH when the first locale's language code contains "zh" and EN otherwise; for example
     * zh-TW gives ZH and fr-FR gives EN. Any exception while reading the configuration also falls
     * back to EN.
     */
    private fun getLocale(): String {
        return try{
            // API 24 and later expose a locale list; older releases only have the single locale
            // field.
            val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                TuyaSmartSdk.getApplication().resources.configuration.locales.get(0);
            } else {
                TuyaSmartSdk.getApplication().resources.configuration.locale;
            }
            if (locale.language.contains(ZH)) ZH else EN
        }catch (e:Exception){
            EN
        }
    }

    /**
     * Leaves the instance reusable: a later init reloads both lists from the assets.
     */
    override fun destroy() {
        programList.clear()

        caseList.clear()

        status = 0
    }

    /**
     * Joins lines with no separator, so line breaks are dropped; JSON meaning is unchanged because
     * JSON strings cannot contain raw newlines. use closes the reader, and with it the stream,
     * even if reading throws.
     */
    private fun readText(input: InputStream): String {
        val buffer = StringBuffer()
        val reader = BufferedReader(InputStreamReader(input))
        reader.use {
            var line = it.readLine()
            while (line != null) {
                buffer.append(line)
                line = it.readLine()
            }
        }
        return buffer.toString()
    }

    /**
     * Loads on a background thread and fires the callback there; repeated calls load the lists
     * afresh.
     */
    override fun init(iTuyaResultCallback: ITuyaResultCallback<Boolean>) {
        Thread {
            try {
                // Set before loading, so queries made while loading see partial or empty lists; a
                // failed load sets it back, so later queries get "need init".
                status = 1
                // Clearing here makes a repeated init replace the previous lists rather than
                // append to them.
                programList.clear()
                caseList.clear()

                val locale = getLocale()

                val assets = TuyaSmartSdk.getApplication().assets
                val inputProj = assets.open(projNameMap[locale]!!)

                val assetsProjectBean = JSON.parseObject(readText(inputProj), AssetsProjectBean::class.java)
                programList.addAll(assetsProjectBean.projList.map {
                    BeanMapper.map(it)
                })

                val inputCase = assets.open(caseNameMap[locale]!!)
                val assetsCaseBean = JSON.parseObject(readText(inputCase), AssetsCaseBean::class.java)
                caseList.addAll(assetsCaseBean.caseList.map {
                    BeanMapper.map(it)
                })

                iTuyaResultCallback.onSuccess(true)
            }catch (e:Exception){
                status = 0
                // A missing asset reports FILE_NOT_FOUND; any parse or mapping failure reports TRY_CATCH_ERROR.
                if(e is FileNotFoundException){
                    iTuyaResultCallback.onError(ErrorCode.FILE_NOT_FOUND.toString(), e.toString())
                }else{
                    iTuyaResultCallback.onError(ErrorCode.TRY_CATCH_ERROR.toString(), e.toString())
                }
            }
        }.start()
    }

    override fun getProgramList(
        page: Int,
        size: Int,
        iTuyaResultCallback: ITuyaResultCallback<List<PlatformProgramBean>>
    ) {
        // page and size are ignored; the full list is mapped again on every call.
        if(status == 0) {
            iTuyaResultCallback.onError(ErrorCode.NEED_INIT.toString(), ErrorMsg.NEED_INIT)
            return
        }

        // Copies only summary fields into new beans, so callers never receive the stored
        // TestProgram objects.
        val list = programList.map {
            PlatformProgramBean(it.name, it.repeatCount, it.caseCount, it.repeatLinkCount, it.programId)
        }

        iTuyaResultCallback.onSuccess(list)
    }

    override fun getCaseList(
        page: Int,
        size: Int,
        iTuyaResultCallback: ITuyaResultCallback<List<PlatformCaseBean>>
    ) {
        if(status == 0) {
            iTuyaResultCallback.onError(ErrorCode.NEED_INIT.toString(), ErrorMsg.NEED_INIT)
            return
        }

        val list = caseList.map {
            // A null name or description becomes an empty string in the summary bean.
            PlatformCaseBean(it.name?:"", it.caseId, it.description?: "")
        }

        iTuyaResultCallback.onSuccess(list)
    }

    override fun getProgramDetail(
        id: String,
        iTuyaResultCallback: ITuyaResultCallback<TestProgram>
    ) {
        if(status == 0) {
            iTuyaResultCallback.onError(ErrorCode.NEED_INIT.toString(), ErrorMsg.NEED_INIT)
            return
        }

        val res = programList.firstOrNull {
            it.programId == id
        }

        // An unknown id is reported as success with null, not as an error.
        iTuyaResultCallback.onSuccess(res)

    }

    override fun getCaseDetail(
        programId: String?,
        caseId: String,
        iTuyaResultCallback: ITuyaResultCallback<TestCase?>
    ) {
        if(status == 0) {
            iTuyaResultCallback.onError(ErrorCode.NEED_INIT.toString(), ErrorMsg.NEED_INIT)
            return
        }

        // TextUtils.isEmpty treats null and "" alike, so both search the standalone case list; any
        // other programId searches only the testCases of that program.
        if(TextUtils.isEmpty(programId)){
            iTuyaResultCallback.onSuccess(caseList.firstOrNull {
                it.caseId == caseId
            })
        }else{
            val testProgram = programList.firstOrNull {
                it.programId == programId
            }
            // A missing program, missing testCases or missing case all yield success with null.
            iTuyaResultCallback.onSuccess(testProgram?.testCases?.firstOrNull {
                it.caseId == caseId
            })
        }


    }

}
