/*
 * Callback that keeps the set of requested permissions still waiting for an answer. Each denial is
 * reported as soon as it arrives. onGranted fires once, when the last answer comes in, and only if
 * nothing was denied.
 */
package com.bradano.frame.util.permissions;

import android.content.pm.PackageManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 动态权限申请结果回调。
 * 全部权限同意后回调一次 onGranted，每个被拒绝的权限回调一次 onDenied。
 */
public abstract class PermissionsResultAction {

    // 还没有结果的权限
    private final Set<String> mPermissions = new HashSet<String>();
    private boolean mDenied = false;

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    void registerPermissions(String[] permissions) {
        Collections.addAll(mPermissions, permissions);
    }

    /**
     * Any platform code other than PERMISSION_GRANTED counts as a denial.
     */
    boolean onResult(String permission, int result) {
        return onResult(permission, result == PackageManager.PERMISSION_GRANTED
                ? Permissions.GRANTED : Permissions.DENIED);
    }

    /**
     * @return true 表示这次申请的权限都有了结果
     */
    boolean onResult(String permission, Permissions result) {
        // A permission that was never registered, or was already answered, is ignored, so a
        // duplicate result fires no callback.
        if (!mPermissions.remove(permission)) {
            return false;
        }
        if (result == Permissions.DENIED) {
            mDenied = true;
            onDenied(permission);
        }
        // Example: A and B are registered, A is denied and B granted; onDenied(A) fires, the call
        // for B returns true, and onGranted never fires.
        if (mPermissions.isEmpty()) {
            if (!mDenied) {
                onGranted();
            }
            return true;
        }
        return false;
    }
}
