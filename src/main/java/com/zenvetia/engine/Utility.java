/*
 * Static helpers for an Android app. They cover copying raw resources and assets, deleting files
 * and building the folder tree under Const.MAIN_PATH, editing HTML strings from dictionary pages,
 * mapping time zone IDs and language tags, reading network and Wi-Fi state, and sending feedback
 * mail. Most methods stand alone and keep no shared state; the one stateful piece is the nested
 * flag holder ShouldRequery. VerifyDirStructure goes through createFolder, hasStorage and
 * checkFsWritable, which ends in safeDelete. originalWord passes through getPrototype to the
 * native dictionary lookup. sendFeedback combines LogCollector output, getBuildTime and
 * isIntentAvailable to choose which send activity to start.
 */
package com.zenvetia.engine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.text.format.DateFormat;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.zenvetia.ocr.JNIOCRSDK;
import com.zenvetia.util.LogCollector;
import com.zenvetia.yiida.app.R;
import com.zenvetia.yiida.app.config.FileConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static methods and one nested class; nothing here keeps state between calls.
 */
public class Utility {

    /**
     * Writes the given res/raw resources one after another into a file in the application folder,
     * or, when Initial is false, returns their total size.
     */
    public static int Copyto(Context context, int DatID, int GroupDatID, int UserWordsID, int PunctuationDatID, int ProtoType, String FileName, boolean Initial) {
        // The target always sits directly in the app's private data directory, so copy mode needs
        // no storage permission.
        String DestSystemLanguageFile = context.getApplicationInfo().dataDir + "/" + FileName;
        File OutFile = null;
        byte[] temp = null;
        int nRet = 0;
        int filesize = 0;
        // The 65535-byte buffer and the File object exist only in copy mode; size mode only opens
        // each resource and reads its available() count.
        if (Initial) {
            OutFile = new File(DestSystemLanguageFile);
            temp = new byte[65535];
        }
        // Size mode always runs. Copy mode runs only when the target file is missing, so an
        // existing file is left untouched and the call returns 0.
        if (false == Initial || (Initial && false == OutFile.exists())) {
            try {
                FileOutputStream os = null;
                if (Initial)
                    os = new FileOutputStream(OutFile);

                InputStream inputStream = null;
                int readLen = 0;
                // Copy dat files
                {
                    // A resource ID of -1 means "skip this part". The five parts are joined in a
                    // fixed order: dat, group, user words, punctuation, prototype. A reader of the
                    // combined file depends on that order.
                    if (-1 != DatID) {
                        inputStream = context.getResources().openRawResource(DatID);
                        if (Initial) {
                            while (0 < (readLen = inputStream.read(temp))) {
                                os.write(temp, 0, readLen);
                            }
                        } else
                            filesize = filesize + inputStream.available();
                        inputStream.close();
                    }
                    //Copy word files
                    {
                        if (-1 != GroupDatID) {
                            inputStream = context.getResources().openRawResource(GroupDatID);
                            if (Initial) {
                                while (0 < (readLen = inputStream.read(temp))) {
                                    os.write(temp, 0, readLen);
                                }
                            } else
                                filesize = filesize + inputStream.available();
                            inputStream.close();
                        }
                    }
                    //Copy user files
                    {
                        if (-1 != UserWordsID) {
                            inputStream = context.getResources().openRawResource(UserWordsID);
                            if (Initial) {
                                while (0 < (readLen = inputStream.read(temp))) {
                                    os.write(temp, 0, readLen);
                                }
                            } else
                                filesize = filesize + inputStream.available();
                            inputStream.close();
                        }
                    }


                    // Copy punctuation files
                    {
                        if (-1 != PunctuationDatID) {
                            inputStream = context.getResources().openRawResource(PunctuationDatID);
                            if (Initial) {
                                while (0 < (readLen = inputStream.read(temp))) {
                                    os.write(temp, 0, readLen);
                                }
                            } else
                                filesize = filesize + inputStream.available();
                            inputStream.close();
                        }
                    }

                    // Copy proto type files
                    {
                        // The prototype resource is the last part appended, so it always lands at
                        // the end of the combined file.
                        if (-1 != ProtoType) {
                            inputStream = context.getResources().openRawResource(ProtoType);
                            if (Initial) {
                                while (0 < (readLen = inputStream.read(temp))) {
                                    os.write(temp, 0, readLen);
                                }
                            } else
                                filesize = filesize + inputStream.available();
                            inputStream.close();
                        }
                    }
                }
                // Close the output file, or return the total size of the resources
                if (Initial) {
                    // Closing the stream flushes the file; copy mode then returns the initial 0,
                    // so callers can't tell a fresh copy from an existing file.
                    os.close();
                } else {
                    nRet = filesize;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On any exception the running size sum is returned, which is always 0 in copy
                // mode. A partly written file is deleted, so a later copy-mode call writes it again.
                if (Initial)
                    OutFile.delete();
                nRet = filesize;
            }
        }
        return nRet;
    }

    /**
     * Returns true only when the file existed and both the rename and the delete succeeded; null
     * or missing files give false.
     */
    public static boolean safeDelete( File file )
    {
        boolean rc = false;

        if ( file != null && file.exists() )
        {
            // The file is first renamed to a "del_" name stamped with the current millis in the
            // same folder. The original name is free as soon as the rename succeeds, even before
            // the delete runs.
            File newFile = new File( file.getParent() + File.separator + "del_" + Long.toString( System.currentTimeMillis() ) );
            if ( file.renameTo( newFile ) )
            {
                rc = newFile.delete();
            }
        }

        return rc;
    }

    /**
     * Returns the text after the first sBeginTag, up to the first (or, with bFindLast, the last)
     * sEndTag that follows it; an absent begin tag gives "". Example with "x<p>a</p><p>b</p>",
     * "<p>" and "</p>": first gives "a", last gives "a</p><p>b".
     */
    public static String findHtmlContextByTag(String sHtmlContext, String sBeginTag, String sEndTag, boolean bFindLast)
    {
        int beginIndex = sHtmlContext.indexOf(sBeginTag);
        String sResult = "";

        if(beginIndex != -1)
        {
            // After this cut the begin tag sits at index 0, so the end index found next is
            // relative to the same string that is sliced below.
            sHtmlContext = sHtmlContext.substring(beginIndex);

            int endIndex;
            if(bFindLast == false)
            {
                endIndex = sHtmlContext.indexOf(sEndTag);
            }
            else
            {
                endIndex = sHtmlContext.lastIndexOf(sEndTag);
            }

            // Starting at the begin tag's length drops the tag itself from the result.
            sResult = sHtmlContext.substring(sBeginTag.length(), endIndex);
        }

        return sResult;
    }

    /**
     * Cuts out the first left tag, the first right tag after it and everything between. The input
     * comes back unchanged if either tag is absent; for example "a<b>x</b>c" with "<b>" and "</b>"
     * gives "ac".
     */
    public static String removeTag(String sHtmlContext, String sLeftTag, String sRightTag){
        int leftTagIndex = sHtmlContext.indexOf(sLeftTag);
        String Result = sHtmlContext;

        if(leftTagIndex != -1){
            // The right tag is searched only after the end of the left tag, so a right tag that
            // overlaps or precedes it is not matched.
            int rightTagIndex = sHtmlContext.indexOf(sRightTag, leftTagIndex + sLeftTag.length());
            if(rightTagIndex != -1){
                String before = sHtmlContext.substring(0, leftTagIndex);
                String after = sHtmlContext.substring(rightTagIndex + sRightTag.length());
                Result = before + after;
            }
        }

        return Result;
    }

    /**
     * Walks the installed application list and stops at the first entry whose package name equals
     * packageName; nothing is returned or stored.
     */
    public static void searchPachageInfo(Context context, final String packageName){
        final PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        for(ApplicationInfo packageInfo:packages){
            String packName = packageInfo.packageName;
            if(packName.equals(packageName)){
                break;
            }
        }
    }



    /**
     * Any lookup failure other than NameNotFoundException propagates; a missing package prints its
     * stack trace and yields false.
     */
    public static Boolean isPackageExists(Context context, String targetPackage) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getApplicationInfo(targetPackage,
                    PackageManager.GET_META_DATA | PackageManager.GET_SHARED_LIBRARY_FILES);
        } catch ( PackageManager.NameNotFoundException e ) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Null or empty names give false before PackageManager is queried.
     */
    public static boolean checkApkExist(Context context, String packageName) {
         if (packageName == null || "".equals(packageName))
             return false;
         try {
             // GET_UNINSTALLED_PACKAGES makes packages that were removed but kept their data also
             // count as present.
             context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
             return true;
         } catch (PackageManager.NameNotFoundException e) {
             return false;
         }
    }

    /**
     * Maps the device's default time zone ID to a region code, using the same rules as the
     * overload that takes the ID as a string.
     */
    public static String convertIDToCode(){
        String currentSystemTimeZoneID = TimeZone.getDefault().getID();
        String convertTWToEN = currentSystemTimeZoneID;
        // The ID is split on "/"; the first segment selects a region family and, for "Asia", the
        // second segment selects the city.
        String splitTimezone[] = currentSystemTimeZoneID.split("/");

        // Matching uses contains, not equals, so any first segment holding "ROC", "PRC" and so on
        // matches. For example "Asia/Taipei" gives "TW", "America/New_York" gives "US", and
        // "Europe/Paris" matches nothing and is returned as is.
        if(splitTimezone[0].contains("ROC")){
            convertTWToEN = "TW";
        } else if(splitTimezone[0].contains("Hongkong")){
            convertTWToEN = "HK";
        } else if(splitTimezone[0].contains("PRC")){
            convertTWToEN = "CN";
        } else if(splitTimezone[0].contains("Singapore")){
            convertTWToEN = "SG";
        } else if(splitTimezone[0].contains("Asia")){
            //asia region
            if(splitTimezone[1].contains("Taipei")){
                convertTWToEN = "TW";
            }else if(splitTimezone[1].contains("Hong_Kong")){
                convertTWToEN = "HK";
            }else if(splitTimezone[1].contains("Macao")){
                convertTWToEN = "HK";
            }else if(splitTimezone[1].contains("Macau")){
                convertTWToEN = "HK";
            }else if(splitTimezone[1].contains("Choibalsan")){
                convertTWToEN = "CN";
            }else if(splitTimezone[1].contains("Chongqing")){
                convertTWToEN = "CN";
            }else if(splitTimezone[1].contains("Harbin")){
                convertTWToEN = "CN";
            }else if(splitTimezone[1].contains("Shanghai")){
                convertTWToEN = "CN";
            }else if(splitTimezone[1].contains("Singapore")){
                convertTWToEN = "SG";
            }else if(splitTimezone[1].contains("Kuala_Lumpur")){
                convertTWToEN = "SG";
            }
        } else if(splitTimezone[0].contains("America") || splitTimezone[0].contains("US")|| splitTimezone[0].contains("Canada")){
            convertTWToEN = "US";
        }

        return convertTWToEN;
    }

    /**
     * Same mapping as the no-argument version, but for a caller-supplied ID; an ID that matches no
     * rule comes back unchanged.
     */
    public static String convertIDToCode(String currentSystemTimeZoneID){
        String convertTWToEN = currentSystemTimeZoneID;
        String splitTimezone[] = currentSystemTimeZoneID.split("/");

        if(splitTimezone[0].contains("ROC")){
            convertTWToEN = "TW";
        } else if(splitTimezone[0].contains("Hongkong")){
            convertTWToEN = "HK";
        } else if(splitTimezone[0].contains("PRC")){
            convertTWToEN = "CN";
        } else if(splitTimezone[0].contains("Singapore")){
            convertTWToEN = "SG";
        } else if(splitTimezone[0].contains("Asia")){
            //asia region
            if(splitTimezone[1].contains("Taipei")){
                convertTWToEN = "TW";
            }else if(splitTimezone[1].contains("Hong_Kong")){
                convertTWToEN = "HK";
            }else if(splitTimezone[1].contains("Macao")){
                convertTWToEN = "HK";
            }else if(splitTimezone[1].contains("Macau")){
                convertTWToEN = "HK";
            }else if(splitTimezone[1].contains("Choibalsan")){
                convertTWToEN = "CN";
            }else if(splitTimezone[1].contains("Chongqing")){
                convertTWToEN = "CN";
            }else if(splitTimezone[1].contains("Harbin")){
                convertTWToEN = "CN";
            }else if(splitTimezone[1].contains("Shanghai")){
                convertTWToEN = "CN";
            }else if(splitTimezone[1].contains("Singapore")){
                convertTWToEN = "SG";
            }else if(splitTimezone[1].contains("Kuala_Lumpur")){
                convertTWToEN = "SG";
            }
        } else if(splitTimezone[0].contains("America") || splitTimezone[0].contains("US")|| splitTimezone[0].contains("Canada")){
            convertTWToEN = "US";
        }

        return convertTWToEN;
    }

    /**
     * Exact, case-insensitive match on a single ID, so other Korean zone aliases return false.
     */
    public static boolean IsKoreanTimeZone(){
        String currentSystemTimeZoneID = TimeZone.getDefault().getID();
        return (currentSystemTimeZoneID.equalsIgnoreCase("Asia/Seoul"));
    }

    /**
     * Ignores the result of delete; a missing path is a no-op.
     */
    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Deletes depth first: children go before their directory, because File.delete fails on a
     * non-empty directory.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isDirectory())
                for (File child : fileOrDirectory.listFiles())
                    deleteRecursive(child);

            fileOrDirectory.delete();
        }
    }

    /**
     * Overwrites the file with the string's bytes in the platform default charset; any error is
     * printed and swallowed.
     */
    public static void outputStringToFile(String input, String path) {
        File file = new File(path);
        try (FileOutputStream os = new FileOutputStream(file)) {
            os.write(input.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the app's language tags to Locale and returns null for any unlisted tag. The "-Ver" and
     * "-Hor" variants map to the same locale as their base tag.
     */
    public static Locale convertToLocale(String langString) {
        Locale retLocale = null;
        // Both zh-TW and zh-CN give the language-only Locale.CHINESE, so callers can't tell the
        // two scripts apart from the result.
        if (langString.equals("zh-TW-Ver"))
            retLocale = Locale.CHINESE;
        else if (langString.equals("zh-TW-Hor"))
            retLocale = Locale.CHINESE;
        else if (langString.equals("zh-TW"))
            retLocale = Locale.CHINESE;
        else if (langString.equals("zh-CN-Ver"))
            retLocale = Locale.CHINESE;
        else if (langString.equals("zh-CN-Hor"))
            retLocale = Locale.CHINESE;
        else if (langString.equals("zh-CN"))
            retLocale = Locale.CHINESE;
        else if (langString.equals("ja-Ver"))
            retLocale = Locale.JAPAN;
        else if (langString.equals("ja-Hor"))
            retLocale = Locale.JAPAN;
        else if (langString.equals("ja"))
            retLocale = Locale.JAPAN;
        else if (langString.equals("ko"))
            retLocale = Locale.KOREA;
        else if (langString.equals("en"))
            retLocale = Locale.ENGLISH;
        else if (langString.equals("fr"))
            retLocale = Locale.FRANCE;
        else if (langString.equals("de"))
            retLocale = Locale.GERMAN;
        else if (langString.equals("it"))
            retLocale = Locale.ITALIAN;
        else if (langString.equals("es"))
            retLocale = new Locale("es");
        else if (langString.equals("pt"))
            retLocale = new Locale("pt");
        else if (langString.equals("no"))
            retLocale = new Locale("no");
        else if (langString.equals("fi"))
            retLocale = new Locale("fi");
        else if (langString.equals("cs"))
            retLocale = new Locale("cs");
        else if (langString.equals("sv"))
            retLocale = new Locale("sv");
        else if (langString.equals("nl"))
            retLocale = new Locale("nl");
        // Japanese, Korean and French give country-qualified locales (ja_JP, ko_KR, fr_FR); the
        // rest are language only.
        return retLocale;
    }

    /**
     * Builds the home folder and its four subfolders under Const.MAIN_PATH, creating only those
     * missing; each goes through createFolder, so nothing is made when external storage isn't
     * mounted.
     */
    public static void VerifyDirStructure() {

        // home folder
        File home = new File(Const.MAIN_PATH + "/" + Const.HOME);
        // The home folder is handled first; mkdirs in checkFsWritable would also create it for a
        // subfolder.
        if (!home.exists()) {
            createFolder(Const.HOME);
        }

        // Bookmark
        File Bookmark = new File(Const.MAIN_PATH + "/" + Const.HOME + "/Bookmark");
        if (!Bookmark.exists()) {
            createFolder(Const.HOME + "/Bookmark");
        }

        // Exchange
        File Exchange = new File(Const.MAIN_PATH + "/" + Const.HOME + "/Exchange");
        if (!Exchange.exists()) {
            createFolder(Const.HOME + "/Exchange");
        }

        // LingoesDict
        File LingoesDict = new File(Const.MAIN_PATH + "/" + Const.HOME + "/LingoesDict");
        if (!LingoesDict.exists()) {
            createFolder(Const.HOME + "/LingoesDict");
        }

        // StarDict folder
        File StarDict = new File(Const.MAIN_PATH + "/" + Const.HOME + "/StarDict");
        if (!StarDict.exists()) {
            createFolder(Const.HOME + "/StarDict");
        }

    }

    /**
     * Creates the folder only when storage is mounted writable; the writability result from
     * checkFsWritable is discarded.
     */
    private static void createFolder(String folder) {
        if (hasStorage(true)) {
            checkFsWritable(folder);
        }
    }

    /**
     * With requireWriteAccess true, only MEDIA_MOUNTED passes; with false, MEDIA_MOUNTED_READ_ONLY
     * is also accepted.
     */
    public static boolean hasStorage(boolean requireWriteAccess) {
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        } else if (!requireWriteAccess
                && Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only if the folder exists or can be created and a probe file can then be
     * created in it.
     */
    private static boolean checkFsWritable(String folder) {
        // Create a temporary file to see whether a volume is really writeable.
        String directoryName = Const.MAIN_PATH + "/" + folder;
        File directory = new File(directoryName);
        if (!directory.isDirectory()) {
            if (!directory.mkdirs()) {
                return false;
            }
        }
        // A leftover ".probe" file makes createNewFile return false, so the check then reports the
        // folder as not writable.
        File f = new File(directoryName, ".probe");
        try {
            // The probe is removed through safeDelete, so it is renamed before it is deleted.
            if (!f.createNewFile()) {
                return false;
            }
            safeDelete(f);
            return true;
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Requires an active network that is both connected and available; no active network gives
     * false.
     */
    public static boolean hasInternetConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Treats only the fully mounted read-write state as present; read-only media gives false.
     */
    public static boolean isSDCardExist() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Rewrites a dictionary result page in steps: it shrinks the provider block's margins,
     * enlarges the headword's line height, and strips dictionary sections. Null or empty content
     * is returned as is.
     */
    public static String removeToggleButton(Context context, String content) {
        if (content == null || content.isEmpty())
            return content;

        String ProvideToReplace = "<div id=\"provider\" style=\"margin-top: 40px; margin-right: 40px; position: absolute; top: 0; right: 0;\"><span class=\"sprt logo\" style=\"background-image: url(http://l.yimg.com/pv/i/all/vertical/dictionary/tw_srp_metro_dictionary_201404171929.png); background-position: -21px -140px; width: 17px; height: 16px; background-repeat: no-repeat; vertical-align: top; display: inline-block; text-align: right; font-size: 13px; \"></span><a href=\"http://yun.dreye.com/ews/index_dict.php\" class=\"article_source\" target=\"_blank\" style=\"text-align: right; font-size: 11px; color: rgb(160, 160, 160);\">Dr.eye 譯典通</a></div>";
        // The replacement keeps the exact provider markup and changes only the two 40px margins to
        // 20px.
        String NewProvider = ProvideToReplace.replace("margin-top: 40px; margin-right: 40px", "margin-top: 20px; margin-right: 20px");

        // The swap happens only when the complete provider block occurs verbatim; String.replace
        // then changes every occurrence.
        int indexM = content.indexOf(ProvideToReplace);
        if (0 <= indexM && indexM < content.length() ){
            content = content.replace(ProvideToReplace,
                    NewProvider);
        }
        // 調整 provider 文字居中
        content = content.replace("<div id=\"provider\" style=\"margin-top: 20px; margin-right: 20px",
                "<div id=\"provider\" style=\"margin-top: 0px; margin-right: 20px");

        // Raises the title span's line-height from 36px to 48px and adds a 12px top margin, again
        // only on an exact markup match.
        content = content.replace("class=\"title d-i\"><span style=\"font-size: 30px; line-height: 36px; margin-bottom: 6px;\" id=\"term\" class=\" mr-15\"",
                "class=\"title d-i\"><span style=\"font-size: 30px; line-height: 48px; margin-bottom: 6px;margin-top: 12px;\" id=\"term\" class=\" mr-15\"");

        // Marks the start of a dictionary section and of the PPUser block that follows it in the
        // page.
        int index = content.indexOf("<div class=\"DictionarySection\"><div class=\"DictionarySectionString\">");
        int index2 = content.indexOf("<div id=\"PPUser\">");

        // The cut happens only when both markers exist and the section comes first; the text from
        // the section start up to, but not including, the PPUser div is removed.
        if (index < index2 && index >= 0 && index2 >= 0 && index < content.length() && index2 < content.length()) {
            String result = null;
            try {
                result = content.substring(index, index2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result == null)
                return content;

            // replace removes every occurrence of the cut text, not just the one found at index.
            content = content.replace(result, "");
        }

        // Handles the CRLF-indented form of the section, which the marker search above doesn't
        // match.
        int indexMS = content.indexOf("<div class=\"DictionarySection\">\r\n    <div class=\"DictionarySectionString\">");
        int indexME = content.indexOf("</div>\r\n    <div class=\"ToggleButton\"></div>\r\n</div>\r\n");
        // The 54 added to indexME is the length of the end marker, so the removed span runs
        // through the ToggleButton block's final CRLF.
        if (indexMS != -1 && indexME != -1 && indexME > indexMS)
            content = content.replace(content.substring(indexMS, indexME + 54), "");

        return content;
    }

    /**
     * Returns the dictionary base form of an all-ASCII-letter word, or the input unchanged when
     * the word has other characters or the native lookup doesn't return 1.
     */
    public static String getPrototype(String input) {
        String tr = input;
        int maxLen = 64;
        short[] proto = new short[maxLen];
        // One extra slot stays 0, so the array passed to the native lookup ends with a zero
        // terminator.
        short[] inputWord = new short[tr.length() + 1];
        int pos = 0;

        for (int i = 0; i < tr.length(); i++) {
            inputWord[pos++] = (short) tr.charAt(i);
        }
        // The regex gate means the native lookup is reached only for non-empty words made of A–Z
        // and a–z.
        if (tr.matches("[a-zA-Z]+") && JNIOCRSDK.isStringInDict(5, inputWord, proto) == 1) {
            tr = "";
            // The result is read from proto up to its first 0 or at most 64 units, each unit cast
            // back to a char.
            for (int m = 0; m < maxLen; m++) {
                if (proto[m] == 0)
                    break;
                tr += (char) proto[m];
            }


        }
        return tr;
    }

    /**
     * Delegates directly to getPrototype.
     */
    public static String originalWord(String reSearch) {
        return getPrototype(reSearch);
    }

    /**
     * Inserts a div before the first strEnd that follows strBegin, wrapping input in a span with
     * the given font size between prefix and postfix. The text is bold when SourceOrTarget is
     * true.
     */
    public static String insertText(String ori, String strBegin, String strEnd, String input, String prefix, String postfix, String fontSize, boolean SourceOrTarget) {

        //找這一個開頭
        int begin = ori.indexOf(strBegin);
        // selectString starts at strBegin, so finish is an offset from strBegin, not from the
        // start of ori.
        String selectString = ori.substring(begin);
        // The first strEnd at or after strBegin is used, so earlier end markers in ori are
        // ignored.
        int finish = selectString.indexOf(strEnd);
        String finishString = selectString.substring(finish);
        String insertString;
        if (SourceOrTarget)
            insertString = "<div>" + prefix + "<span class=\"gt-card-ttl-txt\" style=\"direction: ltr;font-weight:bold;font-size:" + fontSize + "px\">" + input + "</span>" + postfix + "</div>";
        else
            insertString = "<div>" + prefix + "<span class=\"gt-card-ttl-txt\" style=\"direction: ltr;font-size:" + fontSize + "px\">" + input + "</span>" + postfix + "</div>";
        String postString = insertString + finishString;
        // The head is ori up to strBegin plus the text from strBegin to strEnd; the new div goes
        // between it and the strEnd remainder.
        String preFix = ori.substring(0, begin) + selectString.substring(0, finish);
        return preFix + postString;
    }

    /**
     * Replaces every "none" that occurs before the first strBegin with input; text from strBegin
     * on is left alone.
     */
    public static String replaceText(String ori, String strBegin, String input) {
        //找這一個開頭
        int begin = ori.indexOf(strBegin);
        String selectString = ori.substring(0, begin);
        String finishString = ori.substring(begin);

        // Only the head is edited; for "a:none|b:none" with strBegin "|", the result is
        // "a:X|b:none".
        return selectString.replace("none", input) + finishString;
    }

    /**
     * Mirror of replaceText: every "none" from the first strBegin on is replaced, and the text
     * before it is kept.
     */
    public static String replaceRearText(String ori, String strBegin, String input) {
        int begin = ori.indexOf(strBegin);
        String selectString = ori.substring(0, begin);
        String finishString = ori.substring(begin);

        return selectString + finishString.replace("none", input);
    }

    /**
     * Removes the quoted gt-card-ttl-txt div from its opening tag through its first closing div;
     * text before and after is kept.
     */
    public static String replaceNoExplainText(String ori) {
        //找這一個開頭
        int begin = ori.indexOf("<div>「<span class=\"gt-card-ttl-txt\" style=\"direction: ltr;\">");
        String selectString = ori.substring(0, begin);
        String finishString = ori.substring(begin);
        // The first "</div>" after the marker is taken as the end of that block.
        int Nonestart = finishString.indexOf("</div>");

        // Adding 6, the length of "</div>", drops the closing tag as well.
        return selectString + finishString.substring(Nonestart + 6);
    }

    /**
     * Cannot display the tag for toggle <span class="cd-expand-label">
     */
    public static String filterHtmlTag(String val) {
        // Matches a cd-expand-label span with its text, which must contain no '>'. The "+" after
        // "<span" and after the closing '>' of the class attribute also accepts repeated 'n' or
        // '>' characters.
        String reg = "<span+\\s+class=\"cd-expand-label\">+([^>]*)</span>";
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(val);
        StringBuffer sb = new StringBuffer();
        boolean result = m.find();
        while (result) {
            // Each match is replaced with nothing, so the loop with appendTail works like
            // replaceAll with an empty string.
            m.appendReplacement(sb, "");
            result = m.find();
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * init file, and replace "%@" by "%s" for format
     */
    public static String initFile(Context mContext, String url) {
        // The asset path is relative to the assets folder; the reader uses the platform default
        // charset.
        AssetManager assetManager = mContext.getAssets();
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;

        String content = "";

        try {
            inputReader = new InputStreamReader(assetManager.open(url));
            bufReader = new BufferedReader(inputReader);
            // Reads in 64K-char chunks and concatenates them; a failure midway returns whatever
            // was read before it, and a failed open returns "".
            char[] readin = new char[65536];
            int len = 0;
            while ((len = bufReader.read(readin)) != -1) {
                // The whole buffer becomes a String each time and is then cut to len, so stale
                // chars from a longer earlier read are dropped.
                String temp = new String(readin);
                temp = temp.substring(0, len);
                content = content + temp;
            }
            bufReader.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.getMessage();
        }
        // replaceAll swaps each "%@" placeholder for "%s", so the text can go straight to
        // String.format.
        return content.replaceAll("%@", "%s");//可以取代掉字串
    }

    /**
     * get Record time
     */
    public static int[] getRecordTime(long alreadyMilliseconds) {
        int array[] = new int[3];
        // Splits elapsed millis into hours, minutes and seconds; hours are not wrapped at 24. For
        // example 3,725,000 ms gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5 seconds.
        int hours = (int) (alreadyMilliseconds / (1000 * 60 * 60));
        int minutes = (int) ((alreadyMilliseconds / (1000 * 60)) % 60);
        int seconds = (int) ((alreadyMilliseconds / 1000) % 60);

        array[0] = hours;
        array[1] = minutes;
        array[2] = seconds;
        return array;
    }

    /**
     * Same test as hasInternetConnection, but it asks ConnectivityManager three times, so each
     * condition reads a fresh network object.
     */
    public static boolean checkInternetConnection(Context mContext) {
        ConnectivityManager conManager =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conManager.getActiveNetworkInfo() != null
                && conManager.getActiveNetworkInfo().isAvailable()
                && conManager.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Carries three independent boolean flags between a querying task and its caller; the class
     * only stores them and doesn't act on them.
     */
    public static class ShouldRequery {
        /**
         * All three flags start false, and each changes only through its setter.
         */
        private boolean bShouldRequery = false;
        private boolean bShouldCancel = false;
        private boolean bCanceled = false;

        public void setRequery(boolean bShould) {
            bShouldRequery = bShould;
        }

        public boolean getRequery() {
            return bShouldRequery;
        }

        public void setShouldCancel(boolean bShould) {
            bShouldCancel = bShould;
        }

        public boolean getShouldCancel() {
            return bShouldCancel;
        }

        public void setCanceled(boolean bCanceled) {
            this.bCanceled = bCanceled;

        }

        public boolean getCanceled() {
            return bCanceled;
        }
    }

    /**
     * Overwrites target with src's bytes; try-with-resources closes both streams, and any
     * IOException reaches the caller.
     */
    public static void copyFile(File src, File target) throws IOException {
        try (InputStream in = new FileInputStream(src);
             OutputStream out = new FileOutputStream(target)) {

            // Copies in 1 KB chunks until read returns -1 at end of stream.
            byte[] buf = new byte[1024];
            int len;

            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
    }

    /**
     * Returns the connected network's SSID without its surrounding quotes; for example "\"Home\""
     * gives Home. An unquoted SSID, one of 2 chars or fewer, or a missing manager or connection
     * info all give "".
     */
    public static String getSSID(Context context) {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo != null) {
                String ssid = connectionInfo.getSSID();
                // Android reports SSIDs of UTF-8 networks in double quotes; only that quoted form
                // is unwrapped here.
                if (ssid.length() > 2 && ssid.charAt(0) == '"' && ssid.charAt(ssid.length() - 1) == '"') {
                    return ssid.substring(1, ssid.length() - 1);
                }
            }
        }
        return "";
    }

    /**
     * Returns the BSSID exactly as WifiInfo reports it; "" only when the manager or connection
     * info is missing.
     */
    public static String getBSSID(Context context) {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo != null) {
                return connectionInfo.getBSSID();
            }
        }
        return "";
    }

    /**
     * Reads the hotspot state through reflection on WifiManager's hidden method and constant,
     * since neither is public API; any reflection failure gives false.
     */
    public static boolean isWifiApOpen(Context context){
        try {
            WifiManager manager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            // getDeclaredMethod searches the runtime class of the manager, so this depends on that
            // class declaring the method itself.
            Method method = manager.getClass().getDeclaredMethod("getWifiApState");

            int state = (int)method.invoke(manager);

            // The enabled value is read from the same class, so the comparison doesn't rely on a
            // hard-coded number.
            Field field = manager.getClass().getDeclaredField("WIFI_AP_STATE_ENABLED");

            int value = (int)field.get(manager);

            if(state==value){
                return true;
            }else{
                return false;
            }

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return false;
        } catch(IllegalAccessException e){
            e.printStackTrace();
            return false;
        }catch(InvocationTargetException e){
            e.printStackTrace();
            return false;
        }catch(NoSuchFieldException e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the hotspot SSID from the configuration obtained by reflection; any of the three
     * reflection failures gives "".
     */
    public static String getApSSID(Context context){
        try{
            WifiManager manager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            // The hidden method returns a WifiConfiguration, whose SSID field is returned as
            // stored.
            final Method method = manager.getClass().getDeclaredMethod("getWifiApConfiguration");

            WifiConfiguration config = (WifiConfiguration)method.invoke(manager);

            return config.SSID;

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }catch(InvocationTargetException e){
            e.printStackTrace();
        }catch(IllegalAccessException e){
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Formats today in the default time zone and locale as yyyy-MM-dd.
     */
    public static String getCurrentDate() {
        String strDate = new SimpleDateFormat ("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        return strDate;
    }

    /**
     * Formats a fixed millisecond constant, not the current time, as yyyyMMdd in the device time
     * zone, so the same build can show a different day in different zones.
     */
    public static String getBuildTime(Context context) {
        String strDate = "";
        try {
            // DateFormat.format returns a CharSequence, and the cast expects the String it
            // produces here; any exception leaves the result "".
            strDate = (String) DateFormat.format("yyyyMMdd", 1629106391151L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strDate;
    }

    public static String getBuildYear(Context context) {
        String strDate = "";
        try {
            strDate = (String) DateFormat.format("yyyy", 1629106391151L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strDate;
    }

    /**
     * True when at least one activity matches the intent.
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which is what
        // startActivity would need.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /*
    * @param filePath:  need feedback log file path, : null if none.
    */
    public static boolean sendFeedback(Context context, final String filePath) {
        boolean bFeedbackDone = false;

        // Logs are collected first, so generateLogFile below can write them to disk.
        LogCollector lc = new LogCollector(context);
        lc.collect();

        String osVerCode = Build.VERSION.SDK;
        String osVerRelease = Build.VERSION.RELEASE;
        String model = Build.MODEL;
        String manufacturer = Build.MANUFACTURER;

        // The mail body lists the package name, SDK level, OS release, model and manufacturer, one
        // per line.
        String prefaceText = "App PackageName: " + context.getPackageName() +
                '\n' + "OS version Code: " + osVerCode +
                '\n' + "OS version Release: " + osVerRelease +
                '\n' + "model: " + model +
                '\n' + "manufacturer: " + manufacturer + '\n';

        // The grant state of two permissions is added to the body as "granted" or "denied".
        int hasGetAccounts = ContextCompat.checkSelfPermission(context, Manifest.permission.GET_ACCOUNTS);
        int hasWriteSDCard = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        prefaceText = prefaceText + "Access Accounts : ";
        if (PackageManager.PERMISSION_GRANTED == hasGetAccounts) {
            prefaceText = prefaceText + "granted\n";
        } else {
            prefaceText = prefaceText + "denied\n";
        }
        prefaceText = prefaceText + "Write External Storage : ";
        if (PackageManager.PERMISSION_GRANTED == hasWriteSDCard) {
            prefaceText = prefaceText + "granted\n";
        } else {
            prefaceText = prefaceText + "denied\n";
        }

        // Both lookups use the app's own package, so NameNotFoundException is only printed.
        PackageInfo mPackageInfo = null;
        ApplicationInfo mApplicationInfo = null;
        try {
            mPackageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            mApplicationInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String appName = (String) context.getPackageManager().getApplicationLabel(mApplicationInfo);
        String appVersion = mPackageInfo.versionName;
        String appVersionCode = Integer.toString(mPackageInfo.versionCode);
        String date = (String) DateFormat.format("yyyy-MM-dd hh:mm:ss", new Date(System.currentTimeMillis()));
        // The subject joins the version name, getBuildTime's yyyyMMdd string and the version code
        // with dots, then adds the local time.
        String appNameAndVersion = "appName: " + appName +
                " appVersion: " + appVersion + "." + Utility.getBuildTime(context) + "." + appVersionCode +
                " date: " + date;

        // generate log file
        String logFilePath;
        // With hh giving a 12-hour clock, the file name follows the pattern yyyyMMdd_hhmmss.txt
        // under FileConfig.DEFAULT_PATH.
        String tempDate = date.replace(" ", "_");
        tempDate = tempDate.replace(":", "");
        tempDate = tempDate.replace("-", "");
        logFilePath = FileConfig.DEFAULT_PATH + tempDate + ".txt";
        // bFeedbackDone becomes true only once a chooser starts; otherwise the text-only fallback
        // below is tried.
        lc.generateLogFile("Preface\nPreface line 2", logFilePath);

        // The recipient list holds a single empty address, so the user fills in the To field.
        String[] addrTo = {""};
        Intent intent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
        intent.putExtra(android.content.Intent.EXTRA_EMAIL, addrTo);
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, appNameAndVersion);

        File f1 = null;
        // An optional extra attachment; null or empty filePath adds nothing.
        if (filePath != null && !filePath.isEmpty()) {
            f1 = new File(filePath);
        }

        File f2 = null;

        ArrayList fileList = new ArrayList();
        if (f1 != null && f1.exists()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Uri fileUri = FileProvider.getUriForFile(context,
                        context.getString(R.string.file_provider_zenvetia_ai_lamp),
                        f1);
                fileList.add(fileUri);
            } else {
                fileList.add(Uri.parse("file://" + filePath));
            }
        }
        if (logFilePath != null && !logFilePath.isEmpty()) {
            f2 = new File(logFilePath);
            if (f2.exists()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Uri logUri = FileProvider.getUriForFile(context,
                            context.getString(R.string.file_provider_zenvetia_ai_lamp),
                            f2);
                    fileList.add(logUri);
                } else {
                    fileList.add(Uri.parse("file://" + logFilePath));
                }
            }
        }

        // EXTRA_STREAM is set only when at least one existing file was found.
        if (!fileList.isEmpty()) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileList);
        }
        intent.putExtra(android.content.Intent.EXTRA_TEXT, (CharSequence) prefaceText);
        intent.setType("text/plain");
        intent.setPackage("com.google.android.gm");
        intent.setType("*/*");
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // First tries only the mail package set by setPackage. If no activity matches, the package
        // restriction is cleared and any matching app is offered in a chooser.
        if ((Utility.isIntentAvailable(context, intent))) {
            context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
            bFeedbackDone = true;
        } else {
            // let the user to choose other email apps.
            intent.setPackage(null);
            if ((Utility.isIntentAvailable(context, intent))) {
                context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                bFeedbackDone = true;
            }
        }

        // The fallback is a single ACTION_SEND with subject and text only, and no attachments.
        if (!bFeedbackDone) {
            intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, appNameAndVersion);
            intent.putExtra(android.content.Intent.EXTRA_TEXT, prefaceText);

            //MIME (multipurpose internet mail extensions)
            intent.setType("text/plain");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The intent is started only when an activity resolves, so a device with no text
            // sender shows nothing.
            ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (info != null) {
                context.startActivity(intent);
            }
        }
        // Returns true in every path that completes, whether or not an activity was started.
        return true;
    }
}
