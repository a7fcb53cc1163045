package com.lanlatro.epark.publics.helper.callback;

import com.lanlatro.epark.publics.bean.ResBaseList;

/**
 * Hooks of a ListPresenter load.
 */
public class DataLoadCallback {
    /** Whether the list's empty view shows when a load brings no rows. */
    public final boolean showEmptyView;

    public DataLoadCallback(boolean showEmptyView) {
        this.showEmptyView = showEmptyView;
    }

    /** Runs on each answer before the adapter sees its rows. */
    public ResBaseList transformData(ResBaseList result) {
        return result;
    }

    /** Called when a load brings no rows. */
    public void onNoData(ResBaseList result) {
    }
}
