/*
 * Sends a device's changed registration data to the backend and passes the reply to a result
 * listener. buildUpdateRequest stores the instance ID it is given and returns the JSON body.
 * handleResponse later calls onResultReady with the default SdkStatus on success or with the
 * failure's status, reporting CORE_ERROR failures under that stored ID. Because the ID lives in a
 * shared field, buildUpdateRequest must run before the reply arrives, or reportError gets a stale
 * or null ID.
 */
package app.backend;

import net.renvanix.BackendErrors;
import net.renvanix.TransportResult;

import app.filesync.Platform;
import app.filesync.PushProvider;
import app.model.RfInterfaceSet;
import app.model.SdkStatus;
import app.model.SecurityCategory;
import backend.BackendClient;

import com.telmerex.mobile.sdk.exceptions.SdkException2;

import callbacks.ResultListener;
import callback.ResultCallback2;

import org.json.JSONException;
import org.json.JSONObject;

import static app.model.SdkStatus.StatusCode.CORE_ERROR;

public class UpdateHandler extends ResponseHandler implements ResultCallback2 {
  public final ResultListener listener;

  public String mobileAppInstanceId;

  private static final String INSID_TAG = "mobileAppInstanceId";
  private static final String PUSHID_TAG = "pushId";
  private static final String PUSHTYPE_TAG = "pushType";
  private static final String SUPPORTED_RFI_TAG = "supportedRfInterfaces";
  private static final String SDKVERSION_TAG = "sdkVersion";
  private static final String OSVERSION_TAG = "osVersion";
  private static final String PHONEVENDOR_TAG = "phoneVendor";
  private static final String PHONEMODEL_TAG = "phoneModel";
  private static final String OSTYPE_TAG     = "osType";
  private static final String SECURITYCAT_TAG = "securityCategory";


  public UpdateHandler( BackendClient storage, ResultListener listener )
  {
    super( storage );
    this.listener = listener;
  }

  /**
   * Handle the response of the backend to the update request.
   *
   * @param response Result of the update request to the backend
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
        // send synchronous notifications
        if( listener != null )
        {
          // If onResultReady throws, the exception becomes a CORE_ERROR status, is reported, and
          // the listener is called a second time with it.
          listener.onResultReady( notifyError );
        }
        return;
      }
      catch( Exception e2 )
      {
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

    if( listener != null )
    {
      listener.onResultReady( notifyError );
    }
  }

  public JSONObject buildUpdateRequest( String mobileAppinstanceId, RfInterfaceSet supportedRFI, String pushId, PushProvider pushType, String sdkVersion, String osVersion, String phoneVendor, String phoneModel, Platform osType, SecurityCategory securityCat)
    throws SdkException2
  {
    // Kept on the handler so handleResponse can pass it to reportError when this request fails
    // internally.
    mobileAppInstanceId = mobileAppinstanceId;

    JSONObject request = new JSONObject();

    try
    {
      request.put( INSID_TAG, mobileAppInstanceId );
      // Optional fields are left out rather than sent empty: supportedRfInterfaces when null,
      // pushType when null or NONE, osType when null or NONE, and securityCategory when null or
      // UNKNOWN. For example, with supportedRFI null and pushType NONE, the body holds the
      // instance ID, push ID, SDK and OS versions, vendor and model, plus osType and
      // securityCategory if they are set.
      if( supportedRFI != null )
      {
        request.put( SUPPORTED_RFI_TAG, RfInterfaceSet.toJson( supportedRFI ) );
      }
      request.put( PUSHID_TAG, pushId );
      if( pushType != null && pushType != PushProvider.NONE )
      {
        request.put( PUSHTYPE_TAG, pushType.getValue() );
      }
      request.put( SDKVERSION_TAG, sdkVersion );
      request.put( OSVERSION_TAG, osVersion );
      request.put( PHONEVENDOR_TAG, phoneVendor );
      request.put( PHONEMODEL_TAG, phoneModel );
      if ( osType != null && osType != Platform.NONE )
      {
        request.put( OSTYPE_TAG, osType.getValue() );
      }
      if ( securityCat != null && securityCat != SecurityCategory.UNKNOWN)
      {
        request.put( SECURITYCAT_TAG, securityCat.getValue() );
      }

      return request;
    }
    catch( JSONException e )
    {
      // JSON failures are rethrown as SdkException2 through BackendErrors, so callers handle a
      // single exception type.
      throw BackendErrors.fromException( e );
    }

  }
}
