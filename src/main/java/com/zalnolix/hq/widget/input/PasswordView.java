/*
 * Package-private contract for a password input: set, read and clear the text, toggle visibility,
 * pick a type, observe changes.
 */
package com.zalnolix.hq.widget.input;

interface PasswordView {

    void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener);

    void setPassword(String password);

    void setPasswordVisibility(boolean visible);

    void togglePasswordVisibility();

    void clearPassword();

    String getPassWord();

    void setPasswordType(PasswordType type);

}
