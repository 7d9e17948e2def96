/*
 * Plugin error codes grouped by tens, with interface errors in the 10s and connection failures in
 * the 20s; fromCode turns a number back into a constant.
 */
package plugin.api;

public enum ErrorCode {

	OK(0),
	GENERAL_ERROR(1),
	ACTIVATE_INTERFACE_ERROR(10),
	DEACTIVATE_INTERFACE_ERROR(11),
	INTERFACE_OVERLOAD(12),
	CONNECTION_FAILED_TIMEOUT(20),
	CONNECTION_FAILED_ABORTED_BY_APP(21),
	FILE_NOT_FOUND(30),
	LC_MESSAGE_QUEUE_FULL(40),
	LC_SERVICE0_QUEUE_FULL(50);


	public int code;

	ErrorCode(int code) {

		this.code = code;
	}

	/**
	 * Unknown numbers fall back to GENERAL_ERROR, so fromCode(13) and fromCode(1) both return
	 * GENERAL_ERROR.
	 */
	public static ErrorCode fromCode(int code) {

		switch(code) {

			case 0:

				return OK;

			case 1:

				return GENERAL_ERROR;

			case 10:

				return ACTIVATE_INTERFACE_ERROR;

			case 11:

				return DEACTIVATE_INTERFACE_ERROR;

			case 12:

				return INTERFACE_OVERLOAD;

			case 20:

				return CONNECTION_FAILED_TIMEOUT;

			case 21:

				return CONNECTION_FAILED_ABORTED_BY_APP;

			case 30:

				return FILE_NOT_FOUND;

			case 40:

				return LC_MESSAGE_QUEUE_FULL;

			case 50:

				return LC_SERVICE0_QUEUE_FULL;
		}

		return GENERAL_ERROR;
	}

	public int getCode(){

		return this.code;
	}
}
