package app.backend;

import net.renvanix.BackendErrors;
import net.renvanix.TransportResult;

import app.model.SdkStatus;
import backend.BackendClient;

import com.telmerex.mobile.sdk.exceptions.SdkException2;
import com.telmerex.mobile.sdk.errors.OperationException;

import callbacks.TransactionCallback;
import callback.ResultCallback2;

import org.json.JSONException;
import org.json.JSONObject;

import static app.model.SdkStatus.StatusCode.CORE_ERROR;

/**
 * Handles the token request response. Success delivers the device ID through onError with a
 * default status, and failure goes through onStarted.
 */
public class DeviceIdHandler extends ResponseHandler implements ResultCallback2 {
  public final TransactionCallback listener;

  public String mobileAppInstanceId;

  private static final String CMD_ID           = "mobileAppInstanceId";
  private static final String DEVICE_ID_TAG    = "deviceId";
  private static final String TOKEN_ID         = "token";

  public DeviceIdHandler( BackendClient storage, TransactionCallback listener )
  {
    super( storage );
    this.listener = listener;
  }

  /**
   * Handle the response of the backend to the token request.
   * The response should contain a device ID.
   *
   * @param response Result of the token request to the backend
   */
  @Override
  public void handleResponse( TransportResult response )
  {
    SdkStatus notifyError = new SdkStatus();
    SdkException2 failure;
    try
    {
      // Look, if there is a basic problem like network or reported by backend
      JSONObject responseData = checkResponse( response );

      try
      {
        // Extract the data that have been received
        String deviceId = responseData.getString( DEVICE_ID_TAG );

        // --- Now notify the listener ---
        //
        if( listener != null )
        {
          listener.onError( notifyError, deviceId );
        }
        return;
      }
      catch( OperationException e1 )
      {
        // pass on the status carried by the exception
        throw new SdkException2( e1.getStatus() );
      }
      catch( Exception e2 )
      {
        // 2nd level parse error
        SdkStatus  status = BackendErrors.toStatus( CORE_ERROR, e2 );
        throw new SdkException2( status );
      }
    }
    catch( SdkException2 e )
    {
      failure     = e;
      notifyError = e.getStatus();
    }

    // capture errors and callback to context
    if( notifyError.getCode() == CORE_ERROR )
    {
      reportError( mobileAppInstanceId, response.getCorrelationId(), failure );
    }

    // notify listener about the failure
    if( listener != null )
    {
      listener.onStarted( notifyError );
    }
  }

  /**
   * Build appropriate Json object for the token request.
   *
   * @return Json message object
   * @throws JSONException Parsing failures (should never occur at all)
   */
  public JSONObject buildTokenRequest( String insID, String token )
    throws JSONException
  {
    // Remember instance ID
    mobileAppInstanceId = insID;

    JSONObject request = new JSONObject();
    request.put( CMD_ID, mobileAppInstanceId );
    request.put( TOKEN_ID, token );

    return request;
  }
}
