/*
 * Caches places as ActiveAndroid rows. Each row holds display text (address, distance, schedule,
 * phone), a float rating, a category string and a parent id that groups places. getAll reads every
 * row, and getAllByParent keeps those with a given parent id. getDefaultImageId maps the category
 * string to a bundled drawable resource id.
 */
package es.dorbelor.app.BaseDatos.Models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.staymyway.app.R;

import java.util.List;

@Table(name = "Places")
public class Places extends Model{

    /**
     * Unique with REPLACE: saving a place whose idPlace already exists replaces that row.
     */
    @Column(unique = true, onUniqueConflict = Column.ConflictAction.REPLACE, name = "idPlace", index = true)
    private int idPlace;
    @Column
    private String mapsId;
    @Column
    private String address;
    @Column
    private String name;
    @Column
    private String distance;
    @Column
    private String schedule;
    @Column
    private String phone;
    @Column
    private float rating;
    @Column
    private String category;
    @Column
    private int imageId;
    @Column
    private int parent;
    @Column
    private boolean bigPhoto;


    public static List<Places> getAll() {
        return new Select().from(Places.class).execute();
    }

    public static List<Places> getAllByParent(int parent) {
        // Places whose parent column equals the given id.
        return new Select().from(Places.class).where("parent = ?", parent).execute();
    }

    public String getAddress() {
        return address;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Get the default value of the place image
     * @return The default value of the place image
     */
    public int getDefaultImageId() {
        // Maps seven category strings to drawables; for example, "bakery" gives R.drawable.pan. A
        // null category, or any other one such as "cafe", returns 0.
        if (getCategory() == null) {
            return 0;
        } else {
			switch (getCategory()) {
				case "pharmacy":
					return R.drawable.farmacia;
				case "bakery":
					return R.drawable.pan;
				case "parking":
					return R.drawable.service_parking;
				case "taxi_stand":
					return R.drawable.transport_taxi;
				case "train_station":
					return R.drawable.transport_train;
				case "bus_station":
					return R.drawable.transport_buses;
				case "subway_station":
					return R.drawable.transport_subway;
			}
		}
		return 0;
	}

    public String getDistance() {
        return distance;
    }

    public int getIdPlace() {
        return idPlace;
    }

    public int getImageId() {
        return imageId;
    }

    public String getMapsId() {
        return mapsId;
    }

    public String getName() {
        return name;
    }

    public int getParent() {
        return parent;
    }

    public String getPhone() {
        return phone;
    }

    public float getRating() {
        return rating;
    }

    public String getSchedule() {
        return schedule;
    }

    public boolean isBigPhoto() {
		return bigPhoto;
	}

    public void setAddress(String address) {
        this.address = address;
    }

	public void setBigPhoto(boolean bigPhoto) {
		this.bigPhoto = bigPhoto;
	}

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setIdPlace(int idPlace) {
        this.idPlace = idPlace;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }
    public void setMapsId(String mapsId) {
        this.mapsId = mapsId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

}
