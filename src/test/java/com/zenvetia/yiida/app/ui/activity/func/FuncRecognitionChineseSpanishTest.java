/*
 * Tests of the Chinese and Spanish recognition screens against a lamp put in reach before each
 * test and connected by connect(). open() builds a screen and lets it settle. read() makes the
 * lamp send a word and/or a phrase in its current pipeline, and assertShown checks the content
 * area and its two text views. The tests check the pipeline each screen sets and which phrases a
 * screen accepts.
 */
package com.zenvetia.yiida.app.ui.activity.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.lbm.Lamp;
import cn.lbm.YM;

import com.zenvetia.yiida.app.AppTestCase;
import com.zenvetia.yiida.app.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Chinese and Spanish words and phrases from the lamp. */
public class FuncRecognitionChineseSpanishTest extends AppTestCase {
    private Lamp lamp;

    @Before
    public void lampInReach() {
        lamp = newLamp().putInReach();
    }

    @Test
    public void wordsAndPhrasesFromTheLampAreShown() {
        connect();
        Activity chinese = open(FuncRecognitionChineseActivity.class).get();
        // Opening the Chinese screen on a connected lamp switches it to pipeline 1; the Spanish
        // screen switches it to 2.
        assertEquals(1, lamp.getPipeline());
        read("书", "我喜欢读书");
        assertShown(chinese, "书", "我喜欢读书");

        Activity spanish = open(FuncRecognitionSpanishActivity.class).get();
        assertEquals(2, lamp.getPipeline());
        read("libro", "Me gusta leer");
        assertShown(spanish, "libro", "Me gusta leer");
    }

    /** A word is shown whatever its pipeline; a phrase only from the screen's own and not blank. */
    @Test
    public void onlyPhrasesOfTheScreensPipelineAreShown() {
        connect();
        // Each row holds the screen, its own pipeline, then the other screen's pipeline.
        Object[][] screens = {{FuncRecognitionChineseActivity.class, 1, 2},
                {FuncRecognitionSpanishActivity.class, 2, 1}};
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Activity a = open((Class<? extends Activity>) screen[0]).get();
            // Moving the lamp to the other pipeline first checks that its phrases are ignored.
            YM.getManager().switchPipeline((int) screen[2], true, false, false);
            read(null, "other pipeline");
            // The foreign phrase leaves the empty view showing.
            assertEquals(View.VISIBLE, a.findViewById(R.id.ll_empty).getVisibility());
            read("word", null);
            // A word is shown even from the other pipeline, and the phrase view stays empty.
            assertShown(a, "word", "");

            YM.getManager().switchPipeline((int) screen[1], true, false, false);
            read(null, "own pipeline");
            // A phrase of spaces and a tab, in the screen's own pipeline, must not replace the
            // phrase before it.
            read(null, " \t ");
            assertShown(a, "word", "own pipeline");
        }
    }

    @Test
    public void bannerShowsUntilTheLampIsConnected() {
        Activity chinese = open(FuncRecognitionChineseActivity.class).get();
        assertEquals(View.VISIBLE, chinese.findViewById(R.id.ll_disconnect).getVisibility());
        // Opening the screen without a connection leaves the pipeline at 0.
        assertEquals(0, lamp.getPipeline());

        connect();
        assertEquals(View.GONE, chinese.findViewById(R.id.ll_disconnect).getVisibility());
        // Connecting while the Chinese screen is open puts the lamp in pipeline 1.
        assertEquals(1, lamp.getPipeline());
    }

    private static void connect() {
        YM.getManager().addNewConnect(LAMP_ADDRESS);
        idle(200);
    }

    private static ActivityController<? extends Activity> open(Class<? extends Activity> screen) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        idle(100);
        return controller;
    }

    /** The lamp reads a word and/or a phrase (null: none) in its current pipeline. */
    private void read(String word, String phrase) {
        // The || skips a null argument. Otherwise the lamp has to accept the word or phrase, or
        // the test fails here.
        assertTrue(word == null || lamp.readWord(word));
        assertTrue(phrase == null || lamp.readPhrase(phrase));
        // Gives the screen time to receive and show what the lamp sent.
        idle(100);
    }

    private static void assertShown(Activity a, String word, String phrase) {
        assertEquals(View.GONE, a.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_content).getVisibility());
        assertEquals(word, ((TextView) a.findViewById(R.id.tv_word)).getText().toString());
        assertEquals(phrase, ((TextView) a.findViewById(R.id.tv_word_long)).getText().toString());
    }
}
