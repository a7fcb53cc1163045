package com.lanlatro.epark.http.mode;

import java.io.Serializable;

/**
 * A bound car plate.
 */
public class ResCarPlate implements Serializable {

    /** 车牌号 */
    public String carnumber;

    /** 车牌类型："1" 绿牌（新能源），其他蓝牌 */
    public String carnumtype;
}
