/*
 * Lets a view receive a message when its login stops being valid.
 */
package com.zalnolix.hq.base.view;

public interface IBaseView {

    public void loginInvalid(String msg);

}
