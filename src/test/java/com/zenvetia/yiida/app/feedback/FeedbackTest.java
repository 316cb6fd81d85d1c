/*
 * Tests the feedback path under Robolectric. A test registers a fake mail activity with mailApp,
 * then starts the send by tapping in MainActivity or by calling Utility.sendFeedback or
 * LogCollector directly. It then takes the chooser the activity started and unwraps its mail
 * intent with mailIntent. Each attachment is read back through the app's content resolver in read,
 * which also checks the file-provider authority. Clicks go through tapFeedback so the debouncer is
 * re-enabled before the next test, and mailApp must run before the tap, since with no matching
 * activity nothing is started.
 */
package com.zenvetia.yiida.app.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.zenvetia.engine.Utility;
import com.zenvetia.util.LogCollector;
import com.zenvetia.yiida.app.AppTestCase;
import com.zenvetia.yiida.app.R;
import com.zenvetia.yiida.app.config.FileConfig;
import com.zenvetia.yiida.app.ui.activity.main.MainActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Feedback writes the log file and starts an email chooser with it attached. */
public class FeedbackTest extends AppTestCase {
    /**
     * Package the mail intent is addressed to when a mail app with this package is registered;
     * with only another package the intent's package stays null, as the third test checks.
     */
    private static final String GMAIL = "com.google.android.gm";

    /** A mail app on the phone that takes ACTION_SEND and ACTION_SEND_MULTIPLE. */
    private void mailApp(String pkg) throws IntentFilter.MalformedMimeTypeException {
        // The activity name is just the package plus a suffix; it must exist in the shadow package
        // manager before intent filters can be attached to it.
        ComponentName compose = new ComponentName(pkg, pkg + ".Compose");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(compose);
        for (String action : new String[] {Intent.ACTION_SEND, Intent.ACTION_SEND_MULTIPLE}) {
            IntentFilter filter = new IntentFilter(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("*/*");
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(compose, filter);
        }
    }

    /**
     * Taps btn_feedback and lets ButterKnife take clicks again: its debouncer is static, and a
     * re-enable left in the looper at a test's end would be lost for the tests after it.
     */
    private static void tapFeedback(MainActivity activity) {
        activity.findViewById(R.id.btn_feedback).performClick();
        idle(100);
    }

    /** The mail intent inside the chooser the activity started last (null: none started). */
    private static Intent mailIntent(MainActivity activity) {
        // getNextStartedActivity consumes the recorded intent, so each tap's chooser can be read
        // only once; a second call gives the next one or null.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        if (chooser == null) {
            return null;
        }
        // Anything other than a chooser wrapping an ACTION_SEND_MULTIPLE intent fails here, so a
        // null return only ever means nothing was started.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        return mail;
    }

    private String read(Uri uri) throws IOException {
        // Attachments must be content URIs under the app's file-provider authority, not file
        // paths; opening the stream then proves the provider can serve the file.
        assertEquals("content", uri.getScheme());
        assertEquals(app.getString(R.string.file_provider_zenvetia_ai_lamp), uri.getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void feedbackMailsTheLogFile() throws Exception {
        mailApp(GMAIL);
        MainActivity activity = startMainActivity().get();
        tapFeedback(activity);

        Intent mail = mailIntent(activity);
        assertEquals(GMAIL, mail.getPackage());
        // Only prefixes are checked, so the rest of the version and the device-specific body may
        // vary.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("appName: Yiida appVersion: 4.3."));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("App PackageName: com.zenvetia.yiida.app\n"));

        // Log files are named by date and time, eight digits, an underscore, six digits and .txt;
        // exactly one must exist after the tap.
        File[] logs = new File(FileConfig.DEFAULT_PATH).listFiles((dir, name) -> name.matches("\\d{8}_\\d{6}\\.txt"));
        ArrayList<Uri> attached = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(log.startsWith("Preface\nPreface line 2"));
        // The device's log (logcat) follows the preface and the phone info.
        assertTrue(log.contains("D/事件檢查: WIFI 已經連接? false"));
        assertEquals(1, attached.size());
        // The attachment read through the provider must equal the file on disk byte for byte, so
        // the URI points at that same log.
        assertEquals(log, read(attached.get(0)));
    }

    @Test
    public void attachmentsGoThroughTheFileProvider() throws Exception {
        mailApp(GMAIL);
        MainActivity activity = startMainActivity().get();
        File file = new File(FileConfig.DEFAULT_PATH, "notes.txt");
        Files.write(file.toPath(), "lamp notes".getBytes(StandardCharsets.UTF_8));

        // Called directly with a file that is not a generated log, so the provider must also serve
        // other files in the same directory.
        Utility.sendFeedback(activity, file.getPath());
        List<Uri> attached = mailIntent(activity).getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals("lamp notes", read(attached.get(0)));
    }

    @Test
    public void anyMailAppServesWithoutGmailAndNoneStartsNothing() throws Exception {
        MainActivity activity = startMainActivity().get();
        tapFeedback(activity);
        // With no mail app registered, the tap starts no activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());

        mailApp("org.example.mail");
        tapFeedback(activity);
        // With only a package other than GMAIL, the mail intent names no package and the chooser
        // offers whatever app matches.
        assertNull(mailIntent(activity).getPackage());
    }

    @Test
    public void logCollectorAttachesItsFilesThroughTheFileProvider() throws Exception {
        mailApp(GMAIL);
        MainActivity activity = startMainActivity().get();
        File notes = new File(FileConfig.DEFAULT_PATH, "notes.txt");
        Files.write(notes.toPath(), "lamp notes".getBytes(StandardCharsets.UTF_8));
        LogCollector lc = new LogCollector(activity);
        assertTrue(lc.collect());

        String log = new File(FileConfig.DEFAULT_PATH, "log.txt").getPath();
        assertTrue(lc.sendLogFile("", "subject", "text", "words", log));
        // With one path, sendLogFile starts a chooser whose inner intent carries a single Uri in
        // EXTRA_STREAM, not a list. It is unwrapped by hand here because mailIntent requires
        // ACTION_SEND_MULTIPLE.
        Intent one = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The log file begins with the fourth argument passed to sendLogFile, here "words".
        assertTrue(read(one.getParcelableExtra(Intent.EXTRA_STREAM)).startsWith("words"));

        // With a second path the intent becomes ACTION_SEND_MULTIPLE, and the attachments keep the
        // order of the paths given: the log first, the notes second.
        assertTrue(lc.sendLogFile("", "subject", "text", "words", log, notes.getPath()));
        List<Uri> attached = mailIntent(activity).getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertTrue(read(attached.get(0)).startsWith("words"));
        assertEquals("lamp notes", read(attached.get(1)));
    }
}
