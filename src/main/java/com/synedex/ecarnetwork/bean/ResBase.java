package com.synedex.ecarnetwork.bean;

import java.io.Serializable;

/**
 * The members every answer of the server carries. state 1 is success.
 */
public class ResBase implements Serializable {
    public int state;
    public String msg;
    public String sign;
    public String v;
    public String t;
    public String u;
    public long ts;
}
