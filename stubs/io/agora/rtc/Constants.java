// Stand-in for the Agora RTC SDK's Constants (io.agora.rtc, not served by any registry): profile, role and error values.
package io.agora.rtc;

public class Constants {
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;
    public static final int AUDIO_PROFILE_MUSIC_STANDARD_STEREO = 3;
    public static final int AUDIO_SCENARIO_CHATROOM_ENTERTAINMENT = 1;
    public static final int ERR_JOIN_CHANNEL_REJECTED = 17;
    public static final int ERR_AUDIO_MIXING_OPEN_FAILED = 701;
    public static final int USER_OFFLINE_QUIT = 0;
}
