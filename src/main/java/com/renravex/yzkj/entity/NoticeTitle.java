/*
 * A serializable holder for an int, eight String fields and a list of NoticeContent records, all
 * reached through plain accessors. The list is stored and returned by reference, so any changes a
 * caller makes to it are visible through this object too. toString nests the list's own toString,
 * which prints every field of each contained NoticeContent.
 */
package com.renravex.yzkj.entity;

import java.io.Serializable;
import java.util.List;

public class NoticeTitle implements Serializable {
    private static final long serialVersionUID = -3454865251113667302L;

    private int ggbh;
    private String ggbt;
    private String gglx;
    private String gjz;
    private String cjr;
    private String cjrq;
    private String fbrq;
    private String jzrq;
    private String llrs;
    /**
     * Stays null until setContents is called. Serializing this object also writes the list and
     * each of its elements, so the List implementation used must be serializable.
     */
    private List<NoticeContent> contents;

    /**
     * @return the contents
     */
    public List<NoticeContent> getContents() {
        return contents;
    }

    /**
     * @param contents
     *            the contents to set
     */
    public void setContents(List<NoticeContent> contents) {
        // The list is kept as given, not copied; a caller that later clears or edits it changes
        // this object's contents as well.
        this.contents = contents;
    }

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

    public String getLlrs() {
        return llrs;
    }

    public void setLlrs(String llrs) {
        this.llrs = llrs;
    }

    @Override
    public String toString() {
        // Printing contents expands each NoticeContent in full, so the length of the result grows
        // with both the list size and the content text.
        return "NoticeTitle [ggbh=" + ggbh + ", ggbt=" + ggbt + ", gglx="
                + gglx + ", gjz=" + gjz + ", cjr=" + cjr + ", cjrq=" + cjrq
                + ", fbrq=" + fbrq + ", jzrq=" + jzrq + ", llrs=" + llrs
                + ", contents=" + contents + "]";
    }
}
