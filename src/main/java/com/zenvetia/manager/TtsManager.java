/*
 * Speaks text aloud, either through one shared TextToSpeech engine or, when that engine reports no
 * support for the requested language, by downloading audio/mpeg responses over HTTP into a
 * temporary file and playing it with a MediaPlayer. getInstance builds the single instance, whose
 * constructor starts the engine, and the init listener records whether binding succeeded. doSpeak
 * is the entry point: a call made while anything is playing stops playback instead of speaking,
 * and the network path hands speakByGoogle to a new thread. The engine and the player are shared
 * state, and close shuts the engine down and clears the instance so the next getInstance starts a
 * fresh one.
 */
package com.zenvetia.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.Toast;

import com.zenvetia.engine.Utility;
import com.zenvetia.yiida.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TtsManager 
{
	private final String TAG = "TtsManager";
	/**
	 * Cleared by close, so a later getInstance builds a new manager and a new engine.
	 */
	private static TtsManager instance = null;
	/**
	 * Player for downloaded audio; it is null whenever nothing from the network path is loaded,
	 * because every stop path releases it and sets it back to null.
	 */
	private MediaPlayer mediaPlayer = null;
	private TextToSpeech mTts;
	/**
	 * Milliseconds, applied to both the connect and the read timeout of each chunk request.
	 */
	protected static final int NETWORK_CONNECT_TIMEOUT = 15000;
	/**
	 * True only after the last init callback reported SUCCESS; any other status sets it back to
	 * false.
	 */
	private boolean mBoolLocalTtsBound = false;
	
	
	
	/**
	 * The same listener is passed again when doSpeak rebuilds the engine after an ERROR result.
	 */
	private TextToSpeech.OnInitListener initListener = new TextToSpeech.OnInitListener()
	{
		@Override
		public void onInit(int status) {
			
			if(status == TextToSpeech.SUCCESS)
			{
				Log.d("TtsDebug","已經綁定 Local TTS");
				mBoolLocalTtsBound = true;
			}
			else 
			{
				Log.d("TtsDebug","無法綁定 Local TTS");
				mBoolLocalTtsBound = false;
			}
		}
	};
	
	/**
	 * The context is used only on the first call, or on the first call after close.
	 */
	public static TtsManager getInstance(Context context)
	{
		if (instance == null)
			instance = new TtsManager(context);
		return instance;
	}
	

	/**
	 * Engine start-up is asynchronous, so the engine may not be bound yet when the constructor
	 * returns.
	 */
	private TtsManager(Context context) 
	{
		mTts = new TextToSpeech(context,initListener);
		Log.d(TAG, "Default TTS engine = " + mTts.getDefaultEngine());
	}

	public void stop()
	{
		try
		{
			mTts.stop();
		} 
		catch (Exception e)
		{
			Log.d("TtsDebug",e.getMessage(),e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Both fields are cleared again after the try block, so they are reset even when shutdown
	 * throws.
	 */
	public void close() 
	{
		try
		{
			mTts.shutdown();
			instance = null;
			mTts = null;
		} 
		catch (Exception e)
		{
			Log.d("TtsDebug",e.getMessage(),e);
			e.printStackTrace();
		}
		
		instance = null;
		mTts = null;
	}
	
	public void stopMedia() 
	{
		try 
		{
			if (mediaPlayer != null) 
			{
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		} 
		catch (IllegalStateException e) 
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{  
			e.printStackTrace();  
		}
	}
	
	/**
	 * Turns the language string into a Locale through Utility; a null Locale or an exception from
	 * the engine gives false.
	 */
	public boolean isSupportLocalTts(String lang)
	{
		Log.d(TAG, "isSupportLocalTts");
		Log.d(TAG, "lang = " + lang);
		
		boolean isSupport = false;
		Locale loc = Utility.convertToLocale(lang);
		
		if(loc != null)
		{
			try
			{
				int ttsAvailability = mTts.isLanguageAvailable(loc);	//檢查本機TTS是否支援此語言
				// Availability codes of LANG_AVAILABLE and above mean the language is supported at
				// some level, while the missing and unsupported codes are negative, so they give
				// false.
				isSupport = (ttsAvailability >= TextToSpeech.LANG_AVAILABLE) ? true : false;
			} 
			catch (Exception e)
			{
				Log.d("TtsDebug",e.getMessage(),e);
				e.printStackTrace();
			}
		} //if(loc != null)
		
		Log.d(TAG, "isSupport = " + isSupport);
		return isSupport;
	}
	
	/**
	 * Reports true if either the engine or the player is busy; an IllegalStateException from the
	 * player gives false.
	 */
	public boolean isSpeaking() 
	{
		try {
			if( mTts.isSpeaking() )
				return true;
			else if( mediaPlayer != null && mediaPlayer.isPlaying() )
				return true;
		} catch (IllegalStateException e) {
			Log.d("TtsDebug",e.getMessage(),e);
			e.printStackTrace();
		}
		
		return false;
	}


	/**
	 * Stops only one source: when the engine is speaking, the player is left running.
	 */
	public void stopSpeak() 
	{
		try
		{
			if (mTts.isSpeaking()) {
				mTts.stop();
			} 
			else {
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer = null;
				}
			}
		} 
		catch (Exception e)
		{
			Log.d("TtsDebug",e.getMessage(),e);
			e.printStackTrace();
		}
	}
	
	public void doSpeak(String data,String lang,Context context,boolean isSimplifiedChinese)
	{

		Log.d(TAG, "doSpeak");
		Log.d(TAG, "data = " + data);
		Log.d(TAG, "lang = " + lang);
		
		// A call made during playback acts as a stop toggle and speaks nothing new.
		if ( isSpeaking() ) 
		{
			stopSpeak();
			return;
		}
		
		if (null == data || data.length() == 0) 
		{
			Toast.makeText(context,context.getText(R.string.Menu_no_data_for_operation),Toast.LENGTH_SHORT).show();
			return;
		}
		
		Locale loc = Utility.convertToLocale(lang);
		
		// The local engine is preferred; the network path is used only when the engine rejects the
		// language.
		if (isSupportLocalTts(lang))  // 支援本機tts語言
		{
			try 
			{
				if (mTts.isSpeaking())
					mTts.stop();
	
				Log.d(TAG, "loc.getLanguage(): "+loc.getLanguage());
				mTts.setLanguage(loc);
				int stat = mTts.speak(data, TextToSpeech.QUEUE_FLUSH, null);	//speakOut
				Log.d(TAG, "returnCode = " + stat);
				
				
				// On ERROR the engine is shut down and rebuilt with the same listener, and the
				// same text is spoken once more with no further retry.
				if(stat == TextToSpeech.ERROR)
				{
					//回傳ERROR時，重新建立TTS後再說一次
					mTts.shutdown();
					mTts = new TextToSpeech(context,initListener);	
					stat = mTts.speak(data, TextToSpeech.QUEUE_FLUSH, null);	//speakOut
				}
				
				Log.d(TAG, "returnCode = " + stat);
			} 
			catch (Exception e) 
			{
				Log.d("TtsDebug",e.getMessage(),e);
				e.printStackTrace();
			}
		} //if (isSupportLocalTts(lang))
		else  //使用google engine
		{  	
			
			// The network path writes a temporary file, so it is not attempted without an SD card.
			if (com.zenvetia.engine.Utility.isSDCardExist() == false) {
				Log.d(TAG, "Utility.isSDCardExist =  false");
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(R.string.Menu_sdcard_not_exist_title);
				builder.setMessage(R.string.Menu_sdcard_not_exist);
				builder.setPositiveButton(R.string.Menu_ok, null);
				builder.show();
				return;
			}
				

			if(Utility.hasInternetConnection(context))
			{
				// The download runs off the calling thread, and only when a connection is present.
				new Thread(new Runnable() 
				{
					

					@Override
					public void run() 
					{
						// Prepares a Looper on this worker thread because speakByGoogle may show a
						// Toast from it.
						Looper.prepare();
						speakByGoogle(context,data,lang);
					}
				}).start();
			}
			else
			{
				Toast.makeText(context, context.getText(R.string.Net_network_failed_alert_dlg_message), Toast.LENGTH_SHORT).show();	
			}
		}
	}
	
	/**
	 * Splits the text into chunks of 100 characters, requests audio for each chunk, appends every
	 * response to one temp file, then plays that file.
	 */
	private void speakByGoogle(final Context context, final String data , String lang)
	{
		if (data.length() == 0)
			return;
		
		// Drops the part after the last hyphen, so a value such as "zh-TW-Hor" becomes "zh-TW".
		if( lang.indexOf("Hor") != -1 || lang.indexOf("Ver") != -1 )
		{
			int hIndex = lang.lastIndexOf("-");
			lang = new String(lang.substring(0, hIndex).toCharArray());
		}
		
		// For 250 characters, 250 / 100 = 2 with remainder 50, so there are 3 chunks: [0,100),
		// [100,200) and [200,250).
		int iSLength = 100;

		int iNrOfSublists = data.length() / iSLength;
		if (data.length() % iSLength != 0)
			iNrOfSublists++;

		String[] s = new String[iNrOfSublists];

		for (int iSl = 0; iSl < iNrOfSublists; iSl++) {
			if (iSl == iNrOfSublists - 1) {
				s[iSl] = data.substring(iSl * iSLength, data.length());
			} else {
				s[iSl] = data.substring(iSl * iSLength, (iSl + 1) * iSLength);
			}
		}

		InputStream httpStream;
		FileOutputStream fileStream = null;
		File mediaFile = null;
		HttpURLConnection urlConn = null;

		try {
			for (int iSl = 0; iSl < iNrOfSublists; iSl++) {
	
				String url = "http://translate.google.com/translate_tts?ie=UTF-8&total=1&idx=0&textlen=32&client=tw-ob&q="
						+ URLEncoder.encode(s[iSl]) + "&tl=" + lang;

				urlConn = (HttpURLConnection) new URL(url).openConnection();
				urlConn.setConnectTimeout(NETWORK_CONNECT_TIMEOUT);
				urlConn.setReadTimeout(NETWORK_CONNECT_TIMEOUT);
				urlConn.setRequestMethod("GET");
				urlConn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 6.0; en-US; rv:1.9.1.2) Gecko/20090729 Firefox/3.5.2 (.NET CLR 3.5.30729)");
				urlConn.connect();
				
				Map<String,List<String>> headerMap = urlConn.getHeaderFields();
				
				httpStream = urlConn.getInputStream();

				if (httpStream != null) {

					// The file is created and its type is checked only on the first chunk; later
					// chunks are appended to the same stream.
					if (mediaFile == null) {

						List<String> listMimeType = headerMap.get("Content-Type");
						String type = null;
						if(listMimeType != null)
							type = headerMap.get("Content-Type").get(0);
						
						if ( "audio/mpeg".equalsIgnoreCase(type) || "audio/x-mpeg".equalsIgnoreCase(type) )
							mediaFile = File.createTempFile("tts", ".mpe");

						fileStream = new FileOutputStream(mediaFile);
					}
					
					byte[] buffer = new byte[16384];
					int iLen;
					while ((iLen = httpStream.read(buffer)) > 0)
						fileStream.write(buffer, 0, iLen);

					httpStream.close();
				}
				else
				{
					Toast.makeText(context, context.getText(R.string.Net_network_failed_alert_dlg_message), Toast.LENGTH_SHORT).show();	
					break;
				}
			}
	
			// The stream is closed before the player reads the file, so all written bytes reach it
			// first.
			if (fileStream != null)
				fileStream.close();
	
			if (mediaFile != null) 
			{
				// Releases any earlier player before creating a new one, so only one player exists
				// at a time.
				if (mediaPlayer != null)
				{
					mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer = null;
				}
				mediaPlayer = new MediaPlayer();
				// When playback finishes, the player is released through stopMedia, which leaves
				// the field null.
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	
							public void onCompletion(MediaPlayer mp) {
	
								if (mediaPlayer != null) {
									stopMedia();
									Log.d("TtsManager","playTTS play completion");
								}
	
							}
						});
				mediaPlayer.setVolume(100f, 100f);
				mediaPlayer.setDataSource(mediaFile.getAbsolutePath());
				mediaPlayer.prepare();
				mediaPlayer.start();
				mediaFile.delete();
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			// On any failure the partly written temp file is removed and nothing is played.
			if (mediaFile != null)
				mediaFile.delete();
		} 
		finally
		{
			if (urlConn != null)
				urlConn.disconnect();
		}
	}

}
