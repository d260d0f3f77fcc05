/*
 * Runs a test program's cases against one camera device as a chain of steps driven by a Handler
 * and by results from the event bus. Each test case holds task links and each link holds tasks;
 * execute starts at case 0, checkCaseIndex and checkTaskLinkIndex walk the two indices, and
 * taskLinkSendTask2QueueAndStart loads one link's tasks into mCurrentTaskQueue. nextTask polls one
 * task, startTask schedules RESULT_COMMAND so the camera service runs it, and the service's
 * TaskResult arrives in onEventMainThread, which reports it and then schedules NEXT_TASK or
 * handles the failure. When the queue empties, the link is rerun or the next link or case begins,
 * and end reports completion once the case index passes the last case. All progress lives in the
 * shared index and counter fields, which every step reads and writes.
 */
package com.tuya.smart.ipc.camera.autotesting.excute;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.ipc.camera.autotest.R;
import com.tuya.smart.ipc.camera.autotesting.bean.Task;
import com.tuya.smart.ipc.camera.autotesting.bean.TaskLink;
import com.tuya.smart.ipc.camera.autotesting.bean.TaskResult;
import com.tuya.smart.ipc.camera.autotesting.bean.TestCase;
import com.tuya.smart.ipc.camera.autotesting.bean.TestProgram;
import com.tuya.smart.ipc.camera.autotesting.excute.impl.IPCCameraServiceImpl;
import com.tuya.smart.ipc.camera.autotesting.utils.IAutoTestNotifyEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.jetbrains.annotations.NotNull;

public class AutoTestExcuteManagement implements ILogger {
    /**
     * Copy of the program's cases; currCaseIndex and currLinkIndex point into this list and its
     * links' lists.
     */
    private List<TestCase> mTestCases;
    private IPCCameraService mIpcService;
    private int currCaseIndex;
    private int currLinkIndex;
    private TestProgram mTestProgram;
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance; destroy
     * resets it to null.
     */
    private static volatile AutoTestExcuteManagement mInstance;
    private IAutoTestNotifyEvent mAutoTestNotifyEvent;
    /**
     * Tasks of the current link run, consumed head first by nextTask; checkTaskFillInfo peeks at
     * the head to fill in the task that runs next.
     */
    private LinkedBlockingQueue<Task> mCurrentTaskQueue = new LinkedBlockingQueue<>();
    private int mCurrentTaskLinkRepeatCount;//当前任务链剩余的重复次数
    private int mCurrentTaskLinkOriginRepeatCount;//当前任务链初始化重复次数
    private String mDevId;

    private static final int RESULT_COMMAND = 1;
    private static final int NEXT_TASK = 2;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull @NotNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case RESULT_COMMAND:
                    if (msg.obj instanceof Task && mIpcService != null) {
                        mIpcService.resultCommand((Task) msg.obj);
                    }
                    break;
                case NEXT_TASK:
                    nextTask();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Registering on the SDK event bus is what routes TaskResult events to onEventMainThread;
     * destroy unregisters.
     */
    public AutoTestExcuteManagement(TestProgram testProgram, String devId) {
        mTestProgram = testProgram;
        mDevId = devId;
        mIpcService = new IPCCameraServiceImpl(mDevId);
        mIpcService.setLogger(this);
        TuyaSmartSdk.getEventBus().register(this);
        buildData();
    }

    private void buildData() {
        mTestCases = new ArrayList<>();
        mTestCases.addAll(mTestProgram.getTestCases());
    }

    /**
     * An index past the last case means every case has run, so end is reported instead of starting
     * a case.
     */
    private void checkCaseIndex() {
        if (isNormalCaseIndex()) {
            if (mAutoTestNotifyEvent != null) {
                mAutoTestNotifyEvent.onStart(mDevId, currCaseIndex);
            }
            currLinkIndex = 0;
            checkTaskLinkIndex();
        } else {
            end();
        }
    }

    /**
     * 当返回结果的任务类型为
     * {@link ConfigCmdType#P2P_QUERY_PLAYBACK_BY_MONTH}时，添加日期到下一个
     * {@link ConfigCmdType#P2P_QUERY_PLAYBACK_BY_DAY}
     * 当返回结果的任务类型为
     * {@link ConfigCmdType#P2P_QUERY_PLAYBACK_BY_DAY}时，添加最近某天的回放的开始时间，结束时间和时长：
     * 为下一个
     * {@link ConfigCmdType#P2P_START_PLAYBACK}做准备
     */
    private void checkTaskFillInfo(TaskResult result) {
        Task returnTask = result.getTask();
        if (returnTask.getType().equals(ConfigCmdType.P2P_QUERY_PLAYBACK_BY_MONTH.getValue())) {
            if (mCurrentTaskQueue != null) {
                Task nextTask = mCurrentTaskQueue.peek();
                if (nextTask.getType().equals(ConfigCmdType.P2P_QUERY_PLAYBACK_BY_DAY.getValue())) {
                    nextTask.getCommand().put("day", (String) result.getExts().get("day"));
                }
            }
        } else if (returnTask.getType().equals(ConfigCmdType.P2P_QUERY_PLAYBACK_BY_DAY.getValue())) {
            if (mCurrentTaskQueue != null) {
                Task nextTask = mCurrentTaskQueue.peek();
                if (nextTask.getType().equals(ConfigCmdType.P2P_START_PLAYBACK.getValue())) {
                    HashMap<String, String> command = new HashMap<>();
                    Map<String, Object> exts = result.getExts();
                    command.put("startTime", String.valueOf(exts.get("startTime")));
                    command.put("endTime", String.valueOf(exts.get("endTime")));
                    command.put("playTime", String.valueOf(exts.get("playTime")));
                    nextTask.setCommand(command);
                }
            }
        }
    }


    /**
     * startTaskLink must come before the queue is filled, because filling decrements the repeat
     * counter it sets; a link index past the last link finishes the case.
     */
    private void checkTaskLinkIndex() {
        if (isNormalTaskLinkIndex()) {
            startTaskLink();
            taskLinkSendTask2QueueAndStart();
        } else {
            if (mAutoTestNotifyEvent != null) {
                mAutoTestNotifyEvent.onfinish(mDevId, currCaseIndex);
            }
            nextCase();
        }
    }

    /**
     * Returns true for month and day playback queries; they are dropped from the configured tasks
     * because handleStartPlayback generates fresh ones before each start-playback task.
     */
    private boolean filter(Task task) {
        return task.getType().equals(ConfigCmdType.P2P_QUERY_PLAYBACK_BY_MONTH.getValue())
                || task.getType().equals(ConfigCmdType.P2P_QUERY_PLAYBACK_BY_DAY.getValue());
    }


    private boolean isRecycleCase() {
        return mTestCases.get(currCaseIndex).getRepeatCount() > 0;
    }

    /**
     * A link repeats when its own repeatCount is positive; the number of runs comes from the test
     * case instead.
     */
    private boolean isRecycleTaskLink() {
        List<TaskLink> taskLinks = mTestCases.get(currCaseIndex).getTaskLinks();
        TaskLink taskLink = taskLinks.get(currLinkIndex);
        return taskLink.getRepeatCount() > 0;
    }

    /**
     * taskLink执行结束，下一个taskLink
     */
    private void nextTaskLink() {
        currLinkIndex++;
        checkTaskLinkIndex();
    }

    /**
     * @description 选择了的测试用例都执行完了
     */
    private void end() {
        if (mAutoTestNotifyEvent != null) {
            mAutoTestNotifyEvent.onAllfinish();
        }
    }

    /**
     * The arguments are used only when no instance exists; later calls return the existing one,
     * whatever program or device they pass, until destroy clears it.
     */
    public static AutoTestExcuteManagement getInstance(TestProgram testProgram, String devId) {
        if (mInstance == null) {
            synchronized (AutoTestExcuteManagement.class) {
                if (mInstance == null) {
                    mInstance = new AutoTestExcuteManagement(testProgram, devId);
                }
            }
        }
        return mInstance;
    }


    /**
     * Clearing pending handler messages stops delayed RESULT_COMMAND and NEXT_TASK steps; with the
     * queue set to null, a later nextTask does nothing.
     */
    public synchronized void destroy() {
        TuyaSmartSdk.getEventBus().unregister(this);
        if (mCurrentTaskQueue != null) {
            mCurrentTaskQueue.clear();
        }
        if (mIpcService != null) {
            mIpcService.destroyTestCase();
        }
        if (mTestCases != null) {
            mTestCases.clear();
        }
        mTestCases = null;
        mIpcService = null;
        mCurrentTaskQueue = null;
        mAutoTestNotifyEvent = null;
        mInstance = null;
        currCaseIndex = 0;
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Starts from the first case; the rest of the run advances itself through handler messages and
     * results.
     */
    public void execute() {
        currCaseIndex = 0;
        checkCaseIndex();

    }

    public void generateView(Object view) {
        mIpcService.generateView(view);

    }

    /**
     * An empty queue means the link run is done: a repeating link with runs left reloads its
     * tasks, otherwise the next link starts.
     */
    public void nextTask() {
        if (mCurrentTaskQueue != null) {
            Task task = mCurrentTaskQueue.poll();
            if (task != null) {
                startTask(task);

            } else {
                if (isRecycleTaskLink()) {
                    if (mCurrentTaskLinkRepeatCount > 0) {
                        taskLinkSendTask2QueueAndStart();
                    } else {
                        nextTaskLink();
                    }
                } else {
                    nextTaskLink();
                }
            }
        }
    }


    private boolean isNormalCaseIndex() {
        return currCaseIndex < mTestCases.size();
    }


    private boolean isNormalTaskLinkIndex() {
        List<TaskLink> taskLinks = mTestCases.get(currCaseIndex).getTaskLinks();
        return currLinkIndex < taskLinks.size();
    }

    /**
     * 开始TaskLink
     */
    private void startTaskLink() {
        List<TaskLink> taskLinks = mTestCases.get(currCaseIndex).getTaskLinks();
        TestCase testCase = mTestCases.get(currCaseIndex);
        if (taskLinks.get(currLinkIndex).getRepeatCount() > 0) {
            mCurrentTaskLinkOriginRepeatCount = mCurrentTaskLinkRepeatCount = testCase.getRepeatCount();
        } else {
            mCurrentTaskLinkOriginRepeatCount = mCurrentTaskLinkRepeatCount = 0;
        }
    }



    /**
     * 开始回放前，先加入按月和按天查询回放的隐藏任务
     */
    private void handleStartPlayback(Task task) {
        if (task.getType().equals(ConfigCmdType.P2P_START_PLAYBACK.getValue())) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(System.currentTimeMillis()));
            String year = String.valueOf(calendar.get(Calendar.YEAR));
            String month = String.valueOf((calendar.get(Calendar.MONTH) + 1));


            Task getMonth = new Task();
            getMonth.setTaskId("hide_" + System.currentTimeMillis());
            getMonth.setHideInReport(true);
            getMonth.setName(TuyaSmartSdk.getApplication().getResources().getString(R.string.camera_auto_callback_query_date));
            getMonth.setType(ConfigCmdType.P2P_QUERY_PLAYBACK_BY_MONTH.getValue());
            HashMap<String, String> monthCommand = new HashMap<>();
            monthCommand.put("year", year);
            monthCommand.put("month", month);
            getMonth.setCommand(monthCommand);

            mCurrentTaskQueue.add(getMonth);


            Task getDay = new Task();
            getDay.setTaskId("hide_" + System.currentTimeMillis());
            getDay.setHideInReport(true);
            getDay.setName(TuyaSmartSdk.getApplication().getResources().getString(R.string.camera_auto_callback_query_day));
            getDay.setType(ConfigCmdType.P2P_QUERY_PLAYBACK_BY_DAY.getValue());
            HashMap<String, String> dayCommand = new HashMap<>();
            dayCommand.put("year", year);
            dayCommand.put("month", month);
            getDay.setCommand(dayCommand);

            mCurrentTaskQueue.add(getDay);

        }
    }

    private void nextCase() {
        currCaseIndex++;
        checkCaseIndex();
    }

    @SuppressLint("CheckResult")
    private void startTask(Task task) {
        if (mAutoTestNotifyEvent != null) {
            Resources resources = TuyaSmartSdk.getApplication().getResources();
            TestCase testCase = mTestCases.get(currCaseIndex);
            TaskLink taskLink = testCase.getTaskLinks().get(currLinkIndex);
            String remainderCount = "";
            if (isRecycleTaskLink()) {
                int totalCount = testCase.getRepeatCount();
                remainderCount = (totalCount - mCurrentTaskLinkRepeatCount) + "/" + totalCount;
            }
            mAutoTestNotifyEvent.updateLog(String.format(Locale.ENGLISH, resources.getString(R.string.camera_auto_execute_log1), currCaseIndex + 1, testCase.getName(), currLinkIndex + 1, taskLink.getName(), remainderCount, task.getName()));
        }

        Message message = Message.obtain();
        message.what = RESULT_COMMAND;
        message.obj = task;
        // prepare is in seconds, so a prepare of 2 delays the command by 2000 ms.
        if (task.getPrepare() != 0) {
            handler.sendMessageDelayed(message, task.getPrepare() * 1000L);
        } else {
            handler.sendMessage(message);

        }
    }

    /**
     * Rebuilds the queue from the link's configured tasks on every run, so repeats start again
     * from the first task.
     */
    private void taskLinkSendTask2QueueAndStart() {
        TaskLink taskLink = mTestCases.get(currCaseIndex).getTaskLinks().get(currLinkIndex);
        mCurrentTaskQueue.clear();
        for (Task task : taskLink.getTasks()) {
            if (!filter(task)) {
                handleStartPlayback(task);
                mCurrentTaskQueue.add(task);
            }
        }
        // Counting down here, when a run begins, means a counter of 0 after the last run makes
        // nextTask move to the next link.
        if (mCurrentTaskLinkRepeatCount > 0) {
            mCurrentTaskLinkRepeatCount--;
        }
        if (mIpcService != null) {
            mIpcService.recycle();
        }
        nextTask();
    }

    @SuppressLint("CheckResult")
    public void onEventMainThread(final TaskResult event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mAutoTestNotifyEvent != null) {
                    TestCase testCase = mTestCases.get(currCaseIndex);
                    event.setCaseIndex(currCaseIndex);
                    event.setTaskLinkIndex(currLinkIndex);
                    event.setProgramId(mTestProgram.getProgramId());
                    event.setCaseName(testCase.getName());
                    TaskLink taskLink = testCase.getTaskLinks().get(currLinkIndex);
                    event.setTaskLinkName(taskLink.getName());
                    if (isRecycleTaskLink()) {
                        event.setRepeatCount(testCase.getRepeatCount());
                    }
                    mAutoTestNotifyEvent.onTestResult(testCase.getCaseId(), currCaseIndex, event);

                    Resources resources = TuyaSmartSdk.getApplication().getResources();
                    updateLog(String.format(resources.getString(R.string.camera_auto_execute_log3), event.toString()));

                }
                if (event.isSuccess()) {
                    Task task = event.getTask();
                    if (task != null) {

                        // Filling must happen before NEXT_TASK is scheduled, so the polled task
                        // already carries the date or time range from this result.
                        checkTaskFillInfo(event);

                        Message message = Message.obtain();
                        message.what = NEXT_TASK;

                        // await is in seconds and delays the next task after a success, just as
                        // prepare delays a task's command.
                        if (task.getAwait() != 0) {
                            handler.sendMessageDelayed(message, task.getAwait() * 1000L);
                        } else {
                            handler.sendMessage(message);
                        }

                    }

                } else {
                    if (mAutoTestNotifyEvent != null) {
                        mAutoTestNotifyEvent.onFailure(mDevId, currCaseIndex);
                    }

                    // On failure a repeating link retries while runs remain, then moves to the
                    // next link; a non-repeating link's failure finishes the whole case and skips
                    // its remaining links.
                    if (isRecycleTaskLink()) {
                        if (mCurrentTaskLinkRepeatCount > 0) {
                            taskLinkSendTask2QueueAndStart();
                        } else {
                            nextTaskLink();
                        }
                    } else {
                        if (mAutoTestNotifyEvent != null) {
                            mAutoTestNotifyEvent.onfinish(mDevId, currCaseIndex);
                        }
                        nextCase();
                    }


                }
            }
        });

    }

    public void setAutoTestNotifyEvent(IAutoTestNotifyEvent autoTestNotifyEvent) {
        mAutoTestNotifyEvent = autoTestNotifyEvent;
    }

    @Override
    public void updateLog(String log) {
        // Receives log lines from the camera service, which got this object through setLogger, and
        // forwards them to the listener given to setAutoTestNotifyEvent.
        mAutoTestNotifyEvent.updateLog(log);
    }
}
