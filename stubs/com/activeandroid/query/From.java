// Stand-in for ActiveAndroid's query.From (not served): the FROM, joins, WHERE clauses (joined with
// AND, values bound as parameters) and ORDER BY of a Select or Delete, and running it.
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.QuerySupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class From {
    private final Class<? extends Model> table;
    private final boolean delete;
    private final StringBuilder joins = new StringBuilder();
    private final List<String> wheres = new ArrayList<>();
    private final List<Object> args = new ArrayList<>();
    private String orderBy;

    From(Class<? extends Model> table, boolean delete) {
        this.table = table;
        this.delete = delete;
    }

    public Join innerJoin(Class<? extends Model> joined) {
        return new Join(joined);
    }

    public From where(String where, Object... whereArgs) {
        wheres.add(where);
        args.addAll(Arrays.asList(whereArgs));
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    static String whereClause(List<String> wheres) {
        if (wheres.isEmpty()) {
            return "";
        }
        StringBuilder sql = new StringBuilder(" WHERE ");
        for (int i = 0; i < wheres.size(); i++) {
            sql.append(i == 0 ? "(" : " AND (").append(wheres.get(i)).append(')');
        }
        return sql.toString();
    }

    private String body() {
        return " FROM " + QuerySupport.table(table) + joins + whereClause(wheres);
    }

    private String selectSql(String limit) {
        return "SELECT " + QuerySupport.table(table) + ".*" + body()
                + (orderBy != null ? " ORDER BY " + orderBy : "") + limit;
    }

    /** The rows of a Select; a Delete removes them and returns an empty list. */
    public <T extends Model> List<T> execute() {
        // For a Delete, ActiveAndroid's From.execute returns null and also notifies the content
        // resolver that the table changed. This stub returns an empty list and sends no
        // notification.
        if (delete) {
            QuerySupport.exec("DELETE" + body(), args);
            return Collections.emptyList();
        }
        return QuerySupport.query(table, selectSql(""), args);
    }

    public <T extends Model> T executeSingle() {
        if (delete) {
            QuerySupport.exec("DELETE" + body(), args);
            return null;
        }
        List<T> rows = QuerySupport.query(table, selectSql(" LIMIT 1"), args);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public int count() {
        return (int) QuerySupport.longFor("SELECT COUNT(*)" + body(), args);
    }

    public boolean exists() {
        return QuerySupport.longFor("SELECT EXISTS(SELECT 1" + body() + ")", args) != 0;
    }

    public final class Join {
        private final Class<? extends Model> joined;

        Join(Class<? extends Model> joined) {
            this.joined = joined;
        }

        public From on(String on) {
            joins.append(" INNER JOIN ").append(QuerySupport.table(joined)).append(" ON ").append(on);
            return From.this;
        }
    }
}
