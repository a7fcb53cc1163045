package com.lanlatro.epark.publics.bean;

import java.io.Serializable;

/**
 * The parameters of a list load: the area and the page.
 */
public class PtrParamInfo implements Serializable {
    public String cantonid;
    public int page = 1;
}
