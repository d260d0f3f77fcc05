/*
 * Renders an ordered task list as one line of text, each task shown as (prepare)name(await), with
 * tasks joined by arrows.
 */
package com.tuya.smart.ipc.camera.autotesting.utils;

import com.tuya.smart.ipc.camera.autotesting.bean.Task;

import java.util.List;

public final class AutoTestUtils {

    /**
     * Walks the list once and appends "->" after every task but the last, so tasks A and B with
     * prepare 1 and 2 and await 3 and 4 give "(1)A(3)->(2)B(4)". An empty list gives an empty
     * string, and a null list throws.
     */
    public static String buildTaskLinksTxt(List<Task> taskList) {
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < taskList.size(); i++) {
            Task task = taskList.get(i);
            if (i < taskList.size() - 1) {
                builder
                        .append("(")
                        .append(task.getPrepare())
                        .append(")")
                        .append(task.getName())
                        .append("(")
                        .append(task.getAwait())
                        .append(")")
                        .append("->");

            } else {
                builder
                        .append("(")
                        .append(task.getPrepare())
                        .append(")")
                        .append(task.getName())
                        .append("(")
                        .append(task.getAwait())
                        .append(")");
            }

        }

        return builder.toString();
    }

    /**
     * The constructor is private, so the class only offers static helpers and is never
     * instantiated.
     */
    private AutoTestUtils() {

    }
}
