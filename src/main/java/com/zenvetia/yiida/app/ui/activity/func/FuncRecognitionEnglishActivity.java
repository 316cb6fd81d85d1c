/*
 * Shows a dictionary entry for each English word that arrives through the NewWordListener callback
 * or is typed into the manual field, and then reads the word aloud. notifyNewWord stores the word
 * in mWord and starts a MyQueryWordTask. In the background that task tries the word, then a base
 * form from JNIOCRSDK, then a series of suffix- and prefix-stripped stems against the
 * JNISDK_Collins dictionary, stopping at the first lookup that yields HTML. queryDict leaves that
 * HTML in the shared dictHtml field, which onPostExecute loads into the WebView before posting the
 * message that starts speech. A watcher thread polls TtsManager for the end of speech and posts
 * the message that stops the speaker animation; onPause and causeGC stop the watcher and speech,
 * and causeGC also unregisters the listener and closes the dictionary opened in initData.
 */
package com.zenvetia.yiida.app.ui.activity.func;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lbm.YM;
import cn.lbm.observer.NewWordListener;

import com.zenvetia.Collins.JNISDK_Collins;
import com.zenvetia.engine.CollinsEngine;
import com.zenvetia.manager.TtsManager;
import com.zenvetia.ocr.JNIOCRSDK;
import com.zenvetia.util.AccessPackageResources;
import com.zenvetia.yiida.app.R;
import com.zenvetia.yiida.app.ui.activity.BaseConnectDeviceActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements NewWordListener so that YM's manager can deliver words; handler messages posted to
 * the inherited mHandler arrive in myHandleMsg.
 */
public class FuncRecognitionEnglishActivity extends BaseConnectDeviceActivity implements NewWordListener {
    private static final String TAG = "REA";

    @BindView(R.id.btn_query_offline)
    Button btn_query_offline;
    
    @BindView(R.id.dictionaryaar_webview)
    WebView mWebView;

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * Last word sent to a lookup; notifyNewWord compares against it case-insensitively to skip
     * repeats, and the play message speaks it.
     */
    private String mWord = "";
    /**
     * Holds the latest sentence accepted by notifyWordMulti.
     */
    private String mSentence = "";
    private String dictResult;
    /**
     * HTML from the most recent queryDict call, empty after a miss; written on the task's
     * background thread and read by onPostExecute on the UI thread.
     */
    private String dictHtml;
    /**
     * True only after initData opened the dictionary, so causeGC closes it at most once.
     */
    private boolean mNewCollinsReady = false;
    private CollinsEngine mCollinsEngine;

    @BindView(R.id.iv_tts_speaker)
    ImageButton mPlayTtsBtn;

    /**
     * Looping three-frame speaker animation built in initViews, shown on mPlayTtsBtn while speech
     * plays.
     */
    protected AnimationDrawable mPlayTtsAnimationDrawable = null;
    
	/**
	 * Handler codes; the play code is one above the stop code, that is 0x4001.
	 */
	public static final int MSG_STOP_TTS_ANIMATION		= 0x4000;	
	public static final int MSG_PLAY_TTS_AND_ANIMATION	= MSG_STOP_TTS_ANIMATION + 1;	

	/**
	 * Set to null after each utterance ends and in onPause; SaySomethingViaTTS fetches an instance
	 * again when needed.
	 */
	private TtsManager mTtsManager;

	/**
	 * Watcher running stopAnimation; a new one is started only after the previous one has been
	 * interrupted and has exited, so at most one runs at a time.
	 */
	private Thread mStopTtsThread;

	private ProgressDialog mProgressDialog;

	private Toast mToast;

	/**
	 * When true, onPause and notifyNewWord hide the soft keyboard and initViews keeps the
	 * manual-entry button visible.
	 */
	private boolean mTestOfflineQuery = false;

	@BindView(R.id.atv)
	AutoCompleteTextView mATV;

	@BindView(R.id.btn_use_offline_query)
    Button mOfflineQueryBtn;

	@BindView(R.id.tv_word)
	TextView tvWord;

	@BindView(R.id.tv_word_long)
	TextView tvWordLong;
    
	private MyQueryWordTask mQueryWordTask = null;
	
    @OnClick({R.id.btn_back, R.id.btn_query_offline, R.id.iv_tts_speaker,
            R.id.btn_use_offline_query,
            R.id.btn_use_online_query})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Switches the screen into manual-entry mode.
            case R.id.btn_use_offline_query:
            	UpdateOfflineQueryStatus(true);
                break;
            case R.id.btn_query_offline:
            	// The typed text goes through notifyNewWord with type 0, the same path as words
            	// from the listener.
            	notifyNewWord(0, mATV.getText().toString());
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_tts_speaker:
            	// Speech is started through the handler so that it runs in myHandleMsg, which also
            	// disables the button until the stop message arrives.
            	mHandler.sendEmptyMessage(MSG_PLAY_TTS_AND_ANIMATION);
                break;
            default:
                break;
        }
    }
    
    /**
     * true shows the content area with the text field and query button in place of the word label
     * and hides the mode button; false shows the label again and hides the field and the query
     * button.
     */
    private void UpdateOfflineQueryStatus(boolean flag)
    {
    	if(flag)
    	{
    	    llEmpty.setVisibility(View.GONE);
    	    llContent.setVisibility(View.VISIBLE);

    	    tvWord.setVisibility(View.GONE);
    	    mATV.setVisibility(View.VISIBLE);
    	    btn_query_offline.setVisibility(View.VISIBLE);

    	    
    		mOfflineQueryBtn.setVisibility(View.GONE);
    	}
    	else
    	{
    		tvWord.setVisibility(View.VISIBLE);
    		 mATV.setVisibility(View.GONE);
    		    btn_query_offline.setVisibility(View.GONE);

    		    btn_query_offline.setVisibility(View.GONE);
    			
    	}
    }

	private void ShowProgressDialog() {
		// Guarded so that a finishing activity never shows the dialog, and a dialog already
		// showing is not shown twice.
		if (!this.isFinishing()) {
			if (mProgressDialog != null && !mProgressDialog.isShowing()) {
				mProgressDialog.show();
			}
		}
	}

	private void HideProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	protected void myHandleMsg(Message msg) {
		switch (msg.what) {
		case MSG_PLAY_TTS_AND_ANIMATION:
		{
	    	// Only drops the reference to the lookup task.
	    	if(mQueryWordTask != null)
			{
				mQueryWordTask = null;
			}
			// The button stays disabled until MSG_STOP_TTS_ANIMATION re-enables it, so taps cannot
			// stack utterances.
			mPlayTtsBtn.setEnabled(false);
			SaySomethingViaTTS(mWord);
			break;
		}
		case MSG_STOP_TTS_ANIMATION:
		{
			// Stops any speech still running and drops the manager, so the next utterance fetches
			// an instance again via getInstance.
			if(mTtsManager != null)
			{
				if(mTtsManager.isSpeaking())
					mTtsManager.stopSpeak();
			}
			mTtsManager = null;
			if(mPlayTtsAnimationDrawable != null)
				mPlayTtsAnimationDrawable.stop();
			if(mPlayTtsBtn != null)
				mPlayTtsBtn.setImageResource(R.drawable.action_bar_speak_selector);
			mPlayTtsBtn.setEnabled(true);
			break;
		}
		}
	}


    @Override
    public void notifyNewWord(int type, String word) {
        // Any incoming word reveals the content area in place of the empty view.
        llEmpty.setVisibility(View.GONE);
        llContent.setVisibility(View.VISIBLE);

        if (mTestOfflineQuery)
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(tvWord.getWindowToken(), 0);

    	// A word equal to the current one, ignoring case, starts no new lookup or speech; for
    	// example "Apple" after "apple" is skipped.
    	if (!mWord.equalsIgnoreCase(word)) {
            mWord = word;
            tvWord.setText(mWord);

            mQueryWordTask = new MyQueryWordTask();
            // AsyncTask.execute runs tasks one after another on its serial executor; onPostExecute
            // later loads the HTML and starts speech.
            mQueryWordTask.execute(mWord);
        }
    }
    
    public class MyQueryWordTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
            // The lookup reads the task's own word, lower-cased: a later word may have replaced
            // mWord while this task waited behind another.
            String strRoot = params[0].toLowerCase();
            // queryDict returns the composed HTML, empty when the entry is missing, and also
            // stores it in dictHtml; a non-empty result is reported as "ok" and onPostExecute then
            // reads dictHtml.
            String queryResult = queryDict(strRoot);
            if (queryResult != null && !queryResult.isEmpty())
                return "ok";

            // Second try: the base form from getPrototype, which is the word itself when it is not
            // all letters or has no base form.
            queryResult = queryDict(getPrototype(strRoot));
            if (queryResult != null && !queryResult.isEmpty())
                return "ok";
            
            // Strip common English suffixes and prefixes and retry with the stem
            int wordLength = strRoot.length();
            // Plural -s: "studies" tries "study", "boxes" tries "box", and any word ending in "s"
            // then tries the word without it, so "cats" gives "cat".
            if(wordLength > 2 && strRoot.charAt(wordLength - 1) == 's')
            {
                if(wordLength > 3 && strRoot.charAt(wordLength - 3) == 'i' && strRoot.charAt(wordLength - 2) == 'e')
                {
                    queryResult = queryDict(strRoot.substring(0, wordLength - 3) + "y");
                    if (queryResult != null && !queryResult.isEmpty())
                        return "ok";
                }
                if (wordLength > 2 && strRoot.charAt(wordLength - 2) == 'e')   
                {
                    queryResult = queryDict(strRoot.substring(0, wordLength - 2));
                    if (queryResult != null && !queryResult.isEmpty())
                        return "ok";
                }
                queryResult = queryDict(strRoot.substring(0, wordLength - 1));
                if (queryResult != null && !queryResult.isEmpty())
                    return "ok";
            }
            
            // Past -ed: a doubled consonant before the ending is dropped ("stopped" to "stop"),
            // -ied becomes -y ("carried" to "carry"), then "played" tries "play" and "liked" tries
            // "like".
            if(wordLength > 2 && strRoot.charAt(wordLength - 1) == 'd' && strRoot.charAt(wordLength - 2) == 'e')
            {
                if(wordLength > 4 && strRoot.charAt(wordLength - 3) == strRoot.charAt(wordLength - 4))
                {
                    queryResult = queryDict(strRoot.substring(0, wordLength - 3));
                    if (queryResult != null && !queryResult.isEmpty())
                        return "ok";
                }
                if(wordLength > 3 && strRoot.charAt(wordLength - 3) == 'i')
                {
                    queryResult = queryDict(strRoot.substring(0, wordLength - 3) + "y");
                    if (queryResult != null && !queryResult.isEmpty())
                        return "ok";
                }
                queryResult = queryDict(strRoot.substring(0, wordLength - 2));
                if (queryResult != null && !queryResult.isEmpty())
                    return "ok";
                queryResult = queryDict(strRoot.substring(0, wordLength - 1));
                if (queryResult != null && !queryResult.isEmpty())
                    return "ok";
            }
            
            // Comparative -er mirrors the -ed block: "bigger" to "big", "happier" to "happy",
            // "faster" to "fast", "nicer" to "nice".
            if(wordLength > 2 && strRoot.charAt(wordLength - 1) == 'r' && strRoot.charAt(wordLength - 2) == 'e')
            {
                if(wordLength > 4 && strRoot.charAt(wordLength - 3) == strRoot.charAt(wordLength - 4))
                {
                    queryResult = queryDict(strRoot.substring(0, wordLength - 3));
                    if (queryResult != null && !queryResult.isEmpty())
                        return "ok";
                }
                if(wordLength > 3 && strRoot.charAt(wordLength - 3) == 'i')
                {
                    queryResult = queryDict(strRoot.substring(0, wordLength - 3) + "y");
                    if (queryResult != null && !queryResult.isEmpty())
                        return "ok";
                }
                queryResult = queryDict(strRoot.substring(0, wordLength - 2));
                if (queryResult != null && !queryResult.isEmpty())
                    return "ok";
                queryResult = queryDict(strRoot.substring(0, wordLength - 1));
                if (queryResult != null && !queryResult.isEmpty())
                    return "ok";
            }
            
            // Adverb -ly: "quickly" tries "quick".
            if(wordLength > 2 && strRoot.charAt(wordLength - 1) == 'y' && strRoot.charAt(wordLength - 2) == 'l')
            {
                queryResult = queryDict(strRoot.substring(0, wordLength - 2));
                if (queryResult != null && !queryResult.isEmpty())
                    return "ok";
            }
            
            // Superlative -est uses the same cases shifted by one character: "biggest" to "big",
            // "happiest" to "happy", "fastest" to "fast", "nicest" to "nice".
            if(wordLength > 4 && strRoot.charAt(wordLength - 1) == 't' && strRoot.charAt(wordLength - 2) == 's' && strRoot.charAt(wordLength - 3) == 'e')
            {
                if(wordLength > 5 && strRoot.charAt(wordLength - 4) == strRoot.charAt(wordLength - 5))
                {
                    queryResult = queryDict(strRoot.substring(0, wordLength - 4));
                    if (queryResult != null && !queryResult.isEmpty())
                        return "ok";
                }
                if(wordLength > 4 && strRoot.charAt(wordLength - 4) == 'i')
                {
                    queryResult = queryDict(strRoot.substring(0, wordLength - 4) + "y");
                    if (queryResult != null && !queryResult.isEmpty())
                        return "ok";
                }
                queryResult = queryDict(strRoot.substring(0, wordLength - 3));
                if (queryResult != null && !queryResult.isEmpty())
                    return "ok";
                queryResult = queryDict(strRoot.substring(0, wordLength - 2));
                if (queryResult != null && !queryResult.isEmpty())
                    return "ok";
            }
            
            // Ending -ing: "running" to "run", "making" to "make" by adding "e", "reading" to
            // "read".
            if(wordLength > 4 && strRoot.charAt(wordLength - 1) == 'g' && strRoot.charAt(wordLength - 2) == 'n' && strRoot.charAt(wordLength - 3) == 'i')
            {
                if(wordLength > 5 && strRoot.charAt(wordLength - 4) == strRoot.charAt(wordLength - 5))
                {
                    queryResult = queryDict(strRoot.substring(0, wordLength - 4));
                    if (queryResult != null && !queryResult.isEmpty())
                        return "ok";
                }
                queryResult = queryDict(strRoot.substring(0, wordLength - 3) + "e");
                if (queryResult != null && !queryResult.isEmpty())
                    return "ok";
                queryResult = queryDict(strRoot.substring(0, wordLength - 3));
                if (queryResult != null && !queryResult.isEmpty())
                    return "ok";
            }
            
            // Ending -able: "readable" tries "read"; a word that also starts with "un" then tries
            // the stem without it, so "unreadable" gives "unread" and then "read".
            if(wordLength > 5 && strRoot.charAt(wordLength - 1) == 'e' && strRoot.charAt(wordLength - 2) == 'l' && strRoot.charAt(wordLength - 3) == 'b' && strRoot.charAt(wordLength - 4) == 'a')
            {
            	String strStem = strRoot.substring(0, wordLength - 4);
                queryResult = queryDict(strStem);
                if (queryResult != null && !queryResult.isEmpty())
                    return "ok";
                if (strRoot.charAt(0) == 'u' && strRoot.charAt(1) == 'n')
                {
                    queryResult = queryDict(strStem.substring(2));
                    if (queryResult != null && !queryResult.isEmpty())
                        return "ok";
                }
            }
            
            // Ending -ness: "kindness" tries "kind".
            if(wordLength > 5 && strRoot.charAt(wordLength - 1) == 's' && strRoot.charAt(wordLength - 2) == 's' && strRoot.charAt(wordLength - 3) == 'e' && strRoot.charAt(wordLength - 4) == 'n')
            {
                queryResult = queryDict(strRoot.substring(0, wordLength - 4));
                if (queryResult != null && !queryResult.isEmpty())
                    return "ok";
            }
            
            // Ending -less: "careless" tries "care".
            if(wordLength > 5 && strRoot.charAt(wordLength - 1) == 's' && strRoot.charAt(wordLength - 2) == 's' && strRoot.charAt(wordLength - 3) == 'e' && strRoot.charAt(wordLength - 4) == 'l')
            {
                queryResult = queryDict(strRoot.substring(0, wordLength - 4));
                if (queryResult != null && !queryResult.isEmpty())
                    return "ok";
            }
            
            // Prefix un-: "unhappy" tries "happy".
            if(wordLength > 3 && strRoot.charAt(0) == 'u' && strRoot.charAt(1) == 'n')
            {
                queryResult = queryDict(strRoot.substring(2));
                if (queryResult != null && !queryResult.isEmpty())
                    return "ok";
            }
            
            // Possessives: "cat's" and "dogs'" drop their last two characters, giving "cat" and
            // "dog".
            if(wordLength > 4 && (strRoot.charAt(wordLength - 1) == 's' && strRoot.charAt(wordLength - 2) == '\'' || strRoot.charAt(wordLength - 1) == '\'' && strRoot.charAt(wordLength - 2) == 's'))
            {
                queryResult = queryDict(strRoot.substring(0, wordLength - 2));
                if (queryResult != null && !queryResult.isEmpty())
                    return "ok";
            }
			// An empty result means every form missed; onPostExecute then shows the failure
			// message.
			return "";
		}
    	
    	@Override
    	protected void onPostExecute(String result) {
    		// On success dictHtml still holds the HTML from the lookup that hit, because queryDict
    		// overwrites it on every call and the task stops at the first hit.
    		if(result != null && result.equals("ok"))
    		{
    			if(mWebView != null)
    			{
    				// The page is base64-encoded so that characters such as '#' or '%' in the
    				// entry are not read as URL syntax, and UTF-8 keeps non-ASCII text intact.
    				mWebView.loadData(Base64.encodeToString(dictHtml.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), "text/html; charset=utf-8", "base64");
    			}
    		}
    		else
    		{
    			// Replaces dictHtml with a bold red failure note built from a string resource.
    			dictHtml = "<div style=\"color:red;font-weight:bold\">" + getString(R.string.func_recognition_english_query_failed) + "</div>";
    			mWebView.loadData(Base64.encodeToString(dictHtml.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), "text/html; charset=utf-8", "base64");
    		}

			HideProgressDialog();
			// Each finished lookup, hit or miss, speaks the current mWord.
			mHandler.sendEmptyMessage(MSG_PLAY_TTS_AND_ANIMATION);
    	}
    }
    


	@Override
    public void notifyWordMulti(int type, String sentence) {
		// Accepts only non-blank type 0 sentences that are not already contained in the stored
		// one, ignoring case; for example "the cat" after "The cat sat" is ignored.
		if (type == 0 && !sentence.trim().isEmpty() && !mSentence.toLowerCase().contains(sentence.toLowerCase())) {
            mSentence = sentence;
        }
    }

    /**
     * Asks JNIOCRSDK for a base form: the word is passed as a zero-terminated array of UTF-16 code
     * units, and the answer comes back in a 64-slot buffer that is read up to its first zero.
     */
    private String getPrototype(String szCurrWord) {
        short unPrototype[] = new short[64];

        String szPrototype = "";
        String szRootWord = "";
        // One extra slot holds the terminating zero.
        short uncWord[] = new short[szCurrWord.length() + 1];

        uncWord[szCurrWord.length()] = 0;

		for (int i = 0; i < szCurrWord.length(); i++)
			uncWord[i] = (short) szCurrWord.charAt(i);

		// Only words made purely of ASCII letters are sent; for example "cat's" is returned
		// unchanged.
		if (szCurrWord.matches("[a-zA-Z]+")) {
			// A return of 1 means unPrototype was filled; any other value keeps the word as given.
			if (JNIOCRSDK.isStringInDict(5, uncWord, unPrototype) == 1)
			{
				szPrototype = "";
				int uchar;
				// At most 64 units are read, so a buffer with no zero still yields a string.
				for (int i = 0; i < 64; i++) {
					uchar = unPrototype[i];

					if (uchar == 0)
						break;
					szPrototype += String.valueOf((char) uchar);
				}

				szRootWord = szPrototype;
			}
			else
			{
				szRootWord = szCurrWord;
			}
		}
		else
		{
			szRootWord = szCurrWord;
		}

        return szRootWord;
    }

    @Override
    protected void initData() {
	    // The dictionary file enja.db is expected in the app's private data directory.
	    String DataDir = this.getApplicationInfo().dataDir;
        String dictPath = DataDir + File.separator + "enja.db";
        Log.d(TAG, "dict db = " + dictPath);
        // initDict returns 0 on success; only then is the ready flag set, and causeGC checks that
        // flag before closing.
        if(JNISDK_Collins.initDict(dictPath) == 0)
        	mNewCollinsReady = true;
        else
        	mNewCollinsReady = false;
    }

    @Override
    protected void initViews() {
		// The dialog cannot be dismissed by the back key or by an outside touch, so only
		// HideProgressDialog removes it.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setCanceledOnTouchOutside(false);
		
		mPlayTtsAnimationDrawable = new AnimationDrawable();
		// Three frames of 250 ms each, looping, give a 750 ms speaker cycle; the drawables are
		// fetched by name from package resources.
		mPlayTtsAnimationDrawable.addFrame(AccessPackageResources.getPackageDrawable(this, "ic_action_bar_speak_01"), SPEAKER_ANIMATION_DURATION);
		mPlayTtsAnimationDrawable.addFrame(AccessPackageResources.getPackageDrawable(this, "ic_action_bar_speak_02"), SPEAKER_ANIMATION_DURATION);
		mPlayTtsAnimationDrawable.addFrame(AccessPackageResources.getPackageDrawable(this, "ic_action_bar_speak_03"), SPEAKER_ANIMATION_DURATION);
		mPlayTtsAnimationDrawable.setOneShot(false);

		if (mToast == null)
			mToast = Toast.makeText(this, R.string.app_name, Toast.LENGTH_SHORT);

        // Outside test mode the manual-entry button is hidden, so the screen shows only words
        // delivered by the listener.
        if (!mTestOfflineQuery)
            mOfflineQueryBtn.setVisibility(View.GONE);
	}

	@Override
	protected void doMyCreate() {
		// Registering here is paired with unregistering in causeGC.
		YM.getManager().registerNewWordListener(this);
		mTtsManager = TtsManager.getInstance(getApplicationContext());
	}

	@Override
	protected void causeGC() {
		// Releases speech, stops listening for words, and closes the dictionary only if initData
		// opened it.
		if(mTtsManager != null)
		{
			mTtsManager.close();
			mTtsManager = null;
		}

        YM.getManager().unRegisterNewWordListener(this);

        if (mNewCollinsReady)
		{
			mNewCollinsReady = false;
			JNISDK_Collins.closeDict();
		}
	}

	@Override
	public void onPause() {
		if (mTestOfflineQuery)
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(tvWord.getWindowToken(), 0);

		// Interrupts the watcher and spins until it exits, so no watcher thread outlives the
		// pause.
		if (mStopTtsThread != null) {
			if (mStopTtsThread.isAlive()) {
				if (!mStopTtsThread.isInterrupted())
					mStopTtsThread.interrupt();
				while (mStopTtsThread.isAlive()) {
				}
			}
		}
		mStopTtsThread = null;

		// Stops speech and resets the speaker icon directly, since no watcher remains to post
		// MSG_STOP_TTS_ANIMATION.
		if (mTtsManager != null) {
		    if(mTtsManager.isSpeaking())
		        mTtsManager.stopSpeak();
		    mPlayTtsAnimationDrawable.stop();
		    mPlayTtsBtn.setImageResource(R.drawable.action_bar_speak_selector);
		    mPlayTtsBtn.setEnabled(true);
			mTtsManager = null;
		}
		super.onPause();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_func_recognition_english;
	}

	@Override
	protected void deviceWorked() {
		YM.getManager().switchPipeline(0, false, false, false);
        YM.getManager().screenShot(11, 5);
	}

	/**
	 * Length in milliseconds of each speaker animation frame.
	 */
	public static final int SPEAKER_ANIMATION_DURATION = 250;
	/**
	 * Starts the animation before speech, then replaces any running watcher with a new one;
	 * returns false only when no TtsManager could be obtained.
	 */
	private boolean SaySomethingViaTTS(String aSpeakWords) {
		if(mTtsManager == null)
			mTtsManager = TtsManager.getInstance(getApplicationContext());
		if(mTtsManager != null)
		{
			mPlayTtsBtn.setImageDrawable(mPlayTtsAnimationDrawable);
			mPlayTtsAnimationDrawable.start();
			mTtsManager.doSpeak(aSpeakWords, "en", getApplicationContext(), true);
			// The previous watcher is interrupted and awaited by spinning on isAlive, so two
			// watchers never post stop messages for one utterance.
			if(mStopTtsThread != null)
			{
				if(mStopTtsThread.isAlive())
				{
					if(!mStopTtsThread.isInterrupted())
						mStopTtsThread.interrupt();
					while(mStopTtsThread.isAlive())
					{
					}
				}
			}
			mStopTtsThread = new Thread(stopAnimation);
			mStopTtsThread.start();
			return true;
		}
		else
			return false;
	}

	/**
	 * Polls until speech ends, the manager reference is cleared or the watcher is interrupted. The
	 * icon reset is posted to the handler because views may only change on the UI thread; an
	 * interrupted watcher posts none, as the next watcher or onPause resets the icon.
	 */
	Runnable stopAnimation = new Runnable() {
		@Override
		public void run() {
			while(mTtsManager != null && mTtsManager.isSpeaking() && !Thread.currentThread().isInterrupted())
			{
			}
			if(mHandler != null && !Thread.currentThread().isInterrupted())
				mHandler.sendEmptyMessage(MSG_STOP_TTS_ANIMATION);
		}
	};
	
    /**
     * Looks up one form and composes its HTML into dictHtml, returning it so that callers can test
     * for emptiness; the three result slots are cleared and System.gc is requested after
     * composing.
     */
    private String queryDict(String wordQuery) {

        Log.d(TAG, "strRoot = " + wordQuery);
        // The result array carries the headword, a metadata JSON array and a details JSON array in
        // slots 0 to 2, as ComposeToHTML reads them.
        String[] results = JNISDK_Collins.getDictEntity(wordQuery);
        Log.d(TAG, "getResult = " + results);
        dictHtml = ComposeToHTML(results);

        results[0] = null;
        results[1] = null;
        results[2] = null;
        System.gc();
        return dictHtml;
    }

    /**
     * Builds the entry page: an h1 headword, the pronunciation from the first metadata object's
     * "phonics", then a list of definitions, each with "def", "pos" and any "sentenceList"
     * examples made of "sentence" and "translate".
     */
    private String ComposeToHTML(String[] aResult) {
        String phonetic = "";

        String word = aResult[0];
        String definition = "";

        // Any missing slot yields an empty string, which doInBackground counts as a miss; the two
        // log lines tell an absent array apart from absent slots.
        if (aResult == null || aResult[0] == null || aResult[1] == null || aResult[2] == null) {
            if (aResult == null)
                Log.d(TAG, "結果陣列本身是空的!");
            else
                Log.d(TAG, "結果陣列的內容是空的!" + ", aResult[0] = " + aResult[0] +
                        ", [1] = " + aResult[1] + ", [2] = " + aResult[2]);

            return definition;
        }

        try {
            definition = "<div style=\"width:100%\"><h1>" + word + "</h1>";

            JSONArray jMeta = null;
            JSONArray jDetail = null;

            // An empty metadata or details string skips that section, but the headword is still
            // shown, so the result is non-empty.
            if (!aResult[1].isEmpty())
                jMeta = new JSONArray(aResult[1]);
            if (jMeta != null) {
                JSONObject meta = jMeta.getJSONObject(0);
                if (meta != null) {
                    phonetic = meta.getString("phonics");
                    definition += "<b>pron. [" + phonetic + "]</b><br/>";
                }
            }

            if (!aResult[2].isEmpty())
                jDetail = new JSONArray(aResult[2]);
            if (jDetail != null) {
                Log.d(TAG, "jDetail.length = " + jDetail.length());
                definition += "<ul>";
                for (int i = 0; i < jDetail.length(); i++) {
                    JSONObject detail = jDetail.getJSONObject(i);
                    if (detail == null)
                        continue;

                    definition += "<li>";
                    definition += "<div>" + detail.getString("def") + "</div>";
                    definition += "<div>pos. " + detail.getString("pos") + "</div>";

                    // optJSONArray gives null when the key is absent, so a definition without
                    // examples just omits that block; getString on "def" or "pos" throws instead.
                    JSONArray jSentenceList = detail.optJSONArray("sentenceList");
                    if (jSentenceList != null) {
                        definition += "<div>" + "Examples:" + "</div>";

                        Log.d(TAG, "例句的數量: " + jSentenceList.length());
                        definition += "<ul>";
                        for (int j = 0; j < jSentenceList.length(); j++) {
                            JSONObject sentenceObj = jSentenceList.getJSONObject(j);
                            definition += "<li>" + "<div>" + sentenceObj.getString("sentence") + "</div>" +
                                    "<div>" + sentenceObj.getString("translate") + "</div>" + "</li>";
                        }
                        definition += "</ul><br/>";
                    }
                    definition += "</li>";
                }
                definition += "</ul><br/>";
            }

            definition += "</div>";
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return definition;
    }

}
