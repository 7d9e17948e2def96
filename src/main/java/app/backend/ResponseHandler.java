/*
 * Holds the backend client shared by all response handlers and gives them two steps. checkResponse
 * sorts a transport result into either a usable JSON reply or an SdkException2 carrying an
 * SdkStatus. reportError sends a failure's reason back to the backend. Subclasses call
 * checkResponse first and call reportError only for failures they treat as internal.
 */
package app.backend;

import net.renvanix.BackendErrors;
import net.renvanix.TransportResult;

import app.model.SdkStatus;
import app.model.StatusReason;
import app.filesync.ErrorCode;
import backend.BackendClient;

import com.telmerex.mobile.sdk.exceptions.SdkException2;
import com.telmerex.mobile.sdk.errors.StatusException;

import org.json.JSONObject;

import static app.model.SdkStatus.StatusCode.BACKEND_ERROR;
import static app.model.SdkStatus.StatusCode.BACKEND_REMOTE_ERROR;

public abstract class ResponseHandler
{
  public final BackendClient storage;


  public ResponseHandler( BackendClient storage )
  {
    this.storage = storage;
  }

  public void reportError( String mobileAppInstanceId, String correlationId, SdkException2 error )
  {
    SdkStatus      status    = error.getStatus();

    try
    {
      // Any exception from the report is swallowed, so a failed report never replaces the failure
      // the caller is already handling.
      storage.reportLastOperationResult( mobileAppInstanceId, correlationId, StatusReason.toJson( status.getReason() ) );
    }
    catch( Exception e2 )
    {
      // second failure -> ignore
    }
  }

  public JSONObject checkResponse( TransportResult result )
    throws SdkException2
  {
    if( result.hasValue() )
    {
      JSONObject response = (JSONObject) result.getValue();
      StatusReason reason = BackendErrors.parseReason( response );
      if( BackendErrors.isOk( reason ) )
      {
        return response;
      }
      else
      {
        SdkStatus error = new SdkStatus( BACKEND_REMOTE_ERROR, reason );
        throw new SdkException2( error );
      }
    }
    else
    {
      SdkStatus error;

      if( result.getError() != null )
      {
        Exception exception = result.getError();

        if (exception instanceof StatusException)
        {
          // A StatusException keeps its own status whatever its code, so a CORE_ERROR carried here
          // is reported by subclasses like one raised locally.
          error = ((StatusException) exception).getStatus();
        }
        else {
          error = BackendErrors.toStatus( BACKEND_ERROR, result.getError() );
        }
      }
      else
      {
        // With neither a value nor an error, the result falls back to GENERAL_ERROR with an empty
        // description, tagged BACKEND_ERROR.
        StatusReason reason = new StatusReason( ErrorCode.GENERAL_ERROR.getCode(), "" );
        error = new SdkStatus( BACKEND_ERROR, reason );
      }

      throw new SdkException2( error );
    }
  }

}
