/*
 * Sugar ORM record stored in the user_data table, with three text columns: user_name, user_word
 * and user_istrue.
 */
package com.zalnolix.hq.db;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

@Table(name ="user_data")
public class UserData extends SugarRecord {
    @Column(name = "user_name")
    public String user_name;
    @Column(name = "user_word")
    public String user_word;
    @Column(name = "user_istrue")
    public String user_istrue;
}
