/*
 * Fetches the invoicing plans for one area the same way as the grouped request but under a
 * different method name. Only cantonid from the paging params is sent, in a signed map.
 */
package com.lanlatro.epark.invoice.request;

import com.lanlatro.epark.mine.entity.ResElectronicInvoiceList;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.mvp.model.BaseListModel;
import com.lanlatro.epark.publics.net.params.RequestSigner;

import java.util.TreeMap;

import rx.Observable;

public class InvoicingPlansRequest extends BaseListModel {
    @Override
    public Observable<ResElectronicInvoiceList> requestList(PtrParamInfo params, String timeSpan, String consumptionRecordType) {
        TreeMap<String, String> tmap = RequestSigner.createParams();
        tmap.put("method", "getPloInvoicingPlans");
        tmap.put("cantonid", RequestSigner.safeValue(params.cantonid));
        return apiService.getElectronicInvoiceList(RequestSigner.sign(tmap));
    }
}
