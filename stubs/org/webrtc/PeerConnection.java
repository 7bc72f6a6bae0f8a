// Stands in for WebRTC's PeerConnection: no network; peers of one process find each other by the id
// their SDP names, and a peer with both descriptions set gets the other peer's streams.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class PeerConnection {
    private static final Map<String, PeerConnection> PEERS = new ConcurrentHashMap<>();
    private static final AtomicInteger IDS = new AtomicInteger();
    // Observers are called on one signalling thread, never on the caller's.
    private static final ExecutorService SIGNALING = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "signaling");
        t.setDaemon(true);
        return t;
    });

    public enum IceConnectionState { DISCONNECTED }

    public interface Observer {
        void onIceCandidate(IceCandidate candidate);
        void onAddStream(MediaStream stream);
        void onIceConnectionChange(IceConnectionState state);
    }

    public static class IceServer {
        public final String url;
        public final String username;
        public final String password;

        IceServer(String url, String username, String password) {
            this.url = url;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String url) {
            return new Builder(url);
        }

        public static class Builder {
            private final String url;
            private String username = "";
            private String password = "";

            Builder(String url) {
                this.url = url;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(url, username, password);
            }
        }
    }

    private final String id = "peer" + IDS.incrementAndGet();
    private final List<IceServer> iceServers;
    private final Observer observer;
    private final List<MediaStream> streams = new CopyOnWriteArrayList<>();
    private SessionDescription local;
    private SessionDescription remote;
    private PeerConnection linked;

    PeerConnection(List<IceServer> iceServers, Observer observer) {
        this.iceServers = new ArrayList<>(iceServers);
        this.observer = observer;
        PEERS.put(id, this);
    }

    public boolean addStream(MediaStream stream) {
        return streams.add(stream);
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        describe(sdpObserver, SessionDescription.Type.OFFER);
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        describe(sdpObserver, SessionDescription.Type.ANSWER);
    }

    private void describe(SdpObserver sdpObserver, SessionDescription.Type type) {
        // Every offer and answer is the same fixed SDP that names only this peer's id in its o=
        // line, and constraints are ignored, where WebRTC builds it from the added tracks and
        // codecs.
        SIGNALING.execute(() -> sdpObserver.onCreateSuccess(new SessionDescription(type,
                "v=0\r\no=- " + id + " 1 IN IP4 127.0.0.1\r\ns=-\r\nm=video 9 UDP/TLS/RTP/SAVPF 96\r\na=mid:video\r\n")));
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription description) {
        SIGNALING.execute(() -> {
            local = description;
            sdpObserver.onSetSuccess();
            // One host candidate, and one server-reflexive candidate per ICE server.
            observer.onIceCandidate(new IceCandidate("video", 0, "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host"));
            for (IceServer server : iceServers) {
                observer.onIceCandidate(new IceCandidate("video", 0,
                        "candidate:2 1 udp 1686052607 127.0.0.1 9 typ srflx raddr 127.0.0.1 rport 9 (" + server.url + ")"));
            }
            link();
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription description) {
        SIGNALING.execute(() -> {
            remote = description;
            sdpObserver.onSetSuccess();
            link();
        });
    }

    private void link() {
        if (local == null || remote == null || linked != null) {
            return;
        }
        String[] origin = remote.description.split("\r\n")[1].split(" ");
        linked = PEERS.get(origin[1]);
        if (linked != null) {
            for (MediaStream stream : linked.streams) {
                observer.onAddStream(stream);
            }
        }
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        // The candidate itself is never used; any one is accepted once a remote description is
        // set, where WebRTC parses and checks it.
        return remote != null;
    }

    public void close() {
        SIGNALING.execute(() -> {
            PEERS.remove(id);
            // Only the linked peer hears DISCONNECTED, and only if it links back to this peer.
            if (linked != null && linked.linked == this) {
                linked.observer.onIceConnectionChange(IceConnectionState.DISCONNECTED);
            }
        });
    }
}
