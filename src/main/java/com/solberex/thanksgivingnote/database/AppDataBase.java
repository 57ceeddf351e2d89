/*
 * Holds the database name and schema version number as constants.
 */
package com.solberex.thanksgivingnote.database;

public class AppDataBase {
    public static final String NAME = "ThanksGiving";
    public static final int VERSION = 1;
}
