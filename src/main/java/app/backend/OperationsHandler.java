package app.backend;

import net.renvanix.BackendErrors;
import net.renvanix.TransportResult;

import app.model.SdkStatus;
import backend.BackendClient;

import com.telmerex.mobile.sdk.exceptions.SdkException2;
import com.telmerex.mobile.sdk.errors.OperationException;

import callbacks.EventListener;
import backend.CommandSource;
import callback.ResultCallback2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static app.model.SdkStatus.StatusCode.CORE_ERROR;

/**
 * Sends the pending operations from the operation store. They are committed only once the backend
 * has accepted the request.
 */
public class OperationsHandler extends ResponseHandler implements ResultCallback2 {
  public final EventListener  listener;
  public final CommandSource  operationStore;

  /**
   * Set by buildOperationsRequest. reportError uses it for failures of the response.
   */
  public String mobileAppInstanceId;

  private static final String CMD_ID           = "mobileAppInstanceId";
  private static final String CMD_SEOPS        = "lcMessages" ;

  public OperationsHandler(BackendClient storage, EventListener listener, CommandSource operationStore) {
    super( storage );
    this.listener      = listener;
    this.operationStore = operationStore;
  }

  /**
   * Handle the response of the backend to the operations request.
   * On success the pending operations are committed in the operation store.
   *
   * @param response Result of operations request to the backend
   */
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
        // Notify operationsStore, that execution of operations on SE has been accepted
        commitPending();

        if( listener != null )
        {
          listener.onEvent( notifyError );
        }
        return;
      }
      catch( Exception e2 )
      {
        // 2nd level error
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
      listener.onEvent( notifyError );
    }
  }

  /**
   * Build appropriate Json object for calling operations.
   *
   * First marks the waiting operations in the operationsStore as pending, so the request carries them
   *
   * @return Json message object
   * @throws SdkException2 If a store operation or building the Json object fails
   */
  public JSONObject buildOperationsRequest( String insID )
    throws SdkException2
  {
    // Remember instance ID
    mobileAppInstanceId = insID;

    // Reset runs before load, so the request carries the store contents as they are after the
    // reset. A failure in either step throws before any request is built.
    resetPending();
    JSONArray operations   = loadPending();
    JSONObject request     = new JSONObject();

    try
    {
      request.put( CMD_ID, mobileAppInstanceId );
      request.put( CMD_SEOPS, operations );
      return request;
    }
    catch( JSONException e )
    {
      // JSON failures are converted so that callers deal with a single exception type.
      throw BackendErrors.fromException( e );
    }
  }

  /**
   * Signal to the operation store that the operations have been accepted by the backend.
   *
   * @throws SdkException2 If store operation failed
   */
  public final void commitPending() throws SdkException2
  {
    try
    {
      operationStore.clearPending();
    }
    catch( OperationException e )
    {
      throw BackendErrors.fromOperationException( e );
    }
  }

  public final JSONArray loadPending() throws SdkException2
  {
    try
    {
      return operationStore.getPendingCommands();
    }
    catch( OperationException e )
    {
      throw BackendErrors.fromOperationException( e );
    }
  }

  /**
   * Mark the waiting elements of the operationsStore (up to the backend's size limit) as pending
   *
   * @throws SdkException2 If store operation fails
   */
  public final void resetPending() throws SdkException2
  {
    try
    {
      operationStore.finishPending();
    }
    catch( OperationException e )
    {
      throw BackendErrors.fromOperationException( e );
    }
  }
}
