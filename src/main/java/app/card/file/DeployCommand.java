/*
 * Deploys a main file and its subfiles from a JSON command in one transaction, and answers with a
 * JSON response. deploy drives the flow: parseDeployFileList fills the shared static fields, and
 * the session grants read-write access to every listed name. Stored copies are then checked
 * against the incoming files with checkPrecondition, and commitFiles writes everything while
 * access is blocked. All these methods share the static fields, so deploy clears mainFile and
 * mainFileName before parsing, and calls must not overlap.
 */
package app.card.file;

import java.util.LinkedList;

import org.json.JSONArray;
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

public abstract class DeployCommand extends FileOperations {

	/**
	 * Set from the command's mainFileName by parseDeployFileList; a stored subfile is accepted
	 * only if its requested file name equals this value.
	 */
	public static ProjectFileId mainFileName;
	/**
	 * The list entry whose name equals mainFileName, or null when the command sends only subfiles
	 * for a main file that is already stored.
	 */
	public static StorageFile mainFile;

	/**
	 * The fileList entries other than the main file, in list order; this list is empty when the
	 * list holds only the main file.
	 */
	public static LinkedList<StorageFile> subFiles;

	/**
	 * Every listed name, main file included, in list order; it is handed to the connection context
	 * as the set of files that need access.
	 */
	public static LinkedList<ProjectFileId> fileNames;

	/**
	 * Returns a success response with a fileList holding a name and a precondition per deployed
	 * file, or an error response built from whatever exception ended the flow; the method itself
	 * never throws.
	 */
	public static JSONObject deploy(JSONObject command, FileManager fileStore,
			SessionState sessionState, ConnectionContext connectionContext) {
		// True only when the main file itself arrived in the list, so that commitFiles stores it
		// alongside the subfiles.
		boolean saveMainToStorage = false;
		JSONObject res;
		JSONArray fileList = new JSONArray();
		try {
			// Reset before parsing, because parseDeployFileList treats a non-null mainFile as a
			// second main entry and rejects it.
			mainFileName = null;
			mainFile = null;

			parseDeployFileList(command, fileStore);

			if (subFiles == null) {
				throw new e_2(ResultCode.GENERAL_ERROR,
						"subfile list not valid");
			}

			if (fileNames == null) {
				throw new e_2(ResultCode.GENERAL_ERROR,
						"filename list not valid");
			}

			// request deploy access to the interfaces
			connectionContext.setCommands(fileNames);
			connectionContext.setOperation(KeyType.eLC_KeyType_RW);
			// Access is requested for all names at once, before any stored file is opened.
			boolean con = sessionState.waitForInterface(connectionContext, 0);

			if (!con) {
				throw new e_2(ResultCode.GENERAL_ERROR,
						"File not accessible");
			}

			// check preconditions
			if (mainFile != null) {
				StorageFile main = null;
				// A missing stored main is allowed here. The catch below swallows only
				// FILE_NOT_FOUND and rethrows other e_2 codes, including the
				// INVALID_MAIN_OR_SUBFILE_USAGE thrown inside this block. Any other exception is
				// wrapped as GENERAL_ERROR.
				try {
					main = openFile(mainFileName, fileStore);
					// An already stored main must pass isNameMatching; subfiles are held to the
					// opposite rule below.
					if (!main.isNameMatching()) {
						throw new e_2(
								ResultCode.INVALID_MAIN_OR_SUBFILE_USAGE, main
										.getFileName().toFilenameBytes());
					}

				} catch (e_2 abd) {
					if (abd.c() == ResultCode.FILE_NOT_FOUND) {
						// expected
					} else {
						throw abd;
					}
				} catch (Exception e) {
					throw new e_2(ResultCode.GENERAL_ERROR,
							e.getLocalizedMessage());
				}
				// main stays null when no stored copy exists, so a requested precondition then
				// fails with FILE_NOT_FOUND.
				checkPrecondition(mainFile, main, fileStore);
				saveMainToStorage = true;
			} else {
				// main file is not in the list: it has to be deployed already
				if (mainFileName == null) {
					throw new e_2(ResultCode.GENERAL_ERROR,
							"mainfilename not valid");
				}
				// Nothing here catches a failure from openFile, so a main that cannot be opened
				// ends the deploy with that error.
				StorageFile main = openFile(mainFileName, fileStore);
				if (!main.isNameMatching()) {
					throw new e_2(
							ResultCode.INVALID_MAIN_OR_SUBFILE_USAGE, main
									.getFileName().toFilenameBytes());
				}
			}

			for (StorageFile sub : subFiles) {
				StorageFile subCard = null;
				try {
					// A stored file of the same name fails when isNameMatching is true or when its
					// requested file name differs from mainFileName. A missing one is accepted as
					// a new subfile.
					subCard = openFile(sub.getFileName(), fileStore);
					if (subCard.isNameMatching()) {
						throw new e_2(
								ResultCode.INVALID_MAIN_OR_SUBFILE_USAGE,
								subCard.getFileName().toFilenameBytes());
					} else if (!mainFileName
							.equals(subCard.getRequestedFileName())) {
						throw new e_2(
								ResultCode.INVALID_MAIN_OR_SUBFILE_USAGE,
								subCard.getFileName().toFilenameBytes());
					}
				} catch (e_2 abd) {
					if (abd.c() == ResultCode.FILE_NOT_FOUND) {
						// expected
					} else {
						throw abd;
					}
				} catch (Exception e) {
					throw new e_2(ResultCode.GENERAL_ERROR,
							e.getLocalizedMessage());
				}
				// Checks the incoming subfile's alignment and, if it is flagged, its precondition
				// against the stored copy, which is null when absent.
				checkPrecondition(sub, subCard, fileStore);
			}

			// check preconditions successful
			// start deploy
			boolean retry = false;
			// Repeats the whole commit after a 5 second sleep each time commitFiles throws a
			// z0.b_2; an interrupted sleep still retries. Any other exception leaves the loop and
			// becomes an error response.
			do {
				retry = false;
				try {
					commitFiles(saveMainToStorage, mainFileName, mainFile,
							subFiles, fileStore, sessionState);
				} catch (com.telmerex.mobile.sdk.z0.b_2 d) {
					retry = true;
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						// retry anyway
					}
				}
			} while (retry);
			
			fileStore.reset();

			res = ResponseFactory
					.successResponse("LC_DEPLOY_2");
			

			// The response lists the main file only when it was part of this deploy, then each
			// subfile in list order.
			if (mainFile != null) {
				fileList.put(toFileJson(mainFile));
			}

			for (StorageFile sub : subFiles) {
				fileList.put(toFileJson(sub));
			}

			res.put("fileList", fileList);

		} catch (Exception r) {
			res = ResponseFactory.errorResponse("LC_DEPLOY_2", r);
		}
		return res;
	}

	/**
	 * Builds a response entry holding the name and the encoded precondition. The outer catch
	 * rethrows any failure, including the e_2 raised for an encoding error, as a GENERAL_ERROR e_2
	 * carrying the message.
	 */
	public static JSONObject toFileJson(StorageFile sf) throws e_2 {
		JSONObject obj = new JSONObject();
		try {
			obj.put("fileName", ProjectFileId.toJson(sf.getFileName()));
			try {
				obj.put("precondition", ByteCodec.encode(sf.getPrecondition()));
			} catch (com.telmerex.mobile.sdk.m0.b_2 e1) {
				throw new e_2(ResultCode.GENERAL_ERROR,
						e1.getLocalizedMessage());
			}
		} catch (Exception e) {
			throw new e_2(ResultCode.GENERAL_ERROR, e.getLocalizedMessage());
		}
		return obj;
	}

	/**
	 * Reads mainFileName and fileList and splits the list into mainFile and subFiles. Malformed
	 * JSON, an empty list or a StorageException while building an entry becomes INVALID_PARAMETER.
	 * Example: entries named A (the main) and B give mainFile A, subFiles [B] and fileNames [A,
	 * B].
	 */
	public static void parseDeployFileList(JSONObject command, FileManager fileStore)
			throws e_2 {
		try {
			mainFileName = ProjectFileId.fromJson(command.getJSONObject("mainFileName"));
			JSONArray fl = command.getJSONArray("fileList");
			int fileListLength = fl.length();

			if (fileListLength == 0) {
				throw new e_2(ResultCode.INVALID_PARAMETER,
						"subfile list must not be empty");
			}

			LinkedList<StorageFile> files = new LinkedList<>();
			LinkedList<ProjectFileId> fileNames = new LinkedList<>();
			
			for (int i = 0; i < fileListLength; i++) {
				JSONObject obj = fl.getJSONObject(i);
				StorageFile sub = null;

				try {
					sub = fileStore.createFromJson(obj, mainFileName);
									
					// Repeated subfiles are caught by contains, which relies on StorageFile
					// equality. A second main entry is caught by the mainFile check instead, since
					// the main is never added to files.
					if (files.contains(sub)) {
						throw new e_2(ResultCode.INVALID_PARAMETER,
								"subfile is only allowed once in file list");
					}
					
					ProjectFileId subName = sub.getFileName();
					
					if (sub.getFileName().equals(mainFileName)) {
						if (mainFile != null) {
							throw new e_2(ResultCode.GENERAL_ERROR,
									"mainfile object not valid");
						} else {
							mainFile = sub;
						}
					} else {
						files.add(sub);
					}
					fileNames.add(subName);
				} catch (com.telmerex.mobile.sdk.exception.StorageException e) {
					throw new e_2(ResultCode.INVALID_PARAMETER, e.getLocalizedMessage());
				}				
			}
			// The static lists are replaced only after every entry has parsed.
			DeployCommand.subFiles = files;
			DeployCommand.fileNames = fileNames;
		} catch (JSONException e) {
			throw new e_2(ResultCode.INVALID_PARAMETER,
					e.getLocalizedMessage());
		}
	}

	/**
	 * Rejects an incoming file whose physical size is not a multiple of 16: 48 passes, 50 fails.
	 * If the file carries a precondition flag, a stored file must exist and its precondition must
	 * matchesHash with the new one. If no stored file exists the result is FILE_NOT_FOUND; on a
	 * mismatch it is FILE_WRONG_PRECONDITION carrying the stored precondition.
	 */
	public static void checkPrecondition(StorageFile preconditionFile,
			StorageFile realFile, FileManager fileStore) throws e_2 {
		if (preconditionFile.getPhysicalSize() % 16L
				!= 0L) {
			throw new e_2(ResultCode.INVALID_PARAMETER,
					"dataLength is not page aligned");
		}

		if (preconditionFile.hasPreconditionFlag()) {
			
			byte[] precondition = preconditionFile.getPrecondition();
			
			if (realFile == null) {
				throw new e_2(ResultCode.FILE_NOT_FOUND,
						"file not deployed, precondition can not be checked");
			} else if (!fileStore.matchesHash(realFile.getPrecondition(), precondition)) {
				throw new e_2(ResultCode.FILE_WRONG_PRECONDITION,
						realFile.getPrecondition());
			}
		} else {
			// precondition check not requested -> ok
		}
	}

	/**
	 * Blocks access, erases the store, saves the main (when saveMain) and the subfiles, marks each
	 * name ready, then flushes; checkNoConcurrentAccess runs before each step. On any exception
	 * the store is formatted and access unblocked. A z0.b_2 is then rethrown wrapped in a new
	 * z0.b_2, which deploy retries; anything else becomes FILE_SAVE_ERROR.
	 */
	public static void commitFiles(boolean saveMain, ProjectFileId newMainName, StorageFile mainFile,
			LinkedList<StorageFile> subFiles, FileManager fileStore, SessionState sessionState)
			throws e_2, com.telmerex.mobile.sdk.z0.b_2 {

			try {
			// transactional storing
			sessionState.checkNoConcurrentAccess();
			sessionState.setAccessBlocked(true);
			
			fileStore.erase();
						
			if (saveMain) {
				sessionState.checkNoConcurrentAccess();
				fileStore.saveFile(mainFile);
			}
			for (StorageFile f : subFiles) {
				sessionState.checkNoConcurrentAccess();
				fileStore.saveFile(f);
			}
			
			sessionState.setInterfacesReady(newMainName);
			// notify the session state for every file
			for (StorageFile f : DeployCommand.subFiles) {
				sessionState.setInterfacesReady(f.getFileName());
				sessionState.checkNoConcurrentAccess();
			}
			
			sessionState.checkNoConcurrentAccess();
			fileStore.flush();
			// Access is unblocked here only after flush; any exception before this point goes to
			// the catch, which also unblocks.
			sessionState.setAccessBlocked(false);
		} catch (Exception f) {
			try {
				// A failed format is ignored, so access is still unblocked and the original error
				// still reported.
				fileStore.format();
			} catch (com.telmerex.mobile.sdk.exception.StorageException e) {
				// can not format -> important card error!
			}
			sessionState.setAccessBlocked(false);
			if (f instanceof com.telmerex.mobile.sdk.z0.b_2) {
				throw new com.telmerex.mobile.sdk.z0.b_2(f);
			} else {
				throw new e_2(ResultCode.FILE_SAVE_ERROR,
						f.getLocalizedMessage());
			}
		}
	}
}
