/*
 * Handles JPush broadcasts by action: it logs a new registration ID, logs the text of a custom
 * message and logs that a notification arrived. On a tapped notification it opens MessageActivity
 * in a new task, and any other action is logged as unhandled. Speak is a separate helper that
 * reads text aloud through the iFlytek cloud synthesizer.
 */
package com.example.administrator.myonetext.global.jiguang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.example.administrator.myonetext.home.activity.MessageActivity;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // The alert text is read before the action is known and is checked only in the
        // notification-received branch. Every broadcast reaching here must carry extras, since
        // getExtras() feeds bundle directly.
        String data = bundle.getString(JPushInterface.EXTRA_ALERT);
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "收到了自定义消息。消息内容是：" +
                    bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "收到了通知");
            if (!TextUtils.isEmpty(data)){
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "用户点击打开了通知");
            Intent listIntent = new Intent(context, MessageActivity.class);
            // A receiver's context is not an Activity, so starting one from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            listIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Passes type "1" and the system-message title to MessageActivity as string extras.
            listIntent.putExtra("type","1");
            listIntent.putExtra("title","系统消息");
            context.startActivity(listIntent);

        }else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    public void Speak(Context context,String stringData){
        // A new synthesizer is created on each call with no init listener, then configured before
        // startSpeaking.
        SpeechSynthesizer mTts = SpeechSynthesizer.createSynthesizer(context, null);
        mTts.setParameter(SpeechConstant.VOICE_NAME, "xiaoyan");
        mTts.setParameter(SpeechConstant.SPEED, "50");
        mTts.setParameter(SpeechConstant.VOLUME, "100");
        // The cloud engine does the synthesis, so speech needs a network connection.
        mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        // Every listener callback is empty, so progress, completion and any SpeechError are
        // ignored.
        mTts.startSpeaking(stringData, new SynthesizerListener() {
            @Override
            public void onSpeakBegin() {

            }

            @Override
            public void onSpeakPaused() {

            }

            @Override
            public void onSpeakResumed() {

            }

            @Override
            public void onSpeakProgress(int i, int i1, int i2) {

            }

            @Override
            public void onBufferProgress(int i, int i1, int i2, String s) {

            }

            @Override
            public void onCompleted(SpeechError speechError) {

            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {

            }
        });
    }
}
