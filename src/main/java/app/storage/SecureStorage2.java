/*
 * Declares the storage contract that concrete subclasses fill in: storing and committing reader
 * advertisements, counting records per table, naming tables, opening record readers and writers,
 * and querying certificate slots keyed by DataKey. Two nested enums attach a numeric code to each
 * table and database. The concrete methods map each database to a fixed name and each certificate
 * slot key to an embedded certificate string. When no mapping exists, they throw an SdkException
 * built from ErrorFactory's GENERAL_ERROR status.
 */
package app.storage;

import app.model.ReaderAdvertisement;
import app.model.SdkStatus;
import app.reader.ErrorFactory;
import app.reader.ReaderStatus;
import app.storage2.CacheStore;
import lc.message.CertificateInfo;
import lc.message.LcMessage;
import sdk.storage.DataRecord;
import sdk.storage.DualRecord;
import sdk.storage.SimpleRecord;
import transport.secure.SecureChannel;
import com.telmerex.mobile.sdk.t.SdkException;

public abstract class SecureStorage2 {
    /**
     * Codes run from 0x00 to 0x06 in declaration order, so each code equals the constant's
     * ordinal; for example TABLE_FILES is third, with ordinal 2 and code 0x02. These constants are
     * what getRecordCount and getTableName take.
     */
    public enum TableId {
        TABLE_SDK_CONFIG(0x00),
        TABLE_REGISTRATION(0x01),
        TABLE_FILES(0x02),
        TABLE_BLE_CONFIG(0x03),
        TABLE_DEVICE_INFO(0x04),
        TABLE_CERT_DATA(0x05),
        TABLE_LC_MESSAGES(0x06);

        /**
         * Holds the number passed to the constructor for each constant.
         */
        public int code;

        TableId(int code) {
            this.code = code;
        }

        /**
         * Builds a new array on every call, listing all seven constants in declaration order, so a
         * caller that changes the returned array does not affect later calls or other callers.
         */
        public static TableId[] allConstants() {
            return new TableId[]{TABLE_SDK_CONFIG, TABLE_REGISTRATION, TABLE_FILES, TABLE_BLE_CONFIG, TABLE_DEVICE_INFO, TABLE_CERT_DATA, TABLE_LC_MESSAGES};
        }
    }

    /**
     * The two constants carry codes 0x00 and 0x01, matching their ordinals; getDatabaseName maps
     * each one to its fixed name.
     */
    public enum DatabaseId {
        DB_SDK(0x00),
        DB_LC_MESSAGES(0x01);

        public int code;

        DatabaseId(int code) {
            this.code = code;
        }

        /**
         * Like TableId.allConstants, returns a fresh two-element array in declaration order on
         * each call.
         */
        public static DatabaseId[] allConstants() {
            return new DatabaseId[]{DB_SDK, DB_LC_MESSAGES};
        }
    }

    /**
     * Subclasses decide how the advertisement is written; failures surface as SdkException rather
     * than as a return value.
     */
    public abstract void store(ReaderAdvertisement readerStatus) throws SdkException;

    /**
     * Takes the same ReaderAdvertisement type as store and may likewise fail with SdkException.
     */
    public abstract void commit(ReaderAdvertisement readerStatus) throws SdkException;

    /**
     * Declares no checked exception, unlike getTableName, so an implementation reports its result
     * only through the returned count.
     */
    public abstract int getRecordCount(TableId tableId);

    /**
     * Returns a DataRecord for the given certificate information, or fails with SdkException.
     */
    public abstract DataRecord openReader(CertificateInfo certificateInfo) throws SdkException;

    /**
     * Counterpart to openReader: takes an LcMessage and returns a DualRecord.
     */
    public abstract DualRecord openWriter(LcMessage lcMessage) throws SdkException;

    public abstract String getTableName(TableId tableId) throws SdkException;

    /**
     * Each listed constant returns its fixed name straight from the switch. A constant without its
     * own case leaves the switch and reaches the throw below. A null argument makes the switch
     * itself throw NullPointerException, so neither path runs.
     */
    public String getDatabaseName(DatabaseId databaseId) throws SdkException {
        switch (databaseId) {
            case DB_SDK -> {
                return "ARFAD";
            }
            case DB_LC_MESSAGES -> {
                return "HFGRT";
            }
        }
        // The status carries GENERAL_ERROR and the text "table not found", and is wrapped in the
        // SdkException that callers receive.
        SdkStatus status = ErrorFactory.createStatus(ReaderStatus.GENERAL_ERROR, "table not found");
        throw new SdkException(status);
    }

    /**
     * The body is empty, so calling it here changes no state; a subclass must override it to react
     * to the channel and the two cache stores.
     */
    public void onStateChanged(SecureChannel secureChannel, CacheStore cacheStore, CacheStore cacheStore1) {

    }


    /**
     * Slot status and slot index return plain ints without checked exceptions, while size, hash
     * and alias lookups for the same key may throw SdkException.
     */
    public abstract int getSlotStatus(DataKey dataKey);

    public abstract int getCertificateSize(DataKey dataKey) throws SdkException;

    public abstract String getCertificateHash(DataKey dataKey) throws SdkException;

    public abstract String getCertificateAlias(DataKey dataKey) throws SdkException;

    public abstract int getSlotIndex(DataKey dataKey);

    /**
     * Takes the slot key together with a byte array and returns a SimpleRecord built by the
     * subclass.
     */
    public abstract SimpleRecord readCertificateData(DataKey dataKey, byte[] bytes) throws SdkException;

    /**
     * The case labels name DataKey constants unqualified, so DataKey is an enum here. Each of the
     * six slot keys returns its matching certSlotNPem constant, for example kCertSlot3 gives
     * certSlot3Pem. Any other key falls to the default branch and throws, and a null key throws
     * NullPointerException at the switch.
     */
    public String getCertificate(DataKey dataKey) throws SdkException {
        switch (dataKey) {
            case kCertSlot1 -> {
                return certSlot1Pem;
            }
            case kCertSlot2 -> {
                return certSlot2Pem;
            }
            case kCertSlot3 -> {
                return certSlot3Pem;
            }
            case kCertSlot4 -> {
                return certSlot4Pem;
            }
            case kCertSlot5 -> {
                return certSlot5Pem;
            }
            case kCertSlot6 -> {
                return certSlot6Pem;
            }
            default -> {
                // Uses the same GENERAL_ERROR status path as getDatabaseName, with the text
                // "certificate not found".
                SdkStatus status = ErrorFactory.createStatus(ReaderStatus.GENERAL_ERROR, "certificate not found");
                throw new SdkException(status);
            }
        }
    }

    /**
     * The six slot constants are static and final, so every instance and subclass shares them, and
     * getCertificate returns them unchanged. Each one is a single unbroken string with no header
     * or footer lines.
     */
    public static final String certSlot1Pem = "MIIDxTCCAq2gAwIBAgIQAqxcJmoLQJuPC3nyrkYldzANBgkqhkiG9w0BAQUFADBsMQswCQYDVQQGEwJVUzEVMBMGA1UEChMMRGlnaUNlcnQgSW5jMRkwFwYDVQQLExB3d3cuZGlnaWNlcnQuY29tMSswKQYDVQQDEyJEaWdpQ2VydCBIaWdoIEFzc3VyYW5jZSBFViBSb290IENBMB4XDTA2MTExMDAwMDAwMFoXDTMxMTExMDAwMDAwMFowbDELMAkGA1UEBhMCVVMxFTATBgNVBAoTDERpZ2lDZXJ0IEluYzEZMBcGA1UECxMQd3d3LmRpZ2ljZXJ0LmNvbTErMCkGA1UEAxMiRGlnaUNlcnQgSGlnaCBBc3N1cmFuY2UgRVYgUm9vdCBDQTCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBAMbM5XPm+9S75S0tMqbf5YE/yc0lSbZxKsPVlDRnogocsF9ppkCxxLeyj9CYpKlBWTrT3JTWPNt0OKRKzE0lgvdKpVMSOO7zSW1xkX5jtqumX8OkhPhPYlG++MXs2ziS4wblCJEMxChBVfvLWokVfnHoNb9Ncgk9vjo4UFt3MRuNs8ckRZqnrG0AFFoEt7oT61EKmEFBIk5lYYeBQVCmeVyJ3hlKV9Uu5l0cUyx+mM0aBhakaHPQNAQTXKFx01p8VdteZOE3hzBWBOURtCmAEvF5OYiiAhF8J2a3iLd48soKqDirCmTCv2ZdlYTBoSUeh10aUAsgEsxBu24LUTi4S8sCAwEAAaNjMGEwDgYDVR0PAQH/BAQDAgGGMA8GA1UdEwEB/wQFMAMBAf8wHQYDVR0OBBYEFLE+w2kD+L9HAdSYJhoIAu9jZCvDMB8GA1UdIwQYMBaAFLE+w2kD+L9HAdSYJhoIAu9jZCvDMA0GCSqGSIb3DQEBBQUAA4IBAQAcGgaX3NecnzyIZgYIVyHbIUf4KmeqvxgydkAQV8GK83rZEWWONfqe/EW1ntlMMUu4kehDLI6zeM7b41N5cdblIZQB2lWHmiRk9opmzN6cN82oNLFpmyPInngiK3BD41VHMWEZ71jFhS9OMPagMRYjyOfiZRYzy78aG6A9+MpeizGLYAiJLQwGXFK3xPkKmNEVX58Svnw2Yzi9RKR/5CYrCsSXaQ3pjOLAEFe4yHYSkVXySGnYvCoCWw9E1CAx2/S6cCZdkGCevEsXCS+0yx5DaMkHJ8HSXPfqIbloEpw8nL+e/IBcm2PN7EeqJSdnoDfzAIJ9VNep+OkuE6N36B9K";
    public static final String certSlot2Pem = "MIIDXzCCAkegAwIBAgILBAAAAAABIVhTCKIwDQYJKoZIhvcNAQELBQAwTDEgMB4GA1UECxMXR2xvYmFsU2lnbiBSb290IENBIC0gUjMxEzARBgNVBAoTCkdsb2JhbFNpZ24xEzARBgNVBAMTCkdsb2JhbFNpZ24wHhcNMDkwMzE4MTAwMDAwWhcNMjkwMzE4MTAwMDAwWjBMMSAwHgYDVQQLExdHbG9iYWxTaWduIFJvb3QgQ0EgLSBSMzETMBEGA1UEChMKR2xvYmFsU2lnbjETMBEGA1UEAxMKR2xvYmFsU2lnbjCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBAMwldpB5BngiFvXAg7aEyiie/QV2EcWtiHL8RgJDx7KKnQRfJMsuS+FggkbhUqsMgUdwbN1k0ev1LKMPgj0MK66X17YUhhB5uzsTgHeMCOFJ0mpiLx9e+pZo34knlTifBtc+ycsmWQ1z3rDI6SYOgxXG71uL0gRgykmmKPZpO/bLyCiR5Z2KYVc3rHQU3HTgOu5yLy6c+9C7v/U9AOEGM+iCK65TpjoWc4zdQQ4gOsC0p6Hpsk+QLjJg6VfLuQSSaGjlOCZgdbKfd/+RFO+uIEn8rUAVSNECMWEZXriX7613t2Saer9fwRPvm2L7DWzgVGkWqQPabumDk3F2xmmFghcCAwEAAaNCMEAwDgYDVR0PAQH/BAQDAgEGMA8GA1UdEwEB/wQFMAMBAf8wHQYDVR0OBBYEFI/wS3+oLkUkrk1Q+mOai97i3Ru8MA0GCSqGSIb3DQEBCwUAA4IBAQBLQNvAUKr+yAzv95ZURUm7lgAJQayzE4aGKAczymvmdLm6AC2upArT9fHxD4q/c2dKg8dEe3jgr25sbwMpjjM5RcOO5LlXbKr8EpbsU8Yt5CRsuZRj+9xTaGdWPoO4zzUhw8lo/s7awlOqzJCK6fBdRoyV3XpYKBovHd7NADdBj+1EbddTKJd+82cEHhXXipa0095MJ6RMG3NzdvQXmcIfeg7jLQitChws/zyrVQ4PkX4268NXSb7hLi18YIvDQVETI53O9zJrlAGomecsMx86OyXShkDOOyyGeMlhLxS67ttVb9+E7gUJTb0o2HLO02JQZR7rkpeDMdmztcpHWD9f";
    public static final String certSlot3Pem = "MIIDQTCCAimgAwIBAgITBmyfz5m/jAo54vB4ikPmljZbyjANBgkqhkiG9w0BAQsFADA5MQswCQYDVQQGEwJVUzEPMA0GA1UEChMGQW1hem9uMRkwFwYDVQQDExBBbWF6b24gUm9vdCBDQSAxMB4XDTE1MDUyNjAwMDAwMFoXDTM4MDExNzAwMDAwMFowOTELMAkGA1UEBhMCVVMxDzANBgNVBAoTBkFtYXpvbjEZMBcGA1UEAxMQQW1hem9uIFJvb3QgQ0EgMTCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBALJ4gHHKeNXjca9HgFB0fW7Y14h29Jlo91ghYPl0hAEvrAIthtOgQ3pOsqTQNroBvo3bSMgHFzZM9O6II8c+6zf1tRn4SWiw3te5djgdYZ6k/oI2peVKVuRF4fn9tBb6dNqcmzU5L/qwIFAGbHrQgLKm+a/sRxmPUDgH3KKHOVj4utWp+UhnMJbulHheb4mjUcAwhmahRWa6VOujw5H5SNz/0egwLX0tdHA114gk957EWW67c4cX8jJGKLhD+rcdqsq08p8kDi1L93FcXmn/6pUCyziKrlA4b9v7LWIbxcceVOF34GfID5yHI9Y/QCB/IIDEgEw+OyQmjgSubJrIqg0CAwEAAaNCMEAwDwYDVR0TAQH/BAUwAwEB/zAOBgNVHQ8BAf8EBAMCAYYwHQYDVR0OBBYEFIQYzIU07LwMlJQuCFmcx7IQTgoIMA0GCSqGSIb3DQEBCwUAA4IBAQCY8jdaQZChGsV2USggNiMOruYou6r4lK5IpDB/G/wkjUu0yKGX9rbxenDIU5PMCCjjmCXPI6T53iHTfIUJrU6adTrCC2qJeHZERxhlbI1Bjjt/msv0tadQ1wUsN+gDS63pYaACbvXy8MWy7Vu33PqUXHeeE6V/Uq2V8viTO96LXFvKWlJbYK8U90vvo/ufQJVtMVT8QtPHRh8jrdkPSHCa2XV4cdFyQzR1bldZwgJcJmApzyMZFo6IQ6XU5MsI+yMRQ+hDKXJioaldXgjUkK642M4UwtBV8ob2xJNDd2ZhwLnoQdeXeGADbkpyrqXRfboQnoZsG4q5WTP468SQvvG5";
    public static final String certSlot4Pem = "MIIFQTCCAymgAwIBAgITBmyf0pY1hp8KD+WGePhbJruKNzANBgkqhkiG9w0BAQwFADA5MQswCQYDVQQGEwJVUzEPMA0GA1UEChMGQW1hem9uMRkwFwYDVQQDExBBbWF6b24gUm9vdCBDQSAyMB4XDTE1MDUyNjAwMDAwMFoXDTQwMDUyNjAwMDAwMFowOTELMAkGA1UEBhMCVVMxDzANBgNVBAoTBkFtYXpvbjEZMBcGA1UEAxMQQW1hem9uIFJvb3QgQ0EgMjCCAiIwDQYJKoZIhvcNAQEBBQADggIPADCCAgoCggIBAK2Wny2cSkxKgXlRmeyKy2tgURO8TW0G/LAIjd0ZEGrHJgw12MBvIITplLGbhQPDW9tK6Mj4kHbZW0/jTOgGNk3Mmqw9DJArktQGGWCsN0R5hYGCrVo34A3MnaZMUnbqQ523BNFQ9lXg1dKmSYXpN+nKfq5clU1Imj+uIFptiJXZNLhSGkOQsL9sBbm2eLfq0OQ6PBJTYv9K8nu+NQWpEjTj82R0Yiw9AElaKP4yRLuH3WUnAnE72kr3H9rN9yFVkE8P7K6C4Z9r2UXTu/Bfh+08LDmG2j/e7HJV63mjrdvdfLC6HM783k81ds8P+HgfajZRRidhW+mez/CiVX18JYpvL7TFz4QuK/0NURBs+18bvBt+xa47mAExkv8LV/SasrlX6avvDXbR8O70zoan4G7ptGmh32n2M8ZpLpcTnqWHsFcQgTfJU7O7f/aS0ZzQGPSSbtqDT6ZjmUyl+17vIWR6IF9sZIUVyzfpYgwLKhbcAS4y2j5L9Z469hdAlO+ekQiG+r5jqFoz7Mt0Q5X5bGlSNscpb/xVA1wf+5+9R+vnSUeVC06JIglJ4PVhHvG/LopyboBZ/1c6+XUyo05f7O0oYtlNc/LMgRdg7c3r3NunysV+Ar3yVAhU/bQtCSwXVEqY0VThUWcI0u1ufm8/0i2BWSlmy5A5lREedCf+3euvAgMBAAGjQjBAMA8GA1UdEwEB/wQFMAMBAf8wDgYDVR0PAQH/BAQDAgGGMB0GA1UdDgQWBBSwDPBMMPQFWAJI/TPlUq9LhONmUjANBgkqhkiG9w0BAQwFAAOCAgEAqqiAjw54o+Ci1M3m9Zh6O+oAA7CXDpO8Wqj2LIxyh6mx/H9z/WNxeKWHWc8w4Q0QshNabYL1auaAn6AFC2jkR2vHat+2/XcycuUY+gn0oJMsXdKMdYV2ZZAMA3m3MSNjrXiDCYZohMr/+c8mmpJ5581LxedhpxfL86kSk5Nrp+gvU5LEYFiwzAJRGFuFjWJZY7attN6a+yb3ACfAXVU3dJnJUH/jWS5E4ywl7uxMMne0nxrpS10gxdr9HIcWxkPo1LsmmkVwXqkLN1PiRnsn/eBG8om3zEK2yygmbtmlyTrIQRNg91CMFa6ybRoVGld45pIq2WWQgj9sAq+uEjonljYE1x2igGOpm/HlurR8FLBOybEfdF849lHqm/osohHUqS0nGkWxr7JOcQ3AWEbWaQbLU8uz/mtBzUF+fUwPfHJ5elnNXkoOrJupmHN5fLT0zLm4BwyydFy4x2+IoZCn9Kr5v2c69BoVYh63n749sSmvZ6ES8lgQGVMDMBu4Gon2nL2XA46jCfMdiyHxtN/kHNGfZQIG6lzWE7OE76KlXIx3KadowGuuQNKotOrN8I1LOJwZmhsoVLiJkO/KdYE+HvJkJMcYr07/R54H9jVlpNMKVv/1F2Rs76giJUmTtt8AF9pYfl3uxRuw0dFfIRDH+fO6AgonB8Xx1sfT4PsJYGw=";
    public static final String certSlot5Pem = "MIIBtjCCAVugAwIBAgITBmyf1XSXNmY/Owua2eiedgPySjAKBggqhkjOPQQDAjA5MQswCQYDVQQGEwJVUzEPMA0GA1UEChMGQW1hem9uMRkwFwYDVQQDExBBbWF6b24gUm9vdCBDQSAzMB4XDTE1MDUyNjAwMDAwMFoXDTQwMDUyNjAwMDAwMFowOTELMAkGA1UEBhMCVVMxDzANBgNVBAoTBkFtYXpvbjEZMBcGA1UEAxMQQW1hem9uIFJvb3QgQ0EgMzBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABCmXp8ZBf8ANm+gBG1bG8lKlui2yEujSLtf6ycXYqm0fc4E7O5hrOXwzpcVOho6AF2hiRVd9RFgdszflZwjrZt6jQjBAMA8GA1UdEwEB/wQFMAMBAf8wDgYDVR0PAQH/BAQDAgGGMB0GA1UdDgQWBBSrttvXBp43rDCGB5Fwx5zEGbF4wDAKBggqhkjOPQQDAgNJADBGAiEA4IWSoxe3jfkrBqWTrBqYaGFy+uGh0PsceGCmQ5nFuMQCIQCcAu/xlJyzlvnrxir4tiz+OpAUFteMYyRIHN8wfdVoOw==";
    public static final String certSlot6Pem = "MIIB8jCCAXigAwIBAgITBmyf18G7EEwpQ+Vxe3ssyBrBDjAKBggqhkjOPQQDAzA5MQswCQYDVQQGEwJVUzEPMA0GA1UEChMGQW1hem9uMRkwFwYDVQQDExBBbWF6b24gUm9vdCBDQSA0MB4XDTE1MDUyNjAwMDAwMFoXDTQwMDUyNjAwMDAwMFowOTELMAkGA1UEBhMCVVMxDzANBgNVBAoTBkFtYXpvbjEZMBcGA1UEAxMQQW1hem9uIFJvb3QgQ0EgNDB2MBAGByqGSM49AgEGBSuBBAAiA2IABNKrijdPo1MN/sGKe0uoe0ZLY7Bi9i0b2whxIdIA6GO9mif78DluXeo9pcmBqqNbIJhFXRbb/egQbeOc4OO9X4Ri83BkM6DLJC9wuoihKqB1+IGuYgbEgds5bimwHvouXKNCMEAwDwYDVR0TAQH/BAUwAwEB/zAOBgNVHQ8BAf8EBAMCAYYwHQYDVR0OBBYEFNPsxzplbszh2naaVvuc84ZtV+WBMAoGCCqGSM49BAMDA2gAMGUCMDqLIfG9fhGt0O9Yli/W651+kI0rz2ZVwyzjKKlwCkcO8DdZEv8tmZQoTipPNU0zWgIxAOp1AE47xDqUEpHJWEadIRNyp4iciuRMStuW1KyLa2tJElMzrdfkviT8tQp21KW8EA==";
}
