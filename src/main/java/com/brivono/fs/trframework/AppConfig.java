/*
 * Serves as the app's encrypted SQLite store on top of DatabaseWriter and SQLCipher. It declares
 * schema version 13, the record types present at each version, and the SQL steps that move a
 * database up or down between versions, queued first and then run in one transaction. On top of
 * the schema it keeps a key/value settings table, read through findSetting and typed getters with
 * defaults. It stores two tokens encrypted under a key from CryptoUtil, and offers queries and
 * deletes over cookie, owner, firmware, tracking, debug-log and beacon rows. Two public fields
 * cache the debug-logging flag and the serial number so repeated reads skip the database, and
 * their setters keep those caches in step.
 */
package com.brivono.fs.trframework;

import android.content.Context;
import android.util.JsonReader;
import android.util.JsonToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import net.sqlcipher.database.SQLiteDatabase;

public final class AppConfig extends DatabaseWriter {
    /**
     * Null until isDebugLogging first reads the flag from the settings table. After that only
     * setDebugLogging updates it, so a flag row written by any other path is not seen while this
     * field holds a value.
     */
    public Boolean debugLoggingCache;
    /**
     * Null until getCachedSerialNumber loads it. setSerialNumber sets it back to null so the next
     * read fetches the newly stored value.
     */
    public Long cachedSerialNumber;

    /**
     * Returns the shared DatabaseWriter.instance cast to AppConfig and creates nothing itself.
     * keyStatus and keyStatusFor are the entry points here that hand AppConfig.class to
     * DatabaseWriter for setup.
     */
    public static AppConfig getInstance() {
        return (AppConfig)DatabaseWriter.instance;
    }

    /**
     * Hands this class to DatabaseWriter.initialize and returns the KeyStatus it reports.
     * keyStatusFor does the same through initializeWithKey with an explicit key alias.
     */
    public static KeyStatus keyStatus(Context context) {
        return DatabaseWriter.initialize(context, AppConfig.class);
    }

    public static KeyStatus keyStatusFor(Context context, String keyAlias) {
        return DatabaseWriter.initializeWithKey(context, AppConfig.class, keyAlias);
    }

    @Override
    public String getDatabaseName() {
        return "trframework_db";
    }

    @Override
    public int getDatabaseVersion() {
        // The same 13 appears in getRecordTypes and onCreate. Raising the version means changing
        // all three together and adding matching upgradeTo and downgradeFrom steps in onUpgrade.
        return 13;
    }

    @Override
    public Vector<DbRecord> getRecordTypes() {
        // Record types for the current schema, taken from the version-13 case of
        // getRecordsForVersion.
        return getRecordsForVersion(13);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creation statements are collected first and then run together in a single transaction by
        // execSqlLines.
        ArrayList<String> statements = new ArrayList<>();
        createTables(statements, 13);
        execSqlLines(db, statements);
    }

    @Override
    public void onOpen(SQLiteDatabase database) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger2.debug(AppConfig.class, "handleUpgrade", "Upgrading database from version " + oldVersion + " to " + newVersion);
        ArrayList<String> statements = new ArrayList<>();

        // Each step runs when the jump crosses its version, so one call can queue several steps in
        // ascending order. For example, going from 8 to 11 queues upgradeToV9, upgradeToV10 and
        // then upgradeToV11. Nothing touches the database until execSqlLines at the end.
        if( oldVersion < 2 && newVersion >= 2 ) {
            upgradeToV2( statements );
        }
        // Version 3 only added the debug-log timestamp index, so its up and down steps are the
        // index helpers themselves.
        if( oldVersion < 3 && newVersion >= 3 ) {
            createDebugLogTimestampIndex(statements);
        }
        if( oldVersion < 4 && newVersion >= 4 ) {
            upgradeToV4(statements);
        }
        if( oldVersion < 5 && newVersion >= 5 ) {
            upgradeToV5(statements);
        }
        if( oldVersion < 6 && newVersion >= 6 ) {
            upgradeToV6(statements);
        }
        if( oldVersion < 7 && newVersion >= 7 ) {
            upgradeToV7(statements);
        }
        if( oldVersion < 8 && newVersion >= 8 ) {
            upgradeToV8(statements);
        }
        if( oldVersion < 9 && newVersion >= 9 ) {
            upgradeToV9(statements);
        }
        if( oldVersion < 10 && newVersion >= 10 ) {
            upgradeToV10( statements );
        }
        if( oldVersion < 11 && newVersion >= 11 ) {
            upgradeToV11( statements );
        }
        if( oldVersion < 12 && newVersion >= 12 ) {
            upgradeToV12( statements );
        }
        if( oldVersion < 13 && newVersion >= 13 ) {
            upgradeToV13( statements );
        }

        // Downgrading reverts each version's changes, newest first.
        if( newVersion < 13 && oldVersion >= 13 ) {
            // The guard uses oldVersion >= N, so the version being left is included. For example,
            // going from 13 to 10 queues downgradeFromV13, downgradeFromV12 and downgradeFromV11,
            // in that order.
            downgradeFromV13(statements);
        }
        if( newVersion < 12 && oldVersion >= 12 ) {
            downgradeFromV12(statements);
        }
        if( newVersion < 11 && oldVersion >= 11 ) {
            downgradeFromV11( statements );
        }
        if( newVersion < 10 && oldVersion >= 10 ) {
            downgradeFromV10( statements );
        }
        if( newVersion < 9 && oldVersion >= 9 ) {
            downgradeFromV9( statements );
        }
        if( newVersion < 8 && oldVersion >= 8 ) {
            downgradeFromV8( statements );
        }
        if( newVersion < 7 && oldVersion >= 7 ) {
            downgradeFromV7( statements );
        }
        if( newVersion < 6 && oldVersion >= 6 ) {
            downgradeFromV6( statements );
        }
        if( newVersion < 5 && oldVersion >= 5 ) {
            downgradeFromV5( statements );
        }
        if( newVersion < 4 && oldVersion >= 4 ) {
            downgradeFromV4( statements );
        }
        if( newVersion < 3 && oldVersion >= 3 ) {
            dropDebugLogTimestampIndex( statements );
        }
        if( newVersion < 2 && oldVersion >= 2 ) {
            downgradeFromV2( statements );
        }
        // Upgrade and downgrade statements share one list and one transaction, so a failure
        // partway through leaves the whole batch unmarked as successful.
        execSqlLines(db, statements);
    }

    /**
     * Runs every statement inside one transaction and logs each one before executing it. Any
     * exception stops the loop and is logged, and setTransactionSuccessful is then skipped. The
     * finally block therefore ends a transaction that was never marked successful. Callers get
     * neither an exception nor a result that reports this.
     */
    public final void execSqlLines(SQLiteDatabase database, ArrayList<String> statements) {
        try {
            database.beginTransaction();
            for (String statement : statements) {
                logSql(statement);
                database.execSQL(statement);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.error(AppConfig.class, "execSqlLines", e);
        } finally {
            endTransaction(database);
        }
    }

    /**
     * Empties the six device, firmware and remote-programming tables through clearTable. Cookie,
     * settings, owner, tracking, debug-log and beacon rows are left as they are.
     */
    public void dropAllTables() {
        clearTable( "tr_firmware_image" );
        clearTable( "tr_firmware_set" );
        clearTable( "tr_device_name" );
        clearTable( "tr_device_entity" );
        clearTable( "tr_remote_programming_cookie" );
        clearTable( "tr_remote_programming_completion" );
    }

    /**
     * Lists the record types whose tables exist at a given schema version, with each case adding
     * one full list. Any version outside 1 to 13 yields an empty vector. Versions that share a
     * case, such as 2 and 3, or 8 and 9, differ in indexes or columns but not in record types.
     */
    public final Vector<DbRecord> getRecordsForVersion(int version) {
        Vector<DbRecord> recordVec = new Vector<>();
        switch(version) {
            case 1:
                recordVec.add(new CookieRecord());
                recordVec.add(new PlainBackend());
                break;
            case 2:
            case 3:
                recordVec.add(new CookieRecord());
                recordVec.add(new PlainBackend());
                recordVec.add(new TrackingRecord());
                recordVec.add(new NotDisturbManager());
                break;
            case 4:
                recordVec.add(new CookieRecord());
                recordVec.add(new PlainBackend());
                recordVec.add(new TrackingRecord());
                // From version 4 on, UploadStateRecord takes the slot that NotDisturbManager held
                // at versions 2 and 3.
                recordVec.add(new UploadStateRecord());
                break;
            case 5:
            case 6:
                recordVec.add(new CookieRecord());
                recordVec.add(new PlainBackend());
                recordVec.add(new TrackingRecord());
                recordVec.add(new UploadStateRecord());
                recordVec.add(new OwnerData());
                break;
            case 7:
                recordVec.add(new CookieRecord());
                recordVec.add(new PlainBackend());
                recordVec.add(new TrackingRecord());
                recordVec.add(new UploadStateRecord());
                recordVec.add(new OwnerData());
                recordVec.add(new MetaEntry());
                break;
            case 8:
            case 9:
                recordVec.add(new CookieRecord());
                recordVec.add(new PlainBackend());
                recordVec.add(new TrackingRecord());
                recordVec.add(new UploadStateRecord());
                recordVec.add(new OwnerData());
                recordVec.add(new MetaEntry());
                recordVec.add(new KeyValueEntry());
                recordVec.add(new ImageData());
                break;
            case 10:
                recordVec.add(new CookieRecord());
                recordVec.add(new PlainBackend());
                recordVec.add(new TrackingRecord());
                recordVec.add(new UploadStateRecord());
                recordVec.add(new OwnerData());
                recordVec.add(new MetaEntry());
                recordVec.add(new KeyValueEntry());
                recordVec.add(new ImageData());
                recordVec.add(new DeviceEntity());
                recordVec.add(new DeviceNameRecord());
                recordVec.add(new FirmwareImage());
                recordVec.add(new FirmwareSet());
                recordVec.add(new RemoteProgrammingCookie());
                recordVec.add(new RemoteProgrammingCompletion());
                break;
            case 11:  // New Beacon table
            case 12:
            case 13:
                recordVec.add(new CookieRecord());
                recordVec.add(new PlainBackend());
                recordVec.add(new TrackingRecord());
                recordVec.add(new UploadStateRecord());
                recordVec.add(new OwnerData());
                recordVec.add(new MetaEntry());
                recordVec.add(new KeyValueEntry());
                recordVec.add(new ImageData());
                recordVec.add(new DeviceEntity());
                recordVec.add(new DeviceNameRecord());
                recordVec.add(new FirmwareImage());
                recordVec.add(new FirmwareSet());
                recordVec.add(new RemoteProgrammingCookie());
                recordVec.add(new RemoteProgrammingCompletion());
                recordVec.add(new BeaconLogEvent());
                break;
            default:
                break;
        }
        return recordVec;
    }

    /**
     * Builds the statements for a newly created database of the given version.
     */
    public final void createTables(ArrayList<String> statements, int version) {
        // Only version 1 gets explicit CREATE TABLE statements. Any version of 3 or more adds only
        // the timestamp index here. With the 13 that onCreate passes, the list therefore receives
        // just the index statement.
        if ( version == 1 ) {
            statements.add(
                    "CREATE TABLE tr_keybox_log (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "start_time INTEGER(8), end_time INTEGER(8), keybox_serial_number INTEGER(8), " +
                    "keybox_system_code INTEGER(8), keybox_timestamp INTEGER(8), action INTEGER(4), " +
                    "exit_code INTEGER(4), exit_state INTEGER(4), last_command_id INTEGER(4), " +
                    "battery_status TEXT);"
            );
            statements.add(
                    "CREATE TABLE tr_server_log (id INTEGER PRIMARY KEY, start_time INTEGER(8), " +
                    "end_time INTEGER(8), end_network_time INTEGER(8), endpoint TEXT, " +
                    "http_status_code INTEGER(4), http_method TEXT," +
                    "app_error_code INTEGER(4), app_error_message TEXT, " +
                    "server_error_code TEXT, server_error_message TEXT);"
            );
            // The tracking table is built from TrackingRecord's base column types rather than from
            // literal SQL, so it follows that class's column list.
            statements.add( SqlUtils.createTable("tr_tracking", TrackingRecord.getBaseColumnTypes(), null)  );
        }

        if( version >= 3 ) {
            createDebugLogTimestampIndex( statements );
        }
    }

    public final void createDebugLogTimestampIndex(ArrayList<String> statements) {
        // Indexes tr_debug_log.timestamp, the column getUploadRecords sorts on. The index is added
        // when a database reaches version 3 or later and dropped by the helper below when it goes
        // under 3.
        statements.add( SqlUtils.createIndex( "tr_debug_log", "idx_tr_debug_log_timestamp", "timestamp" ) );
    }

    public final void dropDebugLogTimestampIndex(ArrayList<String> statements) {
        statements.add( SqlUtils.dropIndex( "idx_tr_debug_log_timestamp" ) );
    }

    public final void upgradeToV2(ArrayList<String> statements) {
        // Moves version 1 to 2. It applies the tracking error migrations and creates the
        // NotDisturbManager table. It then drops the two version-1 log tables that createTables
        // builds for version 1.
        statements.addAll( TrackingRecord.getErrorMigrations() );
        statements.add( SqlUtils.createTableFor(new NotDisturbManager()) );
        statements.add(SqlUtils.dropTable("tr_keybox_log") );
        statements.add(SqlUtils.dropTable("tr_server_log") );
    }

    public final void upgradeToV4(ArrayList<String> statements) {
        // Adds the upload_state column that countPendingUploads, getUploadRecords and
        // resetDebugLogUploadState filter on or set.
        statements.add( SqlUtils.addColumn("tr_debug_log","upload_state","INTEGER(4)"));
    }

    public final void upgradeToV5(ArrayList<String> statements) {
        // Adds the cookie card columns and creates the OwnerData table; downgradeFromV5 reverses
        // both.
        statements.addAll( CookieRecord.cardColumns() );
        statements.add( SqlUtils.createTableFor(new OwnerData()) );
    }

    public final void upgradeToV6(ArrayList<String> statements) {
        statements.addAll( TrackingRecord.getSessionMigrations() );
    }

    public final void upgradeToV7(ArrayList<String> statements) {
        statements.add( SqlUtils.createTableFor(new MetaEntry()) );
    }

    /**
     * The largest single step: three column migrations across tracking, cookie and owner tables,
     * plus the key/value and image tables that getKeyValueMap and attachImages read.
     */
    public final void upgradeToV8(ArrayList<String> statements) {
        statements.addAll( TrackingRecord.getDurationMigrations() );
        statements.addAll( CookieRecord.setColumns() );
        statements.addAll( OwnerData.webUrlColumnSql() );
        statements.add( SqlUtils.createTableFor(new KeyValueEntry()) );
        statements.add( SqlUtils.createTableFor(new ImageData()) );
    }

    public final void upgradeToV9(ArrayList<String> statements) {
        statements.addAll( CookieRecord.gpsColumns() );
        statements.addAll( TrackingRecord.getNotesMigrations() );
    }

    public final void upgradeToV10(ArrayList<String> statements) {
        // Creates the six tables that dropAllTables clears and downgradeFromV10 drops, then
        // applies the tracking install-event migrations.
        statements.add( SqlUtils.createTableFor(new DeviceEntity()) );
        statements.add( SqlUtils.createTableFor(new DeviceNameRecord()) );
        statements.add( SqlUtils.createTableFor(new FirmwareImage()) );
        statements.add( SqlUtils.createTableFor(new FirmwareSet()) );
        statements.add( SqlUtils.createTableFor(new RemoteProgrammingCookie()) );
        statements.add( SqlUtils.createTableFor(new RemoteProgrammingCompletion()) );
        statements.addAll( TrackingRecord.getInstallEventMigrations() );
    }

    public final void upgradeToV11(ArrayList<String> statements) {
        // Creates the beacon table that the beacon logging methods near the end insert into, count
        // and trim.
        statements.add( SqlUtils.createTableFor(new BeaconLogEvent()) );
    }

    public final void upgradeToV12(ArrayList<String> statements) {
        statements.addAll( OwnerData.inventoryColumnSql() );
    }

    public final void upgradeToV13(ArrayList<String> statements) {
        statements.addAll( CookieRecord.ownerSystemWideColumns() );
    }

    public final void downgradeFromV13(ArrayList<String> statements) {
        // Reverses upgradeToV13 with the cookie statements that CookieRecord.buildV5Migrations
        // supplies.
        statements.addAll( CookieRecord.buildV5Migrations() );
    }

    public final void downgradeFromV12(ArrayList<String> statements) {
        statements.addAll( OwnerData.migrationsV3() );
    }

    public final void downgradeFromV11(ArrayList<String> statements) {
        statements.add( SqlUtils.dropTable("tr_beacon") );
    }

    public final void downgradeFromV10(ArrayList<String> statements) {
        // Drops the six version-10 tables by name, then returns the tracking table to its earlier
        // shape, notes included.
        statements.add( SqlUtils.dropTable( "tr_device_entity" ) );
        statements.add( SqlUtils.dropTable( "tr_device_name" ) );
        statements.add( SqlUtils.dropTable( "tr_firmware_image" ) );
        statements.add( SqlUtils.dropTable( "tr_firmware_set" ) );
        statements.add( SqlUtils.dropTable( "tr_remote_programming_cookie" ) );
        statements.add( SqlUtils.dropTable( "tr_remote_programming_completion" ) );
        statements.addAll( TrackingRecord.getMigrationsV4WithNotes() );
    }

    public final void downgradeFromV9(ArrayList<String> statements) {
        statements.addAll( CookieRecord.buildV4Migrations() );
        statements.addAll( TrackingRecord.getMigrationsV4() );
    }

    public final void downgradeFromV8(ArrayList<String> statements) {
        // Undoes version 8 in three column migrations plus two table drops; the order is tracking,
        // cookie, owner, then the drops.
        statements.addAll( TrackingRecord.getMigrationsV3() );
        statements.addAll( CookieRecord.buildV3Migrations() );
        statements.addAll( OwnerData.migrationsV2() );
        statements.add(SqlUtils.dropTable("tr_client_meta_data") );
        statements.add(SqlUtils.dropTable("tr_owner_photo"));
    }

    public final void downgradeFromV7(ArrayList<String> statements) {
        statements.add(SqlUtils.dropTable("tr_cookie_meta_data"));
    }

    public final void downgradeFromV6(ArrayList<String> statements) {
        statements.addAll( TrackingRecord.getMigrationsV2() );
    }

    public final void downgradeFromV5(ArrayList<String> statements) {
        statements.addAll( CookieRecord.buildV1Migrations() );
        statements.add( SqlUtils.dropTable("tr_owner_data") );
    }

    public final void downgradeFromV4(ArrayList<String> statements) {
        // Drop statements for the NotDisturbManager table are generated by
        // SqlUtils.addDropStatements rather than listed here.
        SqlUtils.addDropStatements( statements, new NotDisturbManager()  );
    }

    public final void downgradeFromV2(ArrayList<String> statements) {
        statements.addAll( TrackingRecord.getV1Migrations() );
        // Leaving version 2 applies the version-1 tracking migrations and then drops tr_debug_log.
        statements.add(SqlUtils.dropTable( "tr_debug_log" ) );
    }

    /**
     * How often we try to sync a new cookie from any server. (Based on last sync date)
     */
    public final int getCredentialSyncFrequency() {
        // Falls back to 1440 when no credential_sync_frequency row is stored.
        return getInt("credential_sync_frequency", 1440);
    }

    public final long getLastCredentialSyncTime() {
        // Reads 0 when no sync has been recorded, because getLong defaults to 0.
        return getLong("last_credential_sync_time");
    }

    public final void setLastCredentialSyncTime(long value) {
        setLong("last_credential_sync_time", value);
    }

    public final boolean isAutoSyncEnabled() {
        // Auto-sync counts as on until a row says otherwise, while system-code use counts as off
        // until set.
        return getBoolean("auto_sync_enabled", true);
    }

    public final boolean isUseSystemCodesEnabled() {
        return getBoolean("use_system_codes", false);
    }

    public final void setAutoSyncEnabled(boolean isEnabled) {
        setBoolean("auto_sync_enabled", isEnabled);
    }

    public final void setLastAutoSyncTime(long value) {
        setLong("last_auto_sync_time", value);
    }

    /**
     * Broker connection settings. Each getter returns its default only when the key has no row; a
     * stored zero is returned as zero.
     */
    public final int getBrokerConnectAttempts() {
        return getInt("broker_connect_attempts", 5);
    }
    public final long getBrokerConnectTimeout() {
        return getLongOrDefault("broker_connect_timeout", 10000L);
    }
    public final long getBrokerCommSetupTimeout() {
        return getLongOrDefault("broker_comm_setup_timeout", 60000L);
    }

    /**
     * BLE timing and frame-acknowledgement limits, each read from settings with a fixed fallback.
     */
    public final int getBtleMessageTimeout() {
        return getInt("btle_message_timeout", 2000);
    }
    public final int getBtlePostConnectSleep() {
        return getInt("btle_post_connect_sleep", 500);
    }

    public final int getInvalidFrameAckLimit() {
        return getInt("invalid_frame_ack_limit", 2);
    }
    public final float getScanRestartWatchdog() {
        return getFloat("default_scan_restart_watchdog", 6.0F);
    }

    public final void setNumBackReads(int value) {
        setInt("num_back_reads", value);
    }

    /**
     * RSSI and proximity tuning values. A stored row replaces the default entirely, with no range
     * check applied here.
     */
    public final float getDefaultRssiAvgParam() {
        return getFloat("default_rssi_avg_param", 0.75F);
    }
    public final float getDefaultIntentRssi() {
        return getFloat("default_intent_to_open_rssi", -60.0F);
    }
    public final float getDefaultIntentTime() {
        return getFloat("default_intent_to_open_time", 1.0F);
    }
    public final float getDefaultOutOfRangeTimeout() {
        return getFloat("default_out_of_range_timeout", 10.0F);
    }

    public final int getNoDeviceSyncDelay() {
        return getInt("no_device_on_scan_sync_delay", 10);
    }

    public final float getUpdateFrequency() {
        return getFloat("default_update_frequencey", 1.0F);
    }

    /**
     * These filter levels default to -130 and -120 respectively when unset.
     */
    public final int getRssiOutOfRangeFilterLevel() {
        return getInt("default_rssi_out_of_range_filter_level", -130);
    }

    public final int getDefaultRssiFilterLevel() {
        return getInt("default_rssi_filter_level", -120);
    }

    public final int getServerApiVersion() {
        // Reads 0 until a server API version has been stored through setServerApiVersion.
        return getInt("server_api_version", 0);
    }

    public final void setServerApiVersion(int value) {
        setInt("server_api_version", value);
    }

    public final String getPendingUserPin() {
        // Null when no pending PIN is stored.
        return getStringOrNull("pending_user_pin");
    }

    public final long getSyncTimeout() {
        return getLongOrDefault("sync_timeout", 60000L);
    }

    public final boolean isDefaultFilterByPermission() {
        return getBoolean("default_filter_by_permission", true);
    }

    public final Boolean getIncludeOwnerPermissions() {
        // Unlike getBoolean, this keeps a Boolean object and falls back to
        // FrameworkDefaults.includeOwnerPermissions.
        return getBooleanOrDefault("include_owner_permissions", FrameworkDefaults.includeOwnerPermissions);
    }

    public final BeaconLogMode getBeaconLoggingMode() {
        // The stored text must match a BeaconLogMode constant name exactly, because Enum.valueOf
        // throws IllegalArgumentException otherwise. With no row stored, the mode is Off.
        return BeaconLogMode.valueOf(getString("beacon_logging_mode", BeaconLogMode.Off.name()));
    }

    public final void setTrustKeyTime(boolean trusted) {
        setBoolean("trust_key_time", trusted);
    }

    /**
     * For every typed accessor from here on, a getter looks the key up once with findSetting and
     * returns its default only when no row comes back. A setter wraps the value in a new
     * PlainBackend and passes it to replaceRecord.
     */
    public final long getLong(String key) {
        return getLongOrDefault(key, 0L);
    }

    public final long getLongOrDefault(String key, long defaultValue) {
        PlainBackend entry = findSetting(key);
        if (entry != null) {
            return entry.getLongValue();
        }
        return defaultValue;
    }

    public final void setLong(String key, long value) {
        replaceRecord(PlainBackend.class, new PlainBackend(key, value));
    }

    public final float getFloat(String key, float defaultValue) {
        PlainBackend entry = findSetting(key);
        return entry!=null ? entry.getFloatValue():defaultValue;
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        PlainBackend entry = findSetting(key);
        return entry!=null ? entry.getBooleanValue():defaultValue;
    }

    public final boolean getBooleanFlag(String key) {
        // Flags with no stored row read as false.
        return getBoolean(key, false);
    }

    public final void setBoolean(String key, boolean value) {
        replaceRecord(PlainBackend.class, new PlainBackend(key, value));
    }

    public final String getStringOrNull(String key) {
        return getString(key,null);
    }

    public final String getString(String key, String defaultValue) {
        PlainBackend entry = findSetting(key);
        return entry!=null ? entry.getStringValue():defaultValue;
    }

    public final void setString(String key, String value) {
        replaceRecord(PlainBackend.class, new PlainBackend(key, value));
    }

    public final int getInt(String key, int defaultValue) {
        PlainBackend entry = findSetting(key);
        return entry!=null ? entry.getIntValue():defaultValue;
    }

    public final void setInt(String key, int value) {
        replaceRecord(PlainBackend.class, new PlainBackend(key, value));
    }

    public final Boolean getBooleanOrDefault(String key, Boolean defaultValue) {
        PlainBackend entry = findSetting(key);
        return entry!=null ? entry.getBooleanObject():defaultValue;
    }

    public final byte[] getBytes(String key) {
        // Null when no row is stored for the key.
        return getBytesOrDefault(key,null);
    }

    public final byte[] getBytesOrDefault(String key, byte[] defaultValue) {
        PlainBackend entry = findSetting(key);
        return entry!=null ? entry.getBytesValue():defaultValue;
    }

    public final void setBytes(String key, byte[] value) {
        replaceRecord(PlainBackend.class, new PlainBackend(key, value));
    }

    /**
     * Settings rows are keyed by their id column, so the key string is bound as the id value.
     * Every getter above treats a null result as unset and returns its default.
     */
    public final PlainBackend findSetting(String key) {
        String filter = String.format( Locale.US, "%s = ?", "id" );
        String[] args = new String[] {key};
        return querySingle(PlainBackend.class, filter, args, null);
    }

    /**
     * Encrypts the token with AES-CBC under the key from CryptoUtil.getProtectedKey, using a fresh
     * random IV of that key's length. It stores the ciphertext and the IV under two separate
     * settings keys. If the protected key, the IV or the value is null, nothing is written and any
     * earlier token stays in place.
     */
    public final void setKpinToken(byte[] value) {
        byte[] vectorKey = CryptoUtil.getProtectedKey( getContext() );
        if( vectorKey != null ) {
            byte[] vector = CryptoUtil.randomBytes(vectorKey.length);
            if( vector != null && value != null ) {
                setBytes("kpin_token", CryptoUtil.aesCbcEncrypt(vectorKey, vector, value));
                setBytes("kpin_token_iv", vector);
            }
        }
    }

    /**
     * Decrypts only when the protected key, the stored IV and the ciphertext are all present, and
     * otherwise returns null. The final true is passed to aesCbcDecrypt as it stands.
     */
    public final byte[] getKpinToken() {
        byte[] vectorKey = CryptoUtil.getProtectedKey( getContext() );
        byte[] vector = getBytes("kpin_token_iv");
        byte[] value = getBytes("kpin_token");

        if( vectorKey != null && vector != null && value != null ) {
            return CryptoUtil.aesCbcDecrypt(vectorKey, vector, value, true);
        }
        return null;
    }

    /**
     * Uses the same scheme as setKpinToken, but the input arrives as hex and is converted to bytes
     * first. If HexUtil.fromHexString yields null, nothing is stored.
     */
    public final void setSyncToken(String hexValue) {
        byte[] vectorKey = CryptoUtil.getProtectedKey( getContext() );
        if( vectorKey != null ) {
            byte[] vector = CryptoUtil.randomBytes(vectorKey.length);
            byte[] value = HexUtil.fromHexString(hexValue);
            if( vector != null && value != null ) {
                setBytes("sync_token", CryptoUtil.aesCbcEncrypt(vectorKey, vector, value));
                setBytes("sync_token_iv", vector);
            }
        }
    }

    /**
     * Decrypts the stored bytes and hex-encodes them again, so callers get back the same form
     * setSyncToken took. Returns null if any piece is missing or decryption yields null.
     */
    public final String getSyncToken() {
        byte[] vectorKey = CryptoUtil.getProtectedKey( getContext() );
        byte[] vector = getBytes("sync_token_iv");
        byte[] value = getBytes("sync_token");

        if( vectorKey != null && vector != null && value != null ) {
            byte[] rawToken = CryptoUtil.aesCbcDecrypt(vectorKey, vector, value, true);
            if( rawToken != null ) {
                return HexUtil.toHexString( rawToken );
            }
        }
        return null;
    }

    public final byte[] getEncryptionKey() {
        // Stored as a plain settings row, unlike the two tokens above. hasAuthorization requires
        // it to be non-empty.
        return getBytes("encryption_key");
    }

    public final void setEncryptionKey(byte[] value) {
        setBytes("encryption_key", value);
    }

    public final byte[] getCookieData(int type) {
        // Reads the data blob of a tr_cookie row of the given type. The type is formatted into the
        // SQL text with %d, so no bind arguments are used.
        String sql = String.format( Locale.US, "SELECT %s FROM %s WHERE %s = %d;", "data", "tr_cookie", "type", Integer.valueOf(type) );
        return queryBlob(sql, null);
    }

    public final long getCookieSerial() {
        byte[] cookie = getCookieData(0);
        // Reads an unsigned 32-bit value starting at byte 8 of the type-0 cookie, passing 1 to
        // readUInt32 as it stands. With no type-0 cookie the serial is 0, which getSerialHex
        // treats as no serial.
        return cookie != null ? ByteUtils2.readUInt32(1, cookie, 8) : 0L;
    }

    public final byte[] getAuthKey() {
        // Needs a type-1 cookie longer than 24 bytes and returns the 16 bytes at indexes 8 through
        // 23. A 30-byte cookie yields its bytes 8 to 23, while a cookie of 24 bytes or fewer gives
        // null.
        byte[] cookie = getCookieData(1);
        if( cookie != null && cookie.length > 24 ) {
            byte[] cookieKey = new byte[16];
            ByteUtils2.copy(cookie, 8, cookieKey, 0, 16);
            return cookieKey;
        }
        return null;
    }

    /**
     * Builds a 16-byte IV from the decrypted kpin token and returns null when no token decrypts.
     */
    public final byte[] getCookieIV(long millisDate) {
        byte[] kpinToken = getKpinToken();
        if( kpinToken == null ) {
            return null;
        }

        byte[] iv = new byte[16];
        int offset;
        // A 12-byte token lands at offset 4, after millisDate written as four bytes at offset 0,
        // so 4 + 12 fills all 16 bytes. Any other length is copied from offset 0 and millisDate
        // goes unused.
        if( kpinToken.length == 12 ) {
            // A 12-byte token is prefixed with the 4-byte date to fill the IV
            ByteUtils2.writeUInt32(1, iv, 0, millisDate);
            offset = 4;
        } else {
            offset = 0;
        }
        ByteUtils2.copy(kpinToken, 0, iv, offset, kpinToken.length);
        return iv;
    }

    /**
     * Returns the 18 bytes at offsets 15 through 32 of the first cookie whose type is 48, 49 or
     * 51. Later matches are ignored, and a null list or one with none of those types gives null.
     */
    public final byte[] getCookieKeyData(ArrayList<CookieRecord> cookies) {
        if( cookies != null ) {
            for( CookieRecord cookie : cookies ) {
                int type = cookie.getType();
                if( type != 48 && type != 49 && type != 51 ) {
                    continue;
                }
                byte[] keyData = new byte[18];
                ByteUtils2.copy(cookie.getData(), 15, keyData, 0, 18);
                return keyData;
            }
        }
        return null;
    }

    /**
     * Credentials count as valid only when hasAuthorization holds and the kpin token decrypts to
     * at least one byte.
     */
    public final boolean hasValidCredentials() {
        boolean isAuthorized = hasAuthorization();
        if( !isAuthorized ) {
            return false;
        }
        byte[] kpinToken = getKpinToken();
        return kpinToken == null || kpinToken.length <= 0 ? false : true;
    }

    /**
     * Authorized only when the DNS string, the authorization id and the encryption key are all
     * stored and non-empty. Each later lookup runs only after the earlier one passes.
     */
    public final boolean hasAuthorization() {
        String dns = getDns();
        boolean result = false;
        if( dns != null && dns.length() > 0 ) {
            byte[] authorizationId = getAuthorizationId();
            if( authorizationId != null && authorizationId.length > 0 ) {
                byte[] encryptionKey = getEncryptionKey();
                if( encryptionKey != null && encryptionKey.length > 0 ) {
                    result = true;
                }
            }
        }
        return result;
    }

    public final String getDeviceStatePrefix() {
        // Yields text of the form "AppState: X, PhoneLocked: Y, Battery: Z, " including the
        // trailing comma and space, because saveRecord puts it directly in front of each message.
        return String.format(Locale.US, "AppState: %s, PhoneLocked: %s, Battery: %s, ", TRAppLifecycleObserver.getAppState(),
                TRAppLifecycleObserver.getPhoneLockedState(), ClientInfo.getBatteryStatus(getContext()));
    }

    public final int countPendingUploads() {
        // Rows with upload_state 1 are the ones counted as waiting; resetDebugLogUploadState sets
        // every row back to that value.
        return countRows("tr_debug_log", "upload_state = ?", new String[] {String.valueOf(1)});
    }

    public final void resetDebugLogUploadState() {
        // The UPDATE has no WHERE clause, so every debug-log row is queued for upload again.
        execSql(String.format(Locale.US, "UPDATE %s SET %s = %d;", "tr_debug_log", "upload_state", Integer.valueOf(1)));
    }

    /**
     * Returns the oldest waiting rows first, at most limit of them, with the limit passed to
     * queryList as text.
     */
    public final ArrayList<UploadStateRecord> getUploadRecords(int limit) {
        String order = String.format( Locale.US, "%s ASC", "timestamp" );
        String[] args = new String[] {String.valueOf(1)};
        return queryList(UploadStateRecord.class, "upload_state = ?", args, order, String.valueOf(limit));
    }

    /**
     * Writes only while debug logging is on. The row's timestamp is the time of writing, and the
     * timestamp argument becomes the event timestamp. The serial number comes from the cache, so
     * only the first call reads it from settings. resetUploadState is applied before the insert.
     */
    public void saveRecord(String operation, String function, NotDisturbManager.LogLevel level, long durationMs, long timestamp, String comment, String tags) {
        if( isDebugLogging() ) {
            UploadStateRecord record = new UploadStateRecord();
            record.setTimestamp( System.currentTimeMillis() );
            record.setLevel( level );
            record.setSource("TRFramework_Android");
            record.setOperation( operation );
            record.setFunction( function );
            record.setMessage( getDeviceStatePrefix() + comment );
            record.setTags( tags );
            record.setDeviceInfo( ClientInfo.getDeviceInfo( getContext() ) );
            record.setDuration( Long.valueOf(durationMs) );
            record.setSerialNumber( getCachedSerialNumber() );
            record.setEventTimestamp( timestamp );
            record.resetUploadState();
            insertRecord(UploadStateRecord.class, record);
        }
    }

    /**
     * Drains the caller's list by removing records from its front in batches of up to 100, and
     * deletes each batch with one statement. For example, 250 records give deletes of 100, 100 and
     * 50, and the list ends empty.
     */
    public final void deleteUploadRecords(ArrayList<UploadStateRecord> records) {
        while( records.size() > 0 ) {
            ArrayList<UploadStateRecord> batch = new ArrayList<UploadStateRecord>();
            for(int i = 0; i < 100 && records.size() > 0; i++) {
                batch.add( records.remove(0) );
            }
            if( batch.size() > 0 ) {
                deleteUploadRows(batch);
            }
        }
    }

    /**
     * Builds one placeholder per record, so three records give "id IN (?,?,?)" with their ids as
     * the arguments; no comma follows the last one. The batching loop above never passes an empty
     * batch.
     */
    public final void deleteUploadRows(ArrayList<UploadStateRecord> records) {
        StringBuilder retagBuilder = new StringBuilder();
        retagBuilder.append("id IN (");

        int count = records.size();
        String[] args = new String[count];
        for(int i = 0; i < count; i++) {
            retagBuilder.append("?");
            args[i] = records.get(i).getId().toString();
            if( i < count-1 ) {
                retagBuilder.append(",");
            }
        }
        retagBuilder.append(")");
        deleteRows("tr_debug_log", retagBuilder.toString(), args);
    }

    /**
     * Returns tracking rows oldest first by key_timestamp, unfiltered, with at most limit rows.
     */
    public final ArrayList<TrackingRecord> getTrackingRecords(int limit) {
        String sort = String.format( Locale.US, "%s ASC", "key_timestamp" );
        String sqlLimit = String.valueOf(limit);
        return queryList(TrackingRecord.class, null, null, sort, sqlLimit);
    }

    /**
     * Uses the same draining batches of 100 as deleteUploadRecords, emptying the caller's list.
     */
    public final void deleteTrackingRecords(ArrayList<TrackingRecord> records) {
        while( records.size() > 0 ) {
            ArrayList<TrackingRecord> batch = new ArrayList<TrackingRecord>();
            for(int i = 0; i < 100 && records.size() > 0; i++) {
                batch.add( records.remove(0) );
            }
            if( batch.size() > 0 ) {
                deleteTrackingRows(batch);
            }
        }
    }

    public final void deleteTrackingRows(ArrayList<TrackingRecord> records) {
        StringBuilder retagBuilder = new StringBuilder();
        retagBuilder.append("id IN (");

        int count = records.size();
        String[] args = new String[count];
        for(int i = 0; i < count; i++) {
            retagBuilder.append("?");
            // Tracking rows are keyed through getRecordId, while upload and beacon rows use getId.
            args[i] = records.get(i).getRecordId().toString();
            if( i < count-1 ) {
                retagBuilder.append(",");
            }
        }
        retagBuilder.append(")");
        deleteRows("tr_tracking", retagBuilder.toString(), args);
    }

    /**
     * Returns cookies of one type ordered by number and windowed by buildLimit(offset, count),
     * each given its metadata rows.
     */
    public final ArrayList<CookieRecord> findCookies(long offset, long count, int type) {
        String filter = String.format( Locale.US, "%s = ?", "type" );
        String[] args = new String[] {String.valueOf(type)};
        ArrayList<CookieRecord> cookies = queryList(CookieRecord.class, filter, args, "number", buildLimit(offset, count));
        attachMetaData(cookies);
        return cookies;
    }

    public final ArrayList<CookieRecord> findCookiesBySerial(long serialNumber) {
        // Type 52 is fixed in the SQL text, and only the serial is bound.
        String filter = String.format( Locale.US, "%s = %d AND %s = ?", "type", Integer.valueOf(52), "serial_number" );
        String[] args = new String[] {String.valueOf(serialNumber)};
        ArrayList<CookieRecord> cookies = queryList(CookieRecord.class, filter, args, "number", null);
        attachMetaData(cookies);
        return cookies;
    }

    /**
     * Runs one MetaEntry query per cookie, matching cookie_number to the cookie's number, and
     * replaces that cookie's metadata with the result.
     */
    public final void attachMetaData(ArrayList<CookieRecord> cookies) {
        String filter = String.format( Locale.US, "%s = ?", "cookie_number" );
        for(CookieRecord cookie : cookies) {
            String[] args = new String[] {String.valueOf(cookie.getNumber())};
            cookie.setMetaData(queryList(MetaEntry.class, filter, args, null, null));
        }
    }

    /*
     * Returns only Bluetooth and Demo cookies
     */
    public synchronized ArrayList<CookieRecord> findAuthenticationCookies(long systemCode, long serialNumber) {
        // Synchronized on this instance, as hasSystemAuthCookie is. If both codes are zero, the
        // filter stays empty and queryList receives an empty string with no arguments.
        String systemHex = Long.toHexString(systemCode);
        Logger2.debug( AppConfig.class, "getAuthenticationCookies", "SystemCode: " + systemHex + ", Serial: " + serialNumber );

        ArrayList<String> args = new ArrayList<String>();
        StringBuilder filter = new StringBuilder();
        // A non-zero system code matches types 49 and 51, and a non-zero serial matches types 48
        // and 52.
        if( systemCode != 0 ) {
            filter.append( String.format(Locale.US, "%s = ? AND %s IN (?,?)", "system_code", "type" ) );
            // The system code is logged in hex above but bound in decimal, as String.valueOf
            // produces it.
            args.add( String.valueOf(systemCode) );
            args.add( String.valueOf(49) );
            args.add( String.valueOf(51) );
        }
        if( serialNumber != 0 ) {
            if( filter.length() > 0 ) {
                // SQL evaluates AND before OR, so each code-and-type pair stays grouped without
                // parentheses. With system code 31 and serial 1234 the clause is "system_code = ?
                // AND type IN (?,?) OR serial_number = ? AND type IN (?,?)", with arguments 31,
                // 49, 51, 1234, 48 and 52.
                filter.append( " OR " );
            }
            filter.append( String.format(Locale.US, "%s = ? AND %s IN (?,?)", "serial_number", "type" ) );
            args.add( String.valueOf(serialNumber) );
            args.add( String.valueOf(48) );
            args.add( String.valueOf(52) );
        }

        String[] argArray = new String[ args.size() ];
        for(int i = 0; i < args.size(); i++) {
            argArray[i] = args.get(i);
        }
        String query = filter.toString();
        String arguments = HexUtil.join(argArray, ", ");
        Logger2.debug( AppConfig.class, "getAuthenticationCookies", "WHERE: " + query + ", Args: " + arguments );

        String filterText = filter.toString();
        // Metadata is not attached to these cookies, unlike the results of findCookies and
        // findSystemCookies.
        ArrayList<CookieRecord> cookies = queryList(CookieRecord.class, filterText, argArray, "number", null);
        if( cookies != null ) {
            int count = cookies.size();
            String countText = "There are " + count + " authentication cookies.";
            Logger2.debug( AppConfig.class, "getAuthenticationCookies", countText );
            for(CookieRecord cookie : cookies) {
                countText = cookie.toString();
                Logger2.debug( AppConfig.class, "getAuthenticationCookies", countText );
            }
        }
        else {
            String countText = "No authentication cookies!";
            Logger2.debug( AppConfig.class, "getAuthenticationCookies", countText );
        }
        return cookies;
    }

    public final ArrayList<CookieRecord> findSystemCookies(long systemCode) {
        // Type 51 only, matched on system code, with metadata attached afterwards.
        String filter = String.format( Locale.US, "%s = %d AND %s = ?", "type", Integer.valueOf(51), "system_code" );
        String[] args = new String[] {String.valueOf(systemCode)};
        ArrayList<CookieRecord> cookies = queryList(CookieRecord.class, filter, args, "number", null);
        attachMetaData(cookies);
        return cookies;
    }

    /**
     * Existence checks by row count. The type goes into the SQL text, and the serial or system
     * code is bound.
     */
    public final boolean hasCookie(int type, long serialNumber) {
        String filter = String.format( Locale.US, "%s = %d AND %s = ?", "type", Integer.valueOf(type), "serial_number" );
        return countRows("tr_cookie", filter, new String[] {String.valueOf(serialNumber)}) > 0;
    }

    public final boolean hasCookieForSystem(int type, long systemCode) {
        String filter = String.format( Locale.US, "%s = %d AND %s = ?", "type", Integer.valueOf(type), "system_code" );
        return countRows("tr_cookie", filter, new String[] {String.valueOf(systemCode)}) > 0;
    }

    public final boolean hasTrustKeyTime() {
        return getBooleanFlag("trust_key_time");
    }

    public final boolean hasCurrentConfigCookie() {
        // True only when a type-1 cookie exists and its access window covers the current time.
        return hasCookieOfType(1) && isConfigCookieUpdatedForToday();
    }

    public final boolean isConfigCookieUpdatedForToday() {
        // Checks whichever type-1 row querySingle returns with ordering by number.
        CookieRecord cookie = findCookieByType(1);
        if( cookie != null ) {
            long cookieStart = cookie.getAccessStart();
            long cookieEnd = cookie.getAccessEnd();
            long now = System.currentTimeMillis();
            String startText = DateUtil.formatUtc(cookieStart);
            String endText = DateUtil.formatUtc(cookieEnd);
            String nowText = DateUtil.formatUtc(now);
            Logger2.debug( AppConfig.class, "isConfigCookieUpdatedForToday",
                    "CookieStart: " + startText + ", CookieEnd: " + endText + ", UTCNow: " + nowText );
            // Both ends are inclusive, so a current time equal to the access end still counts.
            if( now >= cookieStart && now <= cookieEnd ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Loads from settings once. Unboxing on return cannot fail after this, since loadSerialNumber
     * returns a primitive long that defaults to 0.
     */
    public final long getCachedSerialNumber() {
        if( cachedSerialNumber == null ) {
            cachedSerialNumber = loadSerialNumber();
        }
        return cachedSerialNumber;
    }

    /**
     * Clears the cache before writing, so the next getCachedSerialNumber reloads the stored value.
     */
    public final void setSerialNumber(long serialNumber) {
        cachedSerialNumber = null;
        setLong( "serial_number", serialNumber );
    }

    public final long loadSerialNumber() {
        return getLong("serial_number");
    }

    public final boolean hasActiveKeyFlag() {
        byte[] cookie = getCookieData(1);
        // Tests bit 8 of the 16-bit value at offset 24 of the type-1 cookie; hasCookieKey below
        // does the same through readUnsignedShort. Both give false when there is no type-1 cookie.
        return cookie != null ? ByteUtils2.isBitSet(ByteUtils2.readShort(cookie, 24), 8) : false;
    }

    public final boolean hasCookieKey() {
        byte[] cookieBytes = getCookieData(1);
        if( cookieBytes == null ) {
            return false;
        }
        return ByteUtils2.isBitSet(ByteUtils2.readUnsignedShort(cookieBytes, 24), 8);
    }

    /**
     * The first call reads the stored flag, and later calls return the cache.
     */
    public final boolean isDebugLogging() {
        if (debugLoggingCache == null) {
            debugLoggingCache = isDebugLoggingEnabled();
        }
        return debugLoggingCache;
    }

    public final boolean isDebugLoggingEnabled() {
        // Reads the row directly, bypassing debugLoggingCache.
        return getBooleanFlag("debug_logging_enabled");
    }

    public final void setDebugLogging(boolean loggingEnabled) {
        setBoolean( "debug_logging_enabled", loggingEnabled );
        debugLoggingCache = loggingEnabled;
    }

    /**
     * DNS, authorization id and encryption key are the three settings hasAuthorization checks.
     */
    public final void setDns(String dns) {
        setString("dns", dns);
    }

    public final String getDns() {
        return getStringOrNull( "dns");
    }

    public final byte[] getAuthorizationId() {
        return getBytes( "authorization_id" );
    }

    public final void setAuthorizationId(byte[] sessionId) {
        setBytes("authorization_id", sessionId);
    }

    /**
     * Loads every key/value row into a map. When two rows share a key, the one read later wins,
     * because HashMap.put replaces the earlier value.
     */
    public final HashMap<String, String> getKeyValueMap() {
        HashMap<String, String> result = new HashMap<String, String>();
        for(KeyValueEntry record : queryList(KeyValueEntry.class, null, null, null, null)) {
            result.put(record.getKey(), record.getValue());
        }
        return result;
    }

    /**
     * Looks the owner up by matching the hex serial from getSerialHex against the system_code
     * column. Returns null when there is no serial or no matching owner.
     */
    public final OwnerRecord getOwnerRecord() {
        String serialNumber = getSerialHex();
        if( serialNumber == null ) {
            return null;
        }
        String[] args = new String[] {serialNumber};
        OwnerData owner = querySingle(OwnerData.class, "system_code = ?", args, null);
        return owner != null ? new OwnerRecord(owner) : null;
    }

    /**
     * Formats the serial as eight upper-case hex digits, so 6699 becomes "00001A2B". A serial of 0
     * gives null.
     */
    public final String getSerialHex() {
        long serialNumber = getCookieSerial();
        if( serialNumber != 0L ) {
            return String.format(Locale.US, "%08X", Long.valueOf(serialNumber));
        }
        return null;
    }

    /**
     * Returns null when no owner row has that name; otherwise the text is parsed by
     * NumberUtil.parseLong with null as the fallback argument.
     */
    public final Long getOwnerSystemCode(String name) {
        String value = queryString(String.format(Locale.US, "SELECT %s FROM %s WHERE %s = ?", "system_code", "tr_owner_data", "name"),
                new String[] {name}, null);
        if( value == null ) {
            return null;
        }
        return NumberUtil.parseLong(value, null);
    }

    public ArrayList<Long> getOwnerIds() {
        return queryLongList(String.format(Locale.US, "SELECT %s FROM %s", "id", "tr_owner_data"), null);
    }

    public final ArrayList<OwnerData> getAllOwners() {
        // Owners are ordered by id, and each gets its images from attachImages, one query per
        // owner.
        ArrayList<OwnerData> owners = queryList(OwnerData.class, null, null, "id", null);
        for(OwnerData owner : owners) {
            attachImages(owner);
        }
        return owners;
    }

    public ArrayList<DeviceEntity> getDeviceEntities() {
        return queryList(DeviceEntity.class, null, null, null, null);
    }

    /**
     * Replaces the owner's images field with that owner's ImageData rows.
     */
    public final void attachImages(OwnerData owner) {
        String filter = String.format( Locale.US, "%s = ?", "owner_id" );
        String[] args = new String[] {String.valueOf(owner.getId())};
        owner.images = queryList(ImageData.class, filter, args, "owner_id", null);
    }

    public void deleteOwnerData(long ownerId) {
        Locale locale = Locale.US;
        // The OR IS NULL clause also removes firmware rows with no owner, not just this owner's
        // rows.
        deleteRows("tr_firmware_set", String.format(locale, "%s = ? OR %s IS NULL", "owner_id", "owner_id"),
                new String[] {String.valueOf(ownerId)});
        deleteRows("tr_firmware_image", String.format(locale, "%s = ? OR %s IS NULL", "owner_id", "owner_id"),
                new String[] {String.valueOf(ownerId)});
    }

    public final CookieRecord findCookie(int type, long serialNumber) {
        String filter = String.format( Locale.US, "%s = %d AND %s = ?", "type", Integer.valueOf(type), "serial_number" );
        String[] args = new String[] {String.valueOf(serialNumber)};
        // When several rows share the type and serial, querySingle with number ordering decides
        // which one comes back.
        return querySingle(CookieRecord.class, filter, args, "number");
    }

    public final CookieRecord findCookieByType(int type) {
        String filter = String.format( Locale.US, "%s = ?", "type" );
        String[] args = new String[] {String.valueOf(type)};
        return querySingle(CookieRecord.class, filter, args, "number");
    }

    public final int countCookiesOfType(int type) {
        return countRows("tr_cookie", String.format( Locale.US, "%s = ?", "type" ), new String[] {String.valueOf(type)});
    }

    public final boolean hasCookieOfType(int type) {
        String sql = String.format( Locale.US, "SELECT COUNT(*) FROM %s WHERE %s = %d;", "tr_cookie", "type", Integer.valueOf(type) );
        // queryInt's fallback of -1 makes an empty or failed count read as no cookie.
        return queryInt(sql, -1) > 0;
    }

    /**
     * Applies the same system-code filter as findAuthenticationCookies, but counts matching rows
     * instead of loading them.
     */
    public synchronized boolean hasSystemAuthCookie(long systemCode) {
        String systemHex = Long.toHexString(systemCode);
        Logger2.debug( AppConfig.class, "hasSystemAuthCookie", "SystemCode: " + systemHex );

        ArrayList<String> args = new ArrayList<String>();
        StringBuilder filter = new StringBuilder();
        // Only a non-zero system code adds a filter. For 0, no filter is built and the result is
        // false.
        if( systemCode != 0 ) {
            filter.append( String.format(Locale.US, "%s = ? AND %s IN (?,?)", "system_code", "type" ) );
            args.add( String.valueOf(systemCode) );
            args.add( String.valueOf(49) );
            args.add( String.valueOf(51) );
        }

        String[] argArray = new String[ args.size() ];
        for(int i = 0; i < args.size(); i++) {
            argArray[i] = args.get(i);
        }
        String query = filter.toString();
        String arguments = HexUtil.join(argArray, ", ");
        Logger2.debug( AppConfig.class, "hasSystemAuthCookie", "WHERE: " + query + ", Args: " + arguments );

        String filterText = filter.toString();
        // countRows is reached only with a non-empty filter, and any match count above zero gives
        // true.
        return filterText.length() == 0 || countRows("tr_cookie", filterText, argArray) <= 0 ? false:true;
    }

    /**
     * Deletes every cookie whose type is neither 0 nor 1, keeping the two types that
     * getCookieSerial and the type-1 checks read.
     */
    public final void deleteNonAuthCookies() {
        String filter = String.format( Locale.US, "%s NOT IN (?, ?)", "type" );
        String[] args = new String[] {String.valueOf(0), String.valueOf(1)};
        deleteRows("tr_cookie", filter, args);
    }

    /**
     * Replaces an owner's firmware. Old rows for this owner and unowned rows are deleted, and
     * every set and every image in it is stamped with ownerId. Sets are inserted first, then their
     * images are gathered into one list and inserted together.
     */
    public void saveFirmwareSets(ArrayList<FirmwareSet> sets, long ownerId) {
        deleteOwnerData(ownerId);
        for(FirmwareSet set : sets) {
            set.setOwnerId( ownerId );
            for(FirmwareImage image : set.getImages()) {
                image.setOwnerId( ownerId );
            }
        }
        insertRecords(FirmwareSet.class, sets);

        ArrayList<FirmwareImage> images = new ArrayList<FirmwareImage>();
        for(FirmwareSet set : sets) {
            images.addAll( set.getImages() );
        }
        insertRecords(FirmwareImage.class, images);
    }

    /**
     * Records only errors that resolveOperationCode maps to something other than -1. The tracking
     * row is saved with the stored serial. A debug-log entry then follows, with the tracker's JSON
     * as its message and its log tag as tags, and that entry is kept only while debug logging is
     * on.
     */
    public void saveTrackingRecord(BleErrorCode error) {
        int operationCode = TrackingRecord.resolveOperationCode( error );
        if( operationCode != -1 ) {
            TrackingRecord tracker = new TrackingRecord();
            tracker.populateFrom(error);
            tracker.setOperationCode(operationCode);
            tracker.setKeySerial(loadSerialNumber());
            insertRecord(TrackingRecord.class, tracker);

            String kbAction = tracker.describeKbAction();
            String tags = tracker.toJsonPayload(false).toString();
            logDebug("TRTracking", kbAction, 0L, error.timestamp, tags, tracker.getLogTag());
        }
    }

    /**
     * Debug-level shortcut into saveRecord, subject to the same logging switch.
     */
    public void logDebug(String operation, String function, long durationMs, long timestamp, String comment, String tags) {
        saveRecord(operation, function, NotDisturbManager.LogLevel.Debug, durationMs, timestamp, comment, tags);
    }

    /**
     * Removes every device-name row belonging to the owner.
     */
    public void deleteDeviceNamesForOwner(long ownerId) {
        String filter = String.format( Locale.US, "%s = ?", "owner_id" );
        String[] args = new String[] {String.valueOf(ownerId)};
        deleteRows("tr_device_name", filter, args);
    }

    public void saveDeviceEntity(DeviceEntity entry) {
        upsertRecord(DeviceEntity.class, entry);
    }

    public void saveBeaconLogEvent(BeaconLogEvent record) {
        insertRecord(BeaconLogEvent.class, record);
    }

    /**
     * Counts every beacon row, since no filter is given.
     */
    public int countBeaconRows() {
        return countRows("tr_beacon", null, null);
    }

    /**
     * Returns rows strictly earlier than timestampMs, oldest first, with at most limit of them.
     */
    public final ArrayList<BeaconLogEvent> getBeaconLogsBefore(int limit, long timestampMs) {
        String order = String.format( Locale.US, "%s ASC", "timestamp" );
        String[] args = new String[] {String.valueOf(timestampMs)};
        return queryList(BeaconLogEvent.class, "timestamp < ?", args, order, String.valueOf(limit));
    }

    /**
     * Drains the caller's list in batches of up to 100, deleting each batch with one id IN
     * statement.
     */
    public final void deleteBeaconEvents(ArrayList<BeaconLogEvent> records) {
        while( records.size() > 0 ) {
            ArrayList<BeaconLogEvent> batch = new ArrayList<BeaconLogEvent>();
            for(int i = 0; i < 100 && records.size() > 0; i++) {
                batch.add( records.remove(0) );
            }
            if( batch.size() > 0 ) {
                deleteBeaconRows(batch);
            }
        }
    }

    public final void deleteBeaconRows(ArrayList<BeaconLogEvent> records) {
        StringBuilder retagBuilder = new StringBuilder();
        retagBuilder.append("id IN (");

        int count = records.size();
        String[] args = new String[count];
        for(int i = 0; i < count; i++) {
            retagBuilder.append("?");
            args[i] = records.get(i).getId().toString();
            if( i < count-1 ) {
                retagBuilder.append(",");
            }
        }
        retagBuilder.append(")");
        deleteRows("tr_beacon", retagBuilder.toString(), args);
    }

    /**
     * Uses the same draining batches of 100, keyed by each completion's getRowId.
     */
    public final void deleteRemoteCompletions(ArrayList<RemoteProgrammingCompletion> completions) {
        while( completions.size() > 0 ) {
            ArrayList<RemoteProgrammingCompletion> batch = new ArrayList<RemoteProgrammingCompletion>();
            for(int i = 0; i < 100 && completions.size() > 0; i++) {
                batch.add( completions.remove(0) );
            }
            if( batch.size() > 0 ) {
                deleteRemoteProgrammingCompletionRows(batch);
            }
        }
    }

    public final void deleteRemoteProgrammingCompletionRows(ArrayList<RemoteProgrammingCompletion> completions) {
        StringBuilder retagBuilder = new StringBuilder();
        retagBuilder.append("id IN (");

        int count = completions.size();
        String[] args = new String[count];
        for(int i = 0; i < count; i++) {
            retagBuilder.append("?");
            args[i] = completions.get(i).getRowId().toString();
            if( i < count-1 ) {
                retagBuilder.append(",");
            }
        }
        retagBuilder.append(")");
        deleteRows("tr_remote_programming_completion", retagBuilder.toString(), args);
    }

    /**
     * Replaces all cookies from one JSON object in a single transaction. tr_cookie and
     * tr_cookie_meta_data are emptied first. Then each member value that is an object adds one
     * cookie, and each array adds one cookie per element. If reading or inserting throws, the
     * error is logged, setTransactionSuccessful is skipped, and the transaction ends unmarked. A
     * null reader does nothing.
     */
    public final void bulkInsertCookies(JsonReader reader) {
        if( reader != null ) {
            SQLiteDatabase database = null;
            try {
                database = openDatabase();
                database.beginTransaction();
                database.delete("tr_cookie", null, null);
                database.delete("tr_cookie_meta_data", null, null);
                // One CookieRecord and one MetaEntry are reused for every cookie, and
                // insertCookieFromJson refills them before each insert.
                CookieRecord record = new CookieRecord();

                reader.beginObject();
                MetaEntry metaEntry = new MetaEntry();
                int count = 0;
                while( reader.hasNext() ) {
                    // Member names are read and discarded, so only the value's token type decides
                    // how it is handled.
                    reader.nextName();
                    JsonToken nextToken = reader.peek();
                    if( nextToken == JsonToken.BEGIN_OBJECT ) {
                        insertCookieFromJson(database, record, metaEntry, reader);
                        count++;
                    }
                    else if( nextToken == JsonToken.BEGIN_ARRAY ) {
                        reader.beginArray();
                        while( reader.hasNext() ) {
                            insertCookieFromJson(database, record, metaEntry, reader);
                            count++;
                        }
                        reader.endArray();
                    }
                }
                reader.endObject();

                String finalText = "Processed " + count + " cookies from json";
                Logger2.debug( AppConfig.class, "bulkInsertCookiesFromJsonReader", finalText );
                database.setTransactionSuccessful();
            }
            catch(Exception ex) {
                logError("bulkInsertCookiesFromJsonReader", ex);
            }
            finally {
                endTransaction(database);
            }
        }
    }

    /**
     * Fills the record from the reader's next object and inserts it. It then inserts one metadata
     * row per entry in the record's metadata map, each pointing at the cookie's number. Working on
     * the database passed in keeps every row inside the caller's transaction.
     */
    public final void insertCookieFromJson(SQLiteDatabase database, CookieRecord record, MetaEntry entry, JsonReader reader) {
        record.fillFromJsonReader(reader);
        database.insert(record.getTableName(), null, record.toContentValues());

        entry.setCookieNumber(record.getNumber());
        for(String key : record.getMetaData().keySet()) {
            String value = record.getMetaData().get(key);
            entry.setKey(key);
            entry.setValue(value);
            database.insert(entry.getTableName(), null, entry.toContentValues());
        }
    }
}
