/*
 * Holds one goods entry as strings: id, price, quantity and five numbered property fields.
 */
package com.zalnolix.hq.utils.webjs;

public class JsWares {
  public String goods_id;
  public String goods_amount;// 实得价格，0.00
  public String amount;// 商品数量
  public String goods_pro_rel1;
  public String goods_pro_rel2;
  public String goods_pro_rel3;
  public String goods_pro_rel4;
  public String goods_pro_rel5;
}
