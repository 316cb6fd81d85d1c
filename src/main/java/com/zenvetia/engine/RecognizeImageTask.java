/*
 * Runs one native OCR pass on a background thread and reports the outcome through a Handler. The
 * constructor stores the image path, mode, a caller-owned short buffer with its size, two message
 * ids and the handler. doInBackground logs the native engine version, then calls
 * JNIOCRSDK.OcrDA_FileCallBk with those values, the handler, the update id and the test string's
 * bytes. onPostExecute runs on the UI thread and posts mMessageId carrying either the same buffer
 * or null.
 */
package com.zenvetia.engine;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvetia.ocr.JNIOCRSDK;

public class RecognizeImageTask extends AsyncTask<Void, Integer, String> {

    private final static String TAG = "RecognizeImage";
    private final Handler staticRecognizeActivityHandler;
    private final String mImagePath;
    private final int mOCRMode;
    /**
     * The same array object is passed to the native call and later sent back as msg.obj when the
     * call succeeds.
     */
    private final short[] mOcrDAJpegBufferResult;
    private final int mOcrDAJpegBufferResultSize;
    private final int mMessageId;
    private final int mDaUpdateMsgId;

    /**
     * Reaches the native call only as the bytes of this hex text, encoded with the platform
     * default charset.
     */
    private String mForTestSignture = "308201df30820148a00302010202044e51b497300d06092a864886f70d01010505003033310f300d0603550407130654616977616e3111300f060355040a130850656e706f776572310d300b060355040b1304496e6e6f3020170d3131303832323031343435355a180f32313131303732393031343435355a3033310f300d0603550407130654616977616e3111300f060355040a130850656e706f776572310d300b060355040b1304496e6e6f30819f300d06092a864886f70d010101050003818d0030818902818100a78b319511e8106b80712c84451c358a30cdd614ad42452d7228e298f4c9707b539eaefded1458616c086bae9ca797b64b69af34e21b883b4d2788898734e0d045cfacffcb7928eef37474b31fca2dad9928aab63fcb1bf38f7b23c1df05b15fb455793dbf3a756b39c7e547297873afbe343aed278e2698f8cb1cbd068fb31f0203010001300d06092a864886f70d0101050500038181006f34cc533fc0784e0103e71b60c1e852e81bab99bc9873ad6bb3803782fb1081bc210b62ed49840278ddb930b7eb48fa01d4ab257f293966bc69b3a434436ab839753c97e2410a8d105181ea3749f43e7a9b9a08ce4b31a99d2ae61cdcb1ecedd7682c5d3b08727ee0010f6adbe879f98320bf2c89d5dbc7317fb6de7261839d";


    public RecognizeImageTask(String mImagePath, int mOCRMode, short[] mOcrDAJpegBufferResult, int mOcrDAJpegBufferResultSize, int mMessageId, int mDaUpdateMsgId, Handler staticRecognizeActivityHandler) {
        this.mImagePath = mImagePath;
        this.mOCRMode = mOCRMode;
        this.mOcrDAJpegBufferResult = mOcrDAJpegBufferResult;
        this.mOcrDAJpegBufferResultSize = mOcrDAJpegBufferResultSize;
        this.mMessageId = mMessageId;
        this.mDaUpdateMsgId = mDaUpdateMsgId;
        this.staticRecognizeActivityHandler = staticRecognizeActivityHandler;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(Void... params) {
        // Fills a 128-char buffer with the engine version and logs every slot, including any
        // unused trailing ones.
        char[] atemp = new char[128];
        JNIOCRSDK.GetEngineVersion(atemp);
        for (int i = 0 ; i < 128; i++)
            Log.d("20160113devLog", "atemp: " + atemp[i]);
        try {
            Log.d(TAG, "mResult = " + JNIOCRSDK.OcrDA_FileCallBk(mImagePath.getBytes(), mOCRMode, mOcrDAJpegBufferResult, mOcrDAJpegBufferResultSize, staticRecognizeActivityHandler, mDaUpdateMsgId, mForTestSignture.getBytes()));

            // Success here only means that no exception was thrown; the native return value is
            // logged, not checked.
            return "ok";
        } catch (Exception e) {
            Log.d(TAG, "e: " + e);

            return "fail";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        Message msg;
        // Both branches send mMessageId, so a null obj is how the receiver tells a failure from a
        // result.
        if (result.equals("ok")) {
            msg = new Message();
            msg.what = mMessageId;
            msg.obj = mOcrDAJpegBufferResult;
            staticRecognizeActivityHandler.sendMessage(msg);
        } else {
            msg = new Message();
            msg.what = mMessageId;
            msg.obj = null;
            staticRecognizeActivityHandler.sendMessage(msg);
        }
    }
}
