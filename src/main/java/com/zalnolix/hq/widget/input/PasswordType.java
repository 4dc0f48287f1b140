/*
 * Input modes that a password view can be switched between.
 */
package com.zalnolix.hq.widget.input;

public enum PasswordType {


    NUMBER,
    TEXT,
    TEXTVISIBLE,
    TEXTWEB
}
