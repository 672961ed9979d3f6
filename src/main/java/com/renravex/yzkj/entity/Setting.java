/*
 * A plain holder for two download flags and four int quality values, paired by network type. It is
 * built either all at once by the six-argument constructor or through setters after the no-arg
 * one. Nothing here checks or clamps the ints, so callers must enforce any valid range. Unlike
 * most of the other entity classes, it does not implement Serializable.
 */
package com.renravex.yzkj.entity;

/**
 * 设置数据
 * 
 */
public class Setting {

    /** CMCC网络下是否自动加载缩略图 */
    private boolean isCmccDownload;

    /** WIFI网络下是否自动加载缩略图 */
    private boolean isWifiDownload;

    /** CMCC网络下缩略图的质量 */
    private int cmccQuality;

    /** WIFI网络下缩略图的质量 */
    private int wifiQuality;

    /** CMCC网络下缩略图的质量（声音文件） */
    private int cmccAudioQuality;

    /** WIFI网络下缩略图的质量 （声音文件） */
    private int wifiAudioQuality;

    public boolean isCmccDownload() {
        return isCmccDownload;
    }

    public void setCmccDownload(boolean isCmccDownload) {
        this.isCmccDownload = isCmccDownload;
    }

    public boolean isWifiDownload() {
        return isWifiDownload;
    }

    public void setWifiDownload(boolean isWifiDownload) {
        this.isWifiDownload = isWifiDownload;
    }

    /**
     * Returns whatever was stored, even negative values, since the setter does no range check.
     */
    public int getCmccQuality() {
        return cmccQuality;
    }

    public void setCmccQuality(int cmccQuality) {
        this.cmccQuality = cmccQuality;
    }

    public int getWifiQuality() {
        return wifiQuality;
    }

    public void setWifiQuality(int wifiQuality) {
        this.wifiQuality = wifiQuality;
    }

    public int getCmccAudioQuality() {
        return cmccAudioQuality;
    }

    public void setCmccAudioQuality(int cmccAudioQuality) {
        this.cmccAudioQuality = cmccAudioQuality;
    }

    public int getWifiAudioQuality() {
        return wifiAudioQuality;
    }

    public void setWifiAudioQuality(int wifiAudioQuality) {
        this.wifiAudioQuality = wifiAudioQuality;
    }

    /**
     * The arguments go in a fixed order: the two flags first, then the two image qualities, then
     * the two audio qualities. The last four are all ints, so passing them in the wrong order
     * compiles silently and mixes up the settings.
     */
    public Setting(boolean isCmccDownload, boolean isWifiDownload,
            int cmccQuality, int wifiQuality, int cmccAudioQuality,
            int wifiAudioQuality) {
        super();
        this.isCmccDownload = isCmccDownload;
        this.isWifiDownload = isWifiDownload;
        this.cmccQuality = cmccQuality;
        this.wifiQuality = wifiQuality;
        this.cmccAudioQuality = cmccAudioQuality;
        this.wifiAudioQuality = wifiAudioQuality;
    }

    /**
     * Leaves both flags false and all four quality values 0 until the setters are called.
     */
    public Setting() {
        super();
    }
}
