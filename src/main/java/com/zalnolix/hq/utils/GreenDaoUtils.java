/*
 * Declares an empty utility class with no fields or methods.
 */
package com.zalnolix.hq.utils;

public class GreenDaoUtils {
}
