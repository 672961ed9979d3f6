/*
 * A segmented toggle of buttons laid side by side with equal width, with one selected at a time.
 * The selected button is disabled and shown in the highlight colour, and the others are enabled
 * and shown in the normal colour. The attribute constructor reads the child count, labels, default
 * index, padding, colours, text size and left, middle and right backgrounds from a custom XML
 * namespace. It resolves resource names through getResourceByName, then builds the buttons in
 * initChild. Both a click and setCurrentIndex move the selection by re-enabling the old button and
 * disabling the new one. Only the attribute constructor creates buttons, so the other two leave
 * getButtons null and getChildCount 0.
 */
package com.renravex.yzkj.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.renravex.yzkj.R;
import com.renravex.yzkj.app.App;

import java.util.ArrayList;

public class MultiToggleView extends LinearLayout {

	private static final int PADDING_TOP = 0;
	private static final int PADDING_RIGHT = 1;
	private static final int PADDING_BOTTOM = 2;
	private static final int PADDING_LEFT = 3;
	private static final String NAMESPACE = "http://ui.example/app/android/toggle";
	private static final String PACKAGE_NAME = "com.renravex.yzkj";
	private static final String BACKGROUND_MID = "backgroundMid";
	private static final String BACKGROUND_LEFT = "backgroundLeft";
	private static final String BACKGROUND_RIGHT = "backgroundRight";
	private static final String CHILDCOUNT = "childCount";
	private static final String TEXTS = "texts";
	private static final String DEFAULT_INDEX = "defaultChoseIndex";
	private static final String TEXT_SIZE = "textSize";
	private static final String PADDING = "padding";
	private static final String TEXTCOLOR = "textColor";
	private static final String TEXT_HIGHLIGHT_COLOR = "textHighLightColor";
	private static final int DEFAULT_PADDING = 2;
	private static final int MAX_COUNT = 3;
	private static final int MIN_COUNT = 2;
	private static final int DEFAULT_CHILDCOUNT = 2;
	private static final int DEFAULT_CHOSE_INDEX = 0;
	private static final float DEFAULT_TEXT_SIZE = 14f;
	private static final String COLOR = "#000000";// black
	private static final String HIGHLIGH_COLOR = "#fefefe";
	/**
	 * Entries are ordered top, right, bottom, left, following the PADDING_ indices. Only the top
	 * entry feeds the button height.
	 */
	private int[] padding = { DEFAULT_PADDING, 0, DEFAULT_PADDING, 0 };
	private float textSize;

	private String textColor;
	private String textCheckedColor;
	private int currentIndex;

	OnMultiToggleButtonItemClickListener onMultiToggleButtonItemClickListener;
	private ArrayList<Button> buttons;

	public interface OnMultiToggleButtonItemClickListener {
		void onMultiToggleButtonItemClick(View v, int index);
	}

	public MultiToggleView(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
	}

	public MultiToggleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(LinearLayout.HORIZONTAL);
	}

	public MultiToggleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
		// count of the children
		int childCount = attrs.getAttributeIntValue(NAMESPACE, CHILDCOUNT,
				DEFAULT_CHILDCOUNT);
		// names of the children
		String texts = attrs.getAttributeValue(NAMESPACE, TEXTS);
		// default selected children
		currentIndex = attrs.getAttributeIntValue(NAMESPACE, DEFAULT_INDEX,
				DEFAULT_CHOSE_INDEX);
		// padding
		String paddings = attrs.getAttributeValue(NAMESPACE, PADDING);
		// The copy lets a non-numeric entry restore all four defaults instead of leaving a
		// half-parsed array. For example, "4,0,x,0" reverts padding to {2,0,2,0}.
		int[] cop = padding.clone();
		// Values are applied only when there are exactly four comma-separated entries; any other
		// count keeps the defaults.
		if (paddings != null && paddings.split(",").length == padding.length) {
			String[] p = paddings.split(",");
			for (int i = 0; i < p.length; i++) {
				try {
					int pa = Integer.parseInt(p[i]);
					padding[i] = pa;
				} catch (Exception e) {
					padding = cop;
					break;
				}
			}
		}
		// backgrounds
		Drawable[] backgrounds = loadDrawables(childCount, attrs);
		String textSizeString = attrs.getAttributeValue(NAMESPACE, TEXT_SIZE);
		// text color
		String tc = attrs.getAttributeValue(NAMESPACE, TEXTCOLOR);
		// Only #RRGGBB or #AARRGGBB literals are accepted, the forms Color.parseColor later needs.
		// A resource reference or any other value is ignored, and the default colour stays.
		if (tc != null && tc.matches("#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})")){
			setTextColor(tc);
		}
		// text checked color
		String thc = attrs.getAttributeValue(NAMESPACE, TEXT_HIGHLIGHT_COLOR);
		if (thc != null && thc.matches("#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})"))
			setTextCheckedColor(thc);
		// text size
		if (textSizeString != null) {
			// Everything after the first slash is looked up as a dimen, so "@dimen/text_big"
			// becomes "text_big". A value with no slash gives indexOf -1, so the whole string is
			// looked up. If the lookup fails, the 14 default stays.
			Object ob = getResourceByName(textSizeString.substring(textSizeString.indexOf("/") + 1), "dimen", 1);
			if (ob != null && ob instanceof Float)
				setTextSize((Float) ob);
		}
		// set children names
		if (texts != null && texts.startsWith("@string")) {
			texts = texts.substring(texts.indexOf("/") + 1);
			// String.valueOf turns a failed lookup into the text "null". That text has one comma
			// part, so the labels fall back to the defaults unless childCount is 1.
			texts = String.valueOf(getResourceByName(texts, "string", 2));
		}
		// init children list
		initChild(childCount, texts, backgrounds);
	}

	/**
	 * Falls back to the highlight default when no colour was set.
	 */
	public String getTextCheckedColor() {
		if (textCheckedColor == null)
			textCheckedColor = HIGHLIGH_COLOR;
		return textCheckedColor;
	}

	public void setTextCheckedColor(String textCheckedColor) {
		this.textCheckedColor = textCheckedColor;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * Requires the buttons to exist and both the old and new index to be in range.
	 */
	public void setCurrentIndex(int currentIndex) {
		buttons.get(this.currentIndex).setEnabled(true);
		buttons.get(currentIndex).setEnabled(false);
		buttons.get(currentIndex).setTextColor(
				Color.parseColor(getTextCheckedColor()));
		buttons.get(this.currentIndex).setTextColor(
				Color.parseColor(getTextColor()));
		this.currentIndex = currentIndex;
	}

	public String getTextColor() {
		if (textColor == null)
			textColor = COLOR;
		return textColor;
	}

	/**
	 * @param textColor
	 *          the textColor to set
	 */
	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	/**
	 * backgroundMid | backgroundLeft | backgroundRight
	 * 
	 * @param count
	 * 
	 * @param ba
	 * 
	 * @return
	 */
	private Drawable[] loadDrawables(int count, AttributeSet ba) {

		String r = ba.getAttributeValue(NAMESPACE, BACKGROUND_RIGHT);
		String l = ba.getAttributeValue(NAMESPACE, BACKGROUND_LEFT);
		String m = ba.getAttributeValue(NAMESPACE, BACKGROUND_MID);
		// A middle slot exists only for more than two children, and every inner button shares it.
		// With a count of 4 the slots are [left, mid, right], and buttons 1 and 2 both get mid.
		Drawable[] els = new Drawable[count > 2 ? 3 : 2];
		boolean isValid = true;
		int sum = count > 2 ? 3 : 2;
		// Slot 0 reads the left name, the last slot reads the right name, and any slot between
		// reads the middle name.
		for (int i = 0; i < sum; i++) {
			String name = null;
			if (i == 0)
				name = l;
			else
				name = i == sum - 1 ? r : m;
			// Any missing or unresolvable name stops the loop. The fallback below then overwrites
			// every slot, so custom and built-in backgrounds are never mixed.
			if (name != null && name.length() != 0) {
				Object draw = getResourceByName(name, "drawable", 0);
				if (draw != null && draw instanceof Drawable)
					els[i] = (Drawable) draw;
				else {
					isValid = false;
					break;
				}
			} else {
				isValid = false;
				break;
			}
		}
		if (!isValid) {
			els[0] = getContext().getResources().getDrawable(
					R.drawable.btn_toggle_left);
			els[els.length - 1] = getContext().getResources().getDrawable(
					R.drawable.btn_toggle_right);
			if (els.length > 2)
				els[1] = getContext().getResources().getDrawable(
						R.drawable.btn_toggle_mid);
		}
		return els;
	}

	/**
	 * init the items of the children
	 * 
	 * @param count
	 * @param texts
	 * @param backgrounds
	 */
	private void initChild(int count, String texts, Drawable[] backgrounds) {
		buttons = new ArrayList<Button>();
		String[] names = new String[count];
		// The comma list is used only when its length equals count exactly. Otherwise the labels
		// become "Button0", "Button1" and so on.
		if (texts != null && texts.split(",").length == names.length)
			names = texts.split(",");
		else {
			for (int i = 0; i < names.length; i++) {
				{
					names[i] = "Button" + i;
				}
			}
		}
		for (int i = 0; i < count; i++) {
			Button button = new Button(getContext());
			if (i == 0)
				button.setBackgroundDrawable(backgrounds[i]);
			else
				button
						.setBackgroundDrawable(i == count - 1 ? backgrounds[backgrounds.length - 1]
								: backgrounds[1]);
			buttons.add(button);
			// The default index read from XML decides which button starts selected.
			if (i == currentIndex) {
				button.setEnabled(false);
				button.setTextColor(Color.parseColor(getTextCheckedColor()));
			} else {
				button.setEnabled(true);
				button.setTextColor(Color.parseColor(getTextColor()));
			}
			button.setGravity(Gravity.CENTER);
			button.setText(names[i]);
			button.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
			button.setTag(i);
			button.setSingleLine(true);
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Disabling the clicked button keeps a selected button from being clicked
					// again.
					v.setEnabled(false);
					((Button) v).setTextColor(Color
							.parseColor(getTextCheckedColor()));
					int index = (Integer) v.getTag();
					if (onMultiToggleButtonItemClickListener != null) {
						onMultiToggleButtonItemClickListener
								.onMultiToggleButtonItemClick(v, index);
					}
					// The old button is reset only after the listener returns, so during the
					// callback getCurrentIndex still reports the previous selection.
					buttons.get(currentIndex).setEnabled(true);
					buttons.get(currentIndex).setTextColor(
							Color.parseColor(getTextColor()));
					currentIndex = index;
				}
			});
			LayoutParams params = null;
			// Height is the button's text size in pixels plus the top padding multiplied by
			// App.getInstance().H and divided by 150.
			float height = button.getTextSize()  + padding[PADDING_TOP]
					* App.getInstance().H / 150;
			// Width 0 with weight 1 gives every button an equal share of the row.
			params = new LayoutParams(0, (int) height, 1.0f);
			button.setLayoutParams(params);
			addView(button);
		}
	}

	/**
	 * @param idName
	 * @param type
	 * @param flag
	 *          0 drawable;1 dimen ;2 string
	 * @return
	 */
	private Object getResourceByName(String idName, String type, int flag) {
		Object o = null;
		Resources resources = getContext().getResources();
		// The resource is looked up as "com.renravex.yzkj:type/name". getIdentifier returns 0 when
		// nothing matches, which leaves the result null.
		int identifier = resources.getIdentifier(PACKAGE_NAME + ":" + type + "/"
				+ idName, null, null);
		if (identifier > 0) {
			// flag picks the getter: 0 for a drawable, 1 for a dimension in pixels, 2 for a
			// string. It must agree with the type string.
			if (flag == 0) {
				o = resources.getDrawable(identifier);
			} else if (flag == 1) {
				o = resources.getDimension(identifier);
			} else if (flag == 2) {
				o = resources.getString(identifier);
			}
		}
		return o;
	}

	/**
	 * @param onMultiToggleButtonItemClickListener
	 *          the onMultiToggleButtonItemClickListener to set
	 */
	public void setOnMultiToggleButtonItemClickListener(
			OnMultiToggleButtonItemClickListener onMultiToggleButtonItemClickListener) {
		this.onMultiToggleButtonItemClickListener = onMultiToggleButtonItemClickListener;
	}

	/**
	 * @return the textSize
	 */
	public float getTextSize() {
		if (textSize == 0f)
			textSize = DEFAULT_TEXT_SIZE;
		return textSize;
	}

	/**
	 * @param textSize
	 *          the textSize to set
	 */
	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	/**
	 * @see android.widget.LinearLayout#getChildCount()
	 */
	@Override
	public int getChildCount() {
		// Counts the buttons list rather than the layout's own children, and gives 0 before
		// initChild has run.
		return buttons == null ? 0 : buttons.size();
	}

	/**
	 * @return the buttons
	 */
	public final ArrayList<Button> getButtons() {
		return buttons;
	}

	/**
	 * reDraw the buttons
	 */
	public void reDraw() {
		// Only requests a redraw. Buttons that already exist keep their size and colours; a colour
		// set afterwards is read only when a later selection change recolours a button.
		invalidate();
	}

}
