package app.backend;

import net.renvanix.BackendErrors;
import net.renvanix.ConnectionFactory;
import net.renvanix.TransportResult;

import app.filesync.FileMetaInfo;
import app.filesync.FileStatusRequest;
import app.model.SdkStatus;
import backend.BackendClient;

import com.telmerex.mobile.sdk.exceptions.SdkException2;
import com.telmerex.mobile.sdk.errors.OperationException;

import callbacks.StateListener;
import backend.CommandEncoder;
import backend.StorageProvider;
import callback.ResultCallback2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static app.model.SdkStatus.StatusCode.CORE_ERROR;

/**
 * Handles sync responses. It stores the received file metadata, runs any returned SE operations,
 * and repeats the sync until the backend answers with done = 0.
 */
public class SyncHandler extends ResponseHandler implements ResultCallback2 {
  public final StateListener      listener;
  public final StorageProvider    metadataStore;
  public final CommandEncoder fileStore;
  public final Handler            handler;
  public final ConnectionFactory  requestSender;

  public String mobileAppInstanceId;

  private static final String CMD_ID           = "mobileAppInstanceId";
  private static final String CMD_META         = "metadataVersion";
  private static final String CMD_FORCE        = "forceSync" ;
  private static final String CMD_RESP_DONE    = "done";
  private static final String CMD_RESP_META    = "metadataVersion";
  private static final String CMD_RESP_FILES   = "files";
  private static final String CMD_SEOPS        = "seOperations" ;
  private static final String CMD_MIGRAINFOS   = "migrationInfos" ;
  private static final String SYNCALL_CMD      = "synchronizeNeonFiles" ;

  public SyncHandler( BackendClient storage, StateListener listener, StorageProvider metadataStore, CommandEncoder fileStore, ConnectionFactory requestSender) {
    super( storage );
    this.listener      = listener;
    this.metadataStore  = metadataStore;
    this.fileStore      = fileStore;
    // Follow-up syncs are posted to the main looper, so runSyncDelayed always runs on the main
    // thread.
    this.handler = new Handler( Looper.getMainLooper() );
    this.requestSender =  requestSender;
  }

  /**
   * Handle the response of the backend to the sync request.
   * The response contains the files to store locally and may include operations to apply on the SE.
   *
   * @param response Result of sync request to the backend
   */
  @Override
  public void handleResponse( TransportResult response )
  {
    try
    {

      // Look, if there is a basic problem like network or reported by backend
      JSONObject syncObject  = checkResponse( response );

      try
      {
        List          fileList;
        JSONArray     operations   = null;
        boolean       hasOps;

        // Parse file list
        //
        int           doneDelay     = syncObject.getInt( CMD_RESP_DONE );
        long          metadataVer   = syncObject.getLong( CMD_RESP_META );
        JSONArray fileNames     = syncObject.optJSONArray( CMD_RESP_FILES );

        if( fileNames != null )
        {
          fileList = parseFiles( fileNames );
        }
        else
        {
          fileList = new ArrayList<>();
        }

        // Check for operations in response
        //
        JSONArray         seOps    = syncObject.optJSONArray( CMD_SEOPS );
        // An empty seOperations array is treated like an absent one, and no operations are
        // processed.
        hasOps = ( seOps != null ) && ( seOps.length() > 0 );

        // --------------
        storeFiles ( fileList );

        // Process operations, that are to be executed on the SE
        if ( hasOps ) {
          operations = processOperations( seOps );
        }

        metadataStore.setPosition( metadataVer );

        // "done" is the delay in ms before the next request, and 0 ends the sync. For example,
        // done = 500 posts a follow-up sync 500 ms later that carries the operation results.
        if ( doneDelay == 0 ) {
          // Sync is complete. So notify via listener
          if( listener != null )
          {
            listener.onState( new SdkStatus() );
          }
        }
        else {
          // Repeat the sync request after the given delay in ms
          final JSONArray pendingOps = operations;
          handler.postDelayed( () -> runSyncDelayed( pendingOps ), doneDelay );
        }
        return;
      }
      catch( SdkException2 e )
      {
        throw e;
      }
      catch( Exception e )
      {
        SdkStatus status = BackendErrors.toStatus( CORE_ERROR, e );
        throw new SdkException2( status );
      }
    }
    catch( SdkException2 e )
    {
      // Notify listener that sync has failed.
      SdkStatus notifyError = e.getStatus();

      // capture errors and callback to context
      if( notifyError.getCode() == CORE_ERROR )
      {
        reportError( mobileAppInstanceId, response.getCorrelationId(), e );
      }

      // notify listener about the failure
      if( listener != null )
      {
        listener.onState( notifyError );
      }
    }
  }

  /**
   * Internal method.
   * Parses array of file structs and fills into structure to be stored locally
   *
   * @param files Array of files received within a response
   * @return list of files to store locally
   * @throws SdkException2 on basic structure problems in files object
   */
  public final List parseFiles( JSONArray files )
      throws SdkException2
  {
    // One element that is not an object, or that FileMetaInfo.fromJson rejects, fails the whole
    // list. Nothing from this response is stored in that case.
    List fileList = new ArrayList<>();
    try
    {
      for( int i = 0; i < files.length(); i++ )
      {
        // Info for next file to process
        JSONObject    fileOb   = files.getJSONObject( i );
        FileMetaInfo fileInfo = FileMetaInfo.fromJson( fileOb );

        fileList.add( fileInfo );

      }
    }
    catch( Exception e )
    {
      throw BackendErrors.fromException( e );
    }

    return fileList;
  }

  /**
   * Build appropriate Json object for the sync request.
   *
   * @return Json message object
   * @throws JSONException Parsing failures (should never occur at all)
   */
  public JSONObject buildSyncRequest( String instanceId, boolean forceSyncOverride, JSONArray sEOperations )
    throws JSONException
  {
    JSONObject request    = new JSONObject();
                mobileAppInstanceId = instanceId;
    long        metadataVer = metadataStore.getCounter();

    request.put ( CMD_ID, this.mobileAppInstanceId );
    request.put ( CMD_META, metadataVer ) ;
    request.put ( CMD_FORCE, forceSyncOverride );

    // In case of initial message add migration infos about files returned to backend
    if ( metadataVer == 1L )
    {
      // If collecting them fails, the request is still built, just without migrationInfos.
      try
      {
        List files = metadataStore.getEntries();
        JSONArray migFileList = new JSONArray();

        for ( int i = 0; i < files.size(); i++ )
        {
          FileStatusRequest fileStatus = (FileStatusRequest) files.get( i );
          JSONObject fileSt = fileStatus.toJson( fileStatus );

          // toJson may give null, and such files are skipped.
          if ( fileSt != null )
          {
            migFileList.put( fileSt );
          }
        }

        request.put ( CMD_MIGRAINFOS, migFileList );
      }
      catch ( Exception e )
      {
        // failures while collecting migration infos are ignored
      }
    }

    request.put ( CMD_SEOPS, sEOperations );

    return request;
  }

  public final void sendSync( String mobileAppinstanceID, JSONArray ops )
    throws JSONException
  {
    JSONObject httpRequest = buildSyncRequest( mobileAppinstanceID , false, ops );
    // This handler is the callback, so the response comes back into handleResponse and the sync
    // loop continues.
    requestSender.postAsync( SYNCALL_CMD, httpRequest , this );
  }

  public final void storeFiles( List files )
      throws SdkException2
  {
    // Perform actual sync
    //
    Iterator iter = files.iterator();
    while( iter.hasNext() )
    {
      FileMetaInfo fileInfo = (FileMetaInfo) iter.next();
      try
      {
        // The first file that cannot be stored aborts the loop. Files stored before it stay
        // stored, and the metadata version is not advanced.
        metadataStore.submit( fileInfo );
      }
      catch( Exception e3 )
      {
        // Should not get to here
        SdkStatus status = BackendErrors.toStatus( CORE_ERROR, e3 );
        throw new SdkException2( status );
      }
    }

  }

  public final void runSyncDelayed( JSONArray operations )
  {
    // Send the follow-up sync request
    try
    {
      sendSync( mobileAppInstanceId, operations );
    }
    catch( Exception e1 )
    {
      // A failed follow-up send only reaches the listener. It is not reported to the backend.
      try
      {
        SdkStatus             status    = BackendErrors.toStatus( CORE_ERROR, e1 );
        throw new SdkException2( status );
      }
      catch( SdkException2 e3 )
      {
        // but what can we do? Just callback as usual
        if( listener != null )
        {
          listener.onState( e3.getStatus() );
        }
      }
    }
  }

  /**
   * Process seOperations
   * @param ops of operations to process on SE
   * @return an array op operations with result per operation
   * @throws SdkException2 - If processing the operations fails
   */

  public final JSONArray processOperations( JSONArray ops )
    throws SdkException2
  {
    try
    {
      return fileStore.encodeCommands( ops );
    }
    catch( OperationException e )
    {
      throw BackendErrors.fromOperationException( e );
    }
  }

}
