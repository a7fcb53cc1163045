package com.lanlatro.epark.mine.entity;

import java.io.Serializable;

/**
 * The invoice details the user entered last, kept to fill the form next time.
 */
public class ResInvoiceSave implements Serializable {
    public String companyName;
    public String userEmail;
    public String companyCode;
}
