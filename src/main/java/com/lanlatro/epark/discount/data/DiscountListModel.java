/*
 * Builds the request for the member's discount list. It takes a fresh parameter map from
 * RequestSigner, sets the method name, signs the map and passes the result to apiService. The
 * paging info, plate and isToday arguments are not put into the request.
 */
package com.lanlatro.epark.discount.data;

import com.lanlatro.epark.mine.entity.ResDiscountDataEntity;
import com.lanlatro.epark.publics.net.params.RequestSigner;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.mvp.model.BaseListModel;

import java.util.TreeMap;

import rx.Observable;

public class DiscountListModel extends BaseListModel {

    @Override
    public Observable<ResBaseList<ResDiscountDataEntity>> requestList(PtrParamInfo param, String plate, String isToday) {
        TreeMap<String, String> maps = RequestSigner.createParams();
        maps.put("method", "getMebDiscount");
        // The method entry is put before signing, so it is in the map sign receives, and sign's
        // returned map is the one that is sent.
        maps = RequestSigner.sign(maps);
        return apiService.getDiscountList(maps);
    }
}
