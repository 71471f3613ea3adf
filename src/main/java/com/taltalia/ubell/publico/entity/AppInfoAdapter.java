/*
 * Maps AppInfo to the tb_app_info table for DBFlow. It supplies the table's SQL, binds model
 * fields to insert, update and delete statements, reads rows back into models and resolves column
 * names to typed properties. The column order id, username, password, accountId recurs in the
 * creation query, the statement strings and each bind method. The bind indexes must follow that
 * order for values to land in the right columns.
 */
package com.taltalia.ubell.publico.entity;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class AppInfoAdapter extends ModelAdapter<AppInfo> {
  public static final Property<Long> id = new Property<>(AppInfo.class, "id");

  public static final Property<String> username = new Property<>(AppInfo.class, "username");

  public static final Property<String> password = new Property<>(AppInfo.class, "password");

  public static final Property<String> accountId = new Property<>(AppInfo.class, "accountId");

  /**
   * Listed in the same order as the table's columns.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,username,password,accountId};

  public AppInfoAdapter(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<AppInfo> getModelClass() {
    return AppInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`tb_app_info`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `tb_app_info`(`id` INTEGER, `username` TEXT, `password` TEXT, `accountId` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, AppInfo model, int start) {
    // start shifts every index so these four values can be bound into a larger statement. With
    // start 0, they fill positions 1 to 4 of the insert query.
    statement.bindNumberOrNull(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getUsername());
    statement.bindStringOrNull(3 + start, model.getPassword());
    statement.bindStringOrNull(4 + start, model.getAccountId());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, AppInfo model) {
    values.put("`id`", model.getId());
    values.put("`username`", model.getUsername());
    values.put("`password`", model.getPassword());
    values.put("`accountId`", model.getAccountId());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, AppInfo model) {
    statement.bindNumberOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getUsername());
    statement.bindStringOrNull(3, model.getPassword());
    statement.bindStringOrNull(4, model.getAccountId());
    // The fifth placeholder is the WHERE id=? of the update query. Binding the same id to both
    // keeps the row's key unchanged.
    statement.bindNumberOrNull(5, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, AppInfo model) {
    // Binds the delete query's only placeholder, the id.
    statement.bindNumberOrNull(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, AppInfo model) {
    // A null default keeps a missing or NULL id as null rather than 0.
    model.setId(cursor.getLongOrDefault("id", null));
    model.setUsername(cursor.getStringOrDefault("username"));
    model.setPassword(cursor.getStringOrDefault("password"));
    model.setAccountId(cursor.getStringOrDefault("accountId"));
  }

  @Override
  public final boolean exists(AppInfo model, DatabaseWrapper wrapper) {
    // Counts rows whose id equals the model's id; hasData is true when that count is above zero.
    return SQLite.selectCountOf()
    .from(AppInfo.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(AppInfo model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(AppInfoAdapter.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting first lets callers pass names with or without backticks. Any name that is not one of
    // the four columns throws IllegalArgumentException.
    String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`username`": {
        return username;
      }
      case "`password`": {
        return password;
      }
      case "`accountId`": {
        return accountId;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `tb_app_info`(`id`,`username`,`password`,`accountId`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // id also appears in the SET list, which is why the update binding supplies five values.
    return "UPDATE `tb_app_info` SET `id`=?,`username`=?,`password`=?,`accountId`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `tb_app_info` WHERE `id`=?";
  }

  @Override
  public final AppInfo newInstance() {
    return new AppInfo();
  }
}
