/*
 * Static bitmap helpers built on Android graphics: decoding resources and drawables, rendering
 * text into bitmaps, circular clipping, rotation, resizing, downsampling an image file in place,
 * and encoding to Base64 or the MediaStore. Each helper stands alone, except rotateToNormal, which
 * uses rotate and getPathFromUri.
 */
package org.belrotro.mapsdk.internal.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils extends com.carto.utils.BitmapUtils {
    /**
     * Passes the native pointer and ownership flag straight to the Carto base class.
     */
    public BitmapUtils(long pointer, boolean taken) {
        super(pointer, taken);
    }

    public static Bitmap loadFromResource(Context context, int id) {
        // BitmapFactory returns null when the resource cannot be decoded.
        return BitmapFactory.decodeResource(context.getResources(), id);
    }

    public static int getDominantColor(Bitmap bitmap) {
        // Scaling to 1x1 with filtering blends the image into one pixel, whose colour is returned;
        // the temporary bitmap is recycled right away.
        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, 1, 1, true);
        final int color = newBitmap.getPixel(0, 0);
        newBitmap.recycle();
        return color;
    }

    public static Bitmap getBitmapVectorDrawable(Context context, int drawableId) {
        Drawable drawable = AppCompatResources.getDrawable(context, drawableId);

        // Before Lollipop the drawable is wrapped and mutated through DrawableCompat before it is
        // drawn.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP)
            drawable = DrawableCompat.wrap(drawable).mutate();

        // The bitmap takes the drawable's intrinsic size; a drawable without one (-1) makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    public static Bitmap getBitmapString(String text, float fontSize, int fontColor, Typeface typeface, int backgroundColor) {

        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setSubpixelText(true);
        textPaint.setAlpha(255);
        textPaint.setTypeface(typeface);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(fontColor);

        // A font size of 0 falls back to 16.
        if (fontSize == 0) {
            fontSize = 16;
        }
        textPaint.setTextSize(fontSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);

        // The bitmap is the text bounds' width by 1.5 times their height; bounds of 40x20 give a
        // 40x30 bitmap with the baseline at y = 22. Empty text gives width 0, and createBitmap
        // throws.
        Bitmap bitmap = Bitmap.createBitmap(rect.width(), (int) (rect.height() * 1.5), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint bgPaint = new Paint();
        bgPaint.setColor(backgroundColor);
        bgPaint.setStyle(Paint.Style.FILL);
        canvas.drawPaint(bgPaint);
        // Align.CENTER makes x the horizontal centre of the text, so width / 2 centres it.
        canvas.drawText(text, rect.width() / 2, rect.height() * 1.1f, textPaint);

        return bitmap;
    }

    public static Bitmap getBitmapInt(String text, float fontSize, int fontColor, Typeface typeface) {
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setSubpixelText(true);
        textPaint.setAlpha(255);
        textPaint.setTypeface(typeface);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(fontColor);
        textPaint.setTextSize(fontSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);

        // Unlike getBitmapString, this has no size default and no background fill, so the
        // background stays transparent; bounds of 40x20 give 40x24 with the baseline at y = 20.
        Bitmap bitmap = Bitmap.createBitmap(rect.width(), (int) (rect.height() * 1.2), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(text, rect.width() / 2, rect.height(), textPaint);

        return bitmap;
    }

    public static Bitmap circleClip(Bitmap bitmap) {

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        // The circle's radius is half the height, centred; a 100x60 input gets radius 30 at (50,
        // 30), so on wide images the sides are cut.
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bitmap.getHeight() / 2, paint);
        // SRC_IN keeps the source bitmap only where the circle was drawn.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }


    /**
     * Overwrites the file at the URI's path with a downsampled JPEG and returns its URI, or null
     * on any exception.
     */
    public static Uri reduceImageSize(Uri imageUrl) {

        try {

            // create a file object and load the bitmap to it.
            File file = new File(imageUrl.getPath());

            // decode the file output stream to the file into options object.
            BitmapFactory.Options options = new BitmapFactory.Options();
            // only decode the bounds to read the image size.
            options.inJustDecodeBounds = true;
            FileInputStream fis = new FileInputStream(file);
            BitmapFactory.decodeStream(fis, null, options);
            fis.close();
            // the new size we want to scale the image down to.
            final int requireSize = 50;
            int scale = 1;
            // Scale doubles while both halved dimensions stay at least 50. For 400x300 it stops at
            // 4 (300 / 4 / 2 = 37), so the decoded image is 100x75. If the bounds cannot be read,
            // outWidth is -1, scale stays 1, the decode returns null and the resulting exception
            // gives null.
            while (options.outWidth / scale / 2 >= requireSize &&
                    options.outHeight / scale / 2 >= requireSize) {
                scale *= 2;
            }

            // set the inJustDecodeBounds to false again.
            BitmapFactory.Options options2 = new BitmapFactory.Options();

            // decode to a bitmap.
            options2.inSampleSize = scale;
            fis = new FileInputStream(file);
            Bitmap bitmap = BitmapFactory.decodeStream(fis, null, options2);
            fis.close();

            // create a new file or overwrite the existing one with the new bitmap.
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            return Uri.fromFile(file);

        } catch (Exception e) {
            return null;
        }
    }

    public static String encodeToBase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect.
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] byteArrayImage = baos.toByteArray();
        // Base64.DEFAULT inserts line breaks in long output.
        return Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
    }

    public static Uri getImageUri(Context context, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // MediaStore stores the image with the title "Title" and returns its content URI as a
        // string.
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    public static Bitmap resizeMapIcons(Bitmap bmp, int width, int height) {
        // Filtering is off, so scaling uses nearest-neighbour sampling without smoothing.
        return Bitmap.createScaledBitmap(bmp, width, height, false);
    }

    public static Bitmap rotate(Bitmap in, double angle) {
        Bitmap mutableBitmap = null;
        try {
            // The copy only supplies a mutable canvas of the same size; it is erased to
            // transparent before the original is drawn onto it.
            mutableBitmap = in.copy(Bitmap.Config.ARGB_8888, true);
            mutableBitmap.eraseColor(0x00000000);
            // create a canvas
            Canvas canvas = new Canvas(mutableBitmap);

            // create a matrix object
            Matrix matrix = new Matrix();
            // The image rotates about the centre but keeps the original size, so a 100x60 image
            // turned 90 degrees loses its top and bottom and has blank sides.
            matrix.setRotate((float) angle, (float) (canvas.getWidth() / 2), (float) (canvas.getHeight() / 2));

            // Draw the bitmap with matrix value.
            canvas.drawBitmap(in, matrix, null);
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
        }
        // After OutOfMemoryError this is null if the copy failed, or a partly drawn bitmap
        // otherwise.
        return mutableBitmap;
    }

    public static Bitmap rotateToNormal(Context context, Bitmap bitmap, Uri imageUri) {
        Bitmap result = bitmap;
        // Only API levels up to M are corrected; on newer ones the bitmap is returned unchanged.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.M) {
            // get exif orientation of the input image and rotate the bitmap if needed
            ExifInterface exifInterface;
            try {
                exifInterface = new ExifInterface(getPathFromUri(context, imageUri));
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                // Only the three pure rotations are handled; flips and other orientations leave
                // the input as it is, and so does an IOException.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        result = rotate(bitmap, 90);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        result = rotate(bitmap, 180);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        result = rotate(bitmap, 270);
                        break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private static String getPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            // With no cursor the path is an empty string; the cursor is always closed in finally.
            if (cursor == null)
                return "";
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
