// Stand-in for DBFlow (not served here): starts a SELECT * query.
package com.raizlabs.android.dbflow.sql.language;

public class Select {
    public <T> Where<T> from(Class<T> table) {
        return new Where<>(table);
    }
}
