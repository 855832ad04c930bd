/*
 * Holds the logged-in user's profile, the server addresses and app flags as mutable static fields
 * shared across the app, plus helpers for storage paths, image names and time labels. Each time
 * helper follows the same path. It slices year, month, day, hour and minute from fixed character
 * positions and gets epoch milliseconds from toDate. It splits the gap to now into days, hours and
 * minutes, then picks a label by the first part that is above zero. Those positions assume a
 * pattern laid out like yyyy-MM-dd HH:mm.
 */
package com.net.juyou.classroot.util;

import android.app.Activity;
import android.os.Environment;

import com.net.juyou.redirect.resolverA.openfire.im.IMManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Util {

	public static int flag=0;
	public static String userid="-1";
	public static String gender="";
	public static String nickname="";
	public static String headpic="";
	public static String signature="";
	public static String phone="";
	public static String city="在火星";
	public static double latitude=0;
	public static double lontitude=0;

	public static String no_msg="";
	public static String pwd="";

	public static String input_password="";// 登录输入密码或验证码

	public static String by_qr="0";//是否通过二维码登录 1是  0否

	public static String openfrieUUID="phoneime";

	public static boolean ismiaoqiang=false;

	public static String shenheversion="1.0.2";
	public static boolean isshenheing=false;
	public static boolean isclosed=true;

	/**
	 * The base address comes from the juyou.server.url system property, with the given default.
	 * The URLs below are built once when the class loads, so reassigning url later does not change
	 * them.
	 */
	public static String url=System.getProperty("juyou.server.url", "http://203.0.113.10:8090");
	public static String help_url=url+"/html/ah_H5?p0=A-user-search&p1=helpCenter";

	public static String HeadImgUrl=url+"/img/imgheadpic/";
	public static String HeadImgUploadUrl =url+"/img/imageUpload/";

	public static String user_likes="0";
	public static String channelcode="";
	public static String yqcode="";
	public static String district="0";
	public static String vip="0";
	public static String invite_num="";
	public static String updatetest="";
	public static String iszhubo="0";
	public static String ispaymember="0";
	public static String isrealname="0";
	public static long today_one;
	public static int mintue_one=-1;
	public static int second_one=-1;
	//openfire
	public static IMManager imManager=null;

	public static String stu="0";//审核状态值
	private static Util util;

	/**
	 * Also built from url at class load.
	 */
	public static String smsbody="我正在使用聚友聊天，一款为有共同兴趣爱好用户打造的聊天交友工具。 "+url+"/apks/juyouliaotian.apk";
	/**
	 * 单例
	 */
	private Util()
	{

	}

	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static Util getInstance()
	{
		if (util == null)
		{
			util = new Util();
		}
		return util;
	}

	/**
	 * 判断SD卡是否存在
	 * 
	 * @return 存在则为true，不存在则为false
	 */
	public boolean hasSDCard()
	{
		boolean b = false;
		// True only when the state equals MEDIA_MOUNTED, so a read-only mount counts as no card.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState()))
		{
			b = true;
		}
		return b;
	}

	/**
	 * 获得SD卡路径
	 * 
	 * @return 返回SD卡路径
	 */
	public String getExtPath()
	{
		// Returns an empty string, not null, when no card is mounted.
		String path = "";
		if (hasSDCard())
		{
			path = Environment.getExternalStorageDirectory().getPath();
		}
		return path;
	}

	/**
	 * 获得程序自身路径
	 * 
	 * @return 返回程序自身路径
	 */
	public String getPackagePath(Activity mActivity)
	{
		return mActivity.getFilesDir().toString();
	}

	/**
	 * 从URL中获取图片名称
	 * 
	 * @return 返回图片命名方式
	 */
	public String getImageName(String url)
	{
		String imageName = "";
		if (url != null)
		{
			// lastIndexOf gives -1 when there is no slash, so +1 makes it 0 and the whole string
			// comes back. For example, ".../img/a.jpg" gives "a.jpg", and a trailing slash gives
			// "".
			imageName = url.substring(url.lastIndexOf("/") + 1);
		}
		return imageName;
	}

	/**
	 * Builds a display label. An entry more than a day old gives month, 月, a space, the separator,
	 * day, the separator and hour:minute, so month 3, day 5, 14:07 with a space separator gives
	 * "3月  5 14:07". Anything newer gives 今天 or 昨天, then the separator and hour:minute.
	 */
	public static String showTime(String dateStr, String pattern, String fengefu) {

		String year = dateStr.substring(0,4);
		Long year_ = Long.parseLong(year);
		int month = Integer.parseInt(dateStr.substring(5,7));
		int day = Integer.parseInt(dateStr.substring(8,10));
		String hour = dateStr.substring(11,13);
		String minute = dateStr.substring(14,16);

		// toDate returns null when dateStr does not match pattern, so this call then throws
		// NullPointerException.
		long addtime = Util.toDate(dateStr, pattern).getTime();
		long today = System.currentTimeMillis();
		String today_ = Util.format(new Date(today), pattern);
		int today_day = Integer.parseInt(today_.substring(8,10));

		// Negative for a future timestamp, which makes days, hours and minutes all at most zero,
		// so the last branch is taken.
		long today_temp = today - addtime;

		// Worked example: a gap of 95,400,000 ms is 26.5 hours. That gives days 1, hours 26 - 24 =
		// 2 and minutes 1590 - 1440 - 120 = 30.
		long days = today_temp / (1000 * 60 * 60 * 24);
		long hours = (today_temp / (1000 * 60 * 60)) - (24 * days);
		long minutes = ((today_temp / (60 * 1000)) - 24 * days * 60) - (60 * hours);
		long second = (today_temp / 1000 - 24 * days * 60 * 60) - (60 * hours * 60) - (60 * minutes);
		String buffer = "";

		if (days > 0) {
			if (month > 9) {
				buffer =  month + "月 " + fengefu + day + fengefu + hour + ":" + minute  ;
			} else {
				buffer = month + "月 " + fengefu + day + fengefu + hour + ":" + minute;
			}

		} else if (hours > 0) {
			// Under a day old but with a different day-of-month from now means the entry falls on
			// the previous calendar day.
			if (day != today_day) {
				buffer = "昨天" + fengefu + hour + ":" + minute  ;
			} else {
				buffer = "今天" + fengefu + hour + ":" + minute  ;
			}

		} else if (minutes > 0) {
			buffer = (day != today_day ? "昨天" : "今天") + fengefu + hour + ":" + minute  ;
		} else {
			buffer = (day != today_day ? "昨天" : "今天") + fengefu + hour + ":" + minute  ;

		}
		return buffer;
	}

	/**
	 * Gives a relative label. Exactly one whole day gives 前天. Two or more days give the two-digit
	 * year, month and day joined by dashes, with a trailing dash. Under a day on another day
	 * number gives 昨天, and the same day gives hours plus 小时 前. Five or more minutes give minutes
	 * plus 分 前. Anything newer, including a future date, gives 刚刚.
	 */
	public static String showDate(Date date, String pattern) {

		// The Date is formatted only so that its fields can be sliced by position. addtime comes
		// straight from the Date, so nothing is parsed here.
		String dateStr = Util.format(date, pattern);
		String year = dateStr.substring(0, 4);
		Long yearnum_ = Long.parseLong(year);
		int month = Integer.parseInt(dateStr.substring(5, 7));
		int day = Integer.parseInt(dateStr.substring(8, 10));
		String hour = dateStr.substring(11, 13);
		String minute = dateStr.substring(14, 16);

		long addtime = date.getTime();
		long today = System.currentTimeMillis();
		String today_ = Util.format(new Date(today), pattern);
		int today_day = Integer.parseInt(today_.substring(8, 10));

		long today_temp = today - addtime;

		long days = today_temp / (1000 * 60 * 60 * 24);
		long hours = (today_temp / (1000 * 60 * 60)) - (24 * days);
		long minutes = ((today_temp / (60 * 1000)) - 24 * days * 60) - (60 * hours);
		long second = (today_temp / 1000 - 24 * days * 60 * 60) - (60 * hours * 60) - (60 * minutes);

		String buffer = "";
		if (days > 0) {
			if (days > 0 && days < 2) {
				buffer = "前天";
			} else {
				// yearnum_ is a number, so % 100 drops leading zeros: a year ending in 07 prints
				// as 7.
				buffer = yearnum_ % 100 + "-" + month + "-" + day
						+"-";
			}
		} else if (hours > 0) {
			if (day != today_day) {
				buffer = "昨天";
			} else {
				buffer =  hours + "小时 前" ;
			}
		} else if (minutes > 0) {
			if (minutes > 0 && minutes < 5) {
				buffer = "刚刚";
			} else {
				buffer =  minutes + "分 前";
			}
		} else {
			buffer = "刚刚";
		}
		return buffer;

	}

	/**
	 * 将当前Date类转成指定格式的String类型
	 * 
	 * @param date
	 * @param pattern
	 * @return
	 */
	public static String format(Date date, String pattern)
	{
		// A new SimpleDateFormat is made on every call, using the default locale and time zone,
		// because that class is not thread-safe to share.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(date);
	}

	/**
	 * 将字符串转成Date类型
	 * 
	 * @param dateStr
	 * @param pattern
	 * @return
	 */
	public static Date toDate(String dateStr, String pattern)
	{
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		Date date = null;
		try
		{
			// On ParseException the trace is printed and null is returned.
			date = sdf.parse(dateStr);
		} catch (ParseException e)
		{
			e.printStackTrace();
		}
		return date;
	}



	/*  * 将时间字符串转换为显示时间  */
	public static String fomatTimeRi(String dateStr, String pattern) {

		String year = dateStr.substring(0, 4);
		Long yearnum_ = Long.parseLong(year);
		int month = Integer.parseInt(dateStr.substring(5, 7));
		int day = Integer.parseInt(dateStr.substring(8, 10));
		String hour = dateStr.substring(11, 13);
		String minute = dateStr.substring(14, 16);

		long addtime = Util.toDate(dateStr, pattern).getTime();
		long today = System.currentTimeMillis();
		String today_ = Util.format(new Date(today), pattern);
		int today_day = Integer.parseInt(today_.substring(8, 10));

		long today_temp = today - addtime;

		long days = today_temp / (1000 * 60 * 60 * 24);
		long hours = (today_temp / (1000 * 60 * 60)) - (24 * days);
		long minutes = ((today_temp / (60 * 1000)) - 24 * days * 60) - (60 * hours);
		long second = (today_temp / 1000 - 24 * days * 60 * 60) - (60 * hours * 60) - (60 * minutes);
		String buffer = "";

		if (days > 0) {

			buffer = month + "月" + day + "日" + hour + ":" + minute;

		} else if (hours > 0) {
			if (day != today_day) {
				buffer = "昨天" + hour + ":" + minute;
			} else {
				buffer = hour + ":" + minute;
			}

		} else if (minutes > 0) {
			buffer = hour + ":" + minute;
		} else {
			buffer = hour + ":" + minute;//刚刚
		}
		return buffer;
	}

	/*  * 将时间字符串转换为时间-只显示小时分钟
	 */
	public static String fomatTimeH(String dateStr, String pattern) {

		String year = dateStr.substring(0, 4);
		Long yearnum_ = Long.parseLong(year);
		int month = Integer.parseInt(dateStr.substring(5, 7));
		int day = Integer.parseInt(dateStr.substring(8, 10));
		String hour = dateStr.substring(11, 13);
		String minute = dateStr.substring(14, 16);

		long addtime = Util.toDate(dateStr, pattern).getTime();
		long today = System.currentTimeMillis();
		String today_ = Util.format(new Date(today), pattern);
		int today_day = Integer.parseInt(today_.substring(8, 10));

		long today_temp = today - addtime;

		long days = today_temp / (1000 * 60 * 60 * 24);
		long hours = (today_temp / (1000 * 60 * 60)) - (24 * days);
		long minutes = ((today_temp / (60 * 1000)) - 24 * days * 60) - (60 * hours);
		long second = (today_temp / 1000 - 24 * days * 60 * 60) - (60 * hours * 60) - (60 * minutes);
		String buffer = "";

		if (days > 0) {

			buffer = hour + ":" + minute;
		} else if (hours > 0) {
			if (day != today_day) {
				buffer = hour + ":" + minute;
			} else {
				buffer = hour + ":" + minute;
			}

		} else if (minutes > 0) {
			buffer = hour + ":" + minute;
		} else {
			buffer = hour + ":" + minute;
		}
		return buffer;
	}
	
	/**
	 * 获取当前时间带时分秒
	 * @return
	 */
	public static String times(){
		Date date=new Date();
		// Uses a fixed pattern with seconds, in the default time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(date);
	}
}
