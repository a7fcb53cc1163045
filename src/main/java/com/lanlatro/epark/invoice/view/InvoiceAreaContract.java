/*
 * View contract for the area picker screen: show a loaded area list, or an empty state.
 */
package com.lanlatro.epark.invoice.view;

import com.lanlatro.epark.entity.AreaEntity;
import com.lanlatro.epark.publics.view.PageView;

import java.util.List;

public interface InvoiceAreaContract {
    interface InvoiceAreaView extends PageView {
        void showAreaList(List<AreaEntity> list);

        void showEmptyState();

    }
}
