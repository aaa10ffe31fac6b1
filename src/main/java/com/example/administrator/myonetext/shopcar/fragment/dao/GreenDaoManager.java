/*
 * A single eager instance lazily opens the "gouhui.db" database on the first init call and keeps
 * one DaoSession for the rest of the process.
 */
package com.example.administrator.myonetext.shopcar.fragment.dao;

import android.content.Context;

import com.example.administrator.myonetext.global.DaoMaster;
import com.example.administrator.myonetext.global.DaoSession;

/**
 * Holds one DaoSession on the app's greenDAO database, opened by the first init.
 */
public class GreenDaoManager {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final GreenDaoManager instance = new GreenDaoManager();
    private DaoSession daoSession;

    public static GreenDaoManager getInstance() {
        return instance;
    }

    /**
     * synchronized, so concurrent first calls open the database only once. Later calls do nothing,
     * whatever context they pass.
     */
    public synchronized void init(Context context) {
        if (daoSession == null) {
            // The application context is used so that the session never holds on to an Activity.
            // getWritableDb opens or creates the file at this point.
            daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(context.getApplicationContext(), "gouhui.db")
                    .getWritableDb()).newSession();
        }
    }

    /**
     * Null until init has run; callers must call init first, for example at application start.
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }
}
