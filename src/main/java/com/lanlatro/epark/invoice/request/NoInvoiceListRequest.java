/*
 * Loads the month-card orders not yet invoiced for an area, and the list of areas to choose from.
 * Both calls build a signed map and send it through a DataApi client made from the shared
 * HttpClient at the base URL, not through the inherited service.
 */
package com.lanlatro.epark.invoice.request;

import com.synedex.ecarnetwork.http.client.HttpClient;
import com.lanlatro.epark.api.DataApi;
import com.lanlatro.epark.entity.AreaEntity;
import com.lanlatro.epark.entity.MonthCardInvoiceList;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.mvp.model.BaseListModel;
import com.lanlatro.epark.publics.net.ApiConfig;
import com.lanlatro.epark.publics.net.params.RequestSigner;

import java.util.TreeMap;

import rx.Observable;

public class NoInvoiceListRequest extends BaseListModel {
    @Override
    public Observable<MonthCardInvoiceList> requestList(PtrParamInfo params, String timeSpan, String consumptionRecordType) {
        TreeMap<String, String> map = RequestSigner.createParams();
        map.put("method", "getNoInvoiceCardOrder");
        map.put("service", "ZsMonthCard");
        // Only the area id is taken from the params; paging fields and the other two arguments are
        // not sent.
        map.put("cantonid", RequestSigner.safeValue(params.cantonid));
        return HttpClient.getInstance().create(DataApi.class, ApiConfig.BASE_URL).getMonthCardInvoices(RequestSigner.sign(map));
    }

    public Observable<ResBaseList<AreaEntity>> getCantonList() {
        TreeMap<String, String> map = RequestSigner.createParams();
        map.put("method", "getCantonListToPhone");
        map.put("service", "Canton");
        map.put("module", "rsys");
        // The department and the extra parameter are fixed at "0"; no caller value reaches this
        // request.
        map.put("deptid", "0");
        map.put("param_t", "0");
        return HttpClient.getInstance().create(DataApi.class, ApiConfig.BASE_URL).getAreas(RequestSigner.sign(map));
    }
}
