/*
 * Serializable area record. Gson maps the JSON keys cantonid and canname onto id and name.
 */
package com.lanlatro.epark.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AreaEntity implements Serializable {

    /**
     * 区域ID
     */
    @SerializedName("cantonid")
    public String id;

    /**
     * 区域名称
     */
    @SerializedName("canname")
    public String name;

    /**
     * This field has no serialized name, so Gson matches it to the key "isSelect", and it stays
     * false when that key is absent.
     */
    public boolean isSelect;


}
