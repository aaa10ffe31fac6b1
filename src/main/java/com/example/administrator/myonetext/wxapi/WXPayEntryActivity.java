/*
 * Receives callbacks from the WeChat SDK. Both onCreate and onNewIntent pass the delivered intent
 * to the IWXAPI, which calls back onReq or onResp on this activity. onResp is the only callback
 * that acts: it forwards pay results on the default EventBus and then closes the screen.
 */
package com.example.administrator.myonetext.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.administrator.myonetext.shopcar.event.PayEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat opens this screen with the result of a payment; the result goes to OrderPayActivity as a
 * PayEvent and the screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String APP_ID = "YOUR_WX_APP_ID";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The api is created once in onCreate, and onNewIntent relies on it already being set.
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        // When handleIntent returns false, no callback follows, so the activity closes at once
        // instead of staying open and empty.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery, because this instance is
        // reused rather than recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only pay responses are forwarded; responses of any other type just close the screen.
            EventBus.getDefault().post(new PayEvent(baseResp.errCode, baseResp.errStr));
        }
        finish();
    }
}
