/*
 * Holds one ActiveAndroid row for each manufacturer record, with the identifiers tied to its key
 * credential. Two unique REPLACE columns, idManufacturer and trackerId, keep at most one row per
 * value of each. The static finders return rows by id, by type, by both, or by tracker. update
 * refreshes an existing row from a newer copy but leaves the saving to the caller.
 */
package es.dorbelor.app.BaseDatos.Models;

import com.google.gson.annotations.SerializedName;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import es.dorbelor.app.BaseDatos.TiposObjetos.ManufacturerType;

import java.util.List;

@Table(name = "ManufacturerAssaAbloy")
public class ManufacturerAssaAbloy extends Model {

    /**
     * With REPLACE, saving a row that has an existing idManufacturer removes the old row rather
     * than failing.
     */
    @Column(index = true,name = "idManufacturer", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    @SerializedName("id_manufacturer")
    private int idManufacturer;
    /**
     * Also unique with REPLACE, so saving a row whose trackerId is already held by a row with
     * another idManufacturer deletes that other row.
     */
    @Column(unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    private String trackerId;
    @Column
    private String endpointId = "";
    @Column
    private String invitationCode = "";
    @Column
    private String keyCredentialId = "";
    @Column
    private String lockServiceCode = "";
    /**
     * Defaults to ASSAABLOY, so getAllByType(ManufacturerType.ASSAABLOY) also returns rows whose
     * type was never set.
     */
    @Column
    private ManufacturerType typeManufacturer = ManufacturerType.ASSAABLOY;

    public static List<ManufacturerAssaAbloy> getAll() {
        return new Select().from(ManufacturerAssaAbloy.class).execute();
    }

    public static List<ManufacturerAssaAbloy> getAllByType(ManufacturerType type) {
        return new Select().from(ManufacturerAssaAbloy.class)
                .where("typeManufacturer = ?", type)
                .execute();
    }

    public static ManufacturerAssaAbloy getById(int idManufacturer) {
        return new Select().from(ManufacturerAssaAbloy.class)
                .where("idManufacturer = ?", idManufacturer)
                .executeSingle();
    }

    /**
     * Unlike getById, this returns null when the id exists under a different type.
     */
    public static ManufacturerAssaAbloy getByIdAndType(int idManufacturer, ManufacturerType type) {
        return new Select().from(ManufacturerAssaAbloy.class)
                .where("idManufacturer = ? AND typeManufacturer = ?", idManufacturer, type)
                .executeSingle();
    }

    /**
     * Returns null when no row holds this tracker. Since trackerId is unique, at most one row can
     * match.
     */
    public static ManufacturerAssaAbloy getByTracker(String trackerId) {
        return new Select().from(ManufacturerAssaAbloy.class).where("trackerId = ?", trackerId).executeSingle();
    }

    public String getEndpointId() {
        return endpointId;
    }

    public int getIdManufacturer() {
        return idManufacturer;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public String getKeyCredentialId() {
        return keyCredentialId;
    }

    public String getLockServiceCode() {
        return lockServiceCode;
    }

    public String getTrackerId() {
        return trackerId;
    }

    public ManufacturerType getTypeManufacturer() {
        return typeManufacturer;
    }

    public void setEndpointId(String endpointId) {
        this.endpointId = endpointId;
    }

    public void setIdManufacturer(int idManufacturer) {
        this.idManufacturer = idManufacturer;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public void setKeyCredentialId(String keyCredentialId) {
        this.keyCredentialId = keyCredentialId;
    }

    public void setLockServiceCode(String lockServiceCode) {
        this.lockServiceCode = lockServiceCode;
    }

    public void setTrackerId(String trackerId) {
        this.trackerId = trackerId;
    }

    public void setTypeManufacturer(ManufacturerType typeManufacturer) {
        this.typeManufacturer = typeManufacturer;
    }

    /**
     * Copies neither idManufacturer nor lockServiceCode, so the target keeps its own values for
     * both. Nothing is saved until the caller calls save.
     */
    public void update(ManufacturerAssaAbloy updateManufacturer) {
        setTrackerId(updateManufacturer.getTrackerId());
        setEndpointId(updateManufacturer.getEndpointId());
        setKeyCredentialId(updateManufacturer.getKeyCredentialId());
        setInvitationCode(updateManufacturer.getInvitationCode());
        setTypeManufacturer(updateManufacturer.getTypeManufacturer());
    }

}
