/*
 * Maps FAItem objects to rows of the FAITEM SQLite table for greenDAO's generic DAO base class.
 * Column order is fixed by Properties, and that same order is used in createTable, in the 1-based
 * statement bindings of bindValues and in the 0-based cursor reads, which are shifted by the
 * caller's start column. After an insert, the generated row id is copied back into the entity, and
 * entities may be updated in place.
 */
package com.zenreno.firstaid.dao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table FAITEM.
 */
public class FAItemDao extends AbstractDao<FAItem, Long> {

    public static final String TABLENAME = "FAITEM";

    /**
     * Column metadata: ordinal, Java type, property name, primary key flag and column name; the
     * ordinal is the cursor column index that readEntity adds to its offset.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property ItemId = new Property(1, Long.class, "itemId", false, "ITEM_ID");
        public static final Property Catalog = new Property(2, String.class, "catalog", false, "CATALOG");
        public static final Property Title = new Property(3, String.class, "title", false, "TITLE");
        public static final Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public static final Property Source = new Property(5, String.class, "source", false, "SOURCE");
        public static final Property RelativeItemId = new Property(6, Long.class, "relativeItemId", false, "RELATIVE_ITEM_ID");
        public static final Property TestItemId = new Property(7, Long.class, "testItemId", false, "TEST_ITEM_ID");
        public static final Property UpdateTime = new Property(8, String.class, "updateTime", false, "UPDATE_TIME");
    }

    public FAItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS 'FAITEM' (...),
        // so running it on an existing database does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's row id, which is the value
        // updateKeyAfterInsert receives.
        db.execSQL("CREATE TABLE " + constraint + "'FAITEM' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'ITEM_ID' INTEGER," + // 1: itemId
                "'CATALOG' TEXT," + // 2: catalog
                "'TITLE' TEXT," + // 3: title
                "'CONTENT' TEXT," + // 4: content
                "'SOURCE' TEXT," + // 5: source
                "'RELATIVE_ITEM_ID' INTEGER," + // 6: relativeItemId
                "'TEST_ITEM_ID' INTEGER," + // 7: testItemId
                "'UPDATE_TIME' TEXT);"); // 8: updateTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // For example, ifExists false gives DROP TABLE 'FAITEM', which fails if the table is
        // absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FAITEM'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FAItem entity) {
        // Bindings left from a previous entity are cleared first, because each null field below is
        // skipped rather than bound and must end up as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Statement parameters are 1-based, so property ordinal n is bound at index n + 1; id,
            // ordinal 0, goes to index 1.
            stmt.bindLong(1, id);
        }

        Long itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindLong(2, itemId);
        }

        String catalog = entity.getCatalog();
        if (catalog != null) {
            stmt.bindString(3, catalog);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(6, source);
        }

        Long relativeItemId = entity.getRelativeItemId();
        if (relativeItemId != null) {
            stmt.bindLong(7, relativeItemId);
        }

        Long testItemId = entity.getTestItemId();
        if (testItemId != null) {
            stmt.bindLong(8, testItemId);
        }

        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(9, updateTime);
        }
    }

    @Override
    protected Long updateKeyAfterInsert(FAItem entity, long rowId) {
        // rowId is SQLite's id for the new row; storing it on the entity lets a just-inserted
        // FAItem serve as a key for later updates or deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns, at the caller's offset; a NULL there
        // yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FAItem readEntity(Cursor cursor, int offset) {
        // Builds a new entry from the nine columns starting at offset; with offset 3, for
        // instance, the id comes from column 3 and updateTime from column 11, and each NULL column
        // becomes a null field.
        FAItem entity = new FAItem( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // itemId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // catalog
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // source
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // relativeItemId
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // testItemId
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // updateTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FAItem entity, int offset) {
        // Overwrites every field of an existing instance from the same column layout, so no value
        // from its previous state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setItemId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCatalog(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSource(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRelativeItemId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setTestItemId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setUpdateTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    public Long getKey(FAItem entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class run updates on existing rows for this entity.
        return true;
    }
}
