/*
 * Contract with one method per remote operation; every method except getFileServer takes an
 * Android Handler and a JSONObject request and returns nothing, so results can only come back
 * through the handler or the JSONObject arguments. Methods differ in how many response parameter
 * objects they take, whether the caller supplies a url, and a few take an extra int or String.
 * getFileServer alone returns its result directly and takes no handler.
 */
package com.renravex.yzkj.interfaces;

import android.os.Handler;

import com.renravex.yzkj.entity.Space;

import org.json.JSONObject;

public interface WqhbsInterface {
	public void login(Handler handler, JSONObject request,
                      JSONObject responseParams);

	public void getSmrzBySj(Handler handler, JSONObject request,
                            JSONObject responseParams);

	public void getRenew(Handler handler, JSONObject request,
                         JSONObject responseParams);

	/**
	 * Only method with an int argument; the signature puts no limit on type, so the caller alone
	 * chooses its value.
	 */
	public void getVcode(Handler handler, JSONObject request,
                         JSONObject responseParams, int type);

	public void setZhuCe(Handler handler, JSONObject request,
                         JSONObject responseParams);

	public void getWxzfxx(Handler handler, JSONObject request,
                          JSONObject responseParams);

	public void vifi(Handler handler, JSONObject request,
                     JSONObject responseParams);

	/**
	 * Overloaded: this form takes no url, leaving any address to the implementation, while the
	 * next overload lets the caller pass one.
	 */
	public void getXjHy(Handler handler, JSONObject request,
                        JSONObject responseParams);

	public void getXjHy(Handler handler, JSONObject request,
                        String url, JSONObject responseParams);

	public void isExistsSjh(Handler handler, JSONObject request,
                            JSONObject responseParams);

	/**
	 * Takes a String readTask in place of a response parameter object, so unlike most methods no
	 * response JSONObject is passed.
	 */
	public void getConfCs(Handler handler, JSONObject request,
                          String readTask);

	public void ifVersionUpdate(Handler handler, JSONObject request,
                                JSONObject responseParams);

	public void getGpdwSplb(Handler handler, JSONObject request,
                            JSONObject responseParams);

	public void getHyxx(Handler handler, JSONObject request,
                        JSONObject responseParams);

	public void getDdshSplb(Handler handler, JSONObject request,
                            JSONObject responseParams);

	public void setHymm(Handler handler, JSONObject request,
                        JSONObject responseParams);

	public void getDljsHyjb(Handler handler, JSONObject request,
                            JSONObject responseParams);

	/**
	 * One of several methods taking two response parameter objects; both must be supplied and they
	 * are told apart only by position.
	 */
	public void getJfByGpdwP(Handler handler, JSONObject request,
                             JSONObject responseParams, JSONObject responseParams2);

	public void getWfhDdsplb(Handler handler, JSONObject request,
                             JSONObject responseParams);

	public void getTxXjjfYe(Handler handler, JSONObject request,
                            JSONObject responseParams);

	/**
	 * The only handler-taking method with nothing beyond the request, so it receives no response
	 * parameter object at all.
	 */
	public void getWlxx(Handler handler, JSONObject request);

	/**
	 * Takes a caller-supplied url before two response parameter objects; getYhwd, getSpxx and
	 * getYfbgg also place a url right after the request.
	 */
	public void getDdxxlb(Handler handler, JSONObject request,
                          String url, JSONObject responseParams1, JSONObject responseParams2);

	public void getHyDlspTc(Handler handler, JSONObject request,
                            JSONObject responseParams);

	/**
	 * Returns the Space directly, so whatever work produces it runs on the caller's thread before
	 * the call returns.
	 */
	public Space getFileServer(JSONObject request);

	public void getWxZfcx(Handler handler, JSONObject request,
                          JSONObject responseParams);

	public void delDdsp(Handler handler, JSONObject request,
                        JSONObject responseParams);

	public void getDdByDdbh(Handler handler, JSONObject request,
                            JSONObject responseParams);

	public void setJfzz(Handler handler, JSONObject request,
                        JSONObject responseParams);

	public void getWdGpdwlb(Handler handler, JSONObject request,
                            JSONObject responseParams);

	public void getQxmk(Handler handler, JSONObject request,
                        JSONObject responseParams);

	public void getWdjl(Handler handler, JSONObject request,
                        JSONObject responseParams);

	/**
	 * Takes two response parameter objects, like getJfByGpdwP, getHyDdxxlb, getHyjflb and
	 * setHyZfxx.
	 */
	public void getWdjlItem(Handler handler, JSONObject request,
                            JSONObject responseParams, JSONObject responseParams2);

	public void getHyqd(Handler handler, JSONObject request,
                        JSONObject responseParams);

	public void getHyDdxxlb(Handler handler, JSONObject request,
                            JSONObject responseParams, JSONObject responseParams2);

	public void setGpdw(Handler handler, JSONObject request,
                        JSONObject responseParams);

	public void editeDdsp(Handler handler, JSONObject request,
                          JSONObject responseParams);

	public void getSpms(Handler handler, JSONObject request,
                        JSONObject responseParams);

	public void addDdsp(Handler handler, JSONObject request,
                        JSONObject responseParams);

	public void setDlsj(Handler handler, JSONObject request,
                        JSONObject responseParams);

	public void getDdspByDdbh(Handler handler, JSONObject request,
                              JSONObject responseParams);

	public void getTjYwbmByYgbh(Handler handler, JSONObject request,
                                JSONObject responseParams);

	public void getDajs(Handler handler, JSONObject request,
                        JSONObject responseParams);

	public void setDdfh(Handler handler, JSONObject request,
                        JSONObject responseParams);

	/**
	 * Takes a url and a single response parameter object, the same shape as getSpxx.
	 */
	public void getYhwd(Handler handler, JSONObject request,
                        String url, JSONObject responseParams1);

	public void getWfhDdxx(Handler handler, JSONObject request,
                           JSONObject responseParams);

	public void getHyjflb(Handler handler, JSONObject request,
                          JSONObject responseParams, JSONObject responseParams2);
	
	public void getTjXjHyjb(Handler handler, JSONObject request,
                            JSONObject responseParams);

	public void getXzqy(Handler handler, JSONObject request,
                        JSONObject responseParams);

	public void setJftx(Handler handler, JSONObject request,
                        JSONObject responseParams);

	public void getSpxx(Handler handler, JSONObject request,
                        String url, JSONObject responseParams1);

	public void getGongGaoData(Handler handler, JSONObject request,
                               JSONObject responseParams);

	public void getDqtd(Handler handler, JSONObject request,
                        JSONObject responseParams);

	public void getFkxx(Handler handler, JSONObject request,
                        JSONObject responseParams);

	public void getAgencyPromotion(Handler handler, JSONObject request,
                                   JSONObject responseParams);

	public void setHyIMEI(Handler handler, JSONObject request,
                          JSONObject responseParams);

	public void setHyxx(Handler handler, JSONObject request,
                        JSONObject responseParams);

	/**
	 * Combines a caller-supplied url with two response parameter objects, the same shape as
	 * getDdxxlb.
	 */
	public void getYfbgg(Handler handler, JSONObject request,
                         String url, JSONObject responseParams1, JSONObject responseParams2);

	public void setHyZfxx(Handler handler, JSONObject request,
                          JSONObject responseParams, JSONObject responseParams2);

	public void getHyjfye(Handler handler, JSONObject request,
                          JSONObject responseParams);

	public void setScgw(Handler handler, JSONObject request,
                        JSONObject responseParams);

}
