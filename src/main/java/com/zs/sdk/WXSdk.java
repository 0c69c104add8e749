/*
 * Sends share and login requests to the WeChat client through one static IWXAPI created by
 * regToWx. Each request method first checks that regToWx has run and that the client is installed,
 * showing a toast and returning otherwise. It then builds a WXMediaMessage or a SendAuth.Req and
 * passes it to sendReq, with the current time as text for the transaction.
 */
package com.zs.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zs.game.R;
import com.zs.util.ZSUtil;

import java.io.File;
import java.util.Date;

public class WXSdk {

    /**
     * Null until regToWx runs; the share and auth methods test it before use.
     */
    public static IWXAPI api;
    public static String sAppId;

    /**
     * Registers the app id once now, and again each time the refresh broadcast arrives, through a
     * receiver bound to the given context.
     */
    public static void regToWx(Context context, String appId) {
        sAppId = appId;
        api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);

        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp(appId);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    public static void shareImage(Context context, String imgPath, int scene) {
        if (api == null) {
            Logger.d("微信未初始化");
            ZSUtil.showToast(context, "微信初始化失败");
            return;
        }
        if (!api.isWXAppInstalled()) {
            ZSUtil.showToast(context, "您的设备未安装微信客户端");
            return;
        }
        // A missing file ends the share with only a log line and no toast, unlike the two checks
        // above.
        File file = new File(imgPath);
        if (!file.exists()) {
            Logger.d("图片不存在");
            return;
        }
        WXImageObject imageObject = new WXImageObject();
        imageObject.imageData = ZSUtil.bitmap2BytesMini(BitmapFactory.decodeFile(imgPath),512);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        Bitmap bmp = BitmapFactory.decodeFile(imgPath);
        // The thumbnail is 132 pixels wide and its height is scaled to keep the aspect ratio: a
        // 1080x1920 image gives 132/1080*1920 = 234.67, truncated to 234.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 132, (int) (132.0 / bmp.getWidth() * bmp.getHeight()), true);
        byte[] bytes = ZSUtil.bitmap2BytesMini(thumbBmp,32);
        msg.thumbData = bytes;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = new Date().toString();
        req.message = msg;
        // The scene is chosen by the caller here, while shareText and shareWebpage always target
        // WXSceneSession.
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * The text serves as both the content and the description, and the target is always a chat
     * session.
     */
    public static void shareText(Context context, String text) {
        if (api == null) {
            Logger.d("微信未初始化");
            ZSUtil.showToast(context, "微信初始化失败");
            return;
        }
        if (!api.isWXAppInstalled()) {
            ZSUtil.showToast(context, "您的设备未安装微信客户端");
            return;
        }
        //初始化一个WXTextObject对象，填写分享的文本内容
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        //用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = new Date().toString();// transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // 调用api接口发送数据到微信
        api.sendReq(req);
    }

    public static void shareWebpage(Context context, String url, String title, String content, String openID) {
        if (api == null) {
            Logger.d("微信未初始化");
            ZSUtil.showToast(context, "微信初始化失败");
            return;
        }
        if (!api.isWXAppInstalled()) {
            ZSUtil.showToast(context, "您的设备未安装微信客户端");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;
        // The thumbnail is always the app launcher icon, whatever the page.
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        msg.thumbData = ZSUtil.bmpToByteArray(bmp, true); // 设置缩略图

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = new Date().toString();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.userOpenId = openID;
        api.sendReq(req);
    }

    /**
     * Asks the WeChat client for authorization with the snsapi_userinfo scope; the reply is not
     * handled in this class.
     */
    public static void sendAuthRequest(Context context, String state) {
        if (api == null) {
            Logger.d("微信未初始化");
            ZSUtil.showToast(context, "微信初始化失败");
            return;
        }
        if (!api.isWXAppInstalled()) {
            ZSUtil.showToast(context, "您的设备未安装微信客户端");
            return;
        }
        // A null or empty state is replaced by "none", so the request always carries a non-empty
        // state.
        if (TextUtils.isEmpty(state)) {
            state = "none";
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = state;
        api.sendReq(req);
    }

}
