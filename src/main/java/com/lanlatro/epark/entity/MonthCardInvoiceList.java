package com.lanlatro.epark.entity;

import com.lanlatro.epark.publics.bean.ResBaseList;

import java.util.List;

/**
 * The month cards not invoiced yet, road and parking-lot apart.
 */
public class MonthCardInvoiceList extends ResBaseList<MonthCardInvoiceInfo> {
    public List<MonthCardInvoiceInfo> road;
    public List<MonthCardInvoiceInfo> park;
    public String description;
}
