/*
 * Announces transactions in the background through two independent queues: audio URLs played one
 * after another with ExoPlayer, and text spoken one at a time with TextToSpeech. onStartCommand
 * enqueues whichever extra it gets, checking speechText before audioURL. Text waits until the TTS
 * engine finishes initializing, after which each utterance's completion callback starts the next;
 * a clip's end or error moves the player to the next URL. Only the speech path calls stopSelf,
 * once no text is queued and no audio is playing or queued.
 */
package vn.lansaria.trustedpay.firebasenotification;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.OptIn;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.ExoPlayer;

import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import vn.lansaria.trustedpay.network.Constants;
import vn.lansaria.trustedpay.utils.LanguageUtils;

public class SpeakService extends Service {

  private ExoPlayer player;
  private TextToSpeech textToSpeech;
  private final ConcurrentLinkedQueue<String> audioQueue = new ConcurrentLinkedQueue<>();
  private boolean isPlaying = false;
  /**
   * Adding to and polling from this queue happen inside synchronized (speechQueue), which also
   * guards isSpeaking there.
   */
  private final Queue<String> speechQueue = new LinkedList<>();
  private boolean isSpeaking = false;
  /**
   * Set only once the engine initialized and the chosen language is usable; until then
   * processQueue returns early and text waits in the queue.
   */
  private boolean isTtsReady = false;

  public SpeakService() {}

  @Override
  public void onCreate() {
    super.onCreate();
    initializePlayer();
    initializeTts();
  }

  @OptIn(markerClass = UnstableApi.class)
  void initializePlayer() {
    player = new ExoPlayer.Builder(this).build();
    // Lắng nghe sự kiện khi phát xong
    player.addListener(new Player.Listener() {
      @Override
      public void onPlaybackStateChanged(int playbackState) {
        // Clearing isPlaying before playNextAudio lets the next URL start; with an empty queue the
        // player simply stays idle.
        if (playbackState == Player.STATE_ENDED) {
          isPlaying = false;
          playNextAudio(); // Tiếp tục phát âm thanh tiếp theo
        }
      }

      @Override
      public void onPlayerError(@NonNull PlaybackException error) {
        Log.e("SpeakService", "Playback error: " + error.getMessage(), error);
        isPlaying = false;
        playNextAudio(); // Bỏ qua nếu lỗi
      }
    });
  }

  private void initializeTts() {
    textToSpeech = new TextToSpeech(getApplicationContext(), status -> {
      if (status == TextToSpeech.SUCCESS) {
        String currentLang = LanguageUtils.getCurrentLanguage(this);
        Log.d("TTS", "Detected language: " + currentLang);

        // Set language phù hợp
        Locale localeToUse = currentLang.equalsIgnoreCase(Constants.VI)
            ? new Locale("vi", "VN")
            : Locale.US;

        int langResult = textToSpeech.setLanguage(localeToUse);
        Log.d("TTS", "Set language result: " + langResult);

        // When the language is missing or unsupported, isTtsReady stays false, so queued text is
        // never spoken and the speech path never stops the service.
        if (langResult == TextToSpeech.LANG_MISSING_DATA || langResult == TextToSpeech.LANG_NOT_SUPPORTED) {
          Log.e("TTS", "Language not supported or missing data");
        } else {
          // 0.7 is slower than the normal rate of 1.0.
          textToSpeech.setSpeechRate(0.7f);
          isTtsReady = true;
          processQueue();
        }
      } else {
        Log.e("TTS", "Initialization failed");
      }
    }, "com.google.android.tts");
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // An intent carrying both extras is handled only as speech; null or empty speech text is
    // ignored.
    if (intent != null && intent.hasExtra("speechText")) {
      String speechText = intent.getStringExtra("speechText");
      if (speechText != null && !speechText.isEmpty()) {
        synchronized (speechQueue) {
          speechQueue.add(speechText);
        }
        processQueue();
      }
    } else if (intent != null && intent.hasExtra("audioURL")) {
      String audioUrl = intent.getStringExtra("audioURL");
      audioQueue.add(audioUrl);
      // A new URL starts at once only when the player is idle; otherwise it waits for the current
      // clip to end or fail.
      if (!isPlaying) {
        playNextAudio();
      }
    }
    return START_NOT_STICKY;
  }


  @OptIn(markerClass = UnstableApi.class)
  private void playNextAudio() {
    String nextUrl = audioQueue.poll();
    if (nextUrl == null) return;  // Không còn âm thanh để phát

    // Cấu hình MediaItem
    MediaItem mediaItem = MediaItem.fromUri(Uri.parse(nextUrl));
    player.setMediaItem(mediaItem);
    player.prepare();
    player.play();
    // Marking playing right after play() makes later start requests queue behind this clip instead
    // of replacing it.
    isPlaying = true;
  }

  private void processQueue() {
    if (!isTtsReady) {
      return;
    }

    synchronized (speechQueue) {
      // Keeps one utterance in flight, so QUEUE_FLUSH never cuts off text still being spoken.
      if (isSpeaking) {
        return;
      }

      String nextText = speechQueue.poll();
      if (nextText != null) {
        isSpeaking = true;
        Log.d("SpeakService", "Audio focus granted. Speaking...");
        Bundle params = new Bundle();
        params.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "TTS_ID");
        int result = textToSpeech.speak(nextText, TextToSpeech.QUEUE_FLUSH, params, "TTS_ID");
        // On failure the recursive call moves on to the next queued text; Java locks are
        // reentrant, so the same thread can enter the block again.
        if (result == TextToSpeech.ERROR) {
          Log.e("TTS", "Speak failed");
          isSpeaking = false;
          processQueue();
        } else {
          // Đăng ký callback khi nói xong
          textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
              synchronized (speechQueue) {
                isSpeaking = false;
                if (speechQueue.isEmpty()) {
                  // The service is stopped only when no audio is playing or queued, since onDestroy
                  // stops any audio playback and clears the audio queue.
                  if (!isPlaying && audioQueue.isEmpty()) {
                    stopSelf();
                  }
                } else {
                  processQueue();
                }
              }
            }

            @Override
            public void onError(String utteranceId) {
              synchronized (speechQueue) {
                isSpeaking = false;
                if (speechQueue.isEmpty()) {
                  if (!isPlaying && audioQueue.isEmpty()) {
                    stopSelf();
                  }
                } else {
                  processQueue();
                }
              }
            }
          });
        }
      } else if (!isPlaying && audioQueue.isEmpty()) {
        stopSelf();
      }
    }
  }

  @OptIn(markerClass = UnstableApi.class)
  @Override
  public void onDestroy() {
    // Stops and releases the player, drops pending audio and text, then shuts down the TTS engine.
    if (player != null) {
      player.stop();
      player.release();
    }
    isPlaying = false;
    audioQueue.clear();
    speechQueue.clear();
    if (textToSpeech != null) {
      textToSpeech.stop();
      textToSpeech.shutdown();
    }
    super.onDestroy();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
