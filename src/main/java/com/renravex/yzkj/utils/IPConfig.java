/*
 * Reads host settings from a classpath properties file. Each static getter creates a new instance
 * and reloads the file, and a RuntimeException gives null.
 */
package com.renravex.yzkj.utils;

import java.util.Properties;

public class IPConfig {
	
	private Properties prop = null;
	
	/**
	 * 读取host
	 * @return
	 */
	public static String getHost(){
		IPConfig conf;
		try {
			conf = new IPConfig();
			conf.loadProperties("/IPConfig.properties");
			return   conf.getProperties("host");
		} catch (RuntimeException e) {
			System.out.println(e.getLocalizedMessage());
		}
		return null;
	}
	
	/**
	 * 读取REST URL
	 * @return
	 */
	public static String getRestURL(){
		IPConfig conf;
		try {
			conf = new IPConfig();
			conf.loadProperties("/IPConfig.properties");
			return conf.getProperties("resetUrl");
		} catch (RuntimeException e) {
			System.out.println(e.getLocalizedMessage());
		}
		return null;
	}
	
	
	/**
	 * 加载Properties信息
	 * @param path
	 */
	public void loadProperties(String path) {
		// Load failures, a missing resource included, are printed and leave prop empty, so later
		// lookups return empty text.
		prop = new Properties();
		try {
			prop.load(getClass().getResourceAsStream(path));
		} catch (Exception e) {
			System.out.println("找不到配置文件");
			e.printStackTrace();
		}
	}

	
	/**
	 * 获取IPConfig.properties配置文件中参数
	 * @param para 需要获取参数的名称
	 * @return 对应参数的值
	 */
	public String getProperties(String para) {
		// loadProperties must run first, since prop starts as null. Missing keys come back as
		// empty text, and values are trimmed.
		String paraStr = prop.getProperty(para);
		paraStr = paraStr == null ? "" : paraStr;
		return paraStr.trim();
	}
	
	
}
