/*
 * Sugar ORM record stored in the user_tab table, with a single user_context string column.
 */
package com.zalnolix.hq.db;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

@Table(name = "user_tab")
public class UseInfoTab extends SugarRecord {
    @Column(name = "user_context")
    public String user_context;
}
