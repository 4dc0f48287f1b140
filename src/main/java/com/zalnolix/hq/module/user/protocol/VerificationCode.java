/*
 * Code request result: a dto with a success flag and message, plus an isShowImage flag.
 */
package com.zalnolix.hq.module.user.protocol;

public class VerificationCode {

    public DtoBean dto;
    public boolean isShowImage;

    public class DtoBean {

        public boolean success;
        public String msg;
    }
}
