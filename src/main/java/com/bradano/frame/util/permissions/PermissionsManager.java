/*
 * Requests Android runtime permissions through one process-wide instance. Permissions already held
 * are reported to the callback at once; the rest go to the system in a single request, and the
 * callback waits in a pending list. When the activity passes the system's answer to
 * notifyPermissionsChange, each pending callback is fed the results and is dropped once it reports
 * that every permission it asked for is settled. Every request uses the same request code.
 */
package com.bradano.frame.util.permissions;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态权限申请：只申请还没有的权限，结果由 BaseActivity.onRequestPermissionsResult 交给 notifyPermissionsChange
 */
public class PermissionsManager {

    private static final int REQUEST_CODE = 1;

    private static PermissionsManager mInstance;
    // 等待系统结果的回调
    private final List<PermissionsResultAction> mPendingActions = new ArrayList<PermissionsResultAction>();

    private PermissionsManager() {
    }

    /**
     * The instance is created lazily on the first call and reused for the life of the process.
     */
    public static PermissionsManager getInstance() {
        if (mInstance == null) {
            mInstance = new PermissionsManager();
        }
        return mInstance;
    }

    /**
     * 申请清单文件（AndroidManifest）里声明的所有权限
     */
    public void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
        // A failed package lookup and a manifest that declares no permissions both end as an empty
        // array, which the next method treats as granted at once.
        String[] permissions = null;
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            permissions = packageInfo.requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (permissions == null) {
            permissions = new String[0];
        }
        requestPermissionsIfNecessaryForResult(activity, permissions, action);
    }

    /**
     * 申请给定的权限，已经有的直接算同意
     */
    public void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        // An empty request calls onGranted immediately, and the callback is neither registered nor
        // queued.
        if (permissions.length == 0) {
            action.onGranted();
            return;
        }
        // Registration has to come before any result, because onResult ignores a permission it
        // does not hold; the granted ones reported below would otherwise be dropped.
        action.registerPermissions(permissions);
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                // If every permission is already held, this loop settles the callback, so
                // onGranted fires here and nothing is queued.
                action.onResult(permission, Permissions.GRANTED);
            } else {
                missing.add(permission);
            }
        }
        // The callback is queued only when something is still missing, and only the missing
        // permissions are shown to the user.
        if (!missing.isEmpty()) {
            mPendingActions.add(action);
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), REQUEST_CODE);
        }
    }

    /**
     * 系统返回的申请结果
     */
    public void notifyPermissionsChange(String[] permissions, int[] results) {
        // 遍历副本：回调里可能又发起新的申请
        for (PermissionsResultAction action : new ArrayList<PermissionsResultAction>(mPendingActions)) {
            // results[i] is the answer for permissions[i]; the inner loop stops at the first
            // result that settles this callback, so a settled callback receives no further
            // results.
            for (int i = 0; i < permissions.length; i++) {
                if (action.onResult(permissions[i], results[i])) {
                    mPendingActions.remove(action);
                    break;
                }
            }
        }
    }
}
