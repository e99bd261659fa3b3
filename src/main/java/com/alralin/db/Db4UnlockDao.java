/*
 * Maps Db4Unlock objects to the three-column DB4_UNLOCK table. The bindValues pair writes _id,
 * d_id and d_unlock at indices 1 to 3. The readEntity pair reads them back at offset, offset + 1
 * and offset + 2. The key is _id, filled in from SQLite's row id after an insert.
 */
package com.alralin.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alralin.db.bean.Db4Unlock;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DB4_UNLOCK".
 */
public class Db4UnlockDao extends AbstractDao<Db4Unlock, Long> {

    /**
     * The name is repeated as a literal in createTable and dropTable, so a rename has to touch all
     * three.
     */
    public static final String TABLENAME = "DB4_UNLOCK";

    /**
     * Properties of entity Db4Unlock.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DId = new Property(1, Long.class, "dId", false, "d_id");
        /**
         * Unlock is an int property, so d_unlock is created NOT NULL and always written. An entity
         * never given a value stores 0.
         */
        public final static Property Unlock = new Property(2, int.class, "unlock", false, "d_unlock");
    }


    public Db4UnlockDao(DaoConfig config) {
        super(config);
    }

    public Db4UnlockDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Nothing makes d_id unique, so the table can hold several rows for the same d_id, and a
        // lookup by DId may return more than one.
        db.execSQL("CREATE TABLE " + constraint + "\"DB4_UNLOCK\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"d_id\" INTEGER," + // 1: dId
                "\"d_unlock\" INTEGER NOT NULL );"); // 2: unlock
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB4_UNLOCK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Db4Unlock entity) {
        // Bindings are cleared first, so a null dId leaves SQL NULL rather than a value kept from
        // the statement's last use, and a null id lets AUTOINCREMENT choose the key.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long dId = entity.getDId();
        if (dId != null) {
            stmt.bindLong(2, dId);
        }
        // Example: an entity with a null id, dId 42 and unlock 1 binds nothing at 1, 42 at 2 and 1
        // at 3.
        stmt.bindLong(3, entity.getUnlock());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Db4Unlock entity) {
        // Same bindings as above, for Android's SQLiteStatement; any change above has to be made
        // here too.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long dId = entity.getDId();
        if (dId != null) {
            stmt.bindLong(2, dId);
        }
        stmt.bindLong(3, entity.getUnlock());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Db4Unlock readEntity(Cursor cursor, int offset) {
        // d_unlock is read with getInt and no null check because the column is NOT NULL. id and
        // dId are checked because getLong would read NULL as 0.
        Db4Unlock entity = new Db4Unlock(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // dId
                cursor.getInt(offset + 2) // unlock
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Db4Unlock entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUnlock(cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(Db4Unlock entity, long rowId) {
        // After an insert, the entity's id equals the new row's _id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Db4Unlock entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Db4Unlock entity) {
        // Throws on a null entity, unlike getKey above, which returns null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
