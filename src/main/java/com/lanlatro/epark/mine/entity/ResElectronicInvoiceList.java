/*
 * The paged record list, with a description and a canton id and name next to the items.
 */
package com.lanlatro.epark.mine.entity;

import com.lanlatro.epark.publics.bean.ResBaseList;

public class ResElectronicInvoiceList extends ResBaseList<ResElectronicInvoiceEntity> {
    public String description;
    public String cantonid;
    public String cantonname;
}
