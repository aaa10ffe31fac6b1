/*
 * Process-wide setup that runs before any activity. It initialises the utility and LitePal
 * libraries and opens gouhui.db through DaoMaster, keeping one session for getDaoSession. It also
 * creates an AMap location client whose listener copies each successful fix's province and city
 * into static fields for other screens to read.
 */
package com.example.administrator.myonetext;

import android.app.Application;
import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.blankj.utilcode.util.Utils;
import com.example.administrator.myonetext.global.DaoMaster;
import com.example.administrator.myonetext.global.DaoSession;

import org.litepal.LitePal;

public class MyApplication extends Application {
    private static MyApplication instance;
    private static DaoSession daoSession;
    //定位
    public static AMapLocationClient mlocationClient;
    /**
     * Stays empty until a location arrives with error code 0; a failed fix leaves the previous
     * values in place.
     */
    private static String province = "";
    public static String city = "";
    //从哪个界面进入首页
    public static String COMFROM;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        LitePal.initialize(this);
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "gouhui.db").getWritableDb()).newSession();
        mlocationClient = new AMapLocationClient(this);
        mlocationClient.setLocationListener(location -> {
            if (location != null && location.getErrorCode() == 0) {
                province = location.getProvince();
                city = location.getCity();
            }
        });
    }

    public static Context getContext() {
        return instance;
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    public static String getProvince() {
        return province;
    }
}
