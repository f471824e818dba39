/*
 * Tests the order in which MusicControl tries its routes for play/pause, next and previous. Fake
 * players are dynamic proxies of ISessionController, listed through the shadow
 * MediaSessionManager. Each proxy logs what it receives into mCalls and either accepts or refuses
 * media keys. Taken together, the tests expect keys to go to the first listed session, refused
 * keys to fall back to transport controls, and no session (or QQ Music first) to fall back to
 * AudioManager key dispatch. A real MediaSessionCompat player must receive the commands, and
 * without listener access play/pause must follow isMusicActive.
 */
package xfkj.fitpro.utils.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.content.Intent;
import android.media.session.ISessionCallback;
import android.media.session.ISessionController;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Process;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.shadows.ShadowMediaSessionManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import xfkj.fitpro.service.NotifyService;

/**
 * Players are media sessions whose controller side records what reaches it; Robolectric's
 * MediaSessionManager lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicControlTest {

    private Application mApp;
    private ShadowMediaSessionManager mSessions;
    /**
     * Shared by every fake player in a test and filled in arrival order, so whole-list assertions
     * check both routing and order.
     */
    private final List<String> mCalls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        // Cleared so that each test builds a new MusicControl against its own settings and
        // sessions.
        Field instance = MusicControl.class.getDeclaredField("ourInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Listing NotifyService as an enabled notification listener gives the access that
        // withoutAccessPlayOrPauseFollowsThePlayer later takes away.
        Settings.Secure.putString(mApp.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(mApp, NotifyService.class).flattenToString());
        mSessions = shadowOf((MediaSessionManager) mApp.getSystemService(Context.MEDIA_SESSION_SERVICE));
    }

    /** Adds an active player session of pkg that accepts or refuses media keys. */
    private void addPlayer(String pkg, boolean acceptKeys) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = pkg;
        // The package manager now knows each player's package, with the package name itself as its
        // label.
        shadowOf(mApp.getPackageManager()).installPackage(info);
        addSession(pkg, (m, args) -> {
            switch (m.getName()) {
                case "sendMediaButton":
                    KeyEvent event = (KeyEvent) args[1];
                    // Logged as package, action, keycode: "com.spotify.music key 0 87" is
                    // ACTION_DOWN (0) of KEYCODE_MEDIA_NEXT (87).
                    mCalls.add(pkg + " key " + event.getAction() + " " + event.getKeyCode());
                    // The answer tells the caller whether the session took the key; false is what
                    // drives the transport-control fallback.
                    return acceptKeys;
                case "play":
                case "pause":
                case "next":
                case "previous":
                    mCalls.add(pkg + " " + m.getName());
                    return null;
                default:
                    Class<?> type = m.getReturnType();
                    if (type == boolean.class) {
                        return false;
                    }
                    // A proxy that returns null for a primitive return type throws
                    // NullPointerException, so other boolean, int and long methods get false, 0
                    // and 0L.
                    return type == int.class ? (Object) 0 : type == long.class ? (Object) 0L : null;
            }
        });
    }

    /** Lists a session of pkg whose controller side answers through calls. */
    @SuppressWarnings("unchecked")
    private void addSession(String pkg, BiFunction<Method, Object[], Object> calls) throws Exception {
        // asBinder returns this same Binder on every call, which gives the session one stable
        // identity.
        Binder binder = new Binder();
        ISessionController controller = (ISessionController) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{ISessionController.class}, (proxy, m, args) -> {
                    switch (m.getName()) {
                        case "hashCode":
                            // Identity-based hashCode and equals let the proxy serve as a map key
                            // in binderToPackage below.
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        case "asBinder":
                            return binder;
                        case "getPackageName":
                            return pkg;
                        default:
                            return calls.apply(m, args);
                    }
                });
        Field packages = ShadowMediaSession.class.getDeclaredField("binderToPackage");
        packages.setAccessible(true);
        ((Map<Object, String>) packages.get(null)).put(controller, pkg);
        // The token pairs this process's uid with the proxy; addController lists the session in
        // the order players are added.
        mSessions.addController(new MediaController(mApp, new MediaSession.Token(Process.myUid(), controller)));
    }

    private List<KeyEvent> audioKeys() {
        // Holds the events passed to AudioManager.dispatchMediaKeyEvent, that is, the keys sent
        // when no session is used.
        return shadowOf((AudioManager) mApp.getSystemService(Context.AUDIO_SERVICE)).getDispatchedMediaKeyEvents();
    }

    @Test
    public void sendsMediaKeysToTheFirstPlayersSession() throws Exception {
        addPlayer("com.spotify.music", true);
        // Added second, so it is listed after Spotify and must receive nothing.
        addPlayer("com.other.player", true);

        MusicControl.getInstance().nexMusic();
        MusicControl.getInstance().lastMusic();

        // Each command is a DOWN (0) then UP (1) pair: 87 is next and 88 is previous. None of the
        // keys reaches the second player or AudioManager.
        assertEquals(List.of("com.spotify.music key 0 87", "com.spotify.music key 1 87",
                "com.spotify.music key 0 88", "com.spotify.music key 1 88"), mCalls);
        assertTrue(audioKeys().isEmpty());
    }

    @Test
    public void refusedKeysFallBackToTransportControls() throws Exception {
        addPlayer("com.spotify.music", false);

        MusicControl.getInstance().nexMusic();
        MusicControl.getInstance().lastMusic();
        MusicControl.getInstance().playOrPause();

        assertEquals(List.of("com.spotify.music next", "com.spotify.music previous", "com.spotify.music play"),
                mCalls.stream().filter(c -> !c.contains(" key ")).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void noPlayerOrQqMusicFirstUsesAudioManagerKeys() throws Exception {
        MusicControl control = MusicControl.getInstance();
        control.playOrPause();
        // With no session listed, play/pause goes out as a KEYCODE_MEDIA_PLAY pair through
        // AudioManager, at indexes 0 and 1.
        assertEquals(KeyEvent.KEYCODE_MEDIA_PLAY, audioKeys().get(0).getKeyCode());

        // The sessions-changed listener reloads the list: QQ Music is first now.
        addPlayer("com.tencent.qqmusic", true);
        control.nexMusic();

        // Indexes 2 and 3 hold the second command's DOWN and UP, after the play pair at 0 and 1.
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, audioKeys().get(2).getKeyCode());
        assertEquals(KeyEvent.ACTION_UP, audioKeys().get(3).getAction());
        // QQ Music's session is skipped entirely: it never sees a key.
        assertTrue(mCalls.isEmpty());
    }

    @Test
    public void compatPlayerGetsPlayPauseNextAndPrevious() throws Exception {
        MediaSessionCompat session = new MediaSessionCompat(mApp, "player");
        session.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onPlay() {
                mCalls.add("play");
            }

            @Override
            public void onPause() {
                mCalls.add("pause");
            }

            @Override
            public void onSkipToNext() {
                mCalls.add("next");
            }

            @Override
            public void onSkipToPrevious() {
                mCalls.add("previous");
            }
        });
        session.setPlaybackState(new PlaybackStateCompat.Builder().setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE
                | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
                .setState(PlaybackStateCompat.STATE_PLAYING, 0, 1).build());
        session.setActive(true);
        // The player's controller side hands each call to its session, as the system does.
        Field stub = MediaSession.class.getDeclaredField("mCbStub");
        stub.setAccessible(true);
        // MediaSessionCompat wraps a framework MediaSession, whose mCbStub is the ISessionCallback
        // that commands and media buttons are handed to.
        ISessionCallback callback = (ISessionCallback) stub.get(session.getMediaSession());
        int pid = Process.myPid();
        int uid = Process.myUid();
        addSession(mApp.getPackageName(), (m, args) -> {
            try {
                switch (m.getName()) {
                    case "sendCommand":
                        // The proxy receives command, extras and result receiver at argument
                        // indexes 1 to 3; they are passed on with this process's pid and uid.
                        callback.onCommand(mApp.getPackageName(), pid, uid, (String) args[1], (Bundle) args[2],
                                (ResultReceiver) args[3]);
                        return null;
                    case "sendMediaButton":
                        // The KeyEvent is wrapped in an ACTION_MEDIA_BUTTON intent, the form in
                        // which a session receives media buttons.
                        callback.onMediaButton(mApp.getPackageName(), pid, uid, new Intent(Intent.ACTION_MEDIA_BUTTON)
                                .putExtra(Intent.EXTRA_KEY_EVENT, (KeyEvent) args[1]), 0, null);
                        return true;
                    default:
                        return m.getReturnType() == boolean.class ? false : null;
                }
            } catch (RemoteException e) {
                // BiFunction cannot throw the checked RemoteException, so it is rethrown unchecked
                // to fail the test.
                throw new IllegalStateException(e);
            }
        });

        MusicControl control = MusicControl.getInstance();
        control.playOrPause();
        control.nexMusic();
        control.lastMusic();
        // The session delivers its callbacks on the main thread, so they have all run only after
        // the looper is idled.
        ShadowLooper.idleMainLooper();

        // Play/pause became pause because the state is PLAYING.
        assertEquals(List.of("pause", "next", "previous"), mCalls);
    }

    @Test
    public void withoutAccessPlayOrPauseFollowsThePlayer() throws Exception {
        // An empty list of listeners takes the access away, so no session can be reached.
        Settings.Secure.putString(mApp.getContentResolver(), "enabled_notification_listeners", "");
        AudioManager audio = (AudioManager) mApp.getSystemService(Context.AUDIO_SERVICE);

        shadowOf(audio).setIsMusicActive(true);
        MusicControl.getInstance().playOrPause();
        shadowOf(audio).setIsMusicActive(false);
        MusicControl.getInstance().playOrPause();

        assertEquals(KeyEvent.KEYCODE_MEDIA_PAUSE, audioKeys().get(0).getKeyCode());
        // Music active gives PAUSE at index 0; inactive gives PLAY at index 2, with each UP event
        // between and after them.
        assertEquals(KeyEvent.KEYCODE_MEDIA_PLAY, audioKeys().get(2).getKeyCode());

        // Access granted later takes effect.
        Settings.Secure.putString(mApp.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(mApp, NotifyService.class).flattenToString());
        addPlayer("com.spotify.music", true);
        MusicControl.getInstance().nexMusic();
        // The first entry is Spotify's DOWN for next, so the session route is back as soon as the
        // setting lists NotifyService again.
        assertEquals("com.spotify.music key 0 87", mCalls.get(0));
    }
}
