/*
 * Maps AppTask objects to and from the tb_app_task SQLite table for DBFlow. Property constants
 * name each column for queries, the bind methods copy model fields into ContentValues or prepared
 * statements in the exact order of the matching SQL strings, and loadFromCursor copies a row back.
 * The id column is auto-increment: inserts omit it, the saver writes the generated id back through
 * updateAutoIncrement, and updates, deletes and exists locate the row by it. A column change has
 * to be made in the property list, the SQL strings and each bind method that lists columns, all
 * together.
 */
package com.taltalia.ubell.publico.entity;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Model adapter for the table "tb_app_task"
 */
public final class AppTaskAdapter extends ModelAdapter<AppTask> {
    /**
     * Typed column handles for building queries, such as ID.eq(...) in getPrimaryConditionClause.
     */
    public static final Property<Integer> ID = new Property<>(AppTask.class, "id");

    public static final Property<Integer> TYPE = new Property<>(AppTask.class, "type");

    public static final Property<String> UID = new Property<>(AppTask.class, "uid");

    public static final Property<Integer> CHANNEL = new Property<>(AppTask.class, "channel");

    public static final Property<Integer> ARG1 = new Property<>(AppTask.class, "arg1");

    public static final Property<Integer> ARG2 = new Property<>(AppTask.class, "arg2");

    public static final Property<Integer> ARG3 = new Property<>(AppTask.class, "arg3");

    public static final Property<String> ARG4 = new Property<>(AppTask.class, "arg4");

    public static final Property<String> ARG5 = new Property<>(AppTask.class, "arg5");

    public static final Property<String> ARG6 = new Property<>(AppTask.class, "arg6");

    /**
     * Same order as the columns in getCreationQuery; returned as is by getAllColumnProperties.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {ID, TYPE, UID, CHANNEL, ARG1, ARG2, ARG3, ARG4, ARG5, ARG6};

    public AppTaskAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<AppTask> getModelClass() {
        return AppTask.class;
    }

    @Override
    public final String getTableName() {
        return "`tb_app_task`";
    }

    @Override
    public final Property getProperty(String columnName) {
        // Quoting first lets both id and `id` match the backtick-quoted cases below; any other
        // name, including a column of another table, throws.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return ID;
            }
            case "`type`": {
                return TYPE;
            }
            case "`uid`": {
                return UID;
            }
            case "`channel`": {
                return CHANNEL;
            }
            case "`arg1`": {
                return ARG1;
            }
            case "`arg2`": {
                return ARG2;
            }
            case "`arg3`": {
                return ARG3;
            }
            case "`arg4`": {
                return ARG4;
            }
            case "`arg5`": {
                return ARG5;
            }
            case "`arg6`": {
                return ARG6;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final void updateAutoIncrement(AppTask model, Number id) {
        // Receives the row id SQLite generated; intValue narrows it because the model keeps its id
        // as an Integer.
        model.setId(id.intValue());
    }

    @Override
    public final Number getAutoIncrementingId(AppTask model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final ModelSaver<AppTask> createSingleModelSaver() {
        // Auto-increment saver, so a newly inserted task gets its generated id through
        // updateAutoIncrement.
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, AppTask model) {
        // Unlike bindToInsertValues this also writes the id, which is null for an unsaved task.
        contentValues.put("`id`", model.getId());
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, AppTask model) {
        contentValues.put("`type`", model.getType());
        contentValues.put("`uid`", model.getUid());
        contentValues.put("`channel`", model.getChannel());
        contentValues.put("`arg1`", model.getArg1());
        contentValues.put("`arg2`", model.getArg2());
        contentValues.put("`arg3`", model.getArg3());
        contentValues.put("`arg4`", model.getArg4());
        contentValues.put("`arg5`", model.getArg5());
        contentValues.put("`arg6`", model.getArg6());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, AppTask model, int start) {
        // Parameter positions run from start+1 to start+9 in the column order of the insert query;
        // start is 0 for getInsertStatementQuery and 1 when bindToStatement has already put the id
        // at position 1 of getCompiledStatementQuery, so with start 1 the uid lands at position 3.
        statement.bindLong(1 + start, model.getType());
        statement.bindStringOrNull(2 + start, model.getUid());
        statement.bindLong(3 + start, model.getChannel());
        statement.bindLong(4 + start, model.getArg1());
        statement.bindLong(5 + start, model.getArg2());
        statement.bindLong(6 + start, model.getArg3());
        statement.bindStringOrNull(7 + start, model.getArg4());
        statement.bindStringOrNull(8 + start, model.getArg5());
        statement.bindStringOrNull(9 + start, model.getArg6());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, AppTask model) {
        // The id is bound twice, at position 1 as the SET value and at 11 as the WHERE key, both
        // from the same model, so an update rewrites the row with its own id rather than moving
        // it.
        statement.bindNumberOrNull(1, model.getId());
        statement.bindLong(2, model.getType());
        statement.bindStringOrNull(3, model.getUid());
        statement.bindLong(4, model.getChannel());
        statement.bindLong(5, model.getArg1());
        statement.bindLong(6, model.getArg2());
        statement.bindLong(7, model.getArg3());
        statement.bindStringOrNull(8, model.getArg4());
        statement.bindStringOrNull(9, model.getArg5());
        statement.bindStringOrNull(10, model.getArg6());
        statement.bindNumberOrNull(11, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, AppTask model) {
        // Fills the single WHERE placeholder of getDeleteStatementQuery.
        statement.bindNumberOrNull(1, model.getId());
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, AppTask model) {
        // Position 1 takes the id and the nine other fields follow from position 2, matching the
        // ten placeholders of getCompiledStatementQuery.
        statement.bindNumberOrNull(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final boolean exists(AppTask model, DatabaseWrapper wrapper) {
        // The guard reduces to id null or id above zero: an id of 0 or below returns false without
        // touching the database, otherwise a count query on the primary key decides; id 0 gives
        // false, id 5 gives true only if row 5 exists.
        return ((model.getId() != null && model.getId() > 0) || model.getId() == null) && SQLite.selectCountOf()
            .from(AppTask.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(AppTask model) {
        OperatorGroup clause = OperatorGroup.clause();
        // The id is the only key column, so the clause is a single equality.
        clause.and(ID.eq(model.getId()));
        return clause;
    }

    @Override
    public final String getCreationQuery() {
        // Only id carries a constraint; int fields are stored as INTEGER and String fields as
        // TEXT.
        return "CREATE TABLE IF NOT EXISTS `tb_app_task`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` INTEGER, `uid` TEXT, `channel` INTEGER, `arg1` INTEGER, `arg2` INTEGER, `arg3` INTEGER, `arg4` TEXT, `arg5` TEXT, `arg6` TEXT)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves id out so SQLite generates it; its nine placeholders are filled by
        // bindToInsertStatement with start 0.
        return "INSERT INTO `tb_app_task`(`type`,`uid`,`channel`,`arg1`,`arg2`,`arg3`,`arg4`,`arg5`,`arg6`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `tb_app_task`(`id`,`type`,`uid`,`channel`,`arg1`,`arg2`,`arg3`,`arg4`,`arg5`,`arg6`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Ten SET placeholders and then the WHERE id, in the order bindToUpdateStatement binds
        // them.
        return "UPDATE `tb_app_task` SET `id`=?,`type`=?,`uid`=?,`channel`=?,`arg1`=?,`arg2`=?,`arg3`=?,`arg4`=?,`arg5`=?,`arg6`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `tb_app_task` WHERE `id`=?";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, AppTask model) {
        // The id passes null as its fallback so an absent value stays distinct from a real id; the
        // other columns fall back to FlowCursor's type defaults.
        model.setId(cursor.getIntOrDefault("id", null));
        model.setType(cursor.getIntOrDefault("type"));
        model.setUid(cursor.getStringOrDefault("uid"));
        model.setChannel(cursor.getIntOrDefault("channel"));
        model.setArg1(cursor.getIntOrDefault("arg1"));
        model.setArg2(cursor.getIntOrDefault("arg2"));
        model.setArg3(cursor.getIntOrDefault("arg3"));
        model.setArg4(cursor.getStringOrDefault("arg4"));
        model.setArg5(cursor.getStringOrDefault("arg5"));
        model.setArg6(cursor.getStringOrDefault("arg6"));
    }

    @Override
    public final AppTask newInstance() {
        return new AppTask();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }
}
