/*
 * Lists the cases of a run, each with a status text and colour. Every case starts as WAIT when
 * updateTestCaseList is called. A case moves on when the caller sends notifyItemChanged with one
 * of the three payload strings. The payload bind stores the new status in the adapter and then
 * redraws the row through the plain bind.
 */
package com.tuya.smart.ipc.camera.autotesting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.ipc.camera.autotest.R;
import com.tuya.smart.ipc.camera.autotesting.bean.ExecuteStatus;
import com.tuya.smart.ipc.camera.autotesting.bean.TestCase;

import java.util.ArrayList;
import java.util.List;

/**
 * The cases of a run with their status; notifyItemChanged(position, "testcase_start" | "testcase_finish" |
 * "testcase_failure") moves a case on.
 */
public class AutoTestingCaseExcuteAdapter extends RecyclerView.Adapter<AutoTestingCaseExcuteAdapter.ViewHolder> {
    private final Context context;
    private final List<TestCase> testCases = new ArrayList<>();
    /**
     * This list runs parallel to testCases and always has the same size, one status per case at
     * the same index.
     */
    private final List<ExecuteStatus> statuses = new ArrayList<>();

    public AutoTestingCaseExcuteAdapter(Context context) {
        this.context = context;
    }

    /**
     * Loading a new list resets every status to WAIT, so statuses from an earlier run are lost.
     */
    public void updateTestCaseList(List<TestCase> cases) {
        testCases.clear();
        statuses.clear();
        if (cases != null) {
            testCases.addAll(cases);
            for (int i = 0; i < cases.size(); i++) statuses.add(ExecuteStatus.WAIT);
        }
        notifyDataSetChanged();
    }

    /** The status of the case at position. */
    public ExecuteStatus getStatus(int position) {
        // A position outside the list makes ArrayList throw here.
        return statuses.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.auto_testing_execute_case_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The payloads are applied in order, so the last one wins. For example, "testcase_start"
        // and then "testcase_finish" leave SUCCEED. Unknown payloads are ignored, and an empty
        // list leaves the status as it was.
        for (Object payload : payloads) {
            if ("testcase_start".equals(payload)) statuses.set(position, ExecuteStatus.BEGIN);
            else if ("testcase_finish".equals(payload)) statuses.set(position, ExecuteStatus.SUCCEED);
            else if ("testcase_failure".equals(payload)) statuses.set(position, ExecuteStatus.FAILED);
        }
        // Statuses live in the adapter, not the holder, so a full rebind after scrolling or
        // recycling shows the status stored earlier.
        onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.name.setText((position + 1) + ". " + testCases.get(position).getName());
        switch (statuses.get(position)) {
            case BEGIN:
                holder.status.setText(R.string.camera_auto_case_running);
                holder.status.setTextColor(Color.BLUE);
                break;
            case SUCCEED:
                holder.status.setText(R.string.camera_auto_test_restult_successed);
                holder.status.setTextColor(Color.GREEN);
                break;
            case FAILED:
                holder.status.setText(R.string.camera_auto_test_restult_failed);
                holder.status.setTextColor(Color.RED);
                break;
            // The default branch covers WAIT and any other ExecuteStatus value, giving gray text.
            default:
                holder.status.setText(R.string.camera_auto_case_waiting);
                holder.status.setTextColor(Color.GRAY);
        }
    }

    @Override
    public int getItemCount() {
        return testCases.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView status;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.auto_testing_execute_case_name_tv);
            status = itemView.findViewById(R.id.auto_testing_execute_case_status_tv);
        }
    }
}
