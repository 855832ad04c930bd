/*
 * Catches exceptions that no other code handled and sends the stack trace, with the device model
 * and OS version, through LogDetect. It then passes the crash on to the default handler that was
 * installed when this object was created, or kills the process when there was none.
 */
package com.net.juyou.classroot.interface4;

import android.os.Build;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

class MyUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler{

	/**
	 * Read once, when the object is built, so this object must be created before it is itself
	 * installed as the default handler.
	 */
	private final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		// Reports the crash, then hands it to the previous default handler or ends the process.
		try {
			sendToLog(t, e);
		} finally {
			// This runs in finally, so the process is still forwarded or ended even when logging
			// throws. The self check stops the handler from calling itself forever.
			if (defaultHandler != null && defaultHandler != this) {
				defaultHandler.uncaughtException(t, e);
			} else {
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
	}
	
	/**
	 * 获取错误的信息
	 * @param ex
	 * @return
	 */
	private String getStackInfo(Throwable ex){
		Writer writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);
		ex.printStackTrace(pw);
		String log = writer.toString();
		pw.close();
		try {
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return log;
	}
	/**
	 * 出错，发送日志
	 * @param t
	 * @param ex
	 */
	private synchronized void sendToLog(Thread t, Throwable ex) {
		// Switches LogDetect to the exception data type only for this send and restores the old
		// type afterwards. The method is synchronized, so two threads crashing on this handler do
		// not interleave the swap.
		LogDetect.DataType olddatatype=LogDetect.setDataType(LogDetect.DataType.exceptionType);
		LogDetect.sendcash("Product Model: "+ Build.MODEL+","+ Build.VERSION.SDK+ ","+ Build.VERSION.RELEASE+"--apkCrashLog("+LogDetect.getRunningAppProcessInfo()+"): ", getStackInfo(ex));//发送日志
		LogDetect.setDataType(olddatatype);//还原前台操作数据类型
		LogDetect.close();
	}
}
