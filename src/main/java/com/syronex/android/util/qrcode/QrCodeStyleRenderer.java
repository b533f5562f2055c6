/*
 * Builds a new bitmap the size of the background. Without a background it is square, 1.5 times the
 * code's width, and painted white. It then fills a centred square, three fifths of the shorter
 * side, with the colour and scales the code over that square.
 */
package com.syronex.android.util.qrcode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.syronex.android.bean.QrcodeStyle;

/**
 * Puts a QR code on a style's background: the code sits in the middle of the background, and
 * its transparent modules show the style's colour.
 */
public class QrCodeStyleRenderer {

    public static Bitmap render(Activity activity, Bitmap background, int color, Bitmap qrCode, QrcodeStyle style) {
        // Without a background, a 400-pixel code gives a 600 by 600 result.
        int width = background != null ? background.getWidth() : qrCode.getWidth() * 3 / 2;
        int height = background != null ? background.getHeight() : width;
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        if (background != null) {
            canvas.drawBitmap(background, 0, 0, null);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        // For a 600 by 600 result, size is 360 and left and top are 120, so 120 pixels surround
        // the code.
        int size = Math.min(width, height) * 3 / 5;
        int left = (width - size) / 2;
        int top = (height - size) / 2;
        Rect target = new Rect(left, top, left + size, top + size);
        Paint paint = new Paint();
        paint.setColor(color);
        // The colour square goes down first so it shows wherever the code bitmap is transparent.
        canvas.drawRect(target, paint);
        canvas.drawBitmap(qrCode, null, target, null);
        return result;
    }
}
