/*
 * Writes a block of bytes into one stored file at a given offset, as a JSON command asks, and
 * answers with the file's precondition. The file is opened and the range and optional precondition
 * are checked before read-write access is requested, so a bad request fails without waiting for
 * access.
 */
package app.card.file;

import org.json.JSONException;
import org.json.JSONObject;

import com.telmerex.mobile.sdk.n0.e_2;

import codec.ByteCodec;
import app.lib.connection.ConnectionContext;
import app.lib.connection.ResponseFactory;
import app.lib.connection.ResultCode;
import app.lib.connection.SessionState;
import app.bridge2.CommandHandler.KeyType;
import app.model.ProjectFileId;
import storage.FileManager;
import storage.StorageFile;

public abstract class WriteCommand extends FileOperations {
	
	/**
	 * dataLength is the decoded data's length, so the range checked is exactly the bytes to be
	 * written. JSON errors and m0.b_2 become INVALID_PARAMETER, and every failure ends as the
	 * LC_WRITE error response.
	 */
	public static JSONObject write(JSONObject command, FileManager fileCard,
			SessionState sessionState, ConnectionContext connectionContext) {
		JSONObject res;
		try {
			try {
				ProjectFileId fileName = ProjectFileId.fromJson(command.getJSONObject("fileName"));
				byte[] data = ByteCodec.decode(command.getString("data"));
				byte[] precondition = ByteCodec.decode(command.optString("precondition"));
				long dataLength = data.length;
				long dataOffset = command.getLong("dataOffset");
				
				// open the card file
				StorageFile cardFile = openFile(fileName, fileCard);
				long l = cardFile.getPhysicalSize();				
				validateRange(dataLength, dataOffset, l);
				
				
				
				//check precondition
				if (precondition != null && precondition.length > 0) {
					if (fileCard.matchesHash(cardFile.getPrecondition(), precondition)) {
						//preconditions ok
					} else {
						throw new e_2(
								ResultCode.FILE_WRONG_PRECONDITION, cardFile.getPrecondition());
					}
				}		
				
				// request write access to the interfaces
				connectionContext.setCommand(fileName);
				connectionContext.setOperation(KeyType.eLC_KeyType_RW);
				
				boolean con = sessionState.waitForInterface(connectionContext, 0);

				if (!con) {
					throw new e_2(ResultCode.GENERAL_ERROR,
							"File not accessable");
				}
				
			    //write data
				try {
					// Any failure of the segment write is reported as FILE_SAVE_ERROR.
					fileCard.writeFileSegment(cardFile, dataOffset, data);
				} catch (Exception e) {
					throw new e_2(ResultCode.FILE_SAVE_ERROR, e.getLocalizedMessage());
				}
				
				res = ResponseFactory.successResponse("LC_WRITE");
				// The precondition is read after the write, so the response carries the value the
				// file holds at that point; an encoding failure here becomes INVALID_PARAMETER.
				res.put("precondition", ByteCodec.encode(cardFile.getPrecondition()));			
			} catch (JSONException | com.telmerex.mobile.sdk.m0.b_2 e) {
				throw new e_2(ResultCode.INVALID_PARAMETER, e.getLocalizedMessage());
			} 
		} catch (Exception r) {
			res = ResponseFactory.errorResponse("LC_WRITE", r);
		}
		return res;	
	}	
}
