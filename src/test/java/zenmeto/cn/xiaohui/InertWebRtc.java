/*
 * Replaces the native creation calls of WebRTC's factory, peer connection, media stream and track
 * with static methods that draw handles from one shared counter. Because the counter is shared,
 * every object made in a test run gets a handle distinct from all others. Audio tracks are also
 * entered in a map, which the enable call later updates. Adding a track to a stream only reports
 * success. Tests can read the audio map to see whether the code under test switched a microphone
 * track off.
 */
package zenmeto.cn.xiaohui;

import android.content.Context;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.VideoDecoderFactory;
import org.webrtc.VideoEncoderFactory;

/**
 * WebRTC's engine as a plain stand-in for tests (with {@code instrumentedPackages = "org.webrtc"} its native methods do
 * nothing): the factory and the local stream, sources and tracks it makes get a handle, so the meeting's code runs past
 * making them (audio tracks keep their on/off); no media flows.
 */
@Implements(value = PeerConnectionFactory.class, isInAndroidSdk = false)
public class InertWebRtc {
    /**
     * Shared by every shadow here; incrementAndGet makes the first handle 1, so no handle handed
     * out is ever 0.
     */
    static final AtomicLong handles = new AtomicLong();
    /** Each audio track made, and whether it is on. */
    static final Map<Long, Boolean> audioTracks = new ConcurrentHashMap<>();

    /**
     * Builds a real PeerConnectionFactory through its constructor that takes a long, passing in a
     * fresh handle. The options and codec factories are ignored.
     */
    @Implementation
    protected static PeerConnectionFactory nativeCreatePeerConnectionFactory(Context context, PeerConnectionFactory.Options options, long adm,
            long audioEncoders, long audioDecoders, VideoEncoderFactory videoEncoders, VideoDecoderFactory videoDecoders, long audioProcessing,
            long fecController, long networkController, long networkStateFactory, long neteqFactory) {
        return ReflectionHelpers.callConstructor(PeerConnectionFactory.class, ClassParameter.from(long.class, handles.incrementAndGet()));
    }

    @Implementation
    protected static long nativeCreatePeerConnection(long factory, PeerConnection.RTCConfiguration config, MediaConstraints constraints, long observer,
            org.webrtc.SSLCertificateVerifier verifier) {
        // The handle depends on none of the arguments, so each connection, even on the same
        // factory, gets a new number.
        return handles.incrementAndGet();
    }

    @Implementation
    protected static long nativeCreateLocalMediaStream(long factory, String label) {
        return handles.incrementAndGet();
    }

    @Implementation
    protected static long nativeCreateVideoSource(long factory, boolean screencast, boolean alignTimestamps) {
        return handles.incrementAndGet();
    }

    @Implementation
    protected static long nativeCreateVideoTrack(long factory, String id, long source) {
        return handles.incrementAndGet();
    }

    @Implementation
    protected static long nativeCreateAudioSource(long factory, MediaConstraints constraints) {
        return handles.incrementAndGet();
    }

    @Implementation
    protected static long nativeCreateAudioTrack(long factory, String id, long source) {
        long track = handles.incrementAndGet();
        // A new track is recorded as on until nativeSetEnabled says otherwise.
        audioTracks.put(track, true);
        return track;
    }

    /** A peer connection's observer gets a handle too (the factory asks for it before the connection). */
    @Implements(value = PeerConnection.class, isInAndroidSdk = false)
    public static class Connection {
        @Implementation
        protected static long nativeCreatePeerConnectionObserver(PeerConnection.Observer observer) {
            return handles.incrementAndGet();
        }
    }

    /**
     * Adding a track to a stream only reports success; nothing records which tracks a stream
     * holds.
     */
    @Implements(value = org.webrtc.MediaStream.class, isInAndroidSdk = false)
    public static class Stream {
        @Implementation
        protected static boolean nativeAddAudioTrackToNativeStream(long stream, long track) {
            return true;
        }

        @Implementation
        protected static boolean nativeAddVideoTrackToNativeStream(long stream, long track) {
            return true;
        }
    }

    @Implements(value = org.webrtc.MediaStreamTrack.class, isInAndroidSdk = false)
    public static class Track {
        @Implementation
        protected static boolean nativeSetEnabled(long track, boolean enabled) {
            // computeIfPresent changes only handles entered as audio tracks, so enabling or
            // disabling a video track leaves the map as it was, yet still returns true.
            audioTracks.computeIfPresent(track, (t, was) -> enabled);
            return true;
        }
    }
}
