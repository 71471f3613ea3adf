/*
 * Maps device records to and from the `tb_qv_device` SQLite table through fixed SQL strings and
 * the shared `QvDBService` instance. Writes bind every column in table order, passing uid, name,
 * password, dataEncodeKey and passwordExpired through `EncryptUtil.encodeWithAes`. Reads send a
 * cursor to `startQuery` or `startQueryList`, which close it and fill beans through
 * `loadFromCursor`, using the cursor's encrypted-string getter for those same five columns.
 * Lookups by uid encode the uid before binding, so a row is found only when that encoded text
 * equals the stored text. Device-based helpers turn a `QvDevice` into a uid and addType key before
 * querying.
 */
package com.taltalia.publico.db.entity;

import android.database.Cursor;

import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.db.FlowCursor;
import com.taltalia.publico.db.QvBaseDBBean;
import com.taltalia.publico.db.QvDBService;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.publico.utils.EncryptUtil;

import java.util.ArrayList;
import java.util.List;

public class QvDeviceBean_Table {
    /**
     * Column order in TABLE_CREATE is the order `insert` and `update` bind their arrays, so a new
     * column must be added to the statements, both bind arrays and `loadFromCursor` together.
     */
    public static final String TABLE_NAME = "tb_qv_device";    public static final String TABLE_CREATE = "CREATE TABLE IF NOT EXISTS `tb_qv_device`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uid` TEXT, `name` TEXT, `userName` TEXT, `password` TEXT, `streamPort` INTEGER, `cgiPort` INTEGER, `dataEncodeKey` TEXT, `passwordExpired` TEXT, `abilityInfo` TEXT, `authCode` TEXT, `channelNum` INTEGER, `protocolType` INTEGER, `deviceModel` INTEGER, `model` TEXT, `deviceCategory` INTEGER, `cloudType` INTEGER, `addType` INTEGER, `deviceConfigState` INTEGER, `devicePropertyStatus` INTEGER, `intValue1` INTEGER, `intValue2` INTEGER, `intValue3` INTEGER, `intValue4` INTEGER, `intValue5` INTEGER, `stringValue1` TEXT, `stringValue2` TEXT, `stringValue3` TEXT, `stringValue4` TEXT, `stringValue5` TEXT)";
    /**
     * Thirty placeholders, one per column including `id`; TABLE_UPDATE has thirty-one because `id`
     * is bound again in its WHERE clause.
     */
    public static final String TABLE_INSERT = "INSERT INTO `tb_qv_device`(`id`,`uid`,`name`,`userName`,`password`,`streamPort`,`cgiPort`,`dataEncodeKey`,`passwordExpired`,`abilityInfo`,`authCode`,`channelNum`,`protocolType`,`deviceModel`,`model`,`deviceCategory`,`cloudType`,`addType`,`deviceConfigState`,`devicePropertyStatus`,`intValue1`,`intValue2`,`intValue3`,`intValue4`,`intValue5`,`stringValue1`,`stringValue2`,`stringValue3`,`stringValue4`,`stringValue5`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";    public static final String TABLE_DELETE = "DELETE FROM `tb_qv_device` WHERE `id`=?";    public static final String TABLE_UPDATE = "UPDATE `tb_qv_device` SET `id`=?,`uid`=?,`name`=?,`userName`=?,`password`=?,`streamPort`=?,`cgiPort`=?,`dataEncodeKey`=?,`passwordExpired`=?,`abilityInfo`=?,`authCode`=?,`channelNum`=?,`protocolType`=?,`deviceModel`=?,`model`=?,`deviceCategory`=?,`cloudType`=?,`addType`=?,`deviceConfigState`=?,`devicePropertyStatus`=?,`intValue1`=?,`intValue2`=?,`intValue3`=?,`intValue4`=?,`intValue5`=?,`stringValue1`=?,`stringValue2`=?,`stringValue3`=?,`stringValue4`=?,`stringValue5`=? WHERE `id`=?";    public static final String TABLE_SELECT_LIST = "SELECT * FROM 'tb_qv_device' WHERE addType=?";
    public static final String TABLE_SELECT_LIST_CLOUD = "SELECT * FROM 'tb_qv_device' WHERE addType=? AND cloudType=?";
    /**
     * The uid parameter must already be AES-encoded, because the column stores the encoded form
     * written by `insert` and `update`.
     */
    public static final String TABLE_SELECT_FORM_UID = "SELECT * FROM 'tb_qv_device' WHERE uid=? AND addType=?";
    public static final String TABLE_DELETE_2 = "DELETE FROM `tb_qv_device` WHERE `id`=?";

    /**
     * Callback that receives a freshly loaded row so the caller can change fields before
     * `updateDeviceBeanInfo` saves it.
     */
    public interface OnModifyListener {
        void onQuery(QvDeviceBean device);
    }

    /**
     * Finds the stored row for the device by its umid and addType and removes it through the
     * bean's own `delete`; returns false and logs when no row matches.
     */
    public static boolean delete(QvDevice deviceBean){
        QvBaseDBBean base = query(deviceBean);
        if (base != null) {
            base.delete();
            return true;
        }
        LogUtil.i("not found device "+deviceBean.getUmid()+" in db");
        return false;
    }

    /**
     * Binds null for `id` so the AUTOINCREMENT key picks the row id; fields not passed through
     * `encodeWithAes` (userName, abilityInfo, authCode, model and the spare values) are stored as
     * given.
     */
    public static void insert(QvDBService dbService, QvDeviceBean deviceBean) {
        dbService.executeSQL(
                TABLE_INSERT,
                new Object[]
                        {
                                null, EncryptUtil.encodeWithAes(deviceBean.getUid()), EncryptUtil.encodeWithAes(deviceBean.getName()), deviceBean.getUserName(), EncryptUtil.encodeWithAes(deviceBean.getPassword()), deviceBean.getStreamPort(), deviceBean.getCgiPort(), EncryptUtil.encodeWithAes(deviceBean.getDataEncodeKey()), EncryptUtil.encodeWithAes(deviceBean.getPasswordExpired()), deviceBean.getAbilityInfo(), deviceBean.getAuthCode(), deviceBean.getChannelNum(), deviceBean.getProtocolType(), deviceBean.getDeviceModel(), deviceBean.getModel(), deviceBean.getDeviceCategory(), deviceBean.getCloudType(), deviceBean.getAddType(), deviceBean.getDeviceConfigState(), deviceBean.getDevicePropertyStatus(), deviceBean.getIntValue1(), deviceBean.getIntValue2(), deviceBean.getIntValue3(), deviceBean.getIntValue4(), deviceBean.getIntValue5(), deviceBean.getStringValue1(), deviceBean.getStringValue2(), deviceBean.getStringValue3(), deviceBean.getStringValue4(), deviceBean.getStringValue5()
                        }
        );
    }

    /**
     * Returns the `id` of the first row matching uid and addType, or null when nothing matches; a
     * failed column lookup is logged and also gives null.
     */
    public static Long isExist(String uid, int addType) {
        Cursor cursor = QvDBService.getInstance().query(TABLE_SELECT_FORM_UID, new String[]{EncryptUtil.encodeWithAes(uid), String.valueOf(addType)});
        try {
            if (cursor.moveToNext()) {
                try {
                    return cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                }
            }
        } finally {
            // Closing in finally releases the cursor on both the early return and the fall-through
            // path.
            cursor.close();
        }
        return null;
    }

    /**
     * Copies one cursor row into the bean; the getter used for each column must match the write
     * side, so the five encoded columns go through `getEncryptStringOrDefault` and the rest
     * through plain getters.
     */
    private static void loadFromCursor(FlowCursor cursor, QvDeviceBean beanFromRow) {
        // Passing null as the default leaves the id null rather than zero when the column has no
        // value.
        beanFromRow.setId(cursor.getLongOrDefault("id", null));
        beanFromRow.setUid(cursor.getEncryptStringOrDefault("uid"));
        beanFromRow.setName(cursor.getEncryptStringOrDefault("name"));
        beanFromRow.setUserName(cursor.getStringOrDefault("userName"));
        beanFromRow.setPassword(cursor.getEncryptStringOrDefault("password"));
        beanFromRow.setStreamPort(cursor.getIntOrDefault("streamPort"));
        beanFromRow.setCgiPort(cursor.getIntOrDefault("cgiPort"));
        beanFromRow.setDataEncodeKey(cursor.getEncryptStringOrDefault("dataEncodeKey"));
        beanFromRow.setPasswordExpired(cursor.getEncryptStringOrDefault("passwordExpired"));
        beanFromRow.setAbilityInfo(cursor.getStringOrDefault("abilityInfo"));
        beanFromRow.setAuthCode(cursor.getStringOrDefault("authCode"));
        beanFromRow.setChannelNum(cursor.getIntOrDefault("channelNum"));
        beanFromRow.setProtocolType(cursor.getIntOrDefault("protocolType"));
        beanFromRow.setDeviceModel(cursor.getIntOrDefault("deviceModel"));
        beanFromRow.setModel(cursor.getStringOrDefault("model"));
        beanFromRow.setDeviceCategory(cursor.getIntOrDefault("deviceCategory"));
        beanFromRow.setCloudType(cursor.getIntOrDefault("cloudType"));
        beanFromRow.setAddType(cursor.getIntOrDefault("addType"));
        // deviceConfigState and devicePropertyStatus are read as long values, unlike the other
        // numeric columns, which are read as int.
        beanFromRow.setDeviceConfigState(cursor.getLongOrDefault("deviceConfigState"));
        beanFromRow.setDevicePropertyStatus(cursor.getLongOrDefault("devicePropertyStatus"));
        beanFromRow.setIntValue1(cursor.getIntOrDefault("intValue1"));
        beanFromRow.setIntValue2(cursor.getIntOrDefault("intValue2"));
        beanFromRow.setIntValue3(cursor.getIntOrDefault("intValue3"));
        beanFromRow.setIntValue4(cursor.getIntOrDefault("intValue4"));
        beanFromRow.setIntValue5(cursor.getIntOrDefault("intValue5"));
        beanFromRow.setStringValue1(cursor.getStringOrDefault("stringValue1"));
        beanFromRow.setStringValue2(cursor.getStringOrDefault("stringValue2"));
        beanFromRow.setStringValue3(cursor.getStringOrDefault("stringValue3"));
        beanFromRow.setStringValue4(cursor.getStringOrDefault("stringValue4"));
        beanFromRow.setStringValue5(cursor.getStringOrDefault("stringValue5"));
    }

    /**
     * Returns the first row for this uid and addType, or null when none exists; any further
     * matching rows are ignored.
     */
    public static QvDeviceBean query(String uid, int addType) {
        return startQuery(
                QvDBService.getInstance().query(
                        TABLE_SELECT_FORM_UID,
                        new String[] {

                                EncryptUtil.encodeWithAes(uid),

                                String.valueOf(addType)

                        }
                )
        );
    }

    /**
     * Returns every row with the given addType, or an empty list when none match.
     */
    public static List<QvDeviceBean> queryList(int addType) {
        return startQueryList(
                QvDBService.getInstance().query(
                        TABLE_SELECT_LIST,
                        new String[]
                                {
                                    String.valueOf(addType)
                                }
                )
        );
    }

    /**
     * Same as the single-key list but narrowed by cloudType too; e.g. addType 1 and cloudType 2
     * bind the parameters as the strings "1" and "2".
     */
    public static List<QvDeviceBean> queryList(int addType, int cloudType) {
        return startQueryList(
                QvDBService.getInstance().query(
                        TABLE_SELECT_LIST_CLOUD,
                        new String[]
                                {
                                        String.valueOf(addType),
                                        String.valueOf(cloudType)
                                }
                )
        );
    }

    /**
     * Reads at most one row: the first `moveToNext` decides between a filled bean and null, and
     * the cursor is closed in every case.
     */
    private static QvDeviceBean startQuery(Cursor cursor) {
        QvDeviceBean beanFromRow = null;
        try {
            if (cursor.moveToNext()) {
                beanFromRow = new QvDeviceBean();
                loadFromCursor(FlowCursor.from(cursor), beanFromRow);
            }
        } finally {
            cursor.close();
        }
        return beanFromRow;
    }

    /**
     * Builds one new bean per row so list entries never share state; an empty result gives an
     * empty list, never null.
     */
    private static List<QvDeviceBean> startQueryList(Cursor cursor) {
        List<QvDeviceBean> dsBase = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                QvDeviceBean beanFromRow = new QvDeviceBean();
                loadFromCursor(FlowCursor.from(cursor), beanFromRow);
                dsBase.add(beanFromRow);
            }
        } finally {
            cursor.close();
        }
        return dsBase;
    }

    /**
     * Rewrites every column of the row whose id equals the bean's id; the id is both the first SET
     * value and the final WHERE value, so a bean with a null id matches no row.
     */
    public static void update(QvDBService db, QvDeviceBean deviceBean) {
        db.executeSQL(
                TABLE_UPDATE,
                new Object[]
                        {
                                deviceBean.getId(), EncryptUtil.encodeWithAes(deviceBean.getUid()), EncryptUtil.encodeWithAes(deviceBean.getName()), deviceBean.getUserName(), EncryptUtil.encodeWithAes(deviceBean.getPassword()), deviceBean.getStreamPort(), deviceBean.getCgiPort(), EncryptUtil.encodeWithAes(deviceBean.getDataEncodeKey()), EncryptUtil.encodeWithAes(deviceBean.getPasswordExpired()), deviceBean.getAbilityInfo(), deviceBean.getAuthCode(), deviceBean.getChannelNum(), deviceBean.getProtocolType(), deviceBean.getDeviceModel(), deviceBean.getModel(), deviceBean.getDeviceCategory(), deviceBean.getCloudType(), deviceBean.getAddType(), deviceBean.getDeviceConfigState(), deviceBean.getDevicePropertyStatus(), deviceBean.getIntValue1(), deviceBean.getIntValue2(), deviceBean.getIntValue3(), deviceBean.getIntValue4(), deviceBean.getIntValue5(), deviceBean.getStringValue1(), deviceBean.getStringValue2(), deviceBean.getStringValue3(), deviceBean.getStringValue4(), deviceBean.getStringValue5(), deviceBean.getId()
                        }
        );
    }

    /**
     * Derives the addType key from the device's mode: local mode gives 5, otherwise no-login mode
     * gives 1, and any other case gives 0. For example a non-local device with no-login mode on is
     * looked up with addType 1.
     */
    public static QvDeviceBean query(QvDevice QvDevice) {
        if (QvDevice == null) {
            return null;
        }
        return query(QvDevice.getUmid(), QvDevice.isLocalMode() ? 5 : (SDKConfig.isNoLoginMode() ? 1 : 0));
    }

    /**
     * Loads the stored row, lets the listener change it, then saves it; when no row exists the
     * listener is not called and nothing is written.
     */
    public static void updateDeviceBeanInfo(QvDevice monitorDevice, OnModifyListener onModifyListener) {
        QvDeviceBean source = query(monitorDevice);
        if (source != null) {
            onModifyListener.onQuery(source);
            // Saving after the callback means edits made in `onQuery` are the ones persisted.
            source.update();
        }
    }

    /**
     * Deletes by the bean's id alone, unlike the `QvDevice` overload, which first looks the row up
     * by uid and addType.
     */
    public static void delete(QvDBService db, QvDeviceBean deviceBean1) {
        db.executeSQL(TABLE_DELETE, new Object[] { deviceBean1.getId() });
    }
}
