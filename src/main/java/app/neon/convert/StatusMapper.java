/*
 * Turns an SdkStatus, or any Throwable, into an OperationResult. The status code and its reason
 * code become an error origin and an error code, which are wrapped in Status2 together with the
 * caller's ResultCode. Core, plugin and backend reason codes are decoded through their own enums,
 * while HTTP and remote backend codes pass through unchanged. toStatusFromThrowable builds a
 * GENERAL_ERROR SdkStatus for ordinary throwables and hands it to toStatus.
 */
package app.neon.convert;

import app.model.SdkStatus;
import app.model.SdkStatus.StatusCode;
import app.model.StatusReason;
import app.protocol.ErrorReason.ErrorCode;
import app.protocol.ErrorReason.ErrorOrigin;
import app.protocol.OperationResult;
import app.protocol.ResultCode;
import app.reader.ReaderStatus;
import com.telmerex.mobile.sdk.status.SdkStatusException;

public abstract class StatusMapper {

    /**
     * resultCode is passed through untouched, so Status2.isSuccessful depends only on it and not
     * on the mapped reason. The reason's description is read after the switch in every case, so a
     * null sdkStatus.getReason() throws NullPointerException.
     */
    public static OperationResult toStatus(final ResultCode resultCode,
            final SdkStatus sdkStatus) {
        // These starting values remain when an inner switch reaches its empty default, so an
        // unlisted core or backend reason ends up as SDK_ERROR with GENERAL_ERROR.
        ErrorOrigin errorOrigin = ErrorOrigin.OK;
        int errorCode = ErrorCode.GENERAL_ERROR.getCode();
        switch (sdkStatus.getCode()) {
            case OK:
                errorOrigin = ErrorOrigin.OK;
                errorCode = ErrorCode.OK.getCode();
                break;
            case CORE_ERROR:
                errorOrigin = ErrorOrigin.SDK_ERROR;
                final ReaderStatus readerStatus = ReaderStatus.fromCode(
                        sdkStatus.getReason().getCode());
                switch (readerStatus) {
                    // Under CORE_ERROR even ReaderStatus OK maps to GENERAL_ERROR, not to
                    // ErrorCode.OK.
                    case OK:
                        errorCode = ErrorCode.GENERAL_ERROR.getCode();
                        break;
                    case WRONG_PARAMETER:
                        errorCode = ErrorCode.WRONG_PARAMETER.getCode();
                        break;
                    case WRONG_FILE_STATE:
                        errorCode = ErrorCode.NEON_FILE_IN_WRONG_STATE.getCode();
                        break;
                    case FILE_NOT_FOUND:
                        errorCode = ErrorCode.NEON_FILE_NOT_FOUND.getCode();
                        break;
                    case GENERAL_ERROR:
                    case FILE_INVALID:
                    case FILE_CONVERSION_ERROR:
                    case INVALID_STORAGE_DATA:
                        errorCode = ErrorCode.GENERAL_ERROR.getCode();
                        break;
                    case READER_FOUND_REPORT_INVALID:
                        errorCode = ErrorCode.READER_FOUND_REPORT_INVALID.getCode();
                        break;
                    case SDK_NOT_REGISTERED:
                        errorCode = ErrorCode.SDK_NOT_REGISTERED.getCode();
                        break;
                    case INTERFACE_NOT_REGISTERED:
                        errorCode = ErrorCode.RF_INTERFACE_NOT_REGISTERED.getCode();
                        break;
                    case INTERFACE_NOT_ACTIVE:
                        errorCode = ErrorCode.RF_INTERFACE_NOT_ACTIVE.getCode();
                        break;
                    case INTERFACE_NOT_HW_ENABLED:
                        errorCode = ErrorCode.RF_INTERFACE_NOT_HW_ENABLED.getCode();
                        break;
                    case NOT_STARTED:
                        errorCode = ErrorCode.NOT_STARTED.getCode();
                        break;
                    case LC_MESSAGE_TO_BACKEND_QUEUE_FULL:
                        errorCode = ErrorCode.LC_MESSAGE_QUEUE_FOR_BACKEND_FULL.getCode();
                        break;
                    case DEVICE_STORAGE_FULL:
                        errorCode = ErrorCode.DEVICE_STORAGE_FULL.getCode();
                        break;
                    default:
                        break;
                }
                break;
            case PLUGIN_ERROR:
                errorOrigin = ErrorOrigin.SDK_ERROR;
                // The same reason code is read through the plugin's ErrorCode enum here. Unlike
                // the core and backend switches, this default assigns GENERAL_ERROR explicitly.
                final plugin.api.ErrorCode coreError = plugin.api.ErrorCode.fromCode(
                        sdkStatus.getReason().getCode());
                switch (coreError) {
                    case LC_MESSAGE_QUEUE_FULL:
                        errorCode = ErrorCode.LC_MESSAGE_QUEUE_FULL.getCode();
                        break;
                    case LC_SERVICE0_QUEUE_FULL:
                        errorCode = ErrorCode.PASSWORD_QUEUE_FULL.getCode();
                        break;
                    case FILE_NOT_FOUND:
                        errorCode = ErrorCode.NEON_FILE_NOT_FOUND.getCode();
                        break;
                    case INTERFACE_OVERLOAD:
                        errorCode = ErrorCode.RF_INTERFACE_OVERLOAD.getCode();
                        break;
                    case CONNECTION_FAILED_TIMEOUT:
                        errorCode = ErrorCode.CONNECTION_FAILED_TIMEOUT.getCode();
                        break;
                    case CONNECTION_FAILED_ABORTED_BY_APP:
                        errorCode = ErrorCode.CONNECTION_FAILED_ABORTED_BY_APP.getCode();
                        break;
                    default:
                        errorCode = ErrorCode.GENERAL_ERROR.getCode();
                        break;
                }
                break;
            case BACKEND_ERROR:
                errorOrigin = ErrorOrigin.SDK_ERROR;
                // Network, SSL, timeout, pinning and invalid-response failures all collapse into
                // BACKEND_COMMUNICATION_ERROR, while a backend OK reason is still reported as
                // GENERAL_ERROR.
                final app.filesync.ErrorCode backendError = app.filesync.ErrorCode.fromCode(
                        sdkStatus.getReason().getCode());
                switch (backendError) {
                    case INVALID_RESPONSE:
                    case HTTP_NETWORK_PROBLEM:
                    case HTTP_SSL_PROBLEM:
                    case HTTP_TIMEOUT:
                    case HTTP_SSL_PINNING:
                        errorCode = ErrorCode.BACKEND_COMMUNICATION_ERROR.getCode();
                        break;
                    case INVALID_BACKEND_PARAMETERS:
                        errorCode = ErrorCode.BACKEND_CONFIGURATION_ERROR.getCode();
                        break;
                    case OK:
                    case GENERAL_ERROR:
                    case UNKNOWN_OPERATION:
                        errorCode = ErrorCode.GENERAL_ERROR.getCode();
                        break;
                    default:
                        break;
                }
                break;
            // HTTP and remote backend errors keep the raw reason code. For example, 404 with
            // origin HTTP_ERROR gives GENERAL_ERROR from SdkErrorReason.getErrorCode, while its
            // toString still prints 404.
            case BACKEND_HTTP_ERROR:
                errorOrigin = ErrorOrigin.HTTP_ERROR;
                errorCode = sdkStatus.getReason().getCode();
                break;
            case BACKEND_REMOTE_ERROR:
                errorOrigin = ErrorOrigin.BACKEND_ERROR;
                errorCode = sdkStatus.getReason().getCode();
                break;
            // StatusCode values without a case land here, including the GENERAL_ERROR built by
            // toStatusFromThrowable.
            default:
                errorOrigin = ErrorOrigin.SDK_ERROR;
                errorCode = ErrorCode.GENERAL_ERROR.getCode();
                break;
        }
        // Depending on the origin, errorCode holds either a public ErrorCode value or a raw
        // backend code.
        final SdkErrorReason reason = new SdkErrorReason(errorOrigin, errorCode,
                sdkStatus.getReason().getDescription());
        return new Status2(resultCode, reason);
    }

    public static OperationResult toStatusFromThrowable(final ResultCode resultCode,
            final Throwable throwable) {
        final SdkStatus sdkStatus;
        // An SdkStatusException already carries a status and is mapped as it is.
        if (throwable instanceof SdkStatusException) {
            sdkStatus = ((SdkStatusException) throwable).getStatus();
        } else {
            // A null or empty message is replaced by "GENERAL ERROR". For example, an exception
            // with message "boom" ends up with origin SDK_ERROR, code GENERAL_ERROR and
            // description "boom".
            final String description = (throwable.getMessage() != null
                    && throwable.getMessage().length() > 0)
                    ? throwable.getMessage() : "GENERAL ERROR";
            // The reason code is not read on this path, because StatusCode.GENERAL_ERROR takes the
            // default branch of toStatus.
            final StatusReason reason = new StatusReason(
                    1,
                    description);
            sdkStatus = new SdkStatus(StatusCode.GENERAL_ERROR, reason);
        }
        return StatusMapper.toStatus(resultCode, sdkStatus);
    }
}
