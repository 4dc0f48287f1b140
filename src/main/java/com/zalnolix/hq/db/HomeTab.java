/*
 * Sugar ORM record stored in the home_tab table, with three string columns: tab, context and name.
 */
package com.zalnolix.hq.db;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

@Table(name = "home_tab")
public class HomeTab extends SugarRecord {
    @Column(name = "tab")
    public String tab;
    @Column(name = "context")
    public String context;
    @Column(name = "name")
    public String name;
}
