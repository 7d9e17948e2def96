/*
 * Builds a command status report and handles the backend's reply to it. handleResponse calls
 * onData on the data listener with the default SdkStatus when the reply passes checkResponse and
 * any embedded status object is well formed. Otherwise onData gets the failure's status. Unlike
 * the sibling handlers, it keeps no instance ID and never calls reportError, so CORE_ERROR
 * failures only reach the listener.
 */
package app.backend;

import net.renvanix.BackendErrors;
import net.renvanix.TransportResult;

import app.model.SdkStatus;
import backend.BackendClient;

import com.telmerex.mobile.sdk.exceptions.SdkException2;

import callbacks.DataListener;
import callback.ResultCallback2;

import org.json.JSONException;
import org.json.JSONObject;

import static app.model.SdkStatus.StatusCode.CORE_ERROR;

public class StatusHandler extends ResponseHandler implements ResultCallback2 {
  public final DataListener listener;

  private static final String CMD_ID           = "mobileAppInstanceId";
  private static final String CMD_AID          = "correlationId";
  private static final String CMD_STAT         = "status";


  public StatusHandler( BackendClient storage, DataListener listener )
  {
    super( storage );
    this.listener = listener;
  }

  @Override
  public void handleResponse( TransportResult response )
  {
    SdkStatus notifyError = new SdkStatus();
    JSONObject cmdStatus = null;

    try
    {
      // Look, if there is a basic problem like network or reported by backend
      JSONObject responseData = checkResponse( response );

      try
      {
        // The status object is optional. When present, code and description must both exist;
        // otherwise getInt or getString throws and the listener receives a CORE_ERROR status
        // instead of success.
        cmdStatus = responseData.optJSONObject( CMD_STAT );
        if( cmdStatus != null )
        {
          // Code value is mandatory -> exception in case it is not present
          int    code   = cmdStatus.getInt( "code" );
          String reason = cmdStatus.getString( "description" );
        }

        // --- Now notify the listener ---
        //
        if( listener != null )
        {
          listener.onData( notifyError );
        }
        return;
      }
      catch( Exception e2 )
      {
        // 2nd level parse error
        notifyError = BackendErrors.toStatus( CORE_ERROR, e2 );
        throw new SdkException2( notifyError );
      }
    }
    catch( SdkException2 e )
    {
      // any failure replaces the status passed to the listener
      notifyError = e.getStatus();
    }

    if( listener != null )
    {
      listener.onData( notifyError );
    }
  }

  /**
   * The given status object is nested unchanged under status. With org.json, a null value removes
   * that key, so the request then carries only the two IDs.
   */
  public JSONObject buildStatusRequest( String mobileAppinstanceID, String commandID, JSONObject status )
    throws JSONException
  {
    JSONObject request = new JSONObject();
    request.put( CMD_ID, mobileAppinstanceID );
    request.put( CMD_AID, commandID );
    request.put( CMD_STAT,  status );

    return request;
  }
}
