/*
 * TimePeriods stores start/end ranges tagged with a tracker id, and lets callers fetch or delete
 * all ranges of one tracker. Each new instance picks a random idTimePeriod not yet present in the
 * table. Because the constructor queries the database, the database must be ready before objects
 * are created.
 */
package es.dorbelor.app.BaseDatos.Models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Random;

@Table(name = "TimePeriods")
public class TimePeriods extends Model {

    /**
     * Saving a row with an existing idTimePeriod replaces that row. The constructor avoids this
     * only against rows already saved.
     */
    @Column(unique = true, onUniqueConflict = Column.ConflictAction.REPLACE, index = true, name = "idTimePeriod")
    @SerializedName("id_time_period")
    private int idTimePeriod;
    @Column
    @SerializedName("tracker_id")
    private String trackerId;
    @Column
    private long end;
    @Column
    private long start;
    @Column
    private String offset;

    /**
     * Draws random ints until one is not found in the table. Ids held by objects that have been
     * created but not yet saved are not checked.
     */
    public TimePeriods() {
        Random random = new Random();

        idTimePeriod = random.nextInt();
        while(existsById(idTimePeriod)){
            idTimePeriod = random.nextInt();
        }
    }

    private static boolean existsById(int id){
        return new Select().from(TimePeriods.class).where("idTimePeriod = ?", id).exists();
    }

    /**
     * Removes every period of the given tracker in one statement. Nothing happens if none match.
     */
    public static void deleteTimePeriodsByTracker(String trackerId){
        new Delete().from(TimePeriods.class).where("trackerId = ?", trackerId).execute();
    }

    public static List<TimePeriods> getAllByTracker(String trackerId){
        return new Select().from(TimePeriods.class).where("trackerId = ?", trackerId).execute();
    }

    public static List<TimePeriods> getAll() {
        return new Select().from(TimePeriods.class).execute();
    }

    public String getTrackerId() {
        return trackerId;
    }

    public void setTrackerId(String trackerId) {
        this.trackerId = trackerId;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }
}
