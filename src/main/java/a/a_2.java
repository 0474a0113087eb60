package a;

import android.app.Activity;

/**
 * Permission request: the answer arrives in the activity's onRequestPermissionsResult.
 */
public class a_2 {
    public static void b(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
