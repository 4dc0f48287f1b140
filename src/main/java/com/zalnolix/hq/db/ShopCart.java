/*
 * Sugar ORM record stored in the shop_cartr table, with one goods_name string column.
 */
package com.zalnolix.hq.db;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

@Table(name = "shop_cartr")
public class ShopCart extends SugarRecord {
    @Column(name = "goods_name")
    public String goods_name;
}
