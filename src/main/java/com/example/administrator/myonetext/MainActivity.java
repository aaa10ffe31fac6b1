/*
 * Launch screen with no layout of its own: it starts HomeActivity and finishes itself at once, so
 * Back from the home screen does not come here.
 */
package com.example.administrator.myonetext;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 启动页：进入首页
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
