/*
 * Converts between epoch milliseconds and "yyyy-MM-dd HH:mm:ss" strings, and builds Chinese
 * relative labels such as today, yesterday or a weekday. The getMillis overloads turn a string
 * date into the local midnight of its day. Labels come from comparing that midnight with the
 * midnights of the current day shifted by whole days. The field getters and getDate share one
 * static GregorianCalendar whose time each call resets.
 */
package com.net.juyou.redirect.resolverC.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class TimeUtil {

	private static GregorianCalendar calendar = new GregorianCalendar();
	private static SimpleDateFormat sdf = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat sdf_short_start_month = new SimpleDateFormat("M月d HH:mm");
   
    private static SimpleDateFormat sdf_time_short = new SimpleDateFormat("HH:mm");
    /****
	 *
	 * @param date
	 *            "yyyy-MM-dd"
	 */
	public static long getMillis(String date) {
		// Splitting "2018-11-09 10:52:23" on "-" gives "2018", "11" and "09 10:52:23", and the
		// third overload drops the time part, so full timestamps work too. Input with fewer than
		// three parts throws ArrayIndexOutOfBoundsException.
		String date_a[] = date.split("-");
		return getMillis(date_a[0], date_a[1], date_a[2]);
	}

	public static long getMillis(int year,int month,int date){
		//实例化日期对象 注意：month 从0开始计数
		GregorianCalendar  calendar = new GregorianCalendar (year,month,date);
		// The result is midnight of that day in the default time zone, and out-of-range fields
		// roll over because GregorianCalendar is lenient by default.
		return calendar.getTimeInMillis();
	}
	/**
	 * yyyy-MM-dd HH:mm:ss
	 */
	public static long getMillis(String year, String month, String date) {
		// Stripping one leading zero turns "09 10:52:23" into "9 10:52:23", and the space split
		// then leaves "9". Month "11" becomes calendar index 10.
		if (month.startsWith("0")) {
			month = month.substring(1);
		}
		if (date.startsWith("0")) {
			date = date.substring(1);
		}
		if (date.indexOf(" ") > -1) {
			date = date.split(" ")[0];
		}

		return getMillis(Integer.parseInt(year), Integer.parseInt(month) - 1,
				Integer.parseInt(date));
	}
	public static long getNow() {
		GregorianCalendar  calendar = new GregorianCalendar ();
		return calendar.getTimeInMillis();
	}
	public static String getDate(long date) {
		calendar.setTimeInMillis(date);
		return sdf.format(calendar.getTime());
	}
	/**
	 * 年
	 */
	public static int getYear(long date){
		calendar.setTimeInMillis(date);
		return calendar.get(Calendar.YEAR);
	}
	/**
	 * 月
	 */
	public static int getMonth(long date){
		calendar.setTimeInMillis(date);
		// The month is zero-based, so November returns 10.
		return calendar.get(GregorianCalendar.MONTH);
	}
	/**
	 * 日
	 */
	public static int getDay(long date){
		calendar.setTimeInMillis(date);
		return calendar.get(GregorianCalendar.DAY_OF_MONTH);
	}
	/**
	 * 小时
	 */
	public static int getHour(long date){
		calendar.setTimeInMillis(date);
		return calendar.get(GregorianCalendar.HOUR_OF_DAY);
	}
	/**
	 * 分
	 */
	public static int getMinute(long date){
		calendar.setTimeInMillis(date);
		return calendar.get(GregorianCalendar.MINUTE);
	}
	/**
	 * 秒
	 */
	public static int getSecond(long date){
		calendar.setTimeInMillis(date);
		return calendar.get(GregorianCalendar.SECOND);
	}
	/**
	 * 星期
	 */
	public static String getWeek(long date){
		calendar.setTimeInMillis(date);
		String week = "";
		int cweek = calendar.get(GregorianCalendar.DAY_OF_WEEK);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and only the weekday character is
		// returned, without the 星期 prefix.
		switch (cweek) {
		case 1:
			week = "日";
			break;
		case 2:
			week = "一";
			break;
		case 3:
			week = "二";
			break;
		case 4:
			week = "三";
			break;
		case 5:
			week = "四";
			break;
		case 6:
			week = "五";
			break;
		case 7:
			week = "六";
			break;
		}
		return week;
	}


	/**
	 * These helpers return full timestamp strings for now shifted by whole days; callers compare
	 * them through getMillis, which keeps only the date.
	 */
	public static String getTodayData() {
		return getDate(getNow());
	}

	public static String getTomoData() {
		return getDate(getNow() + 1000 * 3600 * 24);
	}

	public static String getTheDayData() {
		// One day is 86,400,000 ms, and the int product for two days, 172,800,000, fits before it
		// is widened for the long addition.
		return getDate(getNow() + 1000 * 3600 * 24 * 2);
	}

	public static String getYesData() {
		return getDate(getNow() - 1000 * 3600 * 24);
	}

	public static String getBeforeYesData() {
		return getDate(getNow() - 1000 * 3600 * 24 * 2);
	}


	public static String StringData() {
		Calendar c=Calendar.getInstance();
		// Fields are read in GMT+8 whatever the device zone is, and Sunday is written 天 here
		// rather than 日.
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		String mYear=String.valueOf(c.get(Calendar.YEAR));
		String mMonth=String.valueOf(c.get(Calendar.MONTH)+1);//获取的月份是从0开始计数
		String mDay=String.valueOf(c.get(Calendar.DAY_OF_MONTH));
		String mWay=String.valueOf(c.get(Calendar.DAY_OF_WEEK));
		if("1".equals(mWay)){
			mWay ="天";
		}else if("2".equals(mWay)){
			mWay ="一";
		}else if("3".equals(mWay)){
			mWay ="二";
		}else if("4".equals(mWay)){
			mWay ="三";
		}else if("5".equals(mWay)){
			mWay ="四";
		}else if("6".equals(mWay)){
			mWay ="五";
		}else if("7".equals(mWay)){
			mWay ="六";
		}
		return mYear + "年" + mMonth + "月" + mDay+"日"+" "+"星期"+mWay;
	}


	/**
	 * Both sides are reduced to midnight, so only the calendar day matters: "2018-11-09 23:59:00"
	 * counts as today whenever today is November 9. Days outside the five-day window get 星期 plus
	 * the weekday.
	 */
	public static String getCustomStr(String origin){
		String result = "";
		if(getMillis(origin) == getMillis(getBeforeYesData())){
			result = "前天";
		}else if(getMillis(origin) == getMillis(getYesData())){
			result = "昨天";
		}else if(getMillis(origin) == getMillis(getTodayData())){
			result = "今天";
		}else if(getMillis(origin) == getMillis(getTomoData())){
			result = "明天";
		}else if(getMillis(origin) == getMillis(getTheDayData())){
			result = "后天";
		}else{
			result = "星期"+getWeek(getMillis(origin));
		}
		return result;
	}

	public static String getCustomStrYesOrOther(String origin){
		String result = "";

		Date datetime;
		try {
			// A string that doesn't match the pattern returns an empty label here, before
			// getMillis can throw on it.
			datetime = sdf.parse(origin);
		} catch (ParseException e) {
			return result;
		}

		// Today shows only HH:mm and the two previous days get a 昨天 or 前天 prefix. Anything else
		// falls back to M月d HH:mm, for example "10月26 10:52".
		if(getMillis(origin) == getMillis(getTodayData())){
			result += sdf_time_short.format(datetime);
		}else if(getMillis(origin) == getMillis(getYesData())){
		    result = "昨天 ";
            result +=sdf_time_short.format(datetime);
        }else if(getMillis(origin) == getMillis(getBeforeYesData())){
            result = "前天 ";
            result +=sdf_time_short.format(datetime);
        }else{
            result = sdf_short_start_month.format(datetime);
        }

		return result;
	}



    /**
     * Produces the same labels as getCustomStrYesOrOther for the same input.
     */
    public static String getCustomStrYesOrOtherWithToday(String origin){
        String result = "";

        Date datetime;
        try {
            datetime = sdf.parse(origin);
        } catch (ParseException e) {
            return result;
        }

        if(getMillis(origin) == getMillis(getTodayData())){
            result += sdf_time_short.format(datetime);
        }else if(getMillis(origin) == getMillis(getYesData())){
            result = "昨天 ";
            result +=sdf_time_short.format(datetime);
        }else if(getMillis(origin) == getMillis(getBeforeYesData())){
            result = "前天 ";
            result +=sdf_time_short.format(datetime);
        }else{
            result = sdf_short_start_month.format(datetime);
        }

        return result;
    }

    public static String getCustomStrYesOrOtherWithDate(Date datetime){
        String result = "";

        // The Date is formatted first so the string-based day comparison can be reused; yesterday
        // and the day before are labelled without a time.
        String origin = sdf.format(datetime);

        if(getMillis(origin) == getMillis(getTodayData())){
            result += sdf_time_short.format(datetime);
        }else if(getMillis(origin) == getMillis(getYesData())){
            result = "昨天";
        }else if(getMillis(origin) == getMillis(getBeforeYesData())){
            result = "前天";
        }else{
            result = sdf_short_start_month.format(datetime);
        }

        return result;
    }

    /**
     * Prints labels for fixed sample timestamps, and the output depends on the current date, since
     * every branch compares with today.
     */
    public static void main(String[] args) {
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
