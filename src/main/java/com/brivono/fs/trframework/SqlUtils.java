/*
 * Builds SQL statements by string concatenation for creating, dropping, renaming and copying
 * tables, adding columns and managing indexes. It executes nothing itself.
 */
package com.brivono.fs.trframework;

import java.util.Map;

/**
 * SQL statements for creating and migrating the framework tables. Names come from the framework's
 * own record types, never from user input.
 */
public final class SqlUtils {

    public static String createTable(String table, Map<String, String> columnTypes, String constraints) {
        // Columns follow the map's iteration order. For example, {"id":"TEXT"} with null
        // constraints gives "CREATE TABLE IF NOT EXISTS t (id TEXT)".
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
        boolean first = true;
        for (Map.Entry<String, String> column : columnTypes.entrySet()) {
            sql.append(first ? "" : ", ").append(column.getKey()).append(' ').append(column.getValue());
            first = false;
        }
        if (constraints != null) {
            // Table-level constraints follow the last column after a comma, so there must be at
            // least one column for the statement to be valid.
            sql.append(", ").append(constraints);
        }
        return sql.append(')').toString();
    }

    public static String createTableFor(DbRecord record) {
        String[] names = record.getColumnNames();
        String[] types = record.getColumnTypes();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(record.getTableName()).append(" (");
        // Pairs names and types by index, so types must have at least as many entries as names.
        for (int i = 0; i < names.length; i++) {
            sql.append(i == 0 ? "" : ", ").append(names[i]).append(' ').append(types[i]);
        }
        return sql.append(')').toString();
    }

    public static String dropTable(String table) {
        return "DROP TABLE IF EXISTS " + table;
    }

    public static void addDropStatements(java.util.List<String> statements, DbRecord record) {
        // Adds only the drop statement for the record's table.
        statements.add(dropTable(record.getTableName()));
    }

    public static String renameTable(String from, String to) {
        return "ALTER TABLE " + from + " RENAME TO " + to;
    }

    public static String addColumn(String table, String column, String type) {
        return "ALTER TABLE " + table + " ADD COLUMN " + column + " " + type;
    }

    /**
     * Copies the named columns of every row of from into to.
     */
    public static String copyTable(String from, String to, String[] columns) {
        String list = String.join(", ", columns);
        // The same list names the columns on both sides, so every column must exist in both
        // tables. For example, {"a","b"} gives "INSERT INTO to (a, b) SELECT a, b FROM from".
        return "INSERT INTO " + to + " (" + list + ") SELECT " + list + " FROM " + from;
    }

    public static String copyTableData(String from, String to, String[] columns) {
        return copyTable(from, to, columns);
    }

    public static String createIndex(String table, String index, String column) {
        return "CREATE INDEX IF NOT EXISTS " + index + " ON " + table + " (" + column + ")";
    }

    public static String dropIndex(String index) {
        return "DROP INDEX IF EXISTS " + index;
    }
}
