package com.app.imagemonitor;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import monitor.RegisterStatus;

/**
 * Activity reachable at the ARouter path /monitor/register. It copies the isRegister intent flag
 * into RegisterStatus and closes at once.
 */
@Route(path = "/monitor/register")
public class RegisterActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is missing, the registered state is set to false.
        RegisterStatus.setRegistered(getIntent().getBooleanExtra("isRegister", false));
        finish();
    }
}
