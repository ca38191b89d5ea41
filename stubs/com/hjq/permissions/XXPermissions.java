// Stand-in for the XXPermissions library class of the same name (not available to this build): a
// small working replacement that checks permissions with ContextCompat and requests them through
// the Activity Result API.
package com.hjq.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class XXPermissions {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final ComponentActivity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(ComponentActivity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(ComponentActivity activity) {
        return new XXPermissions(activity);
    }

    /** True when every given permission is granted. */
    public static boolean hasPermission(Context context, String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public XXPermissions permission(String... permissions) {
        for (String p : permissions) {
            if (!this.permissions.contains(p)) {
                this.permissions.add(p);
            }
        }
        return this;
    }

    /**
     * Asks for the permissions unless all are already granted. Uses the registry's non-lifecycle
     * register overload, so it may be called after onStart (e.g. from a click).
     */
    public void request(final OnPermission callback) {
        final List<String> requested = new ArrayList<>(permissions);
        if (hasPermission(activity, requested.toArray(new String[0]))) {
            callback.hasPermission(requested, true);
            return;
        }
        final String key = "XXPermissions#" + NEXT_KEY.getAndIncrement();
        final List<ActivityResultLauncher<String[]>> holder = new ArrayList<>(1);
        ActivityResultLauncher<String[]> launcher = activity.getActivityResultRegistry().register(key,
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    if (!holder.isEmpty()) {
                        holder.get(0).unregister();
                    }
                    List<String> granted = new ArrayList<>();
                    List<String> denied = new ArrayList<>();
                    // A permission missing from the result (request interrupted) counts as denied.
                    for (String p : requested) {
                        if (Boolean.TRUE.equals(result.get(p))) {
                            granted.add(p);
                        } else {
                            denied.add(p);
                        }
                    }
                    if (!granted.isEmpty()) {
                        callback.hasPermission(granted, denied.isEmpty());
                    }
                    if (!denied.isEmpty()) {
                        boolean never = false;
                        for (String p : denied) {
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                                never = true;
                                break;
                            }
                        }
                        callback.noPermission(denied, never);
                    }
                });
        holder.add(launcher);
        launcher.launch(requested.toArray(new String[0]));
    }
}
