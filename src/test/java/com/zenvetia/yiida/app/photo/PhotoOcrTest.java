/*
 * Exercises the photo screen FuncTakePhotoActivity, ImageEditTask and ZoomLayout with native
 * graphics, so bitmaps are really encoded and decoded. connectLamp links a lamp holding a JPEG
 * made by jpeg, and photoOnScreen has the lamp press its photo button. ocr then taps the OCR
 * button and waits for it to show again. OCR requests go to a local Python server run from
 * stubs/ocr_server.py, which startOcrServer starts on demand and points RequestBuilder.BASE_URL
 * at, and which stopOcrServer ends after each test. The result file lives in the external Download
 * folder that phoneHasDownloads prepares before each test.
 */
package com.zenvetia.yiida.app.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lbm.Lamp;
import cn.lbm.YM;

import com.zenvetia.imageprocess.ImageEditTask;
import com.zenvetia.imageprocess.PhotoInfo;
import com.zenvetia.imageprocess.ZoomLayout;
import com.zenvetia.yiida.app.AppTestCase;
import com.zenvetia.yiida.app.R;
import com.zenvetia.yiida.app.network.RequestBuilder;
import com.zenvetia.yiida.app.ui.activity.func.FuncTakePhotoActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The lamp's photo on the photo screen, read by the cloud OCR stand-in (stubs/ocr_server.py). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoOcrTest extends AppTestCase {
    /**
     * The network the lamp knows; connectLamp joins it with these values, so the two must match.
     */
    static final String SSID = "Home";
    static final String PASSWORD = "secret123";

    /**
     * Set by startOcrServer and null in tests that never start it, which is why the After method
     * checks it.
     */
    private Process ocrServer;
    private File resultFile;

    @Before
    public void phoneHasDownloads() {
        // mkdirs creates the Download folder on the test's external storage, where the screen's
        // result file is expected.
        File downloads = new File(Environment.getExternalStorageDirectory(), "Download");
        downloads.mkdirs();
        // Only the path is kept; tests check that the file holds the text shown or does not exist.
        resultFile = new File(downloads, "BaiduOCRResult.txt");
    }

    @After
    public void stopOcrServer() {
        if (ocrServer != null) {
            ocrServer.destroy();
        }
    }

    /** The lamp, connected over Bluetooth and, with onWifi, on a network it knows (state 9). */
    static Lamp connectLamp(File picture, boolean onWifi) {
        Lamp lamp = newLamp().network(SSID, PASSWORD, -50).putInReach();
        if (picture != null) {
            lamp.picture(picture.getPath());
        }
        YM.getManager().addNewConnect(LAMP_ADDRESS);
        // Waits are counted in the lamp's link delay, so they scale with it: four delays for the
        // link, then two more for the join.
        idle(4 * Lamp.LINK_DELAY_MS);
        if (onWifi) {
            YM.getManager().setWlan(SSID, PASSWORD);
            idle(2 * Lamp.LINK_DELAY_MS);
        }
        // Fails early unless the lamp reached state 9 on Wi-Fi, or state 8 over Bluetooth only.
        assertEquals(onWifi ? 9 : 8, YM.getManager().getConnectState());
        return lamp;
    }

    /** A JPEG of width x height, white, with text (or none) in large black letters. */
    static File jpeg(String name, int width, int height, String text) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        if (text != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextSize(72);
            // The baseline sits at half the height plus 26, so 72 px capitals fall roughly across
            // the middle; for a 200 px picture the baseline is at y 126.
            canvas.drawText(text, 40, height / 2f + 26, paint);
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Written at quality 90 into the app's cache dir, where a later call with the same
            // name overwrites the file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private void startOcrServer() throws IOException {
        // Port 0 lets the server pick a free port, which it must print as its first stdout line.
        // stderr is discarded so its output cannot fill a pipe and stall the process.
        ocrServer = new ProcessBuilder("python3", "stubs/ocr_server.py", "--port", "0")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // readLine blocks until the server prints a line and returns null if it exits first, which
        // the assert reports.
        String port = new BufferedReader(new InputStreamReader(ocrServer.getInputStream())).readLine();
        assertNotNull("the OCR stand-in did not start", port);
        // BASE_URL is static, so later requests in this JVM use this server until another test
        // sets it again.
        RequestBuilder.BASE_URL = "http://127.0.0.1:" + port.trim();
    }

    /** The photo screen showing the lamp's photo of picture, after its photo button. */
    private FuncTakePhotoActivity photoOnScreen(File picture) {
        Lamp lamp = connectLamp(picture, true);
        FuncTakePhotoActivity activity = Robolectric.buildActivity(FuncTakePhotoActivity.class).setup().get();
        // pressPhotoButton must report the press as taken; ten link delays then let the photo
        // arrive and be shown, after which the OCR button is visible.
        assertTrue(lamp.pressPhotoButton());
        idle(10 * Lamp.LINK_DELAY_MS);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_ocr).getVisibility());
        return activity;
    }

    /** Taps btn_ocr and waits for the answer (the button shows again). */
    private static void ocr(FuncTakePhotoActivity activity) throws InterruptedException {
        View button = activity.findViewById(R.id.btn_ocr);
        // The button must turn INVISIBLE at once on the tap and turn VISIBLE again when the answer
        // arrives.
        idle(100);
        button.performClick();
        assertEquals(View.INVISIBLE, button.getVisibility());
        // The 30 s limit allows for the answer coming from a separate server process over HTTP.
        waitFor(() -> button.getVisibility() == View.VISIBLE, 30000);
    }

    private static String ocrText(FuncTakePhotoActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_ocr_result)).getText().toString();
    }

    @Test
    public void lampPhotoIsReadByCloudOcr() throws Exception {
        FuncTakePhotoActivity activity = photoOnScreen(jpeg("page.jpg", 900, 200, "READING LAMP"));
        ImageView image = activity.findViewById(R.id.image);
        assertEquals(View.VISIBLE, image.getVisibility());
        // The drawable's width matches the 900 px picture, so the shown image is the lamp's photo.
        assertEquals(900, image.getDrawable().getIntrinsicWidth());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_empty).getVisibility());

        startOcrServer();
        ocr(activity);

        assertEquals("READING LAMP", ocrText(activity).trim());
        // The result file holds exactly the text shown, read as UTF-8.
        assertEquals(ocrText(activity), new String(Files.readAllBytes(resultFile.toPath()), "UTF-8"));
    }

    @Test
    public void photoWithoutTextShowsNoTextAndWritesNothing() throws Exception {
        FuncTakePhotoActivity activity = photoOnScreen(jpeg("blank.jpg", 600, 200, null));
        startOcrServer();
        ocr(activity);

        // The no-text toast appears, the result view stays empty and no result file is written.
        assertEquals("未提取出文字", ShadowToast.getTextOfLatestToast());
        assertEquals("", ocrText(activity));
        assertFalse(resultFile.exists());
    }

    @Test
    public void ocrErrorsShowTheFailureToast() throws Exception {
        // The lamp's camera hands over a JPEG that can't be decoded: the service answers its error.
        File broken = new File(app.getCacheDir(), "broken.jpg");
        Files.write(broken.toPath(), new byte[] {(byte) 0xff, (byte) 0xd8, 1, 2, 3, 4, 5, 6});
        FuncTakePhotoActivity activity = photoOnScreen(broken);
        String failed = activity.getString(R.string.func_take_photo_recognize_document_failed);
        startOcrServer();
        ocr(activity);
        assertEquals(failed, ShadowToast.getTextOfLatestToast());

        // The service can't be reached: the token request fails with the same toast.
        ocrServer.destroy();
        // Process.waitFor blocks until the server has exited, so the next request finds nothing
        // listening.
        ocrServer.waitFor();
        // Toasts are reset so the next check sees only the toast from this second attempt.
        ShadowToast.reset();
        ocr(activity);
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertEquals("", ocrText(activity));
        assertFalse(resultFile.exists());
    }

    @Test
    public void photoButtonWithoutWifiShowsTheError() throws Exception {
        // The lamp is linked over Bluetooth only (state 8), so the screen shows its network error
        // as soon as it opens.
        Lamp lamp = connectLamp(jpeg("page.jpg", 300, 200, "LAMP"), false);
        ActivityController<FuncTakePhotoActivity> controller =
                Robolectric.buildActivity(FuncTakePhotoActivity.class).setup();
        FuncTakePhotoActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_network_error).getVisibility());

        // A second press while the request is out is not taken.
        lamp.pressPhotoButton();
        lamp.pressPhotoButton();
        // Both presses fall in one wait, and only one toast may result.
        idle(5 * Lamp.LINK_DELAY_MS);
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Take Photo Error : "));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.image).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_ocr).getVisibility());

        // After the error the button asks again; a screen in the background does not.
        lamp.pressPhotoButton();
        idle(5 * Lamp.LINK_DELAY_MS);
        assertEquals(2, ShadowToast.shownToastCount());
        // Once paused the screen is not in front; the count staying at 2 shows it ignored the next
        // press.
        controller.pause();
        lamp.pressPhotoButton();
        idle(5 * Lamp.LINK_DELAY_MS);
        assertEquals(2, ShadowToast.shownToastCount());

        // Destroyed, the screen hears no photo results any more.
        controller.stop().destroy();
        // The photo request is made on the manager directly, so only a listener still registered
        // by the destroyed screen could add a toast.
        YM.getManager().requestTakePhoto(app.getCacheDir() + "/", "late.jpg");
        idle(5 * Lamp.LINK_DELAY_MS);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void rotateTurnsTheWorkCopyAndTheBaseJpgEachOnce() throws Exception {
        // The files follow names built from p1_copy.jpg: the base p1.jpg, a work copy and a bright
        // copy. Base is 300x100 and work 200x100, so each can be told apart after turning.
        File base = jpeg("p1.jpg", 300, 100, null);
        File work = jpeg("p1_tmp_for_image_process.jpg", 200, 100, null);
        jpeg("p1_copy.jpg_bright.jpg", 300, 100, null);
        PhotoInfo info = new PhotoInfo(jpeg("p1_copy.jpg", 300, 100, null).getPath());
        info.mAngle = 90;
        // A 90 degree turn swaps width and height: 300x100 becomes 100x300 and 200x100 becomes
        // 100x200. A second turn would swap them back, so these sizes show each file was turned
        // exactly once.
        new ImageEditTask(ImageEditTask.IPType.ROTATE, info, null, null, "", false, false).execute().get();
        assertEquals(Arrays.asList(100, 300), size(base));
        assertEquals(Arrays.asList(100, 200), size(work));
    }

    private static List<Integer> size(File jpeg) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // inJustDecodeBounds fills outWidth and outHeight without allocating pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(jpeg.getPath(), opts);
        return Arrays.asList(opts.outWidth, opts.outHeight);
    }

    @Test
    public void pinchKeepsTheParentFromTakingTheTouch() throws Exception {
        boolean[] disallowed = new boolean[1];
        // The parent records the child's last disallow request instead of passing it to the
        // framework.
        FrameLayout scrolling = new FrameLayout(app) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                disallowed[0] = disallow;
            }
        };
        ZoomLayout zoom = new ZoomLayout(app);
        scrolling.addView(zoom);
        // loadPhoto must succeed first, so the zoom view has a picture to scale.
        assertTrue(zoom.loadPhoto(jpeg("page.jpg", 300, 200, null).getPath(), true));
        zoom.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // Second finger down: its index 1 is packed into the action with
        // ACTION_POINTER_INDEX_SHIFT, and the fingers start 100 px apart.
        zoom.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
        // The second finger moves out to 150 px from the first; this spreading pinch must make the
        // zoom view ask its parent not to intercept.
        zoom.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 250, 100));
        assertTrue(disallowed[0]);
    }

    /** A touch event with one pointer for each x,y pair. */
    private static MotionEvent touch(int action, float... xy) {
        // An odd count of values drops the last one.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event time 0, no meta or button state, precision 1 on both axes, and device,
        // edge flags, source and flags all 0.
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void testImageButtonsWithoutTheTestImageEnd() throws Exception {
        // Download holds no StandardTest.JPEG, which both test buttons copy.
        FuncTakePhotoActivity activity = Robolectric.buildActivity(FuncTakePhotoActivity.class).setup().get();
        // Any dialog the first test button opens must be closed again by the time of the check.
        activity.findViewById(R.id.bt_zenvetia_ocr).performClick();
        idle(100);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        startOcrServer();
        View button = activity.findViewById(R.id.btn_ocr);
        idle(100);
        // The second button takes the OCR path: the OCR button hides at once and, when it shows
        // again, the failure toast is up and no dialog remains.
        activity.findViewById(R.id.bt_baidu_ocr).performClick();
        assertEquals(View.INVISIBLE, button.getVisibility());
        waitFor(() -> button.getVisibility() == View.VISIBLE, 30000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.func_take_photo_recognize_document_failed),
                ShadowToast.getTextOfLatestToast());
    }
}
