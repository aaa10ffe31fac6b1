/*
 * Maps NearbySearchRecord objects to the NEARBY_SEARCH_RECORD table for greenDAO; the table's only
 * column is the autoincrement _id key. The static methods create and drop the table for DaoMaster,
 * and the overrides bind id into insert statements, read it back from cursors at a given column
 * offset, and copy the new row id into the entity after an insert.
 */
package com.example.administrator.myonetext.global;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.administrator.myonetext.nearby.bean.NearbySearchRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NEARBY_SEARCH_RECORD".
*/
public class NearbySearchRecordDao extends AbstractDao<NearbySearchRecord, Long> {

    public static final String TABLENAME = "NEARBY_SEARCH_RECORD";

    /**
     * Properties of entity NearbySearchRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches the offset + 0 column used by the readers below; true marks the
         * primary key, and "_id" is the SQL column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public NearbySearchRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "NEARBY_SEARCH_RECORD" ("_id" INTEGER PRIMARY KEY AUTOINCREMENT );.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NEARBY_SEARCH_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEARBY_SEARCH_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NearbySearchRecord entity) {
        // Statements are reused between inserts, so bindings are cleared first; otherwise an
        // entity with a null id would insert the previous entity's id.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound and so binds as NULL, which makes SQLite generate the
        // AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NearbySearchRecord entity) {
        // Same binding as the overload above, for statements used through the plain Android SQLite
        // API.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first so a NULL column gives a null key rather than a number; offset
        // lets the same code read this entity's columns from a wider cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NearbySearchRecord readEntity(Cursor cursor, int offset) {
        NearbySearchRecord entity = new NearbySearchRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NearbySearchRecord entity, int offset) {
        // Overwrites the id of an existing object instead of creating a new one, using the same
        // column offset rule as readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    @Override
    protected final Long updateKeyAfterInsert(NearbySearchRecord entity, long rowId) {
        // rowId is the key SQLite assigned, e.g. the first insert into an empty table gets 1;
        // storing it lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NearbySearchRecord entity) {
        // A null entity gives a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NearbySearchRecord entity) {
        // Unlike getKey this dereferences entity directly, so it must not be passed null; an
        // unsaved entity reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
