/*
 * Holds an error origin, a numeric code and a description. The code is decoded into an ErrorCode
 * only when the origin is SDK_ERROR.
 */
package app.neon.convert;

import app.protocol.ErrorReason;
import app.protocol.ErrorReason.ErrorCode;
import app.protocol.ErrorReason.ErrorOrigin;

public class SdkErrorReason implements ErrorReason {

  public ErrorOrigin source;
  public int code;
  public String description;

  /**
   * Constructor.
   * @param sourceINT error origin
   * @param codeINT error code
   * @param descriptionSET error description
   */
  public SdkErrorReason(final ErrorOrigin sourceINT, final int codeINT, final String descriptionSET) {
    this.source = sourceINT;
    this.code = codeINT;
    this.description = descriptionSET;
  }

  @Override
  public String getDescription() {
    return description;
  }

  /**
   * For any other origin, including OK, HTTP_ERROR and BACKEND_ERROR, the raw code is not decoded
   * and GENERAL_ERROR is returned.
   */
  public ErrorCode getErrorCode() {
    if (source == ErrorOrigin.SDK_ERROR) {
      return ErrorCode.fromCode(code);
    } else {
      return ErrorCode.GENERAL_ERROR;
    }
  }

  @Override
  public String toString() {
    // For example, an HTTP_ERROR origin with code 404 and a null description prints the raw 404 as
    // the error and "None" as the description.
    final String desc = (description == null) ? "None" : description;
    final String error = (source == ErrorOrigin.SDK_ERROR)
        ? getErrorCode().toString() : Integer.toString(code);
    return "Type: " + source + " Error: " + error + " Description: " + desc;
  }
}
