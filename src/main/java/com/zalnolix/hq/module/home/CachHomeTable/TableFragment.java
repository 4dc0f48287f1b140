package com.zalnolix.hq.module.home.CachHomeTable;

import com.zalnolix.hq.module.home.HomeTableFragmnet;

/**
 * HomeTable 的分类页，即首页的 HomeTableFragmnet
 */
public class TableFragment extends HomeTableFragmnet {
}
