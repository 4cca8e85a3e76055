package com.alnovia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnovia.fogwin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** 写真の色(赤) */
    private static final int PHOTO = Color.rgb(200, 0, 0);

    private MainActivity activity;

    @Before
    public void setUp() {
        // タスクをその場で実行する
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** 1200x900の赤い写真をギャラリーの答えとして渡す */
    private void pickPhoto() throws Exception {
        Bitmap bmp = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(PHOTO);
        File photo = new File(activity.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
    }

    /** (20,40)から(100,40)までなぞる */
    private void wipe() {
        View view = activity.getScratchView();
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 40, 0));
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Bitmap shown() {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageView)).getDrawable()).getBitmap();
    }

    private static Bitmap draw(View view) {
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bmp));
        return bmp;
    }

    private static boolean isPhoto(int pixel) {
        return Color.red(pixel) > 170 && Color.green(pixel) < 40 && Color.alpha(pixel) == 255;
    }

    private static boolean isFog(int pixel) {
        return Color.green(pixel) > 150 && Color.alpha(pixel) == 255;
    }

    private File appDir() {
        return new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
    }

    @Test
    public void start_showsPickedPhotoUnderFog() throws Exception {
        pickPhoto();
        assertTrue(isPhoto(shown().getPixel(10, 10)));
        Bitmap fog = draw(activity.getScratchView());
        assertTrue(isFog(fog.getPixel(fog.getWidth() / 2, fog.getHeight() / 2)));
    }

    @Test
    public void menu_withoutPhoto_opensGalleryAgain() {
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).clickMenuItem(R.id.menu_convert);
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void wipe_clearsFogAlongStroke() throws Exception {
        pickPhoto();
        wipe();
        assertEquals(1, activity.getScratchView().getPathList().size());
        Bitmap fog = draw(activity.getScratchView());
        assertEquals(0, Color.alpha(fog.getPixel(60, 40)));
        assertTrue(isFog(fog.getPixel(60, 40 + activity.getScratchView().getRevealSize())));
    }

    @Test
    public void convert_showsFullSizePhotoWithFogMinusStrokes() throws Exception {
        pickPhoto();
        wipe();
        View view = activity.getScratchView();
        shadowOf(activity).clickMenuItem(R.id.menu_convert);
        idle();
        Bitmap result = shown();
        assertEquals(1200, result.getWidth());
        assertEquals(900, result.getHeight());
        assertTrue(isPhoto(result.getPixel(60 * 1200 / view.getWidth(), 40 * 900 / view.getHeight())));
        assertTrue(isFog(result.getPixel(600, 800)));
    }

    @Test
    public void save_writesJpegRegistersItAndTellsPath() throws Exception {
        pickPhoto();
        shadowOf(activity).clickMenuItem(R.id.menu_save);
        idle();
        File[] files = appDir().listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("\\d{8}_\\d{6}\\.jpg"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(files[0].getPath(), options);
        assertEquals(1200, options.outWidth);
        assertEquals("image/jpeg", options.outMimeType);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(files[0].getPath()));
        assertEquals(activity.getString(R.string.msg_saved, files[0].getPath()), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void save_whenFolderIsAFile_tellsFailureAndSendsFatalHit() throws Exception {
        pickPhoto();
        assertTrue(appDir().createNewFile());
        shadowOf(activity).clickMenuItem(R.id.menu_save);
        idle();
        assertEquals(activity.getString(R.string.msg_save_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.contains("fatal=true"));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    @Test
    public void share_writesShareJpegAndSendsIt() throws Exception {
        pickPhoto();
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        idle();
        File shared = new File(appDir(), "share.jpg");
        assertTrue(shared.isFile());
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(shared), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void otherApps_listsAppsAndOpensStorePage() {
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).clickMenuItem(R.id.menu_apps);
        AppsActivity apps = Robolectric.buildActivity(AppsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();

        ListView list = apps.getListView();
        String[] titles = {"Uyuni Magick", "Fisheye Magick", "Water Magick", "Paint Magick",
                "Marble Magick", "Pixel Magick", "Crystal Magick"};
        assertEquals(titles.length, list.getAdapter().getCount());
        Set<Integer> colors = new HashSet<>();
        for (int i = 0; i < titles.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.app_title)).getText().toString());
            colors.add(((BitmapDrawable) ((ImageView) row.findViewById(R.id.app_icon)).getDrawable())
                    .getBitmap().getPixel(24, 24));
        }
        assertEquals(titles.length, colors.size());

        shadowOf(list).performItemClick(3);
        Intent market = shadowOf(apps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=com.alnovia.paintmagick"), market.getData());
    }
}
