/*
 * Keeps one guest check-in both as an ActiveAndroid row and as Gson-mapped JSON. It holds
 * identity, address, billing and document data, plus three progress codes for identification,
 * selfie and signature. A new instance draws a random idCheckIn that no stored row uses, starts
 * all three codes at NOT_SEND and sets the document type to undefined. Static queries find rows by
 * tracker, origin tracker, GUID or server identification number, and count rows by status. Tracker
 * values are upper-cased both when set and when queried, so the two sides match, and two instance
 * methods run bulk updates on every row sharing a tracker.
 */
package es.dorbelor.app.BaseDatos.Models;

import com.google.gson.annotations.SerializedName;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;

import java.util.Date;
import java.util.List;
import java.util.Random;

@Table(name = "CheckIn") // ACTIVEANDROID
public class CheckIn extends Model implements Comparable<CheckIn> {

    @Column
    @SerializedName("name")
    private String nombre = "";
    @Column
    @SerializedName("surnames")
    private String apellidos = "";
    /**
     * Unique column with REPLACE on conflict: saving an object whose idCheckIn is already stored
     * overwrites that stored row instead of failing, which is why the constructor looks for an id
     * not yet in use.
     */
    @Column (name="idCheckIn", index = true, unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    @SerializedName("idCheckIn")
    private int idCheckIn;
    @Column
    @SerializedName("address")
    private String direccion;
    @Column
    @SerializedName("location")
    private String localidad;
    @Column
    @SerializedName("country")
    private String pais;
    @Column
    @SerializedName("province")
    private String province;
    @Column
    @SerializedName("company_name")
    private String nombre_compania;
    @Column
    @SerializedName("company_cif")
    private String cif;
    @Column
    @SerializedName("company_address")
    private String direccion_facturacion;
    @Column
    private String origin;
    @Column
    @SerializedName("dni")
    private String dni_nif = "";
    @Column
    @SerializedName("front_image_id")
    private int forntImageId;
    @Column
    @SerializedName("back_image_id")
    private int backImageId;
    @Column
    private String version;
    @Column
    private String expeditionDate;
    @Column
    private String expirationDate = "";
    @Column
    private String birthDate;
    @Column
    private int identificationStatus; //-1 no enviada // 0 pendiente // 1 no verificada // 2 verificada
    @Column
    private int selfieStatus;
    @Column
    private int signStatus;
    /**
     * Starts at -1 from the constructor; getById searches this column and
     * updateCheckinIdentification writes it.
     */
    @Column
    private int checkInIdentification;
    @Column
    private String checkInGuid = "";
    @Column
    private String tracker;
    @Column
    private String originTracker;
    @Column
    private int docType; //tipo de documento del dni [dni, passaporte, indef]

    @Column
    private boolean showNotification;

    private int selfieImageId;
    private String selfieImageGuid;
    @Column
    private float similarity;

    /**
     * Each construction runs a database query to pick an unused id, and the codes start at
     * NOT_SEND, so getCountCheckinSend does not count a new row until all three codes change.
     */
    public CheckIn() {
        generateIdChekin();
        identificationStatus = NOT_SEND;
        selfieStatus = NOT_SEND;
        signStatus = NOT_SEND;
        checkInIdentification = -1;
        docType = TYPE_INDEF;
    }

    public String getOriginTracker() {
        return originTracker;
    }

    public void setOriginTracker(String originTracker) {
        // A null argument is ignored and keeps the previous value; any other value is upper-cased
        // so it matches the upper-cased arguments of the static queries.
        if (originTracker != null)
            this.originTracker = originTracker.toUpperCase();
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public void setCheckInGuid(String checkInGuid) {
        this.checkInGuid = checkInGuid;
    }

    public String getCheckInGuid(){
        return checkInGuid;
    }

    public String getSelfieImageGuid() {
        return selfieImageGuid;
    }

    public void setSelfieImageGuid(String selfieImageGuid) {
        this.selfieImageGuid = selfieImageGuid;
    }

    public float getSimilarity() {
        return similarity;
    }

    public void setSimilarity(float similarity) {
        this.similarity = similarity;
    }

    public String getLocalidad() {
        return localidad;
    }

    public void setLocalidad(String localidad) {
        this.localidad = localidad;
    }

    public String getProvince() {
        return province;
    }

    public String getPais() {
        return pais;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getNombre_compania() {
        return nombre_compania;
    }

    public void setNombre_compania(String nombre_compania) {
        this.nombre_compania = nombre_compania;
    }

    public String getCif() {
        return cif;
    }

    public void setCif(String cif) {
        this.cif = cif;
    }

    public String getDireccion_facturacion() {
        return direccion_facturacion;
    }

    public void setDireccion_facturacion(String direccion_facturacion) {
        this.direccion_facturacion = direccion_facturacion;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setApellidos(String apellidos) {
        this.apellidos = apellidos;
    }

    public void setIdCheckIn(int id) {
        this.idCheckIn = id;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getNombre() {
        return nombre;
    }

    public String getApellidos() {
        return apellidos;
    }

    public int getIdCheckIn() {
        return idCheckIn;
    }

    public String getDireccion() {
        return this.direccion;
    }

    public String getOrigin() {
        return origin;
    }

    public String getDni_nif() {
        return dni_nif;
    }

    public void setDni_nif(String dni_nif) {
        this.dni_nif = dni_nif;
    }

    public int getForntImageId() {
        return forntImageId;
    }

    public void setForntImageId(int forntImageId) {
        this.forntImageId = forntImageId;
    }

    public int getBackImageId() {
        return backImageId;
    }

    public void setBackImageId(int backImageId) {
        this.backImageId = backImageId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public String getExpeditionDate() {
        return expeditionDate;
    }

    public void setExpeditionDate(String expeditionDate) {
        this.expeditionDate = expeditionDate;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public int getIdentificationStatus() {
        return identificationStatus;
    }

    public void setIdentificationStatus(int identificationStatus) {
        this.identificationStatus = identificationStatus;
    }

    public int getSelfieStatus() {
        return selfieStatus;
    }

    public void setSelfieStatus(int selfieStatus) {
        this.selfieStatus = selfieStatus;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public int getCheckInIdentification() {
        return checkInIdentification;
    }

    public void setCheckInIdentification(int checkInIdentification) {
        this.checkInIdentification = checkInIdentification;
    }

    public Date getArrive() {
        return arrive;
    }

    public void setArrive(Date arrive) {
        this.arrive = arrive;
    }

    public Date getDepart() {
        return depart;
    }

    public void setDepart(Date depart) {
        this.depart = depart;
    }

    public String getTracker() {
        return tracker;
    }

    public void setTracker(String tracker) {
        // Same rule as setOriginTracker: null leaves the field unchanged, and anything else is
        // stored upper-case.
        if (tracker != null)
            this.tracker = tracker.toUpperCase();
    }

    public int getDocType() {
        return docType;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    public int getSelfieImageId() {
        return selfieImageId;
    }

    public void setSelfieImageId(int selfieImageId) {
        this.selfieImageId = selfieImageId;
    }

    //cuenta los que no tienen ningun estado sin enviar (-1)
    public static int getCountCheckinSend(String origintTracker){
        // The argument is upper-cased to match the form setTracker stores, so a null tracker
        // throws NullPointerException; a row counts only when none of its three codes is NOT_SEND.
        return new Select().from(CheckIn.class).where("tracker = ? AND identificationStatus != ? AND selfieStatus != ? AND signStatus != ?",
                origintTracker.toUpperCase(), NOT_SEND, NOT_SEND, NOT_SEND).count();

    }

    /**
     * Sums two separate counts, one by tracker and one by originTracker, and subtracts the rows
     * matched by both, so a row whose tracker and originTracker both equal trackerId counts once.
     */
    public static int getCountCheckInNotVerified(String trackerId){
        // Example: if 3 rows match by tracker, 2 by originTracker and 1 by both, the result is 3 +
        // 2 - 1 = 4; a row qualifies when any one of its three codes is NOT_VERIFIED.
        return new Select().from(CheckIn.class).where("tracker = ? AND (identificationStatus = ? OR selfieStatus = ? OR signStatus = ?)",
                trackerId.toUpperCase(), NOT_VERIFIED, NOT_VERIFIED, NOT_VERIFIED).count()
                +
                new Select().from(CheckIn.class).where("originTracker = ? AND (identificationStatus = ? OR selfieStatus = ? OR signStatus = ?)",
                trackerId.toUpperCase(), NOT_VERIFIED, NOT_VERIFIED, NOT_VERIFIED).count()
                -
                new Select().from(CheckIn.class).where("tracker = ? AND originTracker = ? AND (identificationStatus = ? OR selfieStatus = ? OR signStatus = ?)",
                trackerId.toUpperCase(), trackerId.toUpperCase(), NOT_VERIFIED, NOT_VERIFIED, NOT_VERIFIED).count();
    }

    public static List<CheckIn> getByOriginTracker(String originTracker){
        // Returns every row with that origin tracker, after upper-casing the argument; a null
        // argument throws NullPointerException.
        return new Select()
                .from(CheckIn.class)
                .where("originTracker = ?",originTracker.toUpperCase())
                .execute();
    }

    public static CheckIn getByGuid(String guid){
        // The GUID is matched exactly, with no case change, and executeSingle yields a single row
        // even if several share the GUID.
        return new Select()
                .from(CheckIn.class)
                .where("checkInGuid = ?", guid)
                .executeSingle();

    }

    public static CheckIn getByTracker(String tracker){
        // Yields a single row even when several rows share the tracker; the argument is
        // upper-cased, as in the other tracker queries.
        return new Select()
                .from(CheckIn.class)
                .where("tracker = ?", tracker.toUpperCase())
                .executeSingle();
    }

    public static List<CheckIn> getAll(){
        return new Select()
                .from(CheckIn.class)
                .execute();
    }

    /**
     * exitsId catches any RuntimeException thrown by this query.
     */
    private static boolean existsById(int id) throws RuntimeException{
        return new Select().from(CheckIn.class).where("idCheckIn = ?",id).exists();
    }

    private boolean exitsId(){
        try{
            return existsById(idCheckIn);
        }catch (RuntimeException ex){
            // A failed lookup counts as a collision, so generateIdChekin draws another number
            // instead of keeping one it could not check.
            return true;
        }
    }
    //genera aleatoriamente el id
    private void generateIdChekin(){
        //salvaguarda frente a hipoteticas colisiones con ids ya guardados
       Random random = new Random();
        do{
            // nextInt spans the whole int range, negative values included, and the loop stops at
            // the first value that exitsId reports as unused.
            idCheckIn = random.nextInt();
        }while(exitsId());
    }

    private Date arrive;
    private Date depart;

    /**
     * Searches by checkInIdentification, the number set through setCheckInIdentification or
     * updateCheckinIdentification, not by the locally generated idCheckIn.
     */
    public static CheckIn getById(int id){
        return new Select()
                .from(CheckIn.class)
                .where("checkInIdentification = ?", id)
                .executeSingle();
    }

    public void updateCheckinIdentificationGuid(String trcakerId, String idGuid){
        // Writes straight to the table for every row whose tracker equals trcakerId as passed, and
        // does not change this instance's fields.
        new Update(CheckIn.class).set("checkInGuid = ?",idGuid).where("tracker = ?", trcakerId).execute();
    }

    public void updateCheckinIdentification(String trackerId, int id){
        // Same bulk form as the GUID update: it sets checkInIdentification on every row with that
        // tracker and leaves this instance's in-memory field unchanged.
        new Update(CheckIn.class).set("checkInIdentification = ?",id).where("tracker = ?", trackerId).execute();
    }

    @Override
    public CheckIn clone() throws CloneNotSupportedException{
        // The setters then assign the listed fields from this instance onto the copy, and the
        // tracker values pass again through their upper-casing setters.
        CheckIn checkIn = (CheckIn) super.clone();
        checkIn.setNombre(getNombre());
        checkIn.setApellidos(getApellidos());
        checkIn.setIdCheckIn(getIdCheckIn());
        checkIn.setDireccion(getDireccion());
        checkIn.setOrigin(getOrigin());
        checkIn.setLocalidad(getLocalidad());
        checkIn.setPais(getPais());
        checkIn.setProvince(getProvince());
        checkIn.setNombre_compania(getNombre_compania());
        checkIn.setCif(getCif());
        checkIn.setDireccion_facturacion(getDireccion_facturacion());
        checkIn.setDni_nif(getDni_nif());
        checkIn.setForntImageId(getForntImageId());
        checkIn.setBackImageId(getBackImageId());
        checkIn.setVersion(getVersion());
        checkIn.setExpeditionDate(getExpeditionDate());
        checkIn.setExpirationDate(getExpirationDate());
        checkIn.setBirthDate(getBirthDate());
        checkIn.setIdentificationStatus(getIdentificationStatus());
        checkIn.setSelfieStatus(getSelfieStatus());
        checkIn.setCheckInIdentification(getCheckInIdentification());
        checkIn.setCheckInGuid(getCheckInGuid());
        checkIn.setTracker(getTracker());
        checkIn.setOriginTracker(getOriginTracker());
        checkIn.setDocType(getDocType());
        checkIn.setSelfieImageId(getSelfieImageId());
        checkIn.setSelfieImageGuid(getSelfieImageGuid());
        checkIn.setSimilarity(getSimilarity());
        return checkIn;
    }

    @Override
    public int compareTo(CheckIn o) {
        // Orders by identificationStatus from high to low: with this at VERIFIED (2) and o at
        // PENDING (0), the result is 0 - 2 = -2, so this sorts first.
        return o.getIdentificationStatus() - this.getIdentificationStatus();
    }

    @Override
    public boolean equals(Object other){
        if (other == null) return false;
        if (other == this) return true;
        if (!(other instanceof CheckIn))return false;
        CheckIn otherCheckIn = (CheckIn)other;
        // Two objects are equal when names, DNI, expiration date and all three status codes match;
        // idCheckIn, the trackers and the table row id play no part, so distinct rows can compare
        // equal.
        return this.getNombre().equals(otherCheckIn.getNombre()) && this.getApellidos().equals(otherCheckIn.getApellidos())
                && this.getDni_nif().equals(otherCheckIn.getDni_nif()) && this.getExpirationDate().equals(otherCheckIn.getExpirationDate())
                && this.getIdentificationStatus() == otherCheckIn.getIdentificationStatus() && this.getSelfieStatus() == otherCheckIn.getSelfieStatus()
                && this.getSignStatus() == otherCheckIn.getSignStatus();
    }

    @Override
    public int hashCode(){
        // Uses the same fields as equals.
        int result = getNombre() != null ? getNombre().hashCode() : 0;
        // Each step multiplies the running value by 31 before adding the next field, with 0 for a
        // null string, so the order of fields affects the result.
        result = 31 * result + (getApellidos() != null ? getApellidos().hashCode() : 0);
        result = 31 * result + (getDni_nif() != null ? getDni_nif().hashCode() : 0);
        result = 31 * result + (getExpirationDate() != null ? getExpirationDate().hashCode() : 0);
        result = 31 * result + getIdentificationStatus();
        result = 31 * result + getSelfieStatus();
        result = 31 * result + getSignStatus();
        return result;
    }

    /**
     * Codes shared by identificationStatus, selfieStatus and signStatus; NOT_SEND is the
     * constructor's default, and the count queries compare against these values.
     */
    public static final int PENDING = 0;
    public static final int VERIFIED = 2;
    public static final int NOT_VERIFIED = 1;
    public static final int NOT_SEND = -1;

    /**
     * Values for docType; TYPE_INDEF is the constructor's default.
     */
    public static final int TYPE_INDEF = 0;
    public static final int TYPE_DNI = 1;
    public static final int TYPE_PASSPORT = 2;
}
