/*
 * Enumerates the loading states a page's data can be in.
 */
package com.zalnolix.hq.utils;

/**
 * 加载状态：加载中、成功、失败、无数据
 */
public enum ViewStatus {
    START, SUCCESS, FAILURE, EMPTY
}
