/*
 * Contract for showing an add pop-up from a context and view for one zone id.
 */
package zenmeto.com.xhbizlib.router;

import android.content.Context;
import android.view.View;

public interface IUpcomingPops {
    void showAddPop(Context context, View view, String zoneId);
}
