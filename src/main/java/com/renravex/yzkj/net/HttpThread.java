/*
 * Runs the app's server calls and turns each JSON reply into entity objects that are handed back
 * to the caller through an Android Handler. Nearly every public method starts a new Thread that
 * calls one RequestUtils helper, reads the ztdm field inside return_status, and on 1 maps the data
 * arrays into beans. Results go back as Messages: successes usually as a Bundle built by
 * handlerSendBundleMsg, failures usually as a text obj through handlerSendMsg. getFileServer is
 * the one call that runs on the caller's thread and returns its result directly. getQxmk and
 * ifVersionUpdate also store what they parse in the App singleton.
 */
package com.renravex.yzkj.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.renravex.yzkj.app.App;
import com.renravex.yzkj.constants.HandlerWhat;
import com.renravex.yzkj.entity.AgencyProBean;
import com.renravex.yzkj.entity.Dljs;
import com.renravex.yzkj.entity.DljsHyjbBean;
import com.renravex.yzkj.entity.Dmb;
import com.renravex.yzkj.entity.Dqtd;
import com.renravex.yzkj.entity.Gpgl;
import com.renravex.yzkj.entity.GridMenu;
import com.renravex.yzkj.entity.HyDlspTcBean;
import com.renravex.yzkj.entity.Hyxx;
import com.renravex.yzkj.entity.Integeral;
import com.renravex.yzkj.entity.Jfxq;
import com.renravex.yzkj.entity.Jfzh;
import com.renravex.yzkj.entity.Mall;
import com.renravex.yzkj.entity.MyAwardBean;
import com.renravex.yzkj.entity.MyAwardItemBean;
import com.renravex.yzkj.entity.NoticeContent;
import com.renravex.yzkj.entity.NoticeTitle;
import com.renravex.yzkj.entity.Order;
import com.renravex.yzkj.entity.RawUser;
import com.renravex.yzkj.entity.SignStatus;
import com.renravex.yzkj.entity.Space;
import com.renravex.yzkj.entity.User;
import com.renravex.yzkj.entity.Version;
import com.renravex.yzkj.interfaces.WqhbsInterface;
import com.renravex.yzkj.kdniaoorderquery.KdniaoTrackQueryAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Http请求
 */
public class HttpThread implements WqhbsInterface {

    /**
     * Posts a Message that carries only a what code and no payload. Message.obtain reuses a pooled
     * Message and sets the handler as its target, and sendToTarget queues it, so the handler's
     * handleMessage runs later on the handler's own Looper thread rather than on the worker thread
     * that called this. The success paths of the write-style calls (registration, password change,
     * order edits and so on) use this, because the caller only needs to know that the request
     * succeeded.
     */
    protected void handlerSendEmptyMsg(Handler handler, int msgwhat) {
        Message msg = Message.obtain(handler, msgwhat);
        msg.sendToTarget();
    }

    /**
     * Posts a Message whose obj holds the payload as it is, without a Bundle. Most failure paths
     * pass a text here: either the fixed network-problem string or the server's ztmc text. A few
     * success paths pass structured data instead: a Version in ifVersionUpdate, a String[] in
     * getHyjfye and a List in getConfCs. The receiver therefore has to check msg.what before it
     * casts msg.obj. The method is static, so the anonymous threads can call it without an outer
     * reference.
     */
    private static void handlerSendMsg(Handler handler, int msgwhat, Object msgstr) {
        Message msg = Message.obtain(handler, msgwhat);
        msg.obj = msgstr;
        msg.sendToTarget();
    }

    /**
     * Wraps a success payload in a Bundle under the given key and posts it. The what code picks
     * the switch case, and that case decides whether obj is cast to a bean, a list or a map and
     * stored with putSerializable, or stored as text with putString. The receiver reads the
     * payload back with Bundle.getSerializable or getString using the same key. The what code and
     * the payload type must therefore match; a payload of the wrong type throws inside the try
     * block, and then no message is posted at all.
     */
    public static void handlerSendBundleMsg(Handler handler, int msgwhat,
                                            String key, Object obj) {
        Message msg = Message.obtain(handler, msgwhat);
          // With a null key the method builds nothing and posts nothing, so the handler never
          // hears about the call. Every caller in this class passes a literal key.
          if (key != null) {
              Bundle data = new Bundle();
              try {
                  // The case labels are raw what codes. Several of them are the values the methods
                  // below pass as literals (1030, 1040, 1380), and the rest presumably match
                  // HandlerWhat constants. A code that has no case falls to default, which expects
                  // a String.
                  switch (msgwhat) {
                      case 1020:
                          RawUser ruser = (RawUser) obj;
                          data.putSerializable(key, ruser);
                          break;
                      case 1030:
                          List<GridMenu> menuList = (List<GridMenu>) obj;
                          data.putSerializable(key, (java.io.Serializable) menuList);
                          break;
                      // For 1040 the payload is a JSONObject (getFkxx's data object). toString
                      // stores its JSON text, so the receiver must parse the string again to read
                      // fields; for example {"a":1} arrives as the text {"a":1}.
                      case 1040:
                          data.putString(key, obj.toString());
                          break;
                      case 1050:
                          data.putString(key, obj.toString());
                          break;
                      case 1070:
                          data.putString(key, obj.toString());
                          break;
                      case 1080:
                          Hyxx hyxx = (Hyxx) obj;
                          data.putSerializable(key, hyxx);
                          break;
                      case 1100:
                          List<NoticeTitle> nt = (List<NoticeTitle>) obj;
                          data.putSerializable(key, (java.io.Serializable) nt);
                          break;
                      case 1110:
                          List<Dmb> dms = (List<Dmb>) obj;
                          data.putSerializable(key, (java.io.Serializable) dms);
                          break;
                      case 1120:
                          List<Dljs> ds = (List<Dljs>) obj;
                          data.putSerializable(key, (java.io.Serializable) ds);
                          break;
                      case 1170:
                          List<Integeral> intes = (List<Integeral>) obj;
                          data.putSerializable(key, (java.io.Serializable) intes);
                          break;
                      case 1180:
                          NoticeContent nc = (NoticeContent) obj;
                          data.putSerializable(key, nc);
                          break;
                      case 1190:
                          List<Dmb> dmbs = (List<Dmb>) obj;
                          data.putSerializable(key, (java.io.Serializable) dmbs);
                          break;
                      case 1200:
                          List<Hyxx> hyxxlb = (List<Hyxx>) obj;
                          data.putSerializable(key, (java.io.Serializable) hyxxlb);
                          break;
                      case 1210:
                          List<Gpgl> gpglCcc = (List<Gpgl>) obj;
                          data.putSerializable(key, (java.io.Serializable) gpglCcc);
                          break;
                      case 1220:
                          Gpgl gpgl = (Gpgl) obj;
                          data.putSerializable(key, gpgl);
                          break;
                      case 1240:
                          List<Order> orderObj = (List<Order>) obj;
                          data.putSerializable(key, (java.io.Serializable) orderObj);
                          break;
                      case 1250:
                          Order order = (Order) obj;
                          data.putSerializable(key, order);
                          break;
                      case 1260:
                          List<Mall> malls = (List<Mall>) obj;
                          data.putSerializable(key, (java.io.Serializable) malls);
                          break;
                      // 1280 expects a Map. getDdspByDdbh sends a HashMap holding a Mall list
                      // under spxx and a JSONArray under qjjg. Stored with putSerializable, the
                      // reference is handed to the receiver inside the same process.
                      case 1280:
                          Map<String, Object> mall = (Map<String, Object>) obj;
                          data.putSerializable(key, (java.io.Serializable) mall);
                          break;
                      case 1300:
                          Hyxx hyxx1 = (Hyxx) obj;
                          data.putSerializable(key, hyxx1);
                          break;
                      case 1320:
                          List<Jfxq> jfxqs = (List<Jfxq>) obj;
                          data.putSerializable(key, (java.io.Serializable) jfxqs);
                          break;
                      case 1330:
                          List<Order> orders = (List<Order>) obj;
                          data.putSerializable(key, (java.io.Serializable) orders);
                          break;
                      case 1340:
                          List<Mall> mallList = (List<Mall>) obj;
                          data.putSerializable(key, (java.io.Serializable) mallList);
                          break;
                      case 1360:
                          Jfzh jfzh = (Jfzh) obj;
                          data.putSerializable(key, jfzh);
                          break;
                      case 1370:
                          List<Order> ordersList = (List<Order>) obj;
                          data.putSerializable(key, (java.io.Serializable) ordersList);
                          break;
                      case 1380:
                          data.putString(key, obj.toString());
                          break;
                      case 1400:
                          data.putString(key, obj.toString());
                          break;
                      case 1430:
                          Mall mall1 = (Mall) obj;
                          data.putSerializable(key, mall1);
                          break;
                      // Unlike the other text cases, 1440 puts the toString text through
                      // putSerializable, so the receiver must read it with getSerializable or
                      // getString and not with a typed bean cast.
                      case 1440:
                          data.putSerializable(key, obj.toString());
                          break;
                      case 1450:
                          List<AgencyProBean.DataBean> agencyProBeans = (List<AgencyProBean.DataBean>) obj;
                          data.putSerializable(key, (java.io.Serializable) agencyProBeans);
                          break;
                      // 1460 accepts any Serializable payload without a named element type. A
                      // payload that is not Serializable throws ClassCastException here, and the
                      // whole message is dropped.
                      case 1460:
                          data.putSerializable(key, (java.io.Serializable) obj);
                          break;
                      case 1470:
                          List<SignStatus.ReturnStatusBean> signs = (List<SignStatus.ReturnStatusBean>) obj;
                          data.putSerializable(key, (java.io.Serializable) signs);
                          break;
                      case 1480:
                          List<DljsHyjbBean> dljsItem = (List<DljsHyjbBean>) obj;
                          data.putSerializable(key, (java.io.Serializable) dljsItem);
                          break;
                      case 1490:
                          List<HyDlspTcBean> listhydlsp = (List<HyDlspTcBean>) obj;
                          data.putSerializable(key, (java.io.Serializable) listhydlsp);
                          break;
                      case 1500://设置会员信息
                          data.putString(key, obj.toString());
                          break;
                      case 1510://获取我的奖励
                          List<MyAwardBean> myawards = (List<MyAwardBean>) obj;
                          data.putSerializable(key, (java.io.Serializable) myawards);
                          break;
                      case 1520:
                          List<Dqtd> dqtds = (List<Dqtd>) obj;
                          data.putSerializable(key, (java.io.Serializable) dqtds);
                          break;
                      case 1530:
                          List<Hyxx> hyxxList = (List<Hyxx>) obj;
                          data.putSerializable(key, (java.io.Serializable) hyxxList);
                          break;
                      case 1540:
                          List<MyAwardItemBean> myawardItems = (List<MyAwardItemBean>) obj;
                          data.putSerializable(key, (java.io.Serializable) myawardItems);
                          break;
                      // Any code not listed above lands here and must carry a String. getWlxx and
                      // getTxXjjfYe send strings, which fit this case. A non-String payload with
                      // an unlisted code makes the cast throw, so nothing is sent.
                      default:
                          data.putString(key, (String) obj);
                          break;
                  }

                  // The data has to be attached before sendToTarget. Once queued, the Message
                  // belongs to the handler's queue and may already be handled, or recycled, on the
                  // Looper thread.
                  msg.setData(data);
                  msg.sendToTarget();
              } catch (Exception e) {
                  // A failed cast or a Bundle error is only logged. The caller's Handler gets
                  // neither success nor failure for this request, so a screen waiting on it keeps
                  // waiting.
                  e.printStackTrace();
              }
          }
    }

    /**
     * Logs a member in on a background thread and reports one of three outcomes. With ztdm 1 it
     * sends a full User wrapped in a RawUser under LOGIN_SUCCESS. With ztdm -1 it also sends
     * LOGIN_SUCCESS, but with a User that holds only the ztmc text and the ztdm. Any other ztdm
     * sends LOGIN_FAILURE with ztmc as obj. The receiver therefore has to check getZtdm on the
     * delivered user to tell a full login from the -1 case.
     */
    @Override
    public void login(final Handler handler, final JSONObject reuqest,
                      final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.getLogin(reuqest, others);
                    // A null or empty body means no usable reply. Only this branch sends
                    // LOGIN_TIMEOUT; parse errors land in the catch block and are reported as
                    // LOGIN_FAILURE instead.
                    if (httpRespons == null || "".equals(httpRespons)) {
                        handlerSendMsg(handler, HandlerWhat.LOGIN_TIMEOUT, "亲，网络不给力哦！");
                    } else {
                        JSONObject json_data = new JSONObject(httpRespons);
                        JSONObject ja = json_data.getJSONObject("return_status");
                        // ztdm is read with getInt, so a missing return_status or ztdm throws and
                        // is reported through the catch block as a failure with the fixed network
                        // text.
                        if (ja.getInt("ztdm") == 1) {
                            // Only the first element of data is read. An empty data array makes
                            // getJSONObject(0) throw, and the login is reported as a failure.
                            JSONArray jsa = json_data.getJSONArray("data");
                            JSONObject data = jsa.getJSONObject(0);
                            // Every field below is read with getString or getInt, which throw on a
                            // missing key. A reply that lacks any one of these keys, for example
                            // p9, fails the whole login rather than leaving that field empty.
                            // getInt also accepts numeric text, so "12" for bmbh is read as 12.
                            User user = new User();
                            user.setBinding(ja.getString("ztmc"));//绑定手机
                            user.setZtdm(ja.getInt("ztdm"));
                            user.setXm(data.getString("xm"));//姓名
                            user.setXb(data.getString("xb"));//性别
                            user.setNc(data.getString("nc"));//昵称
                            user.setZp(data.getString("zp"));//照片
                            user.setBmbh(data.getInt("bmbh"));//部门编号
                            user.setBmmc(data.getString("bmmc"));//部门名称
                            user.setSj(data.getString("sj"));//手机
                            user.setSf_qy(data.getInt("sf_qy"));//是否启用
                            user.setQybmAlias(data.getString("ftpml"));//企业别名
                            user.setYgbh(data.getString("ygbh"));//员工编号
                            user.setVoipPwd(data.getString("voippwd"));//VOIP密码
                            user.setVoipAccount(data.getString("voipaccount"));//VOIP帐号
                            user.setSubAccountSid(data.getString("subaccountsid"));//SUBACCOUNTSID
                            user.setSubToken(data.getString("subtoken"));//SUBTOKEN
                            user.setSf_bdsj(data.getInt("sf_bdsj"));//是否绑定手机
                            user.setDmbh_jsqx(data.getString("dmbh_jsqx"));//角色权
                            user.setSfz(data.getString("sfz"));//身份证
                            user.setP1(data.getString("p1"));
                            user.setP2(data.getString("p2"));
                            user.setP3(data.getString("p3"));
                            user.setP4(data.getString("p4"));
                            user.setP5(data.getString("p5"));
                            user.setP6(data.getString("p6"));
                            user.setP7(data.getString("p7"));
                            user.setP8(data.getString("p8"));
                            user.setP9(data.getString("p9"));
                            user.setDqbh(data.getString("dqbh"));//地区编号
                            user.setDqmc(data.getString("dqmc"));//地区名称
                            user.setDmbh_yh(data.getString("dmbh_yh"));//银行编号
                            user.setYhwd(data.getString("yhwd"));//银行网点
                            user.setWx(data.getString("wx"));//微信
                            user.setZfb(data.getString("zfb"));//支付宝
                            user.setDmbh_hyjb(data.getInt("dmbh_hyjb"));//会员级别编号
                            user.setHyjb(data.getString("hyjb"));//会员级别
                            user.setDmbh_smrz(data.getInt("dmbh_smrz"));//实名认证
                            RawUser ruser = new RawUser();
                            ruser.setUser(user);
                            // The RawUser goes through the 1020 case of handlerSendBundleMsg (if
                            // LOGIN_SUCCESS has that value) and is stored with putSerializable
                            // under the key login.
                            handlerSendBundleMsg(handler, HandlerWhat.LOGIN_SUCCESS, "login", ruser);
                        } else if (ja.getInt("ztdm") == -1) {
                            // For ztdm -1 no data array is read. The receiver gets a User whose
                            // other fields are left at their defaults, with ztmc stored through
                            // setBinding.
                            User user = new User();
                            user.setBinding(ja.getString("ztmc"));//绑定手机
                            user.setZtdm(ja.getInt("ztdm"));
                            RawUser ruser = new RawUser();
                            ruser.setUser(user);
                            handlerSendBundleMsg(handler, HandlerWhat.LOGIN_SUCCESS, "login", ruser);
                        } else {
                            // The server's own ztmc text is passed as obj, so the user sees the
                            // server's message rather than the fixed network text.
                            handlerSendMsg(handler, HandlerWhat.LOGIN_FAILURE, ja.getString("ztmc"));
                        }
                    }
                } catch (Exception e) {
                    // Any exception (network, JSON parsing, a missing key) is folded into
                    // LOGIN_FAILURE with the fixed text. The real cause goes only to the
                    // stack-trace log.
                    handlerSendMsg(handler, HandlerWhat.LOGIN_FAILURE, "亲，网络不给力哦！");
                    e.printStackTrace();
                }
            }
        }.start();
    }


    /**
     * Fetches the menu entries the member may see and reports them with what code 1030 under key
     * get_qxmk_sj. It also caches the list on the App's RawUser. A null body is reported as 1032,
     * while a ztdm other than 1 or any exception is reported as 1031. Each entry keeps id, the
     * text field as the module name, pxh and pid, in the order the server sends them.
     */
    @Override
    public void getQxmk(final Handler handler, final JSONObject request,
                        final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.getQxmk(request, others);
                    App.getInstance();
                    // Only null is treated as no reply here. An empty string reaches new
                    // JSONObject, throws, and is reported as 1031 rather than 1032.
                    if (httpRespons == null) {
                        handlerSendMsg(handler, 1032, "亲，网络不给力哦！");
                    } else {
                        JSONObject response = new JSONObject(httpRespons);
                        if (response.getJSONObject("return_status").getInt("ztdm") == 1) {
                            JSONArray data = response.getJSONArray("data");
                            List<GridMenu> menuList = new ArrayList<>();
                            // Entries are kept in server order; nothing is sorted by pxh. Any
                            // entry missing id, text, pxh or pid fails the whole call.
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject menu = data.getJSONObject(i);
                                GridMenu gmIRoot = new GridMenu();
                                gmIRoot.setId(menu.getInt("id"));
                                gmIRoot.setMkmc(menu.getString("text"));
                                gmIRoot.setPxh(menu.getInt("pxh"));
                                gmIRoot.setPid(menu.getString("pid"));
                                menuList.add(gmIRoot);
                            }
                            // The App cache gets its own ArrayList copy, so the cache and the list
                            // in the message are separate list objects that share the same
                            // GridMenu instances. This is written on the worker thread before the
                            // message is posted.
                            App.getInstance().getRawUser().setMenus(new ArrayList<GridMenu>(menuList));
                            // Code 1030 selects the List<GridMenu> case of handlerSendBundleMsg,
                            // which stores the list with putSerializable.
                            handlerSendBundleMsg(handler, 1030, "get_qxmk_sj", (ArrayList<GridMenu>) menuList);
                        } else {
                            handlerSendMsg(handler, 1031, "亲，网络不给力哦！");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handlerSendMsg(handler, 1031, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Requests the payment account details and sends the data object with what code 1040 under key
     * getPayZh. Through the 1040 case the receiver gets the object as JSON text, not as a
     * JSONObject. A null body gives 1041, a ztdm other than 1 gives 1042 with the server's ztmc,
     * and any exception gives 1041.
     */
    @Override
    public void getFkxx(final Handler mHandler, final JSONObject request,
                        final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.getFkxx(request, others);
                    if (httpRespons == null) {
                        handlerSendMsg(mHandler, 1041, "亲，网络不给力哦！");
                    } else {
                        JSONObject json_data = new JSONObject(httpRespons);
                        if (json_data.getJSONObject("return_status").getInt("ztdm") == 1) {
                            JSONObject json = json_data.getJSONObject("data");
                            // data must be a JSON object here. If the server sends an array,
                            // getJSONObject throws and the call reports 1041.
                            handlerSendBundleMsg(mHandler, 1040, "getPayZh", (JSONObject) json);
                        } else {
                            handlerSendMsg(mHandler, 1042, json_data.getJSONObject("return_status").getString("ztmc"));
                        }
                    }
                } catch (Exception e) {
                    handlerSendMsg(mHandler, 1041, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Asks the server about a phone number and reports YQM_SUCCESS, YQM_FAILURE or YQM_TIMEOUT. On
     * ztdm 1 it forwards the raw data value; on any other ztdm it forwards the ztmc text. A null
     * body and any exception both give YQM_TIMEOUT, including a body that cannot be parsed.
     */
    @Override
    public void isExistsSjh(final Handler mHandler, final JSONObject request,
                            final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.isExistsSjh(request, others);
                    if (httpRespons == null) {
                        handlerSendMsg(mHandler, HandlerWhat.YQM_TIMEOUT, "亲，网络不给力哦！");
                    } else {
                        JSONObject json_data = new JSONObject(httpRespons);
                        JSONObject ja = json_data.getJSONObject("return_status");
                        if (ja.getInt("ztdm") == 1) {
                            String json = ja.getString("ztmc");
                            // The value under data is passed on unconverted. How it lands in the
                            // Bundle, and whether the send succeeds, depends on which
                            // handlerSendBundleMsg case the value of YQM_SUCCESS selects. The
                            // default case works only if the value is a String.
                            handlerSendBundleMsg(mHandler, HandlerWhat.YQM_SUCCESS, "getyqm", json_data.get("data"));
                        } else {
                            String json = ja.getString("ztmc");
                            handlerSendMsg(mHandler, HandlerWhat.YQM_FAILURE, json);
                        }
                    }
                } catch (Exception e) {
                    handlerSendMsg(mHandler, HandlerWhat.YQM_TIMEOUT, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Requests a verification code. The type argument is passed straight to RequestUtils.getVcode.
     * Success is an empty YZM_SUCCESS message; a ztdm other than 1 gives YZM_FAILURE with ztmc. A
     * null body and any exception both give YZM_TIMEOUT, so the caller sees network and parse
     * problems the same way.
     */
    @Override
    public void getVcode(final Handler mHandler, final JSONObject request,
                         final JSONObject others, final int type) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.getVcode(request, others, type);
                    if (httpRespons == null) {
                        handlerSendMsg(mHandler, HandlerWhat.YZM_TIMEOUT, "亲，网络不给力哦！");
                    } else {
                        JSONObject json_data = new JSONObject(httpRespons);
                        JSONObject ja = json_data.getJSONObject("return_status");
                        if (ja.getInt("ztdm") == 1) {
                            handlerSendEmptyMsg(mHandler, HandlerWhat.YZM_SUCCESS);
                        } else {
                            handlerSendMsg(mHandler, HandlerWhat.YZM_FAILURE, ja.getString("ztmc"));
                        }
                    }
                } catch (Exception e) {
                    handlerSendMsg(mHandler, HandlerWhat.YZM_TIMEOUT, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Submits a registration. ztdm 1 gives an empty ZHUCE_SUCCESS, any other ztdm gives
     * ZHUCE_FAILURE with the server's ztmc, and a null body or any exception gives ZHUCE_TIMEOUT
     * with the fixed text.
     */
    @Override
    public void setZhuCe(final Handler mHandler, final JSONObject request,
                         final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.setZhuCe(request, others);
                    if (httpRespons == null) {
                        handlerSendMsg(mHandler, HandlerWhat.ZHUCE_TIMEOUT, "亲，网络不给力哦！");
                    } else {
                        JSONObject json_data = new JSONObject(httpRespons);
                        JSONObject ja = json_data.getJSONObject("return_status");
                        if (ja.getInt("ztdm") == 1) {
                            handlerSendEmptyMsg(mHandler, HandlerWhat.ZHUCE_SUCCESS);
                        } else {
                            handlerSendMsg(mHandler, HandlerWhat.ZHUCE_FAILURE, ja.getString("ztmc"));
                        }
                    }
                } catch (Exception e) {
                    handlerSendMsg(mHandler, HandlerWhat.ZHUCE_TIMEOUT, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Loads the package list for a member level plus one summary row, all under
     * GET_HYDLSPTC_SUCCESS with key getHyDlspTc. Each data entry becomes a bean with spmc, spbh,
     * dmbh_hyjb and gmsl. One extra bean built from the first element of data2 is appended last.
     * With three data entries the list has four items, and only the last carries axd, jf and jf2.
     */
    @Override
    public void getHyDlspTc(final Handler handler, final JSONObject request,
                            final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.getHyDlspTc(request, others);
                    if (httpRespons == null || "".equals(httpRespons)) {
                        handlerSendMsg(handler, HandlerWhat.GET_HYDLSPTC_TIMEOUT, "亲，网络不给力哦！");
                    }
                    JSONObject json_data = new JSONObject(httpRespons);
                    JSONObject ja = json_data.getJSONObject("return_status");
                    List<HyDlspTcBean> list = new ArrayList<>();
                    if (ja.getInt("ztdm") == 1) {
                        JSONArray json = json_data.getJSONArray("data");
                        for (int i = 0; i < json.length(); i++) {
                            JSONObject data = json.getJSONObject(i);
                            HyDlspTcBean dataBean = new HyDlspTcBean();
                            dataBean.setSpmc(data.getString("spmc"));
                            dataBean.setSpbh(data.getInt("spbh"));
                            dataBean.setDmbh_hyjb(data.getInt("dmbh_hyjb"));
                            dataBean.setGmsl(data.getString("gmsl"));
                            dataBean.setBz("bz");
                            list.add(dataBean);
                        }
                        // data2 must exist and hold at least one object. If it is missing, the
                        // entries already parsed are thrown away and the call reports
                        // GET_HYDLSPTC_FIALURE.
                        JSONArray json2 = json_data.getJSONArray("data2");
                        JSONObject data2 = json2.getJSONObject(0);
                        HyDlspTcBean dataBean = new HyDlspTcBean();
                        dataBean.setAxd(data2.getInt("axd"));
                        dataBean.setJf(data2.getInt("jf"));
                        dataBean.setJf2(data2.getInt("jf2"));
                        list.add(dataBean);
                        // The receiver must treat the last element as the summary and the ones
                        // before it as packages. An empty data array still yields a one-element
                        // list that holds only the summary.
                        handlerSendBundleMsg(handler, HandlerWhat.GET_HYDLSPTC_SUCCESS, "getHyDlspTc", list);
                    } else {
                        handlerSendMsg(handler, HandlerWhat.GET_HYDLSPTC_FIALURE, "亲，网络不给力哦！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handlerSendMsg(handler, HandlerWhat.GET_HYDLSPTC_FIALURE, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Fetches one member's profile from the first element of data and sends it as a Hyxx under
     * GET_HYXX_SUCCESS with key getHyxx. A ztdm other than 1 sends GET_HYXX_FAILURE with the
     * server's ztmc, and exceptions send the same code with the fixed text. The request goes
     * through RequestUtils.getKyxx.
     */
    @Override
    public void getHyxx(final Handler hander, final JSONObject request,
                        final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.getKyxx(request, others);
                    if (httpRespons == null || "".equals(httpRespons)) {
                        handlerSendMsg(hander, HandlerWhat.GET_HYXX_TIMEOUT, "亲，网络不给力哦！");
                    }
                    JSONObject json_data = new JSONObject(httpRespons);
                    JSONObject ja = json_data.getJSONObject("return_status");
                    if (ja.getInt("ztdm") == 1) {
                        JSONArray jsa = json_data.getJSONArray("data");
                        // Any missing key among the twenty read below, or an empty data array,
                        // throws and turns the whole call into a failure. The JSON key hyjb is
                        // stored through setHymc, and dmbh_hyjb is kept as text.
                        JSONObject datas = jsa.getJSONObject(0);
                        Hyxx hyxx = new Hyxx();
                        hyxx.setSj(datas.getString("sj"));
                        hyxx.setXm(datas.getString("xm"));
                        hyxx.setNc(datas.getString("nc"));
                        hyxx.setXb(datas.getString("xb"));
                        hyxx.setSfz(datas.getString("sfz"));
                        hyxx.setHymc(datas.getString("hyjb"));
                        hyxx.setDmbh_hyjb(datas.getString("dmbh_hyjb"));
                        hyxx.setSf_bdsj(datas.getInt("sf_bdsj"));
                        hyxx.setDmbh_smrz(datas.getInt("dmbh_smrz"));
                        hyxx.setDqmc(datas.getString("dqmc"));
                        hyxx.setDqbh(datas.getString("dqbh"));
                        hyxx.setXxdz(datas.getString("xxdz"));
                        hyxx.setWx(datas.getString("wx"));
                        hyxx.setZfb(datas.getString("zfb"));
                        hyxx.setYhwd(datas.getString("yhwd"));
                        hyxx.setYh(datas.getString("yh"));
                        hyxx.setDmbh_yh(datas.getString("dmbh_yh"));
                        hyxx.setYhzh(datas.getString("yhzh"));
                        hyxx.setAxd(datas.getString("axd"));
                        hyxx.setJf(datas.getString("jf"));
                        handlerSendBundleMsg(hander, HandlerWhat.GET_HYXX_SUCCESS, "getHyxx", hyxx);
                    } else {
                        handlerSendMsg(hander, HandlerWhat.GET_HYXX_FAILURE, ja.getString("ztmc"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handlerSendMsg(hander, HandlerWhat.GET_HYXX_FAILURE, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Saves member profile changes; the third argument is passed to RequestUtils.setHyxx as it is.
     * ztdm 1 gives an empty SET_HYXX_SUCCESS. Any other ztdm gives SET_HYXX_FAILURE with the fixed
     * text, not the server's ztmc, so the caller cannot show the server's reason.
     */
    @Override
    public void setHyxx(final Handler hander, final JSONObject request,
                        final JSONObject sql) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.setHyxx(request, sql);
                    if (httpRespons == null || "".equals(httpRespons)) {
                        handlerSendMsg(hander, HandlerWhat.SET_HYXX_TIMEOUT, "亲，网络不给力哦！");
                    }
                    JSONObject json_data = new JSONObject(httpRespons);
                    JSONObject ja = json_data.getJSONObject("return_status");
                    if (ja.getInt("ztdm") == 1) {
                        handlerSendEmptyMsg(hander, HandlerWhat.SET_HYXX_SUCCESS);
                    } else {
                        handlerSendMsg(hander, HandlerWhat.SET_HYXX_FAILURE, "亲，网络不给力哦！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handlerSendMsg(hander, HandlerWhat.SET_HYXX_FAILURE, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Loads a page of published notices: query and paging go to RequestUtils.getyfbgg. Each data
     * entry becomes a NoticeTitle, with ggbh read as int and the rest as text. The list goes out
     * under GET_YFBGG_SUCCESS with key getYfbgg. An empty data array still succeeds with an empty
     * list, which tells the receiver there are no more rows.
     */
    @Override
    public void getYfbgg(final Handler handler, final JSONObject request,
                         final String query, final JSONObject paging, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.getyfbgg(request, query, paging, others);
                    if (httpRespons == null || "".equals(httpRespons)) {
                        handlerSendMsg(handler, HandlerWhat.GET_YFBGG_TIMEOUT, "亲，网络不给力哦！");
                    } else {
                        ArrayList<NoticeTitle> list = new ArrayList<NoticeTitle>();
                        JSONObject json_data = new JSONObject(httpRespons);
                        JSONObject ja = json_data.getJSONObject("return_status");
                        ArrayList dataList = new ArrayList();
                        if (ja.getInt("ztdm") == 1) {
                            JSONArray data = json_data.getJSONArray("data");
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject json = data.getJSONObject(i);
                                NoticeTitle noticeTitle = new NoticeTitle();
                                noticeTitle.setGgbh(json.getInt("ggbh"));
                                noticeTitle.setGgbt(json.getString("ggbt"));
                                noticeTitle.setGglx(json.getString("gglx"));
                                noticeTitle.setGjz(json.getString("gjz"));
                                noticeTitle.setCjr(json.getString("cjr"));
                                noticeTitle.setCjrq(json.getString("cjrq"));
                                noticeTitle.setFbrq(json.getString("fbrq"));
                                noticeTitle.setJzrq(json.getString("jzrq"));
                                noticeTitle.setLlrs(json.getString("llrs"));
                                list.add(noticeTitle);
                            }
                            // The list is an ArrayList of NoticeTitle, which the 1100-style list
                            // case stores with putSerializable.
                            handlerSendBundleMsg(handler, HandlerWhat.GET_YFBGG_SUCCESS, "getYfbgg", list);
                        } else {
                            handlerSendMsg(handler, HandlerWhat.GET_YFBGG_FAILURE, "亲，网络不给力哦！");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handlerSendMsg(handler, HandlerWhat.GET_YFBGG_FAILURE, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Loads region entries into Dmb items: dqbh becomes the Dmb number, dqmc its name and leaf the
     * check flag. The result goes out as DM_GET_OK under key getDaima. getYhwd uses the same codes
     * and key, so a Handler serving both can tell the replies apart only by which call it made.
     */
    @Override
    public void getXzqy(final Handler handler, final JSONObject request, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.getXzqy(request, others);
                    if (httpRespons == null || "".equals(httpRespons)) {
                        handlerSendMsg(handler, HandlerWhat.DM_GET_TIMEOUT, "亲，网络不给力哦！");
                    }
                    List<Dmb> list = new ArrayList<Dmb>();
                    JSONObject json_data = new JSONObject(httpRespons);
                    JSONObject ja = json_data.getJSONObject("return_status");
                    if (ja.getInt("ztdm") == 1) {
                        JSONArray jsa = json_data.getJSONArray("data");
                        for (int i = 0; i < jsa.length(); i++) {
                            Dmb dmb = new Dmb();
                            JSONObject dm = jsa.getJSONObject(i);
                            dmb.setDmbh(dm.getInt("dqbh"));
                            dmb.setDmmc(dm.getString("dqmc"));
                            // getBoolean accepts a JSON boolean or the texts true and false.
                            // Anything else, for example 1, throws and fails the whole list.
                            dmb.setIscheck(dm.getBoolean("leaf"));
                            list.add(dmb);
                        }
                        handlerSendBundleMsg(handler, HandlerWhat.DM_GET_OK, "getDaima", list);
                    } else {
                        handlerSendMsg(handler, HandlerWhat.DM_GET_FAILURE, "亲，网络不给力哦！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handlerSendMsg(handler, HandlerWhat.DM_GET_FAILURE, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Loads a code list filtered by query into Dmb items: dmbh becomes the number, dmmc the name
     * and leaf the check flag. It shares DM_GET_OK, DM_GET_FAILURE and the key getDaima with
     * getXzqy. This method reads the dmbh and dmmc keys, whereas getXzqy reads dqbh and dqmc.
     */
    @Override
    public void getYhwd(final Handler handler, final JSONObject request, final String query, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.getYhwd(request, query, others);
                    if (httpRespons == null || "".equals(httpRespons)) {
                        handlerSendMsg(handler, HandlerWhat.DM_GET_TIMEOUT, "亲，网络不给力哦！");
                    }
                    List<Dmb> list = new ArrayList<Dmb>();
                    JSONObject json_data = new JSONObject(httpRespons);
                    JSONObject ja = json_data.getJSONObject("return_status");
                    if (ja.getInt("ztdm") == 1) {
                        JSONArray jsa = json_data.getJSONArray("data");
                        for (int i = 0; i < jsa.length(); i++) {
                            Dmb dmb = new Dmb();
                            JSONObject dm = jsa.getJSONObject(i);
                            dmb.setDmbh(dm.getInt("dmbh"));
                            dmb.setDmmc(dm.getString("dmmc"));
                            dmb.setIscheck(dm.getBoolean("leaf"));
                            list.add(dmb);
                        }
                        // The whole list is sent once, after every row has parsed; a bad row
                        // yields DM_GET_FAILURE and no partial list.
                        handlerSendBundleMsg(handler, HandlerWhat.DM_GET_OK, "getDaima", list);
                    } else {
                        handlerSendMsg(handler, HandlerWhat.DM_GET_FAILURE, "亲，网络不给力哦！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handlerSendMsg(handler, HandlerWhat.DM_GET_FAILURE, "亲，网络不给力哦！");
                }
            }
        }.start();

    }

    /**
     * Saves payment details and uses literal what codes: 1090 for success, 1091 with ztmc when
     * ztdm is not 1, and 1091 with the fixed text on exceptions. 1092 is sent only when the body
     * is null or empty.
     */
    @Override
    public void setHyZfxx(final Handler handler, final JSONObject request, final JSONObject others, final JSONObject sql) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.setHyZfxx(request, others, sql);
                    if (httpRespons == null || "".equals(httpRespons)) {
                        handlerSendMsg(handler, 1092, "亲，网络不给力哦！");
                    }
                    JSONObject json_data = new JSONObject(httpRespons);
                    JSONObject ja = json_data.getJSONObject("return_status");
                    if (ja.getInt("ztdm") == 1) {
                        handlerSendEmptyMsg(handler, 1090);
                    } else {
                        handlerSendMsg(handler, 1091, ja.getString("ztmc"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handlerSendMsg(handler, 1091, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Checks for a newer app version. ztdm 1 with record_count 1 builds a Version, stores it in
     * App and sends it as the obj of code 1014. ztdm 1 with any other record_count sends an empty
     * 1011. A ztdm other than 1, or any exception, sends 1012 with the fixed text.
     */
    @Override
    public void ifVersionUpdate(final Handler handler, final JSONObject request, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.ifVersionUpdate(request, others);
                    if (httpRespons == null || "".equals(httpRespons)) {
                        handlerSendMsg(handler, 1012, "亲，网络不给力哦！");
                    }
                    JSONObject json_data = new JSONObject(httpRespons);
                    JSONObject ja = json_data.getJSONObject("return_status");
                    if (ja.getInt("ztdm") == 1) {
                        // Only a record_count of exactly 1 counts as an update. A count of 2 is
                        // treated like 0 and gives 1011.
                        int isgx = json_data.getInt("record_count");
                        if (isgx == 1) {
                            JSONArray jsa = json_data.getJSONArray("data");
                            JSONObject json = jsa.getJSONObject(0);
                            Version vs = new Version();
                            vs.setUrl(json.getString("url"));
                            vs.setVersion_date(json.getString("version_date"));
                            vs.setUpdate_content(json.getString("update_content"));
                            // update_force 1 sets needUpdate to true; any other integer, such as 0
                            // or 2, sets it to false.
                            vs.setNeedUpdate(json.getInt("update_force") == 1);
                            // The Version is stored in the App singleton before the message is
                            // posted, so the handler can read it either from msg.obj or from App.
                            App.getInstance().setVersion(vs);
                            // The Version travels as msg.obj and not in a Bundle, so the receiver
                            // casts msg.obj for code 1014.
                            handlerSendMsg(handler, 1014, vs);
                        } else {
                            handlerSendEmptyMsg(handler, 1011);
                        }
                    } else {
                        handlerSendMsg(handler, 1012, "亲，网络不给力哦！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handlerSendMsg(handler, 1012, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Loads the member levels available for agency setup plus one summary row. Each data entry
     * becomes a DljsHyjbBean holding dmbh_hyjb, hyjb, jf and hyzt. A final bean built from the
     * first element of data2 is appended; it stores data2's jf through setXj_jf and also holds
     * axd. With two levels the list has three items, and the receiver must read the last one as
     * the summary.
     */
    @Override
    public void getDljsHyjb(final Handler handler, final JSONObject request, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.getDljsHyjb(request, others);
                    if (httpRespons == null || "".equals(httpRespons)) {
                        handlerSendMsg(handler, HandlerWhat.GET_DLJS_HYJB_TIMEOUT, "亲，网络不给力哦！");
                    }
                    JSONObject json_data = new JSONObject(httpRespons);
                    JSONObject ja = json_data.getJSONObject("return_status");
                    List<DljsHyjbBean> list = new ArrayList<>();
                    if (ja.getInt("ztdm") == 1) {
                        JSONArray json = json_data.getJSONArray("data");
                        for (int i = 0; i < json.length(); i++) {
                            JSONObject data = json.getJSONObject(i);
                            DljsHyjbBean dljs = new DljsHyjbBean();
                            dljs.setDmbh_hyjb(data.getString("dmbh_hyjb"));
                            dljs.setHyjb(data.getString("hyjb"));
                            dljs.setJf(data.getString("jf"));
                            dljs.setHyzt(data.getString("hyzt"));
                            list.add(dljs);
                        }
                        // A missing or empty data2 throws after the level list has been built, and
                        // the call reports GET_DLJS_HYJB_FIALURE.
                        JSONArray json2 = json_data.getJSONArray("data2");
                        JSONObject data2 = json2.getJSONObject(0);
                        DljsHyjbBean dljs = new DljsHyjbBean();
                        dljs.setXj_jf(data2.getString("jf"));
                        dljs.setAxd(data2.getString("axd"));
                        list.add(dljs);

                        handlerSendBundleMsg(handler, HandlerWhat.GET_DLJS_HYJB_SUCCESS, "getDljsHyjb", list);
                    } else {
                        handlerSendMsg(handler, HandlerWhat.GET_DLJS_HYJB_FIALURE, "亲，网络不给力哦！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handlerSendMsg(handler, HandlerWhat.GET_DLJS_HYJB_FIALURE, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Loads the agency goods list plus one trailing summary bean from data2 and sends it as
     * GET_DLJS_SUCCESS under key getDljsSplb. jg is read with getInt, so a non-numeric price fails
     * the whole list.
     */
    @Override
    public void getDajs(final Handler handler, final JSONObject request, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.getDajs(request, others);
                    if (httpRespons == null || "".equals(httpRespons)) {
                        handlerSendMsg(handler, HandlerWhat.GET_DLJS_TIMEOUT, "亲，网络不给力哦！");
                    }
                    JSONObject json_data = new JSONObject(httpRespons);
                    JSONObject ja = json_data.getJSONObject("return_status");
                    List<Dljs> list = new ArrayList<Dljs>();
                    if (ja.getInt("ztdm") == 1) {
                        JSONArray json = json_data.getJSONArray("data");
                        for (int i = 0; i < json.length(); i++) {
                            JSONObject data = json.getJSONObject(i);
                            Dljs dljs = new Dljs();
                            dljs.setSpdw(data.getString("spdw"));
                            dljs.setSpmc(data.getString("spmc"));
                            dljs.setSpbh(data.getString("spbh"));
                            dljs.setHymc(data.getString("hymc"));
                            dljs.setJg(data.getInt("jg"));
                            dljs.setGmsl(data.getString("gmsl"));
                            dljs.setDmbh_hyjb(data.getString("dmbh_hyjb"));
                            dljs.setDmbh_ddlx(data.getString("dmbh_ddlx"));
                            dljs.setDmbh_jfly(data.getString("dmbh_jfly"));
                            // Each goods row gets xj_jf set to empty text, so only the trailing
                            // summary bean carries a real xj_jf value. That lets the receiver tell
                            // the summary apart by its last position or by a non-empty xj_jf.
                            dljs.setXj_jf("");
                            list.add(dljs);
                        }
                        // data2 must hold at least one object with xj_jf; otherwise the call fails
                        // even when data parsed correctly.
                        JSONArray json2 = json_data.getJSONArray("data2");
                        JSONObject data2 = json2.getJSONObject(0);
                        Dljs dljs = new Dljs();
                        dljs.setXj_jf(data2.getString("xj_jf"));
                        list.add(dljs);
                        handlerSendBundleMsg(handler, HandlerWhat.GET_DLJS_SUCCESS, "getDljsSplb", list);
                    } else {
                        handlerSendMsg(handler, HandlerWhat.GET_DLJS_FAILURE, "亲，网络不给力哦！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handlerSendMsg(handler, HandlerWhat.GET_DLJS_FAILURE, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Loads agency promotion rows into AgencyProBean.DataBean items and sends them under
     * GET_AGENCY_PROMOTION_SUCCESS with key getDlxqByYgbh. ztrs is read with getInt and the other
     * fields as text. A ztdm other than 1 sends the FIALURE code.
     */
    @Override
    public void getAgencyPromotion(final Handler handler, final JSONObject request, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.getAgencyPromotion(request, others);
                    if (httpRespons == null || "".equals(httpRespons)) {
                        handlerSendMsg(handler, 1462, "亲，网络不给力哦！");
                    }
                    JSONObject json_data = new JSONObject(httpRespons);
                    JSONObject ja = json_data.getJSONObject("return_status");
                    List<AgencyProBean.DataBean> list = new ArrayList<>();
                    if (ja.getInt("ztdm") == 1) {
                        JSONArray json = json_data.getJSONArray("data");
                        for (int i = 0; i < json.length(); i++) {
                            JSONObject data = json.getJSONObject(i);
                            AgencyProBean.DataBean dataBean = new AgencyProBean.DataBean();
                            dataBean.setXm(data.getString("xm"));
                            dataBean.setZcrq(data.getString("zcrq"));
                            dataBean.setYxq(data.getString("yxq"));
                            dataBean.setZtrs(data.getInt("ztrs"));
                            dataBean.setYb(data.getString("yb"));
                            dataBean.setEb(data.getString("eb"));
                            dataBean.setJf_xj(data.getString("jf_xj"));
                            dataBean.setJf_gp(data.getString("jf_gp"));
                            dataBean.setJf_xf(data.getString("jf_xf"));
                            list.add(dataBean);
                        }
                        handlerSendBundleMsg(handler, HandlerWhat.GET_AGENCY_PROMOTION_SUCCESS, "getDlxqByYgbh", list);
                    } else {
                        handlerSendMsg(handler, HandlerWhat.GET_AGENCY_PROMOTION_FIALURE, "亲，网络不给力哦！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions here report GET_AGENCY_PROMOTION_TIMEOUT rather than the failure
                    // code, so a parse error and a network error look the same to the caller.
                    handlerSendMsg(handler, HandlerWhat.GET_AGENCY_PROMOTION_TIMEOUT, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Parses the same reply shape as getDajs: goods rows with an empty xj_jf, followed by one
     * data2 summary bean. It reports with the GET_RENEW codes under the same key, getDljsSplb.
     * Exceptions send GET_RENEW_TIMEOUT, and only a ztdm other than 1 sends GET_RENEW_FIALURE.
     */
    @Override
    public void getRenew(final Handler handler, final JSONObject request, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.getDajs(request, others);
                    if (httpRespons == null || "".equals(httpRespons)) {
                        handlerSendMsg(handler, HandlerWhat.GET_RENEW_TIMEOUT, "亲，网络不给力哦！");
                    }
                    JSONObject json_data = new JSONObject(httpRespons);
                    JSONObject ja = json_data.getJSONObject("return_status");
                    List<Dljs> list = new ArrayList<Dljs>();
                    if (ja.getInt("ztdm") == 1) {
                        JSONArray json = json_data.getJSONArray("data");
                        for (int i = 0; i < json.length(); i++) {
                            JSONObject data = json.getJSONObject(i);
                            Dljs dljs = new Dljs();
                            dljs.setSpdw(data.getString("spdw"));
                            dljs.setSpmc(data.getString("spmc"));
                            dljs.setSpbh(data.getString("spbh"));
                            dljs.setHymc(data.getString("hymc"));
                            dljs.setJg(data.getInt("jg"));
                            dljs.setGmsl(data.getString("gmsl"));
                            dljs.setDmbh_hyjb(data.getString("dmbh_hyjb"));
                            dljs.setDmbh_ddlx(data.getString("dmbh_ddlx"));
                            dljs.setDmbh_jfly(data.getString("dmbh_jfly"));
                            dljs.setXj_jf("");
                            list.add(dljs);
                        }
                        JSONArray json2 = json_data.getJSONArray("data2");
                        JSONObject data2 = json2.getJSONObject(0);
                        Dljs dljs = new Dljs();
                        dljs.setXj_jf(data2.getString("xj_jf"));
                        list.add(dljs);
                        handlerSendBundleMsg(handler, HandlerWhat.GET_RENEW_SUCCESS, "getDljsSplb", list);
                    } else {
                        handlerSendMsg(handler, HandlerWhat.GET_RENEW_FIALURE, "亲，网络不给力哦！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handlerSendMsg(handler, HandlerWhat.GET_RENEW_TIMEOUT, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Reads three balances from the first element of data and sends them as a String array in
     * msg.obj, not in a Bundle. The receiver casts msg.obj to String[] when it sees
     * GET_HYJFYE_SUCCESS.
     */
    @Override
    public void getHyjfye(final Handler handler, final JSONObject request, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.getHyjfye(request, others);
                    if (httpRespons == null || "".equals(httpRespons)) {
                        handlerSendMsg(handler, HandlerWhat.GET_HYJFYE_TIMEOUT, "亲，网络不给力哦！");
                    }
                    JSONObject json_data = new JSONObject(httpRespons);
                    JSONObject ja = json_data.getJSONObject("return_status");
                    if (ja.getInt("ztdm") == 1) {
                        // The array order is fixed: index 0 holds xj_jf, index 1 holds xf_jf and
                        // index 2 holds gp_jf. A reply of 10, 20 and 30 therefore arrives as
                        // {"10","20","30"}.
                        String[] jf = new String[3];
                        JSONArray json = json_data.getJSONArray("data");
                        String xjye = json.getJSONObject(0).getString("xj_jf");//现金积分余额
                        String xfye = json.getJSONObject(0).getString("xf_jf");//消费积分余额
                        String gpye = json.getJSONObject(0).getString("gp_jf");//股票积分余额
                        jf[0] = xjye;
                        jf[1] = xfye;
                        jf[2] = gpye;
                        handlerSendMsg(handler, HandlerWhat.GET_HYJFYE_SUCCESS, jf);
                    } else {
                        handlerSendMsg(handler, HandlerWhat.GET_HYJFYE_FAILURE, "亲，网络不给力哦！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handlerSendMsg(handler, HandlerWhat.GET_HYJFYE_FAILURE, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Sends a verification request and uses literal what codes. 1140 is an empty success, and 1141
     * carries either the server's ztmc or, on exceptions, the fixed text. 1142 is used only for a
     * null or empty body.
     */
    @Override
    public void vifi(final Handler handler, final JSONObject request, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.vifi(request, others);
                    if (httpRespons == null || "".equals(httpRespons)) {
                        handlerSendMsg(handler, 1142, "亲，网络不给力哦！");
                    }
                    JSONObject json_data = new JSONObject(httpRespons);
                    JSONObject ja = json_data.getJSONObject("return_status");
                    if (ja.getInt("ztdm") == 1) {
                        handlerSendEmptyMsg(handler, 1140);
                    } else {
                        handlerSendMsg(handler, 1141, ja.getString("ztmc"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handlerSendMsg(handler, 1141, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Registers the device identifier for the member. Both outcomes carry the server's ztmc as
     * obj, so even GET_HYIMEI_SUCCESS delivers text rather than arriving empty.
     */
    @Override
    public void setHyIMEI(final Handler handler, final JSONObject request, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.setHyIMEI(request, others);
                    if (httpRespons == null || "".equals(httpRespons)) {
                        handlerSendMsg(handler, HandlerWhat.GET_HYIMEI_TIMEOUT, "亲，网络不给力哦！");
                    }
                    JSONObject json_data = new JSONObject(httpRespons);
                    JSONObject ja = json_data.getJSONObject("return_status");
                    if (ja.getInt("ztdm") == 1) {
                        // Success passes ztmc through handlerSendMsg, so the text is in msg.obj
                        // and not in a Bundle.
                        handlerSendMsg(handler, HandlerWhat.GET_HYIMEI_SUCCESS, ja.getString("ztmc"));
                    } else {
                        handlerSendMsg(handler, HandlerWhat.GET_HYIMEI_FIALURE, ja.getString("ztmc"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handlerSendMsg(handler, HandlerWhat.GET_HYIMEI_FIALURE, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Changes the member password. ztdm 1 gives an empty SET_HYMM_SUCCESS, another ztdm gives
     * SET_HYMM_FAILURE with ztmc, and exceptions give SET_HYMM_FAILURE with the fixed text.
     */
    @Override
    public void setHymm(final Handler handler, final JSONObject request, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.setHymm(request, others);
                    if (httpRespons == null || "".equals(httpRespons)) {
                        handlerSendMsg(handler, HandlerWhat.SET_HYMM_TIMEOUT, "亲，网络不给力哦！");
                    }
                    JSONObject json_data = new JSONObject(httpRespons);
                    JSONObject ja = json_data.getJSONObject("return_status");
                    if (ja.getInt("ztdm") == 1) {
                        handlerSendEmptyMsg(handler, HandlerWhat.SET_HYMM_SUCCESS);
                    } else {
                        handlerSendMsg(handler, HandlerWhat.SET_HYMM_FAILURE, ja.getString("ztmc"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handlerSendMsg(handler, HandlerWhat.SET_HYMM_FAILURE, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Sends a setDlsj request with literal codes: 1160 for success, 1161 with ztmc for a ztdm
     * other than 1, and 1162 for a null body. Unlike most methods here, the catch block does not
     * log the exception.
     */
    @Override
    public void setDlsj(final Handler handler, final JSONObject request, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.setDlsj(request, others);
                    // Only a null body maps to 1162. An empty body fails in new JSONObject and
                    // arrives as 1161 with the fixed text.
                    if (httpRespons == null) {
                        handlerSendMsg(handler, 1162, "亲，网络不给力哦！");
                    } else {
                        JSONObject json_data = new JSONObject(httpRespons);
                        JSONObject ja = json_data.getJSONObject("return_status");
                        if (ja.getInt("ztdm") == 1) {
                            handlerSendEmptyMsg(handler, 1160);
                        } else {
                            handlerSendMsg(handler, 1161, ja.getString("ztmc"));
                        }
                    }
                } catch (Exception e) {
                    handlerSendMsg(handler, 1161, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Loads a page of points history: paging goes to RequestUtils.getHyjflb. Each row becomes an
     * Integeral, with jf as its points, xm as its name, cjsj as its time and jfly as its way. The
     * list is sent under GET_HYJFLB_SUCCESS with key getHyjflb, and an empty page is a success
     * with an empty list.
     */
    @Override
    public void getHyjflb(final Handler handler, final JSONObject request, final JSONObject paging, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.getHyjflb(request, paging, others);
                    if (httpRespons == null) {
                        handlerSendMsg(handler, HandlerWhat.GET_HYJFLB_TIMEOUT, "亲，网络不给力哦！");
                    } else {
                        JSONObject json_data = new JSONObject(httpRespons);
                        JSONObject ja = json_data.getJSONObject("return_status");
                        List<Integeral> list = new ArrayList<Integeral>();
                        if (ja.getInt("ztdm") == 1) {
                            JSONArray data = json_data.getJSONArray("data");
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject json = data.getJSONObject(i);
                                Integeral integeral = new Integeral();
                                integeral.setJf(json.getString("jf"));
                                integeral.setName(json.getString("xm"));
                                integeral.setTime(json.getString("cjsj"));
                                integeral.setWay(json.getString("jfly"));
                                list.add(integeral);
                            }
                            handlerSendBundleMsg(handler, HandlerWhat.GET_HYJFLB_SUCCESS, "getHyjflb", list);
                        } else {
                            handlerSendMsg(handler, HandlerWhat.GET_HYJFLB_FAILURE, "亲，网络不给力哦！");
                        }
                    }
                } catch (Exception e) {
                    handlerSendMsg(handler, HandlerWhat.GET_HYJFLB_FAILURE, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Loads the member's reward summary rows into MyAwardBean items and sends them under
     * GET_WDJL_SUCCESS with key getWdjl. jf must be an integer or numeric text, because getInt
     * throws on anything else and the whole call then reports GET_WDJL_FIALURE.
     */
    @Override
    public void getWdjl(final Handler handler, final JSONObject request, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.getWdjl(request, others);
                    if (httpRespons == null) {
                        handlerSendMsg(handler, HandlerWhat.GET_WDJL_TIMEOUT, "亲，网络不给力哦！");
                    } else {
                        JSONObject json_data = new JSONObject(httpRespons);
                        JSONObject ja = json_data.getJSONObject("return_status");
                        List<MyAwardBean> list = new ArrayList<MyAwardBean>();
                        if (ja.getInt("ztdm") == 1) {
                            JSONArray data = json_data.getJSONArray("data");
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject json = data.getJSONObject(i);
                                MyAwardBean myAwardBean = new MyAwardBean();
                                myAwardBean.setJx(json.getString("jx"));
                                myAwardBean.setDm(json.getString("dm"));
                                myAwardBean.setJf(json.getInt("jf"));
                                myAwardBean.setAxd(json.getString("axd"));
                                list.add(myAwardBean);
                            }
                            handlerSendBundleMsg(handler, HandlerWhat.GET_WDJL_SUCCESS, "getWdjl", list);
                        } else {
                            handlerSendMsg(handler, HandlerWhat.GET_WDJL_FIALURE, "亲，网络不给力哦！");
                        }
                    }
                } catch (Exception e) {
                    handlerSendMsg(handler, HandlerWhat.GET_WDJL_FIALURE, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Loads a page of reward detail rows through RequestUtils.getWdjlByDm. Each row becomes a
     * MyAwardItemBean, with both jf and axd read as integers. The list is sent under
     * GET_WDJLITEM_SUCCESS with key getwdjlitem (lower case), which the receiver must match
     * exactly.
     */
    @Override
    public void getWdjlItem(final Handler handler, final JSONObject request, final JSONObject paging, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.getWdjlByDm(request, paging, others);
                    if (httpRespons == null) {
                        handlerSendMsg(handler, HandlerWhat.GET_WDJLITEM_TIMEOUT, "亲，网络不给力哦！");
                    } else {
                        JSONObject json_data = new JSONObject(httpRespons);
                        JSONObject ja = json_data.getJSONObject("return_status");
                        List<MyAwardItemBean> list = new ArrayList<>();
                        if (ja.getInt("ztdm") == 1) {
                            JSONArray data = json_data.getJSONArray("data");
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject json = data.getJSONObject(i);
                                MyAwardItemBean myAwardItemBean = new MyAwardItemBean();
                                myAwardItemBean.setCjsj(json.getString("cjsj"));
                                myAwardItemBean.setLyxm(json.getString("lyxm"));
                                myAwardItemBean.setJf(json.getInt("jf"));
                                myAwardItemBean.setAxd(json.getInt("axd"));
                                list.add(myAwardItemBean);
                            }
                            handlerSendBundleMsg(handler, HandlerWhat.GET_WDJLITEM_SUCCESS, "getwdjlitem", list);
                        } else {
                            handlerSendMsg(handler, HandlerWhat.GET_WDJLITEM_FAILURE, "亲，网络不给力哦！");
                        }
                    }
                } catch (Exception e) {
                    handlerSendMsg(handler, HandlerWhat.GET_WDJLITEM_FAILURE, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Loads the full content of one notice from the first element of data into a NoticeContent and
     * sends it under GET_GGDATA_SUCCESS with key getGgData. Missing keys, an empty data array or a
     * non-integer ggbh all end as GET_GGDATA_FAILURE with the fixed text.
     */
    @Override
    public void getGongGaoData(final Handler handler, final JSONObject request, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.getGongGaoData(request, others);
                    if (httpRespons == null || "".equals(httpRespons)) {
                        handlerSendMsg(handler, HandlerWhat.GET_GGDATA_TIMEOUT, "亲，网络不给力哦！");
                    }
                    ArrayList<NoticeTitle> ns = new ArrayList<NoticeTitle>();
                    JSONObject json_data = new JSONObject(httpRespons);
                    JSONObject return_status = json_data.getJSONObject("return_status");
                    if (return_status.getInt("ztdm") == 1) {
                        NoticeContent gg = new NoticeContent();
                        JSONArray ja = null;
                        JSONObject data = null;
                        ja = json_data.getJSONArray("data");
                        // Only index 0 is read; any further elements in data are ignored.
                        data = ja.getJSONObject(0);
                        gg.setGgbh(data.getInt("ggbh"));
                        gg.setGgbt(data.getString("ggbt"));
                        gg.setGglx(data.getString("gglx"));
                        gg.setGjz(data.getString("gjz"));
                        gg.setCjr(data.getString("cjr"));
                        gg.setCjrq(data.getString("cjrq"));
                        gg.setFbrq(data.getString("fbrq"));
                        gg.setJzrq(data.getString("jzrq"));
                        gg.setDmbh_gglx(data.getString("dmbh_gglx"));
                        gg.setDmbh_ggzt(data.getString("dmbh_ggzt"));
                        gg.setFbfw_bmbh(data.getString("fbfw_jsqx"));
                        gg.setFbfw_ygbh(data.getString("fbfw_ygbh"));
                        gg.setSf_zd(data.getString("sf_zd"));
                        gg.setYgbh_cjr(data.getString("ygbh_cjr"));
                        gg.setFj(data.getString("fj"));
                        gg.setGgzt(data.getString("ggzt"));
                        gg.setNr(data.getString("nr"));
                        handlerSendBundleMsg(handler, HandlerWhat.GET_GGDATA_SUCCESS, "getGgData", gg);
                    } else {
                        handlerSendMsg(handler, HandlerWhat.GET_GGDATA_FAILURE, "亲，网络不给力哦！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handlerSendMsg(handler, HandlerWhat.GET_GGDATA_FAILURE, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Loads team members for a region into Dqtd items under GET_DQRS_SUCCESS with key getDqtd.
     * ztdm -1 is also reported as success, but with a single Dqtd that holds only the status code
     * and text. The receiver must check getZtdm on the first item to tell an empty or refused
     * answer from real rows.
     */
    @Override
    public void getDqtd(final Handler handler, final JSONObject request, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.getDqtd(request, others);
                    if (httpRespons == null || "".equals(httpRespons)) {
                        handlerSendMsg(handler, HandlerWhat.GET_DQRS_TIMEOUT, "亲，网络不给力哦！");
                    }
                    JSONObject json_data = new JSONObject(httpRespons);
                    JSONObject ja = json_data.getJSONObject("return_status");
                    List<Dqtd> list = new ArrayList<Dqtd>();
                    if (ja.getInt("ztdm") == 1) {
                        JSONArray jsa = json_data.getJSONArray("data");
                        for (int i = 0; i < jsa.length(); i++) {
                            Dqtd dqtd = new Dqtd();
                            JSONObject dm = jsa.getJSONObject(i);
                            dqtd.setName(dm.getString("xm"));
                            dqtd.setYgbh(dm.getString("ygbh"));
                            dqtd.setPxh(dm.getString("pxh"));
                            // Every row also copies the reply-level ztdm and ztmc, so with ztdm 1
                            // each item reports 1 and the same status text.
                            dqtd.setZtdm(ja.getInt("ztdm"));
                            dqtd.setZtmc(ja.getString("ztmc"));
                            list.add(dqtd);
                        }
                        handlerSendBundleMsg(handler, HandlerWhat.GET_DQRS_SUCCESS, "getDqtd", list);
                    } else if (ja.getInt("ztdm") == -1) {
                        Dqtd dqtd = new Dqtd();
                        dqtd.setZtdm(ja.getInt("ztdm"));
                        dqtd.setZtmc(ja.getString("ztmc"));
                        list.add(dqtd);
                        handlerSendBundleMsg(handler, HandlerWhat.GET_DQRS_SUCCESS, "getDqtd", list);
                    } else {
                        handlerSendMsg(handler, HandlerWhat.GET_DQRS_FAILURE, "亲，网络不给力哦！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handlerSendMsg(handler, HandlerWhat.GET_DQRS_FAILURE, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Loads the member's direct referrals into Dmb items, using ygbh as the number, xm as the name
     * and nc as the nickname. ztrs is stored as text and the receiver also gets sj and hyjb. The
     * list is sent under GET_HYRS_SUCCESS with key getXjHy. ygbh is read with getInt, so a
     * non-numeric ygbh fails the whole list.
     */
    @Override
    public void getXjHy(final Handler handler, final JSONObject request, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.getXjHy(request, others);
                    if (httpRespons == null || "".equals(httpRespons)) {
                        handlerSendMsg(handler, HandlerWhat.GET_HYRS_TIMEOUT, "亲，网络不给力哦！");
                    }
                    JSONObject json_data = new JSONObject(httpRespons);
                    JSONObject ja = json_data.getJSONObject("return_status");
                    List<Dmb> list = new ArrayList<Dmb>();
                    if (ja.getInt("ztdm") == 1) {
                        JSONArray jsa = json_data.getJSONArray("data");
                        for (int i = 0; i < jsa.length(); i++) {
                            Dmb dmb = new Dmb();
                            JSONObject dm = jsa.getJSONObject(i);
                            dmb.setDmbh(dm.getInt("ygbh"));
                            dmb.setDmmc(dm.getString("xm"));
                            dmb.setDmmc_nc(dm.getString("nc"));
                            dmb.setRs(dm.getString("ztrs"));
                            dmb.setSj(dm.getString("sj"));
                            dmb.setHyjb(dm.getString("hyjb"));
                            // The check flag marks members who have no referrals of their own:
                            // ztrs 0 sets it to true, and ztrs 3 sets it to false. ztrs is read
                            // twice, once as text and once as an int, and both reads must succeed.
                            if (dm.getInt("ztrs") == 0) {
                                dmb.setIscheck(true);
                            } else {
                                dmb.setIscheck(false);
                            }
                            list.add(dmb);
                        }
                        handlerSendBundleMsg(handler, HandlerWhat.GET_HYRS_SUCCESS, "getXjHy", list);
                    } else {
                        handlerSendMsg(handler, HandlerWhat.GET_HYRS_FAILURE, "亲，网络不给力哦！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handlerSendMsg(handler, HandlerWhat.GET_HYRS_FAILURE, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Same parsing and message codes as the three-argument getXjHy, but it passes a query string
     * to RequestUtils.getXjHy to filter the list. A caller's handler gets identical message shapes
     * from both overloads.
     */
    @Override
    public void getXjHy(final Handler handler, final JSONObject request, final String query, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.getXjHy(request, query, others);
                    if (httpRespons == null || "".equals(httpRespons)) {
                        handlerSendMsg(handler, HandlerWhat.GET_HYRS_TIMEOUT, "亲，网络不给力哦！");
                    }
                    JSONObject json_data = new JSONObject(httpRespons);
                    JSONObject ja = json_data.getJSONObject("return_status");
                    List<Dmb> list = new ArrayList<Dmb>();
                    if (ja.getInt("ztdm") == 1) {
                        JSONArray jsa = json_data.getJSONArray("data");
                        for (int i = 0; i < jsa.length(); i++) {
                            Dmb dmb = new Dmb();
                            JSONObject dm = jsa.getJSONObject(i);
                            dmb.setDmbh(dm.getInt("ygbh"));
                            dmb.setDmmc(dm.getString("xm"));
                            dmb.setDmmc_nc(dm.getString("nc"));
                            dmb.setRs(dm.getString("ztrs"));
                            dmb.setSj(dm.getString("sj"));
                            dmb.setHyjb(dm.getString("hyjb"));
                            if (dm.getInt("ztrs") == 0) {
                                dmb.setIscheck(true);
                            } else {
                                dmb.setIscheck(false);
                            }
                            list.add(dmb);
                        }
                        handlerSendBundleMsg(handler, HandlerWhat.GET_HYRS_SUCCESS, "getXjHy", list);
                    } else {
                        handlerSendMsg(handler, HandlerWhat.GET_HYRS_FAILURE, "亲，网络不给力哦！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handlerSendMsg(handler, HandlerWhat.GET_HYRS_FAILURE, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Loads referral counts per member level into Hyxx items. Only dmbh_hyjb, hyjb (stored through
     * setHymc) and rs (stored through setHyrs) are filled, so the other Hyxx fields stay at their
     * defaults. The list is sent under GET_TJXJHYRS_SUCCESS with key getTjXjHyjb.
     */
    @Override
    public void getTjXjHyjb(final Handler handler, final JSONObject request, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.getTjXjHyjb(request, others);
                    if (httpRespons == null || "".equals(httpRespons)) {
                        handlerSendMsg(handler, HandlerWhat.GET_TJXJHYRS_TIMEOUT, "亲，网络不给力哦！");
                    }
                    JSONObject json_data = new JSONObject(httpRespons);
                    JSONObject ja = json_data.getJSONObject("return_status");
                    List<Hyxx> list = new ArrayList<Hyxx>();
                    if (ja.getInt("ztdm") == 1) {
                        JSONArray jsa = json_data.getJSONArray("data");
                        for (int i = 0; i < jsa.length(); i++) {
                            Hyxx hyxx = new Hyxx();
                            JSONObject json = jsa.getJSONObject(i);
                            hyxx.setDmbh_hyjb(json.getString("dmbh_hyjb"));
                            hyxx.setHymc(json.getString("hyjb"));
                            hyxx.setHyrs(json.getString("rs"));
                            list.add(hyxx);
                        }
                        handlerSendBundleMsg(handler, HandlerWhat.GET_TJXJHYRS_SUCCESS, "getTjXjHyjb", list);
                    } else {
                        handlerSendMsg(handler, HandlerWhat.GET_TJXJHYRS_FAILURE, "亲，网络不给力哦！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handlerSendMsg(handler, HandlerWhat.GET_TJXJHYRS_FAILURE, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Reads the first element of data into a single Hyxx holding zqrs, yqrs, zqjl (through
     * setZqje) and yqjl (through setYqje). It wraps that item in a one-element list, which is sent
     * under GET_TJYWBMBYYGBH_SUCCESS, so the receiver should read index 0.
     */
    @Override
    public void getTjYwbmByYgbh(final Handler handler, final JSONObject request, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.getTjYwbmByYgbh(request, others);
                    if (httpRespons == null || "".equals(httpRespons)) {
                        handlerSendMsg(handler, HandlerWhat.GET_TJYWBMBYYGBH_TIMEOUT, "亲，网络不给力哦！");
                    }
                    JSONObject json_data = new JSONObject(httpRespons);
                    JSONObject ja = json_data.getJSONObject("return_status");
                    List<Hyxx> list = new ArrayList<Hyxx>();
                    if (ja.getInt("ztdm") == 1) {
                        JSONArray jsa = json_data.getJSONArray("data");
                        Hyxx hyxx = new Hyxx();
                        JSONObject json2 = jsa.getJSONObject(0);
                        hyxx.setZqrs(json2.getString("zqrs"));
                        hyxx.setYqrs(json2.getString("yqrs"));
                        hyxx.setZqje(json2.getString("zqjl"));
                        hyxx.setYqje(json2.getString("yqjl"));
                        list.add(hyxx);
                        handlerSendBundleMsg(handler, HandlerWhat.GET_TJYWBMBYYGBH_SUCCESS, "getTjYwbmByYgbh", list);
                    } else {
                        handlerSendMsg(handler, HandlerWhat.GET_TJYWBMBYYGBH_FAILURE, "亲，网络不给力哦！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handlerSendMsg(handler, HandlerWhat.GET_TJYWBMBYYGBH_FAILURE, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Loads the member's share-unit records into Gpgl items. cjsj is stored through setGpsj, the
     * key p through setDwbh, and jljf as it is. The list is sent under GET_GPGL_SUCCESS with key
     * getWdGpdwlb, and an empty data array gives an empty list.
     */
    @Override
    public void getWdGpdwlb(final Handler handler, final JSONObject request, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.getWdGpdwlb(request, others);
                    if (httpRespons == null || "".equals(httpRespons)) {
                        handlerSendMsg(handler, HandlerWhat.GET_GPGL_TIMEOUT, "亲，网络不给力哦！");
                    }
                    JSONObject json_data = new JSONObject(httpRespons);
                    JSONObject ja = json_data.getJSONObject("return_status");
                    List<Gpgl> list = new ArrayList<Gpgl>();
                    if (ja.getInt("ztdm") == 1) {
                        JSONArray jsa = json_data.getJSONArray("data");
                        for (int i = 0; i < jsa.length(); i++) {
                            Gpgl gpgl = new Gpgl();
                            JSONObject json = jsa.getJSONObject(i);
                            gpgl.setGpsj(json.getString("cjsj"));
                            gpgl.setDwbh(json.getString("p"));
                            gpgl.setJljf(json.getString("jljf"));
                            list.add(gpgl);
                        }
                        handlerSendBundleMsg(handler, HandlerWhat.GET_GPGL_SUCCESS, "getWdGpdwlb", list);
                    } else {
                        handlerSendMsg(handler, HandlerWhat.GET_GPGL_FAILURE, "亲，网络不给力哦！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handlerSendMsg(handler, HandlerWhat.GET_GPGL_FAILURE, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Builds one Gpgl from three parallel arrays: goods fields from data, the recipient's name and
     * address from data2, and the jf and axd values from data3. It is sent as a single object
     * under GET_GPDWSPLB_SUCCESS.
     */
    @Override
    public void getGpdwSplb(final Handler handler, final JSONObject request, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.getGpdwSplb(request, others);
                    if (httpRespons == null || "".equals(httpRespons)) {
                        handlerSendMsg(handler, HandlerWhat.GET_GPDWSPLB_TIMEOUT, "亲，网络不给力哦！");
                    }
                    JSONObject json_data = new JSONObject(httpRespons);
                    JSONObject ja = json_data.getJSONObject("return_status");
                    List<Gpgl> list = new ArrayList<Gpgl>();
                    if (ja.getInt("ztdm") == 1) {
                        Gpgl gpgl = new Gpgl();
                        JSONArray jsa = json_data.getJSONArray("data");
                        JSONArray jsas = json_data.getJSONArray("data2");
                        JSONArray jsa3 = json_data.getJSONArray("data3");
                        // Each array must have at least one object. If any of the three is missing
                        // or empty, the call reports GET_GPDWSPLB_FAILURE even when the other two
                        // are complete.
                        JSONObject json1 = jsa.getJSONObject(0);
                        JSONObject json2 = jsas.getJSONObject(0);
                        JSONObject json3 = jsa3.getJSONObject(0);
                        gpgl.setSpbh(json1.getString("spbh"));
                        gpgl.setSpmc(json1.getString("spmc"));
                        gpgl.setSl(json1.getString("sl"));
                        gpgl.setJf(json1.getString("jf"));
                        gpgl.setJg(json1.getString("jg"));
                        gpgl.setXm(json2.getString("xm"));
                        gpgl.setSj(json2.getString("sj"));
                        gpgl.setSzdq(json2.getString("dqmc"));
                        gpgl.setXxdz(json2.getString("xxdz"));
                        gpgl.setDqbh(json2.getString("dqbh"));
                        gpgl.setXjjf(json3.getString("jf"));
                        gpgl.setAxd(json3.getString("axd"));
                        handlerSendBundleMsg(handler, HandlerWhat.GET_GPDWSPLB_SUCCESS, "getGpdwSplb", gpgl);
                    } else {
                        handlerSendMsg(handler, HandlerWhat.GET_GPDWSPLB_FAILURE, "亲，网络不给力哦！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handlerSendMsg(handler, HandlerWhat.GET_GPDWSPLB_FAILURE, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Submits a share-unit purchase. ztdm 1 gives an empty SET_GPDW_SUCCESS, another ztdm gives
     * SET_GPDW_FAILURE with the server's ztmc, and a null body gives SET_GPDW_TIMEOUT. Exceptions
     * report SET_GPDW_FAILURE without logging.
     */
    @Override
    public void setGpdw(final Handler handler, final JSONObject request, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.setGpdw(request, others);
                    if (httpRespons == null) {
                        handlerSendMsg(handler, HandlerWhat.SET_GPDW_TIMEOUT, "亲，网络不给力哦！");
                    } else {
                        JSONObject json_data = new JSONObject(httpRespons);
                        JSONObject ja = json_data.getJSONObject("return_status");
                        if (ja.getInt("ztdm") == 1) {
                            handlerSendEmptyMsg(handler, HandlerWhat.SET_GPDW_SUCCESS);
                        } else {
                            handlerSendMsg(handler, HandlerWhat.SET_GPDW_FAILURE, ja.getString("ztmc"));
                        }
                    }
                } catch (Exception e) {
                    handlerSendMsg(handler, HandlerWhat.SET_GPDW_FAILURE, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Loads a page of the member's orders into Order items holding date, status, recipient name,
     * order type, amount (from cjje) and order number. The list is sent under GET_HYDDLB_SUCCESS
     * with key getDdByYgbh.
     */
    @Override
    public void getHyDdxxlb(final Handler handler, final JSONObject request, final JSONObject paging, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.getHyDdxxlb(request, paging, others);
                    if (httpRespons == null) {
                        handlerSendMsg(handler, HandlerWhat.GET_HYDDLB_TIMEOUT, "亲，网络不给力哦！");
                    } else {
                        JSONObject json_data = new JSONObject(httpRespons);
                        List<Order> list = new ArrayList<Order>();
                        JSONObject ja = json_data.getJSONObject("return_status");
                        if (ja.getInt("ztdm") == 1) {
                            JSONArray data = json_data.getJSONArray("data");
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject json = data.getJSONObject(i);
                                Order order = new Order();
                                order.setTime(json.getString("ddrq"));
                                order.setZt(json.getString("ddzt"));
                                order.setShr_xm(json.getString("shr_xm"));
                                order.setDdlx(json.getString("ddlx"));
                                order.setJe(json.getString("cjje"));
                                order.setDdbh(json.getString("ddbh"));
                                list.add(order);
                            }
                            handlerSendBundleMsg(handler, HandlerWhat.GET_HYDDLB_SUCCESS, "getDdByYgbh", list);
                        } else {
                            // This failure path forwards the server's ztmc, so the user sees the
                            // server's reason; network and parse problems use the fixed text
                            // instead.
                            handlerSendMsg(handler, HandlerWhat.GET_HYDDLB_FAILURE, ja.getString("ztmc"));
                        }
                    }
                } catch (Exception e) {
                    handlerSendMsg(handler, HandlerWhat.GET_HYDDLB_FAILURE, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Loads one order's full detail from the first element of data. The recipient, shipping,
     * sender and amount fields go into an Order, and every entry in its nested spxx array becomes
     * a Mall attached with setList. The Order is sent under GET_DDDYBH_SUCCESS with key
     * getDdByDdbh.
     */
    @Override
    public void getDdByDdbh(final Handler handler, final JSONObject request, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.getDdByDdbh(request, others);
                    if (httpRespons == null) {
                        handlerSendMsg(handler, HandlerWhat.GET_DDDYBH_TIMEOUT, "亲，网络不给力哦！");
                    } else {
                        JSONObject json_data = new JSONObject(httpRespons);
                        List<Mall> list = new ArrayList<Mall>();
                        JSONObject ja = json_data.getJSONObject("return_status");
                        if (ja.getInt("ztdm") == 1) {
                            JSONArray data = json_data.getJSONArray("data");
                            /**
                             * 获取订单基础信息
                             */
                            JSONObject json = data.getJSONObject(0);
                            // zje is stored through setJe and cjje through setCjje, so the order
                            // carries both the total and the transaction amount.
                            Order order = new Order();
                            order.setShr_xm(json.getString("shr_xm"));
                            order.setShr_dqmc(json.getString("shr_dqmc"));
                            order.setShr_xxdz(json.getString("shr_xxdz"));
                            order.setShr_sj(json.getString("shr_sj"));
                            order.setWlbh(json.getString("wlbh"));
                            order.setWlgs(json.getString("wlgs"));
                            order.setWlbm(json.getString("wlbm"));
                            order.setFhbz(json.getString("fhbz"));
                            order.setFhr_xm(json.getString("fhr_xm"));
                            order.setFhfj(json.getString("fhfj"));
                            order.setFhsj(json.getString("fhsj"));
                            order.setXdr_xm(json.getString("xdr_xm"));
                            order.setXdr_sj(json.getString("xdr_sj"));
                            order.setZt(json.getString("ddzt"));
                            order.setDdbh(json.getString("ddbh"));
                            order.setDdlx(json.getString("ddlx"));
                            order.setJe(json.getString("zje"));
                            order.setCjje(json.getString("cjje"));
                            /**
                             * 获取订单商品信息
                             */
                            JSONArray spxxJsarry = json.getJSONArray("spxx");
                            // spxx sits inside the order object, not at the top level of the
                            // reply. sl is read as an integer and dj is stored through setJg.
                            for (int i = 0; i < spxxJsarry.length(); i++) {
                                Mall mall = new Mall();
                                JSONObject spxx = spxxJsarry.getJSONObject(i);
                                mall.setSppl(spxx.getString("sppl"));
                                mall.setSpdw(spxx.getString("spdw"));
                                mall.setSpmc(spxx.getString("spmc"));
                                mall.setSppp(spxx.getString("sppp"));
                                mall.setSpgg(spxx.getString("spgg"));
                                mall.setFj(spxx.getString("fj"));
                                mall.setSl(spxx.getInt("sl"));
                                mall.setJg(spxx.getString("dj"));
                                list.add(mall);
                            }
                            // The goods list is attached before the send, so it reaches the
                            // receiver inside the Order and is not sent as a separate payload.
                            order.setList(list);
                            handlerSendBundleMsg(handler, HandlerWhat.GET_DDDYBH_SUCCESS, "getDdByDdbh", order);
                        } else {
                            handlerSendMsg(handler, HandlerWhat.GET_DDDYBH_FAILURE, ja.getString("ztmc"));
                        }
                    }
                } catch (Exception e) {
                    handlerSendMsg(handler, HandlerWhat.GET_DDDYBH_FAILURE, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Searches the goods catalogue with query and paging. There is no others argument;
     * RequestUtils.getSpxx receives only request, query and paging. Each row becomes a Mall with
     * price, unit, name, category, brand, number, specification and attachment, and the list is
     * sent under GET_SPXX_SUCCESS with key getSpxx.
     */
    @Override
    public void getSpxx(final Handler handler, final JSONObject request, final String query, final JSONObject paging) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.getSpxx(request, query, paging);
                    if (httpRespons == null || "".equals(httpRespons)) {
                        handlerSendMsg(handler, HandlerWhat.GET_SPXX_TIMEOUT, "亲，网络不给力哦！");
                    } else {
                        JSONObject json_data = new JSONObject(httpRespons);
                        JSONObject ja = json_data.getJSONObject("return_status");
                        List<Mall> list = new ArrayList<Mall>();
                        if (ja.getInt("ztdm") == 1) {
                            JSONArray data = json_data.getJSONArray("data");
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject json = data.getJSONObject(i);
                                Mall mall = new Mall();
                                mall.setJg(json.getString("jg"));
                                mall.setSpdw(json.getString("spdw"));
                                mall.setSpmc(json.getString("spmc"));
                                mall.setSppl(json.getString("sppl"));
                                mall.setSppp(json.getString("sppp"));
                                mall.setSpbh(json.getString("spbh"));
                                mall.setSpgg(json.getString("spgg"));
                                mall.setFj(json.getString("fj"));
                                list.add(mall);
                            }
                            handlerSendBundleMsg(handler, HandlerWhat.GET_SPXX_SUCCESS, "getSpxx", list);
                        } else {
                            handlerSendMsg(handler, HandlerWhat.GET_SPXX_FAILURE, ja.getString("ztmc"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handlerSendMsg(handler, HandlerWhat.GET_SPXX_FAILURE, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Adds goods to an order. ztdm 1 gives an empty ADD_DDSP_SUCCESS, another ztdm gives
     * ADD_DDSP_FAILURE with ztmc, and a null body gives ADD_DDSP_TIMEOUT. Exceptions give
     * ADD_DDSP_FAILURE with the fixed text.
     */
    @Override
    public void addDdsp(final Handler handler, final JSONObject request, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.addDdsp(request, others);
                    if (httpRespons == null) {
                        handlerSendMsg(handler, HandlerWhat.ADD_DDSP_TIMEOUT, "亲，网络不给力哦！");
                    } else {
                        JSONObject json_data = new JSONObject(httpRespons);
                        JSONObject ja = json_data.getJSONObject("return_status");
                        if (ja.getInt("ztdm") == 1) {
                            handlerSendEmptyMsg(handler, HandlerWhat.ADD_DDSP_SUCCESS);
                        } else {
                            handlerSendMsg(handler, HandlerWhat.ADD_DDSP_FAILURE, ja.getString("ztmc"));
                        }
                    }
                } catch (Exception e) {
                    handlerSendMsg(handler, HandlerWhat.ADD_DDSP_FAILURE, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Fetches file-server settings synchronously on the calling thread and returns them, instead
     * of posting a message. Because the network call blocks, it must not be called on the Android
     * main thread. A null return means there was no body, ztdm was not 1, data was empty, or an
     * exception occurred; the caller cannot tell these cases apart.
     */
    @Override
    public Space getFileServer(final JSONObject request) {
        // Starting from null lets every failure path simply fall through to the final return.
        Space space = null;
        try {
            String httpRespons = RequestUtils.getFileServer(request);
            // A null or empty body leaves space as null.
            if (httpRespons == null || "".equals(httpRespons)) {

            } else {
                JSONObject json_data = new JSONObject(httpRespons);
                JSONObject ja = json_data.getJSONObject("return_status");
                if (ja.getInt("ztdm") == 1) {
                    JSONObject data = json_data.getJSONObject("data");
                    // An empty data object ({} with zero keys) is treated as no configuration, and
                    // the method returns null rather than a Space with blank fields.
                    if (data.length() != 0) {
                        space = new Space();
                        space.setFtp_address(data.getString("ftp_address"));
                        space.setFtp_port(data.getString("ftp_port"));
                        space.setFtp_user_name(data.getString("ftp_user_name"));
                        space.setFtp_user_password(data.getString("ftp_user_password"));
                        space.setFtpml(data.getString("ftpml"));
                        space.setHttp_address(data.getString("http_address"));
                        space.setHttp_key(data.getString("http_key"));
                        space.setHttp_token(data.getString("http_token"));
                        space.setName_space(data.getString("name_space"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If an exception is thrown partway through the setters, space is still null. The Space is
        // assigned before the setters run, but the exception skips the rest of the try block, so
        // the method never returns a partly filled object.
        return space;
    }

    /**
     * Removes goods from an order. ztdm 1 gives an empty GET_DELDDSP_SUCCESS, another ztdm gives
     * GET_DELDDSP_FAILURE with ztmc, a null body gives GET_DELDDSP_TIMEOUT, and exceptions give
     * GET_DELDDSP_FAILURE.
     */
    @Override
    public void delDdsp(final Handler handler, final JSONObject request, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.delDdsp(request, others);
                    if (httpRespons == null) {
                        handlerSendMsg(handler, HandlerWhat.GET_DELDDSP_TIMEOUT, "亲，网络不给力哦！");
                    } else {
                        JSONObject json_data = new JSONObject(httpRespons);
                        JSONObject ja = json_data.getJSONObject("return_status");
                        if (ja.getInt("ztdm") == 1) {
                            handlerSendEmptyMsg(handler, HandlerWhat.GET_DELDDSP_SUCCESS);
                        } else {
                            handlerSendMsg(handler, HandlerWhat.GET_DELDDSP_FAILURE, ja.getString("ztmc"));
                        }
                    }
                } catch (Exception e) {
                    handlerSendMsg(handler, HandlerWhat.GET_DELDDSP_FAILURE, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Loads an order's goods for editing and sends a Map under GET_GETDDSPBYDDBH_SUCCESS with key
     * getDdspByDdbh. Here data is an object rather than an array, and its spxx array becomes Mall
     * items. The qjjg array is passed on raw beside them.
     */
    @Override
    public void getDdspByDdbh(final Handler handler, final JSONObject request, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.getDdspByDdbh(request, others);
                    if (httpRespons == null) {
                        handlerSendMsg(handler, HandlerWhat.GET_GETDDSPBYDDBH_TIMEOUT, "亲，网络不给力哦！");
                    } else {
                        JSONObject json_data = new JSONObject(httpRespons);
                        Map<String, Object> map = new HashMap<String, Object>();
                        List<Mall> list = new ArrayList<Mall>();
                        JSONObject ja = json_data.getJSONObject("return_status");
                        if (ja.getInt("ztdm") == 1) {
                            JSONObject data = json_data.getJSONObject("data");
                            JSONArray spxx = data.getJSONArray("spxx");
                            for (int i = 0; i < spxx.length(); i++) {
                                JSONObject json = spxx.getJSONObject(i);
                                Mall mall = new Mall();
                                mall.setSpmc(json.getString("spmc"));
                                mall.setSl(json.getInt("sl"));
                                mall.setSpdw(json.getString("spdw"));
                                mall.setJg(json.getString("dj"));
                                mall.setZje(json.getInt("je"));
                                mall.setSpbh(json.getString("spbh"));
                                mall.setSppp(json.getString("sppp"));
                                mall.setSpgg(json.getString("spgg"));
                                mall.setFj(json.getString("fj"));
                                // Each item starts unselected, so the editing screen begins with
                                // nothing checked.
                                mall.setCheck(false);
                                list.add(mall);
                            }
                            // The map uses two fixed keys that the receiver must read: spxx holds
                            // a List<Mall>.
                            map.put("spxx", list);
                            // qjjg is left as an org.json JSONArray, so the receiver has to read
                            // it with the JSON API rather than as beans.
                            map.put("qjjg", data.getJSONArray("qjjg"));
                            handlerSendBundleMsg(handler, HandlerWhat.GET_GETDDSPBYDDBH_SUCCESS, "getDdspByDdbh", (Map<String, Object>) map);
                        } else {
                            handlerSendMsg(handler, HandlerWhat.GET_GETDDSPBYDDBH_FAILURE, ja.getString("ztmc"));
                        }
                    }
                } catch (Exception e) {
                    handlerSendMsg(handler, HandlerWhat.GET_GETDDSPBYDDBH_FAILURE, "亲，网络不给力哦！");
                }
            }
        }.start();

    }

    /**
     * Saves edits to an order's goods. ztdm 1 gives an empty GET_EDITEDDSP_SUCCESS, another ztdm
     * gives GET_EDITEDDSP_FAILURE with ztmc, a null body gives GET_EDITEDDSP_TIMEOUT, and
     * exceptions give GET_EDITEDDSP_FAILURE.
     */
    @Override
    public void editeDdsp(final Handler handler, final JSONObject request, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.editeDdsp(request, others);
                    if (httpRespons == null) {
                        handlerSendMsg(handler, HandlerWhat.GET_EDITEDDSP_TIMEOUT, "亲，网络不给力哦！");
                    } else {
                        JSONObject json_data = new JSONObject(httpRespons);
                        JSONObject ja = json_data.getJSONObject("return_status");
                        if (ja.getInt("ztdm") == 1) {
                            handlerSendEmptyMsg(handler, HandlerWhat.GET_EDITEDDSP_SUCCESS);
                        } else {
                            handlerSendMsg(handler, HandlerWhat.GET_EDITEDDSP_FAILURE, ja.getString("ztmc"));
                        }
                    }
                } catch (Exception e) {
                    handlerSendMsg(handler, HandlerWhat.GET_EDITEDDSP_FAILURE, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Merges the first element of data (jf and axd) with the first element of data2 (the member's
     * personal and address fields) into one Hyxx. It is sent under GET_GETDDSHSPLB_SUCCESS with
     * key getDdshJfye.
     */
    @Override
    public void getDdshSplb(final Handler handler, final JSONObject request, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.getDdshSplb(request, others);
                    if (httpRespons == null) {
                        handlerSendMsg(handler, HandlerWhat.GET_GETDDSHSPLB_TIMEOUT, "亲，网络不给力哦！");
                    } else {
                        JSONObject json_data = new JSONObject(httpRespons);
                        ArrayList dataList = new ArrayList();
                        JSONObject ja = json_data.getJSONObject("return_status");
                        if (ja.getInt("ztdm") == 1) {
                            JSONArray data = json_data.getJSONArray("data");//jf,axd
                            JSONArray data2 = json_data.getJSONArray("data2");//xm,nc,sj,xb,sfz
                            // Both arrays must hold at least one object; if either is empty, the
                            // call reports GET_GETDDSHSPLB_FAILURE with the fixed text.
                            JSONObject json = data.getJSONObject(0);
                            JSONObject json2 = data2.getJSONObject(0);
                            Hyxx hyxx = new Hyxx();
                            hyxx.setJf(json.getString("jf"));
                            hyxx.setAxd(json.getString("axd"));
                            hyxx.setSj(json2.getString("sj"));
                            hyxx.setXm(json2.getString("xm"));
                            hyxx.setNc(json2.getString("nc"));
                            hyxx.setXb(json2.getString("xb"));
                            hyxx.setSfz(json2.getString("sfz"));
                            hyxx.setHymc(json2.getString("hyjb"));
                            hyxx.setDmbh_hyjb(json2.getString("dmbh_hyjb"));
                            hyxx.setSf_bdsj(json2.getInt("sf_bdsj"));
                            hyxx.setDqmc(json2.getString("dqmc"));
                            hyxx.setDqbh(json2.getString("dqbh"));
                            hyxx.setXxdz(json2.getString("xxdz"));
                            handlerSendBundleMsg(handler, HandlerWhat.GET_GETDDSHSPLB_SUCCESS, "getDdshJfye", hyxx);
                        } else {
                            handlerSendMsg(handler, HandlerWhat.GET_GETDDSHSPLB_FAILURE, ja.getString("ztmc"));
                        }
                    }
                } catch (Exception e) {
                    handlerSendMsg(handler, HandlerWhat.GET_GETDDSHSPLB_FAILURE, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Submits a setScgw request. ztdm 1 gives an empty SET_SCGW_SUCCESS, another ztdm gives
     * SET_SCGW_FAILURE with ztmc, a null body gives SET_SCGW_TIMEOUT, and exceptions give
     * SET_SCGW_FAILURE.
     */
    @Override
    public void setScgw(final Handler handler, final JSONObject request, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.setScgw(request, others);
                    if (httpRespons == null) {
                        handlerSendMsg(handler, HandlerWhat.SET_SCGW_TIMEOUT, "亲，网络不给力哦！");
                    } else {
                        JSONObject json_data = new JSONObject(httpRespons);
                        JSONObject ja = json_data.getJSONObject("return_status");
                        if (ja.getInt("ztdm") == 1) {
                            handlerSendEmptyMsg(handler, HandlerWhat.SET_SCGW_SUCCESS);
                        } else {
                            handlerSendMsg(handler, HandlerWhat.SET_SCGW_FAILURE, ja.getString("ztmc"));
                        }
                    }
                } catch (Exception e) {
                    handlerSendMsg(handler, HandlerWhat.SET_SCGW_FAILURE, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Loads a page of points records for a share unit into Jfxq items holding cjsj, gp_c, jf, axd
     * and xm, all read as text. The list is sent under SET_GETJFBYGPDWP_SUCCESS with key
     * getJfByGpdwP. A ztdm other than 1 sends the failure code with the fixed text, not ztmc.
     */
    @Override
    public void getJfByGpdwP(final Handler handler, final JSONObject request, final JSONObject paging, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.getJfByGpdwP(request, paging, others);
                    if (httpRespons == null) {
                        handlerSendMsg(handler, HandlerWhat.SET_GETJFBYGPDWP_TIMEOUT, "亲，网络不给力哦！");
                    } else {
                        JSONObject json_data = new JSONObject(httpRespons);
                        JSONObject ja = json_data.getJSONObject("return_status");
                        List<Jfxq> list = new ArrayList<Jfxq>();
                        if (ja.getInt("ztdm") == 1) {
                            JSONArray data = json_data.getJSONArray("data");
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject json = data.getJSONObject(i);
                                Jfxq jflx = new Jfxq();
                                jflx.setCjsj(json.getString("cjsj"));
                                jflx.setGp_c(json.getString("gp_c"));
                                jflx.setJf(json.getString("jf"));
                                jflx.setAxd(json.getString("axd"));
                                jflx.setXm(json.getString("xm"));
                                list.add(jflx);
                            }
                            handlerSendBundleMsg(handler, HandlerWhat.SET_GETJFBYGPDWP_SUCCESS, "getJfByGpdwP", list);
                        } else {
                            handlerSendMsg(handler, HandlerWhat.SET_GETJFBYGPDWP_FAILURE, "亲，网络不给力哦！");
                        }
                    }
                } catch (Exception e) {
                    handlerSendMsg(handler, HandlerWhat.SET_GETJFBYGPDWP_FAILURE, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Loads a page of unshipped orders. There is no others argument; only request and paging go to
     * RequestUtils.getWfhDdxx. The reply keys xm, sj, dqmc and xxdz are stored as the recipient's
     * name, phone, region and address. The list is sent under GET_WFHDD_SUCCESS with key
     * getWfhDdxx.
     */
    @Override
    public void getWfhDdxx(final Handler handler, final JSONObject request, final JSONObject paging) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.getWfhDdxx(request, paging);
                    if (httpRespons == null) {
                        handlerSendMsg(handler, HandlerWhat.GET_WFHDD_TIMEOUT, "亲，网络不给力哦！");
                    } else {
                        JSONObject json_data = new JSONObject(httpRespons);
                        List<Order> list = new ArrayList<Order>();
                        JSONObject ja = json_data.getJSONObject("return_status");
                        if (ja.getInt("ztdm") == 1) {
                            JSONArray data = json_data.getJSONArray("data");
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject json = data.getJSONObject(i);
                                Order order = new Order();
                                order.setTime(json.getString("ddrq"));
                                order.setShr_xm(json.getString("xm"));
                                order.setShr_sj(json.getString("sj"));
                                order.setShr_dqmc(json.getString("dqmc"));
                                order.setShr_xxdz(json.getString("xxdz"));
                                order.setSpsl(json.getString("spsl"));
                                order.setJe(json.getString("je"));
                                order.setCjje(json.getString("cjje"));
                                order.setDdbh(json.getString("ddbh"));
                                list.add(order);
                            }
                            handlerSendBundleMsg(handler, HandlerWhat.GET_WFHDD_SUCCESS, "getWfhDdxx", list);
                        } else {
                            handlerSendMsg(handler, HandlerWhat.GET_WFHDD_FAILURE, ja.getString("ztmc"));
                        }
                    }
                } catch (Exception e) {
                    handlerSendMsg(handler, HandlerWhat.GET_WFHDD_FAILURE, "亲，网络不给力哦！");
                }
            }
        }.start();

    }

    /**
     * Loads the goods of an unshipped order into Mall items. sl and je are read as integers, and
     * dj is stored through setJg. The list is sent under GET_WFHDDSPLB_SUCCESS with key
     * getWfhDdsplb, and a non-numeric sl or je fails the whole list.
     */
    @Override
    public void getWfhDdsplb(final Handler handler, final JSONObject request, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.getWfhDdsplb(request, others);
                    if (httpRespons == null) {
                        handlerSendMsg(handler, HandlerWhat.GET_WFHDDSPLB_TIMEOUT, "亲，网络不给力哦！");
                    } else {
                        JSONObject json_data = new JSONObject(httpRespons);
                        List<Mall> list = new ArrayList<Mall>();
                        JSONObject ja = json_data.getJSONObject("return_status");
                        if (ja.getInt("ztdm") == 1) {
                            JSONArray data = json_data.getJSONArray("data");
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject json = data.getJSONObject(i);
                                Mall mall = new Mall();
                                mall.setSpdw(json.getString("spdw"));
                                mall.setSpmc(json.getString("spmc"));
                                mall.setSpgg(json.getString("spgg"));
                                mall.setSppp(json.getString("sppp"));
                                mall.setJg(json.getString("dj"));
                                mall.setSl(json.getInt("sl"));
                                mall.setZje(json.getInt("je"));
                                mall.setFj(json.getString("fj"));
                                list.add(mall);
                            }
                            handlerSendBundleMsg(handler, HandlerWhat.GET_WFHDDSPLB_SUCCESS, "getWfhDdsplb", list);
                        } else {
                            handlerSendMsg(handler, HandlerWhat.GET_WFHDDSPLB_FAILURE, ja.getString("ztmc"));
                        }
                    }
                } catch (Exception e) {
                    handlerSendMsg(handler, HandlerWhat.GET_WFHDDSPLB_FAILURE, "亲，网络不给力哦！");
                }
            }
        }.start();

    }

    /**
     * Marks an order as shipped. ztdm 1 gives an empty SET_DDFH_SUCCESS, another ztdm gives
     * SET_DDFH_FIALURE with ztmc, a null body gives SET_DDFH_TIMEOUT, and exceptions give
     * SET_DDFH_FIALURE.
     */
    @Override
    public void setDdfh(final Handler handler, final JSONObject request, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.setDdfh(request, others);
                    if (httpRespons == null) {
                        handlerSendMsg(handler, HandlerWhat.SET_DDFH_TIMEOUT, "亲，网络不给力哦！");
                    } else {
                        JSONObject json_data = new JSONObject(httpRespons);
                        JSONObject ja = json_data.getJSONObject("return_status");
                        if (ja.getInt("ztdm") == 1) {
                            handlerSendEmptyMsg(handler, HandlerWhat.SET_DDFH_SUCCESS);
                        } else {
                            handlerSendMsg(handler, HandlerWhat.SET_DDFH_FIALURE, ja.getString("ztmc"));
                        }
                    }
                } catch (Exception e) {
                    handlerSendMsg(handler, HandlerWhat.SET_DDFH_FIALURE, "亲，网络不给力哦！");
                }
            }
        }.start();

    }

    /**
     * Looks up a transfer recipient by phone and reads the first element of data into a Jfzh. xm,
     * sj, ygbh and jf are stored through the Zz_ setters.
     */
    @Override
    public void getSmrzBySj(final Handler handler, final JSONObject request, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.getSmrzBySj(request, others);
                    if (httpRespons == null) {
                        handlerSendMsg(handler, HandlerWhat.SET_GETSMRZBTSJ_TIMEOUT, "亲，网络不给力哦！");
                    } else {
                        JSONObject json_data = new JSONObject(httpRespons);
                        JSONObject ja = json_data.getJSONObject("return_status");
                        if (ja.getInt("ztdm") == 1) {
                            JSONArray data = json_data.getJSONArray("data");
                            JSONObject json = data.getJSONObject(0);
                            Jfzh jfzh = new Jfzh();
                            jfzh.setZz_xm(json.getString("xm"));
                            jfzh.setZz_sj(json.getString("sj"));
                            jfzh.setZz_ygbh(json.getString("ygbh"));
                            jfzh.setZz_jjfye(json.getString("jf"));
                            // The Bundle key here is getWfhDdsplb, the same text getWfhDdsplb
                            // uses, so the receiver of SET_GETSMRZBTSJ_SUCCESS must read that key.
                            handlerSendBundleMsg(handler, HandlerWhat.SET_GETSMRZBTSJ_SUCCESS, "getWfhDdsplb", jfzh);
                        } else {
                            handlerSendMsg(handler, HandlerWhat.SET_GETSMRZBTSJ_FIALURE, ja.getString("ztmc"));
                        }
                    }
                } catch (Exception e) {
                    // Exceptions report SET_GETSMRZBTSJ_TIMEOUT, not the FIALURE code, so a parse
                    // error looks like a network timeout to the caller.
                    handlerSendMsg(handler, HandlerWhat.SET_GETSMRZBTSJ_TIMEOUT, "亲，网络不给力哦！");
                }
            }
        }.start();

    }

    /**
     * Submits a points transfer. ztdm 1 gives an empty SET_SETJFZZ_SUCCESS, another ztdm gives
     * SET_SETJFZZ_FIALURE with the server's ztmc, and a null body gives SET_SETJFZZ_TIMEOUT.
     */
    @Override
    public void setJfzz(final Handler handler, final JSONObject request, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.setJfzz(request, others);
                    if (httpRespons == null) {
                        handlerSendMsg(handler, HandlerWhat.SET_SETJFZZ_TIMEOUT, "亲，网络不给力哦！");
                    } else {
                        JSONObject json_data = new JSONObject(httpRespons);
                        JSONObject ja = json_data.getJSONObject("return_status");
                        if (ja.getInt("ztdm") == 1) {
                            handlerSendEmptyMsg(handler, HandlerWhat.SET_SETJFZZ_SUCCESS);
                        } else {
                            handlerSendMsg(handler, HandlerWhat.SET_SETJFZZ_FIALURE, ja.getString("ztmc"));
                        }
                    }
                } catch (Exception e) {
                    // Exceptions are reported as SET_SETJFZZ_TIMEOUT, so the caller cannot tell a
                    // parse error from a lost connection.
                    handlerSendMsg(handler, HandlerWhat.SET_SETJFZZ_TIMEOUT, "亲，网络不给力哦！");
                }
            }
        }.start();

    }

    /**
     * Loads a filtered, paged order list. Each order keeps its recipient, shipping, sender, status
     * and amount fields, plus one Mall built from the first goods entry that holds only that
     * entry's quantity. The list is sent under GET_DDXXLB_SUCCESS with key getDdxxlb.
     */
    @Override
    public void getDdxxlb(final Handler handler, final JSONObject request, final String query, final JSONObject paging, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.getDdxxlb(request, query, paging, others);
                    if (httpRespons == null) {
                        handlerSendMsg(handler, HandlerWhat.GET_DDXXLB_TIMEOUT, "亲，网络不给力哦！");
                    } else {
                        JSONObject json_data = new JSONObject(httpRespons);
                        List<Order> list = new ArrayList<Order>();
                        JSONObject ja = json_data.getJSONObject("return_status");
                        if (ja.getInt("ztdm") == 1) {
                            JSONArray data = json_data.getJSONArray("data");
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject json = data.getJSONObject(i);
                                Order order = new Order();
                                order.setShr_xm(json.getString("shr_xm"));
                                order.setShr_dqmc(json.getString("shr_dqmc"));
                                order.setShr_xxdz(json.getString("shr_xxdz"));
                                order.setShr_sj(json.getString("shr_sj"));
                                order.setWlbh(json.getString("wlbh"));
                                order.setWlgs(json.getString("wlgs"));
                                order.setFhbz(json.getString("fhbz"));
                                order.setFhr_xm(json.getString("fhr_xm"));
                                order.setFhfj(json.getString("fhfj"));
                                order.setTime(json.getString("ddrq"));
                                order.setXdr_xm(json.getString("xdr_xm"));
                                order.setZt(json.getString("ddzt"));
                                order.setDdbh(json.getString("ddbh"));
                                order.setDdlx(json.getString("ddlx"));
                                order.setJe(json.getString("zje"));
                                order.setCjje(json.getString("cjje"));
                                JSONArray spxxJsarry = json.getJSONArray("spxx");
                                // Orders whose spxx array is empty are left out of the result
                                // entirely. Five orders with one empty goods list yield a list of
                                // four.
                                if(spxxJsarry.length()>0){

                                JSONObject spxx=spxxJsarry.getJSONObject(0);
                                Mall mall=new Mall();
                                // The explicit empty-text check is needed because getInt throws on
                                // "", which would fail the whole page. An sl of "" becomes 0, and
                                // "5" becomes 5.
                                if (spxx.getString("sl").equals("")){
                                    mall.setSl(0);
                                }else {
                                    mall.setSl(spxx.getInt("sl"));
                                }
                                order.setMall(mall);
                                // Only the first goods entry's quantity is carried; other entries
                                // in spxx are not read.
                                list.add(order);
                                }

                            }
                            handlerSendBundleMsg(handler, HandlerWhat.GET_DDXXLB_SUCCESS, "getDdxxlb", list);
                        } else {
                            handlerSendMsg(handler, HandlerWhat.GET_DDXXLB_FIALURE, ja.getString("ztmc"));
                        }
                    }
                } catch (Exception e) {
                    handlerSendMsg(handler, HandlerWhat.GET_DDXXLB_FIALURE, "亲，网络不给力哦！");
                }
            }
        }.start();

    }

    /**
     * Requests payment parameters with literal codes: 1380 for success, 1381 for server or parse
     * failures and 1382 for a null body. The data object goes through the 1380 case of
     * handlerSendBundleMsg and arrives as JSON text under key getwxzfxx, so the receiver parses it
     * again.
     */
    @Override
    public void getWxzfxx(final Handler handler, final JSONObject request, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.getWxzfxx(request, others);
                    if (httpRespons == null) {
                        handlerSendMsg(handler, 1382, "亲，网络不给力哦！");
                    } else {
                        JSONObject json_data = new JSONObject(httpRespons);
                        JSONObject ja = json_data.getJSONObject("return_status");
                        if (ja.getInt("ztdm") == 1) {
                            JSONObject json = json_data.getJSONObject("data");
                            handlerSendBundleMsg(handler, 1380, "getwxzfxx", (JSONObject) json);
                        } else {
                            handlerSendMsg(handler, 1381, ja.getString("ztmc"));
                        }
                    }
                } catch (Exception e) {
                    handlerSendMsg(handler, 1381, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Queries a payment result with literal codes. 1390 is an empty success, 1391 carries ztmc or,
     * on exceptions, the fixed text, and 1392 is sent only for a null body.
     */
    @Override
    public void getWxZfcx(final Handler handler, final JSONObject request, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.getWxZfcx(request, others);
                    if (httpRespons == null) {
                        handlerSendMsg(handler, 1392, "亲，网络不给力哦！");
                    } else {
                        JSONObject json_data = new JSONObject(httpRespons);
                        JSONObject ja = json_data.getJSONObject("return_status");
                        if (ja.getInt("ztdm") == 1) {
                            handlerSendEmptyMsg(handler, 1390);
                        } else {
                            handlerSendMsg(handler, 1391, ja.getString("ztmc"));
                        }
                    }
                } catch (Exception e) {
                    handlerSendMsg(handler, 1391, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Reads the value under data as text and sends it under GET_GETTXXJJFYE_SUCCESS with key
     * getTxXjjfYe. ztdm other than 1 sends the FAILURE code with ztmc.
     */
    @Override
    public void getTxXjjfYe(final Handler handler, final JSONObject request, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.getTxXjjfYe(request, others);
                    if (httpRespons == null) {
                        handlerSendMsg(handler, HandlerWhat.GET_GETTXXJJFYE_TIMEOUT, "亲，网络不给力哦！");
                    } else {
                        JSONObject json_data = new JSONObject(httpRespons);
                        JSONObject ja = json_data.getJSONObject("return_status");
                        if (ja.getInt("ztdm") == 1) {
                            String json = json_data.getString("data");
                            // getString returns the data value as text even when it is a number or
                            // nested JSON; a 100 arrives as "100".
                            handlerSendBundleMsg(handler, HandlerWhat.GET_GETTXXJJFYE_SUCCESS, "getTxXjjfYe", json);
                        } else {
                            handlerSendMsg(handler, HandlerWhat.GET_GETTXXJJFYE_FAILURE, ja.getString("ztmc"));
                        }
                    }
                } catch (Exception e) {
                    handlerSendMsg(handler, HandlerWhat.GET_GETTXXJJFYE_FAILURE, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Submits a points withdrawal. ztdm 1 gives an empty GET_SETJFTX_SUCCESS, another ztdm gives
     * GET_SETJFTX_FIALURE with ztmc, a null body gives GET_SETJFTX_TIMEOUT, and exceptions give
     * GET_SETJFTX_FIALURE.
     */
    @Override
    public void setJftx(final Handler handler, final JSONObject request, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.setJftx(request, others);
                    if (httpRespons == null) {
                        handlerSendMsg(handler, HandlerWhat.GET_SETJFTX_TIMEOUT, "亲，网络不给力哦！");
                    } else {
                        JSONObject json_data = new JSONObject(httpRespons);
                        JSONObject ja = json_data.getJSONObject("return_status");
                        if (ja.getInt("ztdm") == 1) {
                            handlerSendEmptyMsg(handler, HandlerWhat.GET_SETJFTX_SUCCESS);
                        } else {
                            handlerSendMsg(handler, HandlerWhat.GET_SETJFTX_FIALURE, ja.getString("ztmc"));
                        }
                    }
                } catch (Exception e) {
                    handlerSendMsg(handler, HandlerWhat.GET_SETJFTX_FIALURE, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Reads one configuration entry from the first element of data and sends its plain and HTML
     * text as a two-item list. The list goes in msg.obj rather than a Bundle.
     */
    @Override
    public void getConfCs(final Handler handler, final JSONObject request, final String qurey) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.getConfCs(request, qurey);
                    if (httpRespons == null) {
                        handlerSendMsg(handler, HandlerWhat.GETCONFCS_TIMEOUT, "亲，网络不给力哦！");
                    } else {
                        JSONObject json_data = new JSONObject(httpRespons);
                        List list = new ArrayList();
                        if (json_data.getJSONObject("return_status").getInt("ztdm") == 1) {
                            JSONObject json = json_data.getJSONArray("data").getJSONObject(0);
                            String zdz = json.getString("zdz");
                            String zdz_html = json.getString("zdz_html");
                            list.add(zdz);
                            list.add(zdz_html);
                            // The list order is fixed: index 0 holds zdz and index 1 holds
                            // zdz_html, and the receiver casts msg.obj to a List.
                            handlerSendMsg(handler, HandlerWhat.GETCONFCS_SUCCESS, list);
                        } else {
                            handlerSendMsg(handler, HandlerWhat.GETCONFCS_FIALURE, "亲，网络不给力哦！");
                        }
                    }
                } catch (Exception e) {
                    handlerSendMsg(handler, HandlerWhat.GETCONFCS_FIALURE, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Sends a check-in request and forwards whatever status the server returns. Any parsable
     * reply, whether ztdm is 1 or not, is sent as GETHYQD_SUCCESS with a one-item list holding the
     * status. The receiver must therefore read getZtdm from the item to know whether the check-in
     * worked.
     */
    @Override
    public void getHyqd(final Handler handler, final JSONObject request, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.getHyqd(request, others);
                    if (httpRespons == null) {
                        handlerSendMsg(handler, HandlerWhat.GETHYQD_TIMEOUT, "亲，网络不给力哦！");
                    } else {

                        ArrayList<SignStatus.ReturnStatusBean> list = new ArrayList();
                        SignStatus.ReturnStatusBean statusBean = new SignStatus.ReturnStatusBean();
                        JSONObject ja = new JSONObject(httpRespons).getJSONObject("return_status");
                        // get plus string concatenation turns any JSON value into text, so a ztdm
                        // of 1 becomes "1" and -1 becomes "-1". A missing key still throws and is
                        // reported as GETHYQD_FIALURE.
                        statusBean.setZtdm(ja.get("ztdm") + "");
                        statusBean.setZtmc(ja.get("ztmc") + "");
                        list.add(statusBean);
                        // The list always has exactly one SignStatus.ReturnStatusBean and no data
                        // rows.
                        handlerSendBundleMsg(handler, HandlerWhat.GETHYQD_SUCCESS, "gethyqd", list);
                    }
                } catch (Exception e) {
                    handlerSendMsg(handler, HandlerWhat.GETHYQD_FIALURE, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Loads one product's description from the first element of data into a Mall holding fj, spbh,
     * jg and spms. It is sent under GETSPMS_SUCCESS with key getSpxxBySpbh.
     */
    @Override
    public void getSpms(final Handler handler, final JSONObject request, final JSONObject others) {
        new Thread() {
            public void run() {
                try {
                    String httpRespons = RequestUtils.getSpms(request, others);
                    if (httpRespons == null) {
                        handlerSendMsg(handler, HandlerWhat.GETSPMS_TIMEOUT, "亲，网络不给力哦！");
                    } else {
                        JSONObject json_data = new JSONObject(httpRespons);
                        if (json_data.getJSONObject("return_status").getInt("ztdm") == 1) {
                            JSONObject json = json_data.getJSONArray("data").getJSONObject(0);
                            Mall mall = new Mall();
                            mall.setFj(json.getString("fj"));
                            mall.setSpbh(json.getString("spbh"));
                            mall.setJg(json.getString("jg"));
                            mall.setSpms(json.getString("spms"));
                            handlerSendBundleMsg(handler, HandlerWhat.GETSPMS_SUCCESS, "getSpxxBySpbh", mall);
                        } else {
                            handlerSendMsg(handler, HandlerWhat.GETSPMS_FIALURE, "亲，网络不给力哦！");
                        }
                    }
                } catch (Exception e) {
                    handlerSendMsg(handler, HandlerWhat.GETSPMS_FIALURE, "亲，网络不给力哦！");
                }
            }
        }.start();
    }

    /**
     * Queries parcel tracking through KdniaoTrackQueryAPI instead of RequestUtils, passing the
     * others object as the query. The reply text is forwarded without any return_status check. A
     * null reply sends GETWLXX_TIMEOUT, and any exception sends GETWLXX_FIALURE.
     */
    @Override
    public void getWlxx(final Handler handler, final JSONObject others) {

        new Thread() {
            public void run() {
                try {
                    KdniaoTrackQueryAPI api = new KdniaoTrackQueryAPI();
                    // A new API object is created for each call, so no state carries over between
                    // tracking queries.
                    String httpRespons = api.getOrderTracesByJson(others);
                    if (httpRespons == null) {
                        handlerSendMsg(handler, HandlerWhat.GETWLXX_TIMEOUT, "亲，网络不给力哦！");
                    } else {
                        // The raw response text goes under key GETWLXX, and the receiver parses
                        // the tracking JSON itself.
                        handlerSendBundleMsg(handler, HandlerWhat.GETWLXX_SUCCESS, "GETWLXX", httpRespons);
                    }
                } catch (Exception e) {
                    handlerSendMsg(handler, HandlerWhat.GETWLXX_FIALURE, "亲，网络不给力哦！");
                }
            }
        }.start();

    }

}
