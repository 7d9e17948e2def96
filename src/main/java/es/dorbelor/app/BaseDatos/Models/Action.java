/*
 * Stores actions as ActiveAndroid rows in the Action table, filled from JSON in which id_action
 * and id_door carry the ids. Lookups query by door and tracker or by action id, and update
 * refreshes an existing row from a fetched copy.
 */
package es.dorbelor.app.BaseDatos.Models;

import com.google.gson.annotations.SerializedName;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.Collections;
import java.util.List;

@Table(name = "Action")
public class Action extends Model implements Comparable<Action>{

    @Column(name = "idAction")
    @SerializedName("id_action")
    private int idAction;

    @Column
    @SerializedName("id_door")
    private int idDoor;

    @Column
    private String text = "";

    @Column
    private String token = "";

    @Column
    private String kb = "";

    @Column
    private boolean deleted;

    @Column
    private String tracker;

    public Action() {
        super();
    }

    public static List<Action> getAll() {
        return new Select().from(Action.class).execute();
    }

    public static List<Action> getAllByIdDoor(int idDoor, String tracker) {
        // Matches only rows of the given door and tracker that are not flagged deleted.
        List<Action> actions = new Select().from(Action.class).where("idDoor = ? AND deleted = 0" +
                " AND tracker = ?", idDoor, tracker).execute();
        // Sorting in memory with compareTo orders by text, case-sensitively: "Open" comes before
        // "close" because uppercase letters sort first.
        Collections.sort(actions);
        return actions;
    }

    public static Action getById(int id){
        // Nothing makes idAction unique, so if there are duplicates executeSingle yields just one
        // of them.
        return new Select().from(Action.class).where("idAction = ?", id).executeSingle();
    }

    public int getIdAction() {
        return idAction;
    }

    public int getIdDoor() {
        return idDoor;
    }

    public String getKb() {
        return kb;
    }

    public String getText() {
        return text;
    }

    public String getToken() {
        return token;
    }

    public String getTracker() {
        return tracker;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setIdAction(int idAction) {
        this.idAction = idAction;
    }

    public void setIdDoor(int idDoor) {
        this.idDoor = idDoor;
    }

    public void setKb(String kb) {
        this.kb = kb;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTracker(String tracker) {
        this.tracker = tracker;
    }

    /**
     * Copies text, token, kb, deleted and tracker but keeps idAction and idDoor; nothing is
     * persisted until the caller calls save().
     */
    public void update(Action action) {
        this.setText(action.getText());
        this.setToken(action.getToken());
        this.setKb(action.getKb());
        this.setDeleted(action.isDeleted());
        this.setTracker(action.getTracker());
    }

    @Override
    public int compareTo(Action action) {
        // A null text on either side throws NullPointerException; the "" initializers prevent this
        // only until a null is set.
        return this.text.compareTo(action.text);
    }
}
