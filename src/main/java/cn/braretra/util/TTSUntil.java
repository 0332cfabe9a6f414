/*
 * Keeps one shared TextToSpeech engine in a static field. getInstance shuts down any earlier
 * engine and starts a new one whose setup finishes asynchronously, so Initializing stays true
 * until onInit runs. tts goes back to null if setup fails or the language is unsupported. Every
 * speak method does nothing while tts is null, and each uses QUEUE_FLUSH, which drops speech still
 * queued.
 */
package cn.braretra.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;

public class TTSUntil {
	public static TextToSpeech tts;
	private static TTSUntil ttsuntil = new TTSUntil();
	public static boolean Initializing = false;

	public static void getInstance(Context context, final Locale Language) {
		// ttsDestroy leaves tts null, so the check below always passes and every call builds a
		// fresh engine.
		ttsDestroy();
		if (tts == null) {
			Initializing = true;
			tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
				@Override
				public void onInit(int staus) {
					if (staus == TextToSpeech.SUCCESS) {
						int result = tts.setLanguage(Language);

						if (result == TextToSpeech.LANG_MISSING_DATA
								|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
							Log.e("TTS", "This Language is not supported");
							if (tts != null) {
								tts.stop();
								tts.shutdown();
								tts = null;
							}
						} else {
							// On success an empty string is spoken through speakOut.
							TTSUntil.speakOut("");
						}
						Initializing = false;
					} else {
						Log.e("TTS", "Initilization Failed!");
						if (tts != null) {
							tts.stop();
							tts.shutdown();
							tts = null;
						}
						Initializing = false;
					}
				}
			});
		}
	}
	public static void speakOut(String msg) {
		if (tts != null) {
			tts.speak(msg, TextToSpeech.QUEUE_FLUSH, null);
		}
	}

	public static boolean isSpeaking() {
		return (tts != null && tts.isSpeaking());
	}




	/**
	 * Sets US English and rate 0.8 on the shared engine before speaking. Both settings stay in
	 * effect for later speakOut(msg) calls.
	 */
	public static void speakOut(String str, int name) {
		if (tts != null) {
			tts.setLanguage(Locale.US);
			tts.setSpeechRate(0.8f);
			tts.speak(str, TextToSpeech.QUEUE_FLUSH, null);

			tts.setOnUtteranceCompletedListener(new TextToSpeech.OnUtteranceCompletedListener() {
				@Override
				public void onUtteranceCompleted(String utteranceId) {
				}
			});
		}

	}

	public static void speakOutCH(String str, int name) {
		if (tts != null) {
			// Falls back to US English when the Chinese setting returns LANG_MISSING_DATA or
			// LANG_NOT_SUPPORTED.
			int result = tts.setLanguage(Locale.CHINESE);
			if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
				tts.setLanguage(Locale.US);
			}
			tts.setSpeechRate(0.8f);
			tts.speak(str, TextToSpeech.QUEUE_FLUSH, null);

			tts.setOnUtteranceCompletedListener(new TextToSpeech.OnUtteranceCompletedListener() {
				@Override
				public void onUtteranceCompleted(String utteranceId) {
				}
			});
		}

	}

	public static void ttsDestroy(){
		if (tts != null) {
			tts.stop();
			tts.shutdown();
			tts = null;
		}
	}
	
}
