/*
 * Stores each access pass as an ActiveAndroid row tied to a Device, holding its stay window as
 * dateIn and dateOut strings, read and server-sync flags, and room options. Static queries select
 * rows by tracker, device, building, category or type. getAllToUpdate and setUpdatedPermissions
 * form the sync cycle: the first reads rows whose feedbackServer is false, and the second flags
 * the trackers that were sent. Instance checks parse the date strings with
 * Utilities.stringToCalendar on each call and compare them with the current time, so their results
 * change as the clock moves. update copies server fields onto an existing row in memory and leaves
 * saving to the caller.
 */
package es.dorbelor.app.BaseDatos.Models;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.staymyway.app.R;

import es.dorbelor.app.BaseDatos.TiposObjetos.Categoria;
import es.dorbelor.app.BaseDatos.TiposObjetos.CategoryBuilding;
import es.dorbelor.app.BaseDatos.TiposObjetos.Rating;
import es.dorbelor.app.BaseDatos.TiposObjetos.TipoPase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import app.util.DateUtils;
import app.util.Utilities;

@Table(name = "Permission")
public class Permission extends Model {
	/**
	 * Server id of the pass. The unique index with REPLACE means that saving a second row with the
	 * same idPermission deletes the older row instead of failing.
	 */
	@SerializedName("id_permission")
	@Column(unique = true, onUniqueConflict = Column.ConflictAction.REPLACE, name = "idPermission", index = true )
	private int idPermission;
	@SerializedName("id_user_receive")
	@Column
	private int idUserReceive;
	@SerializedName("id_user_send")
	@Column
	private int idUserSend;
	@SerializedName("date_in")
	@Column
	private String dateIn;
	@SerializedName("date_out")
	@Column
	private String dateOut;
	/**
	 * Stored as the Device row id. With CASCADE, deleting that Device row also deletes its
	 * permissions.
	 */
	@SerializedName("device")
	@Column(onDelete = Column.ForeignKeyAction.CASCADE)
	private Device device;
	/**
	 * Nullable, and kept in the column notDisturbState2. isNotDisturbEnable reads null as false.
	 */
	@SerializedName("door_state")
	@Column(name = "notDisturbState2")
	private Boolean notDisturbState;
	@Column
	private TipoPase type;
	@Column
	private boolean passes;
	@Column
	private boolean deleted;
	/**
	 * Stored as 0 or 1, which the raw SQL filters read = 0 and set read = 1 rely on.
	 */
	@Column
	private boolean read = false;
	@Column
	private boolean checkout = false;
	@Column
	private Rating rating = Rating.EMPTY;
	@Column
	private String name;
	@Column
	private String version;
	/**
	 * Unique with REPLACE, so two rows cannot share a tracker: saving a second one removes the
	 * first.
	 */
	@Column(unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
	private String trackerId;
	@Column
	String userWebOrigin;
	/**
	 * Stays false until the server has acknowledged the row, and getAllToUpdate selects on it.
	 */
	@Column
	boolean feedbackServer = false;
	@Column
	boolean active = false;
	@Column
	private boolean checkInMandatoryDone = true;
    @Column
    private  int guestNumber = 0;
    @Column
    private String emailLanguage = "";
    @Column
    private boolean cleanRoom;

    @Column
    private boolean onlineOpening = false;
    @Column
    private boolean firstOpening = true;
    @Column
    private String categoryBuilding;
    @Column
    private String keyIdentifier="";
    @Column
    private int idManufacturer;
    /**
     * When set, isMustUpdate returns true whatever the stay dates are.
     */
    @Column
    private boolean pendingUpdate=false;

	/**
	 * Counts the rows of the tracker whose read flag is 0. setPermissionsByTrackerRead brings this
	 * count to zero.
	 */
	public static int countAllUnreadByTracker(String tracker) {
		return new Select().from(Permission.class).where("read = 0 AND trackerId = ?", tracker).count();
	}

	public static boolean existsById(int id) {
		return new Select().from(Permission.class).where("idPermission = ?", id).exists();
	}

	public static List<Permission> getAll() {
		return new Select().from(Permission.class).execute();
	}

	/**
	 * Rows not marked deleted, latest dateOut first. The column is a string, so the order is
	 * chronological only while the stored date format sorts that way.
	 */
	public static List<Permission> getAllActive() {
		return new Select().from(Permission.class).where("deleted = 0").orderBy("dateOut DESC").execute();
	}

	public static List<Permission> getAllByBuilding(int idBuilding) {
		// The device column holds Device row ids, so the subquery turns the building id into those
		// ids. The id is written into the SQL text as a quoted literal, and rows come newest
		// dateIn first.
		return new Select().from(Permission.class).where("device in (select id from device where idBuilding = '" + idBuilding + "')").orderBy("dateIn DESC").execute();
	}

	public static List<Permission> getAllByDevice(int idDevice) {
		// Same subquery on idDevice. Rows come back in no set order.
		return new Select().from(Permission.class).where("device in (select id from device where idDevice = '" + idDevice + "')").execute();
	}

	/**
	 * Resolves the serial number to a Device, then to its Building, then to the permissions of
	 * every device in that building. An unknown device or building gives an empty list, never
	 * null.
	 */
	public static List<Permission> getAllBySerialNumber(String publicId) {
		List<Permission> listPermission = new ArrayList<>();
		Device device = Device.getDeviceBySerialNumber(publicId);
		if(device != null) {
			Building building = Building.getByIdBuilding(device.getIdBuilding());
			if (building != null) {
				listPermission = getAllByBuilding(building.getIdBuilding());
			}
		}
		return listPermission;
	}

	/**
	 * Rows not yet acknowledged by the server. setUpdatedPermissions clears those of the trackers sent.
	 */
	public static List<Permission> getAllToUpdate() {
		return new Select().from(Permission.class).where("feedbackServer = ?", false).execute();
	}

	/**
	 * Null when no row has that idPermission. The unique index allows at most one such row.
	 */
	public static Permission getByIdPermission(int id) {
		return new Select().from(Permission.class).where("idPermission = ?", id).executeSingle();
	}

	public static List<Permission> getPassesReceive(int id){
		// Rows where the given id is the receiving user; == is equality in SQLite.
		return new Select().from(Permission.class).where("idUserReceive == ?", id).execute();
	}

	public static List<Permission> getPassesSend(int id){
		// Selects every row whose receiving user differs from the given id.
		return new Select().from(Permission.class).where("idUserReceive != ?", id).execute();
	}

	public static Permission getPermissionByTracker(String tracker) {
		Permission item=new Select().from(Permission.class).where("trackerId = ?",tracker).executeSingle();
		// When no row has the tracker, it falls back to any row with a receiving user. The result
		// may then belong to another tracker, and it is null only when both queries find nothing.
		if (item==null) {
			item=getPermissionWithIdNotZero();
		}
		return item;
	}

	/**
	 * Fallback lookup: the first permission that has a receiving user.
	 */
	private static Permission getPermissionWithIdNotZero() {
		return new Select().from(Permission.class).where("idUserReceive <> 0").executeSingle();
	}

	/**
	 * True only once now is later than dateOut plus one day. For example, a dateOut at 12:00 gives
	 * true from just after 12:00 on the next day. An unparsable dateOut gives false.
	 */
	private boolean isOneDayAfterRerservationFinished() {
		Calendar calendar = Calendar.getInstance();
		Calendar dateDb = Utilities.stringToCalendar(this.dateOut);
		if(dateDb != null) {
			dateDb.add(Calendar.DATE, 1);
			if (calendar.after(dateDb)) {
				return true;
			} else {
				return false;
			}
		}
		else{
			return false;
		}
	}

	private boolean isRead() {
		return read;
	}

	/**
	 * Marks every row of the tracker as read in one SQL update, without loading the rows.
	 */
	public static void setPermissionsByTrackerRead(String tracker) {
		new Update(Permission.class).set("read = 1").where("trackerId = ?", tracker).execute();
	}

	private void setRead(boolean read) {
		this.read = read;
	}

    /**
     * Flags the pending rows of the trackers sent; a booking saved after getAllToUpdate was read stays pending.
     */
    public static void setUpdatedPermissions(List<String> trackers) {
        // One ? is built per tracker, so three trackers give IN (?,?,?), and the list is bound as
        // arguments in the same order. The feedbackServer = 0 filter leaves rows that are already
        // acknowledged untouched.
        new Update(Permission.class).set("feedbackServer = 1").where("feedbackServer = 0 AND trackerId IN ("
                + TextUtils.join(",", Collections.nCopies(trackers.size(), "?")) + ")", trackers.toArray()).execute();
    }

    public long calculateRemainingDays(){
        Calendar dateNow = Calendar.getInstance();
        Calendar endDate = Utilities.stringToCalendar(dateOut);
        long milliseconds1 = endDate.getTimeInMillis();
        long milliseconds2 = dateNow.getTimeInMillis();
        long diff = milliseconds1 - milliseconds2;
        // Whole days left until dateOut. The millisecond gap is divided by 86,400,000 and
        // truncated toward zero, so 36 hours left gives 1 and 12 hours past the end gives 0, not
        // -1. The result goes negative only once a full day has passed.
        long diffDays = diff / (24 * 60 * 60 * 1000);

        return diffDays;
    }

    public String checkTimeReservation(Context context){
		String message;
		Calendar now =Calendar.getInstance();
		Calendar dateIn = Utilities.stringToCalendar(getDateIn());
		Calendar dateOut = Utilities.stringToCalendar(getDateOut());
        // The calendar day (year and day of year) is compared. When it matches, the shorter
        // time-only messages are chosen.
        int today = now.get(Calendar.YEAR) * 1000 + now.get(Calendar.DAY_OF_YEAR);
        // The key is year × 1000 + day of year. Day of year is at most 366, so keys from different
        // years never collide; for example, day 45 of year Y gives Y·1000 + 45.
        int checkIn = dateIn.get(Calendar.YEAR) * 1000 + dateIn.get(Calendar.DAY_OF_YEAR);
        int checkOut = dateOut.get(Calendar.YEAR) * 1000 + dateOut.get(Calendar.DAY_OF_YEAR);
		// The checks run in order. Before the start on an earlier day gives date and time, and
		// before the start on the same day gives time only; the two after-end cases mirror this. A
		// now inside the window, or exactly at either edge, gives the empty string.
		if(today != checkIn && now.before(dateIn)) {
            //before DateIn
            message = context.getString(R.string.dialogo_msg_before_date,DateUtils.formatDate(dateIn), DateUtils.formatTime(context, dateIn));
        } else if (today == checkIn && now.before(dateIn)){
            message = context.getString(R.string.dialogo_msg_before_2,DateUtils.formatTime(context, dateIn));
		} else if(today != checkOut && now.after(dateOut)) {
		    //after DateOut
            message = context.getString(R.string.dialogo_msg_after,DateUtils.formatDate(dateOut), DateUtils.formatTime(context, dateOut));
        } else if (today == checkOut && now.after(dateOut)){
            message = context.getString(R.string.dialogo_msg_after_2,DateUtils.formatTime(context, dateOut));
        } else {
            message = "";
            //No time reservation error here!.
        }
        return message;
	}

    public String getCategoryBuilding() {
        return categoryBuilding;
    }

    public String getDateIn() {
		return dateIn;
	}

	public String getDateOut() {
		return dateOut;
	}

	public Device getDevice() {
		return device;
	}

    public String getEmailLanguage() {
        return emailLanguage;
    }

    public int getGuestNumber() {
        return guestNumber;
    }

    public int getIdManufacturer() {
        return idManufacturer;
    }

    public int getIdPermission() {
		return idPermission;
	}

	public int getIdUserReceive() {
		return idUserReceive;
	}

	public int getIdUserSend() {
		return idUserSend;
	}

	public String getKeyIdentifier() {
        return keyIdentifier;
    }

    public String getName() {
		return name;
	}

	public Rating getRating() {
		return rating;
	}

	public String getTrackerId() {
		String ret = "";
		// A null or empty tracker comes back as an empty string, so callers never get null here.
		if (trackerId != null && !trackerId.isEmpty()) {
			ret = trackerId;
		}
		return ret;
	}

	public TipoPase getType() {
		return type;
	}

	public String getUserWebOrigin() {
		return userWebOrigin;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * Check if this permission have a room assigned.
	 * @return True if the pass is to a room.
     */
	public boolean hasAssignedRoom() {
		// Needs a device to be set. A door name equal to the empty string means there is no room.
		return !(getDevice().getDoorName().equals(""));
	}

	public boolean inTime() {
		Calendar dateNow = Calendar.getInstance();
		// Both ends are strict: a now exactly equal to dateIn or dateOut is out of time. The
		// return line repeats the two checks in their passing form.
		if(dateNow.before(Utilities.stringToCalendar(dateIn))) {
			return false;
		}

		if(dateNow.after(Utilities.stringToCalendar(dateOut))) {
			return false;
		}

		return dateNow.after(Utilities.stringToCalendar(dateIn)) && dateNow.before(Utilities.stringToCalendar(dateOut));
	}

	public boolean isActive() {
		return active;
	}

	public boolean isActivo() {
	    // Only PASE passes depend on the stay window. Any other type, null included, counts as
	    // active.
	    if(getType() == TipoPase.PASE) {
	        return inTime();
	    } else {
	        return true;
        }
	}

	public boolean isApartment() {
		// categoryBuilding must be set, because equals is called on it. It is compared with the
		// enum constant's name.
		return this.getCategoryBuilding().equals(CategoryBuilding.APARTAMENTO.name());
	}

	public boolean isCaducado() {
	    // A checkout ends the pass for every type. Otherwise only a PASE with a parsable dateOut
	    // can expire, once now is strictly after it (compareTo returns 1).
	    if(checkout) {
	        return true;
        } else {
            if(getType() == TipoPase.PASE && dateOut != null) {
                Calendar dateNow = Calendar.getInstance();
                Calendar endDate = Utilities.stringToCalendar(dateOut);
				return endDate != null && dateNow.compareTo(endDate) == 1;
			} else {
                return false;
            }
        }
	}

	public boolean isCheckInMandatoryDone() {
		return checkInMandatoryDone;
	}

	public boolean isCheckout() {
		return checkout;
	}

    public boolean isCleanRoomEnable() {
        return cleanRoom;
    }

	public boolean isDeleted() {
		return deleted;
	}

	public boolean isFeedbackServer() {
		return feedbackServer;
	}

    public boolean isFirstOpening() {
        return firstOpening;
    }

    /**
	 * Check if the information in the permission is updated or not
	 * @return True if needs an update, false if not
	 */
	public boolean isMustUpdate() {
		// True until a full day after dateOut has passed, or while pendingUpdate is set. An
		// unparsable dateOut keeps it true.
		return !isOneDayAfterRerservationFinished() || pendingUpdate;
	}

	public boolean isNotDisturbEnable() {
        return notDisturbState != null && notDisturbState;
    }

    public boolean isOnlineOpening() {
        return onlineOpening;
    }

    public boolean isPasses() {
		return passes;
	}

	public boolean isPendingUpdate() { return pendingUpdate; }

	/**
	 * These three methods compare with the current time on each call. reservationStarted is strict
	 * at both ends, like inTime.
	 */
	public boolean reservationBefore() {
		return Calendar.getInstance().before(Utilities.stringToCalendar(dateIn));
	}

	public boolean reservationFinish() {
		return Calendar.getInstance().after(Utilities.stringToCalendar(dateOut));
	}

	public boolean reservationStarted() {
		Calendar now=Calendar.getInstance();
		return now.after(Utilities.stringToCalendar(dateIn)) && now.before(Utilities.stringToCalendar(dateOut));
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setCategoryBuilding(String categoryBuilding) {
        this.categoryBuilding = categoryBuilding;
    }

    public void setCheckInMandatoryDone(boolean checkInMandatoryDone) {
        this.checkInMandatoryDone = checkInMandatoryDone;
    }

    public void setCheckout(boolean checkout) {
        this.checkout = checkout;
    }

    public void setCleanRoom(boolean cleanRoomEnable) {
        cleanRoom = cleanRoomEnable;
    }

    public void setDateIn(String dateIn) {
        this.dateIn = dateIn;
    }

    public void setDateOut(String dateOut) {
        this.dateOut = dateOut;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setEmailLanguage(String emailLanguage) {
        this.emailLanguage = emailLanguage;
    }

    public void setFeedbackServer(boolean feedbackServer) {
        this.feedbackServer = feedbackServer;
    }

    public void setFirstOpening(boolean firstOpening) {
        this.firstOpening = firstOpening;
    }

    public void setGuestNumber(int guestNumber) {
        this.guestNumber = guestNumber;
    }

    public void setIdManufacturer(int idManufacturer) {
        this.idManufacturer = idManufacturer;
    }

    public void setIdPermission(int idPermission) {
        this.idPermission = idPermission;
    }

    public void setIdUserReceive(int idUserReceive) {
        this.idUserReceive = idUserReceive;
    }

    public void setIdUserSend(int idUserSend) {
        this.idUserSend = idUserSend;
    }

    public void setKeyIdentifier(String keyIdentifier) {
        this.keyIdentifier = keyIdentifier;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotDisturbState(Boolean notDisturbState) {
        this.notDisturbState = notDisturbState;
    }

    public void setOnlineOpening(boolean onlineOpening) {
        this.onlineOpening = onlineOpening;
    }

    public void setPasses(boolean passes) {
        this.passes = passes;
    }

    public void setPendingUpdate(boolean pendingUpdate) {
        this.pendingUpdate = pendingUpdate;
    }

    public void setRating(Rating rating) {
        this.rating = rating;
    }

    public void setTrackerId(String trackerId) {
        this.trackerId = trackerId;
    }

    public void setType(TipoPase type) {
        this.type = type;
    }

    public void setUserWebOrigin(String userWebOrigin) {
        this.userWebOrigin = userWebOrigin;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void update(Permission newPermission) {
        update(newPermission, true);
    }

	public static List<Permission> getAll(Categoria category) {
		// Matches permissions whose device has the given category. The category's string form is
		// written into the SQL text in quotes.
		return new Select().from(Permission.class).where("device in (select id from device where category = '" + category + "')").execute();
	}

	/**
	 * Copies the server-side fields of newPermission onto this row in memory and saves nothing.
	 * idPermission, trackerId, name, rating, deleted, feedbackServer, categoryBuilding,
	 * firstOpening and checkInMandatoryDone keep their local values.
	 */
	public void update(Permission newPermission, boolean markAsUnread) {
		this.setDevice(newPermission.getDevice());
		this.setIdUserReceive(newPermission.getIdUserReceive());
		this.setIdUserSend(newPermission.getIdUserSend());
		this.setDateIn(newPermission.getDateIn());
		this.setDateOut(newPermission.getDateOut());
		this.setType(newPermission.getType());
		this.setVersion(newPermission.getVersion());
		this.setPasses(newPermission.isPasses());
		this.setNotDisturbState(newPermission.isNotDisturbEnable());
		// With markAsUnread true the row becomes unread; with false it keeps its current read
		// flag. A null notDisturbState in newPermission arrives here as false.
		this.setRead(!markAsUnread && this.isRead());
		this.setCheckout(newPermission.isCheckout());
		this.setUserWebOrigin(newPermission.getUserWebOrigin());
		this.setActive(newPermission.isActive());
        this.setGuestNumber(newPermission.getGuestNumber());
        this.setEmailLanguage(newPermission.getEmailLanguage());
        this.setCleanRoom(newPermission.isCleanRoomEnable());
        this.setNotDisturbState(newPermission.isNotDisturbEnable());
        this.setOnlineOpening(newPermission.isOnlineOpening());
        this.setKeyIdentifier(newPermission.getKeyIdentifier());
        this.setIdManufacturer(newPermission.getIdManufacturer());
        this.setPendingUpdate(newPermission.isPendingUpdate());
	}

	public static List<Permission> getAll(TipoPase passes) {
		return new Select().from(Permission.class).where("type = ?",passes).execute();
	}
}
