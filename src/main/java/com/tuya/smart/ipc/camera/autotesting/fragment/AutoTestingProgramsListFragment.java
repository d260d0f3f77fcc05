/*
 * Shows a vertical list of test programs from the remote or local source, and shows an empty
 * layout whenever a load brings back nothing. onCreateView builds the pieces in a fixed order:
 * views, then the presenter, then the adapter over the items list, then the first load. The
 * presenter answers through updateTestsData with new rows or errMsg with a text. onDestroy
 * releases the presenter and the row delegate.
 */
package com.tuya.smart.ipc.camera.autotesting.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.ipc.camera.autotest.R;
import com.tuya.smart.ipc.camera.autotesting.bean.PlatformProgramBean;
import com.tuya.smart.ipc.camera.autotesting.delegate.ProgramDelegate;
import com.tuya.smart.ipc.camera.autotesting.muitltype.MultiTypeAdapter;
import com.tuya.smart.ipc.camera.autotesting.presenter.AutoTestingProgramListPresenter;
import com.tuya.smart.ipc.camera.autotesting.utils.ToastUtil;
import com.tuya.smart.ipc.camera.autotesting.utils.TopMarginDecoration;
import com.tuya.smart.ipc.camera.autotesting.view.IAutoTestingListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists test programs for one source, picked by the "isNetWork" argument (remote when true, local
 * otherwise). A new view loads the list afresh; later loads append their rows.
 */
public class AutoTestingProgramsListFragment extends Fragment implements IAutoTestingListView<PlatformProgramBean> {

    private RecyclerView mRecylerView;
    /**
     * Handed to the adapter in initAdapter. updateTestsData appends to it and then reports only
     * the inserted range.
     */
    private List<PlatformProgramBean> items = new ArrayList<>();
    private MultiTypeAdapter adapter;
    private View mEmptyLayout;
    /**
     * Stays false when no arguments are set. It is read in onCreateView before initAdapter because
     * it also decides how the row delegate is built.
     */
    private boolean mIsNetWork = false;
    private ProgramDelegate mProgramDelegate;

    private AutoTestingProgramListPresenter mPresenter;

    private void initAdapter() {
        adapter = new MultiTypeAdapter();
        adapter.setItems(items);
        // Kept in a field so onDestroy can destroy the same delegate that renders the rows.
        mProgramDelegate = new ProgramDelegate(mIsNetWork);
        adapter.register(PlatformProgramBean.class, mProgramDelegate);
        mRecylerView.setAdapter(adapter);
        mRecylerView.addItemDecoration(new TopMarginDecoration());
        // initData empties items before the view is first laid out. Later loads report just the
        // inserted range.
        adapter.notifyDataSetChanged();
    }

    private void initView(View root) {
        mRecylerView = root.findViewById(R.id.auto_test_cases_rv);
        mEmptyLayout = root.findViewById(R.id.auto_testing_cases_null_layout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecylerView.setLayoutManager(linearLayoutManager);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mIsNetWork = bundle.getBoolean("isNetWork");
        }
        // Inflated with a null parent, so the layout's root parameters are not resolved against
        // container.
        View root = inflater.inflate(R.layout.auto_testing_program_list_fragment, null);
        // initView must come before initAdapter, which sets the adapter on the RecyclerView found
        // here. initPresenter must come before initData, which calls the presenter.
        initView(root);
        initPresenter();
        initAdapter();
        initData();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter's onDestroy also destroys its model, which releases the repo that model
        // last used.
        mPresenter.onDestroy();
        mProgramDelegate.destroy();
    }

    private void initData() {
        // The list outlives a destroyed view (back stack or pager), and the new view loads it again.
        items.clear();
        mPresenter.loadData(mIsNetWork);
    }

    @Override
    public void updateTestsData(final List<PlatformProgramBean> programs) {
        // With 5 rows shown and 3 new programs, length is 5, the list grows to 8, and the adapter
        // is told that 3 rows were inserted at position 5. A null or empty list only shows the
        // empty layout and leaves the existing rows in place.
        if (programs != null && !programs.isEmpty()) {
            mEmptyLayout.setVisibility(View.GONE);
            int length = items.size();
            items.addAll(programs);
            adapter.notifyItemRangeInserted(length, programs.size());
        } else {
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initPresenter() {
        mPresenter = new AutoTestingProgramListPresenter(getActivity(), this);
    }

    @Override
    public void errMsg(String message) {
        // Errors are shown as a short toast, and the list keeps its rows.
        ToastUtil.shortToast(getContext(), message);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
