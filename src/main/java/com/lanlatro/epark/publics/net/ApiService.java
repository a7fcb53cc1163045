/*
 * Retrofit interface for the invoice and discount calls, each returning an RxJava Observable of
 * the parsed answer.
 */
package com.lanlatro.epark.publics.net;

import com.lanlatro.epark.mine.entity.ResDiscountDataEntity;
import com.lanlatro.epark.mine.entity.ResElectronicInvoiceList;
import com.lanlatro.epark.mine.entity.ResInvoiceRecordEntity;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.synedex.ecarnetwork.bean.ResBase;

import java.util.TreeMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The server's calls; the method parameter in the signed map tells them apart.
 */
public interface ApiService {
    /**
     * encoded = true makes Retrofit send the map's values as given, so they must already be
     * URL-encoded, as RequestSigner.sign does; the TreeMap keeps the keys sorted.
     */
    @GET("data")
    Observable<ResElectronicInvoiceList> getElectronicInvoiceList(@QueryMap(encoded = true) TreeMap<String, String> params);

    @GET("data")
    Observable<ResBase> applyInvoice(@QueryMap(encoded = true) TreeMap<String, String> params);

    /**
     * List answers use ResBaseList so that ListPresenter can read their data rows.
     */
    @GET("data")
    Observable<ResBaseList<ResDiscountDataEntity>> getDiscountList(@QueryMap(encoded = true) TreeMap<String, String> params);

    @GET("data")
    Observable<ResBaseList<ResInvoiceRecordEntity>> getInvoiceRecords(@QueryMap(encoded = true) TreeMap<String, String> params);
}
