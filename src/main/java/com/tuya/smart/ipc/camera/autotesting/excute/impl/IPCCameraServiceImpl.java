/*
 * Runs camera test tasks against one device through a P2P debug client. resultCommand maps each
 * task's type to a private method. That method builds a TaskResult, sends the matching P2P request
 * and fills the result from the callback: a success flag, an end time, and for some tasks an exts
 * map holding the reply. Every result passes through sendMsg, which reruns a failed task while its
 * retry count allows and otherwise posts the result on the SDK event bus. mCurrentTask and
 * mCurrentTaskExecuteCount carry the retry state between these calls, and after destroyTestCase
 * sendMsg posts nothing more.
 */
package com.tuya.smart.ipc.camera.autotesting.excute.impl;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.camera.ipccamerasdk.bean.MonthDays;
import com.tuya.smart.camera.ipccamerasdk.business.CameraBusiness;
import com.tuya.smart.ipc.camera.autotest.R;
import com.tuya.smart.ipc.camera.autotesting.bean.Task;
import com.tuya.smart.ipc.camera.autotesting.bean.TaskResult;
import com.tuya.smart.ipc.camera.autotesting.excute.ConfigCmdType;
import com.tuya.smart.ipc.camera.autotesting.excute.ILogger;
import com.tuya.smart.ipc.camera.autotesting.excute.IPCCameraService;
import com.tuya.smart.ipc.camera.autotesting.excute.bean.RecordInfoBean;
import com.tuya.smart.ipc.camera.autotesting.utils.ErrorCode;
import com.tuya.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.tuya.smart.ipc.debugtool.api.OperationDebugAPICallBack;
import com.tuya.smart.sdk.TuyaSdk;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IPCCameraServiceImpl implements IPCCameraService {
    private static final String TAG = "IPCCameraServiceImpl";
    /**
     * The one P2P client for mDevId; every task method sends its request through it and gets the
     * outcome back through an OperationDebugAPICallBack.
     */
    private IPCP2PDebugToolServiceImpl mp2pService;
    private String mDevId;
    /**
     * Compared by reference in resultCommand to tell a retry of the same task from a new task.
     */
    private Task mCurrentTask;
    /**
     * May be null; sendMsg checks it before writing retry lines, and destroyTestCase clears it.
     */
    private ILogger logger;
    /**
     * Counts retries already spent on mCurrentTask, not runs, so a task whose retry count is 2
     * runs at most three times; it goes back to 0 when a different task object arrives.
     */
    private int mCurrentTaskExecuteCount = 0;
    private CameraBusiness business;
    /**
     * Set by destroyTestCase; from then on sendMsg drops every result, including results from
     * callbacks still pending.
     */
    private boolean destroyed;

    /**
     * Builds the P2P client for this device id; the same id also names the snapshot and record
     * directories.
     */
    public IPCCameraServiceImpl(String devId) {
        this.mDevId = devId;
        mp2pService = new IPCP2PDebugToolServiceImpl(devId);
        business = new CameraBusiness();
    }

    /**
     * Starts a result bound to the task; the callbacks later set the success flag, error code, end
     * time and extra data on it.
     */
    private TaskResult createPack(Task task) {
        TaskResult t = new TaskResult();
        t.setTask(task);
        return t;
    }

    /**
     * The task methods below share one pattern: success sets the flag and end time, failure sets
     * the flag and an errInfo string but no end time, and either callback hands the result to
     * sendMsg.
     */
    private void p2pConnect(final Task task) {
        final TaskResult tr = createPack(task);
        mp2pService.p2pConnect(new OperationDebugAPICallBack() {

            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                tr.setSuccess(true);
                tr.setEndTime(System.currentTimeMillis());
                sendMsg(tr);

            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                tr.setSuccess(false);
                // For session 3 and error -2 this stores "sessionId:3,errCode:-2".
                tr.setErrorCode(errInfo(sessionId,errCode));
                sendMsg(tr);
            }
        });
    }


    private void p2pDisconnect(final Task task) {
        final TaskResult tr = createPack(task);
        mp2pService.disconnect(new OperationDebugAPICallBack() {

            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                tr.setSuccess(true);
                tr.setEndTime(System.currentTimeMillis());
                sendMsg(tr);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                tr.setSuccess(false);
                tr.setErrorCode(errInfo(sessionId,errCode));
                sendMsg(tr);
            }
        });
    }

    /**
     * The device reply is stored as is, without parsing, under exts key "clarity".
     */
    private void p2pGetVideoClarity(final Task task) {
        final TaskResult tr = createPack(task);
        mp2pService.p2pGetVideoClarity(new OperationDebugAPICallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                Map<String, Object> ext = new HashMap<>();
                ext.put("clarity", data);
                tr.setSuccess(true);
                tr.setExts(ext);
                tr.setEndTime(System.currentTimeMillis());
                sendMsg(tr);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                tr.setSuccess(false);
                tr.setErrorCode(errInfo(sessionId,errCode));
                sendMsg(tr);
            }
        });
    }

    /**
     * enableMute is passed through unchanged; resultCommand sends 0 for P2P_MUTE_ON and 1 for
     * P2P_MUTE_OFF, and the reply text is stored under "mute".
     */
    private void p2pMute(final Task task, int enableMute) {
        final TaskResult tr = createPack(task);
        mp2pService.p2pMute(enableMute, new OperationDebugAPICallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                tr.setSuccess(true);
                Map<String, Object> ext = new HashMap<>();
                ext.put("mute", data);
                tr.setExts(ext);
                tr.setEndTime(System.currentTimeMillis());
                sendMsg(tr);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                tr.setSuccess(false);
                tr.setErrorCode(errInfo(sessionId,errCode));
                sendMsg(tr);
            }
        });
    }

    /**
     * Queries the recordings of one day, taking year, month and day from the task's command map;
     * on success only the first time piece is reported.
     */
    private void p2pQueryPlaybackByDay(final Task task) {
        final TaskResult tr = createPack(task);
        // Command values are parsed as ints; a missing key or non-numeric text
        // throws here, before the request is sent and before any result is reported.
        String year = task.getCommand().get("year");
        String month = task.getCommand().get("month");
        String day = task.getCommand().get("day");
        mp2pService.p2pQueryPlaybackByDay(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day), new OperationDebugAPICallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                try {
                    // A parse error, or an error while reading the items, is caught below and
                    // becomes a failure that carries the exception message.
                    RecordInfoBean recordInfo = JSON.parseObject(data, RecordInfoBean.class);
                    // A count of 0, null data, or a nonzero count with a null or empty item list
                    // is reported as failure.
                    if (recordInfo != null && recordInfo.getCount() != 0) {
                        List<TimePieceBean> items = recordInfo.getItems();
                        if (items != null && !items.isEmpty()) {
                            // Only the first piece is kept; its values go under "startTime",
                            // "endTime" and "playTime", the same keys p2pStartplayback reads from
                            // a task command.
                            TimePieceBean bean = items.get(0);
                            Map<String, Object> exts = new HashMap<>();
                            exts.put("startTime", bean.getStartTime());
                            exts.put("endTime", bean.getEndTime());
                            // playTime takes the piece's start time, so the stored values describe
                            // playing from the beginning of that piece.
                            exts.put("playTime", bean.getStartTime());
                            tr.setExts(exts);
                            tr.setSuccess(true);
                        } else {
                            tr.setSuccess(false);
                            tr.setErrorCode("time piece is empty");
                        }
                    } else {
                        tr.setSuccess(false);
                        tr.setErrorCode("time piece is empty");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tr.setSuccess(false);
                    tr.setErrorCode("timeBean params error " + e.getMessage());
                }
                // sendMsg runs once, whichever branch was taken; unlike most tasks, this success
                // path sets no end time.
                sendMsg(tr);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                tr.setSuccess(false);
                tr.setErrorCode(errInfo(sessionId,errCode));
                sendMsg(tr);
            }
        });
    }

    /**
     * Queries which days of a month have recordings, taking year and month from the command map;
     * the same parse rule as the day query applies.
     */
    private void p2pQueryPlaybackByMonth(final Task task) {
        final TaskResult tr = createPack(task);
        String year = task.getCommand().get("year");
        String month = task.getCommand().get("month");
        mp2pService.p2pQueryPlaybackByMonth(Integer.parseInt(year), Integer.parseInt(month), new OperationDebugAPICallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // Malformed data or a null result counts as no days.
                MonthDays days = null;
                try {
                    days = JSON.parseObject(data, MonthDays.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null list and an empty list both count as no recordings.
                List<String> list = days == null ? null : days.getDataDays();
                if (list != null && !list.isEmpty()) {
                    // The last entry is taken, so of three listed days the third is stored, under
                    // "day", the key p2pQueryPlaybackByDay reads.
                    String day = list.get(list.size() - 1);
                    Map<String, Object> exts = new HashMap<>();
                    exts.put("day", day);
                    tr.setExts(exts);
                    tr.setSuccess(true);
                } else {
                    tr.setSuccess(false);
                    // Empty month data is reported through the same error format as device
                    // failures, with the fixed code NO_PLAYBACK_DATA in place of a device error code.
                    tr.setErrorCode(errInfo(sessionId, ErrorCode.NO_PLAYBACK_DATA));
                }
                sendMsg(tr);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                tr.setSuccess(false);
                tr.setErrorCode(errInfo(sessionId,errCode));
                sendMsg(tr);
            }
        });
    }

    /**
     * Reads no values from the task; the reply text is ignored.
     */
    private void p2pResumePlayback(final Task task) {
        final TaskResult tr = createPack(task);
        mp2pService.p2pResumePlayback(new OperationDebugAPICallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                tr.setSuccess(true);
                tr.setEndTime(System.currentTimeMillis());
                sendMsg(tr);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                tr.setSuccess(false);
                tr.setErrorCode(errInfo(sessionId,errCode));
                sendMsg(tr);
            }
        });
    }

    /**
     * clarity comes from resultCommand, 2 for the low task and 4 for the high one; the reply text
     * is stored under "clarity".
     */
    private void p2pSetVideoClarity(final Task task, int clarity) {
        final TaskResult tr = createPack(task);
        mp2pService.p2pSetVideoClarity(clarity, new OperationDebugAPICallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                Map<String, Object> map = new HashMap<>();
                map.put("clarity", data);
                tr.setExts(map);
                tr.setSuccess(true);
                tr.setEndTime(System.currentTimeMillis());
                sendMsg(tr);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                tr.setSuccess(false);
                tr.setErrorCode(errInfo(sessionId,errCode));
                sendMsg(tr);
            }
        });
    }

    /**
     * The snapshot directory, Camera/<devId>/ under external storage, is created first if absent;
     * the reply text is stored as "picPath".
     */
    private void p2pSnapshot(final Task task) {
        final TaskResult tr = createPack(task);
        String path = recordSnapshotPath(mDevId);
        mp2pService.p2pSnapshot(getContext(), path, new OperationDebugAPICallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                Map<String, Object> map = new HashMap<>();
                map.put("picPath", data);
                tr.setSuccess(true);
                tr.setExts(map);
                tr.setEndTime(System.currentTimeMillis());
                sendMsg(tr);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                tr.setSuccess(false);
                tr.setErrorCode(errInfo(sessionId,errCode));
                sendMsg(tr);
            }
        });
    }

    private void p2pStartPreview(final Task task) {
        final TaskResult tr = createPack(task);
        mp2pService.p2pStartPreview(new OperationDebugAPICallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                tr.setSuccess(true);
                tr.setEndTime(System.currentTimeMillis());
                sendMsg(tr);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                tr.setSuccess(false);
                tr.setErrorCode(errInfo(sessionId,errCode));
                sendMsg(tr);
            }
        });
    }

    /**
     * Recording goes to Camera/Thumbnail/<devId>/ with a file name of the current epoch
     * milliseconds plus ".mp4", so each start gets a new name unless two starts fall in the same
     * millisecond.
     */
    private void p2pStartRecord(final Task task) {
        final TaskResult tr = createPack(task);
        String path = recordPath(mDevId);
        String fileName = System.currentTimeMillis() + ".mp4";
        mp2pService.p2pStartRecord(getContext(), path, fileName, new OperationDebugAPICallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                tr.setSuccess(true);
                tr.setEndTime(System.currentTimeMillis());
                sendMsg(tr);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                tr.setSuccess(false);
                tr.setErrorCode(errInfo(sessionId,errCode));
                sendMsg(tr);
            }
        });
    }


    /**
     * Like the preview and playback controls below, it reads no values from the task and reports
     * only success or failure.
     */
    private void p2pStartTalk(final Task task) {
        final TaskResult tr = createPack(task);
        mp2pService.p2pStartTalk(new OperationDebugAPICallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                tr.setSuccess(true);
                tr.setEndTime(System.currentTimeMillis());
                sendMsg(tr);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                tr.setSuccess(false);
                tr.setErrorCode(errInfo(sessionId,errCode));
                sendMsg(tr);
            }
        });
    }


    /**
     * Starts playback with startTime, endTime and playTime from the command map, each parsed by
     * Integer.parseInt before the request. A missing or non-numeric value therefore throws out of
     * resultCommand, and no result is sent.
     */
    private void p2pStartplayback(final Task task) {
        final TaskResult tr = createPack(task);
        String startTime = task.getCommand().get("startTime");
        String endTime = task.getCommand().get("endTime");
        String playTime = task.getCommand().get("playTime");
        mp2pService.p2pstartplayback(Integer.parseInt(startTime), Integer.parseInt(endTime), Integer.parseInt(playTime), new OperationDebugAPICallBack() {

            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                tr.setSuccess(true);
                tr.setEndTime(System.currentTimeMillis());
                sendMsg(tr);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                tr.setSuccess(false);
                tr.setErrorCode(errInfo(sessionId,errCode));
                sendMsg(tr);
            }
        });
    }


    private void p2pStopPreview(final Task task) {
        final TaskResult tr = createPack(task);
        mp2pService.p2pStopPreview(new OperationDebugAPICallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                tr.setSuccess(true);
                tr.setEndTime(System.currentTimeMillis());
                sendMsg(tr);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                tr.setSuccess(false);
                tr.setErrorCode(errInfo(sessionId,errCode));
                sendMsg(tr);
            }
        });

    }

    /**
     * The reply text from stopping the recording is stored under "thumbPath".
     */
    private void p2pStopRecord(final Task task) {
        final TaskResult tr = createPack(task);
        mp2pService.p2pStopRecord(new OperationDebugAPICallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                tr.setSuccess(true);
                Map<String, Object> ext = new HashMap<>();
                ext.put("thumbPath", data);
                tr.setExts(ext);
                tr.setEndTime(System.currentTimeMillis());
                sendMsg(tr);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                tr.setSuccess(false);
                tr.setErrorCode(errInfo(sessionId,errCode));
                sendMsg(tr);
            }
        });
    }

    private void p2pStopTalk(final Task task) {
        final TaskResult tr = createPack(task);
        mp2pService.p2pStopTalk(new OperationDebugAPICallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                tr.setSuccess(true);
                tr.setEndTime(System.currentTimeMillis());
                sendMsg(tr);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                tr.setSuccess(false);
                tr.setErrorCode(errInfo(sessionId,errCode));
                sendMsg(tr);
            }
        });
    }


    private void p2pStopplayback(final Task task) {
        final TaskResult tr = createPack(task);
        mp2pService.p2pStopplayback(new OperationDebugAPICallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                tr.setSuccess(true);
                tr.setEndTime(System.currentTimeMillis());
                sendMsg(tr);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                tr.setSuccess(false);
                tr.setErrorCode(errInfo(sessionId,errCode));
                sendMsg(tr);
            }
        });
    }


    private void p2ppausePlayback(final Task task) {
        final TaskResult tr = createPack(task);
        mp2pService.p2ppausePlayback(new OperationDebugAPICallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                tr.setSuccess(true);
                tr.setEndTime(System.currentTimeMillis());
                sendMsg(tr);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                tr.setSuccess(false);
                tr.setErrorCode(errInfo(sessionId,errCode));
                sendMsg(tr);
            }
        });
    }


    /**
     * Builds the record directory Camera/Thumbnail/<devId>/ under external storage, creating any
     * missing parents; the path ends with a slash, so a file name can be appended directly.
     */
    public static String recordPath(String devId) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Camera/Thumbnail/" + devId + "/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * Works like recordPath, but for snapshots, at Camera/<devId>/ without the Thumbnail level.
     */
    public static String recordSnapshotPath(String devId) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Camera/" + devId + "/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }


    /**
     * This is the single exit for results: it drops everything once destroyed, retries a failed
     * TaskResult while retries remain, and posts anything else to the SDK event bus.
     */
    private <T> void sendMsg(T pack) {
        if (destroyed) {
            return;
        }

        // Only TaskResult packs take part in retries; any other object is posted as is.
        if (pack instanceof TaskResult) {
            TaskResult tr = (TaskResult) pack;
            if (!tr.isSuccess()) {
                Task task = tr.getTask();
                // With a retry count of 2: on the first failure 0 < 2, so the count becomes 1 and
                // the task reruns; on the second failure the count becomes 2 and it reruns; on the
                // third failure 2 < 2 is false, so the failed result is posted.
                if (mCurrentTaskExecuteCount < task.getRetryCount()) {
                    mCurrentTaskExecuteCount++;
                    if (logger != null) {
                        // Logs the error code first, then the localized retry line formatted with
                        // the updated retry count.
                        logger.updateLog(tr.getErrorCode());
                        Resources resources = TuyaSmartSdk.getApplication().getResources();
                        logger.updateLog(String.format(resources.getString(R.string.camera_auto_execute_log4),mCurrentTaskExecuteCount));
                    }
                    // Reruns the same task object, so resultCommand treats it as current and keeps
                    // the count; the failed result of this attempt is never posted.
                    resultCommand(task);
                    return;
                }
            }
        }

        // Successful results and failures with no retries left reach listeners here.
        TuyaSdk.getEventBus().post(pack);
    }


    /**
     * Clears the logger and sets destroyed before touching the connection, so callbacks that
     * arrive during or after teardown neither log nor post.
     */
    @Override
    public void destroyTestCase() {
        logger = null;
        destroyed = true;
        // No callback is passed, so the outcome of this disconnect never becomes a TaskResult.
        mp2pService.disconnect(null);
        mp2pService.destroyP2P();
    }

    /**
     * Entry point for each task and for each retry: it updates the retry state, then dispatches on
     * the task type to a method that reports back through sendMsg.
     */
    @Override
    public void resultCommand(Task task) {
        // A reference check: a retry passes the same object and keeps its count, while any other
        // object, even an equal one, starts again from 0.
        if (mCurrentTask != task) {
            mCurrentTask = task;
            mCurrentTaskExecuteCount = 0;
        }
        task.toString();
        // Maps the task's type string to a command constant for the switch below.
        ConfigCmdType cmd = ConfigCmdType.vaulesOf(task.getType());
        switch (cmd) {
            case P2P_CONNECT:
                p2pConnect(task);
                break;
            case P2P_DISCONNECT:
                p2pDisconnect(task);
                break;
            case P2P_GET_VIDEO_CLARITY:
                p2pGetVideoClarity(task);
                break;
            case P2P_SET_VIDEO_CLARITY_LOW:
                p2pSetVideoClarity(task, 2);
                break;
            case P2P_SET_VIDEO_CLARITY_HIGH:
                p2pSetVideoClarity(task, 4);
                break;
            case P2P_START_PREVIEW:
                p2pStartPreview(task);
                break;
            case P2P_STOP_PREVIEW:
                p2pStopPreview(task);
                break;
            case P2P_MUTE_ON:
                p2pMute(task, 0);
                break;
            case P2P_MUTE_OFF:
                p2pMute(task, 1);
                break;
            case P2P_SNAPSHOT:
                p2pSnapshot(task);
                break;
            case P2P_START_RECORD:
                p2pStartRecord(task);
                break;
            case P2P_STOP_RECORD:
                p2pStopRecord(task);
                break;
            case P2P_QUERY_PLAYBACK_BY_MONTH:
                p2pQueryPlaybackByMonth(task);
                break;
            case P2P_QUERY_PLAYBACK_BY_DAY:
                p2pQueryPlaybackByDay(task);
                break;
            case P2P_START_PLAYBACK:
                p2pStartplayback(task);
                break;
            case P2P_PAUSE_PLAYBACK:
                p2ppausePlayback(task);
                break;
            case P2P_RESUME_PLAYBACK:
                p2pResumePlayback(task);
                break;
            case P2P_STOP_PLAYBACK:
                p2pStopplayback(task);
                break;
            case P2P_TALK_START:
                p2pStartTalk(task);
                break;
            case P2P_TALK_STOP:
                p2pStopTalk(task);
                break;
            // Types this service cannot run (GET_CAMERA_INFO, CUSTOM, unknown) fail, so the run goes on.
            default:
                // This result also goes through sendMsg, so the same retry rule applies to it.
                TaskResult unsupported = createPack(task);
                unsupported.setErrorCode("unsupported task type " + task.getType());
                sendMsg(unsupported);
                break;
        }
    }


    /**
     * Shared by every failure callback and by the empty-month case, so all errors read alike;
     * session 12 with code 5 gives "sessionId:12,errCode:5".
     */
    private String errInfo(int sessionId, int errCode) {
        return String.format("sessionId:%1$d,errCode:%2$d",sessionId,errCode);
    }

    /**
     * Joins a fixed prefix, the device id and the current time in milliseconds; device "d1" gives
     * "ipc_p2p_android_d1_" followed by the millisecond count.
     */
    public static String getClientTraceId(String devId) {
        return "ipc_p2p_android_" + devId + "_" + System.currentTimeMillis();
    }

    /**
     * The SDK's application object serves as the context for the snapshot and record calls.
     */
    private Context getContext() {
        return TuyaSdk.getApplication();
    }


    @Override
    public void generateView(Object layout) {
        // The layout object is handed to the P2P client unchanged.
        mp2pService.generateView(layout);
    }

    @Override
    public void recycle() {
        // With the current task cleared, the next resultCommand resets the retry count, even for
        // the same task object.
        mCurrentTask = null;
    }


    @Override
    public void setLogger(ILogger logger) {
        // Null is allowed; sendMsg then skips the retry log lines.
        this.logger = logger;
    }
}
