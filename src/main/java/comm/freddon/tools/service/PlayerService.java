/*
 * Plays audio files through a single MediaPlayer, driven by action broadcasts that an inner
 * receiver handles; onCreate registers the receiver and onDestroy unregisters it. A background
 * thread broadcasts the playback position about once a second while an activity has announced
 * itself and the player is playing, then waits on its own monitor until play or the
 * activity-started action notifies it. The flags needUpdate, isLoop and isPause are shared by the
 * receiver, the lifecycle methods and that thread. onDestroy clears both loop flags and wakes the
 * thread so it can leave its loop before the player is released.
 */
package comm.freddon.tools.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;

import comm.freddon.tools.constant.Consts;

import java.io.IOException;

public class PlayerService extends Service {
	private MediaPlayer mediaPlayer;
	/**
	 * Set by ACTIVITY_STARTED and cleared by ACTIVITY_STOPED and onDestroy; progress broadcasts
	 * are sent only while it is true.
	 */
	private boolean needUpdate;
	/**
	 * Keeps the worker's outer loop alive; only onDestroy clears it.
	 */
	private boolean isLoop;
	/**
	 * Set by pause and cleared by play, so a state reply can tell paused from idle, since
	 * isPlaying is false in both.
	 */
	private boolean isPause;
	private Thread workThread;
	private InnerReceiver receiver;

	class InnerReceiver extends BroadcastReceiver

	{
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.example.action.PLAY".equals(action)) {
				// PLAY must carry a "src" extra, which is passed as the data source path.
				String src = intent.getExtras().getString("src");
				play(src);

			} else if ("com.example.action.PAUSE".equals(action)) {
				pause();

			} else if ("com.example.action.PREVIOUS".equals(action)) {
				previous();
			} else if ("com.example.action.NEXT".equals(action)) {
				next();
			} else if ("com.example.action.PLAYMODE_CHANGED".equals(action)) {

			} else if ("com.example.action.STOPED".equals(action)) {
				stopSelf();

			} else if ("com.example.action.ACTIVITY_STARTED".equals(action)) {
				needUpdate = true;
				// Inside the worker's run, this is the thread object itself, so notifying under
				// workThread's lock wakes its wait and restarts progress broadcasts if a track is
				// playing.
				synchronized (workThread) {
					try {
						workThread.notify();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				Intent temp = new Intent("com.example.action.RESPONSE_STATE");
				// 1: idle, 2: playing, 3: paused
				int state = Consts.STATE_NORMAL;
				// Playing is checked first; only the paused reply carries currentPosition, because
				// while playing the worker already broadcasts the position.
				if (mediaPlayer.isPlaying()) {
					state = Consts.STATE_PLAYING;
				} else if (isPause) {
					state = Consts.STATE_PAUSE;
					temp.putExtra("currentPosition",
							mediaPlayer.getCurrentPosition());
				}
				temp.putExtra("playState", state);
				sendBroadcast(temp);
			} else if ("com.example.action.ACTIVITY_STOPED".equals(action)) {
				needUpdate = false;
			} else if ("com.example.action.SEEKTO".equals(action)) {
			}
		}

	}

	@Override
	public void onCreate() {
		super.onCreate();
		mediaPlayer = new MediaPlayer();
		mediaPlayer
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					public void onCompletion(MediaPlayer mp) {
						// When a track ends the player is stopped and reset to idle, which makes
						// isPlaying false so the progress loop ends.
						stop();
					}
				});
		isPause = false;
		isLoop = true;
		needUpdate = false;
		workThread = new Thread() {

			@Override
			public void run() {
				while (isLoop) {
					// Sends PROGRESS_UPDATE roughly every 1000 ms; when either condition drops,
					// the thread falls through to wait.
					while (needUpdate && mediaPlayer.isPlaying()) {
						Intent temp = new Intent("com.example.action.PROGRESS_UPDATE");
						temp.putExtra("currentPosition",
								mediaPlayer.getCurrentPosition());
						sendBroadcast(temp);
						try {
							sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					// wait needs the monitor, and this lock is the same object the other methods
					// notify through workThread.
					synchronized (this) {
						try {
							wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}

			}
		};
		workThread.start();
		receiver = new InnerReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.example.action.NEXT");
		filter.addAction("com.example.action.PAUSE");
		filter.addAction("com.example.action.PLAY");
		filter.addAction("com.example.action.PLAYMODE_CHANGED");
		filter.addAction("com.example.action.PREVIOUS");
		filter.addAction("com.example.action.STOPED");
		filter.addAction("com.example.action.ACTIVITY_STARTED");
		filter.addAction("com.example.action.ACTIVITY_STOPED");
		filter.addAction("com.example.action.SEEKTO");
		// On Android 13 and later the receiver is registered with RECEIVER_NOT_EXPORTED, so
		// broadcasts from other apps don't reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}

	}

	public void stop() {
		mediaPlayer.stop();
		// reset after stop returns the player to idle so setDataSource can be called again.
		mediaPlayer.reset();
	}

	public void play(String path) {
		try {
			if (mediaPlayer.isPlaying()) {
				stop();
			}
			mediaPlayer.reset();
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepare();
			mediaPlayer.start();

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The exceptions above are only printed, so this still runs when the source failed to
		// load.
		isPause = false;
		synchronized (workThread) {
			try {
				workThread.notify();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void pause() {
		// Pausing while not playing changes nothing, and isPause keeps its old value.
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			isPause = true;

		}
	}

	public void previous() {

	}

	public void next() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// needUpdate is cleared before isLoop and the notify, so the woken thread exits both loops
		// instead of broadcasting again.
		needUpdate = false;
		mediaPlayer.stop();
		isLoop = false;
		synchronized (workThread) {
			workThread.notify();
		}
		mediaPlayer.release();
		unregisterReceiver(receiver);
	}

	public void seekTo(int position) {
		// The position is in milliseconds, as MediaPlayer.seekTo takes it.
		mediaPlayer.seekTo(position);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}

}
