package com.renravex.yzkj.entity;

/**
 * The field names start with capitals, so field-based mappers see Btname, Uri and Lx, while the
 * bean accessors expose btname, uri and lx. This class is not Serializable.
 */
public class Sybz {
    
    private String Btname;
    
    private String Uri;
    
    private String Lx;

    /**
    * @return the Btname
    */
    public String getBtname() {
        return Btname;
    }

    /**
    * @param Btname the Btname to set
    */
    public void setBtname(String Btname) {
        this.Btname = Btname;
    }

    /**
    * @return the Uri
    */
    public String getUri() {
        return Uri;
    }

    /**
    * @param Uri the Uri to set
    */
    public void setUri(String Uri) {
        this.Uri = Uri;
    }

    /**
    * @return the Lx
    */
    public String getLx() {
        return Lx;
    }

    /**
    * @param Lx the Lx to set
    */
    public void setLx(String Lx) {
        this.Lx = Lx;
    }

    @Override
    public String toString() {
        return "Sybz [Btname=" + Btname + ", Uri=" + Uri
                + ", Lx=" + Lx + "]";
    }

}
