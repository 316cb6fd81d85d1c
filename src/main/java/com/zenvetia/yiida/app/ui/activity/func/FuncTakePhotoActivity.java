/*
 * Drives a photo-to-text screen: a photo arrives through the BaseTakePhotoActivity callbacks, and
 * the user sends it to either of two recognizers. The Baidu path is a chain of asynchronous steps.
 * A token request runs first, then an OCR POST, and each stage reports back by sending a what-code
 * to mHandler, which myHandleMsg turns into UI updates. The ZenveTia path copies a fixed test
 * image, clips it through ZoomLayout and ImageEditTask, then runs RecognizeImageTask into the
 * shared short buffer, which parseZenveTiaRecognitionResult decodes. mProgressDialog is shared by
 * every path, so each path that ends must reach HideProgressDialog.
 */
package com.zenvetia.yiida.app.ui.activity.func;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lbm.YM;

import com.alibaba.fastjson.JSON;
import com.zenvetia.engine.RecognizeImageTask;
import com.zenvetia.engine.Utility;
import com.zenvetia.imageprocess.Define;
import com.zenvetia.imageprocess.ImageEditTask;
import com.zenvetia.imageprocess.PPUtility;
import com.zenvetia.imageprocess.PhotoInfo;
import com.zenvetia.imageprocess.ZoomLayout;
import com.zenvetia.yiida.app.R;
import com.zenvetia.yiida.app.entity.model.BaiduOCRResult;
import com.zenvetia.yiida.app.entity.model.BaiduTokenResult;
import com.zenvetia.yiida.app.network.RequestBuilder;
import com.zenvetia.yiida.app.ui.activity.BaseTakePhotoActivity;
import com.zenvetia.yiida.app.utils.FileU;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FuncTakePhotoActivity extends BaseTakePhotoActivity {

    private static final String TAG = "FuncTakePhotoActivity";
    /**
     * 取回百度 OCR Access Token 成功
     */
    private static final int MSG_GET_BAIDU_TOKEN_OK = 1;
    /**
     * 成功的取回百度OCR辨識結果
     */
    private static final int MSG_GET_BAIDU_OCR_OK = 2;
    /**
     * 取回百度OCR辨識結果 錯誤
     */
    private static final int MSG_GET_BAIDU_OCR_ERROR = 3;

    /**
     * Shown by getPhotoSuccess and by both Baidu result branches of myHandleMsg. Hidden while a
     * token request runs, and whenever no photo is present.
     */
    @BindView(R.id.btn_ocr)
    Button btnOcr;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.bt_baidu_ocr)
    Button mBtBaiduOcr;
    @BindView(R.id.tv_used_time)
    TextView tvUsedTime;
    @BindView(R.id.tv_ocr_result)
    TextView tvOcrResult;
    @BindView(R.id.bt_zenvetia_ocr)
    Button mBtZenveTiaOcr;
    /**
     * 其中 ZoomLayout 是用來開發測試用的, 透過開關設定是否要顯示
     */
    @BindView(R.id.cut_zoom_layout)
    ZoomLayout mZoomLayout;

    /**
     * Written by the token success callbacks and read later when the OCR request parameters are
     * built. A token request must therefore complete before any OCR request.
     */
    String mBaiduToken;

    /**
     * Kept in step with mOCRMode by the radio-button cases of onViewClicked. Baidu gets this
     * string and RecognizeImageTask gets the number.
     */
    private String mLanguageType = "auto_detect";
    /**
     * Passed unchanged with every Baidu OCR request; nothing in this class changes it.
     */
    private boolean mbDetectDirection = true;

    @BindView(R.id.ll_test_recognition_hit_rate) LinearLayoutCompat mLLTestHitRate;
    @BindView(R.id.rb_lang_auto) RadioButton rbLangAuto;
    @BindView(R.id.rb_lang_chinese) RadioButton rbLangChinese;
    @BindView(R.id.rb_lang_english) RadioButton rbLangEnglish;
    @BindView(R.id.rb_lang_ChnEng) RadioButton rbLangChnEng;
    @BindView(R.id.rb_lang_japan) RadioButton rbLangJapan;

    /**
     * Set only by getPhotoSuccess. It is the image that requestBaiduOCR encodes, and the source
     * copied back when clipping fails.
     */
    private String mFilePath;
    /**
     * Pointed at a copy in Download by UseZenveTiaOCR or requestBaiduOCR2. The clipping branches
     * of myHandleMsg load and recognize whatever path it holds at that moment.
     */
    private String mTempPath;

    private long mImageFileSize;
    private int mImageWidth;
    private int mImageHeight;

    /**
     * Created on the first clip with that call's path and reused on later clips; only angle and
     * contrast are reset each time.
     */
    private PhotoInfo mPhotoInfo;
    private ImageEditTask.IPType mIPTyp;
    private Thread mImageEnhanceThread;

    int      mResult = -1;
    String   mForTestSignture = "308201df30820148a00302010202044e51b497300d06092a864886f70d01010505003033310f300d0603550407130654616977616e3111300f060355040a130850656e706f776572310d300b060355040b1304496e6e6f3020170d3131303832323031343435355a180f32313131303732393031343435355a3033310f300d0603550407130654616977616e3111300f060355040a130850656e706f776572310d300b060355040b1304496e6e6f30819f300d06092a864886f70d010101050003818d0030818902818100a78b319511e8106b80712c84451c358a30cdd614ad42452d7228e298f4c9707b539eaefded1458616c086bae9ca797b64b69af34e21b883b4d2788898734e0d045cfacffcb7928eef37474b31fca2dad9928aab63fcb1bf38f7b23c1df05b15fb455793dbf3a756b39c7e547297873afbe343aed278e2698f8cb1cbd068fb31f0203010001300d06092a864886f70d0101050500038181006f34cc533fc0784e0103e71b60c1e852e81bab99bc9873ad6bb3803782fb1081bc210b62ed49840278ddb930b7eb48fa01d4ab257f293966bc69b3a434436ab839753c97e2410a8d105181ea3749f43e7a9b9a08ce4b31a99d2ae61cdcb1ecedd7682c5d3b08727ee0010f6adbe879f98320bf2c89d5dbc7317fb6de7261839d";
    /**
     * Starts at 5, the same value as the English case. initViews clicks a language button, so
     * onViewClicked sets the real value before any recognition.
     */
    int      mOCRMode = 5;

    /**
     * Layout ids reused as message what-codes. Because they are static final, they can serve as
     * case labels in the myHandleMsg switch.
     */
    private static final int mDAUpdateId = R.id.zenvetia_recognize_core_da_update;
    private static final int mFinishMessageId = R.id.zenvetia_recognize_core_da_done;

    private RecognizeImageTask mTask;
    /**
     * Created in initViews with cancelling turned off, so only HideProgressDialog closes it. The
     * show and hide helpers tolerate null in case a callback runs before initViews.
     */
    private ProgressDialog mProgressDialog;

    private String mOcrResultStr;

    private static final String originalData =
            "Foreword\n" +
                    "ISO (the International Organization for Standardization) and IEC (the International Electrotechnical Commission)\n" +
                    "form the specialized system for worldwide standardization. National bodies that are members of ISO or\n" +
                    "IEC participate in the development of International Standards through technical committees established by the\n" +
                    "respective organization to deal with particular fields of technical activity. ISO and IEC technical committees\n" +
                    "collaborate in fields of mutual interest. Other international organizations, governmental and non-governmental,\n" +
                    "in liaison with ISO and IEC, also take part in the work. In the field of information technology, ISO and IEC have\n" +
                    "established a joint technical committee, ISO/IEC JTC 1.\n" +
                    "The procedures used to develop this document and those intended for its further maintenance are described in\n" +
                    "the ISO/IEC Directives, Part 1. In particular the different approval criteria needed for the different types of\n" +
                    "document should be noted. This document was drafted in accordance with the editorial rules of the ISO/IEC\n" +
                    "Directives, Part 2 (see www.iso.org/directives).\n" +
                    "Attention is drawn to the possibility that some of the elements of this document may be the subject of patent\n" +
                    "rights. ISO and IEC shall not be held responsible for identifying any or all such patent rights. Details of any\n" +
                    "patent rights identified during the development of the document will be in the Introduction and/or on the ISO\n" +
                    "list of patent declarations received (see www.iso.org/patents).\n" +
                    "Any trade name used in this document is information given for the convenience of users and does not constitute\n" +
                    "an endorsement.\n" +
                    "For an explanation on the voluntary nature of standards, the meaning of ISO specific terms and expressions\n" +
                    "related to conformity assessment, as well as information about ISO's adherence to the World Trade Organization\n" +
                    "(WTO) principles in the Technical Barriers to Trade (TBT) see the following URL: www.iso.org/iso/foreword.\n" +
                    "html.\n" +
                    "The committee responsible for this document is ISO/IEC JTC 1, Information technology, SC 2, Coded character\n" +
                    "sets.\n" +
                    "This fifth edition of ISO/IEC 10646 cancels and replaces the fourth edition (ISO/IEC 10646:2014), which has\n" +
                    "been technically revised. It also incorporates ISO/IEC 10646:2014/Amd 1:2015 and ISO/IEC 10646:2014/Amd\n" +
                    "2:2016.\n" +
                    "This edition includes the following significant changes with respect to the previous edition:\n" +
                    "\uF095\uF020New scripts covered: Adlam, Bhaiksuki, , Marchen, Masaram Gondhi, Newa, Nushu, Osage, Soyombo, Tangut,\n" +
                    "and Zanabazar Square,\n" +
                    "\uF095\uF020Existing scripts significantly extended: Cherokee, CJK Unified Ideographs (Extension F),\n" +
                    "\uF095\uF020New Emoji symbols.\n" +
                    "";

    /**
     * The buffer and its length are both handed to RecognizeImageTask.
     * parseZenveTiaRecognitionResult later reads its cells from index 0.
     */
    private int mOcrDAJpegBufferResultSize = 65536;
    short[] mOcrDAJpegBufferResult = new short[mOcrDAJpegBufferResultSize];

    /**
     * Set when a token request starts, so mUsedTime spans both the token fetch and the OCR call.
     * For example, a start of 1000 and an end of 3500 log 2500 ms == 2.5 sec.
     */
    private long mStartTics;
    private long mEndTics;
    private long mUsedTime;

    private boolean mBEnableHitRateTest = false;  // 是否能做測試的開關

    @Override
    protected int getLayoutId() {
        return R.layout.activity_func_take_photo;
    }

    @Override
    protected void initData() {

    }

    /**
     * Reuses the one dialog for transfer progress. Showing it first means repeated progress calls
     * update the open dialog instead of opening another.
     */
    @Override
    protected void getPhotoTransferProgress(int transProgress) {
        ShowProgressDialog();
        if (null != mProgressDialog) {
            mProgressDialog.setMessage("正在取圖...");
        }
        if (null != mProgressDialog) {
            mProgressDialog.setProgress(transProgress);
        }
    }

    /**
     * With inJustDecodeBounds set, decodeFile reads only the header into the options (width,
     * height, MIME type) and builds no bitmap. This keeps the size check cheap even for large
     * photos.
     */
    public static BitmapFactory.Options getImageOptions(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        return options;
    }

    /**
     * Switches the screen from the empty state to the new photo. It records the path, file size
     * and pixel size, then clears stale OCR output so old text is never shown beside a new image.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void getPhotoSuccess(String photoPath) {
        llEmpty.setVisibility(View.GONE);
        image.setVisibility(View.VISIBLE);
        mFilePath = photoPath;
        File imageFile = new File(mFilePath);

        Log.d("CollinsDBHelper", "圖片檔案的 路徑 = " + mFilePath);
        Log.d("CollinsDBHelper", "圖片檔案的 size = " + imageFile.length());
        BitmapFactory.Options options = getImageOptions(mFilePath);
        Log.d("CollinsDBHelper", "image Width = " + options.outWidth + ", Height = " + options.outHeight);
        Log.d("CollinsDBHelper", "image outMimeType = " + options.outMimeType + ", name = " + (options.outColorSpace != null ? options.outColorSpace.getName() : ""));

        mImageFileSize = imageFile.length();
        mImageWidth = options.outWidth;
        mImageHeight = options.outHeight;

        // setImageURI can throw on a file it cannot read. The exception is logged so that the rest
        // of the UI reset still runs.
        Uri uri = Uri.fromFile(imageFile);
        try {
            image.setImageURI(uri);
        } catch (Exception ex) {
            Log.d(TAG, "無法載入影像圖, " + ex.getMessage(), ex);
        }

        // The retry button becomes usable only once mFilePath holds a photo, because
        // requestBaiduOCR encodes that path.
        btnOcr.setVisibility(View.VISIBLE);
        tvOcrResult.setText("");
        tvUsedTime.setText("");
        HideProgressDialog();
    }

    /**
     * Returns the screen to the empty state with no OCR controls, and closes any transfer dialog
     * that getPhotoTransferProgress opened.
     */
    @Override
    protected void getPhotoError(String result) {
        Log.d(TAG, "取圖失敗! error = " + result);
        YM.getManager().isPipelineLock();
        YM.getManager().testSensor();
        Log.d(TAG, "是否管道被關閉? ");

        llEmpty.setVisibility(View.VISIBLE);
        image.setVisibility(View.GONE);
        btnOcr.setVisibility(View.GONE);
        tvOcrResult.setText("");
        tvUsedTime.setText("");

        HideProgressDialog();
        // A toast is skipped once the activity is finishing, since it is already leaving the
        // screen.
        if (!isFinishing()) {
            Toast.makeText(FuncTakePhotoActivity.this, "Take Photo Error : " + result, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Routes the bound buttons. btn_ocr sends the taken photo to Baidu. The Baidu and ZenveTia
     * buttons use the fixed test image. rb_lang_chinese is bound but not listed here, so clicking
     * it changes neither language field.
     */
    @OnClick({R.id.btn_back, R.id.btn_ocr, R.id.rb_lang_auto, R.id.rb_lang_ChnEng, R.id.rb_lang_english, R.id.rb_lang_japan, R.id.bt_zenvetia_ocr, R.id.bt_baidu_ocr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ocr:
                // 再次使用百度 OCR 進行影像轉換
                requestOCRToken();
                break;
            case R.id.bt_baidu_ocr:
                // 使用 百度 OCR
                Log.d(TAG, "使用百度 OCR");
                UseBDOcr();
                break;
            case R.id.bt_zenvetia_ocr:
                // 使用 蒙恬 OCR
                Log.d(TAG, "使用蒙恬 OCR");
                UseZenveTiaOCR();
                break;
            // Each language case sets the Baidu string and the ZenveTia mode together, so both
            // recognizers always see the same choice.
            case R.id.rb_lang_auto:
                mLanguageType = "auto_detect";
                mOCRMode = 393217;
                break;
            case R.id.rb_lang_english:
                mLanguageType = "ENG";
                mOCRMode = 5;
                break;
            case R.id.rb_lang_ChnEng:
                mLanguageType = "CHN_ENG";
                mOCRMode = 262145;
                break;
            case R.id.rb_lang_japan:
                mLanguageType = "JAP";
                mOCRMode = 262147;
                break;
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the handler's thread and collects every asynchronous result: clipping outcome, Baidu
     * token and OCR replies, and RecognizeImageTask updates and completion. Only the clip-failure
     * branch returns early. The other id checks fall through into the switch below.
     */
    @Override
    protected void myHandleMsg(Message msg) {
        if (msg.what == R.id.image_processing_finish) {

            // On success the clipped file at mTempPath is reloaded for display, and the same path
            // is then recognized.
            mZoomLayout.loadPhoto(mTempPath, true);
            // ZoomLayout.mTurnImage is static, so it is reset before every loadPhoto and on each
            // exit path.
            ZoomLayout.mTurnImage = Define.TurnImage.NONE;

            if (!isFinishing()) {
                Toast.makeText(FuncTakePhotoActivity.this, "影像的裁切與亮化的任務已經完成!", Toast.LENGTH_SHORT).show();
            }

            RecognizeImageAsync(mTempPath);

        } else if (msg.what == R.id.image_processing_fail) {

            ZoomLayout.mTurnImage = Define.TurnImage.NONE;
            HideProgressDialog();

            if (!isFinishing()) {
                Toast.makeText(FuncTakePhotoActivity.this, "影像的裁切與亮化的任務已經失敗! 重新讀取影像檔案", Toast.LENGTH_LONG).show();
            }

            // On failure the original photo in mFilePath is copied over mTempPath and shown again.
            // The progress dialog is already closed, so no recognition follows.
            File targetFile = new File(mTempPath);
            File sourceFile = new File(mFilePath);
            try {
                InputStream is = new FileInputStream(sourceFile);
                OutputStream os = new FileOutputStream(targetFile);
                PPUtility.copyFile(is, os);
                ZoomLayout.mTurnImage = Define.TurnImage.NONE;
                mZoomLayout.loadPhoto(mTempPath, true);
            } catch (Exception e) {
                e.printStackTrace();
                if (!isFinishing()) {
                    Toast.makeText(FuncTakePhotoActivity.this, "無法複製影像檔案到指定路徑", Toast.LENGTH_LONG).show();
                }
            }
            // Returning here stops a clip failure from reaching the switch below.
            return;

        } else if (msg.what == R.id.no_file_path) {
            // Only closes the dialog; the message then drops into the switch, where no case
            // handles it.
            HideProgressDialog();

        }


        switch (msg.what) {
            // Step two of the btn_ocr flow. Progress moves from the 0 that requestOCRToken set to
            // 5, then the OCR request is sent from this thread.
            case MSG_GET_BAIDU_TOKEN_OK:
                if (null != mProgressDialog && mProgressDialog.isShowing()) {
                    mProgressDialog.setProgress(5);
                }
                // 成功取得 token 之後, 進行圖片檔案的處理.
                requestBaiduOCR();

                break;
            // Shared by token and OCR failures on both Baidu paths. It restores the retry button
            // that requestOCRToken hid.
            case MSG_GET_BAIDU_OCR_ERROR:
                btnOcr.setVisibility(View.VISIBLE);
                HideProgressDialog();
                Toast.makeText(FuncTakePhotoActivity.this, getString(R.string.func_take_photo_recognize_document_failed), Toast.LENGTH_LONG).show();
                break;
            case MSG_GET_BAIDU_OCR_OK:
                HideProgressDialog();
                btnOcr.setVisibility(View.VISIBLE);
                // msg.obj is the string built in the OCR success callback. Text that is blank
                // after trimming, such as "\n\n", counts as nothing extracted and is neither saved
                // nor shown.
                if (((String) msg.obj).trim().isEmpty()) {
                    Toast.makeText(FuncTakePhotoActivity.this, "未提取出文字", Toast.LENGTH_LONG).show();
                } else {
                    // Non-empty text is written to Download/BaiduOCRResult.txt before it is
                    // displayed.
                    String filePath = Environment.getExternalStorageDirectory() + File.separator + "Download" + File.separator + "BaiduOCRResult.txt";
                    Utility.outputStringToFile((String) msg.obj, filePath);

                    tvOcrResult.setText((String) msg.obj);
                }
                break;
            // Progress events from RecognizeImageTask only trigger a garbage-collection request;
            // the UI is not updated.
            case mDAUpdateId:
                Log.d(TAG, "收到 DA 更新事件");

                System.gc();


                break;

            case mFinishMessageId:

                // 蒙恬辨識完畢
                Log.d(TAG, "完成影像辨認 : " + msg.obj);
                // The completion object is cast to short[]. A null array means recognition failed,
                // and the result text is cleared instead of parsed.
                short[] finishResult = (short[]) msg.obj;
                if (null == finishResult) {
                    Log.d(TAG, "辨認結果: 失敗");
                    mOcrResultStr = "";
                    tvOcrResult.setText("");
                } else {
                    parseZenveTiaRecognitionResult(finishResult);
                }
                HideProgressDialog();

                break;
            default:
                break;

        }
    }

    /**
     * Shows the dialog only when it exists, is hidden and the activity is not finishing. Repeated
     * calls from progress updates are therefore harmless.
     */
    private void ShowProgressDialog() {
        if (!isFinishing()) {
            if (null != mProgressDialog) {
                if (!mProgressDialog.isShowing()) {
                    mProgressDialog.show();
                }
            }
        }
    }

    private void HideProgressDialog() {
        if (null != mProgressDialog && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Decodes the flat result layout from mOcrDAJpegBufferResult, the buffer handed to
     * RecognizeImageTask. Each line is 4 rect shorts then a word count. Each word is 4 rect shorts
     * then a char count. Each char is 4 rect shorts then a code. For example, one line with one
     * two-char word uses indices 0 to 20: [0]=1, line rect 1-4, [5]=1, word rect 6-9, [10]=2, then
     * 11-15 and 16-20 for the two chars.
     */
    private void parseZenveTiaRecognitionResult(short[] shResult) {
        int theOffIdx = 0;
        // 直接利用辨識結果的資料更新出 TextView 的字串
        int theLineCount = mOcrDAJpegBufferResult[theOffIdx++];

        mOcrResultStr = "";
        // theOffIdx only moves forward, and every count is read just before the items it
        // describes. Reading one field too few or too many would shift all later fields.
        for (int ii = 0; ii < theLineCount; ii++) {
            // -- 分行的cell
            RectF theLineRectF = new RectF(mOcrDAJpegBufferResult[theOffIdx++], mOcrDAJpegBufferResult[theOffIdx++],
                    mOcrDAJpegBufferResult[theOffIdx++], mOcrDAJpegBufferResult[theOffIdx++]);

            // -- 分詞的cell
            ArrayList<RectF> theWordCellList = new ArrayList<RectF>();
            // -- 分字的cell
            ArrayList<RectF[]> theCharCellList = new ArrayList<RectF[]>();
            // -- 分字的內碼
            ArrayList<Short[]> theCharAlphabetList = new ArrayList<Short[]>();

            // -- 目前多少詞
            short theWordCount = mOcrDAJpegBufferResult[theOffIdx++];
            // Rectangles follow the RectF order of left, top, right and bottom, each taken from
            // the next short in turn.
            for (int jj = 0; jj < theWordCount; jj++) {

                RectF theWordRecF = new RectF(mOcrDAJpegBufferResult[theOffIdx++], mOcrDAJpegBufferResult[theOffIdx++],
                        mOcrDAJpegBufferResult[theOffIdx++], mOcrDAJpegBufferResult[theOffIdx++]);

                theWordCellList.add(theWordRecF);

                // -- 存, 單詞中的字元個數 (有可能是1個字元所構成)
                short theCharCount = mOcrDAJpegBufferResult[theOffIdx++];

                // A char count of 0 gives empty arrays and an empty word, which still adds "\n\n"
                // to the output.
                RectF[] theCharCells = new RectF[theCharCount];
                Short[] theCharAlphabet = new Short[theCharCount];

                String character = "";

                // -- 存, 字元的識別結果
                for (int kk = 0; kk < theCharCount; kk++) {
                    theCharCells[kk] = new RectF(mOcrDAJpegBufferResult[theOffIdx++], mOcrDAJpegBufferResult[theOffIdx++],
                            mOcrDAJpegBufferResult[theOffIdx++], mOcrDAJpegBufferResult[theOffIdx++]);
                    theCharAlphabet[kk] = mOcrDAJpegBufferResult[theOffIdx++];

                    try {
                        // The short is read unsigned, so codes of 0x8000 and above, such as many
                        // CJK ideographs, reach the word text too.
                        character += String.copyValueOf(Character.toChars(theCharAlphabet[kk] & 0xFFFF));
                    } catch (IllegalArgumentException ex) {
                        Log.d(TAG, "theLineAllCharCount = " + kk);
                        Log.d(TAG, "CharAlphabet[theLineAllCharCount] = " + theCharAlphabet[kk]);
                        Log.d(TAG, "发生不能转换的例外! " + ex.getMessage(), ex);
                    }
                }

                // Every word, not every line, is followed by a blank line. Two words "AB" and "C"
                // give "AB\n\nC\n\n".
                mOcrResultStr += character + "\n\n";

                theCharCellList.add(theCharCells);
                theCharAlphabetList.add(theCharAlphabet);
            }
        }

        // The full text is saved to Download/ZenveTiaOCRResult.txt and then shown, including when
        // it is empty.
        String filePath = Environment.getExternalStorageDirectory() + File.separator + "Download" + File.separator + "ZenveTiaOCRResult.txt";
        Utility.outputStringToFile(mOcrResultStr, filePath);

        tvOcrResult.setText(mOcrResultStr);

    }

    @Override
    protected void doMyCreate() {
    }

    /**
     * Builds the shared progress dialog, then syncs the language radio buttons with mLanguageType.
     * Because performClick triggers onViewClicked, mOCRMode is set through the same switch a user
     * tap would use.
     */
    @SuppressLint("RestrictedApi")
    @Override
    protected void initViews() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);

        // mLanguageType starts as "auto_detect", so on first creation the auto button is clicked
        // and mOCRMode becomes 393217.
        if (mLanguageType == "auto_detect") {
            if (null != rbLangAuto) {
                rbLangAuto.performClick();
            }
        } else if (mLanguageType == "CHN_ENG") {
            if (null != rbLangChnEng) {
                rbLangChnEng.performClick();
            }
        } else if (mLanguageType == "ENG") {
            if (null != rbLangEnglish) {
                rbLangEnglish.performClick();
            }
        } else if (mLanguageType == "JAP") {
            if (null != rbLangJapan) {
                rbLangJapan.performClick();
            }
        } else {
            // Any other value falls back to auto, and both fields are set directly as well, in
            // case the button is absent.
            if (null != rbLangAuto) {
                rbLangAuto.performClick();
            }
            mLanguageType = "auto_detect";
            mOCRMode = 393217;
        }

        // 若要做測試, 這個項目必須要顯示
        if (!mBEnableHitRateTest) {
            // With the test switch off, the hit-rate test panel is hidden.
            if (null != mLLTestHitRate) {
                mLLTestHitRate.setVisibility(View.GONE);
            }
        }

        // 是否有 ZoomLayout 試者需要顯示.
        if(mBEnableHitRateTest){
            // The ZoomLayout gets mHandler only when the test switch is on; otherwise the layout
            // is hidden.
            if( null != mZoomLayout){
                mZoomLayout.setMessageHandler(mHandler);
            }
        }else{
            if (null != mZoomLayout) {
                mZoomLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Resets the screen to the empty state, as getPhotoError does, but shows no toast and leaves
     * the dialog as it is.
     */
    @Override
    protected void deviceTcpWorked() {
        llEmpty.setVisibility(View.VISIBLE);
        image.setVisibility(View.GONE);
        btnOcr.setVisibility(View.GONE);
        tvOcrResult.setText("");
        tvUsedTime.setText("");
    }

    /**
     * Step one of the btn_ocr flow. It opens the dialog at 0 and hides the retry button; INVISIBLE
     * keeps its space in the layout. The token callback reaches requestBaiduOCR only by way of
     * MSG_GET_BAIDU_TOKEN_OK in myHandleMsg.
     */
    private void requestOCRToken() {
        ShowProgressDialog();
        if (null != mProgressDialog) {
            mProgressDialog.setMessage(getString(R.string.func_take_photo_recognizing_document));
            mProgressDialog.setProgress(0);
        }
        btnOcr.setVisibility(View.INVISIBLE);
        x.task().post(() -> {
                    // 記錄開始時間
                    mStartTics = System.currentTimeMillis();
                    RequestParams params = RequestBuilder.getBaiduyunToken(FuncTakePhotoActivity.this);

                    x.http().get(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            Log.e(TAG, "requestOCRToken onSuccess");
                            // The token is parsed from the JSON reply with fastjson and kept in
                            // mBaiduToken for the following OCR request.
                            BaiduTokenResult baiduTokenResult = JSON.parseObject(result, BaiduTokenResult.class);
                            mBaiduToken = baiduTokenResult.access_token;
                            mHandler.sendEmptyMessage(MSG_GET_BAIDU_TOKEN_OK);
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            Log.e(TAG, "requestOCRToken onError:" + ex.getMessage());
                            // A failed token request is reported with the OCR error code, so the
                            // user sees the same failure toast as for a failed recognition.
                            mHandler.sendEmptyMessage(MSG_GET_BAIDU_OCR_ERROR);
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                }
        );
    }

    /**
     * Sends the taken photo at mFilePath to Baidu. The file is encoded on the calling thread,
     * which is the handler thread when reached from MSG_GET_BAIDU_TOKEN_OK. The request carries
     * mBaiduToken, mLanguageType and mbDetectDirection.
     */
    private void requestBaiduOCR() {
        // Encoded once before posting; the runnable then uses the captured string.
        String imageBase64 = FileU.file2Base64(mFilePath);
        Log.d("CollinsDBHelper", "要求百度識別之前, 圖檔的內容先編成字串, 大小: " + imageBase64.length());

        x.task().post(new Runnable() {
            @Override
            public void run() {
                RequestParams ocrParams = RequestBuilder.getBaiduOCRFromImage(FuncTakePhotoActivity.this, mBaiduToken, imageBase64, mLanguageType, mbDetectDirection);

                x.http().post(ocrParams, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e(TAG, "onSuccess:" + result);

                        // 記錄結束時間
                        mEndTics = System.currentTimeMillis();
                        // 計算出使用的時間 (以 ms 為單位, 要先除以 1000 之後才是 s)
                        mUsedTime = mEndTics - mStartTics;
                        Log.d("CollinsDBHelper", "查詢消耗時間 : " + mUsedTime + " ms == " + (mUsedTime / 1000.0) + " sec");

                        // Text is rebuilt by paragraph: each paragraph adds "\n", then the words
                        // at its listed indices in words_result. With words "A","B","C" and
                        // paragraphs [0,1] and [2], the result is "\nAB\nC".
                        BaiduOCRResult baiduOCRResult = JSON.parseObject(result, BaiduOCRResult.class);
                        String resultText = "";
                        for (BaiduOCRResult.ParagraphsResultBean paragraph : baiduOCRResult.paragraphs_result) {
                            resultText += "\n";
                            for (Integer wordIndex : paragraph.words_result_idx) {
                                resultText += baiduOCRResult.words_result.get(wordIndex).words;
                            }

                        }
                        // The text goes back to the handler as msg.obj, where the
                        // MSG_GET_BAIDU_OCR_OK branch shows or saves it.
                        mHandler.obtainMessage(MSG_GET_BAIDU_OCR_OK, resultText).sendToTarget();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Log.e(TAG, "onError:" + ex.getMessage());
                        mHandler.sendEmptyMessage(MSG_GET_BAIDU_OCR_ERROR);
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        });
    }


    /**
     * Starts the ZenveTia chain: copy the test image, clip it in ImageEnhanceMentAsync, then
     * myHandleMsg runs RecognizeImageAsync on the clipped file, and recognition ends at
     * mFinishMessageId. The dialog message is set before the dialog is shown.
     */
    private void UseZenveTiaOCR() {
        // 直接使用蒙恬的 ocr 進行處理.

        mProgressDialog.setMessage("使用 蒙恬OCR 提取文字中...");
        ShowProgressDialog();

        // Recognizes the fixed StandardTest.JPEG copied into forZenveTiaOCR.jpg, not the taken
        // photo. mTempPath is what the handler later loads and recognizes.
        mTempPath = Environment.getExternalStorageDirectory() + File.separator + "Download" + File.separator + "forZenveTiaOCR.jpg";

        File targetFile = new File(mTempPath);
        // The existence checks on target and source are only logged. A missing source surfaces as
        // an exception from the copy below.
        Log.d(TAG, "目標檔案是否存在? " + targetFile.exists());

        String sourcePath = Environment.getExternalStorageDirectory() + File.separator + "Download" + File.separator + "StandardTest.JPEG";
        File sourceFile = new File(sourcePath);
        Log.d(TAG, "來源檔案是否存在? " + sourceFile.exists());

        try {
            Utility.copyFile(sourceFile, targetFile);
            // Clipping starts only after the copy succeeds. A failure closes the dialog.
            ImageEnhanceMentAsync(mTempPath);
        } catch (IOException e) {
            e.printStackTrace();
            HideProgressDialog();
        } catch (Exception ex) {
            Log.d("@@@@@", "e: " + ex);
            HideProgressDialog();
        }
    }


    /**
     * Starts recognition of the given file with the current mOCRMode. The task also gets the
     * shared buffer with its length and the two message ids; the finish id's short[] result is
     * handled in myHandleMsg.
     */
    private void RecognizeImageAsync(String photoPath) {
        mTask = new RecognizeImageTask(photoPath, mOCRMode, mOcrDAJpegBufferResult, mOcrDAJpegBufferResultSize,
                mFinishMessageId, mDAUpdateId, mHandler);
        mTask.execute();


    }

    /**
     * Loads the file into mZoomLayout on the calling thread, then clips it on a new thread. The
     * thread waits one second, gives up if the activity is finishing, and otherwise reads clip
     * corners from the layout. ImageEditTask then reports through mHandler.
     */
    private void ImageEnhanceMentAsync(final String theFilePath) {
        ZoomLayout.mTurnImage = Define.TurnImage.NONE;
        mZoomLayout.loadPhoto(theFilePath, true);

        mImageEnhanceThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An interrupt only cuts the wait short; clipping still goes ahead.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (isFinishing()) {
                    HideProgressDialog();
                    return;
                }

                mIPTyp = ImageEditTask.IPType.CLIP;

                // 進行切片
                float[] clipCorners = new float[8];
                // prepareForClip fills the eight-float array that ImageEditTask receives as its
                // clip corners.
                mZoomLayout.prepareForClip(clipCorners);
                if (mPhotoInfo == null) {
                    mPhotoInfo = new PhotoInfo(theFilePath);
                }

                // Angle 0 and contrast 1.0 are reset before every clip, because the PhotoInfo is
                // reused across runs.
                mPhotoInfo.mAngle = 0;
                mPhotoInfo.mContrast = 1.0F;

                // The outcome arrives as image_processing_finish or image_processing_fail in
                // myHandleMsg.
                new ImageEditTask(mIPTyp, mPhotoInfo, clipCorners, mHandler, "", false, false).execute();
            }
        });
        mImageEnhanceThread.start();
    }

    @Override
    protected void deviceWorked() {

    }

    @Override
    protected void causeGC() {

    }


    // ============== baidu region ============== //


    private void requestOCRToken2() {
        // Same dialog setup and token request as requestOCRToken. On success, however, it calls
        // requestBaiduOCR2 directly from the network callback instead of going through the
        // handler, so progress never moves to 5.
        ShowProgressDialog();
        if (null != mProgressDialog) {
            mProgressDialog.setMessage(getString(R.string.func_take_photo_recognizing_document));
            mProgressDialog.setProgress(0);
        }
        btnOcr.setVisibility(View.INVISIBLE);
        x.task().post(() -> {
                    // 記錄開始時間
                    mStartTics = System.currentTimeMillis();
                    RequestParams params = RequestBuilder.getBaiduyunToken(FuncTakePhotoActivity.this);

                    x.http().get(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            Log.e(TAG, "requestOCRToken onSuccess");
                            BaiduTokenResult baiduTokenResult = JSON.parseObject(result, BaiduTokenResult.class);
                            mBaiduToken = baiduTokenResult.access_token;

                            requestBaiduOCR2();
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            Log.e(TAG, "requestOCRToken onError:" + ex.getMessage());
                            mHandler.sendEmptyMessage(MSG_GET_BAIDU_OCR_ERROR);
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                }
        );
    }

    /**
     * The result, the timing log and the error handling match requestBaiduOCR; only the source
     * image differs.
     */
    private void requestBaiduOCR2() {
        // This path sends the fixed StandardTest.JPEG from Download, not the taken photo, and
        // points mTempPath at the copy. A failed copy or encoding ends as an OCR error.
        mTempPath = Environment.getExternalStorageDirectory() + File.separator + "Download" + File.separator + "forBaiduOCR.jpg";
        File targetFile = new File(mTempPath);

        String sourcePath = Environment.getExternalStorageDirectory() + File.separator + "Download" + File.separator + "StandardTest.JPEG";
        File sourceFile = new File(sourcePath);

        try {
            // Copying and encoding share one try, so a missing test image or unreadable copy sends
            // MSG_GET_BAIDU_OCR_ERROR instead of a request.
            Utility.copyFile(sourceFile, targetFile);

            String imageBase64 = FileU.file2Base64(mTempPath);
            Log.d("CollinsDBHelper", "要求百度識別之前, 圖檔的內容先編成字串, 大小: " + imageBase64.length());

            x.task().post(new Runnable() {
                @Override
                public void run() {
                    RequestParams ocrParams = RequestBuilder.getBaiduOCRFromImage(FuncTakePhotoActivity.this, mBaiduToken, imageBase64, mLanguageType, mbDetectDirection);

                    x.http().post(ocrParams, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            Log.e(TAG, "onSuccess:" + result);

                            // 記錄結束時間
                            mEndTics = System.currentTimeMillis();
                            // 計算出使用的時間 (以 ms 為單位, 要先除以 1000 之後才是 s)
                            mUsedTime = mEndTics - mStartTics;
                            Log.d("CollinsDBHelper", "查詢消耗時間 : " + mUsedTime + " ms == " + (mUsedTime / 1000.0) + " sec");

                            BaiduOCRResult baiduOCRResult = JSON.parseObject(result, BaiduOCRResult.class);
                            String resultText = "";
                            for (BaiduOCRResult.ParagraphsResultBean paragraph : baiduOCRResult.paragraphs_result) {
                                resultText += "\n";
                                for (Integer wordIndex : paragraph.words_result_idx) {
                                    resultText += baiduOCRResult.words_result.get(wordIndex).words;
                                }

                            }
                            mHandler.obtainMessage(MSG_GET_BAIDU_OCR_OK, resultText).sendToTarget();
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            Log.e(TAG, "onError:" + ex.getMessage());
                            mHandler.sendEmptyMessage(MSG_GET_BAIDU_OCR_ERROR);
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                }
            });

        } catch (Exception ex) {
            Log.d(TAG, "使用百度OCR 测试发生问题: " + ex.getMessage(), ex);
            // Without this message the dialog opened by requestOCRToken2 would stay up, because
            // nothing else closes it on this path.
            mHandler.sendEmptyMessage(MSG_GET_BAIDU_OCR_ERROR);
        }
    }

    /**
     * Entry point of the Baidu test button: it runs requestOCRToken2, which sends the fixed test
     * image instead of the taken photo.
     */
    private void UseBDOcr() {
        // 直接進行百度 OCR 測試
        requestOCRToken2();
    }

}
