/*
 * Reads byte ranges from one or more stored files named in a JSON command and returns them, with
 * each file's metadata, in a JSON response. read parses the request list and asks the session for
 * read-only access to all listed files at once. It then opens each file, checks the requested
 * range against its physical size and converts it with readFileToJson. Any failure, even in a
 * later file, yields an error response instead of a partial list.
 */
package app.card.file;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.telmerex.mobile.sdk.n0.e_2;

import codec.ByteCodec;
import app.lib.connection.ConnectionContext;
import app.lib.connection.FileRequest;
import app.lib.connection.ResponseFactory;
import app.lib.connection.ResultCode;
import app.lib.connection.SessionState;
import app.bridge2.CommandHandler.KeyType;
import app.model.ProjectFileId;
import app.model.RfInterfaceSet;
import storage.FileManager;
import storage.StorageFile;

public abstract class ReadCommand extends FileOperations {
	/**
	 * JSON errors become INVALID_PARAMETER e_2s, and every exception then becomes the LC_READ_2
	 * error response, so the method never throws.
	 */
	public static JSONObject read(JSONObject command, FileManager fs, SessionState sessionState,
			ConnectionContext connectionContext) {
		JSONObject res;
		JSONArray fileList = new JSONArray();
		try {
			try {
				ProjectFileId mainFileName = ProjectFileId.fromJson(command.getJSONObject("mainFileName"));
				ArrayList<FileRequest> ReadParameters = parseFileList(command);

				// A fileList with no requests is rejected before any access is requested.
				if (ReadParameters.size() < 1) {
					throw new e_2(ResultCode.INVALID_PARAMETER,
							"empty fileList");
				}
				
				// request read access to the interfaces
				LinkedList<ProjectFileId> files = new LinkedList<>();
				for (FileRequest fr : ReadParameters) {
					files.add(fr.getFile());
				}
				
				connectionContext.setCommands(files);
				connectionContext.setOperation(KeyType.eLC_KeyType_RO);
				
				boolean con = sessionState.waitForInterface(connectionContext, 0);

				if (!con) {
					throw new e_2(ResultCode.GENERAL_ERROR,
							"File not accessible");
				}
				
				// Files are opened only after access is granted, in request order, and the
				// response keeps that order.
				for(FileRequest f : ReadParameters) {
					ProjectFileId fn = f.getFile();
					long dataLength = f.getDataLength();
					long dataOffset = f.getDataOffset();
					StorageFile file = openFile(fn, fs);
					validateRange(dataLength, dataOffset, file.getPhysicalSize());
					fileList.put(readFileToJson(file, mainFileName, dataOffset, dataLength));
				}
					
				res = ResponseFactory
						.successResponse("LC_READ_2");
				res.put("fileList", fileList); 
				
			} catch(JSONException e) {
				throw new e_2(ResultCode.INVALID_PARAMETER,
						e.getLocalizedMessage());
			}
		}
		catch (Exception r) {
			res = ResponseFactory.errorResponse("LC_READ_2",r);
		}
		return res;	
	}
	
	/**
	 * Refuses a file whose requested file name differs from the command's mainFileName. Otherwise
	 * it fills name, type, size, interfaces, keyDeriveInfo, the four key hashes, dataLength bytes
	 * of data from dataOffset, and the precondition, encoding byte values with ByteCodec. An e_2
	 * passes through unchanged; any other failure becomes GENERAL_ERROR.
	 */
	public static JSONObject readFileToJson(StorageFile sf, ProjectFileId mainFilenName, long dataOffset, long dataLength) throws e_2 {
			JSONObject obj = new JSONObject();
			try {
				if (!sf.getRequestedFileName().equals(mainFilenName)) {
	    			throw new e_2(ResultCode.INVALID_MAIN_OR_SUBFILE_USAGE,
	    					sf.getFileName().toFilenameBytes());
				} 
	    		RfInterfaceSet rf = sf.getRfInterfaces();
				obj.put("fileName", ProjectFileId.toJson(sf.getFileName()));	
				obj.put("fileType", sf.getFileType());
				obj.put("fileSize", sf.getFileSize());
				obj.put("rfInterfaces", RfInterfaceSet.toJson(rf));
				obj.put("keyDeriveInfo", ByteCodec.encode(sf.getKdfInfo()));
				obj.put("keyK2EHash", ByteCodec.encode(sf.getK2EHash()));
				obj.put("keyK2ROHash", ByteCodec.encode(sf.getK2RoHash()));
				obj.put("keyK2RWHash", ByteCodec.encode(sf.getK2RwHash()));
				obj.put("keyK2WOHash", ByteCodec.encode(sf.getK2WoHash()));
				obj.put("data", ByteCodec.encode(sf.readData(dataOffset, dataLength)));				
				obj.put("precondition", ByteCodec.encode(sf.getPrecondition())); 
	    	} catch (e_2 d) {
    			throw d;
	    	}	    	
	    	catch (Exception e) {
	    		// encoding;
	    		throw new e_2(ResultCode.GENERAL_ERROR, e.getLocalizedMessage());
	    	}
			return obj;
	}
}
