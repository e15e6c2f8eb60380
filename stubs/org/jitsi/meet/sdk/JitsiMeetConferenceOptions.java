// Stand-in for the modified Jitsi Meet SDK (not served): conference settings carried to the call screen.
package org.jitsi.meet.sdk;

import java.io.Serializable;
import java.util.HashMap;

public class JitsiMeetConferenceOptions implements Serializable {
    private String room;
    private boolean audioOnly, welcomePageEnabled;
    private JitsiMeetUserInfo userInfo;
    private final HashMap<String, Boolean> featureFlags = new HashMap<>();

    public static class Builder {
        private final JitsiMeetConferenceOptions o = new JitsiMeetConferenceOptions();

        public Builder setRoom(String room) { o.room = room; return this; }

        public Builder setAudioOnly(boolean audioOnly) { o.audioOnly = audioOnly; return this; }

        public Builder setWelcomePageEnabled(boolean enabled) { o.welcomePageEnabled = enabled; return this; }

        public Builder setUserInfo(JitsiMeetUserInfo userInfo) { o.userInfo = userInfo; return this; }

        public Builder setFeatureFlag(String flag, boolean value) { o.featureFlags.put(flag, value); return this; }

        public JitsiMeetConferenceOptions build() { return o; }
    }
}
