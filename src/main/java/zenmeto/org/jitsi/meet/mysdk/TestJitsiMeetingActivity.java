/*
 * Starts a Jitsi conference by sending an explicit intent to JitsiMeetActivity itself rather than
 * to this subclass. The intent carries the conference action, the options and the caller details
 * as extras.
 */
package zenmeto.org.jitsi.meet.mysdk;

import android.content.Context;
import android.content.Intent;

import org.jitsi.meet.sdk.CommonListener;
import org.jitsi.meet.sdk.JitsiMeetActivity;
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;
import org.jitsi.meet.sdk.ParticipantJoinedListener;

public class TestJitsiMeetingActivity extends JitsiMeetActivity {

    public static void launch(Context context,
                              JitsiMeetConferenceOptions options,
                              org.jitsi.meet.sdk.CancelCallListener cancelCallListener,
                              ParticipantJoinedListener participantJoinedListener,
                              String strFriendUserID,
                              String name,
                              String picURL,
                              boolean isOpenCamera,
                              boolean isHost,
                              CommonListener pipModeListener) {
        // The target is the base JitsiMeetActivity class, so overrides in this subclass are not
        // used by the launched screen.
        Intent intent = new Intent(context, JitsiMeetActivity.class);
        intent.setAction("org.jitsi.meet.CONFERENCE");
        // Extra keys must match the names the receiving activity reads, so renaming one here
        // breaks that lookup.
        intent.putExtra("JitsiMeetConferenceOptions", options);
        intent.putExtra("strFriendUserID", strFriendUserID);
        intent.putExtra("callerName", name);
        intent.putExtra("callerAvatarURL", picURL);
        intent.putExtra("hasVideo", isOpenCamera);
        intent.putExtra("isHost", isHost);
        context.startActivity(intent);
    }
}
