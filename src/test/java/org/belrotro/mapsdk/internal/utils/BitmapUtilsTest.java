/*
 * Checks BitmapUtils' static helpers under Robolectric's native graphics mode, so drawing and
 * pixel reads are real. It covers resource loading, dominant colour, vector rasterising, text
 * bitmaps, circle clipping, resizing, rotation, Base64 PNG encoding and shrinking an image file in
 * place. Inputs are mostly solid ARGB_8888 bitmaps from solid, whose flat colours let one or two
 * pixels confirm each result.
 */
package org.belrotro.mapsdk.internal.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Base64;

import org.belrotro.mapsdk.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void resourcesAndColours() {
        Bitmap icon = BitmapUtils.loadFromResource(context, R.drawable.ic_user_loc_1);
        assertEquals(0xFF2E7D32, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
        assertEquals(Color.RED, BitmapUtils.getDominantColor(solid(8, 8, Color.RED)));
        Bitmap shape = BitmapUtils.getBitmapVectorDrawable(context, R.drawable.map_btn_zoom_in);
        assertEquals(0xFF2E7D32, shape.getPixel(1, 1));
        // The vector is drawn at 24 times the display density, rounded; at density 1 that is 24
        // px.
        assertEquals(Math.round(24 * context.getResources().getDisplayMetrics().density), shape.getWidth());
    }

    @Test
    public void textBitmaps() {
        Bitmap sized = BitmapUtils.getBitmapString("88", 16, Color.BLACK, Typeface.DEFAULT, Color.WHITE);
        Bitmap defaulted = BitmapUtils.getBitmapString("88", 0, Color.BLACK, Typeface.DEFAULT, Color.WHITE);
        assertTrue(sized.getWidth() > 0);
        // A size of 0 falls back to 16, so both bitmaps come out equally wide.
        assertEquals("size 0 means 16", sized.getWidth(), defaulted.getWidth());
        // The last argument paints the background, seen in the bottom-left pixel.
        assertEquals(Color.WHITE, defaulted.getPixel(0, defaulted.getHeight() - 1));

        Bitmap number = BitmapUtils.getBitmapInt("88", 40, Color.BLACK, Typeface.DEFAULT);
        assertTrue(number.getWidth() > sized.getWidth());
        // getBitmapInt takes no background colour and leaves the corner transparent.
        assertEquals(Color.TRANSPARENT, number.getPixel(0, number.getHeight() - 1));
    }

    @Test
    public void shapingAndRotating() {
        Bitmap clipped = BitmapUtils.circleClip(solid(100, 60, Color.RED));
        assertEquals(Color.RED, clipped.getPixel(50, 30));
        // (5, 30) is 45 px from the centre and still cleared, so the circle fits the 60 px side,
        // not the 100 px one.
        assertEquals(Color.TRANSPARENT, clipped.getPixel(5, 30));

        Bitmap resized = BitmapUtils.resizeMapIcons(solid(10, 10, Color.RED), 4, 6);
        assertEquals(4, resized.getWidth());
        assertEquals(6, resized.getHeight());

        Bitmap half = solid(10, 10, Color.RED);
        for (int y = 0; y < 10; y++) {
            for (int x = 5; x < 10; x++) {
                half.setPixel(x, y, Color.BLUE);
            }
        }
        // The left half is red and the right half blue; turned 180 degrees the halves swap sides.
        Bitmap turned = BitmapUtils.rotate(half, 180);
        assertEquals(Color.BLUE, turned.getPixel(1, 5));
        assertEquals(Color.RED, turned.getPixel(8, 5));
        // The very same bitmap object comes back when no rotation is applied.
        assertSame("no EXIF rotation after API 23", half, BitmapUtils.rotateToNormal(context, half, Uri.EMPTY));
    }

    @Test
    public void encodingAndFiles() throws Exception {
        byte[] png = Base64.decode(BitmapUtils.encodeToBase64(solid(12, 7, Color.RED)), Base64.DEFAULT);
        Bitmap decoded = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(12, decoded.getWidth());
        assertEquals(Color.RED, decoded.getPixel(3, 3));

        File file = new File(context.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            solid(400, 300, Color.RED).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The image is shrunk into the same file and its Uri returned: 400 by 300 becomes 100 by
        // 75, a quarter each way with the aspect kept.
        Uri reduced = BitmapUtils.reduceImageSize(Uri.fromFile(file));
        Bitmap small = BitmapFactory.decodeFile(reduced.getPath());
        assertEquals(file.getPath(), reduced.getPath());
        assertEquals(100, small.getWidth());
        assertEquals(75, small.getHeight());
        // A file that does not exist gives null.
        assertEquals(null, BitmapUtils.reduceImageSize(Uri.fromFile(new File(context.getCacheDir(), "none.jpg"))));

        assertNotNull(BitmapUtils.getImageUri(context, solid(4, 4, Color.RED)));
    }
}
