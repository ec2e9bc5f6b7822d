/*
 * Gives every screen a fixed creation order, the status bar height, a check and a request for the
 * app's three start permissions, and closing on the up button. The activity is added to
 * SysApplication's list in onCreate and removed in onDestroy, so each screen stays in the list
 * from creation to destruction.
 */
package com.velreto.genwolian.cn.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.velreto.genwolian.cn.SysApplication;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: initCreate sets the content view, the views are bound, then initView
 * runs. Each screen joins the application's activity stack while it lives.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The camera, microphone and storage permissions the app asks for at start.
     */
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Stays 0 when the platform dimension is not found, because getIdentifier then returns 0.
     */
    public int statusBarHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SysApplication.getInstance().addActivity(this);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // initCreate must set the content view before ButterKnife.bind, which looks the bound
        // views up in it; initView runs after binding so the bound fields are already filled.
        initCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    public void initCreate(Bundle savedInstanceState) {
    }

    public void initView() {
    }

    /**
     * Returns false at the first permission not yet granted, and true only when all three are
     * granted.
     */
    public boolean checkPermissionAllGranted() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The user's answer arrives in onRequestPermissionsResult with the same requestCode.
     */
    public void requestPermissions(int requestCode) {
        ActivityCompat.requestPermissions(this, PERMISSIONS, requestCode);
    }

    public String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's up arrow, so tapping it closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SysApplication.getInstance().removeActivity(this);
    }
}
