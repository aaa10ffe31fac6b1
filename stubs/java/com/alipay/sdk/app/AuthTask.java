// Stand-in for the Alipay SDK's AuthTask: no Alipay sign-in is here, so authV2 answers not
// authorised (resultStatus "6001", cancelled) and says so in its memo.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "没有可用的支付宝，授权已取消");
        return result;
    }
}
