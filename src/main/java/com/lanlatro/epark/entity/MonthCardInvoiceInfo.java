package com.lanlatro.epark.entity;

import java.io.Serializable;

/**
 * A month card order that can be invoiced, or a title row of the list (groupname set).
 */
public class MonthCardInvoiceInfo implements Serializable {
    public String id;
    public String amount;
    /** Epoch millis. */
    public String paytime;
    /** Set on road month cards. */
    public String sectionname;
    /** Set on parking-lot month cards. */
    public String parkname;
    public String carnumber;
    public String groupname;
    private boolean select;

    public boolean isGroup() {
        return groupname != null && !groupname.isEmpty();
    }

    /** Road month cards carry a section name, parking-lot ones a park name. */
    public boolean isRoad() {
        return sectionname != null && !sectionname.isEmpty();
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
