/*
 * Pairs a StatusCode with a StatusReason. The no-argument form gives OK with a default reason, and
 * isOk checks only the code.
 */
package app.model;

public final class SdkStatus {

    public SdkStatus() {
        code = StatusCode.OK;
        reason = new StatusReason();
    }

    /**
     * Both values are stored as given, without null checks.
     */
    public SdkStatus(StatusCode code, StatusReason reason) {
        this.code = code;
        this.reason = reason;
    }

    public StatusCode getCode() {
        return this.code;
    }

    public StatusReason getReason() {
        return this.reason;
    }

    /**
     * The reason is ignored, so an OK code counts as success whatever reason it carries.
     */
    public boolean isOk() {
        return this.code == StatusCode.OK;
    }

    public String toString() {
        return "Sdk Status (code: " + code + ", reason: " + reason + ")";
    }

    public StatusCode code;
    public StatusReason reason;

    public enum StatusCode {
        OK(0),
        GENERAL_ERROR(1),
        CORE_ERROR(20),
        BACKEND_ERROR(30),
        BACKEND_REMOTE_ERROR(31),
        BACKEND_HTTP_ERROR(32),
        PLUGIN_ERROR(60);
        public static StatusCode[] allValues() {
            return new StatusCode[]{OK, GENERAL_ERROR, CORE_ERROR, BACKEND_ERROR, BACKEND_REMOTE_ERROR, BACKEND_HTTP_ERROR, PLUGIN_ERROR};
        }

        /**
         * Holds the numeric code, such as 31 for BACKEND_REMOTE_ERROR. It is public and can be
         * reassigned.
         */
        public int value;

        private StatusCode(int value) {
            this.value = value;
        }
    }
}
