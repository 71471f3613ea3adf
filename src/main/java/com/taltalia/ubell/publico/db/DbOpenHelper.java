/*
 * Opens the DBFlow database through SQLCipher, so the file is encrypted. The passphrase is the key
 * returned by QvEncryptKeyStoreUtil.get, turned into a String with the platform default charset.
 */
package com.taltalia.ubell.publico.db;

import com.taltalia.qvlib.util.QvEncryptKeyStoreUtil;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sqlcipher.SQLCipherOpenHelper;
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;

public class DbOpenHelper extends SQLCipherOpenHelper {

    public DbOpenHelper(DatabaseDefinition databaseDefinition,
                        DatabaseHelperListener listener) {
        super(databaseDefinition, listener);
    }

    @Override
    protected String getCipherSecret() {
        return new String(QvEncryptKeyStoreUtil.get());
    }
}
