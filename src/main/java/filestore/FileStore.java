/*
 * Keeps an in-memory list of CertificateInfo records alongside the reader backend's card list and
 * keeps the two in step. syncFileFromServer merges server metadata into the list and makes backend
 * calls chosen by each file's state. requestRemove, commitFile, updateFileState and
 * setDefaultState change flags on the stored instance, and three of them then call
 * notifyFilesChanged to reset cards that need it. Lookups match by equals, by file name or by file
 * definition, and throw FileStoreException with FILE_NOT_FOUND when nothing matches. Several
 * methods hold lock while they walk or change the list, and reader or file-data exceptions are
 * rethrown as FileStoreException with the same status.
 */
package filestore;

import app.filesync.FileMetaInfo;
import app.filesync.FileStatusRequest;
import app.model.ProjectFileId;
import app.model.SdkStatus;
import app.neon.convert.NeonFileMapper;
import app.reader.ErrorFactory;
import app.reader.ReaderInterface;
import app.reader.ReaderStatus;

import com.telmerex.mobile.sdk.filedata.FileDataException;
import com.telmerex.mobile.sdk.files.FileStoreException;
import com.telmerex.mobile.sdk.reader.ReaderException;

import lc.message.CertificateInfo;
import lc.message.FileDefinition;
import lc.message.FileName;
import lc.message.FileState;

import sdk.model.DefaultScope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class FileStore {

    public final ReaderInterface backend;
    /**
     * Raw list whose elements are cast to CertificateInfo everywhere; reloadFiles replaces it with
     * the backend's list.
     */
    public ArrayList files;
    /**
     * Monitor held by the synchronized blocks below while they iterate or modify files.
     */
    public final Object lock;

    public FileStore(ReaderInterface backend) {
        this.backend = backend;
        this.files = new ArrayList();
        lock = new Object();
    }

    /**
     * Returns a new list, so adding or removing entries in it does not change the store; the
     * CertificateInfo objects themselves are shared.
     */
    public List getFiles() {
        return new ArrayList(files);
    }

    /**
     * Keeps files that are ready and have no pending remove request; the copy is presized to the
     * full list.
     */
    public List getPendingFiles() throws FileStoreException {
        ArrayList files2;
        synchronized(lock) {
            files2 = new ArrayList(files.size());
            Iterator it = files.iterator();

            while (it.hasNext()) {
                CertificateInfo file = (CertificateInfo) it.next();
                if (file.isReady() && !file.isRemoveRequested()) {
                    files2.add(file);
                }
            }
        }
        return files2;
    }

    public void reloadFiles() throws FileStoreException {
        try {
            // Swaps the list reference for the backend's list; lock is not taken here.
            files = backend.getCardList();
        } catch (ReaderException linkerException) {
            throw new FileStoreException(linkerException.getStatus());
        }
    }

    /**
     * A file not yet in the list (by equals) is locked, added and marked modified. A known file is
     * merged into the stored instance, so every later step acts on the stored object. For a new
     * deployed file the trace is lockCard, add, modified=true, no switch action, lockCard again,
     * then modified=false and dropCard.
     */
    public void syncFileFromServer(FileMetaInfo fileMetaInfo) throws FileStoreException {
        synchronized(lock) {
            try {
                CertificateInfo file = CertificateInfo.fromMetaInfo(fileMetaInfo);
                if (!files.contains(file)) {
                    backend.lockCard(file);
                    files.add(file);
                    file.setModified(true);
                } else {
                    // Known file: merge the received data into the stored instance
                    CertificateInfo received = file;
                    file = findFile(received);
                    file.updateFrom(received);
                }

                // The switch has no default, so states other than these three skip straight to the
                // modified checks.
                switch (file.getState()) {
                    case remove_in_progress:
                        backend.selectCard(file);
                        if (file.needsLock()) {
                            backend.setLocked(file, true);
                        }
                        break;
                    case deployed:
                        if (file.isRemoveRequested()) {
                            file.setRemoveRequested(false);
                        }
                        break;
                    // A removed file has its card locked if needed and activated, then leaves the
                    // list; the modified checks below still run on the detached object.
                    case removed:
                        if (file.needsLock()) {
                            backend.setLocked(file, true);
                        }
                        backend.activateCard(file);
                        // The file is always in the list at this point, having been added or found
                        // above, so indexOf does not return -1.
                        int index = files.indexOf(file);
                        files.remove(index);
                }

                // Removed files are skipped so a card that just left the list is not locked again.
                if (file.getState() != FileState.removed && file.isModified()) {
                    backend.lockCard(file);
                }

                if (file.isModified()) {
                    file.setModified(false);
                    backend.dropCard(file);
                }

            } catch (ReaderException linkerException) {
                throw new FileStoreException(linkerException.getStatus());
            } catch (FileDataException fileStorageException) {
                throw new FileStoreException(fileStorageException.getStatus());
            }
        }
    }

    /**
     * Works on the stored instance found by equals; no lock is held, and a missing file throws
     * FILE_NOT_FOUND before any flag changes.
     */
    public void requestRemove(CertificateInfo fileDescriptor) throws FileStoreException {
        try {
            CertificateInfo file = findFile(fileDescriptor);
            file.setRemoveRequested(true);
            backend.lockCard(file);
        } catch (ReaderException linkerException) {
            throw new FileStoreException(linkerException.getStatus());
        }
    }

    public void commitFile(CertificateInfo fileDescriptor) throws FileStoreException {
        try {
            // The state check uses the passed descriptor, not the stored instance: only deployed
            // or request_remove files can be committed.
            checkRemovable(fileDescriptor);
            CertificateInfo file = findFile(fileDescriptor);
            file.setActivated(true);
            notifyFilesChanged();
            // Deselection happens only while the backend reports busy; otherwise the activation
            // flag alone is changed.
            if (backend.isBusy()) {
                backend.deselectCard(file);
            }
        } catch (ReaderException linkerException) {
            throw new FileStoreException(linkerException.getStatus());
        }
    }

    /**
     * With isRemoved true the state check is skipped; otherwise deployed, deploy_in_progress and
     * request_remove are accepted.
     */
    public void updateFileState(CertificateInfo fileDescriptor, boolean isRemoved) throws FileStoreException {
        try {
            if (!isRemoved) {
                checkDeployable(fileDescriptor);
            }

            CertificateInfo file = findFile(fileDescriptor);
            file.setActivated(false);
            notifyFilesChanged();
            if (backend.isBusy()) {
                backend.deselectCard(file);
            }
        } catch (ReaderException linkerException) {
            throw new FileStoreException(linkerException.getStatus());
        }
    }

    public void reset() {
        clearFiles();
    }

    /**
     * Applying GLOBAL_DEFAULT sets the flag on the target and clears it on every other file.
     * Applying PROJECT_DEFAULT clears only files with the same project id: with A and B in project
     * 1 and C in project 2, choosing A sets A, clears B and leaves C alone. Unsetting touches only
     * the target. When applying, a target not in the list changes nothing and raises no error.
     */
    public void setDefaultState(CertificateInfo file, DefaultScope defaultScope, boolean applyDefault) throws FileStoreException {
        synchronized(lock) {
            checkRemovable(file);
            Iterator it;
            CertificateInfo fileObject;
            if (applyDefault) {
                switch (defaultScope) {
                    case GLOBAL_DEFAULT:
                        for (it = files.iterator();
                             it.hasNext(); ) {
                            fileObject = (CertificateInfo) it.next();
                            if (fileObject.equals(file)) {
                                fileObject.setGlobalDefault(true);
                            } else if (fileObject.isGlobalDefault()) {
                                fileObject.setGlobalDefault(false);
                            }
                        }
                        break;
                    case PROJECT_DEFAULT:
                        for (it = files.iterator(); it.hasNext(); ) {
                            fileObject = (CertificateInfo) it.next();
                            if (fileObject.equals(file)) {
                                fileObject.setProjectDefault(true);
                            } else if (fileObject.getProjectId() == file.getProjectId()) {
                                fileObject.setProjectDefault(false);
                            }
                        }
                        break;
                }
            } else {
                // Unlike the applying branch, unsetting looks the file up and so throws
                // FILE_NOT_FOUND for an unknown file.
                fileObject = findFile(file);
                switch (defaultScope) {
                    case GLOBAL_DEFAULT:
                        fileObject.setGlobalDefault(false);
                        break;
                    case PROJECT_DEFAULT:
                        fileObject.setProjectDefault(false);
                }
            }

            notifyFilesChanged();
        }
    }

    public boolean isDefaultState(CertificateInfo fileDescriptor, DefaultScope defaultScope) throws FileStoreException {
        CertificateInfo file = findFile(fileDescriptor);
        switch (defaultScope) {
            case GLOBAL_DEFAULT:
                return file.isGlobalDefault();
            case PROJECT_DEFAULT:
                return file.isProjectDefault();
            // Reached only for a scope value other than the two handled, which is reported as
            // WRONG_PARAMETER.
            default:
                SdkStatus readerStatus = ErrorFactory.createStatus(ReaderStatus.WRONG_PARAMETER, "File state mode unknown");
                throw new FileStoreException(readerStatus);
        }
    }

    public void cleanUpFile(CertificateInfo fileInfo) throws FileStoreException {
        // Acts on the object passed in, not on a stored instance, and leaves the list unchanged.
        fileInfo.cleanUp();
    }

    /**
     * Entries without a file name are skipped. The project id is compared with == and file ids by
     * byte content, and the first match wins. An entry that reports a file name but returns null
     * ends the search with FILE_NOT_FOUND.
     */
    public CertificateInfo findByName(ProjectFileId identifier) throws FileStoreException {
        synchronized(lock) {
            Iterator it = files.iterator();

            while (true) {
                while (true) {
                    if (!it.hasNext()) {
                        SdkStatus readerStatus = ErrorFactory.createStatus(ReaderStatus.FILE_NOT_FOUND, "File for filename " + identifier + " not found.");
                        throw new FileStoreException(readerStatus);
                    }

                    CertificateInfo fileInfo = (CertificateInfo) it.next();
                    if (fileInfo.hasFileName()) {
                        FileName fileName = fileInfo.getFileName();
                        if (fileName == null) {
                            SdkStatus readerStatus = ErrorFactory.createStatus(ReaderStatus.FILE_NOT_FOUND, "File not found");
                            throw new FileStoreException(readerStatus);
                        }

                        if (identifier.getProjectId() == fileName.getProjectId() && Arrays.equals(identifier.getFileId(), fileName.getFileId())) {
                            return fileInfo;
                        }
                    }
                }
            }
        }
    }

    /**
     * Entries without a definition are skipped; the project id must be equal and the identifier
     * equal by equals. The first match is returned.
     */
    public CertificateInfo findByDefinition(FileDefinition fileInfo) throws FileStoreException {
        synchronized(lock) {
            Iterator it = files.iterator();

            while (it.hasNext()) {
                CertificateInfo info = (CertificateInfo) it.next();
                FileDefinition fileDefinition = info.getFileDefinition();
                if (fileDefinition != null && fileInfo.getProjectId() == fileDefinition.getProjectId() && fileInfo.getIdentifier().equals(fileDefinition.getIdentifier())) {
                    return info;
                }
            }

            SdkStatus readerStatus = ErrorFactory.createStatus(ReaderStatus.FILE_NOT_FOUND, "File for file definition identifier " + fileInfo + " not found.");
            throw new FileStoreException(readerStatus);
        }
    }

    /**
     * Same match as findByName, but a null file name just skips the entry instead of ending the
     * search.
     */
    public CertificateInfo findByFileName(FileName identifier) throws FileStoreException {
        synchronized(lock) {
            Iterator it = files.iterator();

            while (it.hasNext()) {
                CertificateInfo info = (CertificateInfo) it.next();
                FileName fileInfo = info.getFileName();
                if (fileInfo != null && identifier.getProjectId() == fileInfo.getProjectId() && Arrays.equals(identifier.getFileId(), fileInfo.getFileId())) {
                    return info;
                }
            }

            SdkStatus readerStatus = ErrorFactory.createStatus(ReaderStatus.FILE_NOT_FOUND, "File for file name " + identifier + " not found.");
            throw new FileStoreException(readerStatus);
        }
    }

    public final void clearFiles() {
        synchronized(lock) {
            files.clear();
        }
    }

    public final void checkRemovable(CertificateInfo fileDescriptor) throws FileStoreException {
        // Only deployed and request_remove count as removable; every other state gives
        // WRONG_FILE_STATE naming that state.
        if (fileDescriptor.getState() != FileState.deployed && fileDescriptor.getState() != FileState.request_remove) {
            SdkStatus readerStatus = ErrorFactory.createStatus(ReaderStatus.WRONG_FILE_STATE, "Wrong state " + fileDescriptor.getState());
            throw new FileStoreException(readerStatus);
        }
    }

    public final void checkDeployable(CertificateInfo fileDescriptor) throws FileStoreException {
        if (fileDescriptor.getState() != FileState.deployed && fileDescriptor.getState() != FileState.deploy_in_progress) {
            if (fileDescriptor.getState() != FileState.request_remove) {
                SdkStatus readerStatus = ErrorFactory.createStatus(ReaderStatus.WRONG_FILE_STATE, "Wrong state " + fileDescriptor.getState());
                throw new FileStoreException(readerStatus);
            }
        }
    }

    /**
     * Matches by CertificateInfo.equals and returns the stored element, so callers change the
     * list's object rather than the descriptor. No lock is taken here.
     */
    public final CertificateInfo findFile(CertificateInfo fileDescriptor) throws FileStoreException {
        try {
            int index = files.indexOf(fileDescriptor);
            if (index == -1) {
                SdkStatus readerStatus = ErrorFactory.createStatus(ReaderStatus.FILE_NOT_FOUND, "File not found " + fileDescriptor);
                throw new FileStoreException(readerStatus);
            } else {
                return (CertificateInfo) files.get(index);
            }
        } catch (IndexOutOfBoundsException e) {
            SdkStatus readerStatus = ErrorFactory.createStatusWithCause(ReaderStatus.GENERAL_ERROR, "Error", e);
            throw new FileStoreException(readerStatus);
        }
    }

    /**
     * Resets each card whose file needs a reset. A failing reset is ignored, so the remaining
     * files are still processed.
     */
    public final void notifyFilesChanged() {
        Iterator it = files.iterator();

        while (it.hasNext()) {
            CertificateInfo fileInfo = (CertificateInfo) it.next();
            if (fileInfo.needsReset()) {
                try {
                    backend.resetCard(fileInfo);
                } catch (ReaderException linkerException) {
                    ;
                }
            }
        }

    }

    /**
     * Converts each non-null entry to a status request; entries that convert to null are left out,
     * and the order follows the list.
     */
    public List getFileInfos() throws FileStoreException {
        try {
            ArrayList infos = new ArrayList();
            synchronized(lock) {
                Iterator it = files.iterator();

                while(true) {
                    while(true) {
                        if (!it.hasNext()) {
                            return infos;
                        }

                        CertificateInfo fileInfo = (CertificateInfo) it.next();
                        if (fileInfo != null) {
                            FileStatusRequest fileStatusRequestInfo = CertificateInfo.toStatusRequest(fileInfo);
                            if (fileStatusRequestInfo != null) {
                                infos.add(fileStatusRequestInfo);
                            }
                        }
                    }
                }
            }
        } catch (FileDataException fileStorageException) {
            throw new FileStoreException(fileStorageException.getStatus());
        }
    }

    /**
     * Reads the backend's pending list, not the in-memory one, and maps each entry to a neon file
     * in the backend's order.
     */
    public List getFileList() throws FileStoreException {
        synchronized(lock) {
            try {
                List fileList = backend.getPending();
                List neonFileInfos = new ArrayList(fileList.size());
                Iterator it = fileList.iterator();

                while (it.hasNext()) {
                    CertificateInfo fileInfo = (CertificateInfo) it.next();
                    Object neonFile = NeonFileMapper.toNeonFile(fileInfo);
                    neonFileInfos.add(neonFile);
                }

                return neonFileInfos;
            } catch (ReaderException linkerException) {
                throw new FileStoreException(linkerException.getStatus());
            }
        }
    }
}
