/*
 * Maps Db4History objects to and from rows of the DB4_HISTORY table for greenDAO. createTable and
 * dropTable manage the table. The two bindValues methods turn an entity into statement parameters,
 * and readKey and the readEntity pair turn cursor rows back into entities. All of them rely on one
 * column order, with _id first and d_create_time last. After an insert, updateKeyAfterInsert gives
 * the entity its new key, and getKey and hasKey let the base class find that key later.
 */
package com.alralin.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alralin.db.bean.Db4History;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DB4_HISTORY".
 */
public class Db4HistoryDao extends AbstractDao<Db4History, Long> {

    /**
     * The SQL below writes the table name out as a literal instead of reading this constant, so
     * the two must change together.
     */
    public static final String TABLENAME = "DB4_HISTORY";

    /**
     * Properties of entity Db4History.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals must equal column positions in createTable and cursor offsets in
         * readEntity. Statement bind indices are ordinal + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Column names carry a d_ prefix that the property names lack. Queries built from
         * Properties use the column name, so for example Title maps to d_title.
         */
        public final static Property DId = new Property(1, Long.class, "dId", false, "d_id");
        public final static Property Title = new Property(2, String.class, "title", false, "d_title");
        public final static Property Image = new Property(3, String.class, "image", false, "d_image");
        /**
         * Status, Total and Current use int.class, so their columns never hold NULL and a query
         * comparing them with null finds nothing.
         */
        public final static Property Status = new Property(4, int.class, "status", false, "d_status");
        public final static Property Total = new Property(5, int.class, "total", false, "d_total");
        public final static Property Current = new Property(6, int.class, "current", false, "d_current");
        public final static Property Type = new Property(7, String.class, "type", false, "d_type");
        public final static Property Desc = new Property(8, String.class, "desc", false, "d_desc");
        public final static Property ScriptName = new Property(9, String.class, "scriptName", false, "d_script_name");
        public final static Property ScriptAuthor = new Property(10, String.class, "scriptAuthor", false, "d_script_author");
        /**
         * CreateTime is a nullable Long. Ordinal 11 makes it the twelfth column, bound at index 12
         * and read at offset + 11.
         */
        public final static Property CreateTime = new Property(11, Long.class, "createTime", false, "d_create_time");
    }


    public Db4HistoryDao(DaoConfig config) {
        super(config);
    }

    public Db4HistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as is, even if its columns differ from
        // these.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Example: with ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS
        // "DB4_HISTORY" (. AUTOINCREMENT on _id keeps SQLite from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"DB4_HISTORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"d_id\" INTEGER," + // 1: dId
                "\"d_title\" TEXT," + // 2: title
                "\"d_image\" TEXT," + // 3: image
                "\"d_status\" INTEGER NOT NULL ," + // 4: status
                "\"d_total\" INTEGER NOT NULL ," + // 5: total
                "\"d_current\" INTEGER NOT NULL ," + // 6: current
                "\"d_type\" TEXT," + // 7: type
                "\"d_desc\" TEXT," + // 8: desc
                "\"d_script_name\" TEXT," + // 9: scriptName
                "\"d_script_author\" TEXT," + // 10: scriptAuthor
                "\"d_create_time\" INTEGER);"); // 11: createTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB4_HISTORY\"";
        db.execSQL(sql);
    }

    /**
     * Must stay in step with the SQLiteStatement overload below: same indices and the same null
     * handling.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Db4History entity) {
        // Statements are reused, so the bindings are cleared first. A null field is then left
        // unbound and is stored as SQL NULL rather than the previous row's value.
        stmt.clearBindings();

        // A null id stays unbound, which lets AUTOINCREMENT assign the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long dId = entity.getDId();
        if (dId != null) {
            stmt.bindLong(2, dId);
        }

        // A null title leaves index 3 unbound. readEntity later turns that stored NULL back into a
        // null title, so null survives the round trip.
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(4, image);
        }
        // These primitive fields back NOT NULL columns and are always bound. A never-set value is
        // stored as 0.
        stmt.bindLong(5, entity.getStatus());
        // Example: status 1, total 12 and current 3 are bound as 1, 12 and 3 at indices 5, 6 and
        // 7, one value per NOT NULL column.
        stmt.bindLong(6, entity.getTotal());
        stmt.bindLong(7, entity.getCurrent());

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(8, type);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(9, desc);
        }

        String scriptName = entity.getScriptName();
        if (scriptName != null) {
            stmt.bindString(10, scriptName);
        }

        String scriptAuthor = entity.getScriptAuthor();
        if (scriptAuthor != null) {
            stmt.bindString(11, scriptAuthor);
        }

        // createTime is a boxed Long, so unlike status it can be left unbound and stored as NULL.
        // Its index, 12, is the last of the twelve parameters.
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(12, createTime);
        }
    }

    /**
     * This overload binds Android's SQLiteStatement directly and uses the same index for each
     * field as the one above, for example scriptAuthor at 11.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Db4History entity) {
        stmt.clearBindings();

        // An id that is already set is bound at index 1, so an insert stores the row under that
        // key instead of a new one.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long dId = entity.getDId();
        if (dId != null) {
            stmt.bindLong(2, dId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(4, image);
        }
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getTotal());
        stmt.bindLong(7, entity.getCurrent());

        // type, desc, scriptName and scriptAuthor fill indices 8 to 11 in column order. Since all
        // four are TEXT, swapping two of them here would swap the stored texts without any error.
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(8, type);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(9, desc);
        }

        String scriptName = entity.getScriptName();
        if (scriptName != null) {
            stmt.bindString(10, scriptName);
        }

        String scriptAuthor = entity.getScriptAuthor();
        if (scriptAuthor != null) {
            stmt.bindString(11, scriptAuthor);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(12, createTime);
        }
    }

    /**
     * The key is the first column of the row, at offset + 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Every index here is offset plus the property ordinal. The offset lets the row start after
     * column 0 when the cursor carries other columns first.
     */
    @Override
    public Db4History readEntity(Cursor cursor, int offset) {
        // The nullable columns are checked with isNull first, because getLong and getInt would
        // turn NULL into 0. Primitive columns skip the check since they are NOT NULL.
        Db4History entity = new Db4History(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // dId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // image
                cursor.getInt(offset + 4), // status
                cursor.getInt(offset + 5), // total
                cursor.getInt(offset + 6), // current
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // type
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // desc
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // scriptName
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // scriptAuthor
                cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11) // createTime
        );
        return entity;
    }

    /**
     * Fills an entity that already exists in place, overwriting every field including the id, as a
     * refresh of a held entity needs.
     */
    @Override
    public void readEntity(Cursor cursor, Db4History entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
        entity.setTotal(cursor.getInt(offset + 5));
        entity.setCurrent(cursor.getInt(offset + 6));
        entity.setType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDesc(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setScriptName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setScriptAuthor(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCreateTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
    }

    /**
     * Copies the row id SQLite assigned back into the entity, so later updates and deletes find
     * the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(Db4History entity, long rowId) {
        entity.setId(rowId);
        // The same row id is returned as the key, so the base class can also record the entity
        // under it in its identity scope.
        return rowId;
    }

    @Override
    public Long getKey(Db4History entity) {
        // A null entity gives a null key instead of an exception. An entity that was never
        // inserted and has no id set also gives null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this does not accept a null entity and throws if given one.
     */
    @Override
    public boolean hasKey(Db4History entity) {
        // An entity counts as keyed as soon as its id is set, even one assigned by hand and never
        // inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls for this entity type, which locate the row by its
        // _id.
        return true;
    }

}
