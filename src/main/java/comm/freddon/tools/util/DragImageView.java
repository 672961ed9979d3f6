/*
 * An ImageView that pans its drawable with one finger and pinch-zooms it with two, by editing a
 * private Matrix. onTouchEvent keeps the gesture in mode, along with the last pointer position or
 * pointer spacing. It applies each move as a relative translate or scale. fixBounds then pulls the
 * mapped image back inside the screen_W by screen_H area before the matrix is shown. fixBounds
 * reads both screen fields, so the setters need to run before touches arrive.
 */
package comm.freddon.tools.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可单指拖动、双指缩放的ImageView，拖动范围以屏幕宽高(setScreen_W/setScreen_H)为界
 */
public class DragImageView extends ImageView {

	private static final int NONE = 0, DRAG = 1, ZOOM = 2;
	private int screen_W, screen_H;
	private int mode = NONE;
	private Matrix matrix = new Matrix();
	private float lastX, lastY, lastDist;

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScreen_W(int screen_W) {
		this.screen_W = screen_W;
	}

	public void setScreen_H(int screen_H) {
		this.screen_H = screen_H;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// 第一次触摸时接过当前的显示矩阵
			if (getScaleType() != ScaleType.MATRIX) {
				// This copies the matrix that the current scale type produced, so switching to
				// MATRIX keeps the image where it was instead of making it jump.
				matrix.set(getImageMatrix());
				setScaleType(ScaleType.MATRIX);
			}
			mode = DRAG;
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// The starting spacing of the two pointers, which the next move divides by.
			lastDist = spacing(event);
			mode = ZOOM;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				lastX = event.getX();
				lastY = event.getY();
			} else if (mode == ZOOM && lastDist > 10f) {
				float dist = spacing(event);
				// The scale is relative to the previous move: a spacing of 150 after 100 gives
				// 1.5, applied about the midpoint of the first two pointers.
				float scale = dist / lastDist;
				matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2,
						(event.getY(0) + event.getY(1)) / 2);
				lastDist = dist;
			}
			// The bounds are corrected on every move, even when mode is NONE, so the image is
			// re-clamped after each move event.
			fixBounds();
			setImageMatrix(matrix);
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Lifting any pointer ends the gesture, so the finger still down pans nothing until a
			// new ACTION_DOWN sets lastX and lastY again.
			mode = NONE;
			break;
		}
		// Returning true keeps the view receiving the later events of the gesture.
		return true;
	}

	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	// 比屏幕小就居中，比屏幕大就不让边缘拖进屏幕
	private void fixBounds() {
		Drawable d = getDrawable();
		// The drawable's intrinsic bounds are mapped through the matrix to get the image's current
		// on-screen rectangle.
		RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(r);
		matrix.postTranslate(offset(r.left, r.right, screen_W), offset(r.top, r.bottom, screen_H));
	}

	private float offset(float start, float end, int size) {
		// A span that fits is centred: 300 wide at start 50 in a size of 1000 gives
		// (1000-300)/2-50 = 300. A wider span is shifted so no gap shows: start 20 gives -20, and
		// end 900 with start below 0 gives 100.
		if (end - start <= size) {
			return (size - (end - start)) / 2 - start;
		}
		if (start > 0) {
			return -start;
		}
		return end < size ? size - end : 0;
	}
}
