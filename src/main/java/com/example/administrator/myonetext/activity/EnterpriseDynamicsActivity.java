/*
 * Shows the activity_enterprise_dynamics layout and does nothing else: no fields, listeners or
 * data loading.
 */
package com.example.administrator.myonetext.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.administrator.myonetext.R;

public class EnterpriseDynamicsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_dynamics);
    }
}
