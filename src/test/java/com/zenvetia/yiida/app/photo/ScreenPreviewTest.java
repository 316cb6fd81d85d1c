/*
 * Robolectric tests of FuncScreenShotPicActivity against a lamp that PhotoOcrTest.connectLamp sets
 * up with a JPEG picture, or with none when given null. Each test opens the screen with open(),
 * fills or empties its fields and taps btn_control. It then lets simulated time pass with idle and
 * checks the button label, whether the fields are enabled and what the image view shows.
 * picturesShown turns "pictures keep coming" into a count taken over a fixed time window.
 */
package com.zenvetia.yiida.app.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lbm.Lamp;
import cn.lbm.YM;

import com.zenvetia.yiida.app.AppTestCase;
import com.zenvetia.yiida.app.R;
import com.zenvetia.yiida.app.ui.activity.func.FuncScreenShotPicActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** The screen preview shows the lamp's pictures one after another between START and STOP. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenPreviewTest extends AppTestCase {

    /**
     * Builds the screen from an explicit intent and runs setup, so it is created, started and
     * resumed before the test touches its views.
     */
    private FuncScreenShotPicActivity open() {
        return Robolectric.buildActivity(FuncScreenShotPicActivity.class,
                new Intent(app, FuncScreenShotPicActivity.class)).setup().get();
    }

    /** How many new pictures the image view shows within ms. */
    private static int picturesShown(ImageView image, long ms) {
        // The count holds only changes: the drawable present at the call is the baseline and is
        // not counted.
        int count = 0;
        Drawable last = image.getDrawable();
        // Polls once per Lamp.LINK_DELAY_MS until ms is covered. Two pictures that land within one
        // step count as one, so the result is a lower bound.
        for (long t = 0; t < ms; t += Lamp.LINK_DELAY_MS) {
            idle(Lamp.LINK_DELAY_MS);
            // Compares by reference: a new drawable object counts, even when it holds the same
            // image.
            if (image.getDrawable() != last) {
                last = image.getDrawable();
                count++;
            }
        }
        return count;
    }

    @Test
    public void startShowsLampPicturesUntilStop() throws Exception {
        // a.jpg is 160×120, and its width is checked against the shown drawable below.
        Lamp lamp = PhotoOcrTest.connectLamp(PhotoOcrTest.jpeg("a.jpg", 160, 120, null), true);
        FuncScreenShotPicActivity activity = open();
        Button control = activity.findViewById(R.id.btn_control);
        EditText quality = activity.findViewById(R.id.et_quality);
        ImageView image = activity.findViewById(R.id.image);
        // The fields are filled before START, because once preview runs the quality field is
        // disabled.
        quality.setText("60");
        ((EditText) activity.findViewById(R.id.et_area)).setText("3");

        control.performClick();
        assertEquals("STOP", control.getText().toString());
        assertFalse(quality.isEnabled());
        // Three or more new pictures in 1500 ms shows that the screen keeps asking for pictures,
        // not just one.
        assertTrue(picturesShown(image, 1500) >= 3);
        assertEquals(1, control.getLineCount()); // the label stands on one line beside the fields
        assertEquals(160, image.getDrawable().getIntrinsicWidth());
        // The state text must be the exact prefix followed by a whole-number percent, e.g.
        // "transfer pic ing 42%".
        assertTrue(((TextView) activity.findViewById(R.id.tv_state)).getText().toString()
                .matches("transfer pic ing \\d+%"));

        // The lamp sees something else: the next pictures show it.
        lamp.picture(PhotoOcrTest.jpeg("b.jpg", 200, 100, null).getPath());
        // One second lets a request go out after the change and its answer arrive, so the 200-wide
        // b.jpg replaces a.jpg.
        idle(1000);
        assertEquals(200, image.getDrawable().getIntrinsicWidth());

        control.performClick();
        assertEquals("START", control.getText().toString());
        assertTrue(quality.isEnabled());
        // A picture already requested before STOP may still arrive. Waiting first keeps it out of
        // the zero count that follows.
        idle(500); // the picture on its way still comes
        // Two seconds with no new drawable shows that STOP ended the requests.
        assertEquals(0, picturesShown(image, 2000));
        assertEquals(1, control.getLineCount());
    }

    @Test
    public void controlNeedsTheLampOnWifi() {
        // The lamp is in reach but not connected, and the control button stays hidden.
        newLamp().putInReach();
        FuncScreenShotPicActivity activity = open();
        Button control = activity.findViewById(R.id.btn_control);
        assertEquals(View.GONE, control.getVisibility());

        // Bluetooth only: the button shows, but START does nothing.
        YM.getManager().addNewConnect(LAMP_ADDRESS);
        // Four link delays give the Bluetooth connection time to come up and the screen time to
        // react.
        idle(4 * Lamp.LINK_DELAY_MS);
        assertEquals(View.VISIBLE, control.getVisibility());
        // With Bluetooth alone, the network error row shows beside the now visible button.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_network_error).getVisibility());
        // The tap is refused: the label, the quality field, the empty image and the blank state
        // all stay as they were before START.
        control.performClick();
        idle(1000);
        assertEquals("START", control.getText().toString());
        assertTrue(activity.findViewById(R.id.et_quality).isEnabled());
        assertNull(((ImageView) activity.findViewById(R.id.image)).getDrawable());
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_state)).getText().toString());
    }

    @Test
    public void previewGoesOnAfterAFailedPicture() throws Exception {
        // The lamp's camera has no picture yet: each screenshot fails, and the next is asked for.
        Lamp lamp = PhotoOcrTest.connectLamp(null, true);
        FuncScreenShotPicActivity activity = open();
        ImageView image = activity.findViewById(R.id.image);
        activity.findViewById(R.id.btn_control).performClick();
        idle(1000);
        // A second of failed requests leaves the image empty and does not stop preview.
        assertNull(image.getDrawable());

        lamp.picture(PhotoOcrTest.jpeg("a.jpg", 160, 120, null).getPath());
        // Once the lamp has a picture, at least one reaches the view within a second, so preview
        // kept asking after each failure.
        assertTrue(picturesShown(image, 1000) >= 1);
    }

    @Test
    public void stopEndsTheRequestsThatTheLampLeftUnanswered() throws Exception {
        Lamp lamp = PhotoOcrTest.connectLamp(PhotoOcrTest.jpeg("a.jpg", 160, 120, null), true);
        FuncScreenShotPicActivity activity = open();
        Button control = activity.findViewById(R.id.btn_control);
        control.performClick();
        idle(1000);
        // The lamp stops answering, the user taps STOP; when the lamp answers again, no request is left.
        lamp.silent(true);
        idle(1000);
        // STOP is tapped while those requests are still open.
        control.performClick();
        idle(500);
        lamp.silent(false);
        // When the lamp talks again, no answer to an old request may show up as a picture.
        assertEquals(0, picturesShown(activity.findViewById(R.id.image), 2000));
    }

    @Test
    public void startWithAnEmptyFieldStopsAgain() throws Exception {
        PhotoOcrTest.connectLamp(PhotoOcrTest.jpeg("a.jpg", 160, 120, null), true);
        FuncScreenShotPicActivity activity = open();
        Button control = activity.findViewById(R.id.btn_control);
        ((EditText) activity.findViewById(R.id.et_area)).setText("");
        control.performClick();
        idle(1000);
        // The label returns to START, the field is editable again and no picture was shown.
        assertEquals("START", control.getText().toString());
        assertTrue(activity.findViewById(R.id.et_area).isEnabled());
        assertNull(((ImageView) activity.findViewById(R.id.image)).getDrawable());
    }
}
