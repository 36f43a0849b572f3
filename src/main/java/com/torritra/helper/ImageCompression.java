/*
 * Reads the photo's size without decoding its pixels and picks a power-of-two sample size. It then
 * decodes at that size, scales the longer side down to 1280 px and rotates by the EXIF
 * orientation, all in one matrix. The result is saved as a JPEG at quality 80 under a timestamped
 * name. Each failure path returns the source path, so the caller always gets a usable file.
 */
package com.torritra.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Scales a picked or captured photo down to at most 1280 px on its longer side, turns it upright
 * from its EXIF orientation and writes it as a JPEG into the given folder.
 */
public class ImageCompression {
    private static final int MAX_SIDE = 1280;
    private final Context context;

    private ImageCompression(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ImageCompression with(Context context) {
        return new ImageCompression(context);
    }

    /**
     * Returns the path of the compressed file, or the source path when it cannot be decoded.
     */
    public String compress(String imagePath, File destinationFolder, boolean deleteSourceImage) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        // The sample doubles while halving again keeps the longer side at 1280 or more. For
        // 5000x3000: 5000/2 = 2500 doubles it to 2, then 5000/4 = 1250 stops, so the decode is
        // 2500x1500.
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            return imagePath;
        }
        // The scale is capped at 1 so small photos are never enlarged. For the 2500x1500 decode
        // above it is 1280/2500 = 0.512, giving 1280x768.
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        try {
            // When EXIF cannot be read, the catch below leaves a matrix that only scales, so the
            // image is saved unrotated.
            int orientation = new ExifInterface(imagePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) matrix.postRotate(90);
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) matrix.postRotate(180);
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) matrix.postRotate(270);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With a rotated matrix, createBitmap sizes the new bitmap to the transformed bounds, so a
        // 90 or 270 degree turn swaps width and height.
        Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (!destinationFolder.exists()) {
            destinationFolder.mkdirs();
        }
        File out = new File(destinationFolder, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } catch (Exception e) {
            e.printStackTrace();
            return imagePath;
        }
        // The source is deleted only after the JPEG was written, because a write failure has
        // already returned above.
        if (deleteSourceImage) {
            new File(imagePath).delete();
        }
        return out.getAbsolutePath();
    }
}
