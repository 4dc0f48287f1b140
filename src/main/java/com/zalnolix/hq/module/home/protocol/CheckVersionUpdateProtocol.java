/*
 * Serializable holder for a single isForce value, which is kept as a string.
 */
package com.zalnolix.hq.module.home.protocol;

import java.io.Serializable;

public class CheckVersionUpdateProtocol implements Serializable{

    public String isForce;
}
