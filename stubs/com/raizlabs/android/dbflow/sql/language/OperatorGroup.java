// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by any registry), written from the project's calls.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/** Conditions joined with AND. */
public class OperatorGroup implements SQLOperator {

    private final List<SQLOperator> conditions = new ArrayList<>();

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    public OperatorGroup and(SQLOperator condition) {
        conditions.add(condition);
        return this;
    }

    @Override
    public String getQuery() {
        StringBuilder query = new StringBuilder("(");
        for (int i = 0; i < conditions.size(); i++) {
            query.append(i == 0 ? "" : " AND ").append(conditions.get(i).getQuery());
        }
        return query.append(")").toString();
    }
}
