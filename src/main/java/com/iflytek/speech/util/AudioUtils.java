package com.iflytek.speech.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * The app's speech helper (one instance): init* picks the voice and speed, speakText* speaks.
 * It speaks through Android's TextToSpeech. Voices: 1 is Chinese, any other number English; a
 * named (local) voice is Chinese when its name starts with "xiao", else English. Speed is on the
 * 0-100 scale where 50 is normal.
 */
public class AudioUtils {
	private static AudioUtils instance;

	private TextToSpeech tts;
	private boolean ready = false;
	private Locale locale = Locale.US;
	private float rate = 1.0f;
	private String pending;
	private int pendingTimes;

	public static synchronized AudioUtils getInstance() {
		if (instance == null) {
			instance = new AudioUtils();
		}
		return instance;
	}

	/** Voice number, normal speed. */
	public void init(Context context, int voice) {
		init2(context, voice, "50");
	}

	/** Voice number and speed ("0"-"100"). */
	public void init2(Context context, int voice, String speed) {
		setUp(context, voice == 1 ? Locale.CHINA : Locale.US, speed);
	}

	/** Named voice of the local engine and speed ("0"-"100"). */
	public void init3(Context context, String voicer, String speed) {
		boolean chinese = voicer != null && voicer.toLowerCase(Locale.US).startsWith("xiao");
		setUp(context, chinese ? Locale.CHINA : Locale.US, speed);
	}

	private synchronized void setUp(Context context, Locale locale, String speed) {
		this.locale = locale;
		try {
			rate = Math.max(0.1f, Integer.parseInt(speed.trim()) / 50f);
		} catch (Exception e) {
			rate = 1.0f;
		}
		if (tts == null) {
			tts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
				@Override
				public void onInit(int status) {
					synchronized (AudioUtils.this) {
						ready = status == TextToSpeech.SUCCESS;
						if (ready && pending != null) {
							speak(pending, pendingTimes, TextToSpeech.QUEUE_FLUSH);
							pending = null;
						}
					}
				}
			});
		}
	}

	/** Speaks the text now, cutting off whatever is being said. */
	public void speakText(String text) {
		speakOrKeep(text, 1, TextToSpeech.QUEUE_FLUSH);
	}

	/** Speaks the text the given number of times, after whatever is being said. */
	public void speakText3(String text, int times) {
		speakOrKeep(text, times, TextToSpeech.QUEUE_ADD);
	}

	public synchronized boolean isSpeaking() {
		return tts != null && ready && tts.isSpeaking();
	}

	private synchronized void speakOrKeep(String text, int times, int mode) {
		if (text == null || tts == null) {
			return;
		}
		if (!ready) {
			// spoken as soon as the engine is up
			pending = text;
			pendingTimes = times;
			return;
		}
		speak(text, times, mode);
	}

	private void speak(String text, int times, int mode) {
		int result = tts.setLanguage(locale);
		if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
			tts.setLanguage(Locale.US);
		}
		tts.setSpeechRate(rate);
		for (int i = 0; i < Math.max(1, times); i++) {
			tts.speak(text, i == 0 ? mode : TextToSpeech.QUEUE_ADD, null, "AudioUtils" + i);
		}
	}
}
