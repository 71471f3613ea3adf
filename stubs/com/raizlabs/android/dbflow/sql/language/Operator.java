// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by any registry), written from the project's calls.
package com.raizlabs.android.dbflow.sql.language;

import android.database.DatabaseUtils;

/** One condition on a column, with its value written into the SQL. */
public class Operator implements SQLOperator {

    private final String query;

    public Operator(String query) {
        this.query = query;
    }

    @Override
    public String getQuery() {
        return query;
    }

    /** A value as an SQL literal: NULL, a number, else a quoted string. */
    public static String toSqlValue(Object value) {
        if (value == null) {
            return "NULL";
        }
        if (value instanceof Number) {
            return value.toString();
        }
        return DatabaseUtils.sqlEscapeString(value.toString());
    }
}
