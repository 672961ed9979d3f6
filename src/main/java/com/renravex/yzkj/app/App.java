/*
 * Holds process-wide state for the app: a static singleton reachable through getInstance, loading
 * flags, the logged-in raw user and its menus, attendance data, file-server settings and a list of
 * open activities. onCreate runs first. It sets the process state to CREATE, clears the loading
 * flags through logout, prepares the activity list and history, builds the push message handler,
 * and registers for push only in the main process. Other code then reads and writes the public
 * fields and calls the helpers directly. The last push alias and the push data are kept in
 * SharedPreferences through Preferences, while getSetting reads a private preference file on every
 * call.
 */
package com.renravex.yzkj.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.renravex.yzkj.constants.Consts;
import com.renravex.yzkj.constants.IProcess;
import com.renravex.yzkj.constants.JType;
import com.renravex.yzkj.entity.GridMenu;
import com.renravex.yzkj.entity.KqdkBean;
import com.renravex.yzkj.entity.NSPoint;
import com.renravex.yzkj.entity.RawUser;
import com.renravex.yzkj.entity.Setting;
import com.renravex.yzkj.entity.Space;
import com.renravex.yzkj.entity.User;
import com.renravex.yzkj.entity.Version;
import com.renravex.yzkj.receiver.LocationReceiver;
import com.renravex.yzkj.receiver.MiPushMsgReceiver;
import com.renravex.yzkj.service.GeoService;
import com.renravex.yzkj.utils.CTimer;
import com.renravex.yzkj.utils.FTPutil;
import com.renravex.yzkj.utils.HisTory;
import com.renravex.yzkj.utils.LogUtil;
import com.renravex.yzkj.utils.Preferences;
import com.renravex.yzkj.utils.RecordMediaPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class App extends Application {

    /**
     * Static and created lazily by getTimer, so one timer is shared for the life of the process.
     */
    private static CTimer timer;
    /**
     * Set in onCreate; getInstance returns null until then.
     */
    private static App instance;
    /**
     * Starts true here, but onCreate calls logout, which sets it and _isHyxx back to false.
     */
    public boolean _isYpt = true;
    public boolean _isJs = true;
    public boolean _isHyxx = false;
    public boolean _isYgPhoto = false;
    public boolean _isLogout = false;
    public boolean _Dlrz = false;
    protected NSPoint _nsPoint;
    private GridMenu myWorkMenu;
    /**
     * These four loading flags are cleared together by logout.
     */
    public boolean _isSzLoaded;
    public boolean _isAllLoaded;
    public boolean _isGgLoaded;
    public boolean _isGztLoaded;
    public int _memberCount = 0;
    public int _memberCount2 = 0;
    public boolean m_bKeyRight = true;
    private Version version;
    private String versionnumber;

    private RecordMediaPlayer player;

    private IProcess process;
    public JType jType;

    private final static String TAG = App.class.getName();
    public Activity mainActivity;

    /**
     * Activities added through addActivity and finished front to back by removeActivityStack;
     * onCreate creates the list or empties it.
     */
    private ArrayList<Activity> activity_list = null;
    public boolean Dwservice;
    public boolean isZDDK;
    public boolean isZDSB;
    public int W;
    public int H;
    public int DPI;
    public float D;
    public boolean isALLday;
    public boolean dkGeoStarted;

    /**
     * File-server configuration keyed by file type, replaced whole by setSpaceCfg and returned as
     * is by getSpace.
     */
    public HashMap<FTPutil.FileType, Space> fileserver;
    private RawUser rawUser;
    public String foreSeenNail;
    public String thumbNail;
    public HisTory history;
    public KqdkBean kqdk;
    private Context mContext;
    private List<GridMenu> freeMenuList;

    private boolean isContainMessage;
    private boolean isContainGg;
    /**
     * Holds the last byte count given to appendLL.
     */
    public long liuliang = 0;

    private LocationReceiver _receiver;

    public boolean newUser;

    /**
     * Rebuilt in onCreate from the application context, then returned by getHandler.
     */
    private MiPushMsgReceiver.MiPushHandler handler;

    /**
     * Records the CREATE state and publishes the singleton before the other steps, so code reached
     * from here can already call getInstance.
     */
    @Override
    public void onCreate() {

        super.onCreate();

        this.process = IProcess.CREATE;

        LogUtil.trac("App-life", "Application oncreate");
        App.instance = this;

        // Resets the loading flags first, then sets jType to OFF.
        logout();
        jType = JType.OFF;

        // The list is emptied rather than replaced if it already exists, so references other code
        // holds stay valid.
        if (activity_list == null) {
            activity_list = new ArrayList<Activity>();
        } else {
            activity_list.clear();
        }
        if (history == null) {
            history = new HisTory();
        }
        if (freeMenuList != null) {
            freeMenuList = new ArrayList<GridMenu>();
        }

        if (handler != null)
            handler = null;

        // The handler is built before registration, so it exists by the time registration is
        // attempted.
        handler = new MiPushMsgReceiver.MiPushHandler(getApplicationContext());
        registMipushClient();
    }

    public boolean isContainMessage() {
        return isContainMessage;
    }

    public void setContainMessage(boolean isContainMessage) {
        this.isContainMessage = isContainMessage;
    }

    public boolean isContainGg() {
        return isContainGg;
    }

    public void setContainGg(boolean isContainGg) {
        this.isContainGg = isContainGg;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * Stores newdata as the current byte count, replacing the previous value rather than adding to
     * it, and logs it in bytes.
     */
    public void appendLL(long newdata) {
        this.liuliang = newdata;
        LogUtil.sv("流量", "接收 " + this.liuliang + "字节");
    }

    public void setProcess(IProcess process) {
        this.process = process;
    }

    public IProcess getProcess() {
        return this.process;
    }

    public MiPushMsgReceiver.MiPushHandler getHandler() {
        return handler;
    }

    /**
     * @param version the version to set
     */
    public void setVersion(Version version) {
        this.version = version;
    }

    /**
     * @return the version
     */
    public Version getVersion() {
        return this.version;
    }

    /**
     * @param versionnumber the versionnumber to set
     */
    public void setVersionnumber(String versionnumber) {
        this.versionnumber = versionnumber;
    }

    /**
     * @return the versionnumber
     */
    public String getVersionnumber() {
        return this.versionnumber;
    }

    /**
     * 获得播放器对象
     */
    public RecordMediaPlayer getPlayer() {
        // Fetched from RecordMediaPlayer on the first call and cached for every later call.
        if (player == null) {
            player = RecordMediaPlayer.getInstance(this);
        }
        return player;
    }

    public void setSpaceCfg(HashMap<FTPutil.FileType, Space> space) {
        this.fileserver = space;
    }

    public HashMap<FTPutil.FileType, Space> getSpace() {
        return this.fileserver;
    }

    /**
     * Returns null when no raw user has been set; otherwise returns the user it wraps.
     */
    public User getUser_2() {
        return this.rawUser == null ? null : this.rawUser.getUser();
    }

    public RawUser getRawUser() {
        return rawUser;
    }

    public void setRawUser(RawUser rawUser) {
        this.rawUser = rawUser;
    }

    public GridMenu getMyWorkMenu() {
        return myWorkMenu;
    }

    /**
     * getRawUser must already be set, or this throws NullPointerException. A null menu list
     * becomes a new list. The id -1 entry is added to the end of the list that getMenus returned.
     */
    public List<GridMenu> getMyWorkList() {
        List<GridMenu> rootmenus = this.getRawUser().getMenus();
        if (rootmenus == null) {
            rootmenus = new ArrayList<GridMenu>();
        }
        rootmenus.add(createAddGztMenu());
        return rootmenus;
    }

    /**
     * An id of -1 and a pid of "-1" mark the trailing add entry, apart from real menus.
     */
    private GridMenu createAddGztMenu() {
        GridMenu gm = new GridMenu();
        gm.setId(-1);
        gm.setPid("-1");
        return gm;
    }

    public CTimer getTimer() {
        if (timer == null) {
            timer = new CTimer();
        }
        return timer;
    }

    /**
     * Registers with APP_ID and APP_KEY only when shouldInit finds this is the main process, so
     * other processes of the app never register.
     */
    public void registMipushClient() {
        if (shouldInit()) {
            MiPushClient.registerPush(this, APP_ID, APP_KEY);
        }

    }

    // 仅在主进程中注册推送
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getApplicationInfo().processName;
        int myPid = android.os.Process.myPid();
        // Finds the entry whose pid is this process and requires its name to equal the
        // application's main process name. A process whose name carries a suffix such as ":push"
        // does not match.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        // Reached when nothing matches, including when the running-process list is empty.
        return false;
    }

    /**
     * Stored in the preference file "p" under the key "alias"; getLastAlias reads it back from
     * there.
     */
    public void setLastAlias(String alias) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("alias", alias);
        Preferences.setPreference(this, "p", map);
    }

    public String getLastAlias() {
        return Preferences.getPreferences(this, "p", "alias");
    }

    /**
     * 设置考勤打卡对象
     *
     * @param kqdk 为 null 时使用新建的对象
     */
    public void setKqdk(KqdkBean kqdk) {
        if (null == kqdk) {
            this.kqdk = new KqdkBean();
        } else {
            this.kqdk = kqdk;
        }
    }

    /**
     * 获取考勤打卡对象
     */
    public KqdkBean getKqdk() {
        return this.kqdk;
    }

    /**
     * Starts GeoService with an explicit intent; geoStop stops the same component the same way.
     */
    public void geoStart() {
        Intent intent = new Intent();
        intent.setClass(getInstance(), GeoService.class);
        startService(intent);
    }

    public void geoStop() {
        Intent intent = new Intent();
        intent.setClass(getInstance(), GeoService.class);
        stopService(intent);

    }

    /**
     * 替换 freeMenuList，为 null 时置为空列表
     *
     * @param list
     */
    public void setFreeGridMenuList(List<GridMenu> list) {
        if (null == list) {
            this.freeMenuList = new ArrayList<GridMenu>();
        } else {
            this.freeMenuList = list;
        }
    }

    /**
     * 获取freeMenuList
     *
     */
    public List<GridMenu> getFreeGridMenuList() {
        // When unset, a new empty list is returned but not stored, so items added to it are not
        // kept.
        if (this.freeMenuList == null) {
            return new ArrayList<GridMenu>();
        }
        return this.freeMenuList;
    }

    /**
     * 按逗号分隔的菜单编号过滤，返回用户收藏的菜单
     *
     * @return List<GridMenu>收藏菜单集合非null
     */
    private ArrayList<GridMenu> filterByPrefer(String menu) {
        ArrayList<GridMenu> all_Favor_lists = new ArrayList<GridMenu>();
        // With no ids, the result holds only a fresh id 0 entry.
        if (menu == null || "".equals(menu)) {
            all_Favor_lists.add(createAddMenu());//仅仅使用的是最常用对象
        } else {
            // Only the whole string is trimmed. Each item must parse as an int, or parseInt throws
            // NumberFormatException, so "1, 2" fails on " 2".
            String[] menus = menu.trim().split(",");
            boolean isPrefHas = false;
            boolean isFavorHas = false;
            for (int i = 0; i < menus.length; i++) {
                int imenu = Integer.parseInt(menus[i]);

                if (imenu == 0) {
                    isPrefHas = true;
                }
                // freeMenuList must be non-null here. An id listed twice adds its menu twice.
                for (int j = 0; j < freeMenuList.size(); j++) {
                    GridMenu gm = freeMenuList.get(j);
                    if (gm != null && imenu == gm.getId()) {
                        all_Favor_lists.add(gm);
                    }
                    if (gm != null && gm.getId() == 0) {
                        isFavorHas = true;
                    }
                }
            }
            // Example with freeMenuList ids [0,3]: "3,0" finds both flags true and returns [menu
            // 3, menu 0]. "3" leaves isPrefHas false, so it returns [menu 3, new id 0 entry].
            if (!isPrefHas || !isFavorHas) {
                all_Favor_lists.add(createAddMenu());//在最后追加一个常用对象
            }
        }
        return all_Favor_lists;
    }

    /**
     * Id 0 with pid "200" marks the common entry that filterByPrefer checks for.
     */
    private GridMenu createAddMenu() {
        GridMenu gm = new GridMenu();
        gm.setId(0);
        gm.setPid("200");
        return gm;
    }

    /**
     * Stored in the preference file "push" under "pushdata"; getPushdata reads it back.
     */
    public void setPushData(String pushdata) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("pushdata", pushdata);
        Preferences.setPreference(this, "push", map);
    }

    public String getPushdata() {
        return Preferences.getPreferences(this, "push", "pushdata");
    }

    /**
     * These push wrappers pass this application and null as the callback argument to the client.
     */
    public void setMiPushAlias(String alias) {
        MiPushClient.setAlias(this, alias, null);
    }

    public void unsetMiPushAlias(String alias) {
        MiPushClient.unsetAlias(this, alias, null);
    }

    public void subscribeMiPushAlias(String topic) {
        MiPushClient.subscribe(this, topic, null);
    }

    public void unsubscribeMiPushAlias(String topic) {
        MiPushClient.unsubscribe(this, topic, null);
    }

    public void pausePushMiPushAlias() {
        MiPushClient.pausePush(this, null);
    }

    /**
     * Clears only the loading and display flags. The user, menus and other fields stay as they
     * are.
     */
    public void logout() {
        this._isHyxx = false;
        this._isYpt = false;
        this._isSzLoaded = false;
        this._isAllLoaded = false;
        this._isGgLoaded = false;
        this._isGztLoaded = false;
    }

    /**
     * 添加activity到 Activity_list
     */
    public void addActivity(Activity activity) {
        if (activity_list == null && activity == null) {

        } else {
            activity_list.add(activity);

        }

    }

    public ArrayList<Activity> getActivity_list() {
        return activity_list;
    }

    /**
     * 关闭activity_list中的activity
     */
    public void removeActivityStack() {
        // Removes the first activity and finishes it, repeating until the list is empty. If an
        // exception occurs it is logged, and any activities not yet reached stay in the list.
        try {
            if (activity_list != null) {
                while (activity_list.size() > 0) {
                    Activity act = activity_list.remove(0);
                    act.finish();
                }
            }
        } catch (Exception e) {
            LogUtil.trac("App-life", "Application remove Activity error :: " + e.getLocalizedMessage());
        }
    }

    /**
     * 移出 activity
     */
    public void removeActivity(Activity activity) {
        try {
            if (activity_list != null || activity != null) {
                activity_list.remove(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads six values on every call, with these defaults: Cmcc download false, wifi download
     * true, wifi image IMAGE_SIZE_MIDDLE, Cmcc image IMAGE_SIZE_SMALL, and AUDIO_SIZE_SMALL for
     * both audio settings.
     */
    public Setting getSetting() {

        SharedPreferences pref = getSharedPreferences("Consts.SETTINGS_RECORD", MODE_PRIVATE);

        //获取
        boolean isCmccDownload = pref.getBoolean("Consts.SETTINGS_IMAGE_DOWNLOAD_CMCC", false);
        boolean isWifiDownload = pref.getBoolean("Consts.SETTINGS_IMAGE_DOWNLOAD_WIFI", true);
        int wifiQuality = pref.getInt("Consts.SETTINGS_IMAGE_QUALITY_WIFI", Consts.IMAGE_SIZE_MIDDLE);
        int cmccQuality = pref.getInt("Consts.SETTINGS_IMAGE_QUALITY_CMCC", Consts.IMAGE_SIZE_SMALL);

        int cmccAudioQuality = pref.getInt("Consts.SETTINGS_AUDIO_QUALITY_CMCC", Consts.AUDIO_SIZE_SMALL);
        int wifiAudioQuality = pref.getInt("Consts.SETTINGS_AUDIO_QUALITY_WIFI", Consts.AUDIO_SIZE_SMALL);

        //实例化
        Setting set = new Setting(isCmccDownload, isWifiDownload, cmccQuality, wifiQuality, cmccAudioQuality, wifiAudioQuality);
        return set;

    }

    public NSPoint get_nsPoint() {
        return _nsPoint;
    }

    public void set_nsPoint(NSPoint nsPoint) {
        this._nsPoint = nsPoint;
    }

    /**
     * Applies an AudioManager mode constant, such as MODE_NORMAL, to the system audio service when
     * that service is available.
     */
    public void setAudioMode(int mode) {
        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setMode(mode);
        }
    }

    /**
     * Reads the boolean meta-data "LOGGING" from the manifest. Bundle.getBoolean gives false when
     * the key is absent, and false is also returned when the package lookup fails.
     */
    public boolean getLoggingSwitch() {
        boolean value = false;
        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            value = appInfo.metaData.getBoolean("LOGGING");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Same lookup as getLoggingSwitch, for the "ALPHA" meta-data key.
     */
    public boolean getAlphaSwitch() {
        boolean value = false;
        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            value = appInfo.metaData.getBoolean("ALPHA");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return value;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Credentials passed to registerPush in registMipushClient.
     */
    private static final String APP_ID = "YOUR_MIPUSH_APP_ID";
    private static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";
}
