/*
 * Fetches a URL over HTTP, either as text or into a file under external storage. The constructor
 * opens the connection once, and downloadAsString, down2sd and getLength all use that same
 * connection. Errors are printed or logged instead of thrown. On an error, downloadAsString
 * returns whatever it had read so far, and down2sd returns 0 instead of 1.
 */
package com.net.juyou.redirect.resolverA.util;

import android.os.Environment;

import com.net.juyou.classroot.interface4.LogDetect;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

//文件下载辅助类
public class Download 
{  
    // 文件路径
    private String  urlstr;
    /**
     * This field is null when getConnection could not parse or open the URL.
     */
    private HttpURLConnection urlcon;
    private String  sdcard;
	private LogDetect logDbg = new LogDetect();


	// 构造函数， 初始化链接
	public Download(String str)
    { 
        urlstr = str;
		LogDetect.send(LogDetect.DataType.basicType, "apk下载链接: ", str);
		// The root always ends in "/". down2sd then adds "/" + path + "/" + filename to build the
		// target path.
		sdcard = Environment.getExternalStorageDirectory()+"/";
        urlcon = getConnection();
      
    } 
	// 下载为字符串
    public String downloadAsString()
    {
    	StringBuilder sb = new StringBuilder() ;
    	BufferedReader br = null;
    	try 
    	{
			InputStream is = urlcon.getInputStream();
			br = new BufferedReader(new InputStreamReader(is));
	        String temp = null;
	        // readLine drops line terminators, so the lines are joined with nothing between them.
	        // For example, a body of "a\nb" comes back as "ab".
	        while((temp=br.readLine())!=null)
	        	sb.append(temp);
		} 
    	catch (Exception e) 
    	{
			e.printStackTrace();
		}
    	finally
    	{
    		try {
    			if (br != null)
    				br.close();
    		} catch (IOException e)
    		{
    			e.printStackTrace();
    		}
    	}
    	 
        
        return sb.toString();
    }
    
    private HttpURLConnection getConnection()
    {
    	HttpURLConnection con = null ;
    	try
    	{
	    	URL url = new URL(urlstr);
	        con = (HttpURLConnection)url.openConnection();
    	}catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return con ;
    }
    
    // 获取下载文件大小
    public int getLength()
    {
    	// HttpURLConnection returns -1 here when the server sends no Content-Length. Calling this
    	// also connects if no connection has been made yet.
    	return urlcon.getContentLength();
    }
    
    // 下载到SD卡
    public int down2sd(String path , String filename, downhandler myhandler)
    {
    	int ret = 0 ; 
    	StringBuilder sbpath = new StringBuilder(sdcard).append("/" + path) ;
    	File dirdata = new File(sbpath.toString());
        if(!dirdata.exists())
        	dirdata.mkdirs();  // 创建文件夹
        sbpath.append("/"+filename);
        File myFileDownload = new File(sbpath.toString());
    
        InputStream is = null ;
        FileOutputStream fos = null;
        try 
        {
			is = urlcon.getInputStream();
	        // createNewFile returns false when the file already exists. The FileOutputStream below
	        // still opens that file and overwrites its contents.
	        myFileDownload.createNewFile();
	        fos = new FileOutputStream(myFileDownload);
	        byte buf[] = new byte[1024]; // 每次写1K
	        int numread;        
	        // 写入本地文件
	        while((numread = is.read(buf)) != -1) {
	        	fos.write(buf, 0, numread);
	        	// The handler gets the byte count of this single read, not a running total, so it
	        	// must add the values up itself. For example, a 2500-byte body may arrive as 1024,
	        	// 1024 and 452.
	        	myhandler.setSize(numread);
	        	
	        }
	        // ret becomes 1 only after the whole stream has been written. Any exception before
	        // this point leaves it at 0.
	        ret = 1 ;
		} 
        catch (Exception e) 
        {
			LogDetect.send(LogDetect.DataType.exceptionType, "下载APK发生异常 ", e.getStackTrace().toString());
		}finally
		{
			// 关闭文件句柄
	        try {
				if (fos != null)
					fos.close();
			} catch (IOException e) 
			{
				e.printStackTrace();
			}   		
	        try {
				if (is != null)
					is.close();
			} catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
	        
        return ret ;
    }
    
    /**
     * As a non-static inner class, a downhandler can only be created through an existing Download
     * instance, for example download.new downhandler(){...}.
     */
    public abstract class downhandler
    {
    	 public abstract void setSize(int size) ;
    }
}
