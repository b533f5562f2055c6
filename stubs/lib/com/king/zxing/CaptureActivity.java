/*
 * Stand-in for ZXingLite 1.x's CaptureActivity (com.king.zxing, not served). There is no camera preview: the
 * frame to scan is an image, decoded for real by ZXing core. A frame comes from
 *  - the intent extra "SCAN_IMAGE_PATH" (an image file, decoded once the screen is created), or
 *  - an image the user picks by tapping the view "viewfinder_view".
 * On a decode it beeps/vibrates as set on getBeepManager(), returns RESULT_OK with the text in the extra
 * "SCAN_RESULT" and finishes. The layout from getLayoutId() holds an ImageView "preview_view" (shows the frame)
 * and a View "viewfinder_view".
 */
package com.king.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.FileNotFoundException;
import java.util.Collections;

public abstract class CaptureActivity extends Activity {
    private static final String KEY_RESULT = "SCAN_RESULT";
    private static final String KEY_IMAGE_PATH = "SCAN_IMAGE_PATH";
    private static final int REQUEST_PICK_IMAGE = 0x5ca;

    private final CameraManager cameraManager = new CameraManager();
    private final BeepManager beepManager = new BeepManager();
    private ImageView previewView;

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        previewView = findViewById(getResources().getIdentifier("preview_view", "id", getPackageName()));
        findViewById(getResources().getIdentifier("viewfinder_view", "id", getPackageName()))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_IMAGE);
                    }
                });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        String path = getIntent().getStringExtra(KEY_IMAGE_PATH);
        Bitmap frame = path == null ? null : BitmapFactory.decodeFile(path);
        if (frame != null) {
            onFrame(frame);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                Bitmap frame = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
                if (frame != null) {
                    onFrame(frame);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /** Decodes one frame; on success returns the text as the result and finishes. */
    private void onFrame(Bitmap frame) {
        if (previewView != null) {
            previewView.setImageBitmap(frame);
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))),
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
            beepManager.playBeepSoundAndVibrate();
            setResult(RESULT_OK, new Intent().putExtra(KEY_RESULT, result.getText()));
            finish();
        } catch (NotFoundException e) {
            Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
        }
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public BeepManager getBeepManager() {
        return beepManager;
    }

    @Override
    protected void onDestroy() {
        cameraManager.close();
        beepManager.close();
        super.onDestroy();
    }

    /** Holds the device camera, opened on first use (frames don't come from it), released with the screen. */
    public static class CameraManager {
        private OpenCamera openCamera;

        public OpenCamera getOpenCamera() {
            if (openCamera == null) {
                openCamera = new OpenCamera(Camera.open());
            }
            return openCamera;
        }

        void close() {
            if (openCamera != null && openCamera.camera != null) {
                openCamera.camera.release();
            }
            openCamera = null;
        }
    }

    public static class OpenCamera {
        private final Camera camera;

        OpenCamera(Camera camera) {
            this.camera = camera;
        }

        public Camera getCamera() {
            return camera;
        }
    }

    /** Beeps and/or vibrates once for each decoded frame. */
    public class BeepManager {
        private boolean playBeep;
        private boolean vibrate;
        private ToneGenerator toneGenerator;

        public void setPlayBeep(boolean playBeep) {
            this.playBeep = playBeep;
        }

        public void setVibrate(boolean vibrate) {
            this.vibrate = vibrate;
        }

        void playBeepSoundAndVibrate() {
            if (playBeep) {
                if (toneGenerator == null) {
                    toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
                }
                toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
            }
            if (vibrate) {
                ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(200L);
            }
        }

        void close() {
            if (toneGenerator != null) {
                toneGenerator.release();
            }
        }
    }
}
