package sg.telnovio;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network. Callers check it before they build a
 * WebServiceExecutor.
 */
public class ConnectionDetector {

    /**
     *
     * @param context - Any context; only its ConnectivityManager is read.
     * @return true when the active network is connected, false when there is none.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
