/*
 * Decodes an image file into a smaller bitmap, converts files to and from Base64 text, and works
 * out how tall a resource image is when scaled to the screen width. getimage first reads only the
 * image bounds to pick a sample size, then decodes the reduced bitmap and passes it to
 * compressImage. compressImage re-encodes that bitmap as JPEG at falling quality until it fits a
 * size limit in KB. The Base64 pair holds each whole file in memory and reports failure by
 * returning null or false.
 */
package org.almefen.online.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Imageutil {

    public static Bitmap getimage(String pathName, int size) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels; the flag
        // must be cleared before the second decode, or that decode returns no bitmap.
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;

        float hh = 800f;
        float ww = 480f;
        int be = 1;
        // Landscape images wider than 480 are scaled by width and portrait images taller than 800
        // by height; square images keep 1. For example, 1920x1080 gives 1920 / 480 = 4, so the
        // result is about 480x270. The decoder may round the sample size down to a power of two.
        if (w > h && w > ww)
            be = (int) (newOpts.outWidth / ww);
        else if (w < h && h > hh)
            be = (int) (newOpts.outHeight / hh);

        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;
        // This is null if the file can't be decoded, and compressImage then returns null.
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, newOpts);
        return compressImage(bitmap, size);
    }

    /**
     * Lowers JPEG quality in steps of 10 from 100 until the encoded size in KB, rounded down, is
     * at most size or quality reaches 0. Returns null for a null image.
     */
    public static Bitmap compressImage(Bitmap image, int size) {
        Bitmap bitmap = null;
        if (image != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int options = 100;
            image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // Integer division means a 1500-byte result counts as 1 KB. If size is too small,
            // the loop stops once options reaches 0.
            while (baos.toByteArray().length / 1024 > size && options > 0) {
                baos.reset();
                options -= 10;
                image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            }
            ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
            // Re-decoding gives the JPEG-quality pixels at unchanged dimensions, so the size limit
            // applies to the encoded bytes and not to the bitmap's memory.
            bitmap = BitmapFactory.decodeStream(isBm, null, null);
        }
        return bitmap;
    }

    public static String imageToBase64(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        InputStream is = null;
        byte[] data = null;
        String result = null;

        try {
            is = new FileInputStream(path);
            data = new byte[is.available()];
            is.read(data);
            // With DEFAULT flags the output is wrapped into lines and ends with a newline.
            result = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed here even when reading fails.
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 将base64转换成图片
     */
    public static boolean base64ToFile(String imgStr, String imgFilePath) {

        // Malformed Base64 throws IllegalArgumentException, which isn't caught, so the caller gets
        // an exception rather than false.
        byte[] bytes = Base64.decode(imgStr, Base64.DEFAULT);
        for (int i = 0; i < bytes.length; ++i) {
            if (bytes[i] < 0) {
                bytes[i] += 256;
            }
        }
        OutputStream out;
        try {
            out = new FileOutputStream(imgFilePath);
            out.write(bytes);
            out.flush();
            out.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 传入的图片id，获得等比例缩放后的高度
     */
    public static int getHeght(Context context, int resId) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int defaultDisplayW = dm.widthPixels;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // 获取资源图片
        options.inSampleSize = 2;
        InputStream is = context.getResources().openRawResource(resId);
        Bitmap bmp = BitmapFactory.decodeStream(is, null, options);
        // Multiplying before dividing keeps integer precision. For example, a 1080-pixel screen
        // and a 600x400 image decoded to 300x200 give 1080 * 200 / 300 = 720. This throws if the
        // resource can't be decoded, because bmp is then null.
        return defaultDisplayW * bmp.getHeight() / bmp.getWidth();
    }

}
