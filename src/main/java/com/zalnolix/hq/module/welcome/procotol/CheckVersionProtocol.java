package com.zalnolix.hq.module.welcome.procotol;

/**
 * 欢迎页-更新接口
 */

public class CheckVersionProtocol {
    /**
     * Dotted version string. WelcomeActivity compares only its first two digits.
     */
    public String version_name; // 版本号
    public String version_desc; // 版本描述
    public String download_link; // 地址
    public String random_num; // 随机数
    public boolean must_update; // 是否强制


}
