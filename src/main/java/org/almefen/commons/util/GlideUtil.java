/*
 * Wraps Glide image loading into ImageViews under fixed option sets. These are a default
 * placeholder with automatic disk caching, half-size thumbnails for local files and bitmaps,
 * rounded corners, or a circular crop with a caller-chosen placeholder and error image. Glide runs
 * the requests asynchronously, and these methods only start them.
 */
package org.almefen.commons.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import org.almefen.commons.R;

public class GlideUtil {
    public static void load(Context context, String path, ImageView iv) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.shape_default_view)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        Glide.with(context).load(path).apply(requestOptions).into(iv);
    }

    public static void show(Context context, String path, ImageView iv) {
        // thumbnail(0.5f) first shows a copy at half the target size while the full image loads.
        Glide.with(context).load(new File(path)).thumbnail(0.5f).into(iv);
    }


    public static void show(Context context, Bitmap bitmap, ImageView iv) {
        Glide.with(context).load(bitmap).thumbnail(0.5f).into(iv);
    }

    public static void show(Context context, File file, ImageView iv) {
        Glide.with(context).load(file).thumbnail(0.5f).into(iv);
    }

    public static void loadBitmap(Context context, byte[] path, ImageView iv) {
        // Glide.with throws when given a destroyed activity; the catch turns that into a printed
        // stack trace instead of a crash.
        try {
            Glide.with(context).load(path).into(iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void loadUrlImage(Context context, String imageUrl, int defaultImageResId, ImageView imageView) {
        // The corner radius is 12 pixels, applied as a bitmap transformation.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(12))
                .placeholder(defaultImageResId);
        try {
            Glide.with(context).load(imageUrl).apply(options).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void load(Context context, String path, int defaultImageResId, ImageView iv) {

        // Differs from the three-argument load by its circular crop and by showing the given
        // resource on failure as well as while loading.
        RequestOptions requestOptions = RequestOptions.circleCropTransform()
                .placeholder(defaultImageResId)
                .error(defaultImageResId)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        try {
            Glide.with(context).load(path).apply(requestOptions).into(iv);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
