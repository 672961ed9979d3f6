package com.renravex.yzkj.entity;

import java.io.Serializable;

/**
 * 时间消息实体
 * 
 */
public class TimeMessage implements Serializable {

    /**
     * The serialVersionUID is fixed at 1L. A changed field type makes instances written before
     * unreadable, while fields added later read back at their defaults.
     */
    private static final long serialVersionUID = 1L;
    
    /**
    * @Fields jlbh:记录编号
    */
    private int jlbh;

    /**
    * @Fields title:标题
    */
    private String title;

    /**
    * @Fields content:内容
    */
    private String content;

    /**
    * @Fields cjsj:创建时间
    */
    private String cjsj;

    /**
    * @Fields sfyd：是否已读 0=未读；1=已读
    */
    private int sfyd;
    
    /**
    * @Fields mklx:模块类型
    */
    private int mklx;
    
    /**
    * @Fields czlx:操作类型
    */
    private int czlx;
    
    /**
    * @Fields czbh:操作编号
    */
    private int czbh;

    /**
    * @return the jlbh
    */
    public int getJlbh() {
        return jlbh;
    }

    /**
    * @param jlbh the jlbh to set
    */
    public void setJlbh(int jlbh) {
        this.jlbh = jlbh;
    }

    /**
    * @return the title
    */
    public String getTitle() {
        return title;
    }

    /**
    * @param title the title to set
    */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
    * @return the content
    */
    public String getContent() {
        return content;
    }

    /**
    * @param content the content to set
    */
    public void setContent(String content) {
        this.content = content;
    }

    /**
    * @return the cjsj
    */
    public String getCjsj() {
        return cjsj;
    }

    /**
    * @param cjsj the cjsj to set
    */
    public void setCjsj(String cjsj) {
        this.cjsj = cjsj;
    }

    /**
    * @return the sfyd
    */
    public int getSfyd() {
        return sfyd;
    }

    /**
    * @param sfyd the sfyd to set
    */
    public void setSfyd(int sfyd) {
        // Any int is accepted, although the field comment gives meaning only to 0 and 1. A new
        // instance starts at 0, which reads as unread.
        this.sfyd = sfyd;
    }

    /**
    * @return the mklx
    */
    public int getMklx() {
        return mklx;
    }

    /**
    * @param mklx the mklx to set
    */
    public void setMklx(int mklx) {
        // mklx, czlx and czbh are ints that read 0 when not set, so an unset value cannot be told
        // apart from an explicit 0.
        this.mklx = mklx;
    }

    /**
    * @return the czlx
    */
    public int getCzlx() {
        return czlx;
    }

    /**
    * @param czlx the czlx to set
    */
    public void setCzlx(int czlx) {
        this.czlx = czlx;
    }

    /**
    * @return the czbh
    */
    public int getCzbh() {
        return czbh;
    }

    /**
    * @param czbh the czbh to set
    */
    public void setCzbh(int czbh) {
        this.czbh = czbh;
    }

    /**
     * Prints content in full, so the output length follows the message body.
     */
    @Override
    public String toString() {
        return "TimeMessage [jlbh=" + jlbh + ", title=" + title + ", content="
                + content + ", cjsj=" + cjsj + ", sfyd=" + sfyd + ", mklx="
                + mklx + ", czlx=" + czlx + ", czbh=" + czbh + "]";
    }  

}
