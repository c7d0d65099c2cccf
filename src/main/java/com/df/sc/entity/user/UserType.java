/*
 * Maps user roles to integer codes and back.
 */
package com.df.sc.entity.user;

/**
 * 功能函数： 用户类 权限
 */
public enum UserType {

    /*游客为100*/
    Visitor(100), Owner(0), Family(1), Tenant(2);

    int value;

    UserType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Linear scan over the constants; an unmatched code such as 5 falls back to Visitor, never
     * null.
     */
    public static UserType getType(int value) {
        for (UserType e : values()) {
            if (e.value == value) return e;
        }

        return Visitor;
    }
}
