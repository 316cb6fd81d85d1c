/*
 * Runs logcat in dump mode to capture the device log and turns the capture into a report that is
 * mailed or written to a file. collect fills the shared mLastLogs list. sendLog, both sendLogFile
 * overloads and generateLogFile read that list and do nothing, or return false, while it is empty,
 * so collect must run first. Each report is the user's words, a blank line, three device lines,
 * then every captured line. hasForceCloseHappened runs its own error-only capture and records each
 * new crash-line match in shared preferences.
 */
package com.zenvetia.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.zenvetia.engine.Utility;
import com.zenvetia.yiida.app.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogCollector {
    /**
     * Platform line separator put between report lines; the device-info block itself uses plain
     * \n.
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
    private static final String LOG_TAG = "LogCollector";
    private Context mContext;
    private SharedPreferences mPrefs;
    private String mPackageName;
    /**
     * Must match a whole AndroidRuntime error line whose stack frame lies in this app's package.
     * Group 1 is the text before the tag, which under the time format is the line's timestamp.
     */
    private Pattern mPattern;
    /**
     * Last full capture from collect; the same list object is cleared and refilled on each call,
     * then read by every report method.
     */
    private ArrayList<String> mLastLogs;

    public LogCollector(Context aContext) {
        this.mContext = aContext;
        this.mPackageName = this.mContext.getPackageName();
        // Dots in the package name are escaped so they match only literal dots, e.g. a.b becomes
        // a\.b; matches() needs the entire line to fit, so the leading (.*) takes the prefix.
        this.mPattern = Pattern.compile(String.format("(.*)E\\/AndroidRuntime\\(\\s*\\d+\\)\\:\\s*at\\s%s.*", this.mPackageName.replace(".", "\\.")));
        // Private preferences file with one true flag per crash-line prefix already seen; it
        // persists across runs, so a crash flagged before a restart is not flagged again.
        this.mPrefs = this.mContext.getSharedPreferences(LOG_TAG, 0);
        this.mLastLogs = new ArrayList();
    }

    /**
     * Clears aLogs, then runs logcat -d -v <format> [-b <buffer>] <filters...> and appends each
     * output line. Null format means time, null buffer keeps logcat's default buffers, and null
     * filters add nothing. On IOException the error is logged and aLogs keeps only the lines read
     * so far, possibly none.
     */
    private void collectLog(List<String> aLogs, String aFormat, String aBuffer, String[] aFilters) {
        aLogs.clear();
        ArrayList<String> logcatArgs = new ArrayList();
        if (aFormat == null) {
            aFormat = "time";
        }

        logcatArgs.add("-v");
        logcatArgs.add(aFormat);
        if (aBuffer != null) {
            logcatArgs.add("-b");
            logcatArgs.add(aBuffer);
        }

        // Each filter becomes its own argument, e.g. {"*:E"} keeps only error-level and higher
        // lines from every tag.
        if (aFilters != null) {
            String[] filters = aFilters;
            int count = aFilters.length;

            for(int i = 0; i < count; ++i) {
                logcatArgs.add(filters[i]);
            }
        }

        try {
            ArrayList<String> args = new ArrayList();
            args.add("logcat");
            // -d makes logcat print what is buffered and exit; without it the output never ends
            // and readLine would block.
            args.add("-d");
            args.addAll(logcatArgs);
            Process process = Runtime.getRuntime().exec(args.toArray(new String[0]));
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            while(true) {
                String line;
                if ((line = bufferedReader.readLine()) == null) {
                    bufferedReader.close();
                    process.destroy();
                    return;
                }

                aLogs.add(line);
            }
        } catch (IOException e) {
            Log.d(LOG_TAG, "已經收集的 Log 失敗", e);
        }
    }

    /**
     * Returns true when the error log holds at least one crash line whose prefix is not yet
     * recorded. The loop goes on after a hit so every new prefix is stored, and a second call over
     * the same log returns false. Lines sharing a prefix, such as several frames logged with one
     * timestamp, count once.
     */
    public boolean hasForceCloseHappened() {
        String[] arguments = new String[]{"*:E"};
        ArrayList<String> lines = new ArrayList();
        this.collectLog(lines, "time", null, arguments);
        if (lines.size() > 0) {
            // Every crash line is remembered so that it is reported only once.
            boolean found = false;
            for (String line : lines) {
                Matcher matcher = this.mPattern.matcher(line);
                if (matcher.matches()) {
                    String exceptionName = matcher.group(1);
                    if (!this.mPrefs.getBoolean(exceptionName, false)) {
                        this.mPrefs.edit().putBoolean(exceptionName, true).commit();
                        found = true;
                    }
                }
            }
            return found;
        } else {
            return false;
        }
    }

    private String collectPhoneInfo() {
        return String.format("Carrier:%s\nModel:%s\nFirmware:%s\n", Build.BRAND, Build.MODEL, Build.VERSION.RELEASE);
    }

    /**
     * Replaces mLastLogs with an unfiltered dump in time format from logcat's default buffers;
     * false also covers a failed logcat run.
     */
    public boolean collect() {
        ArrayList<String> lines = this.mLastLogs;
        this.collectLog(lines, null, null, null);
        Log.d("Dana20180306", "已經收集的 Log 行數 = " + lines.size());
        return lines.size() > 0;
    }

    /**
     * Mails the report as body text through a mailto SENDTO intent; nothing happens when no log
     * was collected or no activity handles the intent.
     */
    public void sendLog(String aEmail, String aSubject, String aUserWords) {
        ArrayList<String> lines = this.mLastLogs;
        if (lines.size() > 0) {
            Uri uri = Uri.parse("mailto:" + aEmail);
            StringBuilder sb = new StringBuilder(aUserWords);
            String separator = LINE_SEPARATOR;
            // E.g. words hi and lines L1, L2 give hi, an empty line, the three device lines,
            // another empty line (the block ends in \n and a separator precedes L1), then L1 and
            // L2.
            sb.append(separator);
            String phoneInfo = this.collectPhoneInfo();
            sb.append(separator);
            sb.append(phoneInfo);
            Iterator iterator = lines.iterator();

            while(iterator.hasNext()) {
                String line = (String)iterator.next();
                sb.append(LINE_SEPARATOR).append(line);
            }

            String body = sb.toString();
            Intent intent = new Intent("android.intent.action.SENDTO", uri);
            intent.putExtra("android.intent.extra.SUBJECT", aSubject);
            intent.putExtra("android.intent.extra.TEXT", body);
            // startActivity throws ActivityNotFoundException when nothing handles the intent, so
            // the intent is resolved first.
            if (this.mContext.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                this.mContext.startActivity(intent);
            }
        }

    }

    /**
     * Writes the report to filePath and offers it as an attachment on a SEND intent whose text is
     * aText, not the report. Gmail is tried first, then any handler; true once a chooser starts,
     * false when no log was collected or nothing handles it. A failed write is only printed; the
     * attachment is added only if the file exists.
     */
    public boolean sendLogFile(String aEmail, String aSubject, String aText, String aUserWords, String filePath) {
        ArrayList<String> lines = this.mLastLogs;
        if (lines.size() > 0) {
            StringBuilder sb = new StringBuilder(aUserWords);
            String separator = LINE_SEPARATOR;
            sb.append(separator);
            String phoneInfo = this.collectPhoneInfo();
            sb.append(separator);
            sb.append(phoneInfo);
            Iterator iterator = lines.iterator();

            while(iterator.hasNext()) {
                String line = (String)iterator.next();
                sb.append(LINE_SEPARATOR).append(line);
            }

            String body = sb.toString();

            try (FileWriter fstream = new FileWriter(filePath);
                 BufferedWriter out = new BufferedWriter(fstream)) {
                out.write(body);
            } catch (IOException e) {
                e.printStackTrace();
            }

            String[] recipients = new String[]{aEmail};
            Intent intent = new Intent("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.EMAIL", recipients);
            intent.putExtra("android.intent.extra.SUBJECT", aSubject);
            intent.putExtra("android.intent.extra.TEXT", aText);
            File file = new File(filePath);
            if (file.exists()) {
                String authority = null;
                // Package names containing that text get a fixed authority, all others read it
                // from a string resource.
                if (this.mContext.getPackageName().contains("com.zenvetia.ime.freewriter.play")) {
                    authority = "com.zenvetia.provider.freewriter.play.lite";
                } else {
                    authority = this.mContext.getString(R.string.file_provider_zenvetia_ai_lamp);
                }

                // getUriForFile throws IllegalArgumentException if the file lies outside the paths
                // configured for that authority.
                Uri logUri = FileProvider.getUriForFile(this.mContext, authority, new File(filePath));
                intent.putExtra("android.intent.extra.STREAM", logUri);
            }

            intent.setPackage("com.google.android.gm");
            intent.setType("*/*");
            if (Utility.isIntentAvailable(this.mContext, intent)) {
                // FLAG_ACTIVITY_NEW_TASK lets the chooser start even when mContext is not an
                // Activity.
                this.mContext.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }

            // Clearing the package falls back to any app that handles this SEND.
            intent.setPackage(null);
            if (Utility.isIntentAvailable(this.mContext, intent)) {
                this.mContext.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }
        }

        return false;
    }

    /**
     * Two-file variant: writes the report to aPath, then attaches aPath and aextraPath through
     * SEND_MULTIPLE, each only when non-empty and existing, both under the string-resource
     * authority. Same Gmail-then-any order and return values, but the chooser starts without
     * FLAG_ACTIVITY_NEW_TASK, so mContext must be able to start activities itself.
     */
    public boolean sendLogFile(String aEmail, String aSubject, String aText, String aUserWords, String aPath, String aextraPath) {
        ArrayList<String> lines = this.mLastLogs;
        if (lines.size() > 0) {
            StringBuilder sb = new StringBuilder(aUserWords);
            String separator = LINE_SEPARATOR;
            sb.append(separator);
            String phoneInfo = this.collectPhoneInfo();
            sb.append(separator);
            sb.append(phoneInfo);
            Iterator iterator = lines.iterator();

            while(iterator.hasNext()) {
                String line = (String)iterator.next();
                sb.append(LINE_SEPARATOR).append(line);
            }

            String body = sb.toString();

            try (FileWriter fstream = new FileWriter(aPath);
                 BufferedWriter out = new BufferedWriter(fstream)) {
                out.write(body);
            } catch (IOException e) {
                e.printStackTrace();
            }

            String[] recipients = new String[]{aEmail};
            Intent emailIntent = new Intent("android.intent.action.SEND_MULTIPLE");
            emailIntent.putExtra("android.intent.extra.EMAIL", recipients);
            emailIntent.putExtra("android.intent.extra.SUBJECT", aSubject);
            emailIntent.putExtra("android.intent.extra.TEXT", aText);
            ArrayList<Uri> uris = new ArrayList();
            String authority = this.mContext.getString(R.string.file_provider_zenvetia_ai_lamp);
            if (aPath != null && aPath.length() > 0) {
                File fileIn = new File(aPath);
                if (fileIn.exists()) {
                    uris.add(FileProvider.getUriForFile(this.mContext, authority, fileIn));
                }
            }

            if (aextraPath != null && aextraPath.length() > 0) {
                File file2 = new File(aextraPath);
                if (file2.exists()) {
                    uris.add(FileProvider.getUriForFile(this.mContext, authority, file2));
                }
            }

            // The list is empty when neither file exists; the intent is still offered.
            emailIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
            emailIntent.setPackage("com.google.android.gm");
            emailIntent.setType("*/*");
            if (Utility.isIntentAvailable(this.mContext, emailIntent)) {
                this.mContext.startActivity(Intent.createChooser(emailIntent, null));
                return true;
            }

            emailIntent.setPackage(null);
            if (Utility.isIntentAvailable(this.mContext, emailIntent)) {
                this.mContext.startActivity(Intent.createChooser(emailIntent, null));
                return true;
            }
        }

        return false;
    }

    /**
     * Linear scan of installed applications: true on the first exact package-name match, false
     * after the last.
     */
    public Boolean isPackageExists(String targetPackage) {
        List<ApplicationInfo> packages = this.mContext.getPackageManager().getInstalledApplications(0);
        Iterator iterator = packages.iterator();

        ApplicationInfo packageInfo;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            packageInfo = (ApplicationInfo)iterator.next();
        } while(!packageInfo.packageName.equals(targetPackage));

        return true;
    }

    /**
     * Writes the report, in the same layout as the email body, to aFileName, replacing any
     * existing file. True only after the write and flush succeed; false when no log was collected
     * or an IOException occurs.
     */
    public boolean generateLogFile(String aUserWords, String aFileName) {
        ArrayList<String> lines = this.mLastLogs;
        Log.d("Dana20180306", "generateLogFile, lines = " + lines + ", " + "aFileName" + " = " + aFileName);
        if (lines != null) {
            Log.d("Dana20180306", "generateLogFile, lines.size() = " + lines.size());
        }

        if (lines.size() > 0) {
            StringBuilder sb = new StringBuilder(aUserWords);
            String separator = LINE_SEPARATOR;
            sb.append(separator);
            String phoneInfo = this.collectPhoneInfo();
            sb.append(separator);
            sb.append(phoneInfo);
            Iterator iterator = lines.iterator();

            while(iterator.hasNext()) {
                String line = (String)iterator.next();
                sb.append(LINE_SEPARATOR).append(line);
            }

            String body = sb.toString();

            try (FileWriter fstream = new FileWriter(aFileName);
                 BufferedWriter out = new BufferedWriter(fstream)) {
                out.write(body);
                // Flushing here surfaces buffered write errors before the success line is logged.
                out.flush();
                Log.d("Dana20180306", "generateLogFile, 完成");
                return true;
            } catch (IOException e) {
                Log.d(LOG_TAG, "不能輸出 Log 文件", e);
            }
        }

        return false;
    }
}
