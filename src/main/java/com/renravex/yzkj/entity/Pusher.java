package com.renravex.yzkj.entity;

import java.io.Serializable;

/**
 * @ClassName: Pusher
 * @Description:推送实体
 */
public class Pusher implements Serializable {
    
    /**
     * The serialVersionUID is fixed. Added fields read back at their defaults from older
     * serialized instances, but a changed field type makes those instances unreadable.
     */
    private static final long serialVersionUID = 6716293624942766166L;
    
    /**
    * @Fields menuid :菜单编码
    */
    
    private int menuid;
    
    
    /**
    * @Fields khbh :客户编号
    */
    
    private int khbh;
    
    
    /**
    * @Fields ygbh :员工编号
    */
    
    private int ygbh;
    
    /**
    * @Fields jlbh : 单据编号
    */
    private int jlbh;
    
    /**
    * @Fields action : 动作
    */
    private int action;
    
    /**
    * @Fields manager : 经理
    */
    
    private String manager;
    
    /**
    * @Fields followers : 跟进人
    */
    private String followers;

    /**
    * @Fields xm : 姓名
    */
    private String xm;
    
    /**
    * @return the khbh
    */
    public int getKhbh() {
        // menuid, khbh, ygbh, jlbh and action are ints, so an unset one reads 0 and cannot be told
        // apart from an explicit 0. manager, followers and xm stay null until set.
        return khbh;
    }

    /**
    * @param khbh the khbh to set
    */
    public void setKhbh(int khbh) {
        this.khbh = khbh;
    }

    /**
    * @return the ygbh
    */
    public int getYgbh() {
        return ygbh;
    }

    /**
    * @param ygbh the ygbh to set
    */
    public void setYgbh(int ygbh) {
        this.ygbh = ygbh;
    }

    /**
    * @return the menuid
    */
    public int getMenuid() {
        return menuid;
    }

    /**
    * @param menuid the menuid to set
    */
    public void setMenuid(int menuid) {
        this.menuid = menuid;
    }

    /**
    * @return the action
    */
    public int getAction() {
        return action;
    }

    /**
    * @param action the action to set
    */
    public void setAction(int action) {
        this.action = action;
    }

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
    * @return the manager
    */
    public String getManager() {
        return manager;
    }

    /**
    * @param manager the manager to set
    */
    public void setManager(String manager) {
        this.manager = manager;
    }

    /**
    * @return the followers
    */
    public String getFollowers() {
        return followers;
    }

    /**
    * @param followers the followers to set
    */
    public void setFollowers(String followers) {
        this.followers = followers;
    }

    /**
    * @return the xm
    */
    public String getXm() {
        return xm;
    }

    /**
    * @param xm the xm to set
    */
    public void setXm(String xm) {
        this.xm = xm;
    }

}
