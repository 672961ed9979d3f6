package com.renravex.yzkj.entity;

import java.io.Serializable;

/**
 * 用于存放oss对象空间的信息
 * 
 */
public class Space implements Serializable {

    /**
     * The serialVersionUID is fixed. Every field is a String, ftp_port included, so callers must
     * parse the port themselves; nothing here checks format or presence.
     */
    private static final long serialVersionUID = -2049749420951232083L;


    /**
    * @Fields ftpml: 仓库目录
    */
    private String ftpml;

    /**
    * @Fields file_type: 文件类型
    */
    private String file_type;


    /**
    * @Fields name_space:空间名
    */
    private String name_space;

    /**
    * @Fields http_address: http域名加端口地址
    */
    private String http_address;


    /**
    * @Fields http_key: http请求key
    */
    private String http_key;

    /**
    * @Fields http_token:http请求token
    */
    private String http_token;

    /**
    * @Fields ftp_address:ftp地址
    */
    private String ftp_address;

    /**
    * @Fields ftp_port:ftp端口
    */
    private String ftp_port;

    /**
    * @Fields ftp_user_name: ftp用户名
    */
    private String ftp_user_name;

    /**
    * @Fields ftp_user_password: ftp密码
    */
    private String ftp_user_password;

    /**
    * @return the http_key
    */
    public String getHttp_key() {
        return http_key;
    }

    /**
    * @param http_key the http_key to set
    */
    public void setHttp_key(String http_key) {
        this.http_key = http_key;
    }

    /**
    * @return the http_token
    */
    public String getHttp_token() {
        return http_token;
    }

    /**
    * @param http_token the http_token to set
    */
    public void setHttp_token(String http_token) {
        this.http_token = http_token;
    }

    /**
    * @return the ftpml
    */
    public String getFtpml() {
        return ftpml;
    }

    /**
    * @param ftpml the ftpml to set
    */
    public void setFtpml(String ftpml) {
        this.ftpml = ftpml;
    }

    /**
    * @return the file_type
    */
    public String getFile_type() {
        return file_type;
    }

    /**
    * @param file_type the file_type to set
    */
    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }


    /**
    * @return the name_space
    */
    public String getName_space() {
        return name_space;
    }

    /**
    * @param name_space the name_space to set
    */
    public void setName_space(String name_space) {
        this.name_space = name_space;
    }

    /**
    * @return the http_address
    */
    public String getHttp_address() {
        return http_address;
    }

    /**
    * @param http_address the http_address to set
    */
    public void setHttp_address(String http_address) {
        this.http_address = http_address;
    }

    /**
    * @return the ftp_address
    */
    public String getFtp_address() {
        return ftp_address;
    }

    /**
    * @param ftp_address the ftp_address to set
    */
    public void setFtp_address(String ftp_address) {
        this.ftp_address = ftp_address;
    }

    /**
    * @return the ftp_port
    */
    public String getFtp_port() {
        return ftp_port;
    }

    /**
    * @param ftp_port the ftp_port to set
    */
    public void setFtp_port(String ftp_port) {
        this.ftp_port = ftp_port;
    }

    /**
    * @return the ftp_user_name
    */
    public String getFtp_user_name() {
        return ftp_user_name;
    }

    /**
    * @param ftp_user_name the ftp_user_name to set
    */
    public void setFtp_user_name(String ftp_user_name) {
        this.ftp_user_name = ftp_user_name;
    }

    /**
    * @return the ftp_user_password
    */
    public String getFtp_user_password() {
        // The FTP password is held as a plain String, and Java serialization and toString both
        // write it out along with the other fields.
        return ftp_user_password;
    }

    /**
    * @param ftp_user_password the ftp_user_password to set
    */
    public void setFtp_user_password(String ftp_user_password) {
        this.ftp_user_password = ftp_user_password;
    }

    /**
     * Prints every field, ftp_user_password, http_key and http_token included, so anything that
     * logs a Space logs those values as well. Fields added later have to be appended here by hand.
     */
    @Override
    public String toString() {
        return "Space [ftpml=" + ftpml + ", file_type=" + file_type
                + ", name_space=" + name_space + ", http_address="
                + http_address + ", http_key=" + http_key + ", http_token="
                + http_token + ", ftp_address=" + ftp_address + ", ftp_port="
                + ftp_port + ", ftp_user_name=" + ftp_user_name
                + ", ftp_user_password=" + ftp_user_password + "]";
    }


}
