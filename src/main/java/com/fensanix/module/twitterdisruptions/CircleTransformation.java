/*
 * Crops a bitmap to its centred square and draws it as a circle, for use as a Picasso
 * transformation on loaded images.
 */
package com.fensanix.module.twitterdisruptions;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class CircleTransformation implements Transformation {

    private static final String KEY = "circleImageTransformation";

    @Override
    public Bitmap transform(Bitmap source) {
        // The square's side is the shorter edge; for a 300x200 source, size is 200, x is 50 and y
        // is 0, so source columns 50 to 249 fill the output.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        // Shift the source so its centred square lands in the output bitmap
        BitmapShader shader = new BitmapShader(source,
                Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setTranslate(-x, -y);
        shader.setLocalMatrix(matrix);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);

        // Reusing the source config keeps the pixel format; the area outside the oval stays
        // transparent only if that config has alpha.
        Bitmap bitmap = Bitmap.createBitmap(size, size, source.getConfig());

        Canvas canvas = new Canvas(bitmap);
        RectF rect = new RectF(0f, 0f, size, size);
        canvas.drawOval(rect, paint);

        // Picasso expects a transformation that returns a new bitmap to recycle its input, so
        // source must not be touched after this line.
        source.recycle();

        return bitmap;
    }

    @Override
    public String key() {
        // Picasso uses this key when caching transformed images, so it must change if the drawing
        // ever changes.
        return KEY;
    }
}
