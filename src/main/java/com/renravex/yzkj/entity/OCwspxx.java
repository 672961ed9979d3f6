/*
 * A serializable holder of seven String fields with plain getters and setters and no other logic.
 * It does not override toString, so printing an instance gives Object's default class name and
 * hash text rather than the field values.
 */
package com.renravex.yzkj.entity;

import java.io.Serializable;

public class OCwspxx implements Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * changes to the field set.
     */
    private static final long serialVersionUID = 1986581177143091537L;

    /**
     * 订单编号
     */
    private String ddbh;

    /**
     * 审批人姓名
     */
    private String xm;

    /**
     * 审批时间
     */
    private String spsj;

    /**
     * 审批状态
     */
    private String spzt;

    /**
     * 审批意见
     */
    private String spyj;

    /**
     * 附件
     */
    private String fj;
    
    /**
     * 财务审批编号
     */
    private String cwspbh;

    public String getDdbh() {
        return ddbh;
    }

    public void setDdbh(String ddbh) {
        this.ddbh = ddbh;
    }

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getSpsj() {
        return spsj;
    }

    public void setSpsj(String spsj) {
        this.spsj = spsj;
    }

    public String getSpzt() {
        return spzt;
    }

    public void setSpzt(String spzt) {
        this.spzt = spzt;
    }

    public String getSpyj() {
        return spyj;
    }

    public void setSpyj(String spyj) {
        this.spyj = spyj;
    }

    public String getFj() {
        return fj;
    }

    public void setFj(String fj) {
        this.fj = fj;
    }

    /**
     * Like the other fields, cwspbh has no default and is null until set.
     */
    public String getCwspbh() {
        return cwspbh;
    }

    public void setCwspbh(String cwspbh) {
        this.cwspbh = cwspbh;
    }

}
