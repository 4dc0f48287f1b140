/*
 * Extends the user model with three private string fields: password, tgt and st.
 */
package com.zalnolix.hq.module.user.protocol;

public class LoginUserProtocol extends UserProtocol {

    private String password;
    private String tgt;
    private String st;
}
