/*
 * Reacts to package-replaced broadcasts by asking IpWidgetActivity to schedule the widget update
 * again.
 */
package velvotor.prirucnik;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class UpdateHandler extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d("IP-WIDGET", ">>>>>>>>>>> 'onReceive' method from UpdateHandler class >>>>>>>>>>>>>>>>>>>");
        // Because && binds tighter than ||, MY_PACKAGE_REPLACED, matched case-insensitively,
        // triggers on its own, while PACKAGE_REPLACED triggers only when the data URI names this
        // app's package. A broadcast with no data makes getData() null, and the resulting
        // exception is logged.
        try {if  ( (intent != null)  &&  (intent.getAction() != null)  &&  (context != null)  &&
              ( (intent.getAction().equalsIgnoreCase("android.intent.action.MY_PACKAGE_REPLACED") ||
                    "android.intent.action.PACKAGE_REPLACED".equals(intent.getAction()) &&
                            intent.getData().getSchemeSpecificPart().equals(context.getPackageName()))) ) {
                Log.d("IP-WIDGET", ">>>>>>>>>>> triffer scheduleWidgetUpdate() from UpdateHandler class >>>>>>>>>>>>>>>>>>>");
                IpWidgetActivity.scheduleWidgetUpdate(context);
        }} catch (Exception e) {Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   handling onReceive() from UpdateHandler class", e);}
    } // end onReceive()

} // end UpdateHandler
