/*
 * Provides the ActionModel table name and its column names as constants, so code in this package
 * can name columns without repeating the strings.
 */
package com.solberex.thanksgivingnote.database;

public final class ActionModel$Table {
  /**
   * This is the table name for the generated class: ActionModel
   */
  public static final String TABLE_NAME = "ActionModel";

  /**
   * These values must match the column names in the adapter's creation query and cursor reads.
   */
  public static final String ID = "id";

  public static final String YEAR = "year";

  public static final String MONTH = "month";

  public static final String DAYOFMONTH = "dayOfMonth";

  public static final String WEEKOFYEAR = "weekOfYear";

  public static final String TIMEINMILLIS = "timeInMillis";

  public static final String TIME = "time";

  public static final String DIARY = "diary";

  public static final String IMAGURL = "imagUrl";
}
