/* Stand-in for the ShareSDK share and sign-in service, which no registry serves: it keeps the contexts that started it. */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class ShareSDK {
    private static final Set<Context> started = new HashSet<>();

    public static synchronized void initSDK(Context context) {
        started.add(context);
    }

    public static synchronized void stopSDK(Context context) {
        started.remove(context);
    }
}
