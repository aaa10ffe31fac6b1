/*
 * Renders text as a 400×400 QR code bitmap, or returns null if encoding fails.
 */
package com.example.administrator.myonetext.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collections;

public class ZxingUtils {
    /**
     * The side length in pixels of both the encoded matrix and the bitmap.
     */
    private static final int SIZE = 400;

    //生成二维码图片
    public static Bitmap createBitmap(String content) {
        try {
            // The UTF-8 character set hint lets non-ASCII content encode correctly.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "utf-8"));
            int[] pixels = new int[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    // Pixels are laid out row by row, so index y*SIZE+x matches the row-major
                    // order that createBitmap expects.
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
            // Callers must handle null when encoding fails.
            return null;
        }
    }
}
