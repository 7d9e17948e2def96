/*
 * Builds NeonFile and NeonSubFile objects from lc.message certificate and sub-file records.
 * toNeonFile first maps the file state. It then sorts each metadata entry into a field table keyed
 * by label or a sub-file table keyed by name, reads known labels from the field table into the
 * NeonFile, and stores the sub-file table as its tags. Exceptions raised inside either method come
 * out as an SdkException with GENERAL_ERROR and the original as cause.
 */
package app.neon.convert;

import app.protocol.FileInfo;
import app.protocol.FileMetadata;
import app.protocol.FileStatus;
import app.protocol.TransportType;
import app.protocol.ValueType;
import app.reader.ErrorFactory;
import app.reader.ReaderStatus;
import com.telmerex.mobile.sdk.errors.SdkException;
import lc.message.CertificateInfo;
import lc.message.LcMetaEntry;
import lc.message.LcMetaField;
import lc.message.LcMetaValue;
import lc.message.LcSubFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class NeonFileMapper {

  public static FileInfo toNeonFile(final CertificateInfo fileStatus) throws SdkException {
    try {
      final NeonFile neonFile = new NeonFile();

      // CertificateInfo für FileInfo abbilden
      switch (fileStatus.getState()) {
        case available:
          neonFile.setState(FileStatus.AVAILABLE);
          break;
        case deploy_in_progress:
          neonFile.setState(FileStatus.DEPLOY_IN_PROGRESS);
          break;
        case deployed:
          neonFile.setState(FileStatus.DEPLOYED);
          break;
        case remove_in_progress:
          neonFile.setState(FileStatus.REMOVE_IN_PROGRESS);
          break;
        case removed:
          neonFile.setState(FileStatus.REMOVED);
          break;
        case request_add:
          neonFile.setState(FileStatus.REQUEST_ADD);
          break;
        case request_remove:
          neonFile.setState(FileStatus.REQUEST_REMOVE);
          break;
        case rejected:
          neonFile.setState(FileStatus.REJECTED);
          break;
        case unknown:
          // This is thrown inside the try, so the catch at the end wraps it again as "General
          // Error." with this exception as the cause.
          throw new SdkException(
              ErrorFactory.createStatus(ReaderStatus.GENERAL_ERROR, "Unknown Filestate"));
        // States not listed leave the NeonFile state at null.
        default:
          break;
      }

      // Fields von CertificateInfo auslesen
      final Map<String, TagValue> fieldTable = new HashMap<>();
      final Map<String, TagValue> subfileTable = new HashMap<>();

      for (final LcMetaEntry entry : fileStatus.getMetaEntries()) {
        final LcMetaValue lcMetaValue = entry.getValue();
        // Each entry gets a fresh TagValue, so a value type not handled below leaves it at
        // unknownValue with empty strings and 0.
        final TagValue tagValue = new TagValue();

        switch (lcMetaValue.getValueType()) {
          case base64Value:
            tagValue.setStringValue(lcMetaValue.getBase64Value(), ValueType.base64Value);
            break;
          case longValue:
            tagValue.setLongValue(lcMetaValue.getLongValue(), ValueType.longValue);
            break;
          case stringValue:
            tagValue.setStringValue(lcMetaValue.getStringValue(), ValueType.stringValue);
            break;
          default:
            break;
        }

        // Entries that are neither a field nor a sub-file are dropped. A repeated label or
        // sub-file name keeps only the last entry's value, because put overwrites.
        if (entry.isField()) {
          final LcMetaField metaField = entry.getField();
          if (metaField == null) {
            continue;
          }
          final String label = metaField.getLabel();
          fieldTable.put(label, tagValue);
        } else if (entry.isSubFile()) {
          final String subFileName = entry.getSubFileName();
          if (subFileName == null) {
            continue;
          }
          subfileTable.put(subFileName, tagValue);
        }
      }

      // CertificateInfo Daten in FileInfo abbilden
      if (fileStatus.getFileName() != null) {
        neonFile.setFileId(fileStatus.getFileName().getFileId());
        neonFile.setProjectId(fileStatus.getFileName().getProjectId());
      }
      // When both a file name and a file definition are present, the definition's project id
      // overwrites the one set just above.
      if (fileStatus.getFileDefinition() != null) {
        neonFile.setFileDefName(fileStatus.getFileDefinition().getIdentifier());
        neonFile.setProjectId(fileStatus.getFileDefinition().getProjectId());
      }

      // TagValue fills only the slot that matches its type, so a displayName stored as base64
      // yields "" here, since setStringValue leaves stringValue empty for base64 input.
      if (fieldTable.containsKey("displayName")) {
        neonFile.setDisplayName(fieldTable.get("displayName").getStringValue());
      } else {
        neonFile.setDisplayName("");
      }

      if (fieldTable.containsKey("icon")) {
        neonFile.setIcon(fieldTable.get("icon").getBase64Value());
      } else {
        neonFile.setIcon("");
      }

      if (fieldTable.containsKey("description")) {
        neonFile.setDescription(fieldTable.get("description").getStringValue());
      } else {
        neonFile.setDescription("");
      }

      // A vcp stored as a string reads back longValue 0 and so becomes false; only a positive long
      // sets true.
      if (fieldTable.containsKey("vcp")) {
        final long vcp = fieldTable.get("vcp").getLongValue();
        if (vcp > 0) {
          neonFile.setVcp(true);
        } else {
          neonFile.setVcp(false);
        }
      } else {
        neonFile.setVcp(false);
      }

      // With both flags positive the list holds three entries, BLE_PERIPHERAL, BLE_CENTRAL and
      // NFC_HCE; the initial capacity of 2 only sizes the backing array.
      final List<TransportType> rfList = new ArrayList<>(2);
      if (fieldTable.containsKey("rfInterfaceBleEnabled")) {
        final long rfInterfaceBleEnabled = fieldTable.get("rfInterfaceBleEnabled").getLongValue();
        if (rfInterfaceBleEnabled > 0) {
          rfList.add(TransportType.BLE_PERIPHERAL);
          rfList.add(TransportType.BLE_CENTRAL);
        }
      }
      if (fieldTable.containsKey("rfInterfaceHceEnabled")) {
        final long rfInterfaceHceEnabled = fieldTable.get("rfInterfaceHceEnabled").getLongValue();
        if (rfInterfaceHceEnabled > 0) {
          rfList.add(TransportType.NFC_HCE);
        }
      }
      neonFile.setRfInterfaces(rfList);

      // Only the sub-file entries become tags, and field entries are used only for the lookups
      // above.
      neonFile.setTags(subfileTable);
      neonFile.setWriteAccess(fileStatus.isWritable());
      neonFile.setRemovable(fileStatus.isRemovable());
      neonFile.setDeployable(fileStatus.isDeployable());
      return neonFile;
    } catch (final Exception e) {
      // Any exception, for example a NullPointerException from a meta entry with a null value,
      // becomes a GENERAL_ERROR SdkException carrying the original as cause.
      throw new SdkException(
          ErrorFactory.createStatusWithCause(ReaderStatus.GENERAL_ERROR, "General Error.", e));
    }
  }

  public static FileMetadata toSubFile(final LcSubFile sdkFile) throws SdkException {
    try {
      final NeonSubFile sdkSubFile = new NeonSubFile();
      // Without a sub-file reference the result keeps projectId 0 and a null file id, so its
      // getFileId returns an empty array.
      if (sdkFile.getSubFile() != null) {
        sdkSubFile.setFileId(sdkFile.getSubFile().getFileId());
        sdkSubFile.setProjectId(sdkFile.getSubFile().getProjectId());
      }
      return sdkSubFile;
    } catch (final Exception e) {
      throw new SdkException(
          ErrorFactory.createStatusWithCause(ReaderStatus.GENERAL_ERROR, "General Error.", e));
    }
  }
}
