/*
 * Responds when the device finishes booting by asking IpWidgetActivity to schedule widget updates
 * again. Other actions are ignored, and any exception is logged rather than thrown.
 */
package velvotor.prirucnik;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BootHandler extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("IP-WIDGET", ">>>>>>>>>>> 'onReceive' method from BootHandler class >>>>>>>>>>>>>>>>>>>");
        try{
        // The action is matched without regard to case, and a null action or null context skips
        // the work.
        if (intent.getAction() != null && context != null && intent.getAction().equalsIgnoreCase("android.intent.action.BOOT_COMPLETED")) {

            Log.d("IP-WIDGET", ">>>>>>>>>>> trigger scheduleWidgetUpdate() from BootHandler class >>>>>>>>>>>>>>>>>>>");
            IpWidgetActivity.scheduleWidgetUpdate(context);
        }}
        catch (Exception e) {Log.e("IP BootHandler", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   handling onReceive() from BootHandler class", e);}
    }
}
