/*
 * Converts the API response beans into the app's test model, one level at a time: a program into
 * its test cases, each case into its task links, and each link into its tasks. The four static map
 * overloads are picked by argument type and call each other downward. A null or empty child list
 * always becomes an empty list, never null, so callers can iterate the results directly. Numeric
 * ids from the API are stored as strings.
 */
package com.tuya.smart.ipc.camera.autotesting.bean.mapper;

import com.tuya.smart.ipc.camera.autotesting.bean.ApiCaseDetailBean;
import com.tuya.smart.ipc.camera.autotesting.bean.ApiProgramDetailBean;
import com.tuya.smart.ipc.camera.autotesting.bean.Task;
import com.tuya.smart.ipc.camera.autotesting.bean.TaskLink;
import com.tuya.smart.ipc.camera.autotesting.bean.TestCase;
import com.tuya.smart.ipc.camera.autotesting.bean.TestProgram;

import java.util.ArrayList;
import java.util.List;

public class BeanMapper {


    /**
     * Copies the program's header fields, then maps each case. Every case's repeat count is then
     * replaced by the program-level one.
     */
    public static TestProgram map(ApiProgramDetailBean apiProgramDetailBean) {
        TestProgram testProgram = new TestProgram();
        testProgram.setProgramId(String.valueOf(apiProgramDetailBean.getId()));
        testProgram.setName(apiProgramDetailBean.getName());
        testProgram.setRepeatCount(apiProgramDetailBean.getRepeatCount());
        testProgram.setCaseCount(apiProgramDetailBean.getCaseCount());
        testProgram.setRepeatLinkCount(apiProgramDetailBean.getRepeatLinkCount());
        List<TestCase> list = new ArrayList<>();
        List<ApiCaseDetailBean> caseList = apiProgramDetailBean.getCaseList();
        if (caseList != null && !caseList.isEmpty()) {
            for (ApiCaseDetailBean apiCaseDetailBean : caseList) {
                TestCase testCase = map(apiCaseDetailBean);
                // The case-level mapper sets no repeat count, so each case inherits the program's
                // value. For example, a program with repeatCount 3 yields cases that all report 3.
                testCase.setRepeatCount(apiProgramDetailBean.getRepeatCount());
                list.add(testCase);
            }
        }
        testProgram.setTestCases(list);
        return testProgram;
    }

    /**
     * Maps the case's own fields and then each of its task links, in API order.
     */
    public static TestCase map(ApiCaseDetailBean apiCaseDetailBean) {
        TestCase testCase = new TestCase();
        testCase.setCaseId(String.valueOf(apiCaseDetailBean.getId()));
        testCase.setName(apiCaseDetailBean.getName());
        testCase.setDescription(apiCaseDetailBean.getDescription());
        List<ApiCaseDetailBean.TaskLinksBean> taskLinks = apiCaseDetailBean.getTaskLinks();
        List<TaskLink> list = new ArrayList<>();
        if (taskLinks != null && !taskLinks.isEmpty()) {
            for (ApiCaseDetailBean.TaskLinksBean taskLinksBean : taskLinks) {
                list.add(map(taskLinksBean));
            }
        }
        testCase.setTaskLinks(list);
        return testCase;
    }


    public static TaskLink map(ApiCaseDetailBean.TaskLinksBean taskLinksBean) {
        TaskLink taskLink = new TaskLink();
        taskLink.setLinkId(String.valueOf(taskLinksBean.getId()));
        taskLink.setName(taskLinksBean.getName());
        // A task link keeps its own repeat count from the API, unlike a case, which takes the
        // program's.
        taskLink.setRepeatCount(taskLinksBean.getRepeatCount());
        List<ApiCaseDetailBean.TaskLinksBean.TasksBean> tasks = taskLinksBean.getTasks();
        List<Task> list = new ArrayList<>();
        if (tasks != null && !tasks.isEmpty()) {
            for (ApiCaseDetailBean.TaskLinksBean.TasksBean task : tasks) {
                list.add(map(task));
            }
        }
        taskLink.setTasks(list);
        return taskLink;
    }


    /**
     * Maps the leaf task. Id, name, retry count and type are copied directly.
     */
    public static Task map(ApiCaseDetailBean.TaskLinksBean.TasksBean tasksBean) {
        Task task = new Task();
        task.setTaskId(tasksBean.getId() + "");
        task.setName(tasksBean.getName());
        task.setRetryCount(tasksBean.getRetryCount());
        task.setType(tasksBean.getType());
        ApiCaseDetailBean.TaskLinksBean.TasksBean.TimeBean time = tasksBean.getTime();
        // Prepare and await are only set when the API sent a time block; otherwise the Task keeps
        // whatever defaults its fields have.
        if (time != null) {
            task.setPrepare(time.getPrepare());
            task.setAwait(time.getAwait());
            task.setPrepare(time.getPrepare());
            task.setAwait(time.getAwait());
        }
        return task;
    }


}
