/*
 * Converts between "yyyy-MM-dd HH:mm:ss" strings and epoch milliseconds, and turns dates into
 * Chinese relative labels. getMillis reduces a date string to local midnight. The today, yesterday
 * and tomorrow helpers format now plus or minus whole days, so their output can go back through
 * getMillis. Labels come from comparing those midnights. The calendar and formatters are static
 * fields shared by all callers.
 */
package com.net.juyou.redirect.resolverA.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class TimeUtil {
	/**
	 * Shared by getDate and the field getters; each one sets its time from the argument first, so
	 * no earlier value carries into the result.
	 */
	private static GregorianCalendar calendar = new GregorianCalendar();
	/**
	 * Formats in getDate and parses in the two getCustomStrYesOrOther methods, so input there must
	 * match this pattern from its start.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Fallback for dates older than the day before yesterday; for example "2018-06-09 09:52:23"
	 * becomes "6月9 09:52".
	 */
	private static SimpleDateFormat sdf_short_start_month = new SimpleDateFormat("M月d HH:mm");
	private static SimpleDateFormat sdf_time_short=new SimpleDateFormat("HH:mm");

	/**
	 * Splits on '-', so "2018-11-09 10:52:23" gives "2018", "11" and "09 10:52:23"; the
	 * three-string overload drops the time, so the result is local midnight. Input with fewer than
	 * two dashes throws ArrayIndexOutOfBoundsException.
	 */
	public static long getMillis(String dateString) {
		String [] date=dateString.split("-");
		return getMillis(date[0], date[1], date[2]);
	}

	public static long getMillis(int year, int month, int day) {
		// Month is zero-based and the time fields are zero, giving midnight in the default time
		// zone; the calendar is lenient, so month 12 rolls into January of the next year.
		GregorianCalendar calendar = new GregorianCalendar(year, month, day);
		return calendar.getTimeInMillis();
	}

	public static long getMillis(String yearString, String monthString, String dayString) {
		String _monthString=monthString;
		String _dayString=dayString;
		// 处理 ： ‘06’月或者 ‘08’号
		if(_monthString.startsWith("0")){_monthString=_monthString.substring(1);}
		if(_dayString.startsWith("0")){_dayString=_dayString.substring(1);}
		//dayString取字符串‘05’后的一部分'18 17:30'，如果不处理，用Integer.parseInt解析会报错
		String _2dayString = _dayString.indexOf(" ")>-1?_dayString.split(" ")[0]:_dayString;
		int year = Integer.parseInt(yearString);
		// Calendar months start at 0, so "11" becomes 10.
		int month = Integer.parseInt(_monthString) - 1;
		int day = Integer.parseInt(_2dayString);
		return getMillis(year, month, day);
	}

	public static long getNow() {
		GregorianCalendar now = new GregorianCalendar();
		return now.getTimeInMillis();
	}

	public static String getDate(long millis) {
		calendar.setTimeInMillis(millis);
		return sdf.format(calendar.getTime());
	}

	public static int getYear(long millis) {
		calendar.setTimeInMillis(millis);
		return calendar.get(Calendar.YEAR);
	}

	public static int getMonth(long millis) {
		calendar.setTimeInMillis(millis);
		return calendar.get(Calendar.MONTH);
	}

	public static int getDay(long millis) {
		calendar.setTimeInMillis(millis);
		return calendar.get(Calendar.DATE);
	}

	public static int getHour(long millis) {
		calendar.setTimeInMillis(millis);
		return calendar.get(Calendar.HOUR_OF_DAY);
	}

	public static int getMinute(long millis) {
		calendar.setTimeInMillis(millis);
		return calendar.get(Calendar.MINUTE);
	}

	public static int getSecond(long millis) {
		calendar.setTimeInMillis(millis);
		return calendar.get(Calendar.SECOND);
	}

	// 判断周几的
	public static String getWeek(long millis) {
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; the result is the single character
		// that follows "星期".
		calendar.setTimeInMillis(millis);
		String week="";
		int cweek = calendar.get(Calendar.DAY_OF_WEEK);
		switch (cweek){
		case 1:
			week= "日";
			break;
		case 2:
			week= "一";
			break;
		case 3:
			week= "二";
			break;
		case 4:
			week= "三";
			break;
		case 5:
			week= "四";
			break;
		case 6:
			week= "五";
			break;
		case 7:
			week= "六";
			break;
		}
		return week;
	}
	// 今天
	public static String getTodayData(){
		return getDate(getNow());
	}
	// 明天
	public static String getTomoData(){
		// 86400000 ms is 24 hours; the full timestamp is returned, and callers reduce it to
		// midnight through getMillis(String).
		long newTime = getNow()+86400000;
		return getDate(newTime);
	}
	// 后天
	public static String getTheDayData(){
		long newTime = getNow()+86400000+86400000;
		return getDate(newTime);
	}
	// 昨天
	public static String getYesData(){
		long newTime = getNow()-86400000;
		return getDate(newTime);
	}
	// 前天
	public static String getBeforeYesData(){
		long newTime = getNow()-86400000-86400000;
		return getDate(newTime);
	}
	
	public static String StringData() {  
		Calendar c = Calendar.getInstance();
		// Fields read below follow GMT+8 rather than the default zone used by the other methods.
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));  
		String mYear = String.valueOf(c.get(Calendar.YEAR)); // 获取当前年份  
		String mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份  
		String mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码  
		String mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
		if ("1".equals(mWay)) {  
			mWay = "天";  
		} else if ("2".equals(mWay)) {  
			mWay = "一";  
		} else if ("3".equals(mWay)) {  
			mWay = "二";  
		} else if ("4".equals(mWay)) {  
			mWay = "三";  
		} else if ("5".equals(mWay)) {  
			mWay = "四";  
		} else if ("6".equals(mWay)) {  
			mWay = "五";  
		} else if ("7".equals(mWay)) {  
			mWay = "六";  
		}  
		return mYear + "年" + mMonth + "月" + mDay + "日"+" 星期" + mWay;  
	}

	//自定义返回格式
	public static String getCustomStr(String date){
		// Each branch compares local midnights, so the time of day is ignored. With today
		// 2018-11-09, "2018-11-10 08:00:00" gives "明天", and a date outside the five-day window
		// falls through to "星期" plus getWeek.
		return  (getMillis(date) == getMillis(getBeforeYesData()))?"前天":
				(getMillis(date) == getMillis(getYesData()))?"昨天":
				(getMillis(date) == getMillis(getTodayData()))?"今天":
				(getMillis(date) == getMillis(getTomoData()))?"明天":
				(getMillis(date) == getMillis(getTheDayData()))?"后天":"星期"+getWeek(getMillis(date));
	}
	//自定义返回格式:决定显示日期还是小时:分钟 日期格式:yyyy-MM-dd HH:mm:ss
	public static String getCustomStrYesOrOther(String date) {
		String s="";
		Date datetime;
		try {
			datetime = sdf.parse(date);
		}catch (ParseException e){
			// Unparseable input, including a date with no time part, yields an empty string.
			return s;
		}
		// With today 2018-11-09, "2018-11-09 10:52:23" gives "今天10:52" with no space, "2018-11-08
		// 16:31:23" gives "昨天 16:31", and "2018-10-26 10:52:23" gives "10月26 10:52".
		s= (getMillis(date) == getMillis(getTodayData()))?"今天"+sdf_time_short.format(datetime):
		   (getMillis(date) == getMillis(getYesData()))?"昨天 "+sdf_time_short.format(datetime):
		   (getMillis(date) == getMillis(getBeforeYesData()))?"前天 "+sdf_time_short.format(datetime):
		   sdf_short_start_month.format(datetime);
		return s;
	}
	//自定义返回格式:决定显示日期还是小时:分钟 日期格式:yyyy-MM-dd HH:mm:ss
	public static String getCustomStrYesOrOtherWithToday(String date) {
		String s="";
		Date datetime;
		try {
			datetime = sdf.parse(date);
		}catch (ParseException e){
			return s;
		}
		// Same as getCustomStrYesOrOther except that today shows only "HH:mm", for example
		// "10:52".
		s=  (getMillis(date) == getMillis(getTodayData()))?sdf_time_short.format(datetime):
			(getMillis(date) == getMillis(getYesData()))?"昨天 "+sdf_time_short.format(datetime):
			(getMillis(date) == getMillis(getBeforeYesData()))?"前天 "+sdf_time_short.format(datetime):
			sdf_short_start_month.format(datetime);
		return s;
	}
	
	/**
	 * The printed labels depend on the current date, since every comparison is relative to getNow.
	 */
	public static void main(String [] args){
		System.out.println(getCustomStrYesOrOther("2018-11-10 10:52:23"));
		System.out.println(getCustomStrYesOrOther("2018-11-09 10:52:23"));
		System.out.println(getCustomStrYesOrOther("2018-11-08 16:31:23"));
		System.out.println(getCustomStrYesOrOther("2018-11-07 10:52:23"));
		System.out.println(getCustomStrYesOrOther("2018-10-26 10:52:23"));
		System.out.println(getCustomStrYesOrOther("2018-06-09 09:52:23"));

		System.out.println(getCustomStrYesOrOther("2018-11-09 11:52:23"));
		System.out.println(getCustomStrYesOrOther("2018-11-09 00:01:23"));
	}
}
