/*
 * A serializable value holder with one int field and seventeen String fields, each reached through
 * a plain getter and setter that do no checking, trimming or conversion. No field is derived from
 * another, so whatever a caller stores is exactly what it reads back. toString concatenates every
 * field in declaration order, which makes it the one place where all values appear together.
 */
package com.renravex.yzkj.entity;

import java.io.Serializable;

public class NoticeContent implements Serializable {
    /**
     * The explicit serialVersionUID keeps the stream identifier fixed, so adding or removing
     * fields does not by itself make earlier serialized instances unreadable; fields missing from
     * the stream deserialize to their defaults.
     */
    private static final long serialVersionUID = 2730494438298951733L;
    /**
     * ggbh is the only primitive field, so an instance whose setter was never called reads 0 here,
     * while every String field reads null.
     */
    private int ggbh;
    private String llrs;
    private String ggbt;   
    private String dmbh_gglx;    
    private String gglx;    
    private String gjz;  
    private String nr;   
    private String fj; 
    private String ygbh_cjr; 
    private String cjr;
    /**
     * Date-like values are kept as raw Strings, so no format is enforced; comparing or sorting
     * them gives text order, not time order.
     */
    private String cjrq;
    private String dmbh_ggzt; 
    private String ggzt;    
    private String fbrq; 
    private String jzrq;
    private String sf_zd;
    private String fbfw_bmbh;
    private String fbfw_ygbh;
    
    public int getGgbh() {
        return ggbh;
    }
    public void setGgbh(int ggbh) {
        this.ggbh = ggbh;
    }
    public String getGgbt() {
        return ggbt;
    }
    public void setGgbt(String ggbt) {
        this.ggbt = ggbt;
    }
    public String getDmbh_gglx() {
        return dmbh_gglx;
    }
    public void setDmbh_gglx(String dmbh_gglx) {
        this.dmbh_gglx = dmbh_gglx;
    }
    public String getGglx() {
        return gglx;
    }
    public void setGglx(String gglx) {
        this.gglx = gglx;
    }
    public String getGjz() {
        return gjz;
    }
    public void setGjz(String gjz) {
        this.gjz = gjz;
    }
    public String getNr() {
        return nr;
    }
    public void setNr(String nr) {
        this.nr = nr;
    }
    public String getFj() {
        return fj;
    }
    public void setFj(String fj) {
        this.fj = fj;
    }
    public String getYgbh_cjr() {
        return ygbh_cjr;
    }
    public void setYgbh_cjr(String ygbh_cjr) {
        this.ygbh_cjr = ygbh_cjr;
    }
    public String getCjr() {
        return cjr;
    }
    public void setCjr(String cjr) {
        this.cjr = cjr;
    }
    public String getCjrq() {
        return cjrq;
    }
    public void setCjrq(String cjrq) {
        this.cjrq = cjrq;
    }
    public String getDmbh_ggzt() {
        return dmbh_ggzt;
    }
    public void setDmbh_ggzt(String dmbh_ggzt) {
        this.dmbh_ggzt = dmbh_ggzt;
    }
    public String getGgzt() {
        return ggzt;
    }
    public void setGgzt(String ggzt) {
        this.ggzt = ggzt;
    }
    public String getFbrq() {
        return fbrq;
    }
    public void setFbrq(String fbrq) {
        this.fbrq = fbrq;
    }
    public String getJzrq() {
        return jzrq;
    }
    public void setJzrq(String jzrq) {
        this.jzrq = jzrq;
    }

    public String getSf_zd() {
        return sf_zd;
    }
    public void setSf_zd(String sf_zd) {
        this.sf_zd = sf_zd;
    }
    public String getFbfw_bmbh() {
        return fbfw_bmbh;
    }
    public void setFbfw_bmbh(String fbfw_bmbh) {
        this.fbfw_bmbh = fbfw_bmbh;
    }
    public String getFbfw_ygbh() {
        return fbfw_ygbh;
    }
    public void setFbfw_ygbh(String fbfw_ygbh) {
        this.fbfw_ygbh = fbfw_ygbh;
    }
    
    /**
     * llrs is declared second, but its accessors sit at the end of the class; toString still
     * prints it second, right after ggbh.
     */
    public String getLlrs() {
        return llrs;
    }
    public void setLlrs(String llrs) {
        this.llrs = llrs;
    } 
    
    @Override
    public String toString() {
        // Null fields appear as the text "null", and nr is printed in full however long it is, so
        // log output can grow large.
        return "NoticeContent [ggbh=" + ggbh + ", llrs=" + llrs + ", ggbt=" + ggbt + ", dmbh_gglx=" + dmbh_gglx
                + ", gglx=" + gglx + ", gjz=" + gjz + ", nr=" + nr + ", fj=" + fj
                + ", ygbh_cjr=" + ygbh_cjr + ", cjr=" + cjr + ", cjrq=" + cjrq
                + ", dmbh_ggzt=" + dmbh_ggzt + ", ggzt=" + ggzt + ", fbrq=" + fbrq
                + ", jzrq=" + jzrq + ", sf_zd=" + sf_zd + ", fbfw_bmbh="
                + fbfw_bmbh + ", fbfw_ygbh=" + fbfw_ygbh + "]";
    }
}
