package com.lanlatro.epark.http.mode;

import java.io.Serializable;

/**
 * A road section and its vacant berths.
 */
public class RoadInfo implements Serializable {

    /** 路段名称 */
    public String SectionName;

    /** 空余泊位数 */
    public String BerthVacant;
}
