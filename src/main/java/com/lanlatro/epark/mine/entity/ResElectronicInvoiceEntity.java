/*
 * One JSON shape for two kinds of row: a month, with monthdesc, its records and a canton, or a
 * single parking record with id, paid amount, plate, place, start time and type. The header flag
 * and the selection aren't among the server fields. The two-argument constructor sets the flag,
 * and setIsSelect sets the selection.
 */
package com.lanlatro.epark.mine.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A month of parking records (monthdesc, records), or one record.
 */
public class ResElectronicInvoiceEntity implements Serializable {
    public String monthdesc;
    public List<ResElectronicInvoiceEntity> records;
    public String cantonid;
    public String cantonname;

    public String id;
    public String actualpay;
    public String carnumber;
    public String placename;
    public String starttime;
    public String typename;

    /**
     * False for objects built with the no-argument constructor. Adapters pick the header layout by
     * this flag.
     */
    private boolean isMonthGroup;
    private boolean isSelect;

    public ResElectronicInvoiceEntity() {
    }

    /** A month header row. */
    public ResElectronicInvoiceEntity(boolean isMonthGroup, String monthdesc) {
        this.isMonthGroup = isMonthGroup;
        this.monthdesc = monthdesc;
    }

    public boolean isMonthGroup() {
        return isMonthGroup;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
