/*
 * Builds and shows the app's custom AlertDialogs: yes/no queries, single-button alerts, a priority
 * chooser, date, time and date-time pickers, list and image dialogs, and caller-defined layouts.
 * Each show method creates a fresh AlertDialog, shows it, then replaces the window content with
 * one of the app layouts and wires its buttons. Button presses dismiss the dialog and then hand
 * the view, and any pickers, to the listener registered through the setters. The button captions
 * must be set before the show call they should affect. Picker dialogs keep their header text in
 * step with the pickers through a Handler that receives formatted date or time strings.
 */
package com.renravex.yzkj.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.renravex.yzkj.R;
import com.renravex.yzkj.constants.Priority;
import com.renravex.yzkj.utils.DateUtil;

import java.util.Calendar;

/**
 * 通用dailog
 *
 */
public class DialogWiget {
	/**
	 * Each listener below is stored by its setter and read only when a button is clicked, so a
	 * listener set after a dialog is shown still receives that dialog's click. A null listener
	 * means the click only dismisses.
	 */
	OnChoseLocalListener chooseLocalListener;
	OnChoseCameraListener chooseCameraListener;

	OnQueryOk queryOkListener;
	OnQueryCancel queryCancelListener;
	OnAlertOk alertOkListener;
	OnTimePickerOk timePickerOkListener;
	OnDatePickerOk datePickerOkListener;
	public boolean IsShowing;
	/**
	 * Button captions are read by showCustomMessageQuery when it builds the dialog, so changing
	 * them afterwards does not relabel a dialog that is already open.
	 */
	public String oKText = "是";
	public String cancelText = "否";
	/**
	 * Static, so it is shared by every instance: when true, both date-time pickers put the content
	 * argument in their header in place of the initial date and time.
	 */
	public static boolean isHistory = false;
	private int tag;
	/**
	 * Static slot assigned by the list-style dialogs, so only the most recently shown of those is
	 * held here. Methods that declare a local of the same name do not touch it.
	 */
	public static AlertDialog lDialog;
	OnDialogMissListener dialogMissListener;
	public Object obj;
	public void dismiss(){
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public interface OnDialogMissListener {
		void onDialogMiss(AlertDialog dialog);
	}

	/**
	 * Shows a two-button query with a title and message. OK and cancel each dismiss the dialog
	 * before calling their listener. Every dismissal, including back presses, reaches the dismiss
	 * listener.
	 */
	public void showCustomMessageQuery(Context context, String pTitle,
			CharSequence pMsg) {
		try {
			// Declared final so the click and dismiss listeners below can capture it; it hides the
			// static field of the same name.
			final AlertDialog lDialog = new AlertDialog.Builder(context)
					.create();
			// The dialog is shown before setContentView because showing builds the default
			// AlertDialog layout, which would otherwise replace the custom content.
			lDialog.show();
			lDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					dialog.dismiss();
					if (dialogMissListener != null) {
						dialogMissListener.onDialogMiss(lDialog);
					}
				}
			});
			Window window = lDialog.getWindow();
			window.setContentView(R.layout.dialog_query);
			((TextView) window.findViewById(R.id.dialog_title)).setText(pTitle);
			((TextView) window.findViewById(R.id.dialog_message))
					.setText(pMsg);

			((Button) window.findViewById(R.id.bt_ok)).setText(oKText);
			((Button) window.findViewById(R.id.bt_ok))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							lDialog.dismiss();
							if (queryOkListener != null) {
								queryOkListener.onQueryOkClick(v);
							}
						}
					});
			((Button) window.findViewById(R.id.bt_cancel)).setText(cancelText);
			((Button) window.findViewById(R.id.bt_cancel))
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							lDialog.dismiss();
							if (queryCancelListener != null) {
								queryCancelListener.onQueryCancel(v);
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lets the caller drive the date-range dialog of showTimeBox. UI receives the views once so
	 * the caller can set them up. confirm gets the submit press together with the dialog and the
	 * fields. dismiss runs on cancel and on every dismissal, so one cancel press reaches it twice:
	 * once directly and once through the dismiss listener.
	 */
	public interface UICallBack{
		
		void UI(Button btOne, Button btTwo, Button btThree, Button btSubmit, Button btCancel, EditText etFrom,
				EditText etTo, EditText etName);

		void confirm(View v, AlertDialog lDialog, EditText etFrom, EditText etTo, EditText etName);

		void dismiss();
		
	}

	public void showTimeBox(Context context, UICallBack uICallBack) {
		try {
			AlertDialog lDialog = new AlertDialog.Builder(context).create();
			// An inflated view is set before show so the dialog treats its content as able to take
			// text input. The EditTexts in the layout installed by setContentView can then bring
			// up the soft keyboard.
			lDialog.setView(LayoutInflater.from(context).inflate(R.layout.dialog_datetimer, null));
			lDialog.show();
			Window window = lDialog.getWindow();
			window.setContentView(R.layout.dialog_datetimer);
			Button btCancle = (Button) window.findViewById(R.id.bt_geo_search_cancel);
			Button btSubmit = (Button) window.findViewById(R.id.bt_geo_search);
			Button btOne = (Button) window.findViewById(R.id.bt_search_before);
			Button btThree = (Button) window.findViewById(R.id.bt_search_next);
			Button btTwo = (Button) window.findViewById(R.id.bt_search_today);
			EditText etFrom = (EditText) window.findViewById(R.id.et_geo_from_date);
			EditText etTo = (EditText) window.findViewById(R.id.et_geo_to_date);
			EditText etName = (EditText) window.findViewById(R.id.et_geo_yg);
			
			if(uICallBack!=null){
				// Called once the views exist but before this method attaches its own listeners.
				// The submit and cancel click listeners set below replace any listener the
				// callback put on those two buttons.
				uICallBack.UI(btOne, btTwo, btThree, btSubmit, btCancle, etFrom, etTo, etName);
			}
			
			lDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					if(uICallBack!=null){
						uICallBack.dismiss();
					}
				}
			});
			
			btSubmit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(uICallBack!=null){
						// Submit leaves the dialog open; confirm receives lDialog and decides
						// whether to dismiss it.
						uICallBack.confirm(v,lDialog,etFrom,etTo,etName);
					}
				}
			});
		
			btCancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(uICallBack!=null){
						uICallBack.dismiss();
					}
					lDialog.dismiss();
				}
			});
			

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows a titled list dialog and returns its ListView for the caller to fill. The dialog is
	 * reachable only through the static lDialog, which is how a caller can close it.
	 */
	public ListView showlistview(Context context, String pTitle) {
		lDialog = new AlertDialog.Builder(context).create();
		lDialog.show();
		Window window = lDialog.getWindow();
		window.setContentView(R.layout.dialog_listview);
		((TextView) window.findViewById(R.id.dialog_title)).setText(pTitle);
		ListView lv = (ListView) window.findViewById(R.id.lv_csrcx);
		return lv;
	}

	/**
	 * Same as showlistview, but this method inflates the frag_xuanzequyu layout itself and returns
	 * the whole view for the caller to wire.
	 */
	public View showGaolistview(Context context, String pTitle) {
		lDialog = new AlertDialog.Builder(context).create();
		lDialog.show();
		Window window = lDialog.getWindow();
		View view = LayoutInflater.from(context).inflate(
				R.layout.frag_xuanzequyu, null);
		window.setContentView(view);
		return view;
	}

	/**
	 * Shows a single-button alert. pMsg is rendered only when it is a String or a Spanned; any
	 * other type leaves the message view as the layout defines it.
	 */
	public void showCustomMessageAlert(Context context, String pTitle,
			Object pMsg) {
		try {
			final AlertDialog lDialog = new AlertDialog.Builder(context)
					.create();
			lDialog.show();
			Window window = lDialog.getWindow();
			window.setContentView(R.layout.dialog_alert);
			((TextView) window.findViewById(R.id.dialog_title)).setText(pTitle);
			if (pMsg instanceof String) {
				((TextView) window.findViewById(R.id.dialog_message))
						.setText((String) pMsg);
			} else if (pMsg instanceof Spanned) {
				((TextView) window.findViewById(R.id.dialog_message))
						.setText((Spanned) pMsg);
			}
			((Button) window.findViewById(R.id.bt_ok))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							lDialog.dismiss();
							if (alertOkListener != null) {
								alertOkListener.onAlertOk(v);
							}
						}
					});
			lDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					dialog.dismiss();
					if (dialogMissListener != null) {
						dialogMissListener.onDialogMiss(lDialog);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 打开界面 选择优先级
	 * @param context
	 * @param pTitle 标题
	 * @param out 在界面上显示优先级
	 */
	public void showMessage(final Context context, final String pTitle,
			final TextView out) {
		final AlertDialog lDialog = new AlertDialog.Builder(context).create();
		lDialog.show();
		Window window = lDialog.getWindow();
		window.setContentView(R.layout.dialog_textview);
		((TextView) window.findViewById(R.id.dialog_title)).setText(pTitle);
		TextView tv1 = ((TextView) window.findViewById(R.id.dialog_message1));
		TextView tv2 = ((TextView) window.findViewById(R.id.dialog_message2));
		TextView tv3 = ((TextView) window.findViewById(R.id.dialog_message3));
		// Each option carries its Priority constant as a view tag. The click handler reads the
		// tag, not the text, so the displayed labels and the tags must stay paired.
		tv1.setTag(Priority.高);
		tv2.setTag(Priority.中);
		tv3.setTag(Priority.低);
		tv1.setText("高");
		tv2.setText("中");
		tv3.setText("低");
		final TextView[] tvPrioprity = { tv1, tv2, tv3 };
		for (int j = 0; j < tvPrioprity.length; j++) {
			tvPrioprity[j].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v instanceof TextView) {
						// The enum name is written as out's text and the constant itself is kept
						// on out's tag, so callers read the chosen Priority from out.getTag().
						out.setText(((Priority) v.getTag()).name());
						out.setTag(v.getTag());
						lDialog.dismiss();
					}
				}
			});
		}
	}

	/**
	 * 日期和时间选择器
	 * @param context
	 * @param content isHistory 时显示的已经选好的时间
	 */
	public void showDateAndTimePicker(final Context context, String content) {
		final AlertDialog lDialog = new AlertDialog.Builder(context).create();
		lDialog.show();
		Window window = lDialog.getWindow();
		window.setContentView(R.layout.datetimepicker);
		final TextView tvTitle = ((TextView) window.findViewById(R.id.tv_date));
		// The header starts at the current time. The date part from getNowInfomation is unpadded,
		// while the time part is padded to HH:mm:00: hour 9 and minute 5 give 09:05:00. Later date
		// changes arrive padded.
		Calendar calendar = Calendar.getInstance();
		StringBuilder sb = getNowInfomation(calendar);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		final String dateText = sb.toString();
		final String timeText = (hour < 10 ? "0" + hour : hour) + ":"
				+ (minute < 10 ? "0" + minute : minute) + ":00";
		tvTitle.setText(dateText + " " + timeText);
		// Created on the calling UI thread. The handler keeps the last date and time strings, so a
		// message carrying only one part (what 0 for the date, 1 for the time) rebuilds the full
		// header from the other remembered part.
		final Handler handler = new Handler() {
			String date = dateText;
			String time = timeText;
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					date = (String) msg.obj;
				}
				if (msg.what == 1) {
					time = (String) msg.obj + ":00";
				}
				tvTitle.setText(date + " " + time);
			}
		};

		final DatePicker dp = (DatePicker) window
				.findViewById(R.id.datePicker_ou);
		final TimePicker tp = (TimePicker) window
				.findViewById(R.id.timePicker_ou);
		// The picker uses the 24-hour view and is preset to the header's hour and minute so both
		// start at the same time.
		tp.setIs24HourView(true);
		tp.setCurrentHour(hour);
		tp.setCurrentMinute(minute);
		
		// Applied after the header was set, so a history caller sees content until the first
		// picker change. The handler then rewrites the header from its remembered parts.
		if(isHistory){
			tvTitle.setText(content);
		}

		((Button) window.findViewById(R.id.bt_datepicker_chose))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The three-argument OnDatePickerOk method is used here. The listener gets
						// the pickers themselves and reads the chosen values from them.
						lDialog.dismiss();
						if (datePickerOkListener != null) {
							datePickerOkListener.onQueryOkClick(v, dp, tp);
						}
					}
				});
		// init sets the start date and attaches the change listener in a single call.
		dp.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH),
				new DatePicker.OnDateChangedListener() {
					@Override
					public void onDateChanged(DatePicker dp, int year,
							int month, int day) {
						Message msg = Message.obtain(handler, 0);
						// calendar is moved to the new date only to get its weekday for the
						// header. month is zero-based, so month 0 is shown as 01.
						calendar.set(year, month, day);
						StringBuilder sb = new StringBuilder();
						msg.obj = sb.append(year)
								.append("年")
								.append((month + 1) < 10 ? "0" + (month + 1)
										: (month + 1))
								.append("月")
								.append(day < 10 ? "0" + day : day)
								.append("日  星期")
								.append(getWeek(calendar
										.get(Calendar.DAY_OF_WEEK))).toString();
						msg.sendToTarget();
					}
				});

		tp.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker view, int hour, int minute) {
				// Hour and minute are zero-padded here; the handler appends the :00 seconds.
				Message msg = Message.obtain(handler, 1);
				StringBuilder sb = new StringBuilder();
				msg.obj = sb.append(hour < 10 ? "0" + hour : hour).append(":")
						.append(minute < 10 ? "0" + minute : minute).toString();
				msg.sendToTarget();
			}
		});
	}

	/**
	 * 日期和时间选择器
	 * @param context
	 * @param content isHistory 时显示的已经选好的时间
	 * @param now 初始时间, 为空时取当前时间
	 */
	public void showDateAndTimePicker(final Context context,
			String content, String now) {

		final AlertDialog lDialog = new AlertDialog.Builder(context).create();
		lDialog.show();
		Window window = lDialog.getWindow();
		window.setContentView(R.layout.datetimepicker);
		final TextView tvTitle = ((TextView) window.findViewById(R.id.tv_date));
		final Calendar calendar = Calendar.getInstance();
		int hour = 0;
		int minute = 0;
		// A non-empty now supplies both the start time and the start date. Hour and minute are cut
		// from character positions 11-12 and 14-15 of the trimmed string, and DateUtil parses the
		// whole string for the calendar.
		if (now != null && !"".equals(now)) {
			try {
				String s = now.trim();
				// 从 now 中截取小时和分钟
				hour = Integer.valueOf(s.substring(11, 13));
				minute = Integer.valueOf(s.substring(14, 16));
				long nowtime = DateUtil.parseDateToMillis(s);
				calendar.setTimeInMillis(nowtime);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Only a null or empty now takes the clock's hour and minute.
			hour = calendar.get(Calendar.HOUR_OF_DAY);
			minute = calendar.get(Calendar.MINUTE);
		}
		// The header date now comes from calendar, which holds the parsed date when now was
		// readable.
		StringBuilder sb = getNowInfomation(calendar);

		final String dateText = sb.toString();
		final String timeText = (hour < 10 ? "0" + hour : hour) + ":"
				+ (minute < 10 ? "0" + minute : minute) + ":00";
		tvTitle.setText(dateText + " " + timeText);
		final Handler handler = new Handler() {
			String date = dateText;
			String time = timeText;

			@Override
			public void handleMessage(Message msg) {

				if (msg.what == 0) {
					date = (String) msg.obj;
				}
				if (msg.what == 1) {
					time = (String) msg.obj + ":00";
				}
				tvTitle.setText(date + " " + time);
			}
		};
		final DatePicker dp = (DatePicker) window
				.findViewById(R.id.datePicker_ou);
		final TimePicker tp = (TimePicker) window
				.findViewById(R.id.timePicker_ou);
		tp.setIs24HourView(true);
		tp.setCurrentHour(hour);
		tp.setCurrentMinute(minute);
		

		if(isHistory){
			tvTitle.setText(content);
		}

		((Button) window.findViewById(R.id.bt_datepicker_chose))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						lDialog.dismiss();
						if (datePickerOkListener != null) {
							datePickerOkListener.onQueryOkClick(v, dp, tp);
						}
					}
				});
		dp.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH),
				new DatePicker.OnDateChangedListener() {
					@Override
					public void onDateChanged(DatePicker dp, int year,
							int month, int day) {
						Message msg = Message.obtain(handler, 0);
						calendar.set(year, month, day);
						StringBuilder sb = new StringBuilder();
						msg.obj = sb.append(year)
								.append("年")
								.append((month + 1) < 10 ? "0" + (month + 1)
										: (month + 1))
								.append("月")
								.append(day < 10 ? "0" + day : day)
								.append("日  星期")
								.append(getWeek(calendar
										.get(Calendar.DAY_OF_WEEK))).toString();
						msg.sendToTarget();
					}
				});

		tp.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker view, int hour, int minute) {
				Message msg = Message.obtain(handler, 1);
				StringBuilder sb = new StringBuilder();
				msg.obj = sb.append(hour < 10 ? "0" + hour : hour).append(":")
						.append(minute < 10 ? "0" + minute : minute).toString();
				msg.sendToTarget();
			}
		});
	}

	/**
	 * 日期选择器
	 * @param context
	 * @param pTitle
	 * @param now 初始日期, 为空时取当前日期
	 */
	public void showDatePicker(final Context context, String pTitle,
			String now) {
		final AlertDialog lDialog = new AlertDialog.Builder(context).create();
		lDialog.show();
		final Window window = lDialog.getWindow();
		window.setContentView(R.layout.datepicker);
		final TextView tvTitle = ((TextView) window.findViewById(R.id.tv_date));
		// Unlike the date-time variants, this handler keeps no state: each message replaces the
		// whole header with the date string.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String date = (String) msg.obj;
				tvTitle.setText(date);
			}
		};

		final DatePicker dp = (DatePicker) window
				.findViewById(R.id.datePicker2);
		// The latest selectable date is the current moment from DateUtil, so future days cannot be
		// picked.
		dp.setMaxDate(DateUtil.getNowMills());
		((Button) window.findViewById(R.id.bt_datepicker_chose))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						lDialog.dismiss();
						if (datePickerOkListener != null) {
							// Two-argument callback: only the DatePicker is passed.
							datePickerOkListener.onQueryOkClick(v, dp);
						}
					}
				});
		final Calendar calendar = Calendar.getInstance();
		// Parse failures are swallowed silently and leave calendar at today, which the header and
		// the picker then show.
		if (now != null && !"".equals(now)) {
			try {
				long nowtime = DateUtil.parseDateToMillis(now);
				calendar.setTimeInMillis(nowtime);
			} catch (Exception e) {
			}
		}
		StringBuilder sb = getNowInfomation(calendar);
		tvTitle.setText(sb.toString());
		dp.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH),
				new DatePicker.OnDateChangedListener() {
					@Override
					public void onDateChanged(DatePicker dp, int year,
							int month, int day) {
						Message msg = Message.obtain(handler, 0);
						calendar.set(year, month, day);
						StringBuilder sb = new StringBuilder();
						msg.obj = sb.append(year)
								.append("年")
								.append((month + 1) < 10 ? "0" + (month + 1)
										: (month + 1))
								.append("月")
								.append(day < 10 ? "0" + day : day)
								.append("日  星期")
								.append(getWeek(calendar
										.get(Calendar.DAY_OF_WEEK))).toString();
						msg.sendToTarget();
					}
				});
	}

	/**
	 * @param c
	 * @return yyyy年M月d日  星期X
	 */
	private StringBuilder getNowInfomation(Calendar c) {

		// Month is converted from Calendar's zero-based value by adding 1. Day and month are not
		// zero-padded, unlike the strings built in the date change listeners.
		StringBuilder sb = new StringBuilder();
		sb.append(c.get(Calendar.YEAR))
				.append("年")
				.append(c.get(Calendar.MONTH) + 1)
				.append("月")
				.append(c.get(Calendar.DAY_OF_MONTH))
				.append("日  星期")
				.append(getWeek(c.get(Calendar.DAY_OF_WEEK)));
		return sb;
	}

	public void showTimePicker(final Context context, String pTitle) {
		final AlertDialog lDialog = new AlertDialog.Builder(context).create();
		lDialog.show();
		final Window window = lDialog.getWindow();
		window.setContentView(R.layout.datetime);
		final TextView tvTitle = ((TextView) window.findViewById(R.id.tv_date));
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String time = (String) msg.obj;
				tvTitle.setText(time + ":00");
			}
		};
		// The picker starts at TimePicker's own default time, and the header keeps the layout's
		// text until the first change.
		final TimePicker tp = (TimePicker) window.findViewById(R.id.timePicker);
		tp.setIs24HourView(true);
		tp.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker view, int hour, int minute) {
				Message msg = Message.obtain(handler, 1);

				// Hour and minute are joined unpadded, so 9 and 5 show as 9:5:00 once the handler
				// appends the seconds.
				msg.obj = hour + ":" + minute;
				msg.sendToTarget();
			}
		});
		((Button) window.findViewById(R.id.bt_datepicker_chose))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						lDialog.dismiss();
						if (timePickerOkListener != null) {
							timePickerOkListener.onQueryOkClick(v, tp);
						}
					}
				});
	}

	/**
	 * Uses the datepicker layout with pTitle as the header and attaches no change listener, so the
	 * header does not follow the picker. The OK press passes the DatePicker to the two-argument
	 * callback.
	 */
	public void showDatePickerNoDay(final Context context, String pTitle) {
		final AlertDialog lDialog = new AlertDialog.Builder(context).create();
		lDialog.show();
		final Window window = lDialog.getWindow();
		window.setContentView(R.layout.datepicker);
		((TextView) window.findViewById(R.id.tv_date)).setText(pTitle);
		final DatePicker dp = (DatePicker) window
				.findViewById(R.id.datePicker2);
		((Button) window.findViewById(R.id.bt_datepicker_chose))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						lDialog.dismiss();
						if (datePickerOkListener != null) {
							datePickerOkListener.onQueryOkClick(v, dp);
						}
					}
				});
	}

	/**
	 * Static because it reads no instance state. Tapping the image dismisses the dialog.
	 */
	public static void showImage(final Context context, Bitmap bm) {
		final AlertDialog lDialog = new AlertDialog.Builder(context).create();
		lDialog.show();
		Window window = lDialog.getWindow();
		window.setContentView(R.layout.dialog_image);
		((ImageView) window.findViewById(R.id.dialog_pic))
				.setImageBitmap(bm);
		((ImageView) window.findViewById(R.id.dialog_pic))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						lDialog.dismiss();
					}
				});
	}

	public void showImagePicker(final Context context) {

		final AlertDialog lDialog = new AlertDialog.Builder(context).create();
		lDialog.show();
		Window window = lDialog.getWindow();
		// Gravity is set on the window so the chooser sits at the bottom of the screen.
		window.setGravity(Gravity.BOTTOM);
		window.setContentView(R.layout.dialog_imagepicker);
		((Button) window.findViewById(R.id.bt_dialog_photopicker_tp))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Both buttons close the dialog first and then delegate to the camera or
						// the local listener.
						lDialog.dismiss();
						if (chooseCameraListener != null) {
							chooseCameraListener.onChoseCamera(v);
						}
					}
				});
		((Button) window.findViewById(R.id.bt_dialog_photopicker_local))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						lDialog.dismiss();
						if (chooseLocalListener != null) {
							chooseLocalListener.onChoseLocal(v);
						}
					}
				});
	}

	/**
	 * 拍照
	 */
	public interface OnChoseCameraListener {

		void onChoseCamera(View v);
	}

	/**
	 * 从手机获取照片
	 */
	public interface OnChoseLocalListener {

		void onChoseLocal(View v);

	}

	public void setOnChoseLocalListener(
			OnChoseLocalListener chooseLocalListener) {
		this.chooseLocalListener = chooseLocalListener;
	}

	public void setOnChoseCameraListener(
			OnChoseCameraListener chooseCameraListener) {
		this.chooseCameraListener = chooseCameraListener;
	}

	public interface OnQueryOk {

		/**
		 * 
		 * @param v
		 *            id is R.id.bt_ok
		 */
		void onQueryOkClick(View v);
	}

	/**
	 * Implementers must supply both overloads. showDatePicker and showDatePickerNoDay call the
	 * DatePicker-only form, and the date-time pickers call the form with both pickers.
	 */
	public interface OnDatePickerOk {

		/**
		 * 
		 * @param v
		 *            id is R.id.bt_datepicker_chose
		 */
		void onQueryOkClick(View v, DatePicker dp);

		void onQueryOkClick(View v, DatePicker dp, TimePicker tp);
	}

	public interface OnAlertOk {

		/**
		 * 
		 * @param v
		 *            id is R.id.bt_ok
		 */
		void onAlertOk(View v);
	}

	public interface OnQueryCancel {

		/**
		 * 
		 * @param v
		 *            id is R.id.bt_cancel
		 */
		void onQueryCancel(View v);
	}

	public interface OnTimePickerOk {

		/**
		 * 
		 * @param v
		 *            id is R.id.bt_datepicker_chose
		 */
		void onQueryOkClick(View v, TimePicker tp);
	}

	public OnDatePickerOk getOnDatePickerOkListener() {
		return datePickerOkListener;
	}

	public String getCancelText() {
		return cancelText;
	}

	public void setCancelText(String cancelText) {
		this.cancelText = cancelText;
	}

	public void setOnQueryOkListener(OnQueryOk onQueryOk) {
		this.queryOkListener = onQueryOk;
	}

	public void setOnQueryCancelListener(OnQueryCancel onQueryCancel) {
		this.queryCancelListener = onQueryCancel;
	}

	public void setOnAlertOkListener(OnAlertOk onAlertOk) {
		this.alertOkListener = onAlertOk;
	}

	public void setOnDatePickerOkListener(OnDatePickerOk onDatePickerOk) {
		this.datePickerOkListener = onDatePickerOk;
	}

	public void setOnTimePickerOkListener(OnTimePickerOk onTimePickerOk) {
		this.timePickerOkListener = onTimePickerOk;
	}

	public void setOKText(String string) {
		this.oKText = string;
	}

	/**
	 * Maps a Calendar.DAY_OF_WEEK value, SUNDAY through SATURDAY, to the weekday character shown
	 * after 星期. Any other number yields an empty string.
	 */
	public static String getWeek(int dayOfWeek) {
		String s = "";
		switch (dayOfWeek) {
		case Calendar.SUNDAY:
			s = "日";
			break;
		case Calendar.MONDAY:
			s = "一";
			break;
		case Calendar.TUESDAY:
			s = "二";
			break;
		case Calendar.WEDNESDAY:
			s = "三";
			break;
		case Calendar.THURSDAY:
			s = "四";
			break;
		case Calendar.FRIDAY:
			s = "五";
			break;
		case Calendar.SATURDAY:
			s = "六";
			break;
		default:
			break;
		}
		return s;
	}

	public void setOnDialogMissListener(
			OnDialogMissListener dialogMissListener) {
		this.dialogMissListener = dialogMissListener;

	}
	
	/**
	 * Builds a plain single-choice dialog. checked is the preselected position, and listener
	 * receives each selection; dismissal is left to the caller.
	 */
	public void showSinglePicker(Context context, ListAdapter adapter,
			int checked, DialogInterface.OnClickListener listener) {
		AlertDialog lDialog = new AlertDialog.Builder(context)
				.setSingleChoiceItems(adapter, checked, listener).create();
		lDialog.show();
	}
	
	/**
	 * Same choice list with a title, shown directly through Builder.show, so no dialog reference
	 * is kept here.
	 */
	public void showSinglePickerNew(Context context, ListAdapter adapter,
			int checked, String title, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title).setSingleChoiceItems(adapter, checked, listener);
		builder.show();
	}
	
	/**
	 * Like showlistview, but it attaches the adapter and the item listener itself. The dialog goes
	 * to the static lDialog, which item handlers can use to close it.
	 */
	public void showlistviewNew(Context context, String pTitle, ListAdapter adapter, AdapterView.OnItemClickListener listener) {
		lDialog = new AlertDialog.Builder(context).create();
		lDialog.show();
		Window window = lDialog.getWindow();
		window.setContentView(R.layout.dialog_listview);
		((TextView) window.findViewById(R.id.dialog_title)).setText(pTitle);
		ListView lv = (ListView) window.findViewById(R.id.lv_csrcx);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(listener);
	}
	
	/**
	 * Hooks for showDiyView: builder runs before the dialog is created, so titles or buttons can
	 * be set; onDialog runs after the custom layout is in place, so views can be found through
	 * window.
	 */
	public interface Diy extends View.OnClickListener { 
		void builder(AlertDialog.Builder build);
		void onDialog(AlertDialog dialog, Window window);
	}
	
	public void showDiyView(Context context, int layoutId, Diy diy) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (diy != null) {
			diy.builder(builder);
		}
		AlertDialog lDialog = builder.create();
		// The inflated copy is passed to setView only so the dialog treats the content as able to
		// take text input. setContentView then inflates the layout again.
		lDialog.setView(LayoutInflater.from(context).inflate(layoutId, null));
		lDialog.show();
		Window window = lDialog.getWindow();
		// Set after show, so the views the caller finds in onDialog belong to this content, not to
		// the copy passed to setView.
		window.setContentView(layoutId);
		if (diy != null) {
			diy.onDialog(lDialog, window);
		}
	}
}
