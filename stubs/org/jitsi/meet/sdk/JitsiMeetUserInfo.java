// Stand-in for the modified Jitsi Meet SDK (not served): who is calling whom.
package org.jitsi.meet.sdk;

import java.io.Serializable;
import java.net.URL;

public class JitsiMeetUserInfo implements Serializable {
    private String displayName, friendName, friendAvatarURL;
    private URL avatar;
    private boolean isVoiceMode, isHost;

    public void setDisplayName(String displayName) { this.displayName = displayName; }

    public void setAvatar(URL avatar) { this.avatar = avatar; }

    public void setFriendName(String friendName) { this.friendName = friendName; }

    public void setFriendAvatarURL(String url) { this.friendAvatarURL = url; }

    public void setIsVoiceMode(boolean voiceMode) { this.isVoiceMode = voiceMode; }

    public void setIsHost(boolean host) { this.isHost = host; }
}
