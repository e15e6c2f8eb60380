/*
 * Keeps named key-value settings, one SharedPreferences file per name, and passes every read,
 * write, removal and count to a KeyValueDaoWithSQLite helper built over that file. Instances come
 * from a static cache keyed by name, so callers of getDao with the same name share one object.
 * Batched writes work in two steps: stage entries in a ContentValues from getContentValues with
 * saveWithoutCommit, then hand it to commit. Serializable objects are stored as strings by Java
 * serialization followed by Base64, and getObject reverses those steps.
 */
package zenmeto.cn.xiaohui.system;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import zenmeto.cn.xiaohui.system.dao.KeyValueDaoWithSQLite;

/**
 * 键值配置存储
 *
 */
public final class KeyValueDao {
    /**
     * Opened once in the constructor and handed to the SQLite helper. The store never reads it
     * directly.
     */
    private final SharedPreferences preferences;

    /**
     * The constructor assigns this only after resolveContext has run. During construction that
     * call still sees null here and falls back to the application's base context.
     */
    private Context context = null;
    /**
     * Full preferences file name, used both for the SharedPreferences file and for the helper.
     */
    private final String preferencesName;
    /**
     * Every store name gets this prefix, so getDao("x") uses the preferences file
     * "zenmeto.xiaohui.x".
     */
    public static final String filePrefix = "zenmeto.xiaohui.";

    /**
     * Keyed by the bare name without filePrefix. The first getDao for a name decides the context
     * and isMutable the instance is built with.
     */
    private static final Map<String, KeyValueDao> daoCache = new ConcurrentHashMap<>();

    /**
     * Set once in the constructor. Each public method still checks it for null and returns a
     * neutral value (false, 0, null or the default) when it is missing.
     */
    private KeyValueDaoWithSQLite sqliteDao = null;


    /**
     * Same as getDao's defaults but not cached: each call builds a fresh instance over the same
     * preferences file.
     */
    public KeyValueDao(String name) {
        this(name, false);
    }

    public KeyValueDao(String name, boolean isMutable) {
        this(null, name, isMutable);
    }

    /**
     * Prefers the stored context and otherwise uses the base context of BaseApplication.
     */
    private Context resolveContext(){
        return null!=context?context:BaseApplication.getBaseApp().getBaseContext();
    }

    public KeyValueDao(Context context, String name, boolean isMutable) {
        if (null==context){
            context = resolveContext();
            //如果context为null时，就去取默认的。
        }
        this.context = context;
        preferencesName = filePrefix + name;
        // MODE_MULTI_PROCESS is passed with MODE_PRIVATE so the file is opened in multi-process
        // mode as well as private mode.
        preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        // The helper gets this instance too, so the helper and this wrapper refer to each other.
        sqliteDao = new KeyValueDaoWithSQLite(context, preferencesName, preferences, this,isMutable);
    }

    public static KeyValueDao getDao(String name) {
        return getDao(name, false);
    }

    public static KeyValueDao getDao(String name, boolean isMutable) {
        return getDao(null,name,isMutable);
    }

    /**
     * Double-checked creation. The lock-free containsKey covers the common hit, and the second
     * check inside the lock keeps two threads from both building an instance. Later arguments are
     * ignored: getDao("a", true) after getDao("a") returns the non-mutable instance.
     */
    public static KeyValueDao getDao(Context context,String name, boolean isMutable) {
        if (!daoCache.containsKey(name)) {
            synchronized (daoCache) {
                if (!daoCache.containsKey(name)) {
                    daoCache.put(name, new KeyValueDao(context,name, isMutable));
                }
            }
        }
        return daoCache.get(name);
    }

    /**
     * Returns the cached instance so the caller can close() it. Removing it calls nothing on it,
     * and a later getDao for the name builds a new one.
     */
    public static KeyValueDao removeDao(String name) {
        if (daoCache.containsKey(name)) {
            synchronized (daoCache) {
                return daoCache.remove(name);
            }
        }
        return null;
    }

    public void clear() {
        if (null != sqliteDao) {
            sqliteDao.clear();
        }
    }

    public void close(){
        if (null != sqliteDao) {
            sqliteDao.close();
        }
    }

    /**
     * Writes a batch staged by saveWithoutCommit. A null batch returns false without touching
     * storage.
     */
    public boolean commit(ContentValues values) {
        if (null != values && null != sqliteDao) {
            return sqliteDao.commit(values);
        }
        return false;
    }

    /**
     * Always a new, empty batch, so batches from different callers never share entries.
     */
    public ContentValues getContentValues() {
        return new ContentValues();
    }

    public String get(String key) {
        return get(null,key);
    }

    /**
     * The short overloads pass null for preparedWhereArgs. Whatever the map holds is interpreted
     * by the helper.
     */
    public String get(Map preparedWhereArgs, String key) {
        if (null != sqliteDao) {
            return sqliteDao.getString(preparedWhereArgs, key);
        }
        return null;
    }

    public int getInt(String key) {
      return getInt(null,key);
    }

    public int getInt(Map preparedWhereArgs, String key) {
        if (null != sqliteDao) {
            return sqliteDao.getInt(preparedWhereArgs,key);
        }
        return 0;
    }

    public long getLong(String key) {
        return getLong(null,key);
    }

    public long getLong(Map preparedWhereArgs, String key) {
        if (null != sqliteDao) {
            return sqliteDao.getLong(preparedWhereArgs,key);
        }
        return 0;
    }

    /**
     * Returns null when the key is absent, the stored text is null, or decoding or deserializing
     * throws. The cast to T is unchecked, so a stored value of another type fails only where the
     * caller assigns the result.
     */
    @SuppressWarnings("unchecked")
    public <T> T getObject(String key) {
        T value = null;
        if (has(key)) {
            String base64Text = null;
            if (null != sqliteDao) {
                // Reads through the one-argument getString, with no where-args.
                base64Text = sqliteDao.getString(key);
            }
            if (null != base64Text) {
                byte[] base64Bytes = Base64.decode(base64Text, Base64.DEFAULT);
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(base64Bytes);
                ObjectInputStream objectInputStream =  null;
                try {
                    objectInputStream = new ObjectInputStream(byteArrayInputStream);
                    value = (T) objectInputStream.readObject();
                } catch (Exception e) {
                    e.printStackTrace();
                    value = null;
                }finally {
                    // Both streams are closed whether deserialization succeeded or failed.
                    CommonUtils.closeSafe(byteArrayInputStream);
                    CommonUtils.closeSafe(objectInputStream);
                }
            }
        }
        return value;
    }

    public boolean has(String key) {
        if (null != sqliteDao) {
            return sqliteDao.has(key);
        }
        return false;
    }

    /**
     * 序列化为Base64字符串，失败时返回null
     */
    private String serialize(Serializable object) {
        // Serializes into memory, then Base64-encodes the bytes with the same DEFAULT flag that
        // getObject decodes with.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = null;
        try {
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(object);
            return new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            CommonUtils.closeSafe(byteArrayOutputStream);
            CommonUtils.closeSafe(objectOutputStream);
        }
    }

    /**
     * If serialization fails, nothing is saved and any earlier value under the key stays as it
     * was.
     */
    public void putObject(String key, Serializable object) {
        String value = serialize(object);
        if (value != null&&null!=sqliteDao) {
            sqliteDao.save(key, value);
        }
    }

    public void remove(String key) {
        if (null != sqliteDao) {
            sqliteDao.remove(key);
        }
    }

    /**
     * A null key is ignored silently, but a null value is still passed to the helper.
     */
    public void save(String key, String value) {
        if (key == null) {
            return;
        }
        if (null != sqliteDao) {
            sqliteDao.save(key, value);
        }
    }

    public void save(String key, int value) {
        if (key == null) {
            return;
        }
        if (null != sqliteDao) {
            sqliteDao.save(key, value);
        }
    }

    /**
     * Only stages the entry in the caller's batch. Nothing is stored until that batch goes to
     * commit.
     */
    public void saveWithoutCommit(ContentValues contentValues, String key, Long value) {
        if (key == null) {
            return;
        }
        contentValues.put(key,value);
    }

    public void saveWithoutCommit(ContentValues contentValues, String key, String value) {
        if (key == null) {
            return;
        }
        contentValues.put(key,value);
    }

    public void saveWithoutCommit(ContentValues contentValues, String key, int value) {
        if (key == null) {
            return;
        }
        contentValues.put(key,value);
    }

    public void save(String key, Long value) {
        if (key == null) {
            return;
        }
        if (null != sqliteDao) {
            sqliteDao.save(key, value);
        }
    }

    /**
     * An absent key reads as false.
     */
    public boolean getBoolean(String key) {
       return getBoolean(null,key,false);
    }


    public boolean getBoolean(String key,boolean defValue) {
        return getBoolean(null,key,defValue);
    }

    public boolean getBoolean(Map preparedWhereArgs,String key) {
        return getBoolean(preparedWhereArgs,key,false);
    }

    /**
     * The default is returned both when the helper is missing and, through the helper, for a
     * missing key.
     */
    public boolean getBoolean(Map preparedWhereArgs,String key,boolean defValue) {
        if (null != sqliteDao) {
            return sqliteDao.getBoolean(preparedWhereArgs,key,defValue);
        }
        return defValue;
    }

    public void saveWithoutCommit(ContentValues contentValues, String key, boolean value) {
        if (key == null) {
            return;
        }
        contentValues.put(key,value);
    }

    public void save(String key, boolean value) {
        if (key == null) {
            return;
        }
        if (null != sqliteDao) {
            sqliteDao.save(key,value);
        }
    }

    /**
     * Count reported by the helper, or 0 when it is missing.
     */
    public long size() {
        if (null != sqliteDao) {
            return sqliteDao.getSize();
        }
        return 0;
    }

    /**
     * Returns the helper's key-value map rather than a list of keys, or null when there is no
     * helper.
     */
    public Map getAllKeys() {
        if (null != sqliteDao) {
            return sqliteDao.getKeyValues();
        }
        return null;
    }

}
