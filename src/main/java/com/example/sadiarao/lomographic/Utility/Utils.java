/*
 * Static helpers for an Android photo-filter app. They scale bitmaps, blend a template over a
 * source bitmap with one Porter-Duff mode per method, and change saturation or hue per pixel or
 * through a color matrix. They also apply ghosted shifts, emboss and a gradient, stamp date text
 * onto a bitmap, write results as JPEG files under a DCIM/Lomographic folder and tell the media
 * scanner about them, share files through a chooser, restyle rows of filter buttons, and log
 * analytics events. The class keeps no state. Its methods call each other only for dp conversion
 * and for the timestamp added to analytics events.
 */
package com.example.sadiarao.lomographic.Utility;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.example.sadiarao.lomographic.CapturedImage;
import com.example.sadiarao.lomographic.Common;
import com.example.sadiarao.lomographic.ConvolutionMatrix;
import com.example.sadiarao.lomographic.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;

import timber.log.Timber;

/**
 * Has only static methods and no fields, so callers use it without creating an instance.
 */
public class Utils {





    /**
     * Builds a "day / month / year" string with day 1..30, month 1..12 and year 1900..1998.
     * nextInt(n) returns 0..n-1, so nextInt(max - min + 1) + min gives the inclusive range; for
     * example, yearRandom 98 gives 1998. Numbers are not zero-padded, so a result looks like "5 /
     * 3 / 1987", and day 31 never appears.
     */
    public static String randomDate() {
        int min = 0;
        int max = 98;
        int yearRandom = new Random().nextInt((max - min) + 1) + min;
        int minimum = 1;
        int maximum = 12;
        int monthRandom = new Random().nextInt((maximum - minimum) + 1) + minimum;
        int min1 = 1;
        int max1 = 30;
        int dayRandom = new Random().nextInt((max1 - min1) + 1) + min1;
        return dayRandom + " / " + monthRandom + " / " + (1900 + yearRandom);
    }

    /**
     * @param maxlength target size of the larger dimension
     * @param bmpfactor unused
     * @param bm        original bitmap to be scaled
     */
    public static Bitmap resizeBitmapWithAspectRatio(int maxlength, Bitmap bmpfactor, Bitmap bm) {

        // Sizes are read as floats so the ratios below use fractional division; with ints, a
        // portrait width/height would be 0. Portrait example: 3000x4000 with maxlength 1000 gives
        // round(1000 * 0.75) = 750, so 750x1000.
        float bmpWidth = bm.getWidth();
        float bmpHeight = bm.getHeight();
        // The longer side becomes maxlength and the shorter side is scaled and rounded. A
        // 4000x3000 landscape with maxlength 1000 becomes 1000x750. A square bitmap becomes
        // maxlength x maxlength.
        if (bmpHeight > bmpWidth) {
            // Portrait
            bm = Bitmap.createScaledBitmap(bm, Math.round(maxlength * (bmpWidth / bmpHeight)),
                    maxlength, false);

        } else {
            // Landscape or square
            bm = Bitmap.createScaledBitmap(bm, maxlength,
                    Math.round(maxlength * (bmpHeight / bmpWidth)), false);
        }

        // bm was reassigned to the scaled bitmap, so this returns the scaled result. filter false
        // means nearest-neighbour sampling, not bilinear smoothing.
        return bm;
    }


    //this code is used to load a bitmap from the save directory
    public static Bitmap getBitmapFromAsset(final Context context, final String filePath) {

        // BitmapFactory.decodeFile returns null when the file is missing or can't be decoded, so
        // this method can return null. The fallback drawable is used only when decoding throws an
        // Exception.
        Bitmap bitmap = null;


        try {

            // filePath is relative and is joined to Common.SAVE_DIRECTORY with a slash. Despite
            // the method name, the file comes from that directory, not from the app's assets.
            bitmap = BitmapFactory.decodeFile(Common.SAVE_DIRECTORY + "/" + filePath);


        } catch (final Exception e) {
            Timber.tag("MemoryOutException").d(e);
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.d);
        }

        return bitmap;
    }


    /**
     * Writes finalBitmap as a quality-100 JPEG named Lomography-<n>.jpg, with n from 0 to 9999, in
     * DCIM/Lomographic under external storage, then broadcasts a media scan request. If n repeats,
     * the delete below replaces the earlier file of that name.
     */
    public static void saveImage(Context context, Bitmap finalBitmap) {

        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/DCIM/Lomographic");
        // The mkdirs result is ignored. It returns false when the folder already exists, and the
        // write still goes ahead.
        myDir.mkdirs();
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);
        String fname = "Lomography-" + n + ".jpg";
        File file = new File(myDir, fname);
        if (file.exists()) file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            boolean written = finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // compress returns false when it could not encode. Turning that into an IOException
            // sends it to the same catch as a write failure, so neither the toast nor the scan
            // happens.
            if (!written) throw new IOException("compress failed");
            // The toast is shown only once compress, flush and close succeeded.
            Toast.makeText(context, context.getResources().getString(R.string.image_save), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure ends here after printing the stack trace. The caller gets no return
            // value or exception to tell it the save failed.
            return;
        }
        // The scan broadcast is sent only for a written file.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }



    /**
     * Fits bm inside expectedWidth x expectedHeight while keeping its aspect ratio, by shrinking
     * whichever target side would stretch the image. Example: 4000x3000 (ratio 1.333) into
     * 1000x1000 (ratio 1) takes the else branch, so height = 1000 / 1.333 = 750 and the result is
     * 1000x750. Into 2000x1000 (ratio 2), width becomes (int)(1000 * 1.333) = 1333.
     */
    public static Bitmap resizeBitmap(Bitmap bm, int expectedWidth, int expectedHeight) {
        if (expectedHeight > 0 && expectedWidth > 0) {
            float sampleWidth = bm.getWidth();
            float sampleHeight = bm.getHeight();
            float sampleRatio = sampleWidth / sampleHeight;
            float expectedRatio = (float) expectedWidth / expectedHeight;

            if (expectedRatio > sampleRatio) {
                // The int cast truncates, so the computed side can be one pixel under the exact
                // value.
                expectedWidth = (int) (expectedHeight * sampleRatio);
            } else {
                expectedHeight = (int) (expectedWidth / sampleRatio);
            }
            // filter true gives bilinear smoothing, unlike resizeBitmapWithAspectRatio.
            return Bitmap.createScaledBitmap(bm, expectedWidth, expectedHeight, true);
        }
        // If either target is zero or negative, scaling is skipped and the same bitmap object
        // comes back, not a copy.
        return bm;
    }

    public static void shareFile(Context context, String url) {
        File file = new File(url);
        Intent intent = new Intent(Intent.ACTION_SEND);
        // FLAG_ACTIVITY_NEW_TASK lets this start an activity from a non-activity context.
        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the shared URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (url.endsWith(".jpg") || url.endsWith(".png"))
            intent.setType("image/jpeg");
        else if (url.endsWith(".mp4"))
            intent.setType("video/*");
        Uri photoURI;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoURI = FileProvider.getUriForFile(context,
                    "com.example.appmaker.lomographic.provider",
                    file);
        } else {
            photoURI = Uri.fromFile(file);
        }

        intent.putExtra(Intent.EXTRA_STREAM, photoURI);
        intent.putExtra(Intent.EXTRA_TEXT, "Lomograph : https://play.google.com/store/apps/details?id=com.lomographic.vintage.camera.filters");
        context.startActivity(Intent.createChooser(intent, "Share using"));
    }


    /**
     * Writes finalBitmap as a quality-100 JPEG named Lomographic-<n>.jpg, with n from 0 to 9999.
     * It returns the absolute path, or null when compress or the write fails. Unlike saveImage, it
     * shows no toast, passes the file to CapturedImage.getSavedPath, and requests the scan with
     * MediaScannerConnection.scanFile and a callback rather than a broadcast.
     */
    public static String SaveImage(Context context, Bitmap finalBitmap) {

        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/DCIM/Lomographic");
        myDir.mkdirs();
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);
        String fname = "Lomographic-" + n + ".jpg";
        File file = new File(myDir, fname);
        try {
            // A failure here is only logged. Success is decided later by the FileOutputStream
            // write and compress.
            file.createNewFile();
        } catch (IOException e) {
            Timber.tag("savefile").e(e);
        }


        savePath(file.getAbsoluteFile());
        Timber.e(String.valueOf(file));

        if (file.exists()) file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);


            boolean written = finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            if (!written) throw new IOException("compress failed");
            // The path goes to CapturedImage once the bitmap is written.
            CapturedImage.getSavedPath(file);


            // scanFile runs asynchronously and calls the lambda when scanning finishes; the lambda
            // only logs. The path returned below can therefore reach the caller before the gallery
            // lists the image.
            MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null,
                    (path, uri) -> {

                        Timber.tag("appname").d("image is saved in gallery and gallery is refreshed.");

                    });
        } catch (Exception e) {
            Timber.tag("appname").d(e);
            // Nothing usable was written: no path is returned.
            file.delete();
            return null;
        }
        // Reached only when compress, flush and close all succeeded.
        return file.getAbsolutePath();


    }

    public static void savePath(File absPath) {

    }

    /**
     * Returns a mutable copy of bitmap with the text of date_text_view drawn near the
     * bottom-right, in the 7Segment asset font and R.color.date_color. Any exception is logged,
     * and the method returns whatever bitmap refers to at that moment. That is the caller's
     * original bitmap if the failure came before the copy, such as a font asset that can't be
     * loaded.
     */
    public static Bitmap drawTextToBitmap(Context mContext, Bitmap bitmap, TextView date_text_view) {


        try {
            Typeface custom_font = Typeface.createFromAsset(mContext.getAssets(), "fonts/7Segment.ttf");


            // getConfig can return null for some bitmaps, and copy needs a concrete config, hence
            // the ARGB_8888 fallback.
            Bitmap.Config bitmapConfig = bitmap.getConfig();
            // set default bitmap config if none
            if (bitmapConfig == null) {
                bitmapConfig = Bitmap.Config.ARGB_8888;
            }

            // bitmap: the source bitmap
            bitmap = bitmap.copy(bitmapConfig, true);

            // A Canvas can only draw into a mutable bitmap. The copy made with true above provides
            // one and leaves the caller's bitmap untouched.
            Canvas canvas = new Canvas(bitmap);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            paint.setTypeface(custom_font);
            paint.setColor(mContext.getResources().getColor(R.color.date_color)); // text color
            // Text size is 5% of the width, truncated: a 1000-px-wide bitmap gets 50 px text, and
            // 730 px gets (int)36.5 = 36.
            paint.setTextSize((int) (bitmap.getWidth() / 100f * 5)); // text size


            int textWidthValue = bitmap.getWidth();
            int textHeightValue = bitmap.getHeight();

            // getHeight() / 100 is integer division, so the margin is 3 px per whole hundred of
            // height. Height 1050 gives 10 * 3 = 30, putting the baseline at y 1020. Heights under
            // 100 give a zero margin, so the baseline sits on the bottom edge and descenders are
            // cut off.
            double yPosition = textHeightValue - ((bitmap.getHeight() / 100) * 3);

            Rect bounds = new Rect();
            paint.getTextBounds(String.valueOf(date_text_view), 0, date_text_view.getText().length(), bounds);

            // For width 1000, x is 800, and drawing starts at 740 after the fixed 60 px shift.
            // That shift does not scale with the bitmap, so on small bitmaps it is a larger share
            // of the width.
            double xFinalPosition = (textWidthValue / 100f) * 80;
            canvas.drawText(String.valueOf(date_text_view.getText()), (int) xFinalPosition - 60, (int) yPosition, paint);


            return bitmap;
        } catch (Exception e) {
            Timber.tag("DateUtil").d(e);
        }
        return bitmap;
    }

    /**
     * Uses the same copy, font, color, size and placement rules as drawTextToBitmap, but takes a
     * plain String and has no try/catch. A font asset that can't be loaded, or a null string,
     * therefore throws to the caller.
     */
    public static Bitmap drawTextToBitmapString(Context mContext, Bitmap bitmap, String date_text_view) {

        Typeface custom_font = Typeface.createFromAsset(mContext.getAssets(), "fonts/7Segment.ttf");

        Bitmap.Config bitmapConfig = bitmap.getConfig();
        // set default bitmap config if none
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }

        // bitmap: the source bitmap
        bitmap = bitmap.copy(bitmapConfig, true);

        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setTypeface(custom_font);
        paint.setColor(mContext.getResources().getColor(R.color.date_color)); // text color
        paint.setTextSize((int) (bitmap.getWidth() / 100f * 5)); // text size


        int textWidthValue = bitmap.getWidth();
        int textHeightValue = bitmap.getHeight();

        double yPosition = textHeightValue - ((bitmap.getHeight() / 100) * 3);

        Rect bounds = new Rect();
        paint.getTextBounds(String.valueOf(date_text_view), 0, date_text_view.length(), bounds);

        double xFinalPosition = (textWidthValue / 100f) * 80;
        // The baseline and start point are cast to int, so the text lands on whole-pixel
        // coordinates, as in drawTextToBitmap.
        canvas.drawText(date_text_view, (int) xFinalPosition - 60, (int) yPosition, paint);


        return bitmap;
    }

    /**
     * Returns a mutable copy of bitmap with bitmap1 drawn at full size. bitmap1's top-left corner
     * goes at 80% of the width and at the same 3%-per-whole-hundred margin above the bottom used
     * for the date text. Any part of bitmap1 past the right or bottom edge is clipped by the
     * canvas. Example: on a 1000x1000 base, bitmap1 starts at (800, 970), so only its top 30 rows
     * are visible.
     */
    public static Bitmap drawbitToBitmap(Context mContext, Bitmap bitmap, Bitmap bitmap1) {
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        // set default bitmap config if none
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }

        // bitmap: the source bitmap
        bitmap = bitmap.copy(bitmapConfig, true);

        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(mContext.getResources().getColor(R.color.date_color)); // text color
        paint.setTextSize((int) (bitmap.getWidth() / 100f * 5)); // text size


        int textWidthValue = bitmap.getWidth();
        int textHeightValue = bitmap.getHeight();

        double yPosition = textHeightValue - ((bitmap.getHeight() / 100) * 3);

        Rect bounds = new Rect();
        paint.getTextBounds(String.valueOf(bitmap1), 0, String.valueOf(bitmap1).length(), bounds);

        double xFinalPosition = (textWidthValue / 100f) * 80;
        canvas.drawBitmap(bitmap1, (int) xFinalPosition, (int) yPosition, paint);


        return bitmap;
    }

    /**
     * Captures the filters_frame_layout view of the CapturedImage activity and fits it, centred,
     * into a myWidth x myHeight ARGB canvas. It writes that as a JPEG at image_quality to
     * DCIM/Lomographic under the public Pictures directory, with a millisecond timestamp in the
     * name, then requests a media scan and shows the saved path. mContext must be a CapturedImage;
     * any other context throws ClassCastException on the first line.
     */
    public static void saveImageFromView(int image_quality, final int myWidth, final int myHeight, final Context mContext) {
        CapturedImage capturedImage = ((CapturedImage) mContext);

        int height = myHeight;
        int width = myWidth;

        File wallpaperDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "/DCIM/Lomographic");

        System.out.println("height: " + height);

        ViewGroup flContent = capturedImage.findViewById(R.id.filters_frame_layout);
        // Clearing the background keeps it out of the capture. It is not restored, so the layout
        // stays without a background afterwards.
        flContent.setBackground(null);


        // The cache is enabled only long enough to copy it. createBitmap is called before
        // disabling because disabling releases the cache.
        flContent.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(flContent.getDrawingCache());
        flContent.setDrawingCacheEnabled(false);


        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        Timber.v("Width and height are " + bitmapWidth + "--" + bitmapHeight);

        int O_BITMAP_WIDTH = 0;
        int O_BITMAP_HEIGHT = 0;
        // Scales the capture so its longer side matches the matching target side. Example: a
        // 1080x720 capture into 2000x2000 gives width 2000 and height (int)(720 / 0.54) = 1333. A
        // square capture takes the target size as given, even when the target is not square.
        if (bitmapWidth > bitmapHeight) {
            O_BITMAP_WIDTH = width;
            O_BITMAP_HEIGHT = (int) (bitmapHeight / ((float) bitmapWidth / width));
        } else if (bitmapHeight > bitmapWidth) {
            O_BITMAP_HEIGHT = height;
            O_BITMAP_WIDTH = (int) (bitmapWidth / ((float) bitmapHeight / height));
        } else {
            O_BITMAP_HEIGHT = height;
            O_BITMAP_WIDTH = width;
        }

        Timber.tag("Pictures").v("after scaling Width and height are " + O_BITMAP_WIDTH + "--" + O_BITMAP_HEIGHT);

        Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, O_BITMAP_WIDTH, O_BITMAP_HEIGHT, true);

        final Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);
        canvas.drawColor(Color.TRANSPARENT);

        Matrix transformationMatrix = new Matrix();
        // setRectToRect with CENTER keeps the aspect ratio and centres the scaled capture. A
        // 2000x1333 capture in a 2000x2000 output is shifted about 333 px down, and the strips
        // above and below keep the transparent fill drawn earlier.
        transformationMatrix.setRectToRect(new RectF(0, 0, O_BITMAP_WIDTH, O_BITMAP_HEIGHT), new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);

        final Paint paint = new Paint();
        paint.setFilterBitmap(true);
        canvas.drawBitmap(bitmap2, transformationMatrix, paint);


        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();

        }

        File file = new File(wallpaperDirectory, "Lomographic-" + System.currentTimeMillis() + ".jpg");
        if (file.exists()) file.delete();

        // The whole JPEG is encoded in memory before the file is opened, so the file write is a
        // single copy of the finished bytes.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        output.compress(Bitmap.CompressFormat.JPEG, image_quality, bytes);
        // Try-with-resources closes the stream on both success and failure. The FileOutputStream
        // constructor has already created the file, so createNewFile here returns false.
        try (FileOutputStream fo = new FileOutputStream(file)) {
            file.createNewFile();
            fo.write(bytes.toByteArray());
            fo.flush();

        } catch (Exception e) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.error_saving_image), Toast.LENGTH_SHORT).show();
            System.out.println("save_error " + e);
            e.printStackTrace();
            return;
        }
        // The scan broadcast and the "saved to" toast run only when writing succeeded.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(file));
        capturedImage.getApplicationContext().sendBroadcast(mediaScanIntent);

        Toast.makeText(mContext, mContext.getResources().getString(R.string.file_save_to) + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Draws bitmap, then overlay, both at the top-left with an identity matrix and default
     * source-over blending, onto a new bitmap sized and configured like bitmap. overlay is not
     * scaled: a larger one is cropped, and a smaller one covers only the top-left area.
     */
    public static Bitmap overlayBitmaps(Bitmap bitmap, Bitmap overlay) {
        // Create new blank bitmap of equal size
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());

        // Create canvas
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, new Matrix(), null);
        canvas.drawBitmap(overlay, new Matrix(), null);
        return result;
    }

    /**
     * Renders v into a new ARGB bitmap of its current size. The layout call re-applies the view's
     * existing bounds before drawing. A view not laid out yet has width or height 0, and
     * createBitmap throws IllegalArgumentException for zero sizes.
     */
    public static Bitmap loadBitmapFromView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(c);
        return b;
    }

    /**
     * Looks at the first childCount children of linearLayout. For each RelativeLayout whose first
     * child is a LinearLayout, it sets that row's background to round_corner_effects. If the row's
     * child at index 3 is a TextView, that text gets white on black. Children of other types are
     * skipped, and out-of-range indexes give null from getChildAt, which the instanceof test also
     * skips.
     */
    public static void resetLayouts(Context context, int childCount, LinearLayout linearLayout) {
        for (int i = 0; i < childCount; i++) {
            Timber.tag("child 1 index").e("" + i);
            View v = linearLayout.getChildAt(i);
            if (v instanceof RelativeLayout) {

                Timber.tag("child 2 index").e("" + i);

                // Looks v up by its own id. findViewById checks the view itself before its
                // descendants, so this finds v when v carries that id.
                RelativeLayout viewLayout1 = v.findViewById(v.getId());
                View vc = viewLayout1.getChildAt(0);
                if (vc instanceof LinearLayout) {
                    Timber.e("" + i);

                    LinearLayout viewLayout = vc.findViewById(vc.getId());
                    viewLayout.setBackgroundResource(R.drawable.round_corner_effects);
                    View vs = viewLayout.getChildAt(3);
                    if (vs instanceof TextView) {
                        TextView textView = vc.findViewById(vs.getId());
                        textView.setTextColor(Color.WHITE);
                        textView.setBackgroundColor(Color.BLACK);
                    }
                }
                Timber.tag("child").e("yes");
            }
        }
    }

    /**
     * Works like resetLayouts but also reads the row's child at index 4. When that is a TextView
     * whose text is exactly "pro", the label at index 3 gets white on #CE9646; for any other text
     * it gets white on black. If index 4 is not a TextView, the label is left as is, but the row
     * background is still reset.
     */
    public static void resetLayoutspro(Context context, int childCount, LinearLayout linearLayout) {
        for (int i = 0; i < childCount; i++) {
            Timber.tag("child 1 index").e("" + i);
            View v = linearLayout.getChildAt(i);
            if (v instanceof RelativeLayout) {

                Timber.tag("child 2 index").e("" + i);

                RelativeLayout viewLayout1 = v.findViewById(v.getId());
                View vc = viewLayout1.getChildAt(0);
                if (vc instanceof LinearLayout) {
                    Timber.tag("child 3 index").e("" + i);

                    LinearLayout viewLayout = vc.findViewById(vc.getId());
                    viewLayout.setBackgroundResource(R.drawable.round_corner_effects);
                    View vs = viewLayout.getChildAt(4);
                    if (vs instanceof TextView) {
                        TextView tView = vc.findViewById(vs.getId());
                        String payCheck = tView.getText().toString();
                        if (payCheck.equals("pro")) {
                            View vd = viewLayout.getChildAt(3);
                            if (vd instanceof TextView) {
                                TextView textView = vc.findViewById(vd.getId());
                                textView.setTextColor(Color.WHITE);

                                textView.setBackgroundColor(Color.parseColor("#CE9646"));
                            }
                        } else {
                            View vd = viewLayout.getChildAt(3);
                            if (vd instanceof TextView) {
                                TextView textView = vc.findViewById(vd.getId());
                                textView.setTextColor(Color.WHITE);
                                textView.setBackgroundColor(Color.BLACK);
                            }
                        }
                    }
                }
                Timber.tag("child").e("yes");
            }
        }
    }

    /**
     * Sets the filter_shape background on each of the first childCount children of linearLayout
     * that is a LinearLayout. Other children keep their background.
     */
    public static void resetLayoutEfeects(Context context, int childCount, LinearLayout linearLayout) {

        for (int i = 0; i < childCount; i++) {
            Timber.e("" + i);
            View v = linearLayout.getChildAt(i);
            if (v instanceof LinearLayout) {

                Timber.tag("child 2 index").e("" + i);

                LinearLayout viewLayout1 = v.findViewById(v.getId());
                View vc = viewLayout1.getChildAt(0);


                viewLayout1.setBackgroundResource(R.drawable.filter_shape);

            }

        }
    }

    /**
     * Does the same reset as resetLayoutEfeects, but the parent passed in is a RelativeLayout.
     */
    public static void resetLayoutEfeects2(Context context, int childCount, RelativeLayout linearLayout) {

        for (int i = 0; i < childCount; i++) {
            Timber.tag("child 1 index").e("" + i);
            View v = linearLayout.getChildAt(i);
            if (v instanceof LinearLayout) {

                Timber.tag("child 2 index").e("" + i);

                LinearLayout viewLayout1 = v.findViewById(v.getId());
                View vc = viewLayout1.getChildAt(0);


                viewLayout1.setBackgroundResource(R.drawable.filter_shape);

            }

        }
    }

    /**
     * Runs the same loop, but each LinearLayout child gets a solid #D95C00 color in place of any
     * earlier background drawable.
     */
    public static void resetEffectsTxt(Context context, int childCount, LinearLayout linearLayout) {

        for (int i = 0; i < childCount; i++) {
            Timber.tag("child 1 index").e("" + i);
            View v = linearLayout.getChildAt(i);
            if (v instanceof LinearLayout) {

                Timber.tag("child 2 index").e("" + i);

                LinearLayout viewLayout1 = v.findViewById(v.getId());
                View vc = viewLayout1.getChildAt(0);


                viewLayout1.setBackgroundColor(Color.parseColor("#D95C00"));

            }

        }
    }

    /**
     * Blends template over sourceBitmap with OVERLAY into a new ARGB bitmap of the source's size.
     * template is first stretched to that size without filtering, so its aspect ratio is not kept.
     * Any exception is logged, and the unblended sourceBitmap itself is returned. The Result*
     * helpers below follow the same steps with other modes.
     */
    public static Bitmap ResultOVERLAY(Bitmap sourceBitmap, Bitmap template) {
        try {
            int w = sourceBitmap.getWidth();
            int h = sourceBitmap.getHeight();

            Paint paint = new Paint();
            Bitmap resultBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            Canvas resultCanvas = new Canvas(resultBitmap);
            resultCanvas.drawBitmap(sourceBitmap, 0, 0, paint);
            // The Xfermode is set after the first draw so the source lands unblended on the
            // transparent canvas and the mode affects only the template draw.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
            resultCanvas.drawBitmap(Bitmap.createScaledBitmap(template, w, h, false), 0, 0, paint);


            return resultBitmap;
        } catch (Exception e) {
            Timber.tag("ResultOverlay").d(e);
        }

        return sourceBitmap;
    }

    /**
     * ADD sums source and template channels, capped at 255: 200 + 100 gives 255. Unlike
     * ResultOVERLAY, there is no catch, so failures reach the caller.
     */
    public static Bitmap ResultADD(Bitmap sourceBitmap, Bitmap template) {

        int w = sourceBitmap.getWidth();
        int h = sourceBitmap.getHeight();

        Paint paint = new Paint();
        Bitmap resultBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas resultCanvas = new Canvas(resultBitmap);
        resultCanvas.drawBitmap(sourceBitmap, 0, 0, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
        resultCanvas.drawBitmap(Bitmap.createScaledBitmap(template, w, h, false), 0, 0, paint);

        return resultBitmap;
    }

    /**
     * Starts from a mutable copy of the source. If an exception comes before the new bitmap is
     * created, that copy is returned; after that point, the partly drawn new bitmap is returned.
     * MULTIPLY multiplies channels, so the result is never lighter than either input: 128 and 128
     * give about 64.
     */
    public static Bitmap ResultMULTIPLY(Bitmap sourceBitmap, Bitmap template) {

        Bitmap resultBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);

        try {
            int w = sourceBitmap.getWidth();
            int h = sourceBitmap.getHeight();

            Paint paint = new Paint();
            resultBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            Canvas resultCanvas = new Canvas(resultBitmap);
            resultCanvas.drawBitmap(sourceBitmap, 0, 0, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
            resultCanvas.drawBitmap(Bitmap.createScaledBitmap(template, w, h, false), 0, 0, paint);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultBitmap;
    }

    /**
     * LIGHTEN keeps the larger value per channel where both pixels are opaque: 100 and 200 give
     * 200.
     */
    public static Bitmap ResultLIGHTEN(Bitmap sourceBitmap, Bitmap template) {

        int w = sourceBitmap.getWidth();
        int h = sourceBitmap.getHeight();

        Paint paint = new Paint();
        Bitmap resultBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas resultCanvas = new Canvas(resultBitmap);
        resultCanvas.drawBitmap(sourceBitmap, 0, 0, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
        resultCanvas.drawBitmap(Bitmap.createScaledBitmap(template, w, h, false), 0, 0, paint);


        return resultBitmap;
    }

    /**
     * SCREEN computes S + D - S*D per channel, which only lightens: 128 and 128 give about 192.
     */
    public static Bitmap ResultSCREEN(Bitmap sourceBitmap, Bitmap template) {

        int w = sourceBitmap.getWidth();
        int h = sourceBitmap.getHeight();

        Paint paint = new Paint();
        Bitmap resultBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas resultCanvas = new Canvas(resultBitmap);
        resultCanvas.drawBitmap(sourceBitmap, 0, 0, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
        resultCanvas.drawBitmap(Bitmap.createScaledBitmap(template, w, h, false), 0, 0, paint);


        return resultBitmap;
    }

    /**
     * DARKEN keeps the smaller value per channel where both pixels are opaque: 100 and 200 give
     * 100.
     */
    public static Bitmap ResultDARKEN(Bitmap sourceBitmap, Bitmap template) {

        int w = sourceBitmap.getWidth();
        int h = sourceBitmap.getHeight();

        Paint paint = new Paint();
        Bitmap resultBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas resultCanvas = new Canvas(resultBitmap);
        resultCanvas.drawBitmap(sourceBitmap, 0, 0, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
        resultCanvas.drawBitmap(Bitmap.createScaledBitmap(template, w, h, false), 0, 0, paint);


        return resultBitmap;
    }

    /**
     * Copies originalBitmap into a new ARGB bitmap, then fills it with a vertical gradient from
     * 0xfff0d252 to 0xfff07305 using SRC_IN. SRC_IN keeps the destination's alpha and takes color
     * only from the gradient, so opaque pixels become pure gradient color, transparent pixels stay
     * transparent, and the image's own colors do not show.
     */
    public static Bitmap addGradient(Bitmap originalBitmap) {
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();

        //This is the complete bitmap where we will draw original bitmap and gradient
        Bitmap updatedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(updatedBitmap);
        canvas.drawBitmap(originalBitmap, 0, 0, null);

        //Create a gradient which will go from top to bottom. For left to right use width in place of height.
        Paint paint = new Paint();
        LinearGradient shader = new LinearGradient(0, 0, 0, height, 0xfff0d252, 0xfff07305, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        //Draw the gradient
        canvas.drawRect(0, 0, width, height, paint);

        return updatedBitmap;
    }

    /**
     * SRC replaces each destination pixel, alpha included, with the stretched template. The
     * earlier source draw therefore has no effect on the result.
     */
    public static Bitmap ResultSRC(Bitmap sourceBitmap, Bitmap template) {

        int w = sourceBitmap.getWidth();
        int h = sourceBitmap.getHeight();

        Paint paint = new Paint();

        Bitmap resultBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas resultCanvas = new Canvas(resultBitmap);
        resultCanvas.drawBitmap(sourceBitmap, 0, 0, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        resultCanvas.drawBitmap(Bitmap.createScaledBitmap(template, w, h, false), 0, 0, paint);


        return resultBitmap;
    }

    /**
     * SRC_ATOP keeps the source's alpha and lays the template's color over it. Result alpha is Da,
     * and color is Sc*Da + Dc*(1 - Sa), so transparent source pixels stay transparent.
     */
    public static Bitmap ResultASRC(Bitmap sourceBitmap, Bitmap template) {

        int w = sourceBitmap.getWidth();
        int h = sourceBitmap.getHeight();

        Paint paint = new Paint();

        Bitmap resultBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas resultCanvas = new Canvas(resultBitmap);
        resultCanvas.drawBitmap(sourceBitmap, 0, 0, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        resultCanvas.drawBitmap(Bitmap.createScaledBitmap(template, w, h, false), 0, 0, paint);


        return resultBitmap;
    }


    /**
     * The kernel weights add up to 0 (4 in the centre, -1 on each corner), so a uniform
     * neighbourhood gives a weighted sum of 0. Factor and Offset are stored on the matrix for
     * computeConvolution3x3 to use.
     */
    public static Bitmap emboss(Bitmap src) {

        double[][] EmbossConfig = new double[][]{
                {-1, 0, -1},
                {0, 4, 0},
                {-1, 0, -1}
        };

        ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
        convMatrix.applyConfig(EmbossConfig);
        convMatrix.Factor = 1;
        convMatrix.Offset = 127;
        return ConvolutionMatrix.computeConvolution3x3(src, convMatrix);
    }

    /**
     * Reads every pixel into one row-major array (index y * width + x), multiplies each HSV
     * saturation by level, clamps it to 0..1 and writes the result to a new ARGB bitmap. Level 0
     * gives greyscale, and level 2 turns 0.4 into 0.8 and 0.7 into 1.4, which is clamped to 1.
     * Negative levels clamp to 0. HSVToColor(float[]) returns opaque colors, so source alpha is
     * lost.
     */
    public static Bitmap applySaturationFilter(Bitmap source, int level) {
        int width, height, dst;
        height = source.getHeight();
        width = source.getWidth();
        int[] pixels = new int[width * height];
        float[] HSV = new float[3];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                int index = y * width + x;
                Color.colorToHSV(pixels[index], HSV);
                HSV[1] *= level;
                HSV[1] = (float) Math.max(0.0, Math.min(HSV[1], 1.0));
                dst = Color.HSVToColor(HSV);
                pixels[index] = dst;
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }


    /**
     * Draws bitmap normally, then again at alpha 70 of 255, shifted 10 px right, to give a ghosted
     * double image. The ghost's part pushed past the right edge is cut off, and the leftmost 10 px
     * show only the base image.
     */
    public static Bitmap movementA(Bitmap bitmap) {
        Bitmap copy = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mcanvas = new Canvas(copy);
        mcanvas.drawBitmap(bitmap, 0, 0, null);
        Paint p = new Paint();
        p.setAlpha(70);
        mcanvas.drawBitmap(bitmap, 10, 0, p);

        return copy;
    }

    /**
     * Same as movementA, with the ghost shifted 10 px left and 10 px up.
     */
    public static Bitmap movementB(Bitmap bitmap) {
        Bitmap copy = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mcanvas = new Canvas(copy);
        mcanvas.drawBitmap(bitmap, 0, 0, null);
        Paint p = new Paint();
        p.setAlpha(70);
        mcanvas.drawBitmap(bitmap, -10, -10, p);

        return copy;
    }

    /**
     * Same as movementA, with the ghost shifted 20 px left and 10 px up.
     */
    public static Bitmap movementC(Bitmap bitmap) {
        Bitmap copy = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mcanvas = new Canvas(copy);
        mcanvas.drawBitmap(bitmap, 0, 0, null);
        Paint p = new Paint();
        p.setAlpha(70);
        mcanvas.drawBitmap(bitmap, -20, -10, p);

        return copy;
    }

    /**
     * Same as movementA, with the ghost shifted 20 px left.
     */
    public static Bitmap movementD(Bitmap bitmap) {
        Bitmap copy = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mcanvas = new Canvas(copy);
        mcanvas.drawBitmap(bitmap, 0, 0, null);
        Paint p = new Paint();
        p.setAlpha(70);
        mcanvas.drawBitmap(bitmap, -20, 0, p);

        return copy;
    }

    /**
     * Same as movementA, with the ghost shifted 20 px up.
     */
    public static Bitmap movementE(Bitmap bitmap) {
        Bitmap copy = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mcanvas = new Canvas(copy);
        mcanvas.drawBitmap(bitmap, 0, 0, null);
        Paint p = new Paint();
        p.setAlpha(70);
        mcanvas.drawBitmap(bitmap, 0, -20, p);

        return copy;
    }

    /**
     * Logs an analytics event named s, with a cur_time parameter taken from getCurrentTime.
     */
    public static void firebaseCustomClickEvent(Context context, String s) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = new Bundle();
        params.putString("cur_time", getCurrentTime());
        firebaseAnalytics.logEvent(s, params);
    }

    /**
     * Formats the current instant in the fixed GMT+5:00 zone, not the device's zone. hh runs from
     * 01 to 12, so the a marker is what separates morning from afternoon; its text follows the
     * default locale.
     */
    public static String getCurrentTime() {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:00"));
        Date date = c.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");
        // A Date holds only an instant, so the formatter needs its own time zone; without this
        // line it would use the device zone.
        simpleDateFormat.setTimeZone(c.getTimeZone());
        return simpleDateFormat.format(date);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static float convertDpToPixel(float dp, Context context) {
        // The scale factor is densityDpi / 160: on a 480 dpi screen, 10 dp becomes 30 px.
        return dp * ((float) getDisplayMetrics(context).densityDpi / DisplayMetrics.DENSITY_DEFAULT);

    }

    public static int convertDpToPixelSize(float dp, Context context) {
        float px = convertDpToPixel(dp, context);
        int res = (int) (px + 0.5f);
        // Rounds half up by truncating px + 0.5. A non-zero size that would round to 0 becomes 1
        // or -1 so it does not disappear: 0.3 px gives 1, and -0.3 px gives (int)0.2 = 0, then -1.
        return (res != 0) ? res : ((px == 0) ? 0 : ((px > 0) ? 1 : -1));

    }

    public static float getTextWidth(Paint paint, String text) {
        return paint.measureText(text);

    }


    /**
     * Multiplies each pixel's hue by level and clamps it to 0..360. Level 2 turns hue 100 into
     * 200, and 200 into 400, which is clamped to 360; level 0 sets every hue to 0. Saturation and
     * value are kept, but alpha is lost because HSVToColor returns opaque colors.
     */
    public static Bitmap applyHueFilterEffect(Bitmap source, int level) {
        int width, height, dst;
        height = source.getHeight();
        width = source.getWidth();
        int[] pixels = new int[width * height];
        float[] HSV = new float[3];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                int index = y * width + x;
                Color.colorToHSV(pixels[index], HSV);
                HSV[0] *= level;
                HSV[0] = (float) Math.max(0.0, Math.min(HSV[0], 360.0));
                dst = Color.HSVToColor(HSV);
                pixels[index] = dst;
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
    
    public static Bitmap saturationOnBitmap(Bitmap bitmap, int saturation) {

        ColorMatrix colorMatrix = new ColorMatrix();
        // saturation is divided by 127, so 127 gives 1.0 (unchanged), 0 gives greyscale and 254
        // gives 2.0. The matrix leaves alpha unchanged, unlike the HSV loops.
        colorMatrix.setSaturation(saturation * 1.0f/ 127);

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));

        Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return resultBitmap;
    }


    /**
     * Works like loadBitmapFromView without the layout call, so it draws the view with whatever
     * bounds it already has.
     */
    public static Bitmap screenShot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Same as the two-argument version, but also adds a msg parameter to the event.
     */
    public static void firebaseCustomClickEvent(Context context, String s, String msg) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = new Bundle();
        params.putString("cur_time", getCurrentTime());
        params.putString("msg", msg);
        firebaseAnalytics.logEvent(s, params);
    }


}
