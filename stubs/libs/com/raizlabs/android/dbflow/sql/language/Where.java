// Stand-in for DBFlow (not served here): builds and runs SELECT * with bound condition values.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {
    private final Class<T> table;
    private ConditionQueryBuilder<T> conditions;
    private String orderBy;
    private int limit = -1;

    Where(Class<T> table) {
        this.table = table;
        this.conditions = new ConditionQueryBuilder<>(table);
    }

    public Where<T> where(Condition... conditions) {
        this.conditions = new ConditionQueryBuilder<>(table, conditions);
        return this;
    }

    public Where<T> orderBy(boolean ascending, String columnName) {
        return orderBy("`" + columnName + "` " + (ascending ? "ASC" : "DESC"));
    }

    /** Takes raw SQL such as "timeInMillis DESC". */
    public Where<T> orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public Where<T> limit(int count) {
        this.limit = count;
        return this;
    }

    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        StringBuilder sql = new StringBuilder("SELECT * FROM `").append(adapter.getTableName()).append('`');
        String clause = conditions.getQuery();
        if (!clause.isEmpty()) {
            sql.append(" WHERE ").append(clause);
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit >= 0) {
            sql.append(" LIMIT ").append(limit);
        }
        List<T> models = new ArrayList<>();
        Cursor cursor = FlowManager.getDatabase().rawQuery(sql.toString(), conditions.getArgs());
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    public T querySingle() {
        List<T> models = limit(1).queryList();
        return models.isEmpty() ? null : models.get(0);
    }
}
