package com.bradano.frame.util.permissions;

/**
 *
 * 动态权限申请结果内部枚举类
 */
enum Permissions {
    /**
     * Package-private, so only code in this package can use these results.
     */
    GRANTED, //权限全部同意
    DENIED,//权限拒绝
    NOT_FOUND; //权限没有找到
}
