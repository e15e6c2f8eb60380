// Stand-in for WebRTC's legacy voice engine (not in the served org.jitsi:webrtc build): its audio-effect switches have nothing to act on.
package org.webrtc.voiceengine;

public final class WebRtcAudioUtils {
    public static void setWebRtcBasedAcousticEchoCanceler(boolean enable) {}

    public static void setWebRtcBasedNoiseSuppressor(boolean enable) {}

    public static void setWebRtcBasedAutomaticGainControl(boolean enable) {}
}
