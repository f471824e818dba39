/*
 * Finds the media sessions visible to this app's notification listener and sends next, previous
 * and play/pause commands to the player at the head of that list. loadMusic takes a snapshot of
 * every active session into mMusicInfos. Session changes and controller callbacks refresh that
 * snapshot at once; notification and player broadcasts refresh it 500 ms later through
 * Constant.mHandler. A command goes either as raw media key events through AudioManager or as
 * media-button events to the matching controller, and falls back to transport controls when
 * dispatch reports failure. The singleton is kept only once notification-listener access is
 * granted, because session queries depend on that access.
 */
package xfkj.fitpro.utils.music;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.provider.Settings;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

import xfkj.fitpro.service.NotifyService;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.RegisterReceiverHelper;

public class MusicControl {

  /**
   * Cached singleton; it stays null until a constructor call finds notification-listener access.
   */
  private static MusicControl ourInstance = null;
  private MediaSessionManager mMediaSessionManager;
  private ComponentName mNotifyReceiveService;
  private NotifyReceiver mNotifyReceiver;
  /**
   * Snapshot of active sessions built by loadMusic. It stays null until some load sees at least
   * one session, and entry 0 is the player that every command targets.
   */
  private ArrayList<MusicInfo> mMusicInfos;

  private final String TAG="MusicControl";

  private MusicControl() {
    // getActiveSessions needs this app's listener to be enabled, so without access nothing is set
    // up and mMediaSessionManager stays null. Both receivers are created before registerListener,
    // which registers them.
    if (checkNotificationPermission()) {//判断通知权限
      mMediaSessionManager = (MediaSessionManager) Utils.getApp().getSystemService(Context.MEDIA_SESSION_SERVICE);
      mNotifyReceiveService = new ComponentName(Utils.getApp(), NotifyService.class);
      mNotifyReceiver = new NotifyReceiver();
      mMusicActionReceiver=new MusicActionReceiver();
      registerListener();//注册监听
      loadMusic();
    } else {
      ourInstance = null;
      Log.e(TAG,"notifi no open");
    }
  }

  public static MusicControl getInstance() {
    if (ourInstance == null) {
      // The constructor's reset would be overwritten here, so a control without access is
      // returned but not kept.
      MusicControl control = new MusicControl();
      // A null manager is the sign that the permission check failed in the constructor.
      if (control.mMediaSessionManager == null) {
        return control;
      }
      ourInstance = control;
    }
    return ourInstance;
  }

  /**
   * 下一曲
   */
  public void nexMusic() {
    // The key path is taken when the snapshot is empty or its head is the qqmusic package.
    // Otherwise the command goes to that player's own controller.
    if (isUseAudioManagerKey()) {
      Log.i(TAG,"使用audioManger key方式");
      AudioManager audioManager = (AudioManager) Utils.getApp().getSystemService(Context.AUDIO_SERVICE);
      KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
      audioManager.dispatchMediaKeyEvent(downEvent);
      KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT);
      audioManager.dispatchMediaKeyEvent(upEvent);
    } else {
      MediaControllerCompat findController = findMediaControl();
      // A null controller means no live session belongs to the head package, and the command is
      // then dropped.
      if (findController != null) {
        Log.i(TAG,"nextMusic->pkgName:"+findController.getPackageName());
        boolean isOk;
        isOk = findController.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
        // The dispatch call comes before && so the UP event is sent even when DOWN failed. isOk
        // stays true only if both were accepted.
        isOk = findController.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT)) && isOk;
        if (!isOk) {
          MediaControllerCompat.TransportControls transportControls = findController.getTransportControls();
          if (transportControls != null) {
            transportControls.skipToNext();
          }
        }
      }
    }
  }

  /**
   * 上一首
   */
  public void lastMusic() {
    // Same flow as nexMusic with the previous-track key, ending in skipToPrevious as the fallback.
    if (isUseAudioManagerKey()) {
      AudioManager audioManager = (AudioManager) Utils.getApp().getSystemService(Context.AUDIO_SERVICE);
      KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
      audioManager.dispatchMediaKeyEvent(downEvent);
      KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
      audioManager.dispatchMediaKeyEvent(upEvent);
    } else {
      MediaControllerCompat findController = findMediaControl();
      if (findController != null) {
        Log.i(TAG,"lastMusic->pkgName:"+findController.getPackageName());
        boolean isOk;
        isOk = findController.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS));
        isOk = findController.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS)) && isOk;
        if (!isOk) {
          MediaControllerCompat.TransportControls transportControls = findController.getTransportControls();
          if (transportControls != null) {
            transportControls.skipToPrevious();
          }
        }
      }
    }
  }

  public void playOrPause() {
    if (isUseAudioManagerKey()) {
      playOrPause2();
    } else {
      MediaControllerCompat findController = findMediaControl();
      // This branch is reached only when isUseAudioManagerKey found a non-empty list, so index 0
      // exists. The playing flag is read from the cached snapshot, not from the live session.
      boolean isPlayMusic = mMusicInfos.get(0).isMusicState();
      if (findController != null) {
        Log.i(TAG,"playOrPause->pkgName:"+findController.getPackageName());
        boolean isOk;
        isOk = findController.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        isOk = findController.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)) && isOk;
        if (!isOk) {
          MediaControllerCompat.TransportControls transportControls = findController.getTransportControls();
          if (transportControls != null) {
            // The fallback chooses from the cached flag, so a stale snapshot can send play to a
            // player that is already playing.
            if (isPlayMusic) {
              transportControls.pause();
            } else {
              transportControls.play();
            }
          }
        }
      }
    }
  }

  /**
   * 列表为空或首个播放器为qq音乐时，使用AudioManager按键方式控制音乐
   */
  private boolean isUseAudioManagerKey() {
    // For example, a list headed by com.tencent.qqmusic gives true, a head of any other package
    // gives false, and a null or empty list gives true.
    if (!CollectionUtils.isEmpty(mMusicInfos)) {
      switch (mMusicInfos.get(0).getPkgName()) {
        case "com.tencent.qqmusic":
          return true;
        default:
          return false;
      }
    }
    return true;
  }

  /**
   * 寻找当前正在使用的音乐播放器的MediaControl
   */
  public MediaControllerCompat findMediaControl() {
    MediaControllerCompat findController = null;
    try {
      // Only the first live session whose package equals the head entry's package is returned. Any
      // exception, including a null or empty snapshot, is caught and yields null.
      List<MediaController> activeController = mMediaSessionManager.getActiveSessions(mNotifyReceiveService);
      for (MediaController mediaController : activeController) {
        MediaControllerCompat compat = new MediaControllerCompat(Utils.getApp(),
                MediaSessionCompat.Token.fromToken(mediaController.getSessionToken()));
        if (mMusicInfos.get(0).getPkgName().equals(compat.getPackageName())) {
          findController = compat;
          break;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return findController;
  }

  private void processNotify() {
    // Reloads the snapshot 500 ms after the event. With no handler set, the event is dropped and
    // nothing is reloaded.
    if (Constant.mHandler != null) {
      Constant.mHandler.postDelayed(() -> MusicControl.this.loadMusic(), 500);
    }
  }

  /**
   * 读取所有活动媒体会话的包名、应用名、标题和播放状态
   */
  private void loadMusic() {
    try {
      List<MediaController> controllers = mMediaSessionManager.getActiveSessions(mNotifyReceiveService);
      // With zero sessions the old list is left as it was, so entries from an earlier load
      // survive.
      if (controllers.size() > 0) {
        if (mMusicInfos == null) {
          mMusicInfos = new ArrayList<>();
        } else {
          mMusicInfos.clear();
        }
        for (MediaController mediaController : controllers) {
          MediaControllerCompat compat = new MediaControllerCompat(Utils.getApp(),
                  MediaSessionCompat.Token.fromToken(mediaController.getSessionToken()));
          MusicInfo musicInfo=new MusicInfo();
          String pkgName = compat.getPackageName();
          // An unknown package throws NameNotFoundException. The outer catch then ends the loop
          // and leaves the entries added so far.
          String appName = Utils.getApp().getPackageManager().getApplicationInfo(pkgName, 0).
                  loadLabel(Utils.getApp().getPackageManager()).toString();
          musicInfo.setAppName(appName);
          musicInfo.setPkgName(pkgName);
          boolean isPlay=false;
          PlaybackStateCompat playbackState = compat.getPlaybackState();
          if(playbackState!=null) {
            // Only STATE_PLAYING counts as playing; paused, buffering and every other state give
            // false.
            if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
              isPlay = true;
            }
          }
          musicInfo.setMusicState(isPlay);
          //获取标题
          musicInfo.setTitle("");
          MediaMetadataCompat metadata = compat.getMetadata();
          if (metadata != null) {
            MediaDescriptionCompat discription = metadata.getDescription();
            if (discription != null) {
              CharSequence title = discription.getTitle();
              if (!TextUtils.isEmpty(title)) {
                musicInfo.setTitle(title.toString());
              }
            }
          }
          mMusicInfos.add(musicInfo);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void registerListener() {
    IntentFilter notifyFilter = new IntentFilter();
    notifyFilter.addAction("notify_posted");
    notifyFilter.addAction("notify_removed");
    // Notification posts and removals lead to a delayed reload through NotifyReceiver.
    RegisterReceiverHelper.registerReceiver(Utils.getApp(), mNotifyReceiver, notifyFilter);
    try {
      mMediaSessionManager.addOnActiveSessionsChangedListener(mSessionsChangedListener == null ?
              new OnSessionsChangedListener() : mSessionsChangedListener, mNotifyReceiveService);
      // Callbacks are attached only to the sessions active at this moment. Sessions that start
      // later are picked up by the session-changed listener's reload but get no callback.
      List<MediaController> controllers = mMediaSessionManager.getActiveSessions(mNotifyReceiveService);
      for (MediaController mediaController : controllers) {
        MediaControllerCompat compat = new MediaControllerCompat(Utils.getApp(),
                MediaSessionCompat.Token.fromToken(mediaController.getSessionToken()));
        compat.registerCallback(mediaCompactCallback);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Player broadcasts for track and play-state changes, each of which leads to a delayed reload.
    IntentFilter musicFilter=new IntentFilter();
    musicFilter.addAction("com.android.music.metachanged");
    musicFilter.addAction("com.android.music.playstatechanged");
    musicFilter.addAction("com.android.mediacenter.metachanged");
    musicFilter.addAction("com.android.mediacenter.playstatechanged");
    musicFilter.addAction("com.oppo.music.service.meta_changed");
    musicFilter.addAction("com.oppo.music.service.playstate_changed");
    musicFilter.addAction("com.miui.player.metachanged");
    musicFilter.addAction("com.miui.player.queuechanged");
    RegisterReceiverHelper.registerReceiver(Utils.getApp(),mMusicActionReceiver,musicFilter);
  }

  private void unRegisterListener() {
    // Undoes registerListener's receiver, listener and callback registrations, in that order.
    LocalBroadcastManager.getInstance(Utils.getApp()).unregisterReceiver(mNotifyReceiver);
    Utils.getApp().unregisterReceiver(mMusicActionReceiver);
    try {
      mMediaSessionManager.removeOnActiveSessionsChangedListener(mSessionsChangedListener);
      List<MediaController> controllers = mMediaSessionManager.getActiveSessions(mNotifyReceiveService);
      for (MediaController mediaController : controllers) {
        MediaControllerCompat compat = new MediaControllerCompat(Utils.getApp(),
                MediaSessionCompat.Token.fromToken(mediaController.getSessionToken()));
        compat.unregisterCallback(mediaCompactCallback);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private boolean checkNotificationPermission() {
    String pkgName = Utils.getApp().getPackageName();
    // The setting holds flattened component names joined by ':'. For example,
    // "a.b/a.b.Svc:c.d/c.d.X" splits into two names, and the check matches on package alone.
    final String flat = Settings.Secure.getString(Utils.getApp().getContentResolver(), "enabled_notification_listeners");
    boolean isEnable = false;
    // A null or empty setting means no listener is enabled, so the result is false.
    if (!TextUtils.isEmpty(flat)) {
      final String[] names = flat.split(":");
      for (int i = 0; i < names.length; i++) {
        final ComponentName cn = ComponentName.unflattenFromString(names[i]);
        if (cn != null) {
          if (TextUtils.equals(pkgName, cn.getPackageName())) {
            isEnable = true;
          }
        }
      }
    }
    return isEnable;
  }

  /**
   * Shared by every controller registered in registerListener. A ready session reloads after the
   * delay, and playback or metadata changes reload at once.
   */
  private MediaControllerCompat.Callback mediaCompactCallback = new MediaControllerCompat.Callback() {
    @Override
    public void onSessionReady() {
      Log.i(TAG,"onSessionReady");
      processNotify();
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
      loadMusic();
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
      // Null metadata is ignored, so the cached title is not reset.
      if (metadata != null) {
        loadMusic();
      }
    }
  };

  /**
   * Receives the notify_posted and notify_removed actions and schedules a delayed reload.
   */
  class NotifyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      Log.i(TAG,"NotifyReceiver->收到广播:"+intent.getAction());
      processNotify();
    }
  }

  OnSessionsChangedListener mSessionsChangedListener;

  /**
   * Ignores the list it is given and reloads through a fresh getActiveSessions query.
   */
  class OnSessionsChangedListener implements MediaSessionManager.OnActiveSessionsChangedListener {

    @Override
    public void onActiveSessionsChanged(List<MediaController> controllers) {
      loadMusic();
    }
  }

  /**
   * Any of the player broadcasts in musicFilter schedules a delayed reload.
   */
  class MusicActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      Log.i(TAG,"MusicActionReceiver->收到广播:"+intent.getAction());
      processNotify();
    }
  }

  private MusicActionReceiver mMusicActionReceiver;

  private AudioManager mAudioManager;

  /**
   * Fetched on first use and then reused for every later key event.
   */
  private AudioManager getAudioManager() {
    if (mAudioManager == null) {
      mAudioManager = (AudioManager) Utils.getApp().getSystemService(Context.AUDIO_SERVICE);
    }
    return mAudioManager;
  }

  private void sendMediaButton(int keyCode) {
    long eventTime = System.currentTimeMillis();
    // DOWN and UP carry the same down and event time with repeat count 0, so they read as one
    // short press.
    KeyEvent enentDown = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, keyCode, 0);
    getAudioManager().dispatchMediaKeyEvent(enentDown);
    KeyEvent enentUp = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_UP, keyCode, 0);
    getAudioManager().dispatchMediaKeyEvent(enentUp);
  }

  /**
   * On the key-event path the player's real state picks the key, so music that is already playing
   * gets pause.
   */
  private void playOrPause2() {
    // isMusicActive reflects audio output from any app, not only the head player.
    if (getAudioManager().isMusicActive()) {
      sendMediaButton(KeyEvent.KEYCODE_MEDIA_PAUSE);
    } else {
      sendMediaButton(KeyEvent.KEYCODE_MEDIA_PLAY);
    }
  }

}
