/*
 * Holds an image address and a click-through link for the welcome image.
 */
package com.zalnolix.lantelio.android.lib.welcome;

public class HQWelcomeImage {
    public String image;
    public String url;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
