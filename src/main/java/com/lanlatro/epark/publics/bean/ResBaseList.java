package com.lanlatro.epark.publics.bean;

import com.synedex.ecarnetwork.bean.ResBase;

import java.util.List;

/**
 * An answer that carries a list.
 */
public class ResBaseList<T> extends ResBase {
    public List<T> data;
}
