// Stand-in for DBFlow (not served here): joins conditions with AND into a parameterised clause.
package com.raizlabs.android.dbflow.sql.builder;

public class ConditionQueryBuilder<T> {
    private final Condition[] conditions;

    public ConditionQueryBuilder(Class<T> table, Condition... conditions) {
        this.conditions = conditions.clone();
    }

    /** "`col` = ? AND `col2` = ?", or "" without conditions; values come from getArgs. */
    public String getQuery() {
        StringBuilder query = new StringBuilder();
        for (Condition condition : conditions) {
            if (query.length() > 0) {
                query.append(" AND ");
            }
            query.append('`').append(condition.getColumnName()).append("` = ?");
        }
        return query.toString();
    }

    public String[] getArgs() {
        String[] args = new String[conditions.length];
        for (int i = 0; i < args.length; i++) {
            args[i] = String.valueOf(conditions[i].getValue());
        }
        return args;
    }
}
