package com.renravex.yzkj.entity;

import java.io.Serializable;

/**
 * @ClassName: Qxgl
 * @Description:权限管理实体
 */
public class Qxgl implements Serializable{
    
    private static final long serialVersionUID = -7891878739442234629L;
    
    /**
    * @Fields qxlx: 授权类型（1部门，2区域，3员工）
    */
    private String qxlx;
    
    /**
    * @Fields mkmc : 模块名称
    */
    private String mkmc;
    
    /**
    * @Fields zdyqx : 自定义权限（具体的部门编号，员工编号，地区编号）
    */
    private String zdyqx;

    /**
    * @return the qxlx
    */
    public String getQxlx() {
        return qxlx;
    }

    /**
    * @param sqlx the qxlx to set
    */
    public void setQxlx(String sqlx) {
        // The parameter is named sqlx but it writes qxlx, and toString labels that same value
        // "sqlx=", so logs show it under that key. No value is checked.
        this.qxlx = sqlx;
    }

    /**
    * @return the mkmc
    */
    public String getMkmc() {
        return mkmc;
    }

    /**
    * @param mkmc the mkmc to set
    */
    public void setMkmc(String mkmc) {
        this.mkmc = mkmc;
    }

    /**
    * @return the zdyqx
    */
    public String getZdyqx() {
        return zdyqx;
    }

    /**
    * @param zdyqx the zdyqx to set
    */
    public void setZdyqx(String zdyqx) {
        this.zdyqx = zdyqx;
    }

    @Override
    public String toString() {
        return "Qxgl [sqlx=" + qxlx + ", mkmc=" + mkmc
                + ", zdyqx=" + zdyqx + "]";
    }

}
