/*
 * Sugar ORM record stored in table search_keyword with a single keyword column; its id and
 * persistence come from SugarRecord.
 */
package com.zalnolix.hq.db;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

@Table(name = "search_keyword")
public class SearchKeyword extends SugarRecord {
    @Column(name = "keyword")
    public String keyword;
}
