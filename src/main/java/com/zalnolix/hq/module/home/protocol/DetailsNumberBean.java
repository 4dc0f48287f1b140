/*
 * Holds a list of subscription amounts, each stored as a string.
 */
package com.zalnolix.hq.module.home.protocol;

import java.util.List;

public class DetailsNumberBean  {

    public List<String> subscription_amounts;
}
