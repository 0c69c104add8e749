/*
 * Receives WeChat Open SDK callbacks, forwards a login authorization result to the game layer, and
 * then closes. onCreate builds an IWXAPI for the app id held in WXSdk and hands the launching
 * intent to it, with this activity as the handler, so the SDK delivers the request or response to
 * onReq or onResp.
 */
package com.zalvaza.hzttk.wxapi;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zs.model.ZSEventName;
import com.zs.proxy.ZSSdkProxy;
import com.zs.sdk.WXSdk;

import java.util.HashMap;
import java.util.Map;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI mAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.d("WXEntryActivity onCreate");
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The false argument is the SDK's checkSignature flag, so no signature check is made.
        this.mAPI = WXAPIFactory.createWXAPI(this, WXSdk.sAppId, false);
        this.mAPI.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Logger.d("WXEntryActivity onReq");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        int errCode = baseResp.errCode;
        Logger.d("WXEntryActivity onResp errCode= " + errCode);
        // Only SendAuth responses are forwarded, as a map keyed errCode, code and state; any other
        // response type is only logged.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            String code = ((SendAuth.Resp) baseResp).code;
            String state = ((SendAuth.Resp) baseResp).state;
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("errCode",errCode);
            resultMap.put("code",code);
            resultMap.put("state",state);
            ZSSdkProxy.evalString(ZSEventName.COMMAND_SENDAUTH,resultMap);
        }
        // finish runs for every response, so the activity never stays open after handing the
        // result on.
        finish();
    }


}
