/*
 * Maps Device objects to and from rows of the SQLite table tb_device for DBFlow's ModelAdapter
 * machinery. Static Property fields name each column, allColumns lists them, and getProperty
 * resolves a column name to one of them. Each SQL string (insert, update, delete) has a bind
 * method that fills its placeholders by position from the model's getters, and loadFromCursor does
 * the reverse by setting the model from a cursor row. Rows are identified by cid alone: it is the
 * primary key, the only column in the update and delete WHERE clauses, and the only condition in
 * getPrimaryConditionClause.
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

public final class DeviceAdapter extends ModelAdapter<Device> {
  /**
   * Each Property pairs a Device column name with the Java type its getter yields, so queries
   * built from it compare against typed values.
   */
  public final static Property<String> deviceName = new Property<>(Device.class, "deviceName");

  public final static Property<String> username = new Property<>(Device.class, "username");

  public final static Property<String> password = new Property<>(Device.class, "password");

  public final static Property<String> passwordExpired = new Property<>(Device.class, "passwordExpired");

  public final static Property<String> cid = new Property<>(Device.class, "cid");

  public final static Property<String> authCode = new Property<>(Device.class, "authCode");

  public final static Property<String> unlockPassword = new Property<>(Device.class, "unlockPassword");

  public final static Property<String> permission = new Property<>(Device.class, "permission");

  public final static Property<String> defaultOutAuthcode = new Property<>(Device.class, "defaultOutAuthcode");

  public final static Property<String> dataEncodeKey = new Property<>(Device.class, "dataEncodeKey");

  public final static Property<String> transparentBasedata = new Property<>(Device.class, "transparentBasedata");

  /**
   * Integer columns are stored as SQLite INTEGER and bound through bindLong, which widens the int
   * getter values.
   */
  public final static Property<Integer> lockNum = new Property<>(Device.class, "lockNum");

  public final static Property<Integer> talkMode = new Property<>(Device.class, "talkMode");

  public final static Property<Integer> currentChannel = new Property<>(Device.class, "currentChannel");

  public final static Property<Integer> deviceModel = new Property<>(Device.class, "deviceModel");

  /**
   * alarmState and deviceSwitchState are the two Long columns, and loadFromCursor reads them back
   * with getLongOrDefault rather than getIntOrDefault.
   */
  public final static Property<Long> alarmState = new Property<>(Device.class, "alarmState");

  public final static Property<String> channelsInfo = new Property<>(Device.class, "channelsInfo");

  public final static Property<Long> deviceSwitchState = new Property<>(Device.class, "deviceSwitchState");

  public final static Property<String> screenInfo = new Property<>(Device.class, "screenInfo");

  public final static Property<Integer> fromShare = new Property<>(Device.class, "fromShare");

  /**
   * The order matches the column order of the INSERT and UPDATE strings and the bind positions, so
   * a new column has to be added in the same slot in all of them.
   */
  public final static IProperty[] allColumns = new IProperty[]{deviceName, username, password, passwordExpired, cid, authCode, unlockPassword, permission, defaultOutAuthcode, dataEncodeKey, transparentBasedata, lockNum, talkMode, currentChannel, deviceModel, alarmState, channelsInfo, deviceSwitchState, screenInfo, fromShare};

  public DeviceAdapter(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public Class<Device> getModelClass() {
    return Device.class;
  }

  @Override
  public String getTableName() {
    // The name is backtick-quoted so the SQL strings below can embed it unchanged.
    return "`tb_device`";
  }

  @Override
  public Property getProperty(String columnName) {
    // quoteIfNeeded adds backticks to a bare name, so both "cid" and "`cid`" reach the "`cid`"
    // case. Any name not in this table falls to the default branch.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`deviceName`":
        return deviceName;

      case "`username`":
        return username;

      case "`password`":
        return password;

      case "`passwordExpired`":
        return passwordExpired;

      case "`cid`":
        return cid;

      case "`authCode`":
        return authCode;

      case "`unlockPassword`":
        return unlockPassword;

      case "`permission`":
        return permission;

      case "`defaultOutAuthcode`":
        return defaultOutAuthcode;

      case "`dataEncodeKey`":
        return dataEncodeKey;

      case "`transparentBasedata`":
        return transparentBasedata;

      case "`lockNum`":
        return lockNum;

      case "`talkMode`":
        return talkMode;

      case "`currentChannel`":
        return currentChannel;

      case "`deviceModel`":
        return deviceModel;

      case "`alarmState`":
        return alarmState;

      case "`channelsInfo`":
        return channelsInfo;

      case "`deviceSwitchState`":
        return deviceSwitchState;

      case "`screenInfo`":
        return screenInfo;

      case "`fromShare`":
        return fromShare;

      default:
        // Thrown rather than returning null, so a column name from another table fails at lookup
        // instead of producing a broken query.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public String getCompiledStatementQuery() {
    // Twenty placeholders in allColumns order, filled by bindToInsertStatement at positions 1 to
    // 20 shifted by its start offset. There is no conflict clause, so inserting a cid that already
    // exists breaks the primary key constraint.
    return "INSERT INTO `tb_device`(`deviceName`,`username`,`password`,`passwordExpired`,`cid`,`authCode`,`unlockPassword`,`permission`,`defaultOutAuthcode`,`dataEncodeKey`,`transparentBasedata`,`lockNum`,`talkMode`,`currentChannel`,`deviceModel`,`alarmState`,`channelsInfo`,`deviceSwitchState`,`screenInfo`,`fromShare`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public String getUpdateStatementQuery() {
    // Twenty-one placeholders: the twenty SET values in allColumns order, then the cid used in the
    // WHERE clause at position 21.
    return "UPDATE `tb_device` SET `deviceName`=?,`username`=?,`password`=?,`passwordExpired`=?,`cid`=?,`authCode`=?,`unlockPassword`=?,`permission`=?,`defaultOutAuthcode`=?,`dataEncodeKey`=?,`transparentBasedata`=?,`lockNum`=?,`talkMode`=?,`currentChannel`=?,`deviceModel`=?,`alarmState`=?,`channelsInfo`=?,`deviceSwitchState`=?,`screenInfo`=?,`fromShare`=? WHERE `cid`=?";
  }

  @Override
  public String getDeleteStatementQuery() {
    // The single placeholder is bound to the model's cid by bindToDeleteStatement.
    return "DELETE FROM `tb_device` WHERE `cid`=?";
  }

  @Override
  public String getCreationQuery() {
    // IF NOT EXISTS makes this a no-op when tb_device is already present, so editing the column
    // list here does not change an existing table.
    return "CREATE TABLE IF NOT EXISTS `tb_device`(`deviceName` TEXT, `username` TEXT, `password` TEXT, `passwordExpired` TEXT, `cid` TEXT, `authCode` TEXT, `unlockPassword` TEXT, `permission` TEXT, `defaultOutAuthcode` TEXT, `dataEncodeKey` TEXT, `transparentBasedata` TEXT, `lockNum` INTEGER, `talkMode` INTEGER, `currentChannel` INTEGER, `deviceModel` INTEGER, `alarmState` INTEGER, `channelsInfo` TEXT, `deviceSwitchState` INTEGER, `screenInfo` TEXT, `fromShare` INTEGER, PRIMARY KEY(`cid`))";
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement databaseStatement, Device model, int start) {
    // bindStringOrNull binds SQL NULL when the getter returns null, so string columns may hold
    // NULL.
    databaseStatement.bindStringOrNull(1 + start, model.getDeviceName());

    databaseStatement.bindStringOrNull(2 + start, model.getUsername());

    databaseStatement.bindStringOrNull(3 + start, model.getPassword());

    databaseStatement.bindStringOrNull(4 + start, model.getPasswordExpired());

    databaseStatement.bindStringOrNull(5 + start, model.getCid());

    databaseStatement.bindStringOrNull(6 + start, model.getAuthCode());

    databaseStatement.bindStringOrNull(7 + start, model.getUnlockPassword());

    // The permission column is written from getChannelTypes and read back through setChannelTypes
    // in loadFromCursor, so the two directions stay paired.
    databaseStatement.bindStringOrNull(8 + start, model.getChannelTypes());

    databaseStatement.bindStringOrNull(9 + start, model.getDefaultOutAuthcode());

    databaseStatement.bindStringOrNull(10 + start, model.getDataEncodeKey());

    databaseStatement.bindStringOrNull(11 + start, model.getTransparentBasedata());

    // Numeric getters are bound with bindLong, and int values are widened without loss.
    databaseStatement.bindLong(12 + start, model.getLockNum());

    databaseStatement.bindLong(13 + start, model.getTalkMode());

    databaseStatement.bindLong(14 + start, model.getCurrentChannel());

    databaseStatement.bindLong(15 + start, model.getDeviceModel());

    databaseStatement.bindLong(16 + start, model.getAlarmState());

    databaseStatement.bindStringOrNull(17 + start, model.getChannelsInfo());

    databaseStatement.bindLong(18 + start, model.getDeviceSwitchState());

    databaseStatement.bindStringOrNull(19 + start, model.getScreenInfo());

    databaseStatement.bindLong(20 + start, model.getFromShare());

  }

  @Override
  public void bindToUpdateStatement(DatabaseStatement databaseStatement, Device model) {
    // Positions here are fixed at 1 to 21 with no offset, matching getUpdateStatementQuery
    // exactly.
    databaseStatement.bindStringOrNull(1, model.getDeviceName());

    databaseStatement.bindStringOrNull(2, model.getUsername());

    databaseStatement.bindStringOrNull(3, model.getPassword());

    databaseStatement.bindStringOrNull(4, model.getPasswordExpired());

    databaseStatement.bindStringOrNull(5, model.getCid());

    databaseStatement.bindStringOrNull(6, model.getAuthCode());

    databaseStatement.bindStringOrNull(7, model.getUnlockPassword());

    databaseStatement.bindStringOrNull(8, model.getChannelTypes());

    databaseStatement.bindStringOrNull(9, model.getDefaultOutAuthcode());

    databaseStatement.bindStringOrNull(10, model.getDataEncodeKey());

    databaseStatement.bindStringOrNull(11, model.getTransparentBasedata());

    databaseStatement.bindLong(12, model.getLockNum());

    databaseStatement.bindLong(13, model.getTalkMode());

    databaseStatement.bindLong(14, model.getCurrentChannel());

    databaseStatement.bindLong(15, model.getDeviceModel());

    databaseStatement.bindLong(16, model.getAlarmState());

    databaseStatement.bindStringOrNull(17, model.getChannelsInfo());

    databaseStatement.bindLong(18, model.getDeviceSwitchState());

    databaseStatement.bindStringOrNull(19, model.getScreenInfo());

    databaseStatement.bindLong(20, model.getFromShare());

    // This value comes from the same getter as position 5, so the SET value for cid always equals
    // the cid being matched. As a result an update never moves a row to a different key.
    databaseStatement.bindStringOrNull(21, model.getCid());

  }

  @Override
  public void bindToDeleteStatement(DatabaseStatement databaseStatement, Device model) {
    // The delete matches on cid only, so the other fields of the model play no part.
    databaseStatement.bindStringOrNull(1, model.getCid());

  }

  @Override
  public void bindToInsertValues(ContentValues contentValues, Device model) {
    contentValues.put("`deviceName`", model.getDeviceName());

    contentValues.put("`username`", model.getUsername());

    contentValues.put("`password`", model.getPassword());

    contentValues.put("`passwordExpired`", model.getPasswordExpired());

    contentValues.put("`cid`", model.getCid());

    contentValues.put("`authCode`", model.getAuthCode());

    contentValues.put("`unlockPassword`", model.getUnlockPassword());

    // Same pairing as the statement binds: the permission key takes the getChannelTypes value.
    contentValues.put("`permission`", model.getChannelTypes());

    contentValues.put("`defaultOutAuthcode`", model.getDefaultOutAuthcode());

    contentValues.put("`dataEncodeKey`", model.getDataEncodeKey());

    contentValues.put("`transparentBasedata`", model.getTransparentBasedata());

    contentValues.put("`lockNum`", model.getLockNum());

    contentValues.put("`talkMode`", model.getTalkMode());

    contentValues.put("`currentChannel`", model.getCurrentChannel());

    contentValues.put("`deviceModel`", model.getDeviceModel());

    contentValues.put("`alarmState`", model.getAlarmState());

    contentValues.put("`channelsInfo`", model.getChannelsInfo());

    contentValues.put("`deviceSwitchState`", model.getDeviceSwitchState());

    contentValues.put("`screenInfo`", model.getScreenInfo());

    contentValues.put("`fromShare`", model.getFromShare());

  }

  @Override
  public IProperty[] getAllColumnProperties() {
    return allColumns;
  }

  @Override
  public void loadFromCursor(FlowCursor cursor, Device model) {
    // Columns are looked up by unquoted name. The OrDefault getters fall back to a default (null
    // for strings, 0 for numbers) when the column is absent or NULL.
    model.setDeviceName(cursor.getStringOrDefault("deviceName"));
    model.setUsername(cursor.getStringOrDefault("username"));
    model.setPassword(cursor.getStringOrDefault("password"));
    model.setPasswordExpired(cursor.getStringOrDefault("passwordExpired"));
    model.setCid(cursor.getStringOrDefault("cid"));
    model.setAuthCode(cursor.getStringOrDefault("authCode"));
    model.setUnlockPassword(cursor.getStringOrDefault("unlockPassword"));
    // Reads the permission column into channelTypes, mirroring how the bind methods write it.
    model.setChannelTypes(cursor.getStringOrDefault("permission"));
    model.setDefaultOutAuthcode(cursor.getStringOrDefault("defaultOutAuthcode"));
    model.setDataEncodeKey(cursor.getStringOrDefault("dataEncodeKey"));
    model.setTransparentBasedata(cursor.getStringOrDefault("transparentBasedata"));
    model.setLockNum(cursor.getIntOrDefault("lockNum"));
    model.setTalkMode(cursor.getIntOrDefault("talkMode"));
    model.setCurrentChannel(cursor.getIntOrDefault("currentChannel"));
    model.setDeviceModel(cursor.getIntOrDefault("deviceModel"));
    model.setAlarmState(cursor.getLongOrDefault("alarmState"));
    model.setChannelsInfo(cursor.getStringOrDefault("channelsInfo"));
    model.setDeviceSwitchState(cursor.getLongOrDefault("deviceSwitchState"));
    model.setScreenInfo(cursor.getStringOrDefault("screenInfo"));
    model.setFromShare(cursor.getIntOrDefault("fromShare"));
  }

  @Override
  public boolean exists(Device model, DatabaseWrapper wrapper) {
    // Counts tb_device rows that match this model's cid, using the same clause as
    // getPrimaryConditionClause.
    return SQLite.selectCountOf()
    .from(Device.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public OperatorGroup getPrimaryConditionClause(Device model) {
    // An AND group holding one equality on cid, matching the WHERE clauses of the update and
    // delete strings.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(cid.eq(model.getCid()));
    return clause;
  }

  @Override
  public Device newInstance() {
    // Returns a blank Device for loadFromCursor to fill field by field.
    return new Device();
  }
}
