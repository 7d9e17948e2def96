/*
 * Represents one row of the tr_tracking table and carries it between a BLE error report, the
 * SQLite database and the upload JSON. populateFrom copies a BleErrorCode into the fields.
 * toContentValues and readFromCursor move all 43 columns to and from the database. toJsonPayload
 * reshapes the fields into fixed upload keys, with hex codes and formatted times. A chain of
 * static getters builds column-type maps and column-name arrays for successive schema levels, and
 * the migration getters turn them into SQL strings that either add columns one statement at a time
 * or rebuild the table by rename, create, copy and drop.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;
import android.location.Location;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Persisted record of a tracked operation, stored in tr_tracking and sent for upload.
 */
public final class TrackingRecord implements DbRecord, JsonParcelable
{
    /**
     * Value the constructor gives downloadType, so a new record starts with 0 rather than null;
     * readFromCursor later replaces it with the stored column value.
     */
    static final int DOWNLOAD_TYPE_NONE = 0;

    /**
     * Primary key of the row: getWhereArgs turns it into the single argument for the "id = ?"
     * clause, and toContentValues writes it into the id column as well.
     */
    public Long recordId;

    static final String COL_ID = "id";
    /**
     * populateFrom never sets this, so it must be assigned through setOperationCode or read from
     * the cursor before toJsonPayload unboxes it for the OperationCode hex.
     */
    public Integer operationCode;

    static final String COL_OPERATION_CODE = "operation_code";
    public Long keySerial;

    static final String COL_KEY_SERIAL = "key_serial";
    /**
     * When populateFrom finds this null or zero after copying the report, it replaces it, together
     * with deviceSystemCode, with the values from the report's beacon.
     */
    public Long deviceSerial;

    static final String COL_DEVICE_SERIAL = "device_serial";
    public Long deviceSystemCode;

    static final String COL_DEVICE_SYSTEM_CODE = "device_system_code";
    /**
     * Sent through formatTimestamp as ActivityDate; populateFrom takes it from the report's device
     * time, or from keyTimestamp when the serial falls back to the beacon.
     */
    public Long activityTimestamp;

    static final String COL_ACTIVITY_TIMESTAMP = "activity_timestamp";
    public Long keyTimestamp;

    static final String COL_KEY_TIMESTAMP = "key_timestamp";
    /**
     * Raw bytes from the report; getDeviceBatteryLevel reads a number from them only when at least
     * two bytes are present.
     */
    public byte[] deviceBatteryStatus;

    static final String COL_DEVICE_BATTERY_STATUS = "device_battery_status";
    public Double latitude;

    static final String COL_LATITUDE = "latitude";
    public Double longitude;

    static final String COL_LONGITUDE = "longitude";
    public Double locationAccuracy;

    static final String COL_LOCATION_ACCURACY = "location_accuracy";
    public Long locationTimestamp;

    static final String COL_LOCATION_TIME = "location_timestamp";
    public String operationReason;

    static final String COL_OPERATION_REASON = "operation_reason";
    public String optField0;

    static final String COL_OPT_FIELD0 = "opt_field0";
    public String optField1;

    static final String COL_OPT_FIELD1 = "opt_field1";
    public Long remoteProgrammingId;

    static final String COL_REMOTE_PROGRAMMING_ID = "remote_programming_id";
    public Long actionDuration;

    static final String COL_ACTION_DURATION = "action_duration";
    public Long keyboxCommDuration;

    static final String COL_KEYBOX_COMM_DURATION = "keybox_comm_duration";
    public String keyholderInfo;

    static final String COL_KEYHOLDER_INFO = "keyholder_info";
    public Integer downloadType;

    static final String COL_DOWNLOAD_TYPE = "download_type";
    /**
     * Sent through formatTimestamp as HostEventDate in the upload.
     */
    public Long brokerReferenceTime;

    static final String COL_BROKER_REF_TIME = "broker_reference_time";
    public Long connectRetries;

    static final String COL_CONNECT_RETRIES = "connect_retries";
    public Long keyboxErrorCode;

    static final String COL_KEYBOX_ERROR_CODE = "keybox_error_code";
    public Long trErrorCode;

    static final String COL_TR_ERROR_CODE = "tr_error_code";
    public Long lastCommandId;

    static final String COL_LAST_COMMAND_ID = "last_command_id";
    public Long rxMissedPacketRequestCount;

    static final String COL_RX_MISSED_PACKET_COUNT = "rx_missed_packet_request_count";
    public Long rxTotalPackets;

    static final String COL_RX_TOTAL_PACKETS = "rx_total_packets";
    public Long txMissedPacketRequestCount;

    static final String COL_TX_MISSED_PACKET_COUNT = "tx_missed_packet_request_count";
    public Long txRetryPackets;

    static final String COL_TX_RETRY_PACKETS = "tx_retry_packets";
    public Long txTotalPackets;

    static final String COL_TX_TOTAL_PACKETS = "tx_total_packets";
    /**
     * Filled from the report's adjustedTicks and stored in its own column, but neither
     * toJsonPayload nor appendCoreFields puts it in the upload.
     */
    public Long brokerTimeAdjustment;

    static final String COL_BROKER_TIME_ADJUSTMENT = "broker_time_adjustment";
    public String logTag;

    static final String COL_LOG_TAG = "log_tag";
    /**
     * Holds the report's operationType.code; describeOperation turns it back into a readable name
     * under the kbAction upload key.
     */
    public Long kbAction;

    static final String COL_KB_ACTION = "kb_action";

    public String hostSessionId;

    static final String COL_HOST_SESSION_ID = "host_session_id";
    public Long connectDuration;

    static final String COL_CONNECT_DURATION = "connect_duration";
    public Long userIntentDuration;

    static final String COL_USER_INTENT_DURATION = "user_intent_duration";
    public Long activeDuration;

    static final String COL_ACTIVE_DURATION = "active_duration";
    /**
     * Advertisement bytes from the report, stored as a BLOB and sent as hex under the bcn key.
     */
    public byte[] beaconMfgData;

    static final String COL_BEACON_MFG_DATA = "beacon_mfg_data";

    public Integer deviceRssiLevel;

    static final String COL_DEVICE_RSSI_LEVEL = "device_rssi_level";
    /**
     * Text of the report's options.command, sent as SessionStartReason.
     */
    public String sessionIntent;

    static final String COL_SESSION_INTENT = "session_intent";
    public String sessionStateOnIntent;

    static final String COL_SESSION_STATE = "session_state_on_intent";
    /**
     * JSON object text built at the end of populateFrom; appendAdditionalNotes parses it again and
     * copies its top-level keys into an upload payload.
     */
    public String additionalNotes;

    static final String COL_ADDITIONAL_NOTES = "additional_notes";
    /**
     * Nullable flag: the upload sends 1 only for Boolean TRUE, and 0 for FALSE or null.
     * readFromCursor assigns it directly rather than through a setter.
     */
    public Boolean installEvent;

    static final String COL_INSTALL_EVENT = "install_event";

    /**
     * Starts the record with DOWNLOAD_TYPE_NONE; every other field stays null until populateFrom,
     * readFromCursor or a setter fills it.
     */
    public TrackingRecord()
    {
        setDownloadType(DOWNLOAD_TYPE_NONE);
    }

    /**
     * Like the other private setters here, called from populateFrom when a report is copied and
     * from readFromCursor when a row is loaded.
     */
    private void setSessionIntent(String sessionIntent)
    {
        this.sessionIntent = sessionIntent;
    }

    /**
     * Adds host_session_id to the error-level map, giving 34 columns, the same 34 names
     * getSessionColumnNames lists; getMigrationsV3 uses this pair for its rebuild.
     */
    public static Map<String, String> getSessionColumnTypes()
    {
        Map<String, String> map = getErrorColumnTypes();
        map.put(COL_HOST_SESSION_ID, "TEXT");
        return map;
    }

    /**
     * Serializes the core fields, plus any stored notes, into a fresh object so toJsonPayload can
     * send them as one string under Notes instead of as top-level keys. Each call logs the string
     * length and content at debug level.
     */
    private String buildUploadNotes()
    {
        JSONObject json = new JSONObject();
        appendCoreFields(json);
        String formatted = json.toString();
        Logger2.debug(TrackingRecord.class, "formatNotesForUpload", String.format(Locale.US, "Notes for upload (%d) - %s", formatted.length(), formatted));
        return formatted;
    }

    private void setSessionStateOnIntent(String sessionState)
    {
        sessionStateOnIntent = sessionState;
    }

    /**
     * A separate string literal: it equals the 33 legacy names plus host_session_id, but adding a
     * column to getSessionColumnTypes does not add it here.
     */
    public static String[] getSessionColumnNames()
    {
        return new String[]{ "id", "operation_code", "key_serial", "device_serial", "device_system_code", "activity_timestamp", "key_timestamp", "device_battery_status", "latitude", "longitude", "location_accuracy", "location_timestamp", "operation_reason", "opt_field0", "opt_field1", "remote_programming_id", "action_duration", "keybox_comm_duration", "keyholder_info", "download_type", "broker_reference_time", "connect_retries", "keybox_error_code", "tr_error_code", "last_command_id", "rx_missed_packet_request_count", "rx_total_packets", "tx_missed_packet_request_count", "tx_retry_packets", "tx_total_packets", "broker_time_adjustment", "log_tag", "kb_action", "host_session_id" };
    }

    /**
     * Uppercase hex of operationCode, handed to HexUtil.padLeft with '0' and width 2; code 3 gives
     * "3" before padding and code 51 gives "33". Because operationCode is unboxed, it must be
     * non-null here, and a negative code such as -1 gives "FFFFFFFF".
     */
    private String getOperationCodeHex()
    {
        return HexUtil.padLeft(Integer.toHexString(operationCode).toUpperCase(), '0', 2);
    }

    /**
     * Rebuilds tr_tracking at the error level: old rows move aside under tr_tracking_old_v2, a new
     * table is created from getErrorColumnTypes, and the 33 names of getLegacyColumnNames, id
     * among them, are copied across. The rename has to come before the create because both use the
     * name tr_tracking, and the drop has to come last because the copy reads from the temporary
     * table.
     */
    public static ArrayList<String> getMigrationsV2()
    {
        ArrayList<String> migrations = new ArrayList<>();
        String table = "tr_tracking";

        // Preserve old tracking rows from legacy schemas.
        migrations.add(SqlUtils.renameTable(table, table + "_old_v2"));

        // Rebuild table with current columns.
        migrations.add(SqlUtils.createTable(table, getErrorColumnTypes(), null));

        // Route data into new table from temp copy.
        migrations.add(SqlUtils.copyTable(table + "_old_v2", table, getLegacyColumnNames()));

        // Remove temporary table.
        migrations.add(SqlUtils.dropTable(table + "_old_v2"));

        return migrations;
    }

    private Long getActionDuration()
    {
        return actionDuration;
    }

    /**
     * Maps seven operation types to outbound codes and any other type to -1; for example ObtainKey
     * gives 0 and HostCommand gives 51. resolveOperationCode calls this only for a zero exit
     * status. A null operation throws NullPointerException, as any switch on a null enum does.
     */
    public static int operationToCode(OperationType operation)
    {
        switch (operation)
        {
        case RemoteRtcUpdate:
            return 48;
        case StartHostSession:
            return 49;
        case EndHostSession:
            return 50;
        case HostCommand:
            return 51;
        case ObtainKey:
            return 0;
        case ReadBrokerConfig:
            return 2;
        case WriteBrokerConfig:
            return 3;
        default:
            return -1;
        }
    }

    /**
     * Column-by-column path to the duration level: seven add-column statements whose names and
     * types match, in the same order, what getDurationColumnTypes puts on top of the session map.
     */
    public static ArrayList<String> getDurationMigrations()
    {
        ArrayList<String> migrations = new ArrayList<>();
        String table = "tr_tracking";

        migrations.add(SqlUtils.addColumn(table, "connect_duration", "INTEGER(8)"));
        migrations.add(SqlUtils.addColumn(table, "user_intent_duration", "INTEGER(8)"));
        migrations.add(SqlUtils.addColumn(table, "active_duration", "INTEGER(8)"));
        migrations.add(SqlUtils.addColumn(table, "beacon_mfg_data", "BLOB"));
        migrations.add(SqlUtils.addColumn(table, "device_rssi_level", "INTEGER(4)"));
        migrations.add(SqlUtils.addColumn(table, "session_intent", "TEXT"));
        migrations.add(SqlUtils.addColumn(table, "session_state_on_intent", "TEXT"));

        return migrations;
    }

    /**
     * Resolves the number through OperationType.fromCode and names the 15 listed types. A code
     * fromCode does not recognise, or a type missing from the switch, drops to the fallback, so a
     * null result for 99 yields "Unknown-99". ObtainKey is reported as "Open Device". Locale.US
     * keeps the digits ASCII whatever the device locale.
     */
    public static String describeOperation(int code)
    {
        OperationType type = OperationType.fromCode(code);
        if (type != null)
        {
            switch (type)
            {
            case ReadBrokerConfig:
                return "Read Broker Config";
            case WriteBrokerConfig:
                return "Write Broker Config";
            case FlashFirmware:
                return "Flash Firmware";
            case ReadAllVersions:
                return "Read All Versions";
            case ReadOneVersion:
                return "Read One Version";
            case ProgramBroker:
                return "Program Broker";
            case WriteRtc:
                return "Write RTC";
            case RemoteRtcUpdate:
                return "Remote RTC Update";
            case ObtainKey:
                return "Open Device";
            case StartHostSession:
                return "Start Host Session";
            case EndHostSession:
                return "End Host Session";
            case HostCommand:
                return "Host Command";
            case VerifyAuthPermission:
                return "Verify Auth Permission";
            case RemoteProgram:
                return "Remote Program";
            case None:
                return "None";
            }
        }
        return String.format(Locale.US, "Unknown-%d", code);
    }

    private Long getActiveDuration()
    {
        return activeDuration;
    }

    /**
     * Session map (34 columns) plus seven more, 41 in all, matching the 41 names of
     * getDurationColumnNames; getMigrationsV4 rebuilds from this pair and getNotesColumnTypes
     * extends the map.
     */
    public static Map<String, String> getDurationColumnTypes()
    {
        Map<String, String> columns = getSessionColumnTypes();
        columns.put("connect_duration", "INTEGER(8)");
        columns.put("user_intent_duration", "INTEGER(8)");
        columns.put("active_duration", "INTEGER(8)");
        columns.put("beacon_mfg_data", "BLOB");
        columns.put("device_rssi_level", "INTEGER(4)");
        columns.put("session_intent", "TEXT");
        columns.put("session_state_on_intent", "TEXT");

        return columns;
    }

    private void setLatitude(Double latitude)
    {
        this.latitude = latitude;
    }

    private void setDeviceRssiLevel(Integer rssi)
    {
        deviceRssiLevel = rssi;
    }

    private void setAdditionalNotes(String notes)
    {
        additionalNotes = notes;
    }

    /**
     * Session names followed by the seven duration-level columns, in the order
     * getDurationMigrations adds them.
     */
    public static String[] getDurationColumnNames()
    {
        return new String[]{ "id", "operation_code", "key_serial", "device_serial", "device_system_code", "activity_timestamp", "key_timestamp", "device_battery_status", "latitude", "longitude", "location_accuracy", "location_timestamp", "operation_reason", "opt_field0", "opt_field1", "remote_programming_id", "action_duration", "keybox_comm_duration", "keyholder_info", "download_type", "broker_reference_time", "connect_retries", "keybox_error_code", "tr_error_code", "last_command_id", "rx_missed_packet_request_count", "rx_total_packets", "tx_missed_packet_request_count", "tx_retry_packets", "tx_total_packets", "broker_time_adjustment", "log_tag", "kb_action", "host_session_id", "connect_duration", "user_intent_duration", "active_duration", "beacon_mfg_data", "device_rssi_level", "session_intent", "session_state_on_intent" };
    }

    private String getAdditionalNotes()
    {
        return additionalNotes;
    }

    private void setBeaconMfgData(byte[] beacon)
    {
        beaconMfgData = beacon;
    }

    /**
     * Root of the column-type chain and the only place a new map is created. Each level above
     * calls the one below and adds to the map it gets, so every call returns a fresh map that a
     * caller may change without affecting later calls. It holds the 21 columns named by
     * getV1ColumnNames, and since HashMap has no fixed iteration order, column order in a created
     * table comes from however SqlUtils.createTable walks the map.
     */
    public static Map<String, String> getBaseColumnTypes()
    {
        Map<String, String> columns = new HashMap<>();
        columns.put("id", "INTEGER PRIMARY KEY AUTOINCREMENT");
        columns.put("operation_code", "INTEGER(4)");
        columns.put("key_serial", "INTEGER(8)");
        columns.put("device_serial", "INTEGER(8)");
        columns.put("device_system_code", "INTEGER(8)");
        columns.put("activity_timestamp", "INTEGER(8)");
        columns.put("key_timestamp", "INTEGER(8)");
        columns.put("device_battery_status", "BLOB");
        columns.put("latitude", "REAL");
        columns.put("longitude", "REAL");
        columns.put("location_accuracy", "REAL");
        columns.put("location_timestamp", "INTEGER(8)");
        columns.put("operation_reason", "TEXT");
        columns.put("opt_field0", "TEXT");
        columns.put("opt_field1", "TEXT");
        columns.put("remote_programming_id", "INTEGER(8)");
        columns.put("action_duration", "INTEGER(8)");
        columns.put("keybox_comm_duration", "INTEGER(8)");
        columns.put("keyholder_info", "TEXT");
        columns.put("download_type", "INTEGER(4)");
        columns.put("broker_reference_time", "INTEGER(8)");

        return columns;
    }

    /**
     * Same rename, create, copy, drop sequence as getMigrationsV2, one level up: the table is
     * rebuilt from getSessionColumnTypes and the 34 session names are copied from
     * tr_tracking_old_v3.
     */
    public static ArrayList<String> getMigrationsV3()
    {
        ArrayList<String> migrations = new ArrayList<>();
        String table = "tr_tracking";

        // Preserve current table contents.
        migrations.add(SqlUtils.renameTable(table, table + "_old_v3"));

        // Rebuild with session metadata columns.
        migrations.add(SqlUtils.createTable(table, getSessionColumnTypes(), null));

        // Route legacy data into new table.
        migrations.add(SqlUtils.copyTable(table + "_old_v3", table, getSessionColumnNames()));

        // Drop temporary table.
        migrations.add(SqlUtils.dropTable(table + "_old_v3"));

        return migrations;
    }


    /**
     * Maps the status code to the outbound operation code.
     **/
    public static int mapStatusToCode(final int status)
    {
        // Groups of device status values collapse to the codes 34 to 39, and any unlisted status
        // gives 40. For example 36940 gives 37, 36978 gives 38 and 39447 gives 35.
        // resolveOperationCode never passes 0 here, because it sends a zero status to
        // operationToCode instead.
        switch (status)
        {
            case 36903:
            case 36982:
            case 36983:
            case 36984:
            case 36985:
            case 36986:
            case 36989:
                return 36;
            case 36940:
                return 37;
            case 36977:
            case 36978:
            case 36979:
                return 38;
            case 36992:
                return 39;
            case 39447:
                return 35;
            case 39457:
            case 39466:
            case 39468:
            case 39469:
            case 39470:
                return 34;
            default:
                return 40;
        }
    }

    /**
     * Returns -1 unless errorCode.options.startState is set, and options itself must be non-null.
     * With a start state, exit code 0 gives the operation's own code (StartHostSession gives 49),
     * and any other exit code goes through mapStatusToCode (36992 gives 39).
     */
    public static int resolveOperationCode(final BleErrorCode errorCode)
    {
        int code = -1;

        if (errorCode.options.startState != null)
        {
            // A zero status takes the operation's code; any other status is mapped.
            int status = errorCode.exitCode;
            if (status == 0)
            {
                code = operationToCode(errorCode.operationType);
            }
            else
            {
                code = mapStatusToCode(status);
            }
        }

        return code;
    }

    /**
     * Single add-column step for additional_notes, the column-by-column counterpart of
     * getNotesColumnTypes.
     */
    public static ArrayList<String> getNotesMigrations()
    {
        ArrayList<String> migrations = new ArrayList<>();
        String table = "tr_tracking";

        migrations.add(SqlUtils.addColumn(table, "additional_notes", "TEXT"));

        return migrations;
    }

    private void setLocationAccuracy(Double accuracy)
    {
        locationAccuracy = accuracy;
    }

    private Long getBrokerReferenceTime()
    {
        return brokerReferenceTime;
    }

    private void setActionDuration(Long duration)
    {
        actionDuration = duration;
    }

    /**
     * Duration map plus additional_notes, 42 columns, matching getNotesColumnNames;
     * getMigrationsV4WithNotes rebuilds from this pair. No map in this chain holds install_event;
     * among the migration getters, only getInstallEventMigrations adds it.
     */
    public static Map<String, String> getNotesColumnTypes()
    {
        Map<String, String> columns = getDurationColumnTypes();
        columns.put("additional_notes", "TEXT");

        return columns;
    }

    private void setHostSessionId(String sessionId)
    {
        hostSessionId = sessionId;
    }

    private Long getBrokerTimeAdjustment()
    {
        return brokerTimeAdjustment;
    }

    private void setDeviceBatteryStatus(byte[] status)
    {
        deviceBatteryStatus = status;
    }

    /**
     * Duration names plus additional_notes. Neither this list nor getNotesColumnTypes has
     * install_event, so getInstallEventMigrations must come after a rebuild through
     * getMigrationsV4WithNotes for that column to exist.
     */
    public static String[] getNotesColumnNames()
    {
        return new String[]{ "id", "operation_code", "key_serial", "device_serial", "device_system_code", "activity_timestamp", "key_timestamp", "device_battery_status", "latitude", "longitude", "location_accuracy", "location_timestamp", "operation_reason", "opt_field0", "opt_field1", "remote_programming_id", "action_duration", "keybox_comm_duration", "keyholder_info", "download_type", "broker_reference_time", "connect_retries", "keybox_error_code", "tr_error_code", "last_command_id", "rx_missed_packet_request_count", "rx_total_packets", "tx_missed_packet_request_count", "tx_retry_packets", "tx_total_packets", "broker_time_adjustment", "log_tag", "kb_action", "host_session_id", "connect_duration", "user_intent_duration", "active_duration", "beacon_mfg_data", "device_rssi_level", "session_intent", "session_state_on_intent", "additional_notes" };
    }

    /**
     * The 21 base columns, built from the COL constants in the same order as the first 21 entries
     * of getColumnNames; getV1Migrations copies exactly these.
     */
    public static String[] getV1ColumnNames()
    {
        return new String[]{ COL_ID, COL_OPERATION_CODE, COL_KEY_SERIAL, COL_DEVICE_SERIAL, COL_DEVICE_SYSTEM_CODE, COL_ACTIVITY_TIMESTAMP, COL_KEY_TIMESTAMP, COL_DEVICE_BATTERY_STATUS, COL_LATITUDE, COL_LONGITUDE, COL_LOCATION_ACCURACY, COL_LOCATION_TIME, COL_OPERATION_REASON, COL_OPT_FIELD0, COL_OPT_FIELD1, COL_REMOTE_PROGRAMMING_ID, COL_ACTION_DURATION, COL_KEYBOX_COMM_DURATION, COL_KEYHOLDER_INFO, COL_DOWNLOAD_TYPE, COL_BROKER_REF_TIME };
    }

    private Long getConnectDuration()
    {
        return connectDuration;
    }

    /**
     * Rebuild to the duration level through tr_tracking_old_v4, copying the 41 duration names.
     * getMigrationsV4WithNotes uses the same temporary name, so each list must reach its drop step
     * before the other's rename runs, or the rename would find the name taken.
     */
    public static ArrayList<String> getMigrationsV4()
    {
        ArrayList<String> migrations = new ArrayList<>();
        String table = "tr_tracking";

        // Preserve current table contents.
        migrations.add(SqlUtils.renameTable(table, table + "_old_v4"));

        // Rebuild with duration metrics.
        migrations.add(SqlUtils.createTable(table, getDurationColumnTypes(), null));

        // Route legacy data into new table.
        migrations.add(SqlUtils.copyTable(table + "_old_v4", table, getDurationColumnNames()));

        // Drop temporary table.
        migrations.add(SqlUtils.dropTable(table + "_old_v4"));

        return migrations;
    }

    private void setActiveDuration(Long duration)
    {
        activeDuration = duration;
    }

    private Long getConnectRetries()
    {
        return connectRetries;
    }

    /**
     * Column-by-column counterpart of the error level: twelve add-column statements for the
     * columns getErrorColumnTypes puts on top of the base map.
     */
    public static ArrayList<String> getErrorMigrations()
    {
        ArrayList<String> migrations = new ArrayList<>();
        String table = "tr_tracking";

        migrations.add(SqlUtils.addColumn(table, "connect_retries", "INTEGER(8)"));
        migrations.add(SqlUtils.addColumn(table, "keybox_error_code", "INTEGER(8)"));
        migrations.add(SqlUtils.addColumn(table, "tr_error_code", "INTEGER(8)"));
        migrations.add(SqlUtils.addColumn(table, "last_command_id", "INTEGER(8)"));
        migrations.add(SqlUtils.addColumn(table, "rx_missed_packet_request_count", "INTEGER(8)"));
        migrations.add(SqlUtils.addColumn(table, "rx_total_packets", "INTEGER(8)"));
        migrations.add(SqlUtils.addColumn(table, "tx_missed_packet_request_count", "INTEGER(8)"));
        migrations.add(SqlUtils.addColumn(table, "tx_retry_packets", "INTEGER(8)"));
        migrations.add(SqlUtils.addColumn(table, "tx_total_packets", "INTEGER(8)"));
        migrations.add(SqlUtils.addColumn(table, "broker_time_adjustment", "INTEGER(8)"));
        migrations.add(SqlUtils.addColumn(table, "log_tag", "TEXT"));
        migrations.add(SqlUtils.addColumn(table, "kb_action", "INTEGER(8)"));

        return migrations;
    }

    /**
     * Adds install_event as INTEGER(1), the type getColumnTypes lists last; toContentValues and
     * readFromCursor handle that column through the Boolean helpers.
     */
    public static ArrayList<String> getInstallEventMigrations()
    {
        ArrayList<String> migrations = new ArrayList<>();
        String table = "tr_tracking";

        migrations.add(SqlUtils.addColumn(table, COL_INSTALL_EVENT, "INTEGER(1)"));

        return migrations;
    }

    private byte[] getDeviceBatteryStatus()
    {
        return deviceBatteryStatus;
    }

    private void setLogTag(String logTag)
    {
        this.logTag = logTag;
    }

    /**
     * Same rebuild as getMigrationsV4, but from getNotesColumnTypes, and its copy list holds the
     * 42 notes names, one more than getMigrationsV4 copies.
     */
    public static ArrayList<String> getMigrationsV4WithNotes()
    {
        ArrayList<String> migrations = new ArrayList<>();
        String table = "tr_tracking";

        // Preserve current table contents.
        migrations.add(SqlUtils.renameTable(table, table + "_old_v4"));

        // Rebuild with notes columns.
        migrations.add(SqlUtils.createTable(table, getNotesColumnTypes(), null));

        // Route legacy data into new table.
        migrations.add(SqlUtils.copyTable(table + "_old_v4", table, getNotesColumnNames()));

        // Drop temporary table.
        migrations.add(SqlUtils.dropTable(table + "_old_v4"));

        return migrations;
    }

    /**
     * Base map plus the twelve error and packet-count columns, 33 in all, matching the 33 names of
     * getLegacyColumnNames that getMigrationsV2 copies; getSessionColumnTypes builds on it.
     */
    public static Map<String, String> getErrorColumnTypes()
    {
        Map<String, String> columns = getBaseColumnTypes();
        columns.put("connect_retries", "INTEGER(8)");
        columns.put("keybox_error_code", "INTEGER(8)");
        columns.put("tr_error_code", "INTEGER(8)");
        columns.put("last_command_id", "INTEGER(8)");
        columns.put("rx_missed_packet_request_count", "INTEGER(8)");
        columns.put("rx_total_packets", "INTEGER(8)");
        columns.put("tx_missed_packet_request_count", "INTEGER(8)");
        columns.put("tx_retry_packets", "INTEGER(8)");
        columns.put("tx_total_packets", "INTEGER(8)");
        columns.put("broker_time_adjustment", "INTEGER(8)");
        columns.put("log_tag", "INTEGER(8)");
        columns.put("kb_action", "TEXT");

        return columns;
    }

    private void setBrokerReferenceTime(Long refTime)
    {
        brokerReferenceTime = refTime;
    }

    private void setOperationReason(String operationReason)
    {
        this.operationReason = operationReason;
    }

    /**
     * Built from the COL constants in the same order as getColumnNames, so its 33 names equal the
     * first 33 entries there; getSessionColumnNames repeats them as literals.
     */
    public static String[] getLegacyColumnNames()
    {
        return new String[]{ COL_ID, COL_OPERATION_CODE, COL_KEY_SERIAL, COL_DEVICE_SERIAL, COL_DEVICE_SYSTEM_CODE, COL_ACTIVITY_TIMESTAMP, COL_KEY_TIMESTAMP, COL_DEVICE_BATTERY_STATUS, COL_LATITUDE, COL_LONGITUDE, COL_LOCATION_ACCURACY, COL_LOCATION_TIME, COL_OPERATION_REASON, COL_OPT_FIELD0, COL_OPT_FIELD1, COL_REMOTE_PROGRAMMING_ID, COL_ACTION_DURATION, COL_KEYBOX_COMM_DURATION, COL_KEYHOLDER_INFO, COL_DOWNLOAD_TYPE, COL_BROKER_REF_TIME, COL_CONNECT_RETRIES, COL_KEYBOX_ERROR_CODE, COL_TR_ERROR_CODE, COL_LAST_COMMAND_ID, COL_RX_MISSED_PACKET_COUNT, COL_RX_TOTAL_PACKETS, COL_TX_MISSED_PACKET_COUNT, COL_TX_RETRY_PACKETS, COL_TX_TOTAL_PACKETS, COL_BROKER_TIME_ADJUSTMENT, COL_LOG_TAG, COL_KB_ACTION };
    }

    private void setBrokerTimeAdjustment(Long offset)
    {
        brokerTimeAdjustment = offset;
    }

    private Long getDeviceSystemCode()
    {
        return deviceSystemCode;
    }

    private void setOptField0(String optField0)
    {
        this.optField0 = optField0;
    }

    /**
     * First rebuild: rows move to tr_tracking_old, the table is created from getBaseColumnTypes,
     * and the 21 v1 names are copied back. Its temporary name differs from those of the later
     * rebuilds, so the lists can run one after another.
     */
    public static ArrayList<String> getV1Migrations()
    {
        ArrayList<String> migrations = new ArrayList<>();
        String table = "tr_tracking";

        // Preserve old tracking rows from v1.
        migrations.add(SqlUtils.renameTable(table, table + "_old"));

        // Rebuild table with current columns.
        migrations.add(SqlUtils.createTable(table, getBaseColumnTypes(), null));

        // Route data into new table from temp copy.
        migrations.add(SqlUtils.copyTable(table + "_old", table, getV1ColumnNames()));

        // Remove temporary table.
        migrations.add(SqlUtils.dropTable(table + "_old"));

        return migrations;
    }

    private String getHostSessionId()
    {
        return hostSessionId;
    }

    private void setOptField1(String optField1)
    {
        this.optField1 = optField1;
    }

    /**
     * Column-by-column counterpart of getSessionColumnTypes, adding only host_session_id as TEXT.
     */
    public static ArrayList<String> getSessionMigrations()
    {
        ArrayList<String> migrations = new ArrayList<>();
        String table = "tr_tracking";

        migrations.add(SqlUtils.addColumn(table, COL_HOST_SESSION_ID, "TEXT"));

        return migrations;
    }

    /**
     * Returns "0" when the status bytes are null or fewer than two; otherwise ByteUtils2.readInt
     * reads from offset 0, and the number is sent as text under DeviceBatteryLevel.
     */
    private String getDeviceBatteryLevel()
    {
        int level = 0;

        if (deviceBatteryStatus != null && deviceBatteryStatus.length > 1)
        {
            level = ByteUtils2.readInt(deviceBatteryStatus, 0);
        }

        return String.valueOf(level);
    }

    public final String getOptField1()
    {
        return optField1;
    }

    public final Long getRemoteProgrammingId()
    {
        return remoteProgrammingId;
    }

    public final Long getRxMissedPacketRequestCount()
    {
        return rxMissedPacketRequestCount;
    }

    public final Long getRxTotalPackets()
    {
        return rxTotalPackets;
    }

    public void setDeviceSerial(Long deviceSerial)
    {
        this.deviceSerial = deviceSerial;
    }

    public final String getSessionIntent()
    {
        return sessionIntent;
    }

    public final String getSessionStateOnIntent()
    {
        return sessionStateOnIntent;
    }

    public final Long getTrErrorCode()
    {
        return trErrorCode;
    }

    public final Long getTxMissedPacketRequestCount()
    {
        return txMissedPacketRequestCount;
    }

    public final void setDeviceSystemCode(Long sysCode)
    {
        deviceSystemCode = sysCode;
    }

    public final Long getTxRetryPackets()
    {
        return txRetryPackets;
    }

    public final Long getTxTotalPackets()
    {
        return txTotalPackets;
    }

    public final Long getUserIntentDuration()
    {
        return userIntentDuration;
    }

    public void setRecordId(Long recordId)
    {
        this.recordId = recordId;
    }

    /**
     * Every date in the upload goes through here, so a change to DateTimeUtils.formatUtc changes
     * ActivityDate, KeyTime, GpsDate, HostEventDate and KeyEntryDate together.
     */
    public final String formatTimestamp(Long epochMillis)
    {
        return DateTimeUtils.formatUtc(epochMillis);
    }

    public void setKeySerial(Long keySerial)
    {
        this.keySerial = keySerial;
    }

    /**
     * Copies one error report into this record. errorCode.options, its command, errorCode.metrics,
     * errorCode.operationType and the list from getRetryErrors are used without null checks, so they
     * must be set. errorCode.beacon must also be set whenever the reported serial is null or zero.
     */
    public void populateFrom(BleErrorCode errorCode)
    {
        TrackingRecord record = this;

        // Identity and device time come straight from the report; deviceSerial, deviceSystemCode
        // and activityTimestamp may be replaced further down by the beacon fallback.
        record.setDeviceBatteryStatus(errorCode.batteryStatus);
        record.setDeviceSerial(errorCode.serialNumber);
        record.setDeviceSystemCode(errorCode.systemCode);
        record.setActivityTimestamp(errorCode.deviceTime);

        // Five durations come from the report's metrics timers. toJsonPayload sends
        // actionDuration, taken from the total timer, as OperationTotalDurationMS, and
        // activeDuration, taken from getTotalTime, as OperationDurationMS.
        record.setActionDuration(errorCode.metrics.total.elapsed());
        record.setKeyboxCommDuration(errorCode.metrics.sumCore());
        record.setActiveDuration(errorCode.metrics.getTotalTime());
        record.setUserIntentDuration(errorCode.metrics.pendingTimer.elapsed());
        record.setConnectDuration(errorCode.metrics.connectTimer.elapsed());

        record.setBrokerReferenceTime(errorCode.brokerReferenceTime);
        // The metrics counters fill the retry and packet fields one to one;
        // txStatusIndicationCount is the counter stored as txMissedPacketRequestCount.
        record.setConnectRetries(Long.valueOf(errorCode.metrics.connectionAttempts));
        record.setTxMissedPacketRequestCount(Long.valueOf(errorCode.metrics.txStatusIndicationCount));
        record.setTxRetryPackets(Long.valueOf(errorCode.metrics.txResendPacketCount));
        record.setTxTotalPackets(Long.valueOf(errorCode.metrics.txPacketCount));
        record.setRxMissedPacketRequestCount(Long.valueOf(errorCode.metrics.missedPacketRequestCount));
        record.setRxTotalPackets(Long.valueOf(errorCode.metrics.rxPacketCount));
        record.setBrokerTimeAdjustment(Long.valueOf((long) errorCode.adjustedTicks));
        record.setKeyboxErrorCode(Long.valueOf(errorCode.exitCode));
        record.setLastCommandId(Long.valueOf(errorCode.lastCommand));
        record.setKbAction(Long.valueOf(errorCode.operationType.code));
        record.setLogTag(errorCode.logTag);
        // trErrorCode starts at 0 and is replaced below only when exitCode is non-zero, so a
        // successful report is stored with 0 rather than null.
        record.setTrErrorCode(0L);

        record.setHostSessionId(errorCode.hostSession);
        record.setBeaconMfgData(errorCode.advertisement);
        record.setDeviceRssiLevel(errorCode.signalStrength);
        record.setSessionIntent(errorCode.options.command.toString());
        // A null startState is stored as "None" by resolveStatusName, and so is a code
        // ErrorCodes.fromCode does not recognise.
        record.setSessionStateOnIntent(resolveStatusName(errorCode.options.startState));

        // keyTimestamp must be set before the beacon fallback below, which copies it into
        // activityTimestamp.
        record.setKeyTimestamp(System.currentTimeMillis());

        // The framework error code prefers the report's startError when that carries an error
        // code; otherwise KeyStatus.fromStatus derives one from the exit code.
        if (errorCode.exitCode != 0)
        {
            KeyStatus status = errorCode.startError;

            if (status != null && status.getErrorCode() != null)
            {
                record.setTrErrorCode(Long.valueOf(status.getErrorCode().getCode()));
            }
            else
            {
                record.setTrErrorCode(Long.valueOf(KeyStatus.fromStatus(errorCode.exitCode).getCode()));
            }
        }

        // When the report gives no serial, or gives zero, the serial and system code come from
        // errorCode.beacon instead. The activity time then becomes the key time set above. This
        // overwrites the values set at the top of the method.
        if (record.deviceSerial == null || record.deviceSerial.longValue() == 0L)
        {
            record.deviceSerial = errorCode.beacon.getSerialNumber();
            record.deviceSystemCode = errorCode.beacon.getSystemCode();
            record.setActivityTimestamp(record.getKeyTimestamp());
        }

        // Without a location the four location fields keep their earlier values, which are null on
        // a fresh record.
        Location location = errorCode.location;
        if (location != null)
        {
            record.setLatitude(location.getLatitude());
            record.setLongitude(location.getLongitude());
            record.setLocationAccuracy((double) location.getAccuracy());
            record.setLocationTimestamp(location.getTime());
        }

        // The notes start from the options' own JSON and gain platform, OS version, a fixed string
        // under fwv, peripheral id, connection mode and the retry error names; the whole object is
        // then stored as text in additionalNotes.
        JSONObject notesJson = errorCode.options.toJson();
        JsonUtils.put(notesJson, "plat", PlatformInfo.getPlatform());
        JsonUtils.put(notesJson, "osv", PlatformInfo.getOsVersion());
        JsonUtils.put(notesJson, "fwv", "3.4.1.272");
        JsonUtils.put(notesJson, "pId", errorCode.peripheralId);
        JsonUtils.put(notesJson, "connMode", errorCode.connectionMode);

        ArrayList<String> retryErrors = errorCode.getRetryErrors();
        JSONArray retryArray = new JSONArray();
        // Each retry error name becomes one array element, in the order getRetryErrors returns
        // them.
        for (String errorName : retryErrors)
        {
            retryArray.put(errorName);
        }
        JsonUtils.put(notesJson, "retryErrors", retryArray);

        record.setAdditionalNotes(notesJson.toString());
    }

    public Long getActivityTimestamp()
    {
        return activityTimestamp;
    }

    public void setKeyTimestamp(Long keyTimestamp)
    {
        this.keyTimestamp = keyTimestamp;
    }

    /**
     * Parses the stored notes text and copies each of its top-level keys into payload. A null
     * result from JsonUtils.parseObject adds nothing. Any exception is logged and not rethrown, so
     * keys copied before the failure stay in payload and the caller keeps the rest of its fields.
     */
    public final void appendAdditionalNotes(JSONObject payload)
    {

        try
        {
            JSONObject notesJson = JsonUtils.parseObject(additionalNotes);
            if (notesJson != null)
            {
                Iterator<String> iterator = notesJson.keys();
                while (iterator.hasNext())
                {
                    String key = iterator.next();
                    JsonUtils.put(payload, key, notesJson.get(key));
                }
            }
        }
        catch (Exception ex)
        {
            Logger2.logException(TrackingRecord.class, "appendAdditionalNotes", ex);
        }
    }

    public final void setKbAction(Long kbAction)
    {
        this.kbAction = kbAction;
    }

    public final void setKeyboxCommDuration(Long duration)
    {
        keyboxCommDuration = duration;
    }

    public final byte[] getBeaconMfgData()
    {
        return beaconMfgData;
    }

    /**
     * Builds the upload object under fixed key names. OperationCode is hex padded to two digits,
     * and KeyboxErrorCode and FrameworkErrorCode are unpadded uppercase hex, or null. KeyEntryDate
     * is the time of this call, not a stored field, so two builds of the same record differ there.
     * includeAdditionalNotes chooses whether the core fields arrive as one string under Notes or
     * as top-level keys.
     */
    public JSONObject toJsonPayload(boolean includeAdditionalNotes)
    {
        JSONObject payload = new JSONObject();

        JsonUtils.put(payload, "DeviceSerial", getDeviceSerial());
        JsonUtils.put(payload, "KeySerial", getKeySerial());
        JsonUtils.put(payload, "ActivityDate", formatTimestamp(getActivityTimestamp()));
        JsonUtils.put(payload, "OperationCode", getOperationCodeHex());
        JsonUtils.put(payload, "DownloadType", getDownloadType());
        JsonUtils.put(payload, "DeviceBatteryLevel", getDeviceBatteryLevel());
        JsonUtils.put(payload, "KeyholderInfo", getKeyholderInfo());
        // SystemCode goes through HexUtil.longToHex, while the two error codes below use this
        // class's toHexString.
        JsonUtils.put(payload, "SystemCode", HexUtil.longToHex(getDeviceSystemCode()));
        JsonUtils.put(payload, "KeyTime", formatTimestamp(getKeyTimestamp()));
        JsonUtils.put(payload, "Opt1", getOptField0());
        JsonUtils.put(payload, "Opt2", getOptField1());
        JsonUtils.put(payload, "GpsLatitude", getLatitude());
        JsonUtils.put(payload, "GpsLongitude", getLongitude());
        JsonUtils.put(payload, "GpsAccuracy", getLocationAccuracy());
        JsonUtils.put(payload, "GpsDate", formatTimestamp(getLocationTimestamp()));
        JsonUtils.put(payload, "OperationReason", getOperationReason());
        JsonUtils.put(payload, "RemoteProgrammingCommandID", getRemoteProgrammingId());
        JsonUtils.put(payload, "OperationDurationMS", getActiveDuration());
        JsonUtils.put(payload, "OperationCommDurationMS", getKeyboxCommDuration());
        JsonUtils.put(payload, "OperationConnectDurationMS", getConnectDuration());
        JsonUtils.put(payload, "OperationTotalDurationMS", getActionDuration());
        JsonUtils.put(payload, "OperationUserIntentDurationMS", getUserIntentDuration());
        JsonUtils.put(payload, "HostEventDate", formatTimestamp(getBrokerReferenceTime()));
        JsonUtils.put(payload, "KeyEntryDate", formatTimestamp(System.currentTimeMillis()));
        JsonUtils.put(payload, "KeyboxErrorCode", toHexString(getKeyboxErrorCode()));
        JsonUtils.put(payload, "FrameworkErrorCode", toHexString(getTrErrorCode()));
        JsonUtils.put(payload, "SessionStartReason", getSessionIntent());
        JsonUtils.put(payload, "SessionStateOnIntent", getSessionStateOnIntent());
        JsonUtils.put(payload, "InstallEvent", installEvent != null && installEvent ? 1 : 0);

        // true nests the core fields and stored notes as one string, which toJson always requests;
        // false spreads the same keys into payload beside the fixed ones.
        if (includeAdditionalNotes)
        {
            JsonUtils.put(payload, "Notes", buildUploadNotes());
        }
        else
        {
            appendCoreFields(payload);
        }

        return payload;
    }

    public void setDownloadType(Integer downloadType)
    {
        this.downloadType = downloadType;
    }

    public final void setKeyboxErrorCode(Long keyboxErrorCode)
    {
        this.keyboxErrorCode = keyboxErrorCode;
    }

    /**
     * Single argument paired with the "id = ?" of getWhereClause; a null recordId becomes the text
     * "null" through String.valueOf.
     */
    @Override
    public final String[] getWhereArgs()
    {
        return new String[]{ String.valueOf(getRecordId()) };
    }

    /**
     * No ordering is requested for queries on this record.
     */
    @Override
    public final String getOrderBy()
    {
        return null;
    }

    /**
     * Type list with 43 entries, the same count as getColumnNames, ending with INTEGER(1) for
     * install_event. It is a separate literal from the map chain, so changing a type in the maps
     * does not change it here.
     */
    @Override
    public final String[] getColumnTypes()
    {
        return new String[]{
                "INTEGER PRIMARY KEY AUTOINCREMENT",
                "INTEGER(4)",
                "INTEGER(8)",
                "INTEGER(8)",
                "INTEGER(8)",
                "INTEGER(8)",
                "INTEGER(8)",
                "BLOB",
                "REAL",
                "REAL",
                "REAL",
                "INTEGER(8)",
                "TEXT",
                "TEXT",
                "TEXT",
                "INTEGER(8)",
                "INTEGER(8)",
                "INTEGER(8)",
                "TEXT",
                "INTEGER(4)",
                "INTEGER(8)",
                "INTEGER(8)",
                "INTEGER(8)",
                "INTEGER(8)",
                "INTEGER(8)",
                "INTEGER(8)",
                "INTEGER(8)",
                "INTEGER(8)",
                "INTEGER(8)",
                "INTEGER(8)",
                "INTEGER(8)",
                "INTEGER(8)",
                "TEXT",
                "TEXT",
                "INTEGER(8)",
                "INTEGER(8)",
                "INTEGER(8)",
                "BLOB",
                "INTEGER(4)",
                "TEXT",
                "TEXT",
                "TEXT",
                "INTEGER(1)"
        };
    }

    /**
     * Adds link and session diagnostics under short keys: counters as numbers, lastCmd as
     * uppercase hex, kbAction as a readable name and beacon bytes as hex. kbAction is left out
     * entirely when null. The stored notes are merged last through appendAdditionalNotes. The same
     * method fills both the upload payload itself and the separate object that buildUploadNotes
     * serializes.
     */
    public final void appendCoreFields(JSONObject payload)
    {

        JsonUtils.put(payload, "connRetry", getConnectRetries());
        JsonUtils.put(payload, "txTot", getTxTotalPackets());
        JsonUtils.put(payload, "rxTot", getRxTotalPackets());
        JsonUtils.put(payload, "txMiss", getTxMissedPacketRequestCount());
        JsonUtils.put(payload, "rxMiss", getRxMissedPacketRequestCount());
        JsonUtils.put(payload, "txRetry", getTxRetryPackets());
        JsonUtils.put(payload, "lastCmd", toHexString(getLastCommandId()));

        if (kbAction != null)
        {
            JsonUtils.put(payload, "kbAction", describeOperation(kbAction.intValue()));
        }

        JsonUtils.put(payload, "logTag", getLogTag());
        JsonUtils.put(payload, "hsId", hostSessionId);
        JsonUtils.put(payload, "rssi", getDeviceRssiLevel());
        JsonUtils.put(payload, "bcn", HexUtil.bytesToHex(getBeaconMfgData()));

        appendAdditionalNotes(payload);
    }

    public final void setLastCommandId(Long commandId)
    {
        lastCommandId = commandId;
    }

    /**
     * Writes all 43 columns, id included, in the order of getColumnNames; installEvent goes
     * through putBoolean although the column is INTEGER(1). The ContentValuesUtils helpers decide
     * what a null value becomes.
     */
    @Override
    public final ContentValues toContentValues()
    {
        ContentValues values = new ContentValues();

        ContentValuesUtils.putLong(values, COL_ID, getRecordId());
        ContentValuesUtils.putInteger(values, COL_OPERATION_CODE, getOperationCode());
        ContentValuesUtils.putLong(values, COL_KEY_SERIAL, getKeySerial());
        ContentValuesUtils.putLong(values, COL_DEVICE_SERIAL, getDeviceSerial());
        ContentValuesUtils.putLong(values, COL_DEVICE_SYSTEM_CODE, getDeviceSystemCode());
        ContentValuesUtils.putLong(values, COL_ACTIVITY_TIMESTAMP, getActivityTimestamp());
        ContentValuesUtils.putLong(values, COL_KEY_TIMESTAMP, getKeyTimestamp());
        ContentValuesUtils.putBytes(values, COL_DEVICE_BATTERY_STATUS, getDeviceBatteryStatus());
        ContentValuesUtils.putDouble(values, COL_LATITUDE, getLatitude());
        ContentValuesUtils.putDouble(values, COL_LONGITUDE, getLongitude());
        ContentValuesUtils.putDouble(values, COL_LOCATION_ACCURACY, getLocationAccuracy());
        ContentValuesUtils.putLong(values, COL_LOCATION_TIME, getLocationTimestamp());
        ContentValuesUtils.putString(values, COL_OPERATION_REASON, getOperationReason());
        ContentValuesUtils.putString(values, COL_OPT_FIELD0, getOptField0());
        ContentValuesUtils.putString(values, COL_OPT_FIELD1, getOptField1());
        ContentValuesUtils.putLong(values, COL_REMOTE_PROGRAMMING_ID, getRemoteProgrammingId());
        ContentValuesUtils.putLong(values, COL_ACTION_DURATION, getActionDuration());
        ContentValuesUtils.putLong(values, COL_KEYBOX_COMM_DURATION, getKeyboxCommDuration());
        ContentValuesUtils.putString(values, COL_KEYHOLDER_INFO, getKeyholderInfo());
        ContentValuesUtils.putInteger(values, COL_DOWNLOAD_TYPE, getDownloadType());
        ContentValuesUtils.putLong(values, COL_BROKER_REF_TIME, getBrokerReferenceTime());
        ContentValuesUtils.putLong(values, COL_CONNECT_RETRIES, getConnectRetries());
        ContentValuesUtils.putLong(values, COL_KEYBOX_ERROR_CODE, getKeyboxErrorCode());
        ContentValuesUtils.putLong(values, COL_TR_ERROR_CODE, getTrErrorCode());
        ContentValuesUtils.putLong(values, COL_LAST_COMMAND_ID, getLastCommandId());
        ContentValuesUtils.putLong(values, COL_RX_MISSED_PACKET_COUNT, getRxMissedPacketRequestCount());
        ContentValuesUtils.putLong(values, COL_RX_TOTAL_PACKETS, getRxTotalPackets());
        ContentValuesUtils.putLong(values, COL_TX_MISSED_PACKET_COUNT, getTxMissedPacketRequestCount());
        ContentValuesUtils.putLong(values, COL_TX_RETRY_PACKETS, getTxRetryPackets());
        ContentValuesUtils.putLong(values, COL_TX_TOTAL_PACKETS, getTxTotalPackets());
        ContentValuesUtils.putLong(values, COL_BROKER_TIME_ADJUSTMENT, getBrokerTimeAdjustment());
        ContentValuesUtils.putString(values, COL_LOG_TAG, getLogTag());
        ContentValuesUtils.putLong(values, COL_KB_ACTION, getKbAction());
        ContentValuesUtils.putString(values, COL_HOST_SESSION_ID, getHostSessionId());
        ContentValuesUtils.putLong(values, COL_CONNECT_DURATION, getConnectDuration());
        ContentValuesUtils.putLong(values, COL_USER_INTENT_DURATION, getUserIntentDuration());
        ContentValuesUtils.putLong(values, COL_ACTIVE_DURATION, getActiveDuration());
        ContentValuesUtils.putBytes(values, COL_BEACON_MFG_DATA, getBeaconMfgData());
        ContentValuesUtils.putInteger(values, COL_DEVICE_RSSI_LEVEL, getDeviceRssiLevel());
        ContentValuesUtils.putString(values, COL_SESSION_INTENT, getSessionIntent());
        ContentValuesUtils.putString(values, COL_SESSION_STATE, getSessionStateOnIntent());
        ContentValuesUtils.putString(values, COL_ADDITIONAL_NOTES, getAdditionalNotes());
        ContentValuesUtils.putBoolean(values, COL_INSTALL_EVENT, installEvent);

        return values;
    }

    /**
     * Selects a row by primary key, with the value supplied by getWhereArgs.
     */
    @Override
    public final String getWhereClause()
    {
        return String.format("%s = ?", COL_ID);
    }

    /**
     * Same table name that every migration getter builds its statements for.
     */
    @Override
    public String getTableName()
    {
        return "tr_tracking";
    }

    public final void setLongitude(Double longitude)
    {
        this.longitude = longitude;
    }

    public final void setLocationTimestamp(Long locationTimestamp)
    {
        this.locationTimestamp = locationTimestamp;
    }

    /**
     * The JSON form is the upload payload with the core fields nested as one string under Notes.
     */
    @Override
    public JSONObject toJson()
    {
        return toJsonPayload(true);
    }

    public void setOperationCode(Integer operationCode)
    {
        this.operationCode = operationCode;
    }

    /**
     * All 43 columns from the COL constants, in the same order toContentValues writes them and
     * readFromCursor reads them.
     */
    @Override
    public final String[] getColumnNames()
    {
        return new String[]{ COL_ID, COL_OPERATION_CODE, COL_KEY_SERIAL, COL_DEVICE_SERIAL, COL_DEVICE_SYSTEM_CODE, COL_ACTIVITY_TIMESTAMP, COL_KEY_TIMESTAMP, COL_DEVICE_BATTERY_STATUS, COL_LATITUDE, COL_LONGITUDE, COL_LOCATION_ACCURACY, COL_LOCATION_TIME, COL_OPERATION_REASON, COL_OPT_FIELD0, COL_OPT_FIELD1, COL_REMOTE_PROGRAMMING_ID, COL_ACTION_DURATION, COL_KEYBOX_COMM_DURATION, COL_KEYHOLDER_INFO, COL_DOWNLOAD_TYPE, COL_BROKER_REF_TIME, COL_CONNECT_RETRIES, COL_KEYBOX_ERROR_CODE, COL_TR_ERROR_CODE, COL_LAST_COMMAND_ID, COL_RX_MISSED_PACKET_COUNT, COL_RX_TOTAL_PACKETS, COL_TX_MISSED_PACKET_COUNT, COL_TX_RETRY_PACKETS, COL_TX_TOTAL_PACKETS, COL_BROKER_TIME_ADJUSTMENT, COL_LOG_TAG, COL_KB_ACTION, COL_HOST_SESSION_ID, COL_CONNECT_DURATION, COL_USER_INTENT_DURATION, COL_ACTIVE_DURATION, COL_BEACON_MFG_DATA, COL_DEVICE_RSSI_LEVEL, COL_SESSION_INTENT, COL_SESSION_STATE, COL_ADDITIONAL_NOTES, COL_INSTALL_EVENT };
    }

    @Override
    public void fillFromJson(JSONObject data)
    {
        ParcelJsonHelper.applyJson(this, data);
    }

    /**
     * Parceling is handed to ParcelJsonHelper with this record, and readFromParcel uses the same
     * helper for the reverse direction.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        ParcelJsonHelper.writeParcel(this, dest, flags);
    }

    public void setKeyholderInfo(String infoJson)
    {
        keyholderInfo = infoJson;
    }

    public final void setRemoteProgrammingId(Long remoteProgramId)
    {
        remoteProgrammingId = remoteProgramId;
    }

    @Override
    public void readFromParcel(Parcel source)
    {
        ParcelJsonHelper.readFromParcel(this, source);
    }

    public Long getKeySerial()
    {
        return keySerial;
    }

    /**
     * Turns a start-state code into an enum constant's name through ErrorCodes.fromCode; null
     * input and an unknown code both give "None".
     */
    public final String resolveStatusName(Integer statusCode)
    {
        String statusName = "None";

        if (statusCode != null)
        {
            Enum result = ErrorCodes.fromCode(statusCode);
            if (result != null)
            {
                statusName = result.toString();
            }
        }
        return statusName;
    }

    public final void setRxMissedPacketRequestCount(Long rxMissed)
    {
        rxMissedPacketRequestCount = rxMissed;
    }

    /**
     * Null stays null; otherwise the result is uppercase hex without padding, so 255 gives "FF"
     * and -1 gives sixteen F digits from two's complement.
     */
    public final String toHexString(Long value)
    {
        String text = null;

        if (value != null)
        {
            text = Long.toHexString(value).toUpperCase();
        }

        return text;
    }

    public void setActivityTimestamp(Long activityTimestamp)
    {
        this.activityTimestamp = activityTimestamp;
    }

    public Long getKeyTimestamp()
    {
        return keyTimestamp;
    }

    public final Long getKbAction()
    {
        return kbAction;
    }

    public final Integer getDeviceRssiLevel()
    {
        return deviceRssiLevel;
    }

    public final Long getKeyboxCommDuration()
    {
        return keyboxCommDuration;
    }

    public final void setRxTotalPackets(Long rxTotal)
    {
        rxTotalPackets = rxTotal;
    }

    public final Long getKeyboxErrorCode()
    {
        return keyboxErrorCode;
    }

    public Long getDeviceSerial()
    {
        return deviceSerial;
    }

    public String getKeyholderInfo()
    {
        return keyholderInfo;
    }

    public final void setTrErrorCode(Long trErrorCode)
    {
        this.trErrorCode = trErrorCode;
    }

    public final Long getLastCommandId()
    {
        return lastCommandId;
    }

    public final Double getLatitude()
    {
        return latitude;
    }

    public final void setTxMissedPacketRequestCount(Long txMissed)
    {
        txMissedPacketRequestCount = txMissed;
    }

    public final Double getLocationAccuracy()
    {
        return locationAccuracy;
    }

    public final Integer getDownloadType()
    {
        return downloadType;
    }

    /**
     * Shows the column values; if building them throws an exception, falls back to Object.toString
     * so the exception does not escape.
     */
    @Override
    public String toString()
    {
        try
        {
            return toContentValues().toString();
        }
        catch (Exception ex)
        {
            return super.toString();
        }
    }

    public final Long getLocationTimestamp()
    {
        return locationTimestamp;
    }

    /**
     * Returns "Unknown" for a null kbAction, unlike describeOperation, whose fallback carries the
     * code, as in "Unknown-99".
     */
    public String describeKbAction()
    {
        String result = "Unknown";

        if (kbAction != null)
        {
            result = describeOperation(kbAction.intValue());
        }

        return result;
    }

    public final void setTxRetryPackets(Long txRetry)
    {
        txRetryPackets = txRetry;
    }

    public String getLogTag()
    {
        return logTag;
    }

    public final void setConnectDuration(Long connectDuration)
    {
        this.connectDuration = connectDuration;
    }

    public final Double getLongitude()
    {
        return longitude;
    }

    public final void setTxTotalPackets(Long txTotal)
    {
        txTotalPackets = txTotal;
    }

    public Integer getOperationCode()
    {
        return operationCode;
    }

    public Long getRecordId()
    {
        return recordId;
    }

    public final String getOperationReason()
    {
        return operationReason;
    }

    public final void setUserIntentDuration(Long userIntentMs)
    {
        userIntentDuration = userIntentMs;
    }

    public final String getOptField0()
    {
        return optField0;
    }

    public final void setConnectRetries(Long retries)
    {
        connectRetries = retries;
    }

    /**
     * Reads the same 43 columns toContentValues writes, each through a CursorUtils getter given
     * the column name. It replaces every field, including the downloadType the constructor set.
     */
    @Override
    public final void readFromCursor(Cursor cursor)
    {
        setRecordId(CursorUtils.getLong(cursor, COL_ID));
        setOperationCode(CursorUtils.getInt(cursor, COL_OPERATION_CODE));
        setKeySerial(CursorUtils.getLong(cursor, COL_KEY_SERIAL));
        setDeviceSerial(CursorUtils.getLong(cursor, COL_DEVICE_SERIAL));
        setDeviceSystemCode(CursorUtils.getLong(cursor, COL_DEVICE_SYSTEM_CODE));
        setActivityTimestamp(CursorUtils.getLong(cursor, COL_ACTIVITY_TIMESTAMP));
        setKeyTimestamp(CursorUtils.getLong(cursor, COL_KEY_TIMESTAMP));
        setDeviceBatteryStatus(CursorUtils.getBlob(cursor, COL_DEVICE_BATTERY_STATUS));
        setLatitude(CursorUtils.getDouble(cursor, COL_LATITUDE));
        setLongitude(CursorUtils.getDouble(cursor, COL_LONGITUDE));
        setLocationAccuracy(CursorUtils.getDouble(cursor, COL_LOCATION_ACCURACY));
        setLocationTimestamp(CursorUtils.getLong(cursor, COL_LOCATION_TIME));
        setOperationReason(CursorUtils.getString(cursor, COL_OPERATION_REASON));
        setOptField0(CursorUtils.getString(cursor, COL_OPT_FIELD0));
        setOptField1(CursorUtils.getString(cursor, COL_OPT_FIELD1));
        setRemoteProgrammingId(CursorUtils.getLong(cursor, COL_REMOTE_PROGRAMMING_ID));
        setActionDuration(CursorUtils.getLong(cursor, COL_ACTION_DURATION));
        setKeyboxCommDuration(CursorUtils.getLong(cursor, COL_KEYBOX_COMM_DURATION));
        setKeyholderInfo(CursorUtils.getString(cursor, COL_KEYHOLDER_INFO));
        setDownloadType(CursorUtils.getInt(cursor, COL_DOWNLOAD_TYPE));
        setBrokerReferenceTime(CursorUtils.getLong(cursor, COL_BROKER_REF_TIME));
        setConnectRetries(CursorUtils.getLong(cursor, COL_CONNECT_RETRIES));
        setKeyboxErrorCode(CursorUtils.getLong(cursor, COL_KEYBOX_ERROR_CODE));
        setTrErrorCode(CursorUtils.getLong(cursor, COL_TR_ERROR_CODE));
        setLastCommandId(CursorUtils.getLong(cursor, COL_LAST_COMMAND_ID));
        setRxMissedPacketRequestCount(CursorUtils.getLong(cursor, COL_RX_MISSED_PACKET_COUNT));
        setRxTotalPackets(CursorUtils.getLong(cursor, COL_RX_TOTAL_PACKETS));
        setTxMissedPacketRequestCount(CursorUtils.getLong(cursor, COL_TX_MISSED_PACKET_COUNT));
        setTxRetryPackets(CursorUtils.getLong(cursor, COL_TX_RETRY_PACKETS));
        setTxTotalPackets(CursorUtils.getLong(cursor, COL_TX_TOTAL_PACKETS));
        setBrokerTimeAdjustment(CursorUtils.getLong(cursor, COL_BROKER_TIME_ADJUSTMENT));
        setLogTag(CursorUtils.getString(cursor, COL_LOG_TAG));
        setKbAction(CursorUtils.getLong(cursor, COL_KB_ACTION));
        setHostSessionId(CursorUtils.getString(cursor, COL_HOST_SESSION_ID));
        setConnectDuration(CursorUtils.getLong(cursor, COL_CONNECT_DURATION));
        setUserIntentDuration(CursorUtils.getLong(cursor, COL_USER_INTENT_DURATION));
        setActiveDuration(CursorUtils.getLong(cursor, COL_ACTIVE_DURATION));
        setBeaconMfgData(CursorUtils.getBlob(cursor, COL_BEACON_MFG_DATA));
        setDeviceRssiLevel(CursorUtils.getInt(cursor, COL_DEVICE_RSSI_LEVEL));
        setSessionIntent(CursorUtils.getString(cursor, COL_SESSION_INTENT));
        setSessionStateOnIntent(CursorUtils.getString(cursor, COL_SESSION_STATE));
        setAdditionalNotes(CursorUtils.getString(cursor, COL_ADDITIONAL_NOTES));
        installEvent = CursorUtils.getBoolean(cursor, COL_INSTALL_EVENT);
    }
}
