/*
 * Declares what a list model offers: loading by source and project id, loading more, reading the
 * loaded items, and releasing resources.
 */
package com.tuya.smart.ipc.camera.autotesting.model;

import java.util.List;

/**
 * @PackageName com.tuya.smart.ipc.camera.autotesting.model
 */

public interface IAutoTestingListModel<T> {
    void destroy();

    List<T> getNewProgramData();

    void loadData(boolean isRemote, String projectId);

    void loadMoreData(boolean isRemote);
}
