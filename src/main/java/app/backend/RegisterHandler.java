package app.backend;

import net.renvanix.BackendErrors;
import net.renvanix.TransportResult;

import app.filesync.ContactChannel;
import app.filesync.Platform;
import app.filesync.PushProvider;
import app.model.RfInterfaceSet;
import app.model.SdkStatus;
import app.model.SecurityCategory;
import backend.BackendClient;

import com.telmerex.mobile.sdk.exceptions.SdkException2;

import callbacks.TransactionCallback;
import callback.ResultCallback2;

import org.json.JSONException;
import org.json.JSONObject;

import static app.model.SdkStatus.StatusCode.CORE_ERROR;

/**
 * Handles the registration response. On success it keeps the returned instance ID and passes it to
 * the listener through onMessage.
 */
public class RegisterHandler extends ResponseHandler implements ResultCallback2 {
  public final TransactionCallback listener;

  public String mobileAppInstanceId;

  private static final String CMD_ID           = "mobileAppInstanceId";
  private static final String PARAM_APPID      = "mobileAppId";
  private static final String PARAM_PUSHID     = "pushId";
  private static final String PARAM_PUSHTYPE   = "pushType";
  private static final String PARAM_PUBLICID   = "publicRegistrationId";
  private static final String PARAM_RFIFS      = "supportedRfInterfaces";
  private static final String PARAM_CONFIRMVIA = "confirmationMethod";
  private static final String PARAM_SDKVERS    = "sdkVersion";
  private static final String PARAM_OSTYPE     = "osType";
  private static final String PARAM_OSVERS     = "osVersion";
  private static final String PARAM_PHONEVENDOR = "phoneVendor";
  private static final String PARAM_PHONEMODEL  = "phoneModel";
  private static final String PARAM_SECURITYCAT = "securityCategory";

  public RegisterHandler( BackendClient storage, TransactionCallback listener )
  {
    super( storage );
    this.listener = listener;
  }

  /**
   * Handle the response of the backend to the registration request.
   * The response should contain the mobile app instance ID.
   *
   * @param response Result of the registration request to the backend
   */
  @Override
  public void handleResponse( TransportResult response )
  {
    // The default status stands for success. Only the catch below replaces it.
    SdkStatus notifyError = new SdkStatus();
    SdkException2 failure;
    try
    {
      // Look, if there is a basic problem like network or reported by backend
      JSONObject responseData = checkResponse( response );

      try
      {
        // Extract the data that have been received
        mobileAppInstanceId = responseData.getString( CMD_ID );

        // --- Now notify the listener ---
        //
        if( listener != null )
        {
          listener.onMessage( notifyError, mobileAppInstanceId );
        }
        return;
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

    // on internal errors report the failure to the backend
    if( notifyError.getCode() == CORE_ERROR )
    {
      reportError( mobileAppInstanceId, response.getCorrelationId(), failure );
    }

    // notify listener about the failure
    if( listener != null )
    {
      listener.onResult( notifyError, true );
    }
  }

  /**
   * Build appropriate Json object for registration of device at backend.
   *
   * @param appId           unique application id
   * @param pushToken       push token from push service
   * @param pushType        denotes the used push service
   * @param registrationId  external (public) registration ID
   * @param rfiSet          supported RF interface set
   * @param confirmVia      establish confirmation media
   * @param sdkVersion      used SDK version
   * @param platform        mobile device platform info
   * @param deviceVersion   mobile device OS version
   * @param phoneVendor     Vendor of the device
   * @param phoneModel      Model of the device
   * @param securityCategory Security category
   * @return Json message object
   * @throws JSONException Parsing failures (should never occur at all)
   */
  public JSONObject buildRegisterRequest(
    long appId, String pushToken, PushProvider pushType, String registrationId, RfInterfaceSet rfiSet,
    ContactChannel confirmVia, String sdkVersion, Platform platform, String deviceVersion, String phoneVendor,
    String phoneModel, SecurityCategory securityCategory )
    throws JSONException
  {
    // org.json put with a null value removes the key. Null arguments such as registrationId or
    // sdkVersion are therefore absent from the request rather than sent as JSON null.
    JSONObject request = new JSONObject();

    request.put( PARAM_APPID, appId );

    // if a push token could not be determined then leave it out
    if( pushToken != null )
    {
      request.put( PARAM_PUSHID, pushToken );
    }

    // only send the push provider if one is set
    if( pushType != PushProvider.NONE )
    {
      request.put( PARAM_PUSHTYPE, pushType.getValue() );
    }

    request.put( PARAM_PUBLICID, registrationId );
    request.put( PARAM_RFIFS, RfInterfaceSet.toJson( rfiSet ) );
    // confirmVia is put as the object itself, unlike the other enum-like arguments, which go
    // through getValue().
    request.put( PARAM_CONFIRMVIA, confirmVia );
    request.put( PARAM_SDKVERS, sdkVersion );
    request.put( PARAM_OSTYPE, platform.getValue() );
    request.put( PARAM_OSVERS, deviceVersion );
    request.put( PARAM_PHONEVENDOR, phoneVendor );
    request.put( PARAM_PHONEMODEL, phoneModel );
    request.put( PARAM_SECURITYCAT, securityCategory.getValue()  );

    return request;
  }

}
