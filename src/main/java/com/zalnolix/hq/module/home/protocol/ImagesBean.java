/*
 * Serializable wrapper for one image string, used in the assessment image lists.
 */
package com.zalnolix.hq.module.home.protocol;

import java.io.Serializable;

public class ImagesBean implements Serializable {

    public String image;
}
