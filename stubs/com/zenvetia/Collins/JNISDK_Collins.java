// Replacement for the maker's native English-Japanese dictionary library (JNI class
// com.zenvetia.Collins.JNISDK_Collins), which can't be had. It reads its own plain dictionary
// file, shipped as R.raw.enja and copied by MainActivity to the data folder as enja.db.
package com.zenvetia.Collins;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The dictionary file is UTF-8 text, one sense a line, tab-separated:
 * word, pronunciation, part of speech, Japanese sense, and optionally an English example and
 * its Japanese translation. The lines of one word are its senses in order; its pronunciation is
 * taken from its first line. Lines with fewer than four fields are skipped.
 */
public class JNISDK_Collins {

    private static volatile Map<String, List<String[]>> sEntries;

    /** Opens the dictionary at path: 0, or -1 when it can't be read or holds no entry. */
    public static int initDict(String path) {
        Map<String, List<String[]>> entries = new HashMap<>();
        try (BufferedReader in = new BufferedReader(
                new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                String[] cols = line.split("\t");
                if (cols.length < 4) {
                    continue;
                }
                String key = cols[0].toLowerCase(Locale.ROOT);
                List<String[]> senses = entries.get(key);
                if (senses == null) {
                    senses = new ArrayList<>();
                    entries.put(key, senses);
                }
                senses.add(cols);
            }
        } catch (Exception e) {
            return -1;
        }
        if (entries.isEmpty()) {
            return -1;
        }
        sEntries = entries;
        return 0;
    }

    public static void closeDict() {
        sEntries = null;
    }

    /**
     * A new array of three: the headword, a JSON array [{"phonics"}], and a JSON array of senses
     * {"def", "pos", "sentenceList": [{"sentence", "translate"}] when the sense has an example}.
     * All three are null when the word isn't in the dictionary or none is open.
     */
    public static String[] getDictEntity(String word) {
        String[] result = new String[3];
        Map<String, List<String[]>> entries = sEntries;
        List<String[]> senses = (entries == null || word == null)
                ? null : entries.get(word.toLowerCase(Locale.ROOT));
        if (senses == null) {
            return result;
        }
        try {
            String[] first = senses.get(0);
            JSONArray meta = new JSONArray().put(new JSONObject().put("phonics", first[1]));
            JSONArray details = new JSONArray();
            for (String[] cols : senses) {
                JSONObject detail = new JSONObject().put("def", cols[3]).put("pos", cols[2]);
                if (cols.length >= 6) {
                    detail.put("sentenceList", new JSONArray().put(
                            new JSONObject().put("sentence", cols[4]).put("translate", cols[5])));
                }
                details.put(detail);
            }
            result[0] = first[0];
            result[1] = meta.toString();
            result[2] = details.toString();
        } catch (JSONException e) {
            return new String[3];
        }
        return result;
    }
}
