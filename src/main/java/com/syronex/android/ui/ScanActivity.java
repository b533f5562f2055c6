/*
 * A barcode scan screen built on the library's CaptureActivity. It supplies its own layout, makes
 * the status bar transparent with dark icons, sets the toolbar title, turns on beep and vibration
 * for results, and sends the toolbar's left button to back navigation. Torch control reads the
 * open camera's parameters, changes only the flash mode and writes them back.
 */
package com.syronex.android.ui;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.king.zxing.CaptureActivity;
import com.syronex.android.R;

public class ScanActivity extends CaptureActivity {
    boolean flashOn = false;

    /**
     * Needs an open camera, since the chain dereferences it. Only the flash mode is changed before
     * the parameters are written back.
     */
    private void turnOffFlash() {
        Camera camera = getCameraManager().getOpenCamera().getCamera();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    /**
     * Torch mode keeps the light on continuously rather than firing with each capture.
     */
    public void turnOnFlash() {
        Camera camera = getCameraManager().getOpenCamera().getCamera();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs first so the superclass sets up the layout from getLayoutId before the views below
        // are looked up.
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .init();
        ((TextView) findViewById(R.id.toolbarTitle)).setText("扫一扫");
        getBeepManager().setPlayBeep(true);
        getBeepManager().setVibrate(true);
        findViewById(R.id.toolbarLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The view's selected state records whether the torch is on. A selected view turns it off, an
     * unselected one turns it on, and the state flips to match.
     */
    private void toggleFlash(View v) {
        if (v.isSelected()) {
            turnOffFlash();
            v.setSelected(false);
        } else {
            turnOnFlash();
            v.setSelected(true);
        }
    }
}
