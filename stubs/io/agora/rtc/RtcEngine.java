// Stand-in for the Agora RTC SDK's RtcEngine (io.agora.rtc, not served by any registry): a local engine with no network or audio
// device; callbacks as a joined channel gives them, audio mixing timed from the file's duration; settings with nothing to act on answer 0.
package io.agora.rtc;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RtcEngine {
    private static final int ERR_JOIN_CHANNEL_REJECTED = 17, ERR_INVALID_CHANNEL_NAME = 102, ERR_AUDIO_MIXING_OPEN_FAILED = 701;
    private static RtcEngine instance;
    /** The other devices in each channel: uid -> the volume they speak at (tests act as other accounts through joinAs). */
    private static final Map<String, Map<Integer, Integer>> channels = new HashMap<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private IRtcEngineEventHandler handler;
    private boolean joined;
    private String channel;
    private boolean remoteMuted;
    private int volumeInterval;
    private String mixingPath;
    private int mixingCycles;
    private int mixingDuration;
    private int mixingOffset;
    private long mixingStartedAt;
    private boolean mixingPaused;

    private final Runnable volumeReport = new Runnable() {
        @Override
        public void run() {
            if (!joined || volumeInterval <= 0) {
                return;
            }
            List<IRtcEngineEventHandler.AudioVolumeInfo> speakers = new ArrayList<>();
            speakers.add(new IRtcEngineEventHandler.AudioVolumeInfo());
            int total = 0;
            synchronized (RtcEngine.class) {
                for (Map.Entry<Integer, Integer> e : channels.getOrDefault(channel, new HashMap<>()).entrySet()) {
                    IRtcEngineEventHandler.AudioVolumeInfo remote = new IRtcEngineEventHandler.AudioVolumeInfo();
                    remote.uid = e.getKey();
                    remote.volume = remoteMuted ? 0 : e.getValue();
                    total += remote.volume;
                    speakers.add(remote);
                }
            }
            handler.onAudioVolumeIndication(speakers.toArray(new IRtcEngineEventHandler.AudioVolumeInfo[0]), total);
            main.postDelayed(this, volumeInterval);
        }
    };

    private final Runnable mixingEnd = new Runnable() {
        @Override
        public void run() {
            mixingPath = null;
            handler.onAudioMixingFinished();
        }
    };

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("context and appId are required");
        }
        if (instance == null) {
            instance = new RtcEngine(handler);
        } else {
            instance.handler = handler;
        }
        return instance;
    }

    /** Releases the engine; a pending onLeaveChannel is still delivered. */
    public static synchronized void destroy() {
        if (instance != null) {
            instance.main.removeCallbacks(instance.volumeReport);
            instance.main.removeCallbacks(instance.mixingEnd);
            instance.joined = false;
            instance = null;
        }
    }

    /**
     * The token and optionalInfo are ignored, so any token joins, whereas the SDK passes the token
     * on to be checked for the channel.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (TextUtils.isEmpty(channelName)) {
            return -ERR_INVALID_CHANNEL_NAME;
        }
        if (joined) {
            return -ERR_JOIN_CHANNEL_REJECTED;
        }
        joined = true;
        channel = channelName;
        // A zero optionalUid gets its uid from the clock here, whereas the SDK has one assigned
        // for the channel.
        int uid = optionalUid != 0 ? optionalUid : (int) (SystemClock.elapsedRealtime() & 0x7fffffff);
        main.post(() -> handler.onJoinChannelSuccess(channelName, uid, 0));
        synchronized (RtcEngine.class) {
            for (int other : channels.getOrDefault(channelName, new HashMap<>()).keySet()) {
                main.post(() -> handler.onUserJoined(other, 0));
            }
        }
        scheduleVolumeReports();
        return 0;
    }

    /** Another account's device joins a channel; a joined engine in that channel hears of it. */
    public static synchronized void joinAs(String channelName, int uid) {
        channels.computeIfAbsent(channelName, k -> new LinkedHashMap<>()).put(uid, 0);
        RtcEngine e = instance;
        if (e != null && e.joined && channelName.equals(e.channel)) {
            e.main.post(() -> e.handler.onUserJoined(uid, 0));
        }
    }

    /** Another account's device in the channel speaks at this volume (0 = silent). */
    public static synchronized void speakAs(String channelName, int uid, int volume) {
        channels.computeIfAbsent(channelName, k -> new LinkedHashMap<>()).put(uid, volume);
    }

    public int leaveChannel() {
        joined = false;
        channel = null;
        main.removeCallbacks(volumeReport);
        stopAudioMixing();
        final IRtcEngineEventHandler h = handler;
        main.post(() -> h.onLeaveChannel(new IRtcEngineEventHandler.RtcStats()));
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setClientRole(int role) {
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int disableVideo() {
        return 0;
    }

    /** Reports the local speaker (uid 0) every interval ms while joined; there is no capture, so its volume is 0. */
    public int enableAudioVolumeIndication(int interval, int smooth) {
        volumeInterval = interval;
        scheduleVolumeReports();
        return 0;
    }

    private void scheduleVolumeReports() {
        main.removeCallbacks(volumeReport);
        if (joined && volumeInterval > 0) {
            main.postDelayed(volumeReport, volumeInterval);
        }
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        remoteMuted = muted;
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        return 0;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        return 0;
    }

    public int adjustAudioMixingVolume(int volume) {
        return 0;
    }

    public int setLocalVoiceChanger(int changer) {
        return 0;
    }

    /**
     * Starts mixing a local file or URL; returns 701 when a local file does not exist. The end is
     * reported through onAudioMixingFinished after cycle plays (cycle -1 loops for ever).
     */
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        boolean remote = filePath != null && filePath.contains("://");
        if (TextUtils.isEmpty(filePath) || (!remote && !new File(filePath).exists())) {
            return ERR_AUDIO_MIXING_OPEN_FAILED;
        }
        stopAudioMixing();
        mixingPath = filePath;
        mixingCycles = cycle;
        mixingDuration = readDuration(filePath);
        mixingOffset = 0;
        mixingPaused = false;
        mixingStartedAt = SystemClock.elapsedRealtime();
        scheduleMixingEnd();
        return 0;
    }

    private static int readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private long elapsedMixing() {
        if (mixingPath == null) {
            return 0;
        }
        return mixingPaused ? mixingOffset : mixingOffset + SystemClock.elapsedRealtime() - mixingStartedAt;
    }

    private void scheduleMixingEnd() {
        main.removeCallbacks(mixingEnd);
        // When the duration reads as 0 (missing or unreadable metadata), no end is ever scheduled,
        // so onAudioMixingFinished never arrives, whereas the SDK reports it once playback ends.
        if (mixingPath != null && !mixingPaused && mixingDuration > 0 && mixingCycles > 0) {
            long remaining = (long) mixingDuration * mixingCycles - elapsedMixing();
            main.postDelayed(mixingEnd, Math.max(0, remaining));
        }
    }

    public int stopAudioMixing() {
        main.removeCallbacks(mixingEnd);
        mixingPath = null;
        mixingPaused = false;
        mixingOffset = 0;
        return 0;
    }

    public int pauseAudioMixing() {
        if (mixingPath != null && !mixingPaused) {
            mixingOffset = (int) elapsedMixing();
            mixingPaused = true;
            main.removeCallbacks(mixingEnd);
        }
        return 0;
    }

    public int resumeAudioMixing() {
        if (mixingPath != null && mixingPaused) {
            mixingPaused = false;
            mixingStartedAt = SystemClock.elapsedRealtime();
            scheduleMixingEnd();
        }
        return 0;
    }

    public int getAudioMixingDuration() {
        return mixingPath == null ? 0 : mixingDuration;
    }

    public int getAudioMixingCurrentPosition() {
        long elapsed = elapsedMixing();
        return (int) (mixingDuration > 0 ? elapsed % mixingDuration : elapsed);
    }

    public int setAudioMixingPosition(int pos) {
        if (mixingPath == null) {
            return -1;
        }
        long played = mixingDuration > 0 ? elapsedMixing() / mixingDuration * mixingDuration : 0;
        mixingOffset = (int) (played + pos);
        mixingStartedAt = SystemClock.elapsedRealtime();
        scheduleMixingEnd();
        return 0;
    }
}
