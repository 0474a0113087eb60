package b;

import android.content.Context;

/**
 * Permission check: PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
 */
public class a_2 {
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
