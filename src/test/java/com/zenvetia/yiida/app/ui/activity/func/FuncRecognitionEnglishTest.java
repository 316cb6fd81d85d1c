package com.zenvetia.yiida.app.ui.activity.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Base64;

import cn.lbm.Lamp;
import cn.lbm.YM;

import com.zenvetia.engine.Utility;
import com.zenvetia.manager.TtsManager;
import com.zenvetia.yiida.app.AppTestCase;
import com.zenvetia.yiida.app.R;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowWebView;

/** English words from the lamp on FuncRecognitionEnglishActivity. */
public class FuncRecognitionEnglishTest extends AppTestCase {
    private Lamp lamp;
    private ActivityController<FuncRecognitionEnglishActivity> english;

    /**
     * As the app runs: MainActivity copies its data (enja.db, dict_eng.dat) and runs
     * JNIOCRSDK.Init, then the lamp connects in its Chinese pipeline and the English screen opens.
     * The host has an English voice, so TtsManager speaks locally and never uses its web fallback.
     */
    @Before
    public void openEnglishScreen() throws InterruptedException {
        ShadowTextToSpeech.addLanguageAvailability(Utility.convertToLocale("en"));
        // TtsManager keeps one engine for the process, and the screen's onPause drops its
        // reference before onDestroy could close it: start each test with a fresh engine.
        TtsManager.getInstance(app).close();
        lamp = newLamp().pipelines(1, 0, 2).putInReach();

        startMainActivity().pause().stop().destroy();

        YM.getManager().addNewConnect(LAMP_ADDRESS);
        idle(200);
        english = Robolectric.buildActivity(FuncRecognitionEnglishActivity.class).setup();
        idle(100);
    }

    @Test
    public void wordFromTheLampShowsItsPageAndIsSpoken() throws InterruptedException {
        assertEquals(0, lamp.getPipeline());

        String page = read("apple");
        assertTrue(page, page.contains("<h1>apple</h1>") && page.contains("ˈæpəl")
                && page.contains("リンゴ") && page.contains("毎朝リンゴを一個食べる。"));
        assertEquals("apple", english.get().tvWord.getText().toString());
        assertEquals("apple", spoken().get(spoken().size() - 1));

        page = read("cities");
        assertTrue(page, page.contains("<h1>city</h1>") && page.contains("都市、市"));
        page = read("went");
        assertTrue(page, page.contains("<h1>go</h1>") && page.contains("行く"));
        assertEquals("went", spoken().get(spoken().size() - 1));

        page = read("blorft");
        assertTrue(page, page.contains("color:red")
                && page.contains(app.getString(R.string.func_recognition_english_query_failed)));
        assertEquals("blorft", spoken().get(spoken().size() - 1));
    }

    /** Each form reaches its entry through its own branch of the lookup, in the lookup's order. */
    @Test
    public void inflectedAndIrregularFormsReachTheirEntry() throws InterruptedException {
        // One form a rule group; each lookup costs the screen's System.gc() calls, so no more.
        String[][] forms = {
                {"leaves", "leaf"}, // the word-form list's base comes before the suffix rules
                {"cities", "city"}, {"boxes", "box"}, {"stopped", "stop"}, {"loved", "love"},
                {"happier", "happy"}, {"biggest", "big"}, {"quickly", "quick"}, {"making", "make"},
                {"unreadable", "read"}, {"kindness", "kind"}, {"careless", "care"},
                {"unkind", "kind"}, {"teacher's", "teacher"},
        };
        for (String[] form : forms) {
            String page = read(form[0]);
            assertTrue(form[0] + " -> " + form[1] + ": " + page, page.contains("<h1>" + form[1] + "</h1>"));
        }
    }

    @Test
    public void sameWordAgainIgnoringCaseStartsNoNewLookup() throws InterruptedException {
        read("apple");
        ShadowWebView.LoadData page = shadowOf(english.get().mWebView).getLastLoadData();
        int said = spoken().size();

        assertTrue(lamp.readWord("APPLE"));
        for (int i = 0; i < 10; i++) {
            idle(50);
            Thread.sleep(20);
        }
        assertSame(page, shadowOf(english.get().mWebView).getLastLoadData());
        assertEquals(said, spoken().size());
        assertEquals("apple", english.get().tvWord.getText().toString());
    }

    @Test
    public void speakerAnimatesAndSpeaksTheWordAgain() throws InterruptedException {
        AnimationDrawable speaker = english.get().mPlayTtsAnimationDrawable;
        assertEquals(3, speaker.getNumberOfFrames());
        int[] frames = {R.drawable.ic_action_bar_speak_01, R.drawable.ic_action_bar_speak_02,
                R.drawable.ic_action_bar_speak_03};
        for (int i = 0; i < 3; i++) {
            assertEquals(frames[i], shadowOf(speaker.getFrame(i)).getCreatedFromResId());
            assertEquals(250, speaker.getDuration(i));
        }

        read("apple");
        int said = spoken().size();
        for (int i = 1; i <= 2; i++) {
            // The button comes back once speech ends (MSG_STOP_TTS_ANIMATION).
            waitFor(english.get().mPlayTtsBtn::isEnabled, 5000);
            assertTrue(english.get().mPlayTtsBtn.performClick());
            idle(100);
            assertEquals(said + i, spoken().size());
            assertEquals("apple", spoken().get(said + i - 1));
        }
        waitFor(english.get().mPlayTtsBtn::isEnabled, 5000);
        assertFalse(speaker.isRunning());
    }

    /** The page reaches the web view whole, as base64 of its UTF-8 text ('#', '%' and kana survive). */
    @Test
    public void pageGoesToTheWebViewAsBase64() throws InterruptedException {
        read("apple");
        ShadowWebView.LoadData load = shadowOf(english.get().mWebView).getLastLoadData();
        assertEquals("base64", load.encoding);
        assertEquals("text/html; charset=utf-8", load.mimeType);
    }

    /** The host's voice, busy from speak() until stop() or until the test ends the speech. */
    @Implements(TextToSpeech.class)
    public static class ShadowSpeakingTts extends ShadowTextToSpeech {
        static volatile boolean speaking;

        @Implementation
        @Override
        protected int speak(CharSequence text, int queueMode, Bundle params, String utteranceId) {
            speaking = true;
            return super.speak(text, queueMode, params, utteranceId);
        }

        @Implementation
        @Override
        protected int stop() {
            speaking = false;
            return super.stop();
        }

        @Implementation
        protected boolean isSpeaking() {
            return speaking;
        }
    }

    /** Pausing while the word is spoken stops the speech at once instead of waiting for its end. */
    @Test
    @Config(shadows = ShadowSpeakingTts.class)
    public void pauseWhileSpeakingStopsTheSpeechAtOnce() throws InterruptedException {
        read("apple");
        assertTrue(ShadowSpeakingTts.speaking);
        new Thread(() -> {
            try {
                Thread.sleep(3000); // the word would go on for 3 s
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowSpeakingTts.speaking = false;
        }).start();
        english.pause();
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isStopped());
        english.resume();
        assertTrue(english.get().mPlayTtsBtn.isEnabled());
    }

    /** The lamp reads word; waits for the lookup's page and lets the screen speak it. */
    private String read(String word) throws InterruptedException {
        ShadowWebView web = shadowOf(english.get().mWebView);
        ShadowWebView.LoadData before = web.getLastLoadData();
        assertTrue(lamp.readWord(word));
        waitFor(() -> web.getLastLoadData() != before, 5000);
        idle(100);
        return new String(Base64.decode(web.getLastLoadData().data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    private static List<String> spoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
    }
}
