/*
 * Static helpers that turn epoch milliseconds into date or time text in fixed SimpleDateFormat
 * patterns, parse such text back to milliseconds, and compute spans, month ranges and quarter
 * boundaries. Each formatter or Calendar is created inside the call that uses it, so calls share
 * no state and a SimpleDateFormat, which is not thread-safe, is never shared between threads. The
 * JVM default time zone applies to every conversion. Failures are printed and turned into sentinel
 * values (null for formatted text, 0 for parsed milliseconds, -1 or null for spans), so callers
 * must check for them. Some helpers build on others: getNowTime() joins formatterToDate and
 * formatterToTime, and the quarter-day methods build on getQuarterStartMonth.
 */
package com.renravex.yzkj.utils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	/**
	 * 获取当前的时间毫秒值
	 * @return
	 */
	public static String getsNowMills() {
		// Decimal text of the current epoch milliseconds, the string form of getNowMills.
		return String.valueOf(System.currentTimeMillis()); 
	}
	
   public static String getNowTime(String forMat){
		// forMat is a SimpleDateFormat pattern; an invalid pattern makes the constructor throw
		// IllegalArgumentException, which is not caught here.
		SimpleDateFormat sDateFormat=new SimpleDateFormat(forMat);
		String time = sDateFormat.format(new java.util.Date());
		return time;

   }

	public static long getNowMills() {
		return System.currentTimeMillis();
	}
	
	/**
	 * 格式化时间（yyyy-MM）
	 * @param mills  时间毫秒值
	 * @return
	 */
	public static  String formatterToMoth(long mills) {
		try {
			// Gives the same output as getYearMonth: a four-digit year and a zero-padded month,
			// e.g. a July instant gives "yyyy-07".
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
			return formatter.format(new Date(mills));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 格式化时间（yyyy-MM-dd）
	 * @param mills  时间毫秒值
	 * @return
	 */
	public static  String formatterToDate(long mills) {
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			return formatter.format(new Date(mills));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 格式化时间（yyyy-MM-dd HH:mm:ss:sss）
	 * @param mills  时间毫秒值
	 * @return
	 */
	public static  String formatterToDatesss(long mills) {
		try {
			// Uppercase SSS is milliseconds, printed as three digits after a colon, e.g.
			// 12:30:05:007.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
			return formatter.format(new Date(mills));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 格式化时间(yyyy-MM-dd HH:mm:ss)
	 * @param mills  时间毫秒值
	 * @return
	 */
	public static  String formatterToDates(long mills) {
		try {
			// formatToSqlData, formatterToDateAndTimeByHms and getCurrentDate use this same
			// 24-hour pattern.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			return formatter.format(new Date(mills));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * 格式化时间字符串  --->>  时间毫秒值（xxxx-xx-xx）
	 * @param dateStr  字符串格式的日期
	 * @return
	 */
	public static  long parseDateToMillis(String dateStr) {
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			// DateFormat.parse(String) reads only a leading match, and the default lenient mode
			// rolls out-of-range fields over, so month 13 becomes January of the next year. On
			// failure the method returns 0, the same value as the epoch instant itself.
			Date date = formatter.parse(dateStr);
			return date.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 格式化时间字符串  --->>  时间毫秒值（xxxx-xx-xx xx:xx:xx）
	 * @param dateStr  字符串格式的日期
	 * @return
	 */
	public static long parseDateTimeToMillis(String dateStr) {
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// trim() runs inside the try, so a null dateStr raises a NullPointerException that is
			// caught and turns into 0.
			Date date = formatter.parse(dateStr.trim());
			return date.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * 格式化时间字符串  --->>  时间毫秒值（xxxx-xx-xx xx:xx）
	 * @param dateStr  字符串格式的日期
	 * @return
	 */
	public static long parseDateTimeToMilli(String dateStr) {
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			// Minute precision only; seconds in the text are ignored as trailing text.
			Date date = formatter.parse(dateStr.trim());
			return date.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 格式化时间字符串  --->>  时间毫秒值（xx:xx:xx）
	 * @param dateStr  字符串格式的日期
	 * @return
	 */
	public static long parseTimeToMillis(String dateStr) {
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
			// Only a time of day is parsed, so the date falls on the epoch day in the default zone
			// and the result carries the zone offset, e.g. "00:00:00" gives -28800000 under UTC+8.
			Date date = formatter.parse(dateStr.trim());
			return date.getTime() ;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	/**
	 * 格式化为sql的时间date
	 * @param mills  时间毫秒值
	 * @return
	 */
	public static String formatToSqlData(long mills) {
		try {

			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			return formatter.format(new Date(mills));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 格式化  为yyyy-MM-dd HH:mm
	 * @param mills  时间毫秒值
	 * @return
	 */
	public static  String formatterToDateAndTime(long mills) {
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			return formatter.format(new Date(mills));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 格式化时间字符串  --->>  时间毫秒值（xxxx-xx-xx xx:xx:xx）
	 * @param dateStr  字符串格式的日期
	 * @return
	 */
	public static long parseDateAndTimeToMillis(String dateStr) {
		try {
			// Same pattern, trimming and failure value 0 as parseDateTimeToMillis.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = formatter.parse(dateStr.trim());
			return date.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 格式化  为yyyy-MM-dd HH:mm:ss
	 * @param mills  时间毫秒值
	 * @return
	 */
	public static  String formatterToDateAndTimeByHms(long mills) {
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			return formatter.format(new Date(mills));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 格式化时间（yyyyMMdd）
	 * @param mills  时间毫秒值
	 * @return
	 */
	public static  String formatterToDateNoSymbol(long mills) {
		try {
			// Eight digits with no separators.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
			return formatter.format(new Date(mills));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 格式化时间（HH:mm:ss）
	 * @param mills  时间毫秒值
	 * @return
	 */
	public static  String formatterToTime(long mills) {
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
			return formatter.format(new Date(mills));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String getNowTime() {
		// The date and time are joined by two spaces, and each half reads the clock through its
		// own getNowMills call.
		return DateUtil.formatterToDate(DateUtil.getNowMills())+"  "+DateUtil.formatterToTime(DateUtil.getNowMills());
	}

	/**
	 * 获取程序进行年月 1622800000000  --->> 2021-06
	 * @param millsTime  时间毫秒值
	 * @return
	 */
	public static  String getYearMonth(long millsTime) {
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
			return formatter.format(new Date(millsTime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 格式化年月（yyyy年MM月）
	 * @param mills  时间毫秒值
	 * @return
	 */
	public static  String getYearMonthCN(long mills) {
		try {
			// 年 and 月 are literal characters in the pattern, so a July instant gives "yyyy年07月".
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月");
			return formatter.format(new Date(mills));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 格式化年
	 * @param mills  时间毫秒值
	 * @return
	 */
	public static  String getYear(long mills) {
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
			return formatter.format(new Date(mills));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 获取程序进行月份  如： 05  05
	 * @param mills 时间毫秒值
	 * @return
	 */
	public static  String getMonth(long mills) {
		try {
			// Always two digits, from "01" to "12".
			SimpleDateFormat formatter = new SimpleDateFormat("MM");
			return formatter.format(new Date(mills));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	/***
	 * 根据年 月 获取对应的月份 天数
	 * */
	public static int getMonthDays(int year, int month) {
		Calendar cal = Calendar.getInstance();
		// month is taken as 1..12 and shifted to Calendar's 0-based months; the 1st keeps today's
		// day from rolling into the next month.
		cal.set(year, month - 1, 1);
		// getActualMaximum gives 28 to 31, e.g. year 2000, month 2 gives 29.
		return cal.getActualMaximum(Calendar.DATE);
	}

	/**
	 * 两个时间之间的天数
	 * 
	 * @param fromdate
	 * @param todate
	 * @return
	 */
	public static long getSpanDaysBetweenDate(String fromdate,String todate) {

		SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd");
		// -1 is returned both for a parse failure and for a from-date later than the to-date.
		long days = -1;
		try {
			Date from = formate.parse(fromdate);
			Date to = formate.parse(todate);
			long ft = from.getTime();
			long tt = to.getTime();
			if (ft <= tt) {
				// Whole days by truncating division, e.g. dates 3 days apart give 259200000 /
				// 86400000 = 3.
				days = (tt - ft) / 1000l / 3600l / 24l;
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return days;
	}
	/**
	 * 两个时间之间相差的时长 精确到2020-07-01 00:00:00
	 * 
	 * @param fromdate
	 * @param todate
	 * @return
	 */
	public static String getSpanDaysBetweenDateTime(String fromdate, String todate) {
		SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Stays null when from is later than to, when parsing fails, or when the span is 0 or 1
		// minute.
		String days=null;
		try {
			Date from = formate.parse(fromdate);
			Date to = formate.parse(todate);
			long ft = from.getTime();
			long tt = to.getTime();
			if (ft <= tt) {
				//分钟
				int minute=(int)((tt - ft) / 1000l / 60l);
                if(minute>1){
					days=minute+"分钟";
				}
				// This overrides the minute form only above 60, so exactly 60 stays "60分钟"; 125
				// minutes gives "2小时5分钟".
				if(minute>60){
					days=minute/60+"小时"+minute%60+"分钟";
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return days;
 
	}

	 /***
	  *两个时间之间相差的天数，不足一天按一天计算
	  *@param fromdate 开始时间
	  *@param todate 结束时间
	  *@return 天数（最小为1），解析失败返回-1
	  */
	public static int getSpanDaysBetweenDT(String fromdate, String todate) {
		// Both inputs need minute precision (yyyy-MM-dd HH:mm).
		SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			Date from = formate.parse(fromdate);
			Date to = formate.parse(todate);
			long ft = from.getTime();
			long tt = to.getTime();
			// Any leftover minute rounds the day count up. For example, 24 h 30 m gives 1470/1440+1
			// = 2, and 23 h 59 m gives 1.
			long textDay = (tt - ft) / 1000l / 60l;
			int setDay = 0;
			if (textDay % 1440 > 0) {
				setDay = (int) (textDay / 1440 + 1);

			} else {
				setDay = (int) (textDay / 1440);
			}
			// A from later than to gives zero or less, e.g. -30 minutes: -30 % 1440 is -30, which
			// is not above 0, and -30 / 1440 is 0, so the method returns 1.
			if (setDay > 0) {
				return setDay;
			}
			return 1;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Reached only when a ParseException was caught.
		return -1;
	}
     /***
	  *比较两个时间的先后
	  *@param fromdate 开始时间
	  *@param todate 结束时间
	  *@return -1 错误 1 开始时间晚于结束时间 2 其他
	  */
	public static long getSpanDaysBetweenInt(String fromdate,String todate) {

		SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// -1 survives only when parsing fails; equal times fall into 2.
		long days = -1;
		try {
			Date from = formate.parse(fromdate);
			Date to = formate.parse(todate);
			long ft = from.getTime();
			long tt = to.getTime();
			if (ft > tt) {
				days = 1;

			} else {
				days = 2;

			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return days;
	}
	/**
	 * 时间转换
	 * 
	 * @param fromdate
	 * @return
	 */
	public static String setSpanDays(String fromdate) {
		SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String days = null;
		try {
			Date from = formate.parse(fromdate);
			// Date.toString gives the "EEE MMM dd HH:mm:ss zzz yyyy" form in the default zone,
			// with seconds at 00; null means the parse failed.
			days = from.toString();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return days;
	}

	/**
	 * 格式化时间（HHmmss）
	 * @param mills 要格式化的时间毫秒值
	 * @return
	 */
	public static String formatterToTimeNoSymbol(long mills) {
		try {
			// Six digits on a 24-hour clock.
			SimpleDateFormat formatter = new SimpleDateFormat("HHmmss");
			return formatter.format(new Date(mills));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}
     //格式化时间（yyyyMMddHHmmss），传入0 表示系统当前时间
	public static String formatterToDateTimeNoSymbol(long mills) {
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
			// A mills of exactly 0 is read as the current time, so the epoch instant itself cannot
			// be formatted here.
			return mills==0?formatter.format(new Date(getNowMills())):formatter.format(new Date(mills));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * 获取程序进行时间  如： 2020020111
	 * 格式化 年月日时
	 * @param mills  传入0 表示系统当前时间毫秒值
	 * @return
	 */
	public static  String formatterToDateHour(long mills) {
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHH");
			// Ten digits: year, month, day and 24-hour hour.
			return mills==0?formatter.format(new Date(getNowMills())):formatter.format(new Date(mills));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 日历 --获取相对当月偏移pageSize个月的第一天、最后一天，
	 * 以及该月相对当月的方向（1 之后 0 当月 -1 之前）
	 * */
	public static String[] getMonthDate(int pageSize) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// Starts from the current instant in the default time zone; the month and year are saved
		// before the offset is applied.
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		int orgMonth=calendar.get(Calendar.MONTH);
		int orgYear=calendar.get(Calendar.YEAR);
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		// 通过改变pageSize来判断是上月还是下月
		calendar.add(Calendar.MONTH, pageSize);
		// 设置为1号,当前日期既为本月第一天
		calendar.set(Calendar.DATE, 1);
		String day_first = format.format(calendar.getTime());
		int nowMonth=calendar.get(Calendar.MONTH);
		int nowYear=calendar.get(Calendar.YEAR);
		// The third element is "1" for a later month, "0" for the same month and "-1" for an
		// earlier one, with the year checked first; e.g. an offset of -1 in January lowers the
		// year and gives "-1".
		String monthSize = "0";
		if(nowYear>orgYear){
             monthSize="1";
		}else if(nowYear==orgYear){
			if(nowMonth>orgMonth){
				monthSize="1";
			}else if(nowMonth==orgMonth){
				monthSize="0";
			}else{
				monthSize="-1";
			}
		}else{
			monthSize="-1";
		}
		// 设置为当月最后一天
		calendar.set(Calendar.DATE,calendar.getActualMaximum(Calendar.DATE));
		String day_last = format.format(calendar.getTime());
		// Returned as [first day, last day, direction], both days in yyyy-MM-dd.
		String[] days = new String[] { day_first, day_last,monthSize};

		return days;
	}
	/**
	 * 日历 --获取相对当月偏移pageSize个月的第一天、最后一天，
	 * 以及该月相对当月的方向（只比较月份）
	 * */
	public static String[] getMonthDateDay(int pageSize) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		int orgMonth=calendar.get(Calendar.MONTH);
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		// 通过改变pageSize来判断是上月还是下月
		calendar.add(Calendar.MONTH, pageSize);
		// 设置为1号,当前日期既为本月第一天
		calendar.set(Calendar.DATE, 1);
		String day_first = format.format(calendar.getTime());
		int nowMonth=calendar.get(Calendar.MONTH);
		// Only the month indices 0..11 are compared. An offset of -1 in January gives 11 against 0
		// and so "1", and an offset of 12 gives "0".
		String monthSize = "0";
		if(nowMonth>orgMonth){
			monthSize="1";
		}else if(nowMonth==orgMonth){
			monthSize="0";
		}else{
			monthSize="-1";
		}
		// 设置为当月最后一天
		calendar.set(Calendar.DATE,calendar.getActualMaximum(Calendar.DATE));
		String day_last = format.format(calendar.getTime());
		String[] days = new String[] { day_first, day_last,monthSize};

		return days;
	}
	/**
	 * 获取from与当前月份相差的月数
	 * @param from 日期（yyyy-MM-dd）
	 * @return
	 */
	public static int getMonthOffset(String from) {
		// A parse failure leaves 0, the same result as a date in the current month.
		int month=0;
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Calendar calendar = Calendar.getInstance(Locale.CHINA);
			int orgYear=calendar.get(Calendar.YEAR);
			int orgMonth=calendar.get(Calendar.MONTH);
			calendar.setTime(format.parse(from));
			int nowYear=calendar.get(Calendar.YEAR);
			int nowMonth=calendar.get(Calendar.MONTH);
			// Example: now at month index 2 of year Y, with from at index 10 of Y-1, gives (-1)*12
			// + 10 - 2 = -4.
			month=(nowYear-orgYear)*12+nowMonth-orgMonth;
		} catch (ParseException e) {
			
		}
		return month;
	}
	/**
	 * 输入开始时间与结束时间，返回相差天数、小时、分钟,相差超过1440分钟时，分别输出相差天数、小时、分钟
	 * @param fromdate
	 * @param todate
	 * @return
	 */
	public static String getSpanTimesBetweenDateTime(String fromdate, String todate) {
		SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String days=null;
		try {
			Date from = formate.parse(fromdate);
			Date to = formate.parse(todate);
			long ft = from.getTime();
			long tt = to.getTime();
			if (ft <= tt) {
				//分钟
				int minute=(int)((tt - ft) / 1000l / 60l);
				// Spans of 0 or 1 minute match no branch and return null.
				if(minute>1&&minute<60){
					days=minute+"分钟";
				}
				// Whole hours drop the minute part, so 120 gives "2小时".
				if(minute>=60&&minute<1440){
					if(minute%60>0){
						days=minute/60+"小时"+minute%60+"分钟";
					}else{
						days=minute/60+"小时";
					}
				}
				// From a full day upward, day is at least 1, so days is always set before the
				// later appends.
				if(minute>=1440){
					int hour=minute/60;
					// E.g. 1500 minutes: hour 25, day 1, extraHour 1, extraminute 1500-1440-60 =
					// 0, giving "1天1小时".
					if(hour%24>0){
						int day=hour/24;
						int extraHour=hour%24;
						int extraminute=minute-day*24*60-extraHour*60;
						if(day>0){
							days=day+"天";
						}
						if(extraHour>0){
							days=days+extraHour+"小时";
						}
						if(extraminute>0){
							days=days+extraminute+"分钟";
						}
					}else{
						// hour is a multiple of 24 here, so only leftover minutes remain, e.g.
						// 1470 gives day 1 and extraminute 30, "1天30分钟".
						int day=hour/24;
						int extraminute=minute-day*24*60;
						if(day>0){
							days=day+"天";
						}
						if(extraminute>0){
							days=days+extraminute+"分钟";
						}
					}
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return days;

	}
	/**
	 * 输入开始时间与结束时间，返回相差分钟或小时,相差超过1440分钟时，只输出相差天数
	 * @param fromdate
	 * @param todate
	 * @return
	 */
	public static String getSpanTimesBetweenDateTimeNew(String fromdate, String todate) {
		SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String days=null;
		try {
			Date from = formate.parse(fromdate);
			Date to = formate.parse(todate);
			long ft = from.getTime();
			long tt = to.getTime();
			DecimalFormat df = new DecimalFormat("#.#");
			if (ft <= tt) {
				//分钟
				int minute=(int)((tt - ft) / 1000l / 60l);
				if(minute>1&&minute<60){
					days=minute+"分钟";
				}
				// Hours are truncated, so 119 minutes gives "1小时".
				if(minute>=60&&minute<1440){
					days=minute/60+"小时";
				}
				// Both branches give whole days only, e.g. 2879 minutes gives hour 47 and "1天".
				if(minute>=1440){
					int hour=minute/60;
					if(hour%24>0){
						int day=hour/24;
						int extraHour=hour%24;
						int extraminute=minute-day*24*60-extraHour*60;
						days=day+"天";
					}else{
						int day=hour/24;
						days=day+"天";
					}
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return days;

	}




	/**
	 * 比较两个时间的先后
	 * @param fromdate
	 * @param todate
	 * @return -1 错误 0 相同 1 开始时间晚于结束时间 2 开始时间早于结束时间
	 */
	public static long getSpanDaysBetweenIntNew(String fromdate,String todate) {

		SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long days = -1;
		try {
			Date from = formate.parse(fromdate);
			Date to = formate.parse(todate);
			long ft = from.getTime();
			long tt = to.getTime();
			// 0 for equal times, 1 when from is later, 2 when from is earlier; -1 is kept only on
			// a ParseException.
			if (ft == tt) {
				days = 0;
			} else {
				if (ft > tt) {
					days = 1;

				} else {
					days = 2;

				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return days;
	}
    /**
     * 获取季度开始的第一个月
     * @return
     */

    public static int getQuarterStartMonth(){
		Calendar calendar=Calendar.getInstance();
		// Yields the 0-based Calendar month that starts the current quarter (0, 3, 6 or 9); e.g.
		// May (5) gives 3.
		int nowMonth=calendar.get(Calendar.MONTH)+1;
		int startMonth=0;
		if(nowMonth<=3){
			startMonth=0;//第一季度
		}else if(nowMonth<=6){
             startMonth=3;//第二季度
		}else if(nowMonth<=9){
             startMonth=6;//第三季度
		}else{
			startMonth=9;//第四季度
		}
		return startMonth;
	}
	/**
	 * 根据日期字符串获取上一季度开始的月份
	 */
	public static int getBeforeQuarterStartMonth(String rq){
		Calendar calendar=Calendar.getInstance();
		//rq---2020-2
		String nowMonth[]=rq.split("-");
		int startMonth=0;
        int month=Integer.valueOf(nowMonth[1]);
		// Gives the previous quarter's 0-based start month; for months 1-3 this is 9, which
		// belongs to the year before, though no year is returned.
		if(month<=3){
			startMonth=9;
		}else if(month<=6){
			startMonth=0;
		}else if(month<=9){
			startMonth=3;
		}else{
			startMonth=6;
		}

		return startMonth;
	}

    /**
     * 获取季度开始日期
     * @return
     */

    public static String getQuarterStartDay(){
		Calendar calendar=Calendar.getInstance();
		int year=calendar.get(Calendar.YEAR);
		int startMonth=getQuarterStartMonth();
		// Converts to a 1-based, zero-padded month, e.g. 3 gives "04".
		String month=String.valueOf(startMonth+1);
		if(month.length()==1){
          month="0"+month;
		}
		// 0 and 1 are appended as separate text, so the day is always "01".
		return year+"-"+month+"-"+0+1;
	}	/**
	 * 用于当前时间所在季度的最后天数
	 * @return
	 */

	public static String getQuarterEndDay(){
		Calendar calendar=Calendar.getInstance();
		int year=calendar.get(Calendar.YEAR);
		int day=0;
		// The start month plus three is the quarter's last month, 1-based. In May, 3+3 = 6, set
		// uses index 5 (June), whose maximum is 30, giving "yyyy-06-30".
		int startMonth=getQuarterStartMonth()+3;
		calendar.set(year,startMonth-1,1);
		day=calendar.getActualMaximum(Calendar.DATE);
		// Months 3, 6 and 9 get a leading zero; 12 does not.
		String month=String.valueOf(getQuarterStartMonth()+3);
		if(month.length()==1){
			month="0"+month;
		}
		return year+"-"+month+"-"+day;
	}
    /**
     * 获取上个季度季度开始日期
     * @return
     */
    public static String getBeforeQuarterStartDay(String rqdate){
		Calendar calendar=Calendar.getInstance();
 		//rqdate---2020-2
		String nowMonth[]=rqdate.split("-");
		String startDay=null;
		int year=Integer.valueOf(nowMonth[0]);
		// Three months are subtracted, and the day is not zero-padded. For example, "2020-5" gives
		// "2020-02-1", while "2020-2" drops to the previous year and gives "2019-11-1".
		int month=Integer.valueOf(nowMonth[1])-3;
        int day=1;
		String  monthstr;
        if(month<=0){
			startDay =(year-1)+"-"+(month+12)+"-"+day;
		}else{
            monthstr=String.valueOf(month);
			if(monthstr.length()==1){
				monthstr="0"+monthstr;
			}
			startDay =year+"-"+monthstr+"-"+day;
		}
		return startDay;
	}
     /**
     * 获取上一个季度对应月份的最后一天
     * @return
     */

    public static String getBeforetQuarterEndDay(String rqdate){
		Calendar calendar=Calendar.getInstance();
		//rqdate---2020-2
		String nowmont[]=rqdate.split("-");
		int year=Integer.valueOf(nowmont[0]);
		int month=Integer.valueOf(nowmont[1])-3;
		int day=0;
		String   endDay=null;
		String  monthstr;
		if(month<=0){
			// When the shifted month falls into the previous year, that month of the previous
			// year is used, e.g. "2020-2" gives "2019-11-30".
			calendar.set(year-1,month+11,1);
			endDay=(year-1)+"-"+(month+12)+"-"+calendar.getActualMaximum(Calendar.DATE);
		}else{
			// Calendar months are 0-based, hence month-1; e.g. input month 5 gives month 2, index
			// 1, so February's 28 or 29.
			calendar.set(year,month-1,1);
			day=calendar.getActualMaximum(Calendar.DATE);
            monthstr=String.valueOf(month);
			if(monthstr.length()==1){
				monthstr="0"+monthstr;
			}
			endDay=year+"-"+monthstr+"-"+day;
		}
		return endDay;
	}
    /**
     * 获取下个季度对应月份的最后一天
     */

    public static String getAfterQuarterEndDay(String rqdate){
		Calendar calendar=Calendar.getInstance();
		//rqdate---2020-2
		String nowmont[]=rqdate.split("-");
		int year=Integer.valueOf(nowmont[0]);
		int month=Integer.valueOf(nowmont[1])+3;
		int day=0;
		String   endDay=null;
		String  monthstr;
		if(month>12){
			// When the shifted month passes December, that month of the next year is used, with
			// no month padding, e.g. "2020-11" gives "2021-2-28".
			calendar.set(year+1,month-13,1);
			endDay=(year+1)+"-"+(month-12)+"-"+calendar.getActualMaximum(Calendar.DATE);
		}else{
			// Same 0-based shift as above, e.g. input month 4 gives 7, index 6, and "yyyy-07-31".
			calendar.set(year,month-1,1);
			day=calendar.getActualMaximum(Calendar.DATE);
			monthstr=String.valueOf(month);
			if(monthstr.length()==1){
				monthstr="0"+monthstr;
			}
			endDay=year+"-"+monthstr+"-"+day;
		}
		return endDay;
	}
     /**
     * 获取下一个季度开始日期
     * @return
     */
    public static String  getAfterQuarterStartDay(String rqdate){
		Calendar calendar=Calendar.getInstance();
		//rqdate---2020-2
		String nowmont[]=rqdate.split("-");
 		int year=Integer.valueOf(nowmont[0]);
		int month=Integer.valueOf(nowmont[1])+3;
		int day=1;
		String   startDay=null;
        String    monthstr;
		if(month>12){
			// When the shifted month passes December, that month of the next year is used, with
			// no padding, e.g. "2020-11" gives "2021-2-1".
			startDay=(year+1)+"-"+(month-12)+"-"+1;
		}else{
			// Results 4 to 9 get a leading zero; 10 to 12 do not.
			monthstr=String.valueOf(month);
			if(monthstr.length()==1){
				monthstr="0"+monthstr;
			}
			startDay =year+"-"+monthstr+"-"+day;
		}
 
		return startDay;
 
	}

    //获取当前时间
public static String getCurrentDate(){
    Date date = new Date();
    // Uses the default time zone and gives the same text as formatterToDates(getNowMills()).
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    String dateStr = sdf.format(date);
    return dateStr;
}



public static String getTimeToStamp(String str) {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    // If parsing fails, date keeps the current time, so the result is the current timestamp rather
    // than an error.
    Date date = new Date();
    try {
        date = sdf.parse(str);
    } catch (ParseException e) {
        e.printStackTrace();
    }
    // Keeps the first ten characters of the millisecond value, which for a 13-digit value is whole
    // seconds, e.g. "1622800000000" gives "1622800000".
    String tmptime = String.valueOf(date.getTime()).substring(0,10);
    return tmptime;
}
    /**
     *  获取当前时间，格式为yyyyMMddHHmmss
     * @return
     */

    public static String getCurrentDateNoSymbol() {
    String firstTime = getCurrentDate();

        // getCurrentDate gives "yyyy-MM-dd HH:mm:ss", so index 10 splits the date from the time.
        // Dropping '-' and ':' leaves 14 digits, the same layout as
        // formatterToDateTimeNoSymbol(0).
        String datePart = firstTime.substring(0, 10).trim();
        String timePart = firstTime.substring(10, firstTime.length()).trim();
        String[] rq = datePart.split("-");
        String[] sj = timePart.split(":");
        String riqiStr = "";
        String sjStr = "";
        for (int i = 0; i < rq.length; i++) {
            riqiStr += rq[i];
        }
        for (int i = 0; i < sj.length; i++) {
            sjStr += sj[i];
        }

        String times = riqiStr + sjStr;

    return times;
}

    /**
     * 获得某日期的前一天或者后一天
     * */
    public  static String AddDate(String day, boolean isChange){
        //往后加一天或者往前减一天
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // day must parse as yyyy-MM-dd; otherwise nowDate stays null and the getTime call below
        // throws NullPointerException.
        Date nowDate = null;
        try {
            nowDate = df.parse(day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date newDate2;
        if(isChange){
            // 24*60*60*1000 = 86400000 fits in an int; true adds one day and false subtracts one.
            newDate2 = new Date(nowDate.getTime() + 24*60*60*1000);
        }else{
            newDate2 = new Date(nowDate.getTime() - 24*60*60*1000);
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
      return simpleDateFormat.format(newDate2);
    }
     /***
     * 根据年 月 获取对应的月份 天数
     * */
    public static int getMonths(int year,int i){
        // i is a 0-based month index; any value outside 0..11 matches no case and returns -1.
        int month = i+1;
        int days=-1;
        switch (month){
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days=31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                days=30;
                break;
            case 2:
                // Gregorian leap rule: 1900 gives 28 and 2000 gives 29.
                boolean b = (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
                if(b){
                    days=29;
                }else{
                    days=28;
                }
                break;
        }
        return days;
    }
    /***
     * 根据年 月 获取对应月份 的 1号是星期几
     * */
    public static int getFirstDayWeek(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // month is passed unchanged, so it is 0-based here, unlike getMonthDays; the time-of-day
        // fields keep their current values.
        calendar.set(year, month, 1);
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
        return calendar.get(Calendar.DAY_OF_WEEK);
    }
}
