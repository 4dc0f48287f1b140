/*
 * Simple holder pairing a package name with an integer version code. It is exposed through plain
 * getters and setters, and the setters accept any value without checks.
 */
package com.zalnolix.hq.module.user.protocol;

public class APKFiles {

    private String pacName;
    private int VersionCode;

    public String getPacName() {
        return pacName;
    }

    public void setPacName(String pacName) {
        this.pacName = pacName;
    }

    public int getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(int VersionCode) {
        this.VersionCode = VersionCode;
    }
}
