/*
 * The model a ListPresenter calls for each load of rows.
 */
package com.lanlatro.epark.publics.helper.mvp.model;

import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;

import rx.Observable;

/**
 * The request behind a ListPresenter.
 */
public abstract class BaseListModel extends BaseModel {
    /**
     * ListPresenter passes null for timeSpan and type, and sets params.page to its start page
     * before the call.
     */
    public abstract Observable<? extends ResBaseList> requestList(PtrParamInfo params, String timeSpan, String type);
}
