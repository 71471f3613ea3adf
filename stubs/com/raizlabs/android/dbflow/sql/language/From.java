// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by any registry), written from the project's calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/** A SELECT or DELETE on one table, with the conditions given to where(...) joined with AND. */
public class From<T> {

    private final String statement;
    private final ModelAdapter<T> modelAdapter;
    private final List<SQLOperator> conditions = new ArrayList<>();

    From(String statement, Class<T> table) {
        this.statement = statement;
        this.modelAdapter = FlowManager.getModelAdapter(table);
    }

    /**
     * Conditions pile up on this same object, so a second where(...) call adds to the first;
     * DBFlow instead returns a new Where wrapping the From on each call.
     */
    public From<T> where(SQLOperator... conditions) {
        for (SQLOperator condition : conditions) {
            this.conditions.add(condition);
        }
        return this;
    }

    public String getQuery() {
        StringBuilder query = new StringBuilder(statement).append("FROM ").append(modelAdapter.getTableName());
        for (int i = 0; i < conditions.size(); i++) {
            query.append(i == 0 ? " WHERE " : " AND ").append(conditions.get(i).getQuery());
        }
        return query.toString();
    }

    public List<T> queryList() {
        return query(getQuery());
    }

    public T querySingle() {
        List<T> list = query(getQuery() + " LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    public void execute() {
        modelAdapter.getDatabaseDefinition().getWritableDatabase().execSQL(getQuery());
    }

    /** For a count query: whether it counts any row. */
    public boolean hasData(DatabaseWrapper wrapper) {
        DatabaseStatement count = wrapper.compileStatement(getQuery());
        try {
            return count.simpleQueryForLong() > 0;
        } finally {
            count.close();
        }
    }

    private List<T> query(String query) {
        List<T> list = new ArrayList<>();
        FlowCursor cursor = modelAdapter.getDatabaseDefinition().getWritableDatabase().rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                T model = modelAdapter.newInstance();
                modelAdapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
