/*
 * Gesture listener that reports only horizontal flings: onFling compares the start and end x
 * positions and the x velocity against fixed thresholds and tells a registered
 * OnGestureEventListener FLING_LEFT or FLING_RIGHT; the other overridden callbacks return false.
 */
package com.renravex.yzkj.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class FDGestureDetector extends GestureDetector.SimpleOnGestureListener {

	public static final byte FLING_LEFT = 0x08;
	public static final byte FLING_UP = 0x01;
	public static final byte FLING_DOWN = 0x04;
	public static final byte FLING_RIGHT = 0x02;

	private OnGestureEventListener onGestureEventListener;

	/**
	 * Minimum horizontal travel, in the same pixel units as MotionEvent.getX, for a fling to
	 * count.
	 */
	final int OFFSET = 100;
	/**
	 * Minimum absolute x velocity; its sign is ignored, and the direction comes from the distance
	 * instead.
	 */
	final int OFFSET_SPEED = 200;

	public interface OnGestureEventListener {
		void onfling(byte direction);
	}

	public void setOnGestureEventListener(
			OnGestureEventListener onGestureEventListener) {
		this.onGestureEventListener = onGestureEventListener;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Positive when the finger moved left: start x 500, end x 350 gives 150, above 100, so
		// with velocityX of -300 (absolute 300 > 200) FLING_LEFT is sent.
		float xDistance = e1.getX() - e2.getX();

		if (xDistance > OFFSET && Math.abs(velocityX) > OFFSET_SPEED) {
			if (onGestureEventListener != null) {
				onGestureEventListener.onfling(FLING_LEFT);
			}
		} else if (xDistance < -OFFSET && Math.abs(velocityX) > OFFSET_SPEED) {
			if (onGestureEventListener != null) {
				onGestureEventListener.onfling(FLING_RIGHT);
			}
		}
		// True for every fling, even one below the thresholds or with no listener set.
		return true;
	}
}
