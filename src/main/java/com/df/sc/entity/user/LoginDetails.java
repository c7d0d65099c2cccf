/*
 * Pairs a User with an AppVersion in one result object; both fields stay null until their setters
 * are called.
 */
package com.df.sc.entity.user;

import com.df.sc.entity.AppVersion;

/**
 * 功能函数：  返回的用户信息
 */
public class LoginDetails {
    private User user;
    private AppVersion version;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public AppVersion getVersion() {
        return version;
    }

    public void setVersion(AppVersion version) {
        this.version = version;
    }
}
