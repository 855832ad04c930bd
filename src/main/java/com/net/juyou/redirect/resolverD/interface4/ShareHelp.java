/*
 * Drives ShareSDK for sharing and third-party login. showShare opens a share panel whose content a
 * callback fills in per platform. ShareWechatMom and ShareWechat share a web page straight to one
 * WeChat platform from a four-element array and toast the outcome. wx_login and qq_login register
 * an authorization listener and then call showUser, so results arrive later in that listener,
 * which posts them to the caller's Handler with a what code chosen by flag. wx_delete and
 * qq_delete remove the stored account for their platform.
 */
package com.net.juyou.redirect.resolverD.interface4;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.redirect.resolverD.interface4.onekeyshare.OnekeyShare;
import com.net.juyou.redirect.resolverD.interface4.onekeyshare.ShareContentCustomizeCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.sf.json.JSONObject;

/**
 * 第三方分享、登录
 */
public class ShareHelp {
    /**分享*/
    @SuppressWarnings("deprecation")
    public void showShare(Context context,final String pn) {

        // All settings are applied to this panel before show(context) at the end opens it.
        final OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        /**自定义分享内容*/
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            // Called for the chosen platform to overwrite its share params; branches match exact
            // platform names, so a platform not listed here, or Facebook with its empty branch,
            // gets no changes from this callback.
            @Override
            public void onShare(Platform platform, Platform.ShareParams params) {
                //微信
                if("Wechat".equals(platform.getName())){
                    // Both WeChat targets share a web page whose link ends with the pn argument,
                    // so pn = "123" gives a link ending in "&pn=123", and a null pn appends the
                    // text "null".
                    params.setTitle("聚友聊天");
                    params.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.example.videochat&pn=" + pn);
                    params.setText("同城一对一视频交友平台");
                    // 分享网络图片，是否能正常显示取决于对方平台
                    params.setImageUrl("http://media.example/true_icon.png");
                    params.setShareType(Platform.SHARE_WEBPAGE);
                }
                //微信朋友圈
                if("WechatMoments".equals(platform.getName())){
                    params.setTitle("聚友聊天");
                    params.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.example.videochat&pn=" + pn);
                    params.setText("同城一对一视频交友平台");
                    // 分享网络图片，是否能正常显示取决于对方平台
                    params.setImageUrl("http://media.example/true_icon.png");
                    params.setShareType(Platform.SHARE_WEBPAGE);
                }
                //Facebook
                if("Facebook".equals(platform.getName())){

                }
                //QQ空间
                if("QZone".equals(platform.getName())){
                    // QZone sets the same link as both url and titleUrl.
                    params.setText("同城一对一视频交友平台");
                    params.setTitle("聚友聊天");
                    params.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.example.videochat&pn=" + pn);
                    params.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.example.videochat&pn=" + pn);
                    // 分享网络图片，是否能正常显示取决于对方平台
                    params.setImageUrl("http://media.example/true_icon.png");
                    params.setShareType(Platform.SHARE_WEBPAGE);
                }
                //QQ
                if("QQ".equals(platform.getName())){
                    // QQ gets the link only as titleUrl, with no setUrl call.
                    params.setText("同城一对一视频交友平台");
                    params.setTitle("聚友聊天");
                    params.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.example.videochat&pn=" + pn);
                    // 分享网络图片，是否能正常显示取决于对方平台
                    params.setImageUrl("http://media.example/true_icon.png");
                    params.setShareType(Platform.SHARE_WEBPAGE);
                }
            }
        });
        // 若设置此分享回调接口，其他平台的回调将被拦截
        oks.setCallback(new PlatformActionListener() {
            // Outcomes of the panel share are only logged under the tag ShareLogin; nothing is
            // returned to the caller or shown to the user.
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> arg2) {
                // 回调信息，可以在这里获取基本的授权返回的信息，但是注意如果做提示和UI操作要传到主线程handler里去执行
                Log.d("ShareLogin", "onComplete ---->  分享成功");
                platform.getName();
            }

            @Override
            public void onError(Platform platform, int i, Throwable arg2) {
                // 操作失败的处理代码
                Log.d("ShareLogin", "onError ---->  失败"+arg2.getStackTrace().toString());
                Log.d("ShareLogin", "onError ---->  失败"+arg2.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.d("ShareLogin", "onCancel ---->  分享取消");
            }
        });

        // 启动分享GUI
        oks.show(context);
    }

    /**WeChat分享给朋友圈*/
    public void ShareWechatMom(final Context context,String[] arr){
        // arr must hold at least four entries laid out as title, url, image url, text; a shorter
        // array throws ArrayIndexOutOfBoundsException before anything is shared.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);//SHARE_WEBPAGE
        sp.setUrl(arr[1]);//点击后跳转URL
        sp.setTitle(arr[0]);//titile
        sp.setText(arr[3]);//文本内容
        sp.setImageUrl(arr[2]);//图片网址
        // The outcome is reported only through this listener, which toasts it with the captured
        // context, so it has to be set before share is called.
        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        // 分享操作回调
        wechatMoments.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                Log.e("分享----------no", "no");
                Toast.makeText(context, "分享失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                Log.e("分享----------ok", "ok");
                Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                Log.e("分享----------no", "no");
                Toast.makeText(context, "分享取消", Toast.LENGTH_LONG).show();
            }
        });

        // 执行图文分享
        wechatMoments.share(sp);
    }

    /**WeChat*/
    public void ShareWechat(final Context context,String[] arr){
        // Same as ShareWechatMom with the same array layout, but targets the Wechat platform
        // instead of WechatMoments.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);//SHARE_WEBPAGE
        sp.setUrl(arr[1]);//点击后跳转URL
        sp.setTitle(arr[0]);//titile
        sp.setText(arr[3]);//文本内容
        sp.setImageUrl(arr[2]);//图片网址
        Platform wechatMoments = ShareSDK.getPlatform(Wechat.NAME);
        // 分享操作回调
        wechatMoments.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                Log.e("分享----------no", "no");
                Toast.makeText(context, "分享失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                Log.e("分享----------ok", "ok");
                Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                Log.e("分享----------no", "no");
                Toast.makeText(context, "分享取消", Toast.LENGTH_LONG).show();
            }
        });

        // 执行图文分享
        wechatMoments.share(sp);
    }

    /**微信登录*/
    public void  wx_login(final Handler handler,final String flag){
        // Starts WeChat authorization; the user data comes back later in onComplete, not as a
        // return value.
        LogDetect.send(LogDetect.DataType.specialType,"wx_login: ","wx_login");
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        // 设置授权事件回调
        weixin.setPlatformActionListener(new PlatformActionListener(){
            // 授权出错时回调
            @Override
            public void onError(Platform platform, int action, Throwable t) {
                // 打印错误信息
                t.printStackTrace();
                LogDetect.send(LogDetect.DataType.specialType,"onError: ",t);
            }
            // 授权成功时回调
            @Override
            public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                // res为授权成功后返回回来的用户信息
                plat.getDb().exportData();
                // Copies every entry of res into a new map, so the message carries its own map
                // rather than the res object passed to the callback.
                Iterator iter = res.entrySet().iterator();
                Map<Object,Object> maps = new HashMap<Object,Object>();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    Object key = entry.getKey();
                    Object val = entry.getValue();

                    maps.put(key,val);
                }
                LogDetect.send("数据存入maps",maps);
                // flag "0" gives what 20000 (login) and "1" gives 20001 (bind); any other flag
                // leaves what at its default 0, and a null flag throws on equals.
                final Message message=new Message();
                //登录
                if(flag.equals("0")){
                    message.what=20000;
                }
                //绑定
                if(flag.equals("1")){
                    message.what=20001;
                }

                message.obj=maps;
                // sendMessage queues the message to the handler's thread, so the receiver gets the
                // copied map as obj there rather than on the callback's thread.
                handler.sendMessage(message);
            }
            // 取消授权时回调
            @Override
            public void onCancel(Platform plat, int action) {
                // 当用户取消授权时可以在这里判断并做出相应的提示。
                LogDetect.send("onCancel","取消");
            }
        });

        // The listener is registered above before showUser, so the authorization result reaches
        // it.
        LogDetect.send(LogDetect.DataType.specialType,"showUser: ","showUser");
        // 执行登录，登录后在回调里面获取用户资料
        weixin.showUser(null);
        LogDetect.send(LogDetect.DataType.specialType,"showUser: ","showUser2");
    }

    /**微信删除授权*/
    public void wx_delete(){
        // removeAccount(true) clears the WeChat authorization that ShareSDK stored for this
        // platform.
        Platform weixin2 = ShareSDK.getPlatform(Wechat.NAME);
        weixin2.removeAccount(true);
        LogDetect.send("删除微信授权","删除微信授权");
    }

    /**qq登录实例化*/
    public void qq_login(final Handler handler,final String flag){
        LogDetect.send(LogDetect.DataType.specialType,"qq_login: ","qq_login");
        // Mirrors wx_login for QQ, but forwards the exported platform data as a JSONObject, with
        // what codes 30000 and 30001.
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        // 设置授权事件回调
        qq.setPlatformActionListener(new PlatformActionListener(){
            // 授权出错时回调
            @Override
            public void onError(Platform platform, int action, Throwable t) {
                // 打印错误信息
                t.printStackTrace();
                LogDetect.send(LogDetect.DataType.specialType,"onError: ",t);
            }
            // 授权成功时回调
            @Override
            public void onComplete(Platform plat, int action, HashMap<String, Object> res) {

                // 平台数据库中的授权数据导出为JSON字符串
                String usrInfo = plat.getDb().exportData();
                // Unlike wx_login, the res map passed in is not used here; obj is built only from
                // the parsed export.
                JSONObject json_str = JSONObject.fromObject(usrInfo);
                // 授权数据含令牌，只记录字段名
                LogDetect.send("数据存入maps",json_str.keySet());
                // Same flag rule as wx_login: "0" gives 30000, "1" gives 30001, other values leave
                // what at 0, and null throws.
                final Message message=new Message();
                //登录
                if(flag.equals("0")){
                    message.what=30000;
                }
                //绑定
                if(flag.equals("1")){
                    message.what=30001;
                }
                message.obj=json_str;
                handler.sendMessage(message);
            }
            // 取消授权时回调
            @Override
            public void onCancel(Platform plat, int action) {
                // 当用户取消授权时可以在这里判断并做出相应的提示。
                LogDetect.send("onCancel","取消");

            }
        });

        LogDetect.send(LogDetect.DataType.specialType,"showUser: ","showUser");
        // 执行登录，登录后在回调里面获取用户资料
        qq.showUser(null);
        LogDetect.send(LogDetect.DataType.specialType,"showUser: ","showUser2");
    }

    /**qq删除授权*/
    public void qq_delete(){
        // Clears the stored QQ authorization the same way wx_delete does for WeChat.
        Platform weixin2 = ShareSDK.getPlatform(QQ.NAME);
        weixin2.removeAccount(true);
        LogDetect.send("删除QQ授权","删除QQ授权");
    }
}
