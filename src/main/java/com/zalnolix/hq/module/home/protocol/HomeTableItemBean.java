/*
 * One category entry with parent and own ids, name, level, order and timestamps, all held as
 * strings.
 */
package com.zalnolix.hq.module.home.protocol;

public class HomeTableItemBean  {

    public String parentId;
    public String categoryName;
    public String order;
    public String updateTime;
    public String crtTime;
    public String categoryLevel;
    public String categoryId;
}
