/*
 * Holds an id and a title, both marked @Expose for Gson.
 */
package com.zalnolix.hq.utils.webjs;

import com.google.gson.annotations.Expose;

public class JsParams {
  @Expose public String id;// 要打开的商品Id
  @Expose public String title;// 要显示的名称


}
