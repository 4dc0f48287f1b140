/*
 * Sugar ORM record stored in the mine_tab table, with two string columns: head_context and
 * bottom_list.
 */
package com.zalnolix.hq.db;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

@Table(name = "mine_tab")
public class MineContext extends SugarRecord {
    @Column(name = "head_context")
    public String head_context;
    @Column(name = "bottom_list")
    public String bottom_list;
}
