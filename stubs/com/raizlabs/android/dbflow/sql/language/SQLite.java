// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by any registry), written from the project's calls.
package com.raizlabs.android.dbflow.sql.language;

/** Entry to the queries: SQLite.select().from(Table.class).where(...).queryList() and the like. */
public class SQLite {

    public static Select select() {
        return new Select("SELECT * ");
    }

    public static Select selectCountOf() {
        return new Select("SELECT COUNT(*) ");
    }

    public static <T> From<T> delete(Class<T> table) {
        return new From<>("DELETE ", table);
    }
}
