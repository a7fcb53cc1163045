/*
 * Submits an invoice application for month-card orders. The shared invoice fields and the optional
 * road and park order ids go into one signed map, which is sent through the inherited API service.
 */
package com.lanlatro.epark.invoice.request;

import com.synedex.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.mine.entity.ResInvoiceApply;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.net.params.RequestSigner;

import java.util.TreeMap;

import rx.Observable;

public class InvoiceApplyRequest extends BaseModel {
    public Observable<ResBase> submitInvoiceApply(ResInvoiceApply invoiceParams, String roadOrder, String parkOrders) {
        TreeMap<String, String> map = RequestSigner.createParams();
        map.put("method", "invoiceCardOrder");
        map.put("service", "ZsMonthCard");
        putInvoiceFields(map, invoiceParams);

        // Each order id is added only when it is non-null and non-empty, so a request for one card
        // kind leaves the other key out entirely.
        if(roadOrder!=null&&!roadOrder.isEmpty()) {
            map.put("roadcardorderid", roadOrder);
        }

        if(parkOrders!=null&&!parkOrders.isEmpty()) {
            map.put("parkcardorderid", parkOrders);
        }

        return apiService.applyInvoice(RequestSigner.sign(map));
    }

    /**
     * The invoice's own values, the same for month cards and for parking records.
     */
    protected static void putInvoiceFields(TreeMap<String, String> map, ResInvoiceApply invoiceParams) {
        map.put("invoicetype", String.valueOf(invoiceParams.invoicetype));
        map.put("title", invoiceParams.title);
        map.put("email", invoiceParams.email);
        map.put("content", invoiceParams.content);
        map.put("amount", invoiceParams.amount);
        // Only the tax number passes through safeValue; the other text fields go in as they are,
        // and the invoice type number is turned into text.
        map.put("taxpayernum", RequestSigner.safeValue(invoiceParams.companyCode));
    }
}
