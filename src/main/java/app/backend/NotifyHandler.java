package app.backend;

import net.renvanix.BackendErrors;
import net.renvanix.TransportResult;

import app.model.SdkStatus;
import backend.BackendClient;

import com.telmerex.mobile.sdk.exceptions.SdkException2;

import callbacks.SessionListener;
import callback.ResultCallback2;

import static app.model.SdkStatus.StatusCode.CORE_ERROR;

/**
 * Handles the notify response. The listener gets onStop on success with a default status, and on
 * failure with the error status.
 */
public class NotifyHandler extends ResponseHandler implements ResultCallback2 {
  public final SessionListener listener;

  /**
   * This class never assigns it, so reportError sends whatever a caller set, null by default.
   */
  public String mobileAppInstanceId;


  public NotifyHandler( BackendClient storage, SessionListener listener )
  {
    super( storage );
    this.listener = listener;
  }

  @Override
  public void handleResponse( TransportResult response )
  {
    SdkStatus notifyError = new SdkStatus();
    SdkException2 failure;

    try
    {
      // Look, if there is a basic problem like network or reported by backend
      checkResponse( response );

      try
      {
        // --- Now get the message and send via listener ---
        //
        if( listener != null )
        {
          listener.onStop( notifyError );
        }
        return;
      }
      catch( Exception e2 )
      {
        // An exception thrown by the listener callback is turned into a CORE_ERROR status and
        // reported.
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
      listener.onStop( notifyError );
    }
  }

}
