package com.lanlatro.epark.http.mode.trinity;

import java.io.Serializable;

/**
 * A car bound to the user.
 */
public class BindCarInfo implements Serializable {

    /** 车牌号 */
    public String carnumber;

    /** 车牌类型："1" 绿牌（新能源），其他蓝牌 */
    public String carnumtype;

    public String getCarnumber() {
        return carnumber;
    }

    /**
     * A new-energy car has a green plate: carnumtype "1". When the type is not given, the
     * 8-character plate (only new-energy plates have 8 characters) tells.
     */
    public boolean isEnergyCar() {
        if (carnumtype != null && !carnumtype.isEmpty()) {
            return "1".equals(carnumtype);
        }
        return carnumber != null && carnumber.length() == 8;
    }
}
