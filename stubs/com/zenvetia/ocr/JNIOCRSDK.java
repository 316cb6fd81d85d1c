// Replacement for the maker's native OCR engine library (JNI class com.zenvetia.ocr.JNIOCRSDK),
// which can't be had. It keeps the engine's English word-form lookup and its signing check: the
// check can't be made here, so recognition is always refused.
package com.zenvetia.ocr;

import android.os.Handler;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Init reads dict_eng.dat from the data folder (MainActivity joins it from R.raw.dict_eng_0 and
 * R.raw.dict_eng_1): UTF-8 text, one irregular English form a line as "form&lt;TAB&gt;base" in
 * lower case, e.g. "went\tgo", "children\tchild", "better\tgood". Other lines are skipped.
 */
public class JNIOCRSDK {

    /** Language code of English in isStringInDict. */
    private static final int LANG_ENGLISH = 5;

    /** OcrDA_FileCallBk's answer: the app's signature could not be verified. */
    private static final int ERR_SIGNATURE = -1;

    private static final String VERSION = "JNIOCRSDK replacement 1.0";

    private static volatile Map<String, String> sEnglishForms = new HashMap<>();

    /** 0 when dict_eng.dat was read, -1 when it can't be (lookups then find nothing). */
    public static int Init(byte[] dataDirWithSeparator) {
        String path = new String(dataDirWithSeparator) + "dict_eng.dat";
        Map<String, String> forms = new HashMap<>();
        try (BufferedReader in = new BufferedReader(
                new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                String[] cols = line.split("\t");
                if (cols.length == 2 && !cols[0].isEmpty() && !cols[1].isEmpty()) {
                    forms.put(cols[0].toLowerCase(Locale.ROOT), cols[1]);
                }
            }
        } catch (Exception e) {
            sEnglishForms = new HashMap<>();
            return -1;
        }
        sEnglishForms = forms;
        return 0;
    }

    /** Writes the version text, ended by 0, into version; returns its length. */
    public static int GetEngineVersion(char[] version) {
        int n = Math.min(VERSION.length(), version.length - 1);
        VERSION.getChars(0, n, version, 0);
        version[n] = 0;
        return n;
    }

    /**
     * For lang 5 (English) and an irregular form in dict_eng.dat, writes its base form ended by 0
     * into out and returns 1. Otherwise (a regular or unknown word, another language) returns 0
     * and leaves out as it is. word is read up to its first 0.
     */
    public static int isStringInDict(int lang, short[] word, short[] out) {
        if (lang != LANG_ENGLISH || word == null || out == null) {
            return 0;
        }
        StringBuilder sb = new StringBuilder();
        for (short c : word) {
            if (c == 0) {
                break;
            }
            sb.append((char) c);
        }
        String base = sEnglishForms.get(sb.toString().toLowerCase(Locale.ROOT));
        if (base == null || base.length() >= out.length) {
            return 0;
        }
        for (int i = 0; i < base.length(); i++) {
            out[i] = (short) base.charAt(i);
        }
        out[base.length()] = 0;
        return 1;
    }

    /**
     * Recognition of imagePath into result, guarded by the engine's check of the app's signing
     * signature. That check can't be made by this replacement, so it always refuses: returns
     * ERR_SIGNATURE, posts no progress to h and leaves result empty (line count 0).
     */
    public static int OcrDA_FileCallBk(byte[] imagePath, int mode, short[] result, int size,
                                       Handler h, int updateMsgId, byte[] signature) {
        if (result != null && result.length > 0) {
            result[0] = 0;
        }
        return ERR_SIGNATURE;
    }
}
