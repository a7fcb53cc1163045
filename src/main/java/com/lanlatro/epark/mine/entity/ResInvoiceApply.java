/*
 * Gathers the values of one invoice request through plain setters. A request class reads the
 * public fields to fill its parameters. Nothing is checked here, so unset String fields stay null.
 */
package com.lanlatro.epark.mine.entity;

/**
 * What an invoice request sends. invoicetype: 1 company, 0 person.
 */
public class ResInvoiceApply {
    /**
     * 1 for a company and 0 for a person. Left unset it reads 0, the person type.
     */
    public int invoicetype;
    public String title;
    public String email;
    public String content;
    public String amount;
    public String companyCode;
    public String cantonid;
    public String cantonname;

    public void setInvoicetype(int invoicetype) {
        this.invoicetype = invoicetype;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setCantonid(String cantonid) {
        this.cantonid = cantonid;
    }

    public void setCantonname(String cantonname) {
        this.cantonname = cantonname;
    }
}
