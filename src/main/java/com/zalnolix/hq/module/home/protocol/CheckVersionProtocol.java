/*
 * Version check result: version name and description, a must-update flag, a download link and
 * random_num.
 */
package com.zalnolix.hq.module.home.protocol;

public class CheckVersionProtocol {
    public String version_name;
    public boolean must_update;
    public String random_num;
    public String version_desc;
    public String download_link;

}
