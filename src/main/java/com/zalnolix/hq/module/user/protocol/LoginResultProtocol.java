/*
 * Login result model carrying a single tgt string.
 */
package com.zalnolix.hq.module.user.protocol;

public class LoginResultProtocol {

    public String tgt;

}
