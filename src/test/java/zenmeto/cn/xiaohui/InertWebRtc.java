package zenmeto.cn.xiaohui;

import android.content.Context;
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
 * making them; no media flows.
 */
@Implements(value = PeerConnectionFactory.class, isInAndroidSdk = false)
public class InertWebRtc {
    @Implementation
    protected static PeerConnectionFactory nativeCreatePeerConnectionFactory(Context context, PeerConnectionFactory.Options options, long adm,
            long audioEncoders, long audioDecoders, VideoEncoderFactory videoEncoders, VideoDecoderFactory videoDecoders, long audioProcessing,
            long fecController, long networkController, long networkStateFactory, long neteqFactory) {
        return ReflectionHelpers.callConstructor(PeerConnectionFactory.class, ClassParameter.from(long.class, 1L));
    }

    @Implementation
    protected static long nativeCreatePeerConnection(long factory, PeerConnection.RTCConfiguration config, MediaConstraints constraints, long observer,
            org.webrtc.SSLCertificateVerifier verifier) {
        return 1;
    }

    @Implementation
    protected static long nativeCreateLocalMediaStream(long factory, String label) {
        return 1;
    }

    @Implementation
    protected static long nativeCreateVideoSource(long factory, boolean screencast, boolean alignTimestamps) {
        return 1;
    }

    @Implementation
    protected static long nativeCreateVideoTrack(long factory, String id, long source) {
        return 1;
    }

    @Implementation
    protected static long nativeCreateAudioSource(long factory, MediaConstraints constraints) {
        return 1;
    }

    @Implementation
    protected static long nativeCreateAudioTrack(long factory, String id, long source) {
        return 1;
    }

    /** A peer connection's observer gets a handle too (the factory asks for it before the connection). */
    @Implements(value = PeerConnection.class, isInAndroidSdk = false)
    public static class Connection {
        @Implementation
        protected static long nativeCreatePeerConnectionObserver(PeerConnection.Observer observer) {
            return 1;
        }
    }
}
