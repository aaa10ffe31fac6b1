/*
 * Rounds the corners of a bitmap for Glide and can keep chosen corners square. transform paints
 * the source as a rounded rectangle through a BitmapShader, then paints a radius-sized square with
 * the same shader over each excepted corner, filling that corner back in. getId folds the radius
 * and all four flags into the id so differently set transforms keep separate cached results.
 */
package com.example.administrator.myonetext.global;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

//Glide圆角变换，setExceptCorner 中为 true 的角保持直角
public class GlideRoundTransform extends BitmapTransformation {
    private final float radius;
    /**
     * All false by default, so every corner is rounded until setExceptCorner is called.
     */
    private boolean exceptLeftTop, exceptRightTop, exceptLeftBottom, exceptRightBottom;

    public GlideRoundTransform(Context context, float dp) {
        super(context);
        // Converts dp to pixels: 8 dp at density 2.0 gives a 16 px radius.
        radius = context.getResources().getDisplayMetrics().density * dp;
    }

    public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        exceptLeftTop = leftTop;
        exceptRightTop = rightTop;
        exceptLeftBottom = leftBottom;
        exceptRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int w = source.getWidth();
        int h = source.getHeight();
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        if (result == null) {
            // The pool returns null when it has no bitmap of that size and config, so a new one is
            // allocated.
            result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Because the shader maps source pixels onto the canvas at the same positions, every shape
        // drawn with this paint shows the matching part of the image, which is why the corner
        // squares below restore real pixels instead of a flat colour.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        if (exceptLeftTop) {
            // For a 100x100 bitmap and 16 px radius this fills 0..16 on both axes, covering the
            // rounded top-left arc and leaving a square corner.
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (exceptRightTop) {
            canvas.drawRect(w - radius, 0, w, radius, paint);
        }
        if (exceptLeftBottom) {
            canvas.drawRect(0, h - radius, radius, h, paint);
        }
        if (exceptRightBottom) {
            canvas.drawRect(w - radius, h - radius, w, h, paint);
        }
        return result;
    }

    @Override
    public String getId() {
        // Glide uses this id as part of its cache key, so every setting that changes the output
        // must appear here; two flags differing would otherwise share one cached bitmap.
        return getClass().getName() + radius + exceptLeftTop + exceptRightTop + exceptLeftBottom + exceptRightBottom;
    }
}
