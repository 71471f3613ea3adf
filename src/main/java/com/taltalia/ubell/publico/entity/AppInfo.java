/*
 * DBFlow model that stores the account username, password and account id in a single table row.
 * getInstance lazily loads the first row into a static field. When the table is empty, it creates
 * and saves a row with id 1, so callers never get null.
 */
package com.taltalia.ubell.publico.entity;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class AppInfo extends BaseModel {
    private static AppInfo instance;

    private Long id;
    private String username;
    private String password;
    private String accountId;

    public static AppInfo getInstance(){
        // The database is queried only while the static field is empty; later calls return the
        // cached object, even if the table changes.
        if(null == instance){
            instance = SQLite.select().from(AppInfo.class).querySingle();
        }
        if(null == instance){
            instance = new AppInfo();
            // The id is fixed to 1 before saving, so the primary key of this single row is known.
            instance.setId(1L);
            instance.save();
        }
        return instance;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountId() {
        return accountId;
    }
}
