/*
 * Maps ActionModel objects to and from rows of the ActionModel SQLite table for DBFlow's
 * ModelAdapter. Inserts use the prepared statement that bindToStatement fills, while
 * bindToContentValues and loadFromCursor convert to ContentValues and from query cursors.
 * updateAutoIncrement writes a generated id back onto the model, and exists and
 * getPrimaryModelWhere then rely on that id to identify the row. The literal column names used
 * here must match the creation query and ActionModel$Table.
 */
package com.solberex.thanksgivingnote.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class ActionModel$Adapter extends ModelAdapter<ActionModel> {
  @Override
  public Class<ActionModel> getModelClass() {
    return ActionModel.class;
  }

  @Override
  public String getTableName() {
    return ActionModel$Table.TABLE_NAME;
  }

  @Override
  protected final String getInsertStatementQuery() {
    // Leaves out id so SQLite's AUTOINCREMENT assigns it; the uppercase column names still match
    // because SQLite column names are case-insensitive. The eight placeholders are filled in order
    // by bindToStatement.
    return "INSERT INTO `ActionModel` (`YEAR`, `MONTH`, `DAYOFMONTH`, `WEEKOFYEAR`, `TIMEINMILLIS`, `TIME`, `DIARY`, `IMAGURL`) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
  }

  @Override
  public void bindToStatement(SQLiteStatement sqLiteStatement, ActionModel actionModel) {
    sqLiteStatement.bindLong(1, actionModel.year);
    sqLiteStatement.bindLong(2, actionModel.month);
    sqLiteStatement.bindLong(3, actionModel.dayOfMonth);
    sqLiteStatement.bindLong(4, actionModel.weekOfYear);
    sqLiteStatement.bindLong(5, actionModel.timeInMillis);
    if (actionModel.time != null) {
      sqLiteStatement.bindString(6, actionModel.time);
    } else {
      sqLiteStatement.bindNull(6);
    }
    if (actionModel.diary != null) {
      sqLiteStatement.bindString(7, actionModel.diary);
    } else {
      sqLiteStatement.bindNull(7);
    }
    if (actionModel.imagUrl != null) {
      sqLiteStatement.bindString(8, actionModel.imagUrl);
    } else {
      sqLiteStatement.bindNull(8);
    }
  }

  @Override
  public void bindToContentValues(ContentValues contentValues, ActionModel actionModel) {
    // Unlike the insert statement, this also puts id, including the value 0 on a model that has
    // never been saved.
    contentValues.put("id", actionModel.id);
    contentValues.put("year", actionModel.year);
    contentValues.put("month", actionModel.month);
    contentValues.put("dayOfMonth", actionModel.dayOfMonth);
    contentValues.put("weekOfYear", actionModel.weekOfYear);
    contentValues.put("timeInMillis", actionModel.timeInMillis);
    contentValues.put("time", actionModel.time);
    contentValues.put("diary", actionModel.diary);
    contentValues.put("imagUrl", actionModel.imagUrl);
  }

  @Override
  public boolean exists(ActionModel actionModel) {
    // A model counts as stored only once it holds a positive id; a new ActionModel has id 0, so
    // this returns false for it.
    return actionModel.id > 0;
  }

  @Override
  public void loadFromCursor(Cursor cursor, ActionModel actionModel) {
    // Each column is read only if the cursor contains it, so a query that selects a subset of
    // columns leaves the other fields at their current values.
    int indexid = cursor.getColumnIndex("id");
    if (indexid != -1) {
      actionModel.id = cursor.getLong(indexid);
    }

    int indexyear = cursor.getColumnIndex("year");
    if (indexyear != -1) {
      actionModel.year = cursor.getInt(indexyear);
    }

    int indexmonth = cursor.getColumnIndex("month");
    if (indexmonth != -1) {
      actionModel.month = cursor.getInt(indexmonth);
    }

    int indexdayOfMonth = cursor.getColumnIndex("dayOfMonth");
    if (indexdayOfMonth != -1) {
      actionModel.dayOfMonth = cursor.getInt(indexdayOfMonth);
    }

    int indexweekOfYear = cursor.getColumnIndex("weekOfYear");
    if (indexweekOfYear != -1) {
      actionModel.weekOfYear = cursor.getInt(indexweekOfYear);
    }

    int indextimeInMillis = cursor.getColumnIndex("timeInMillis");
    if (indextimeInMillis != -1) {
      actionModel.timeInMillis = cursor.getLong(indextimeInMillis);
    }

    int indextime = cursor.getColumnIndex("time");
    if (indextime != -1) {
      // Checks isNull first so that a NULL text column becomes a null field.
      if (cursor.isNull(indextime)) {
        actionModel.time = null;
      } else {
        actionModel.time = cursor.getString(indextime);
      }
    }

    int indexdiary = cursor.getColumnIndex("diary");
    if (indexdiary != -1) {
      if (cursor.isNull(indexdiary)) {
        actionModel.diary = null;
      } else {
        actionModel.diary = cursor.getString(indexdiary);
      }
    }

    int indeximagUrl = cursor.getColumnIndex("imagUrl");
    if (indeximagUrl != -1) {
      if (cursor.isNull(indeximagUrl)) {
        actionModel.imagUrl = null;
      } else {
        actionModel.imagUrl = cursor.getString(indeximagUrl);
      }
    }
  }

  @Override
  public void updateAutoIncrement(ActionModel actionModel, long id) {
    actionModel.id = id;
  }

  @Override
  public long getAutoIncrementingId(ActionModel actionModel) {
    return actionModel.id;
  }

  @Override
  public String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public ConditionQueryBuilder<ActionModel> getPrimaryModelWhere(ActionModel actionModel) {
    return new ConditionQueryBuilder<>(ActionModel.class, Condition.column("id").is(actionModel.id));
  }

  @Override
  public ConditionQueryBuilder<ActionModel> createPrimaryModelWhere() {
    // Same condition as getPrimaryModelWhere, but with a ? placeholder for a statement whose id is
    // bound later.
    return new ConditionQueryBuilder<>(ActionModel.class, Condition.column("id").is("?"));
  }

  @Override
  public String getCreationQuery() {
    // IF NOT EXISTS makes running this again harmless; id is the only key, and every other column
    // may hold NULL.
    return "CREATE TABLE IF NOT EXISTS `ActionModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `year` INTEGER, `month` INTEGER, `dayOfMonth` INTEGER, `weekOfYear` INTEGER, `timeInMillis` INTEGER, `time` TEXT, `diary` TEXT, `imagUrl` TEXT);";
  }

  @Override
  public final ActionModel newInstance() {
    return new ActionModel();
  }
}
