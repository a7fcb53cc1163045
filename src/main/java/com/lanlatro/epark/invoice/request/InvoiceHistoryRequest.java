/*
 * Fetches the user's invoice records as the list model of a paged screen. It builds the parameter
 * map from RequestSigner, sets the method to "getInvoiceRecords" and hands the signed map to the
 * API service, returning its Observable.
 */
package com.lanlatro.epark.invoice.request;

import com.lanlatro.epark.mine.entity.ResInvoiceRecordEntity;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.mvp.model.BaseListModel;
import com.lanlatro.epark.publics.net.params.RequestSigner;

import java.util.TreeMap;

import rx.Observable;

/**
 * The invoices applied for so far.
 */
public class InvoiceHistoryRequest extends BaseListModel {
    @Override
    public Observable<ResBaseList<ResInvoiceRecordEntity>> requestList(PtrParamInfo params, String timeSpan, String type) {
        TreeMap<String, String> map = RequestSigner.createParams();
        // Put before signing, so the map passed to sign already names the method.
        map.put("method", "getInvoiceRecords");
        return apiService.getInvoiceRecords(RequestSigner.sign(map));
    }
}
