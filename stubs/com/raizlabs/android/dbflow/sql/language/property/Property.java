// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by any registry), written from the project's calls.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

import java.util.Collection;

/** A column of a table, giving the conditions of a WHERE clause. */
public class Property<T> implements IProperty {

    private final String columnName;

    public Property(Class<?> table, String columnName) {
        this.columnName = columnName;
    }

    /** The column name as a cursor knows it (without quotes). */
    public String getCursorKey() {
        return columnName;
    }

    /** column = value */
    public Operator eq(T value) {
        return new Operator(QueryBuilder.quoteIfNeeded(columnName) + "=" + Operator.toSqlValue(value));
    }

    /** column IN (values) */
    public Operator in(Collection<T> values) {
        StringBuilder query = new StringBuilder(QueryBuilder.quoteIfNeeded(columnName)).append(" IN(");
        String separator = "";
        for (T value : values) {
            query.append(separator).append(Operator.toSqlValue(value));
            separator = ",";
        }
        return new Operator(query.append(")").toString());
    }
}
