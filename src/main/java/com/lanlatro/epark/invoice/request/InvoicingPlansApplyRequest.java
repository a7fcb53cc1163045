/*
 * Sends an invoice application with method "applyInvoicingPlans". It uses the invoice fields the
 * parent class puts into the map and joins road and parking-lot order ids into one "orderids"
 * value.
 */
package com.lanlatro.epark.invoice.request;

import com.lanlatro.epark.mine.entity.ResInvoiceApply;
import com.lanlatro.epark.publics.net.params.RequestSigner;
import com.synedex.ecarnetwork.bean.ResBase;

import java.util.TreeMap;

import rx.Observable;

/**
 * Applies for the invoice of road and parking-lot records; both id lists go as one "orderids".
 */
public class InvoicingPlansApplyRequest extends InvoiceApplyRequest {
    @Override
    public Observable<ResBase> submitInvoiceApply(ResInvoiceApply invoiceParams, String roadOrder, String parkOrders) {
        TreeMap<String, String> map = RequestSigner.createParams();
        map.put("method", "applyInvoicingPlans");
        putInvoiceFields(map, invoiceParams);
        // A null side gives the other unchanged. For example, "11,12" and "20" join to "11,12,20",
        // null and "20" give "20", and both null give null.
        String ids = roadOrder == null ? parkOrders : parkOrders == null ? roadOrder : roadOrder + "," + parkOrders;
        map.put("orderids", RequestSigner.safeValue(ids));
        return apiService.applyInvoice(RequestSigner.sign(map));
    }
}
