// Stand-in for the maker's library com.aispermission (not served by any registry): a small working
// replacement. Code 24 is the storage-write permission.
package com.aispermission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    public interface OnRequestedPermissionListener {
        void onPermissionResult(int permCode, boolean isGranted);
    }

    /** Answers at once whether the permission is held; when it is not, asks the system for it. */
    public static void requestPermission(Context context, int permCode, OnRequestedPermissionListener listener) {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        boolean granted = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, permCode);
        }
        listener.onPermissionResult(permCode, granted);
    }
}
