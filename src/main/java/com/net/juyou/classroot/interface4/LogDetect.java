package com.net.juyou.classroot.interface4;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

/**
 * 日志探测：把前台操作日志、异常和崩溃日志写到 android.util.Log。
 * 每条日志带一个数据类型；不带类型的 send 用当前的数据类型（setDataType 设置）。
 * 异常类型的日志用 error 级别，其余用 debug 级别。
 */
public class LogDetect {

	public enum DataType {
		specialType, basicType, exceptionType, noType
	}

	private static final String TAG = "LogDetect";

	private static WeakReference<Context> contextRef;
	private static String appId = "";
	private static String appName = "";
	/** 当前数据类型，不带类型的日志用它 */
	private static DataType dataType = DataType.specialType;

	/**
	 * 初始化：记下应用上下文和应用编号、名称，并接管未捕获的异常（崩溃时发送日志）
	 */
	public static void init(WeakReference<? extends Context> context, String id, String name) {
		contextRef = new WeakReference<Context>(context == null ? null : context.get());
		appId = id;
		appName = name;
		Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler());
	}

	/**
	 * 设置当前数据类型
	 * @return 原来的数据类型
	 */
	public static synchronized DataType setDataType(DataType type) {
		DataType old = dataType;
		dataType = type;
		return old;
	}

	public static void send(DataType type, String title, Object content) {
		// noType 的日志不带类型标记
		String text = "[" + appId + "]" + (type == DataType.noType ? "" : "[" + type + "]") + " "
				+ title + toText(content);
		if (type == DataType.exceptionType) {
			Log.e(TAG, text);
		} else {
			Log.d(TAG, text);
		}
	}

	public static void send(String title, Object content) {
		send(dataType, title, content);
	}

	public static void sendException(Exception e) {
		send(DataType.exceptionType, "Exception: ", e);
	}

	/** 崩溃日志 */
	public static void sendcash(String title, String stackInfo) {
		send(dataType, title, stackInfo);
	}

	/** 当前进程名 */
	public static String getRunningAppProcessInfo() {
		Context context = contextRef == null ? null : contextRef.get();
		if (context == null) {
			return appName;
		}
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
		if (list != null) {
			int pid = Process.myPid();
			for (ActivityManager.RunningAppProcessInfo info : list) {
				if (info.pid == pid) {
					return info.processName;
				}
			}
		}
		return context.getPackageName();
	}

	public static void close() {
		contextRef = null;
	}

	private static String toText(Object content) {
		if (content instanceof Throwable) {
			return Log.getStackTraceString((Throwable) content);
		}
		if (content instanceof Object[]) {
			return Arrays.deepToString((Object[]) content);
		}
		return String.valueOf(content);
	}
}
