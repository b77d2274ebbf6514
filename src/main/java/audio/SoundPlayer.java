package audio;

import air.StrelkaSD.API.SettingsSlots;
import air.StrelkaSD.MainApplication;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import app.support.CameraTypes;

import java.util.ArrayList;

/**
 * Plays queued asset mp3 files one at a time on a single MediaPlayer. A non-null mediaPlayer means
 * a playback run is in progress. route is 1 for default, 2 for Bluetooth SCO and 3 for
 * speakerphone.
 */
public final class SoundPlayer
  implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, AudioManager.OnAudioFocusChangeListener
{
  public static AudioAttributes alarmAttributes;
  public static AudioAttributes bluetoothAttributes;
  public static AudioFocusRequest focusRequest;
  public static AudioAttributes speakerAttributes;
  public final AudioManager audioManager;
  public final Handler handler;
  public long lastGpsLostTime;
  public long lastTruckAlertTime;
  public long lastAmbushAlertTime;
  public long lastGpsFoundTime;
  public MediaPlayer mediaPlayer;
  public int channel;
  public final ArrayList<String> queue;
  public int route;
  public boolean routeActive;
  public final Runnable stopRunnable;
  public int distance;
  public boolean requestAudioFocus;
  public float volume;
  
  public SoundPlayer()
  {
    queue = new ArrayList<>();
    handler = new Handler();
    mediaPlayer = null;
    // Restores the default audio route once playback has stopped.
    stopRunnable = new Runnable()
    {
      @Override
      public final void run()
      {
        SoundPlayer player = SoundPlayer.this;
        player.audioManager.getMode();
        int currentRoute = player.route;
        // Only undone when setRoute actually switched the output. If the mode was not normal at
        // that time, routeActive stayed false.
        if (player.routeActive)
        {
          if (currentRoute != 2)
          {
            if (currentRoute == 3) {
              player.audioManager.setSpeakerphoneOn(false);
            }
          }
          else
          {
            player.audioManager.setBluetoothScoOn(false);
            player.audioManager.stopBluetoothSco();
            player.audioManager.setMode(AudioManager.MODE_NORMAL);
          }
        }
        player.routeActive = false;
        player.route = 1;
        player.audioManager.getMode();
      }
    };
    routeActive = false;
    volume = 1.0F;
    route = 1;
    channel = 1;
    distance = 0;
    requestAudioFocus = false;
    lastGpsLostTime = 0L;
    lastTruckAlertTime = 0L;
    lastAmbushAlertTime = 0L;
    lastGpsFoundTime = 0L;
    // These static attributes are rebuilt on every construction and shared by all instances.
    alarmAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setLegacyStreamType(AudioManager.STREAM_MUSIC).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
    bluetoothAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION).setLegacyStreamType(AudioManager.STREAM_VOICE_CALL).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
    speakerAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION).setLegacyStreamType(AudioManager.STREAM_VOICE_CALL).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
    // focusRequest is null below API 26; it is read only on the API 26+ branches.
    focusRequest = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        ? new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK).setOnAudioFocusChangeListener(this).setAudioAttributes(alarmAttributes).build()
        : null;
    audioManager = (AudioManager)MainApplication.appContext.getSystemService(Context.AUDIO_SERVICE);
  }
  
  @Override
  public final void onAudioFocusChange(int focusChange) {}
  
  @Override
  public final void onCompletion(MediaPlayer player)
  {
    if (queue.size() > 0)
    {
      playNext();
      return;
    }
    stop();
  }
  
  @Override
  public final boolean onError(MediaPlayer player, int what, int extra)
  {
    Log.e("HUD_Speed", "SoundClass : onError");
    stop();
    return true;
  }
  
  @Override
  public final void onPrepared(MediaPlayer player)
  {
    // Called once prepareAsync in playNext has finished.
    player.start();
  }
  
  public final void playGpsLost(float relativeVolume, int soundChannel, boolean useAudioFocus)
  {
    long now = SettingsSlots.currentTimeMillis();
    long lastTime = lastGpsLostTime;
    if (now - lastTime < 10000L) {
      return;
    }
    // The first loss after construction only records the time. For example, with a first loss at
    // t, a call at t+5000 is ignored and one at t+12000 is announced.
    if (lastTime == 0L)
    {
      lastGpsLostTime = SettingsSlots.currentTimeMillis();
      return;
    }
    lastGpsLostTime = SettingsSlots.currentTimeMillis();
    queue.add("gps_lost.mp3");
    // Volume, channel and focus settings apply only when idle. Otherwise the file waits behind
    // the current run and plays with its settings.
    if (mediaPlayer == null)
    {
      volume = relativeVolume;
      channel = soundChannel;
      requestAudioFocus = useAudioFocus;
      playNext();
    }
  }
  
  public final void playCameraAlert(int cameraType, int cameraMode, int speedLimit, int distance, Boolean skipAlert, float relativeVolume, int soundChannel, boolean useAudioFocus)
  {
    // Unlike playGpsLost, this overwrites playback settings even while a run is in progress. Focus
    // asked for by a running run stays marked, so stop gives it back.
    volume = relativeVolume;
    channel = soundChannel;
    requestAudioFocus = useAudioFocus || (mediaPlayer != null && requestAudioFocus);
    // Unboxing a null skipAlert throws NullPointerException.
    if (!skipAlert) {
      queue.add("alert.mp3");
    }
    queue.add(CameraTypes.getCameraTypeInfo(cameraType).audioFile);
    String limitFile;
    // Only limits 20 to 130 in steps of 10 have a file. Any other value adds no limit
    // announcement.
    switch (speedLimit)
    {
    case 20: 
      limitFile = "ogr_20.mp3";
      queue.add(limitFile);
      break;
    case 30: 
      limitFile = "ogr_30.mp3";
      queue.add(limitFile);
      break;
    case 40: 
      limitFile = "ogr_40.mp3";
      queue.add(limitFile);
      break;
    case 50: 
      limitFile = "ogr_50.mp3";
      queue.add(limitFile);
      break;
    case 60: 
      limitFile = "ogr_60.mp3";
      queue.add(limitFile);
      break;
    case 70: 
      limitFile = "ogr_70.mp3";
      queue.add(limitFile);
      break;
    case 80: 
      limitFile = "ogr_80.mp3";
      queue.add(limitFile);
      break;
    case 90: 
      limitFile = "ogr_90.mp3";
      queue.add(limitFile);
      break;
    case 100: 
      limitFile = "ogr_100.mp3";
      queue.add(limitFile);
      break;
    case 110: 
      limitFile = "ogr_110.mp3";
      queue.add(limitFile);
      break;
    case 120: 
      limitFile = "ogr_120.mp3";
      queue.add(limitFile);
      break;
    case 130: 
      limitFile = "ogr_130.mp3";
      queue.add(limitFile);
      break;
    default: 
      break;
    }
    // Rounds to the nearest spoken step. For example, 820 gives distance-800, 180 gives
    // distance-200 and 960 gives distance-1000. A distance of 5 or less adds nothing.
    if (distance > 0)
    {
      if (distance > 950) {
        queue.add("distance-1000.mp3");
      }
      if ((distance > 850) && (distance <= 950)) {
        queue.add("distance-900.mp3");
      }
      if ((distance > 750) && (distance <= 850)) {
        queue.add("distance-800.mp3");
      }
      if ((distance > 650) && (distance <= 750)) {
        queue.add("distance-700.mp3");
      }
      if ((distance > 550) && (distance <= 650)) {
        queue.add("distance-600.mp3");
      }
      if ((distance > 450) && (distance <= 550)) {
        queue.add("distance-500.mp3");
      }
      if ((distance > 350) && (distance <= 450)) {
        queue.add("distance-400.mp3");
      }
      if ((distance > 250) && (distance <= 350)) {
        queue.add("distance-300.mp3");
      }
      if ((distance > 175) && (distance <= 250)) {
        queue.add("distance-200.mp3");
      }
      if ((distance > 125) && (distance <= 175)) {
        queue.add("distance-150.mp3");
      }
      if ((distance > 75) && (distance <= 125)) {
        queue.add("distance-100.mp3");
      }
      if ((distance > 45) && (distance <= 75)) {
        queue.add("distance-50.mp3");
      }
      if ((distance > 35) && (distance <= 45)) {
        queue.add("distance-40.mp3");
      }
      if ((distance > 25) && (distance <= 35)) {
        queue.add("distance-30.mp3");
      }
      if ((distance > 15) && (distance <= 25)) {
        queue.add("distance-20.mp3");
      }
      if ((distance > 5) && (distance <= 15)) {
        queue.add("distance-10.mp3");
      }
    }
    String modeFile;
    if (cameraMode != 3)
    {
      if (cameraMode == 4)
      {
        modeFile = "rear_and_front_mode.mp3";
        queue.add(modeFile);
      }
    }
    else
    {
      modeFile = "rear_mode.mp3";
      queue.add(modeFile);
    }
    if (mediaPlayer == null) {
      playNext();
    }
  }
  
  public final void playNext()
  {
    // The player is created and focus is requested only at the start of a run. stop gives both
    // back.
    if (mediaPlayer == null)
    {
      mediaPlayer = new MediaPlayer();
      if (requestAudioFocus)
      {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          audioManager.requestAudioFocus(focusRequest);
        } else {
          audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
        }
      }
    }
    // Bluetooth SCO is started, then playNext runs once more 1000 ms later through the handler,
    // on the same thread as every other call. By then route is 2, so the retry does not repeat.
    if ((channel == 2) && (route == 1))
    {
      setRoute(2);
      handler.postDelayed(new Runnable()
      {
        @Override
        public final void run()
        {
          SoundPlayer.this.playNext();
        }
      }, 1000L);
      return;
    }
    if ((channel == 3) && (route == 1)) {
      setRoute(3);
    }
    // When the queue is empty, the run ends and the player and focus are released.
    if (queue.size() == 0)
    {
      stop();
      return;
    }
    try
    {
      mediaPlayer.reset();
      // Cancels a route restore left pending by an earlier stop, so it cannot drop the route
      // during playback.
      handler.removeCallbacks(stopRunnable);
    }
    catch (Exception e)
    {
      Log.e("HUD_Speed", "SoundClass : mediaPlayer.reset() exception " + e.getMessage());
      stop();
      return;
    }
    // The head is removed before loading. A file that fails to load stops the run and clears the
    // rest of the queue.
    String fileName = queue.remove(0);
    try
    {
      AssetFileDescriptor assetFileDescriptor = MainApplication.appContext.getAssets().openFd("sounds/" + fileName);
      mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
      assetFileDescriptor.close();
    }
    catch (Exception e)
    {
      Log.e("HUD_Speed", "SoundClass : loading mp3 file exception " + e.getMessage());
      stop();
      return;
    }
    // For a route outside 1 to 3, the attributes set after reset are left in place.
    switch (route)
    {
    default: 
      break;
    case 3: 
      mediaPlayer.setAudioAttributes(speakerAttributes);
      break;
    case 2: 
      mediaPlayer.setAudioAttributes(bluetoothAttributes);
      break;
    case 1: 
      mediaPlayer.setAudioAttributes(alarmAttributes);
    }
    mediaPlayer.setOnCompletionListener(this);
    mediaPlayer.setOnPreparedListener(this);
    mediaPlayer.setOnErrorListener(this);
    if (fileName.equals("beep.mp3"))
    {
      // The beep gets quieter as the distance grows, within 0.05 to 1.0 of the volume.
      float distanceFactor = distance * -0.002F + 1.6F;
      if (distanceFactor > 1.0F) {
        distanceFactor = 1.0F;
      }
      if (distanceFactor < 0.05F) {
        distanceFactor = 0.05F;
      }
      float beepVolume = volume * distanceFactor;
      mediaPlayer.setVolume(beepVolume, beepVolume);
    }
    else
    {
      mediaPlayer.setVolume(volume, volume);
    }
    String message = "SoundClass : MediaPlayer is in an illegal state";
    RuntimeException exception;
    try
    {
      // Playback starts in onPrepared. Success returns here, and any other outcome is logged and
      // stops the run.
      mediaPlayer.prepareAsync();
      return;
    }
    catch (IllegalArgumentException e)
    {
      exception = e;
      message = "SoundClass : AudioTrackUrl seems to be incorrectly formatted";
    }
    catch (IllegalStateException e)
    {
      exception = e;
    }
    Log.e("HUD_Speed", message, exception);
    stop();
  }
  
  public final void setRoute(int newRoute)
  {
    // Routing changes only in MODE_NORMAL. In any other mode, route is recorded but
    // routeActive stays false, so nothing is undone later.
    if (audioManager.getMode() == AudioManager.MODE_NORMAL)
    {
      if (newRoute != 2)
      {
        if (newRoute == 3)
        {
          audioManager.setSpeakerphoneOn(true);
          routeActive = true;
        }
      }
      else
      {
        audioManager.setBluetoothScoOn(true);
        audioManager.startBluetoothSco();
        // stopRunnable sets the mode back to MODE_NORMAL.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        routeActive = true;
      }
    }
    route = newRoute;
  }
  
  public final void stop()
  {
    // Clears the queue first, so onCompletion or a pending retry finds nothing left to play.
    queue.clear();
    if (requestAudioFocus)
    {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        audioManager.abandonAudioFocusRequest(focusRequest);
      } else {
        audioManager.abandonAudioFocus(this);
      }
    }
    if (mediaPlayer != null)
    {
      mediaPlayer.release();
      mediaPlayer = null;
    }
    // Removing any pending restore first keeps at most one queued. It runs 1000 ms later unless a
    // new playNext cancels it.
    handler.removeCallbacks(stopRunnable);
    handler.postDelayed(stopRunnable, 1000L);
  }
}
