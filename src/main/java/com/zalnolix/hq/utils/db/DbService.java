/*
 * Keeps saved login accounts and search keywords in the local database through Sugar ORM. Both
 * insert methods delete matching rows before saving a new one. So each username or keyword appears
 * once, and its row id marks the latest save. The queries order by id: save order for accounts,
 * reverse save order for keywords. AccountProtocol is the outside shape of a UserData row.
 */
package com.zalnolix.hq.utils.db;

import android.content.Context;

import com.orm.SugarRecord;
import com.zalnolix.hq.db.SearchKeyword;
import com.zalnolix.hq.db.UserData;
import com.zalnolix.hq.module.user.protocol.AccountProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库：登录过的账号（user_data）与搜索历史（search_keyword）
 */
public class DbService {
    private static DbService instance;

    private DbService() {
    }

    /**
     * synchronized ensures only one instance is made, even if first calls arrive at the same time.
     */
    public static synchronized DbService getInstance(Context context) {
        if (instance == null) {
            instance = new DbService();
        }
        return instance;
    }

    /**
     * 保存账号；同名账号只留最新一条，排在最后
     */
    public void insert(AccountProtocol account) {
        // Delete, then save: the new row gets a higher id, so queryAll lists this account last.
        SugarRecord.deleteAll(UserData.class, "user_name = ?", account.getUsername());
        UserData data = new UserData();
        data.user_name = account.getUsername();
        data.user_word = account.getPassword();
        data.save();
    }

    /**
     * 所有账号，按保存先后
     */
    public List<AccountProtocol> queryAll() {
        List<AccountProtocol> accounts = new ArrayList<>();
        for (UserData data : SugarRecord.listAll(UserData.class, "id")) {
            accounts.add(toAccount(data));
        }
        return accounts;
    }

    public AccountProtocol query(String username) {
        List<UserData> list = SugarRecord.find(UserData.class, "user_name = ?", username);
        // After insert there is at most one row per name. The result is null when the name was
        // never saved.
        return list.isEmpty() ? null : toAccount(list.get(0));
    }

    private AccountProtocol toAccount(UserData data) {
        AccountProtocol account = new AccountProtocol();
        account.setUsername(data.user_name);
        account.setPassword(data.user_word);
        return account;
    }

    /**
     * 搜索历史，最近的在前
     */
    public List<String> queryKeyword() {
        List<String> keywords = new ArrayList<>();
        for (SearchKeyword keyword : SugarRecord.listAll(SearchKeyword.class, "id desc")) {
            keywords.add(keyword.keyword);
        }
        return keywords;
    }

    /**
     * 保存搜索词；重复的词移到最前
     */
    public void insertKeyword(String keyword) {
        // For example, saving a, b and then a again leaves rows b and a, so queryKeyword returns
        // [a, b].
        SugarRecord.deleteAll(SearchKeyword.class, "keyword = ?", keyword);
        SearchKeyword record = new SearchKeyword();
        record.keyword = keyword;
        record.save();
    }

    public void clearKeywords() {
        SugarRecord.deleteAll(SearchKeyword.class);
    }
}
