// Stand-in for DBFlow (not served here): a model's table mapping plus save and delete.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;

public abstract class ModelAdapter<T> {
    public abstract Class<T> getModelClass();
    public abstract String getTableName();
    protected abstract String getInsertStatementQuery();
    public abstract void bindToStatement(SQLiteStatement statement, T model);
    public abstract void bindToContentValues(ContentValues contentValues, T model);
    public abstract boolean exists(T model);
    public abstract void loadFromCursor(Cursor cursor, T model);
    public abstract void updateAutoIncrement(T model, long id);
    public abstract long getAutoIncrementingId(T model);
    public abstract String getAutoIncrementingColumnName();
    public abstract ConditionQueryBuilder<T> getPrimaryModelWhere(T model);
    public abstract ConditionQueryBuilder<T> createPrimaryModelWhere();
    public abstract String getCreationQuery();
    public abstract T newInstance();

    /** Updates the model's row when it exists, otherwise inserts it and stores the new id. */
    public void save(T model) {
        SQLiteDatabase db = FlowManager.getDatabase();
        if (exists(model)) {
            ContentValues values = new ContentValues();
            bindToContentValues(values, model);
            ConditionQueryBuilder<T> where = getPrimaryModelWhere(model);
            db.update(getTableName(), values, where.getQuery(), where.getArgs());
        } else {
            SQLiteStatement insert = db.compileStatement(getInsertStatementQuery());
            try {
                bindToStatement(insert, model);
                updateAutoIncrement(model, insert.executeInsert());
            } finally {
                insert.close();
            }
        }
    }

    public void delete(T model) {
        ConditionQueryBuilder<T> where = getPrimaryModelWhere(model);
        FlowManager.getDatabase().delete(getTableName(), where.getQuery(), where.getArgs());
    }
}
