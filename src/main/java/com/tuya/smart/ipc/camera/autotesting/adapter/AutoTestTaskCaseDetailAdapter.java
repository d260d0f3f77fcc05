/*
 * Shows each task link of a case as one list row: a numbered title, plus the link's tasks joined
 * into a single line. updateTaskLinksList replaces the whole list and redraws it. onBindViewHolder
 * then builds both texts from the link at that position.
 */
package com.tuya.smart.ipc.camera.autotesting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.ipc.camera.autotest.R;
import com.tuya.smart.ipc.camera.autotesting.bean.Task;
import com.tuya.smart.ipc.camera.autotesting.bean.TaskLink;

import java.util.ArrayList;
import java.util.List;

/**
 * The task links of a case, one row each: the link's name (with its loop mark when it repeats) and its
 * tasks in order.
 */
public class AutoTestTaskCaseDetailAdapter extends RecyclerView.Adapter<AutoTestTaskCaseDetailAdapter.ViewHolder> {
    private final Context context;
    /**
     * This is the adapter's own list, so later changes to the list handed to updateTaskLinksList
     * do not show until that method is called again.
     */
    private final List<TaskLink> taskLinks = new ArrayList<>();

    public AutoTestTaskCaseDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument empties the list, so the view shows no rows instead of failing.
     */
    public void updateTaskLinksList(List<TaskLink> links) {
        taskLinks.clear();
        if (links != null) taskLinks.addAll(links);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.auto_testing_task_link_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TaskLink link = taskLinks.get(position);
        // Rows are numbered from 1. For example, position 0 with the name "Boot" gives "1. Boot".
        String title = (position + 1) + ". " + link.getName();
        // The repeat count may be null, so it is checked before unboxing. Null or 0 leaves the
        // title without the loop label, and any positive count adds it.
        if (link.getRepeatCount() != null && link.getRepeatCount() > 0) {
            title += " (" + context.getString(R.string.camera_auto_task_link_loop) + ")";
        }
        holder.name.setText(title);
        StringBuilder tasks = new StringBuilder();
        if (link.getTasks() != null) {
            for (Task task : link.getTasks()) {
                // The arrow goes only between names. For example, tasks A, B and C give "A → B →
                // C", and a link with no tasks gives empty text.
                if (tasks.length() > 0) tasks.append(" → ");
                tasks.append(task.getName());
            }
        }
        holder.tasks.setText(tasks);
    }

    @Override
    public int getItemCount() {
        return taskLinks.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView tasks;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.auto_testing_task_link_name_tv);
            tasks = itemView.findViewById(R.id.auto_testing_task_link_tasks_tv);
        }
    }
}
