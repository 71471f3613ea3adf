/*
 * Inserts one device row through the table helper, then reads it back two ways. A raw SQL query on
 * tb_qv_device must show no plain uid or password, and the helper's queries must return the plain
 * name and password. The application context and the key store are set up before anything is
 * written.
 */
package com.taltalia.publico.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.db.entity.QvDeviceBean;
import com.taltalia.publico.db.entity.QvDeviceBean_Table;
import com.taltalia.qvlib.util.QvEncryptKeyStoreUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's own device table keeps uid, name and password encrypted on disk and hands them back in clear. */
@RunWith(RobolectricTestRunner.class)
public class QvDeviceTableTest {

    @Test
    public void aDeviceIsStoredEncryptedAndReadBackInClear() {
        SDKVariates.applicationContext = RuntimeEnvironment.getApplication();
        QvEncryptKeyStoreUtil.initKeyStore();
        QvDeviceBean bean = new QvDeviceBean();
        bean.setUid("QV0003");
        bean.setName("Back door");
        bean.setPassword("s3cret");
        bean.setAddType(1);
        QvDeviceBean_Table.insert(QvDBService.getInstance(), bean);

        try (Cursor raw = QvDBService.getInstance().query("SELECT uid, name, password FROM tb_qv_device", null)) {
            assertTrue(raw.moveToFirst());
            // Column 0 is uid and column 2 is password; the name column is not checked in raw
            // form.
            assertFalse(raw.getString(0).contains("QV0003"));
            assertFalse(raw.getString(2).contains("s3cret"));
        }
        // query is given the uid and the add type; queryList filters by add type only, so type 1
        // finds the single row and type 2 finds none.
        QvDeviceBean read = QvDeviceBean_Table.query("QV0003", 1);
        assertEquals("Back door", read.getName());
        assertEquals("s3cret", read.getPassword());
        assertEquals(1, QvDeviceBean_Table.queryList(1).size());
        assertTrue(QvDeviceBean_Table.queryList(2).isEmpty());
    }
}
