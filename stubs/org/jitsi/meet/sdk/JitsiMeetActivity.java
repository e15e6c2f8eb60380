// Stand-in for the modified Jitsi Meet SDK (not served): the call screen opens but no conference engine runs here.
package org.jitsi.meet.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.function.IntConsumer;

public class JitsiMeetActivity extends Activity {
    private static volatile boolean calling;

    public static boolean getCallingStatus() { return calling; }

    public static void launch(Context context, JitsiMeetConferenceOptions options, CancelCallListener cancelCallListener,
                              ParticipantJoinedListener joinedListener, String strFriendUserID, String name, String picURL,
                              boolean isOpenCamera, boolean isHost, IntConsumer actionListener) {
        Intent intent = new Intent(context, JitsiMeetActivity.class).setAction("org.jitsi.meet.CONFERENCE")
                .putExtra("JitsiMeetConferenceOptions", options).putExtra("strFriendUserID", strFriendUserID)
                .putExtra("callerName", name).putExtra("callerAvatarURL", picURL)
                .putExtra("hasVideo", isOpenCamera).putExtra("isHost", isHost);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        calling = true;
    }

    @Override
    protected void onDestroy() {
        calling = false;
        super.onDestroy();
    }
}
