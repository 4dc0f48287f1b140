/*
 * Plain holder for one username and password pair; DbService copies it to and from user_data rows.
 */
package com.zalnolix.hq.module.user.protocol;

/**
 * 本地保存的登录账号
 */
public class AccountProtocol {
    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
