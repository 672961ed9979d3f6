package comm.freddon.tools.constant;

/**
 * Holds shared keys and codes for a media player: intent extra names, play mode and playback state
 * codes, and broadcast action strings. Sender and receiver only match if both use these exact
 * values.
 */
public class Consts {
    /**
     * Extra keys; a sender and a reader must use the same key for a value to be found.
     */
    public final static String EXTRA_PLAY_MODE = "playMode";
    public final static String EXTRA_PLAY_STATE = "playState";
    public final static String EXTRA_CURRENT_PROGRESS = "currentPosition";
    public final static String SRC = "src";

    /**
     * Mode codes are 1 for loop and 2 for random, so neither can be confused with the other.
     */
    public final static int PLAY_MODE_RANDOM = 2;// 随机播放模式
    public final static int PLAY_MODE_LOOP = 1;// 循环播放模式

    /**
     * State codes 1 to 3 are distinct, so one int can carry normal, playing or paused.
     */
    public final static int STATE_NORMAL = 1;// 正常状态
    public final static int STATE_PLAYING = 2;// 播放状态
    public final static int STATE_PAUSE = 3;// 暂停状态

    //应用Action Start--
    public final static String ACTION_PLAYMODE_CHANGED = "com.freddon.action.PLAYMODE_CHANGED";// 改变播放模式状态
    /**
     * Every action string has the same prefix and a different suffix, so each is unique.
     */
    public final static String ACTION_PROGRESS_UPDATE = "com.freddon.action.PROGRESS_UPDATE";// 更新进度条状态
    public final static String ACTION_CURRENT_MUSIC_CHANGED = "com.freddon.action.CURRENT_MUSIC_CHANGED";// 当前曲目改变

    /**
     * These name playback commands: play, stop, pause, seek, previous and next.
     */
    public final static String ACTION_PLAY = "com.freddon.action.PLAY";//播放
    public final static String ACTION_STOPED = "com.freddon.action.STOPED";//停止
    public final static String ACTION_PAUSE = "com.freddon.action.PAUSE";//暂停
    public final static String ACTION_SEEKTO = "com.freddon.action.SEEKTO";//拖动进度条
    public final static String ACTION_PREVIOUS = "com.freddon.action.PREVIOUS";//上一首
    public final static String ACTION_NEXT = "com.freddon.action.NEXT";//下一首
    /**
     * Report that an Activity has started or stopped.
     */
    public final static String ACTION_ACTIVITY_STARTED = "com.freddon.action.ACTIVITY_STARTED"; // Activity 已启动
    public final static String ACTION_ACTIVITY_STOPED = "com.freddon.action.ACTIVITY_STOPED"; // Activity 已停止

    public final static String ACTION_RESPONSE_STATE = "com.freddon.action.RESPONSE_STATE"; // 请求回复状态
//应用Action end--

}
