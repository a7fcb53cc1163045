package com.lanlatro.epark.http.mode;

import java.io.Serializable;

/**
 * One roadside parking record.
 */
public class StopRecodeInfoNew implements Serializable {

    /** 停车地点 */
    public String parkingarea;

    /** 泊位编号 */
    public String berthcode;

    /** 计费时长 */
    public String billduration;

    /** 停车时长 */
    public String duration;

    /** 实付金额（元） */
    public String actualpay;

    /** 计费开始时间："yyyy-MM-dd HH:mm:ss" 或毫秒数 */
    public String billstart;
}
