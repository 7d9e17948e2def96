package storage;

import app.model.ProjectFileId;
import app.model.RfInterfaceSet;

import com.telmerex.mobile.sdk.field.FieldException;
import com.telmerex.mobile.sdk.exception.StorageException;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import codec.ByteCodec;

public class StorageFile {
    /**
     * Version of the object.
     */
    public int version = -1;
    public byte fileType = -1;
    public byte flags = 0;
    public short readAccess = 0;
    public short writeAccess = 0;
    public short invalidateAccess = 0;
    public short eraseAccess = 0;
    public ProjectFileId fileName = null;
    public ProjectFileId requestedFileName = null; // virtual projectSpecFile id
    public long fileSize = 0;
    public byte[] k2RoHash = new byte[16];                               // (16 Bytes)
    public byte[] k2RwHash = new byte[16];                               // (16 Bytes)
    public byte[] k2WoHash = new byte[16];                               // (16 Bytes)
    public byte[] k2EHash = new byte[16];                               // (16 Bytes)
    public byte[] kdfInfo = new byte[4];                               // (4  Bytes)
    public byte[] keyRo = new byte[16];                               // (16 Bytes)
    public byte[] keyRw = new byte[16];                               // (16 Bytes)
    public byte[] keyWo = new byte[16];                               // (16 Bytes)
    public int preconditionSize = 0;
    public long physicalSize = 0;                                 // (4  Bytes)
    public byte[] data = new byte[0];
    public byte[] precondition = new byte[0];
    public boolean valid = false;
    public boolean dirty = false;
    public boolean isSmallFile = false;
    public boolean hasPrecondition = false;
    public boolean cleared = false;
    public boolean nameMatching = false;

    /**
     * Paging stuff
     */
    public int dataLength;

    /*
     *  Bit 0 == BLE
     *  Bit 1 == HCE
     *  Bit 2-15 reserved, always 0
     */
    public int rfInterfaces = 0;
    public long fileId = 0;

    /**
     * Constructor
     * Creates a new file.
     */
    public StorageFile() {
        super();
    }

    /**
     * Parse a file from raw data.
     *
     * @param fileData raw data.
     * @return an instance of StorageFile.
     * @throws StorageException
     */
    public static StorageFile parse(long fileId, byte[] fileData, ProjectFileId requestedFileName)
            throws StorageException {
        if (fileData == null) {
            throw new StorageException("File data is null");
        }

        // create a new instance of the object.
        StorageFile parsedFile = new StorageFile();

        try {
            // get version
            int version = readVersion(fileData);

            // parse specified file type
            byte fileType = Arrays.copyOfRange(fileData, 2, 3)[0];

            // Only version 1 records have a trailing CRC, so it is checked before the version is
            // validated. A CRC failure therefore surfaces before an unknown-version error.
            if (version == 1) {
                // verify CRC
                verifyCrc(fileData);
            }

            if (version != 1 && version != 2 && version != 3)
                throw new StorageException("Unknown Storage version " + version);

            parsedFile.fileId = fileId;
            parsedFile.version = version;
            parsedFile.fileType = fileType;
            parsedFile.flags = Arrays.copyOfRange(fileData, 3, 4)[0];
            parsedFile.readAccess = (short)Arrays.copyOfRange(fileData, 4, 5)[0];
            parsedFile.writeAccess = (short)Arrays.copyOfRange(fileData, 5, 6)[0];
            parsedFile.invalidateAccess = (short)Arrays.copyOfRange(fileData, 6, 7)[0];
            parsedFile.eraseAccess = (short)Arrays.copyOfRange(fileData, 7, 8)[0];

            // Unwrap ProjectFileId
            byte[] projectSpecFileBytes = Arrays.copyOfRange(fileData, 8, 24);
            parsedFile.fileName = new ProjectFileId(projectSpecFileBytes);

            parsedFile.fileSize = ByteCodec.readUInt32(Arrays.copyOfRange(fileData, 24, 28));
            parsedFile.rfInterfaces = ByteCodec.readUInt16(Arrays.copyOfRange(fileData, 28, 30));
            parsedFile.k2RoHash = Arrays.copyOfRange(fileData, 30, 46);
            parsedFile.k2RwHash = Arrays.copyOfRange(fileData, 46, 62);
            parsedFile.k2WoHash = Arrays.copyOfRange(fileData, 62, 78);
            parsedFile.k2EHash = Arrays.copyOfRange(fileData, 78, 94);
            parsedFile.kdfInfo = Arrays.copyOfRange(fileData, 94, 98);
            parsedFile.keyRo = Arrays.copyOfRange(fileData, 98, 114);
            parsedFile.keyRw = Arrays.copyOfRange(fileData, 114, 130);
            parsedFile.keyWo = Arrays.copyOfRange(fileData, 130, 146);
            parsedFile.preconditionSize = ByteCodec.readInt32(Arrays.copyOfRange(fileData, 146, 150));
            parsedFile.physicalSize = ByteCodec.readUInt32(Arrays.copyOfRange(fileData, 150, 154));

            // This must come after fileName is set, because name matching compares against it.
            parsedFile.setRequestedFileName(
                    requestedFileName
            );

            // set member vars with indices of data and precondition
            if (parsedFile.physicalSize > 0x7FFFFFFF)
                parsedFile.dataLength = 0x7FFFFFFF;
            else
                parsedFile.dataLength = (int)parsedFile.physicalSize;
            int prepIndex = 154 + parsedFile.dataLength;
            int prepEndIndex = prepIndex + parsedFile.preconditionSize;

            // With physicalSize 32 and preconditionSize 8, data is bytes 154..186 and the
            // precondition is bytes 186..194. Arrays.copyOfRange pads with zeros when a range runs
            // past the end, so a short record gives zero-filled fields, not an error. Only a start
            // past the end or a negative preconditionSize throws, and that is rethrown as
            // StorageException.
            parsedFile.data = Arrays.copyOfRange(fileData, 154, prepIndex);
            parsedFile.precondition = Arrays.copyOfRange(fileData, prepIndex, prepEndIndex);
            parsedFile.hasPrecondition = parsedFile.preconditionSize > 0;

            // Files up to 65535 bytes are small. fromJson uses the same limit.
            parsedFile.isSmallFile = parsedFile.fileSize <= 65535;

            // file data is correct and all reserved bits are 0
            // so flag the file as valid
            parsedFile.valid = true;

            return parsedFile;

        } catch (Exception e) {
            throw new StorageException(e);
        }
    }

    /**
     * Create a StorageFile object from project data.
     *
     * @param projectData                  the project data.
     * @param requestedProjectSpecFilename the requested file name.
     * @return an instance of StorageFile.
     * @throws FieldException
     * @throws StorageException
     * @throws JSONException
     */
    public static StorageFile fromJson(JSONObject projectData, ProjectFileId requestedProjectSpecFilename) throws FieldException, StorageException, JSONException {
        /**
         * start creating the object.
         */
        StorageFile parsedFile = new StorageFile();

        // set the version, all files from data projects are of version 3
        parsedFile.version = 3;
        // set the filesystem filename.
        parsedFile.fileName = ProjectFileId.fromJson(projectData.getJSONObject("fileName"));

        parsedFile.setRequestedFileName(requestedProjectSpecFilename);

        long fileSize = projectData.getLong("fileSize");
        // fileSize is serialized as an unsigned 32-bit value, so anything above 0xFFFFFFFF cannot
        // be stored.
        if (fileSize > 0x00000000FFFFFFFFL)
            throw new StorageException("File size too large.");
        parsedFile.fileSize = fileSize;
        int fileType = projectData.getInt("fileType");
        if (fileType > 0x000000FF)
            throw new StorageException("File type too large.");
        parsedFile.fileType = (byte)(fileType & 0xFF);

        RfInterfaceSet rfInterfaceSet = RfInterfaceSet.fromJson(projectData.getJSONObject("rfInterfaces"));
        parsedFile.rfInterfaces = 0;
        if (rfInterfaceSet.isBle())
            parsedFile.rfInterfaces |= 1 << 0;
        if (rfInterfaceSet.isHce())
            parsedFile.rfInterfaces |= 1 << 1;

        parsedFile.k2RoHash = ByteCodec.fromHex(projectData.getString("keyK2ROHash"));
        if (parsedFile.k2RoHash == null || parsedFile.k2RoHash.length != 16) {
            throw new StorageException("Key Hash K2ARO not valid");
        }

        parsedFile.k2RwHash = ByteCodec.fromHex(projectData.getString("keyK2RWHash"));
        if (parsedFile.k2RwHash == null || parsedFile.k2RwHash.length != 16) {
            throw new StorageException("Key Hash K2ARW not valid");
        }

        parsedFile.k2WoHash = ByteCodec.fromHex(projectData.getString("keyK2WOHash"));
        if (parsedFile.k2WoHash == null || parsedFile.k2WoHash.length != 16) {
            throw new StorageException("Key Hash K2AWO not valid");
        }

        parsedFile.k2EHash = ByteCodec.fromHex(projectData.getString("keyK2EHash"));
        if (parsedFile.k2EHash == null || parsedFile.k2EHash.length != 16) {
            throw new StorageException("Key Hash K2E not valid");
        }

        parsedFile.kdfInfo = ByteCodec.fromHex(projectData.getString("keyDeriveInfo"));
        if (parsedFile.kdfInfo == null || parsedFile.kdfInfo.length != 4) {
            throw new StorageException("KDF not valid");
        }

        parsedFile.keyRo = ByteCodec.fromHex(projectData.getString("keyRO"));
        if (parsedFile.keyRo == null || parsedFile.keyRo.length != 16) {
            throw new StorageException("Key RO not valid");
        }

        parsedFile.keyRw = ByteCodec.fromHex(projectData.getString("keyRW"));
        if (parsedFile.keyRw == null || parsedFile.keyRw.length != 16) {
            throw new StorageException("Key RW not valid");
        }

        parsedFile.keyWo = ByteCodec.fromHex(projectData.getString("keyWO"));
        if (parsedFile.keyWo == null || parsedFile.keyWo.length != 16) {
            throw new StorageException("Key WO not valid");
        }

        parsedFile.data = ByteCodec.fromHex(projectData.getString("data"));
        if (parsedFile.data == null) {
            throw new StorageException("data not valid");
        }
        // set physical size which is size of data
        parsedFile.physicalSize = parsedFile.data.length;
        parsedFile.dataLength = parsedFile.data.length;

        // verify physical and logical file size
        if (parsedFile.physicalSize % 16 != 0)
            throw new StorageException("The physical date size not page aligned.");

        if (parsedFile.physicalSize < parsedFile.fileSize) {
            throw new StorageException("The physical data size is smaller than the file size.");
        }

        // set precondition if present, must be done after data has been set
        if (projectData.has("precondition")) {
            parsedFile.hasPrecondition = true;
            parsedFile.precondition = ByteCodec.fromHex(projectData.getString("precondition"));
            if (parsedFile.precondition == null) {
                throw new StorageException("Precondition is found but not valid");
            }
        } else {
            parsedFile.hasPrecondition = false;
            parsedFile.precondition = new byte[0];
        }

        // This is 0 when there is no precondition, so serialize writes a zero size and no
        // precondition bytes.
        parsedFile.preconditionSize = parsedFile.precondition.length;

        // 0xFFFF is the largest size that counts as small. parse applies the same limit to stored
        // files.
        parsedFile.isSmallFile = (parsedFile.fileSize) <= 0xFFFF;


        // file data is correct and all reserved bits are 0
        // so flag the file as valid
        parsedFile.valid = true;

        return parsedFile;
    }

    /**
     * Verify the crc value of the stored file.
     *
     * @param data the data of the file.
     * @return true if the computed crc matches the stored value, otherwise an exception is thrown.
     * @throws StorageException
     */
    public static boolean verifyCrc(byte[] data) throws StorageException {
        // verify CRC
        int computedCRC = ByteCodec.computeCrc(Arrays.copyOfRange(data, 0, data.length - 4));
        int readCRC = ByteCodec.readInt32(Arrays.copyOfRange(data, data.length - 4, data.length));
        if (computedCRC != readCRC) {
            throw new StorageException("wrong crc value " + computedCRC);
        }
        return true;
    }

    /**
     * serialize a file to byte[]
     *
     * @param file the file to serialize.
     * @return the serialized file.
     * @throws StorageException
     */
    public static byte[] serialize(StorageFile file) throws StorageException {
        // Only files built by parse or fromJson reach here, since they are the only places that
        // set valid. A null fileName fails inside the try and becomes a StorageException.
        if (!file.valid)
            throw new StorageException("Object not valid");

        // write object to byte[]
        ByteArrayOutputStream bOutStream = new ByteArrayOutputStream();
        // The write order and widths must match the offsets read in parse. OutputStream.write(int)
        // keeps only the low 8 bits, so each access short is stored as one byte, which is how
        // parse reads it back.
        try {
            bOutStream.write(ByteCodec.toUInt16Bytes(file.version));
            bOutStream.write(file.fileType);
            bOutStream.write(file.flags);
            bOutStream.write(file.readAccess);
            bOutStream.write(file.writeAccess);
            bOutStream.write(file.invalidateAccess);
            bOutStream.write(file.eraseAccess);
            bOutStream.write(file.fileName.toFilenameBytes());
            bOutStream.write(ByteCodec.toUInt32Bytes(file.fileSize));
            bOutStream.write(ByteCodec.toUInt16Bytes(file.rfInterfaces));
            bOutStream.write(file.k2RoHash);
            bOutStream.write(file.k2RwHash);
            bOutStream.write(file.k2WoHash);
            bOutStream.write(file.k2EHash);
            bOutStream.write(file.kdfInfo);
            bOutStream.write(file.keyRo);
            bOutStream.write(file.keyRw);
            bOutStream.write(file.keyWo);
            bOutStream.write(ByteCodec.toInt32Bytes(file.preconditionSize));
            bOutStream.write(ByteCodec.toUInt32Bytes(file.physicalSize));
            bOutStream.write(file.data);
            bOutStream.write(file.precondition);

            // version 1 files end with a crc value
            if (file.version == 1) {
                // The CRC covers every byte written so far and is only added for version 1,
                // matching verifyCrc, which checks all bytes except the last four.
                bOutStream.write(ByteCodec.toInt32Bytes(ByteCodec.computeCrc(bOutStream.toByteArray())));
            }

        } catch (Exception e) {
            throw new StorageException(e);
        }
        return bOutStream.toByteArray();
    }

    /**
     * Read the version from a file.
     * Currently valid versions are: 1, 2, 3.
     *
     * @param data file data.
     * @return the version of the file.
     * @throws StorageException
     */
    public static int readVersion(byte[] data) throws StorageException {
        try {
            byte[] bytes = Arrays.copyOfRange(data, 0, 2);
            int version = ((((int) bytes[0]) & 255) << 8);
            version += bytes[1];
            return version;
        } catch (ArrayIndexOutOfBoundsException aioobe) {
            throw new StorageException(aioobe);
        } catch (IllegalArgumentException illArgExc) {
            throw new StorageException(illArgExc);
        }
    }

    /**
     * Check if the requested file name matches the file name.
     *
     * @return true when the names match or no name was requested, else false.
     */
    public final boolean isNameMatching() {
        return nameMatching;
    }

    /**
     * Mark a file as dirty.
     */
    public final synchronized void markDirty() {
        this.dirty = true;
    }

    /**
     * Recompute the precondition.
     *
     * @throws StorageException
     */
    public final void recomputePrecondition() throws StorageException {
        try {
            // hasPrecondition is set to true afterwards even if the file had none before. Any
            // failure in the computation leaves the old precondition and size in place.
            precondition = ByteCodec.computePrecondition(data);
        } catch (Exception e) {
            throw new StorageException(e);
        }
        preconditionSize = precondition.length;
        hasPrecondition = true;
    }

    /**
     * Get the physical size of a file.
     *
     * @return physical size.
     */
    public final long getPhysicalSize() {
        return physicalSize;
    }

    /**
     * Write data to file
     *
     * @param position the offset in the file.
     * @param dataToWrite the data to write.
     * @throws StorageException
     */
    public void writeData(final long position, final byte[] dataToWrite)
            throws StorageException {

        // casting a long value to an int value can turn a value
        // too big for an int into a negative one.
        int offset = (int) position;
        if (dataToWrite == null) {
            throw new StorageException("Data is null..no valid object");
        }

        // sanity checks of arguments
        // we have limited file sizes to max2GB
        // so we never have a offset bigger than an int value.
        if (offset < 0) {
            throw new StorageException("offset out of range");
        }

        // TODO: implement something that allows non-page aligned reads
        if (offset % 16 != 0) {
            throw new StorageException("offset not page aligned");
        }

        if (dataToWrite.length % 16 != 0) {
            throw new StorageException("data is not page aligend");
        }

        // check if the given data is already stored at the given position
        // to avoid additional flash access in memory devices
        byte[] dataToCompare = Arrays.copyOfRange(this.data,
                offset, this.dataLength - offset
                        + offset);
        if (Arrays.equals(dataToWrite, dataToCompare)) {
            // Data is the same. Do nothing.
            return;
        }

        // data has changed
        markDirty();

        // no need to create a new byte[]
        // when we can just overwrite the old one
        System.arraycopy(dataToWrite, 0, this.data, offset, dataToWrite.length);
        // recompute the precondition for the new data
        recomputePrecondition();
    }

    /**
     * Sets the virtual filename and enforcing rules.
     *
     * @param requestedFileNameToSet
     */
    public final void setRequestedFileName(final ProjectFileId requestedFileNameToSet) {

        this.requestedFileName = requestedFileNameToSet;
        this.nameMatching = true;
        // A null requested name counts as matching, so nameMatching is false only when a name was
        // requested and it differs from fileName.
        if ((requestedFileNameToSet != null) && (!requestedFileNameToSet.equals(fileName))) {
            this.nameMatching = false;
        }

    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj) {
        // same instance check
        if (this == obj) {
            return true;
        }
        // null check
        if (obj == null) {
            return false;
        }
        // wrong type or class check
        if (getClass() != obj.getClass()) {
            return false;
        }
        // get a instance to work with
        final StorageFile other = (StorageFile) obj;

        // Equality depends only on fileName, so two files with the same name are equal whatever
        // their content. This matches hashCode.
        return this.getFileName().equals(other.getFileName());
    }

    /**
     * Check if is a small file.
     *
     * @return true when the file is small, else false.
     */
    public final boolean isSmallFileFlag() {
        return isSmallFile;
    }

    /**
     * Get the logical size of a file.
     *
     * @return the file size.
     */
    public final long getFileSize() {
        return fileSize;
    }

    /**
     * Read data from file
     *
     * @param offsetData offset of the data to read.
     * @param lengthData max lengthData to read.
     * @return a buffer with the data read.
     * @throws StorageException
     */
    public byte[] readData(final long offsetData, final long lengthData)
            throws StorageException {
        // first of all check preconditions and errors
        if (this.data == null) {
            throw new StorageException("Data is null..no valid object");
        }

        // casting a long value to an int value can turn a value
        // too big for an int into a negative one.
        final int offset = (int) offsetData;
        // the size of the file on the flash if limited to an integer
        final int length = (int) lengthData;

        // sanity checks of offset and length
        // mind that we have limited size
        // so we never can have offsets larger than int
        if (offset < 0) {
            throw new StorageException("offset out of range");
        }
        if (length < 0) {
            throw new StorageException("length out of range");
        }

        // TODO: implement something that allows non-aligned reads
        if ((offset % 16) != 0) {
            throw new StorageException("offset not page aligned");
        }
        if ((length % 16) != 0) {
            throw new StorageException("Length not page aligned");
        }
        // check maximum
        if ((long) offset + length > this.getPhysicalSize()) {
            throw new StorageException(
                    "expected length (" + length + ") > file length (" + this
                            .getPhysicalSize() + ")");
        }
        byte[] dataToReturn = new byte[length];
        System.arraycopy(data, offset, dataToReturn, 0, length);
        return dataToReturn;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        return this.fileName == null ? 0 : this.fileName.hashCode();
    }

    /**
     * Get the id of the file.
     *
     * @return the file id.
     */
    public final long getFileId() {
        return fileId;
    }

    /**
     * Get the type of the file.
     *
     * @return the file type.
     */
    public final byte getFileType() {
        return this.fileType;
    }

    /**
     * Get the filename of the filesystem.
     *
     * @return the file name.
     */
    public final ProjectFileId getFileName() {
        return this.fileName;
    }

    /**
     * Get the RF Interfaces
     */
    public final RfInterfaceSet getRfInterfaces() {
        boolean ble, hce;
        ble = (this.rfInterfaces & 1<<0) == 1<<0;
        hce = (this.rfInterfaces & 1<<1) == 1<<1;
        return new RfInterfaceSet(ble, ble, ble, hce);
    }

    public final byte[] getK2EHash() { return k2EHash.clone(); }
    public final byte[] getK2RoHash() { return k2RoHash.clone(); }
    public final byte[] getK2RwHash() { return k2RwHash.clone(); }
    public final byte[] getK2WoHash() { return k2WoHash.clone(); }
    public final byte[] getKdfInfo () { return kdfInfo.clone(); }
    public final ProjectFileId getRequestedFileName() { return requestedFileName; }
    public final byte[] getPrecondition() { return precondition.clone(); }
    public final byte[] getKeyRo() { return keyRo.clone(); }
    public final byte[] getKeyRw() { return keyRw.clone(); }
    public final byte[] getKeyWo() { return keyWo.clone(); }
    public final boolean hasPreconditionFlag() { return hasPrecondition; }
}
