/*
 * A TextView that draws red lines along any of its four edges after its normal drawing. The edges
 * are chosen by boolean XML attributes, and each one defaults to off. The one-argument constructor
 * reads no attributes, so it draws no border.
 */
package com.renravex.yzkj.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renravex.yzkj.R;

public class BorderTextView extends TextView {
	private int sroke_width = 1;
	private boolean top_border;
	private boolean bottom_border;
	private boolean left_border;
	private boolean right_border;

	public BorderTextView(Context context) {
		super(context);
	}

	public BorderTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.BorderTextView);
		top_border = ta.getBoolean(R.styleable.BorderTextView_top_border, false);
		bottom_border = ta.getBoolean(
				R.styleable.BorderTextView_bottom_border, false);
		left_border = ta.getBoolean(R.styleable.BorderTextView_left_border,
				false);
		right_border = ta.getBoolean(R.styleable.BorderTextView_right_border,
				false);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A fresh Paint has stroke width 0, which draws a one-pixel hairline.
		Paint paint = new Paint();
		paint.setColor(Color.RED);
		if (left_border) {
			canvas.drawLine(0, 0, 0, getHeight() - sroke_width, paint);
		}
		if (top_border) {
			canvas.drawLine(0, 0, getWidth() - sroke_width, 0, paint);
		}
		if (right_border) {
			// The right and bottom lines are inset by sroke_width so they land on the last pixel.
			// For a width of 100, the right line is drawn at x = 99, inside the view.
			canvas.drawLine(getWidth()-sroke_width, 0, getWidth()-sroke_width, getHeight()-sroke_width, paint);
		}
		if (bottom_border) {
			canvas.drawLine(0, getHeight()-sroke_width, getWidth()-sroke_width, getHeight()-sroke_width, paint);
		}
	}

}
