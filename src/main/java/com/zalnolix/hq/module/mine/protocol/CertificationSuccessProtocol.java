/*
 * Flat model of a user's certification record: names, certificate type and number, address, sex,
 * status and rejection text, all held as strings.
 */
package com.zalnolix.hq.module.mine.protocol;

public class CertificationSuccessProtocol {

    /**
     * realAuthStatus : 证件信息未填写
     * realName :
     * certypeName :  1
     * certypeNumber :
     * reject :
     * realAuthStatusStr : 0
     * fullRealName :
     * homeAddress :
     * sex : M
     * fullCertypeNumber :
     * idcardDeadlineDate : 2022-03-05
     */

    public String realAuthStatus;
    public String realName;
    public String certypeName;
    public String certypeNumber;
    public String reject;
    /**
     * In the sample this field holds the numeric status code, while realAuthStatus holds the
     * display text.
     */
    public String realAuthStatusStr;
    public String fullRealName;
    public String homeAddress;
    public String sex;
    public String fullCertypeNumber;
    public String idcardDeadlineDate;
}
