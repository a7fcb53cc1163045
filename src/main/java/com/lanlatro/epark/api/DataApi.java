/*
 * Declares two Retrofit GET calls on the same relative "data" path that differ only in response
 * type. Both take already-encoded query parameters in a TreeMap, which are sent in key order, and
 * both return RxJava Observables.
 */
package com.lanlatro.epark.api;

import com.lanlatro.epark.entity.AreaEntity;
import com.lanlatro.epark.entity.MonthCardInvoiceList;
import com.lanlatro.epark.publics.bean.ResBaseList;

import java.util.TreeMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface DataApi {
    @GET("data")
    Observable<MonthCardInvoiceList>getMonthCardInvoices(@QueryMap(encoded = true)TreeMap<String,String> params);

    @GET("data")
    Observable<ResBaseList<AreaEntity>> getAreas(@QueryMap(encoded = true)TreeMap<String,String> params);
}
