/*
 * A serializable holder for an order's text fields, a selection flag, one Mall and a list of Mall,
 * with plain accessors throughout. Amounts and counts are held as Strings, so this class does no
 * arithmetic, parsing or format checking. It declares no serialVersionUID, so the JVM computes one
 * from the class's members, and any member change can stop earlier serialized instances from being
 * read. Serializing an instance also writes the nested Mall and the list, so those values must
 * themselves be serializable when they are set.
 */
package com.renravex.yzkj.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: Order
 * @Description:订单实体
 */
public class Order implements Serializable{
    
    /**
    * @Fields time : 时间
    */
    private String time;
    
    /**
    * @Fields zt : 状态
    */
    private String zt;
    
    /**
    * @Fields je : 金额
    */
    private String je;
    
    /**
    * @Fields ddbh : 订单编号
    */
    private String ddbh;
    
    /**
    * @Fields shr_xm : 收货人姓名
    */
    private String shr_xm;
    
    /**
    * @Fields shr_sj : 收货人手机
    */
    private String shr_sj;
    
    /**
    * @Fields xdr_xm : 下单人姓名
    */
    private String xdr_xm;
    
    /**
    * @Fields xdr_sj : 下单人手机
    */
    private String xdr_sj;
    
    /**
    * @Fields shr_xxdz : 收货人详细地址
    */
    private String shr_xxdz;
    
    /**
    * @Fields shr_dqmc : 收货人地区名称
    */
    private String shr_dqmc;
    
    /**
    * @Fields wlgs : 物流公司
    */
    private String wlgs;
    
    /**
    * @Fields wlbh : 物流编号
    */
    private String wlbh;
    
    /**
    * @Fields wlbm :网点编码
    */
    private String wlbm;
    
    /**
    * @Fields fhr_xm : 发货人姓名
    */
    private String fhr_xm;
    
    /**
    * @Fields fhsj : 发货时间
    */
    private String fhsj;
    
    /**
    * @Fields fhbz : 发货备注
    */
    private String fhbz;
    
    /**
     * @Fields fhfj : 附件
     */
     private String fhfj;
    
    /**
    * @Fields ddlx : 订单类型
    */
    private String ddlx;
    
    /**
    * @Fields isCheck : 是否选中
    */
    private boolean isCheck;
    
    /**
     * @Fields spsl : 商品数量
     */
     private String spsl;
     
     /**
     * @Fields ddsl : 订单数量
     */
     private String ddsl;
     /**
      * @Fields cjje : 成交金额
      */
    private String cjje;
    
     /**
     * @Fields mall : 商品（单个）
     */
     private Mall mall;
     
     /**
     * @Fields list : 商品（多个）
     */
     private List<Mall> list;
     
    /**
     * time is free text with no format check; sorting orders by it compares strings, not instants.
     */
    public String getTime() {
        return time;
    }
    public void setTime(String time) {
        this.time = time;
    }
    public String getZt() {
        return zt;
    }
    public void setZt(String zt) {
        this.zt = zt;
    }
    /**
     * je is a String, so summing or comparing amounts requires parsing it first, and parsing can
     * fail on empty or malformed text.
     */
    public String getJe() {
        return je;
    }
    public void setJe(String je) {
        this.je = je;
    }
    public String getDdbh() {
        return ddbh;
    }
    public void setDdbh(String ddbh) {
        this.ddbh = ddbh;
    }
    
    public String getShr_xm() {
        return shr_xm;
    }
    public void setShr_xm(String shr_xm) {
        this.shr_xm = shr_xm;
    }
    public String getShr_sj() {
        return shr_sj;
    }
    public void setShr_sj(String shr_sj) {
        this.shr_sj = shr_sj;
    }
    public String getXdr_xm() {
        return xdr_xm;
    }
    public void setXdr_xm(String xdr_xm) {
        this.xdr_xm = xdr_xm;
    }
    public String getXdr_sj() {
        return xdr_sj;
    }
    public void setXdr_sj(String xdr_sj) {
        this.xdr_sj = xdr_sj;
    }
    public String getShr_xxdz() {
        return shr_xxdz;
    }
    public void setShr_xxdz(String shr_xxdz) {
        this.shr_xxdz = shr_xxdz;
    }
    public String getShr_dqmc() {
        return shr_dqmc;
    }
    public void setShr_dqmc(String shr_dqmc) {
        this.shr_dqmc = shr_dqmc;
    }
    
    public String getWlgs() {
        return wlgs;
    }
    public void setWlgs(String wlgs) {
        this.wlgs = wlgs;
    }
    public String getWlbh() {
        return wlbh;
    }
    public void setWlbh(String wlbh) {
        this.wlbh = wlbh;
    }
    /**
     * Only wlbm has its setter placed before its getter. wlbm is also the one field that toString
     * leaves out, so it never shows up in logged output.
     */
    public void setWlbm(String wlbm) {
		this.wlbm = wlbm;
	}
	public String getWlbm() {
		return wlbm;
	}
    public String getFhr_xm() {
        return fhr_xm;
    }
    public void setFhr_xm(String fhr_xm) {
        this.fhr_xm = fhr_xm;
    }
    public String getFhsj() {
        return fhsj;
    }
    public void setFhsj(String fhsj) {
        this.fhsj = fhsj;
    }
    public String getFhbz() {
        return fhbz;
    }
    public void setFhbz(String fhbz) {
        this.fhbz = fhbz;
    }
    public String getFhfj() {
        return fhfj;
    }
    public void setFhfj(String fhfj) {
        this.fhfj = fhfj;
    }
    public String getDdlx() {
        return ddlx;
    }
    public void setDdlx(String ddlx) {
        this.ddlx = ddlx;
    }
    
    /**
     * mall and list are set independently; nothing here keeps the single Mall in sync with the
     * entries of list, and either one may be null.
     */
    public Mall getMall() {
        return mall;
    }
    public void setMall(Mall mall) {
        this.mall = mall;
    }
    public String getSpsl() {
        return spsl;
    }
    public void setSpsl(String spsl) {
        this.spsl = spsl;
    }
    public String getDdsl() {
        return ddsl;
    }
    public void setDdsl(String ddsl) {
        this.ddsl = ddsl;
    }
    /**
     * Under JavaBeans naming, isCheck/setCheck expose this boolean as a property named "check",
     * not "isCheck". Reflection- or bean-based tools will therefore read and write it under that
     * name. It defaults to false.
     */
    public boolean isCheck() {
        return isCheck;
    }
    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
    
    /**
     * The list is returned by reference, so a caller that edits it changes this order directly.
     */
    public List<Mall> getList() {
        return list;
    }
    public void setList(List<Mall> list) {
        this.list = list;
    }
    
    public String getCjje() {
        return cjje;
    }
    public void setCjje(String cjje) {
        this.cjje = cjje;
    }
    @Override
    public String toString() {
        // Fields print in a different order from their declarations (spsl, ddsl and cjje come
        // right after ddbh), and wlbm is left out. mall and list print through their own toString
        // methods.
        return "Order [time=" + time + ", zt=" + zt + ", je=" + je
                + ", ddbh=" + ddbh + ", spsl=" + spsl + ", ddsl=" + ddsl
                + ", cjje=" + cjje + ", shr_xm=" + shr_xm + ", shr_sj="
                + shr_sj + ", xdr_xm=" + xdr_xm + ", xdr_sj=" + xdr_sj
                + ", shr_xxdz=" + shr_xxdz + ", shr_dqmc=" + shr_dqmc
                + ", wlgs=" + wlgs + ", wlbh=" + wlbh + ", fhr_xm=" + fhr_xm
                + ", fhsj=" + fhsj + ", fhbz=" + fhbz + ", fhfj=" + fhfj
                + ", ddlx=" + ddlx + ", isCheck=" + isCheck + ", mall=" + mall
                + ", list=" + list + "]";
    }

}
