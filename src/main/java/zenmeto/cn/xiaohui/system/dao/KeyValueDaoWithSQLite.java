package zenmeto.cn.xiaohui.system.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.KeyValueDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * using SQLite to cache SharedPreferences files
 * save data to SQLite database.
 */
public final class KeyValueDaoWithSQLite {
    private Context context = null;
    private String spName;
    private SharedPreferences sharedPreferences;
    private KeyValueDao keyValueDao;
    private static final String TAG = "KeyValueDaoWithSQLite";
    private static final String DB_NAME = "keyvaluedao.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_NAME = "all_sharedpreferences";
    private static Database database;
    private static KeyValueDaoSession session;
    /**
     * Maps a SharedPreferences name to its own map from hash key to KeyValue. It is static, so all
     * instances for the same name see and change the same objects.
     */
    private static Map<String, Map> spCaches = new ConcurrentHashMap<>();
    /**
     * Set to true for a name once getKeyValues has loaded all of its rows, so later calls return
     * the cache without querying again.
     */
    private static Map<String, Boolean> loadedSpNames = new ConcurrentHashMap<String, Boolean>();
    private static final String CACHE_DIR_NAME = "KeyValueDao";
    private static final String FILE_PREFIX = "file://";
    private static final boolean ENABLED = true;
    /**
     * Measured in chars against String.length(), so the limit is 2,097,152 chars, not bytes.
     */
    private static final int FILE_THRESHOLD = 1024 * 1024 * 2;//2m

    /**
     * The keyValueDao argument is not stored or read here.
     */
    public KeyValueDaoWithSQLite(Context context, String spName, SharedPreferences sharedPreferences,
                                 KeyValueDao keyValueDao, boolean isImport) {
        this.context = context;
        this.spName = spName;
        this.sharedPreferences = sharedPreferences;
        // The database must be open before the import, because importSharedPreferences writes
        // through the static session.
        this.initDatabase();
        if (ENABLED && isImport) {
            this.importSharedPreferences(this.spName);
        }
    }

    /**
     * The per-name map is created even when the call returns early for a null hash key or entity.
     */
    private void cacheKeyValue(String spName, String hashKey, KeyValue keyValue) {
        Map<String, KeyValue> spCache = getSpCache(spName);
        if (hashKey == null || keyValue == null) {
            return;
        }
        spCache.put(hashKey, keyValue);
    }

    /**
     * Runs only from the open helper's onCreate, when the database file is new. The column order
     * here must match the Properties ordinals and bind indexes in KeyValueDaoInner. The HASH_KEY
     * index serves the per-key lookups and deletes.
     */
    private void createTable(SQLiteDatabase writableDb, String tableName) {
        String sql = String.format("CREATE TABLE IF NOT EXISTS %s(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "HASH_KEY TEXT," +
                "SP_NAME TEXT," +
                "KEY TEXT," +
                "VALUE TEXT" +
                ")", tableName);
        writableDb.execSQL(sql);
        String indexHashKey = String.format("CREATE INDEX IF NOT EXISTS IDX_HASH_KEY ON %s(\"HASH_KEY\" ASC)", tableName);
        writableDb.execSQL(indexHashKey);
    }

    /**
     * Two-level lookup: the cached entity wins. Otherwise the first row whose HASH_KEY matches is
     * cached and returned, so later calls hit the cache. A query exception is logged and treated
     * as not found.
     */
    private KeyValue findKeyValue(String key) {
        Map<String, KeyValue> keyValueMap = getSpCache(spName);
        String hashKey = buildHashKey(spName, key);
        KeyValue keyValue = keyValueMap.get(hashKey);
        if (keyValue != null) {
            return keyValue;
        }
        QueryBuilder<KeyValue> queryBuilder = session.getKeyValueDaoInner().queryBuilder();
        queryBuilder.where(KeyValueDaoInner.Properties.HashKey.eq(buildHashKey(spName, key)));
        try {
            List<KeyValue> keyValues = queryBuilder.list();
            if (keyValues != null && keyValues.size() > 0) {
                KeyValue kv = keyValues.get(0);
                keyValueMap.put(hashKey, kv);
                return kv;
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e);
        }
        return null;
    }

    /**
     * Drops the "zenmeto.xiaohui." prefix from spName. For example, spName
     * "zenmeto.xiaohui.user" with key "token" gives "user:token". Every lookup, update and delete
     * matches rows by this string, so all of them must build it here.
     */
    private String buildHashKey(String spName, String key) {
        if (spName.startsWith("zenmeto.xiaohui.")) {
            String shortSpName = spName.substring("zenmeto.xiaohui.".length());
            return shortSpName + ":" + key;
        }
        return spName + ":" + key;
    }

    /**
     * Gives the cache file name for a spilled value, e.g. "zenmeto.xiaohui.user" and "token" give
     * "user__token". The same key always maps to the same file, so a new spill overwrites the old
     * file.
     */
    private String buildFileName(String spName, String key) {
        return buildHashKey(spName, key).replace(":", "__");
    }

    /**
     * Static and synchronized so two threads asking for a new name can't each create a separate
     * map and lose one thread's entries.
     */
    private static synchronized Map<String, KeyValue> getSpCache(String spName) {
        Map<String, KeyValue> spCache = spCaches.get(spName);
        if (spCache == null) {
            spCache = new ConcurrentHashMap<String, KeyValue>();
            spCaches.put(spName, spCache);
        }
        return spCache;
    }

    /**
     * Opens the shared database once per process under the class lock. Later constructors find
     * session non-null and reuse it, until close() clears it.
     */
    private void initDatabase() {
        synchronized (KeyValueDaoWithSQLite.class) {
            if (session == null) {
                database = new DatabaseOpenHelper(context, DB_NAME, null, DB_VERSION) {
                    @Override
                    public void onCreate(SQLiteDatabase db) {
                        createTable(db, TABLE_NAME);
                    }

                    @Override
                    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

                    }
                }.getWritableDb();
                // Write-ahead logging is turned on only when the wrapped object is a platform
                // SQLiteDatabase.
                Object rawDatabase = database.getRawDatabase();
                if (rawDatabase != null
                        && rawDatabase instanceof SQLiteDatabase) {
                    SQLiteDatabase db = (SQLiteDatabase) rawDatabase;
                    db.enableWriteAheadLogging();
                }
                // The default session uses the Session identity scope, so greenDAO also holds the
                // entities it loads in its own identity map.
                session = new KeyValueDaoMaster(database).newSession();
            }
        }
    }

    // Values stored as a file:// reference are read back from that file.
    private String resolveValue(String originValue) {
        // A reference whose file is missing, or cannot be read, resolves to null rather than to
        // the stored reference text. The file bytes are decoded as UTF-8.
        if (originValue != null && originValue.startsWith(FILE_PREFIX)) {
            String contentFilepath = originValue.substring(FILE_PREFIX.length());
            File contentFile = new File(contentFilepath);
            if (contentFile.exists()) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(contentFile);
                    String text;
                    byte[] buffer = new byte[1024];
                    int len = -1;
                    while ((len = fis.read(buffer)) != -1) {
                        baos.write(buffer, 0, len);
                    }
                    text = new String(baos.toByteArray(), "UTF-8");
                    return text;
                } catch (Exception e) {
                    LogUtils.e(TAG, e);
                } finally {
                    try {
                        baos.close();
                        if (fis != null) {
                            fis.close();
                        }
                    } catch (Exception e) {
                        LogUtils.e(TAG, e);
                    }
                }
            }
            return null;
        }
        return originValue;
    }

    /**
     * The value is spilled first, so the row and cache always hold the final stored form. The
     * found entity is the same object as the one in the cache, so setValue on it also updates the
     * cache before the row is written.
     */
    private void saveValue(String key, String value) {
        String fileValue = this.spillToFile(key, value);
        KeyValue kv = findKeyValue(key);
        // The update path writes by primary key, which relies on the id that was set by readEntity
        // or by updateKeyAfterInsert.
        if (kv != null) {
            String hashKey = kv.getHashKey();
            kv.setValue(fileValue);
            KeyValueDaoInner dao = session.getKeyValueDaoInner();
            dao.update(kv);
        } else {
            KeyValue entity = new KeyValue();
            entity.setSpName(spName);
            entity.setKey(key);
            entity.setValue(fileValue);
            String hashKey = buildHashKey(spName, key);
            entity.setHashKey(hashKey);
            // The entity is cached before the insert. The insert then fills in its id through
            // updateKeyAfterInsert, so the cached object gets that id too.
            this.cacheKeyValue(spName, hashKey, entity);
            KeyValueDaoInner daoInner = session.getKeyValueDaoInner();
            daoInner.insert(entity);
        }
    }

    // Values of FILE_THRESHOLD chars or more are written to a file and replaced by a file:// reference.
    private String spillToFile(String key, String value) {
        // A null value is stored as the empty string, so a saved row never has a null VALUE from
        // this path.
        if (value == null) {
            value = "";
        }
        if (value.length() < FILE_THRESHOLD) {
            return value;
        }
        File cacheDir = new File(this.context.getFilesDir(), CACHE_DIR_NAME);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        String fileName = buildFileName(spName, key);
        File cacheFile = new File(cacheDir, fileName);
        boolean success = false;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(cacheFile);
            fos.write(value.getBytes());
            fos.flush();
            success = true;
        } catch (Exception e) {
            LogUtils.e(TAG, e);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                LogUtils.e(TAG, e);
            }
        }
        // If the write fails, the full value is returned and stored inline in the row.
        if (success) {
            value = FILE_PREFIX + cacheFile.getAbsolutePath();
        }
        return value;
    }

    /**
     * Copies every SharedPreferences entry into new rows in one transaction and into the cache.
     * Values become text through String.valueOf, so the Integer 5 becomes "5" and a string set
     * becomes its toString form. Unlike saveValue and commit, these values are never spilled to a
     * file. It does not mark the name as loaded.
     */
    private void importSharedPreferences(String spName) {
        if (this.sharedPreferences == null) {
            return;
        }
        Map<String, ?> sharedMaps = sharedPreferences.getAll();
        // Nothing is written when the preferences are missing or empty.
        if (sharedMaps == null || sharedMaps.size() <= 0) {
            return;
        }
        List<KeyValue> keyValues = new ArrayList<KeyValue>();
        Map<String, KeyValue> spCache = this.getSpCache(spName);
        for (String key : sharedMaps.keySet()) {
            Object val = sharedMaps.get(key);
            String strVal = String.valueOf(val);
            String hashKey = buildHashKey(spName, key);

            KeyValue entity = new KeyValue();
            entity.setSpName(spName);
            entity.setKey(key);
            entity.setValue(strVal);
            entity.setHashKey(hashKey);

            keyValues.add(entity);
            spCache.put(hashKey, entity);
        }
        KeyValueDaoInner dao = session.getKeyValueDaoInner();
        dao.insertInTx(keyValues);
    }

    /**
     * Deletes every row of this name in a single delete statement, then empties this name's cache.
     * The loaded flag stays set, so later getKeyValues calls return the now-empty cache.
     */
    public void clear() {
        QueryBuilder<KeyValue> queryBuilder = session.getKeyValueDaoInner()
                .queryBuilder()
                .where(KeyValueDaoInner.Properties.SpName.eq(spName))
                ;
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        Map<String, KeyValue> spCache = getSpCache(spName);
        spCache.clear();
    }

    /**
     * Closes the shared database and clears the static fields. The next constructor call opens a
     * new session through initDatabase.
     */
    public void close() {
        KeyValueDaoSession session = KeyValueDaoWithSQLite.session;
        Database db = session.getDatabase();
        db.close();
        database = null;
        KeyValueDaoWithSQLite.session = null;
    }

    /**
     * Applies a batch of changes. getKeyValues first ensures every row of this name is cached.
     * Each key then becomes an update when its hash key is found, or an insert when it is not, and
     * the two groups are written in one transaction each. A null content value becomes the text
     * "null" through String.valueOf.
     */
    public boolean commit(ContentValues contentValues) {
        List<KeyValue> newKeyValues = new ArrayList<KeyValue>();
        List<KeyValue> updateKeyValues = new ArrayList<KeyValue>();
        Map<String, KeyValue> keyValueMap = getKeyValues();
        for (String key : contentValues.keySet()) {
            String value = String.valueOf(contentValues.get(key));
            String fileValue = this.spillToFile(key, value);
            String hashKey = buildHashKey(spName, key);
            KeyValue kv = keyValueMap.get(hashKey);
            if (kv != null) {
                // Changing the cached object here also changes what other readers of the cache
                // see, before updateInTx runs.
                kv.setValue(fileValue);
                updateKeyValues.add(kv);
            } else {
                KeyValue keyValue = new KeyValue();
                keyValue.setSpName(spName);
                keyValue.setKey(key);
                keyValue.setValue(fileValue);
                keyValue.setHashKey(hashKey);
                newKeyValues.add(keyValue);
                //cache
                keyValueMap.put(hashKey, keyValue);
            }
        }
        if (newKeyValues.size() > 0) {
            session.getKeyValueDaoInner().insertInTx(newKeyValues);
        }
        if (updateKeyValues.size() > 0) {
            session.getKeyValueDaoInner().updateInTx(updateKeyValues);
        }
        // The result is true whenever the method returns; a database error is thrown, not returned
        // as false.
        return true;
    }

    /**
     * Null or empty text gives defVal. Otherwise Boolean.valueOf gives true only for "true" in any
     * letter case, so "yes" or "1" give false.
     */
    public Boolean getBoolean(Map keyValues, String key, boolean defVal) {
        String value = getString(keyValues, key);
        if (!TextUtils.isEmpty(value)) {
            return Boolean.valueOf(value);
        }
        return defVal;
    }

    /**
     * Missing or empty text gives 0. Text that does not parse, e.g. "abc" or "3.5", is logged and
     * also gives 0.
     */
    public Integer getInt(Map keyValues, String key) {
        String value = getString(keyValues, key);
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.valueOf(value);
            } catch (Exception e) {
                LogUtils.e(TAG, e);
            }
        }
        return 0;
    }

    /**
     * Loads all rows of this name into the cache on the first successful call. Rows with no
     * HASH_KEY are cached under a key rebuilt from their name and key. If the query fails, the
     * flag stays unset, so the next call queries again.
     */
    public synchronized Map<String, KeyValue> getKeyValues() {
        if (loadedSpNames.containsKey(spName) && loadedSpNames.get(spName)) {
            return getSpCache(spName);
        }
        QueryBuilder<KeyValue> queryBuilder = session.getKeyValueDaoInner().queryBuilder();
        queryBuilder.where(KeyValueDaoInner.Properties.SpName.eq(spName));
        Map<String, KeyValue> spCache = getSpCache(spName);
        try {
            List<KeyValue> keyValues = queryBuilder.list();
            for (KeyValue kv : keyValues) {
                String hashKey = kv.getHashKey();
                if (hashKey == null) {
                    hashKey = buildHashKey(kv.spName, kv.key);
                }
                spCache.put(hashKey, kv);
            }
            loadedSpNames.put(spName, true);
        } catch (Exception e) {
            LogUtils.e(TAG, e);
        }
        return spCache;
    }

    /**
     * Same rules as getInt: missing, empty or unparsable text gives 0L.
     */
    public Long getLong(Map keyValues, String key) {
        String value = getString(keyValues, key);
        if (!TextUtils.isEmpty(value)) {
            try {
                return Long.valueOf(value);
            } catch (Exception e) {
                LogUtils.e(TAG, e);
            }
        }
        return 0L;
    }

    /**
     * Gives the size in bytes of the main database file, which holds the rows of every name. The
     * spilled value files are not counted.
     */
    public long getSize() {
        if (this.context != null) {
            File dbPath = this.context.getDatabasePath(DB_NAME);
            return dbPath.length();
        }
        return 0;
    }

    /**
     * The map is looked up by hash key, so it should be the map from getKeyValues, not one keyed
     * by plain key. Example: key "token" is looked up as "user:token". When the map is null or has
     * no KeyValue there, the lookup falls back to the cache or the database.
     */
    public String getString(Map keyValues, String key) {
        if (keyValues != null) {
            String hashKey = buildHashKey(spName, key);
            Object valObj = keyValues.get(hashKey);
            if (valObj instanceof KeyValue) {
                String originValue = ((KeyValue) valObj).getValue();
                return resolveValue(originValue);
            }
        }
        return getString(key);
    }

    public boolean has(String key) {
        KeyValue kv = findKeyValue(key);
        return kv != null && kv.getValue() != null;
    }

    /**
     * Deletes every row with this hash key, then drops it from the cache. A spilled value file is
     * left in place.
     */
    public void remove(String key) {
        QueryBuilder<KeyValue> queryBuilder = session.getKeyValueDaoInner()
                .queryBuilder()
                .where(KeyValueDaoInner.Properties.HashKey.eq(buildHashKey(spName, key)))
                ;
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        Map<String, KeyValue> cacheMap = getSpCache(spName);
        cacheMap.remove(buildHashKey(spName, key));
    }

    public void save(String key, String value) {
        saveValue(key, value);
    }

    /**
     * A null Long becomes the text "null", not a missing value.
     */
    public void save(String key, Long value) {
        save(key, String.valueOf(value));
    }

    public void save(String key, int value) {
        save(key, String.valueOf(value));
    }

    public void save(String key, boolean value) {
        save(key, String.valueOf(value));
    }

    /**
     * Gives null when no row exists, or when a file reference cannot be resolved.
     */
    public String getString(String key) {
        String value = null;
        KeyValue kv = findKeyValue(key);
        if (kv != null) {
            String originValue = kv.getValue();
            value = resolveValue(originValue);
        }
        return value;
    }

    /**
     * greenDAO mapping between KeyValue and the table row. Property ordinals 0 to 4 follow the
     * column order that createTable defines, and they must stay in step with it.
     */
    public static class KeyValueDaoInner extends AbstractDao<KeyValue, Long> {
        public static final String TABLENAME = "all_sharedpreferences";

        public static class Properties {
            public final static Property Id = new Property(0, Long.class, "id", true, "_id");
            public final static Property HashKey = new Property(1, String.class, "hashKey", false, "HASH_KEY");
            public final static Property SpName = new Property(2, String.class, "spName", false, "SP_NAME");
            public final static Property Key = new Property(3, String.class, "key", false, "KEY");
            public final static Property Value = new Property(4, String.class, "value", false, "VALUE");
        }

        public KeyValueDaoInner(DaoConfig config) {
            super(config);
        }

        public KeyValueDaoInner(DaoConfig config, KeyValueDaoSession daoSession) {
            super(config, daoSession);
        }

        @Override
        protected final void bindValues(DatabaseStatement stmt, KeyValue entity) {
            // Bindings are cleared first, so a null field leaves its parameter unbound (SQL NULL)
            // instead of keeping the previous entity's value.
            stmt.clearBindings();

            Long id = entity.getId();
            if (id != null) {
                // SQL parameter indexes start at 1, so each one is the property ordinal plus one.
                stmt.bindLong(1, id);
            }

            String hashKey = entity.getHashKey();
            if (hashKey != null) {
                stmt.bindString(2, hashKey);
            }

            String spName = entity.getSpName();
            if (spName != null) {
                stmt.bindString(3, spName);
            }

            String key = entity.getKey();
            if (key != null) {
                stmt.bindString(4, key);
            }

            String value = entity.getValue();
            if (value != null) {
                stmt.bindString(5, value);
            }
        }

        @Override
        protected final void bindValues(SQLiteStatement stmt, KeyValue entity) {
            stmt.clearBindings();

            Long id = entity.getId();
            if (id != null) {
                stmt.bindLong(1, id);
            }

            String hashKey = entity.getHashKey();
            if (hashKey != null) {
                stmt.bindString(2, hashKey);
            }

            String spName = entity.getSpName();
            if (spName != null) {
                stmt.bindString(3, spName);
            }

            String key = entity.getKey();
            if (key != null) {
                stmt.bindString(4, key);
            }

            String value = entity.getValue();
            if (value != null) {
                stmt.bindString(5, value);
            }
        }

        @Override
        public Long readKey(Cursor cursor, int offset) {
            return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        }

        @Override
        public KeyValue readEntity(Cursor cursor, int offset) {
            // Column offsets match the property ordinals: id, hashKey, spName, key, value.
            KeyValue entity = new KeyValue(
                    cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                    cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // hashKey
                    cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // spName
                    cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // key
                    cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // value
            );
            return entity;
        }

        @Override
        public void readEntity(Cursor cursor, KeyValue entity, int offset) {
            entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
            entity.setHashKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
            entity.setSpName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
            entity.setKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
            entity.setValue(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        }

        /**
         * Writes the new row id back into the entity, so later update calls on the same object
         * find the row by primary key.
         */
        @Override
        protected final Long updateKeyAfterInsert(KeyValue entity, long rowId) {
            entity.setId(rowId);
            return rowId;
        }

        @Override
        public Long getKey(KeyValue entity) {
            if (entity != null) {
                return entity.getId();
            } else {
                return null;
            }
        }

        @Override
        public boolean hasKey(KeyValue entity) {
            return entity.getId() != null;
        }

        @Override
        protected final boolean isEntityUpdateable() {
            return true;
        }

    }

    /**
     * Registers the single DAO class so that each session can build its configuration from
     * daoConfigMap.
     */
    public static class KeyValueDaoMaster extends AbstractDaoMaster {

        public KeyValueDaoMaster(Database db) {
            super(db, DB_VERSION);
            registerDaoClass(KeyValueDaoInner.class);
        }

        @Override
        public KeyValueDaoSession newSession() {
            return new KeyValueDaoSession(db, IdentityScopeType.Session, daoConfigMap);
        }

        @Override
        public KeyValueDaoSession newSession(IdentityScopeType type) {
            return new KeyValueDaoSession(db, type, daoConfigMap);
        }
    }

    public static class KeyValueDaoSession extends AbstractDaoSession {

        private final DaoConfig KeyValueDaoConfig;
        private final KeyValueDaoInner keyValueDaoInner;

        /**
         * Clones the registered configuration, so each session gets its own identity scope of the
         * given type.
         */
        public KeyValueDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
            super(db);
            KeyValueDaoConfig = daoConfigMap.get(KeyValueDaoInner.class).clone();
            KeyValueDaoConfig.initIdentityScope(type);
            keyValueDaoInner = new KeyValueDaoInner(KeyValueDaoConfig, this);
            registerDao(KeyValue.class, keyValueDaoInner);
        }

        /**
         * Empties only this session's identity scope; the table rows are unchanged.
         */
        public void clear() {
            KeyValueDaoConfig.clearIdentityScope();
        }

        public KeyValueDaoInner getKeyValueDaoInner() {
            return keyValueDaoInner;
        }
    }

    /**
     * Entity for one row. The same instance is shared between the static cache, greenDAO's
     * identity scope and callers.
     */
    public static class KeyValue {
        private Long id;
        private String hashKey;
        private String spName;
        private String key;
        private String value;

        public KeyValue() {
        }

        public KeyValue(Long id, String hashKey, String spName, String key, String value) {
            this.id = id;
            this.hashKey = hashKey;
            this.spName = spName;
            this.key = key;
            this.value = value;
        }

        public String getHashKey() {
            return this.hashKey;
        }

        public Long getId() {
            return this.id;
        }

        public String getKey() {
            return this.key;
        }

        public String getSpName() {
            return this.spName;
        }

        /**
         * Reads and writes of the value lock on the entity, because commit and saveValue change
         * shared cached objects that other threads may be reading.
         */
        public String getValue() {
            synchronized (this) {
                return this.value;
            }
        }

        public void setHashKey(String hashKey) {
            this.hashKey = hashKey;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setSpName(String spName) {
            this.spName = spName;
        }

        public void setValue(String value) {
            synchronized (this) {
                this.value = value;
            }
        }
    }
}
