/*
 * One invoice already applied for. Every field is kept as the text the server sent.
 */
package com.lanlatro.epark.mine.entity;

import java.io.Serializable;

/**
 * An invoice applied for.
 */
public class ResInvoiceRecordEntity implements Serializable {
    public String title;
    public String email;
    /**
     * Raw amount text. The history adapter formats it for display.
     */
    public String amount;
    public String content;
    public String applytime;
}
