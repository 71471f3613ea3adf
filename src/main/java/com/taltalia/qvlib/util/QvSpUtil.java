/*
 * Base for named SharedPreferences stores: a subclass supplies only the file name, and this class
 * opens it lazily in private mode from QvBaseApp's instance and offers typed getters and setters.
 * Every setter writes through one cached Editor and commits synchronously. It also turns
 * Serializable objects into Base64 strings and back, and can store strings through
 * QvEncryptKeyStoreUtil's AES helpers.
 */
package com.taltalia.qvlib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.taltalia.qvlib.base.QvBaseApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public abstract class QvSpUtil {

    /**
     * Created once from getSP and reused; each write commits at once, so no pending edits carry
     * over between calls.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences sp;
    private Context context;

    /**
     * Read only on the first getSP call; a different name returned later has no effect on this
     * instance.
     */
    protected abstract String getSharePreferencesName();

    public void clear() {
        getEditor().clear();
        getEditor().commit();
    }

    /**
     * Reverses serialize: Base64-decodes the text and reads one object with Java serialization.
     * Any failure, such as bad Base64 or an unknown class, is printed and yields null.
     */
    public Object deSerialize(String base) {
        Object object = null;
        try {
            byte[] base64Bytes = Base64.decode(base, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            object = ois.readObject();
            ois.close();
            bais.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    protected boolean getBooleanValue(String key) {
        return getBooleanValue(key, false);
    }

    public SharedPreferences.Editor getEditor() {
        if (editor == null) {
            editor = getSP().edit();
        }
        return editor;
    }

    /**
     * A missing key gives getValue's default, which is still passed to decodeWithAes.
     */
    protected String getEncryptValue(String key) {
        String result = getValue(key);
        return QvEncryptKeyStoreUtil.decodeWithAes(result);
    }

    public int getIntValue(String key) {
        // -1 is the default for a missing key, so a stored -1 reads the same as an absent one.
        return getIntValue(key, -1);
    }

    protected Long getLongValue(String key) {
        return getLongValue(key, -1L);
    }

    /**
     * Opens the preferences on first use, with the application instance when no context is set,
     * then reuses the same object.
     */
    protected SharedPreferences getSP() {
        if (sp == null) {
            if (context == null) {
                context = QvBaseApp.getInstance();
            }
            String sharePreferencesName = getSharePreferencesName();
            sp = context.getSharedPreferences(sharePreferencesName, Context.MODE_PRIVATE);
        }
        return sp;
    }

    public String getValue(String key) {
        return getSP().getString(key, "");
    }

    public void remove(String key) {
        getEditor().remove(key);
        getEditor().commit();
    }

    /**
     * Writes the object with Java serialization and returns its Base64 text; with DEFAULT flags
     * the text may contain line breaks. On IOException, including a non-serializable object, the
     * initial result is returned.
     */
    public String serialize(Object object) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        String result = "";

        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            result = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            oos.close();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    protected void setBooleanValue(String key, boolean value) {
        getEditor().putBoolean(key, value);
        getEditor().commit();
    }

    /**
     * Encrypts before storing through setValue, so the stored text is whatever encodeWithAes
     * returns.
     */
    protected void setEncryptValue(String key, String value) {
        setValue(key, QvEncryptKeyStoreUtil.encodeWithAes(value));
    }

    public void setIntValue(String key, int value) {
        getEditor().putInt(key, value);
        getEditor().commit();
    }

    protected void setLongValue(String key, Long value) {
        // value is unboxed here, so a null Long throws NullPointerException before anything is
        // written.
        getEditor().putLong(key, value);
        getEditor().commit();
    }

    public void setValue(String key, String value) {
        getEditor().putString(key, value);
        getEditor().commit();
    }


    protected boolean getBooleanValue(String key, boolean defaultValue) {
        return getSP().getBoolean(key, defaultValue);
    }

    protected int getIntValue(String key, int defaultValue) {
        return getSP().getInt(key, defaultValue);
    }

    /**
     * The primitive result is boxed into a Long for callers.
     */
    protected Long getLongValue(String key, long defaultValue) {
        return getSP().getLong(key, defaultValue);
    }

    public String getValue(String key, String defaultValue) {
        return getSP().getString(key, defaultValue);
    }

}
