/*
 * Holds a name string, two Bitmaps, a default flag and a creation-time string. It is filled either
 * through setters after the no-arg constructor or all at once by the five-argument constructor.
 * Apart from that constructor, every method only reads or writes one field.
 */
package com.renravex.yzkj.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

public class PhotoCell implements Serializable {
    private static final long serialVersionUID = -8253990304999876298L;
    /**
     * Per its own comment, name may be either a file name or a web address, so code that reads it
     * has to handle both forms.
     */
    private String name;// 文件名或者网址
    private Bitmap bigBm;
    private Bitmap bm;// 缩略图
    private boolean isDefault;
    private String createTime;// 拍照时间

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Bitmap getBigBm() {
        return bigBm;
    }

    public void setBigBm(Bitmap bigBm) {
        this.bigBm = bigBm;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Leaves both Bitmaps and both Strings null and isDefault false, until the setters fill them
     * in.
     */
    public PhotoCell() {
        super();
    }

    public Bitmap getBm() {
        return bm;
    }

    public void setBm(Bitmap bm) {
        this.bm = bm;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * The parameter order differs from the field order, and the two Bitmap parameters come first
     * with the same type. Swapping bigBm and bm at a call site still compiles but stores the wrong
     * image in each field.
     */
    public PhotoCell(Bitmap bigBm, Bitmap bm, String name, String createTime,
            boolean isDefault) {
        super();
        this.name = name;
        this.bigBm = bigBm;
        this.bm = bm;
        this.isDefault = isDefault;
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        // Bitmaps print through their default toString, so the output shows object identities, not
        // image data.
        return "PhotoCell [name=" + name + ", bigBm=" + bigBm + ", bm=" + bm
                + ", isDefault=" + isDefault + ", createTime=" + createTime
                + "]";
    }
}
