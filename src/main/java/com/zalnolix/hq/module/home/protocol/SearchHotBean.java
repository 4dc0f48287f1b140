/*
 * Holds the search result as a plain list of strings.
 */
package com.zalnolix.hq.module.home.protocol;

import java.util.List;

public class SearchHotBean {

    public List<String> list;
}
