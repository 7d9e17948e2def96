/*
 * Stores the trackers as a string set in the preferences through PreferencesManager's localizador
 * getter and setter. Each read copies the stored set into a new HashSet. Each write changes that
 * copy and saves the whole set back, so add and delete are read-modify-write steps.
 */
package app.tracker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import es.dorbelor.app.app.manager.preferences.PreferencesManager;

/**
 * Keeps the trackers in the "Tracker" preference set. Trackers are compared as stored, without
 * changing case.
 */
public class TrackerRepositoryImpl implements TrackerRepository {
    private final PreferencesManager preferences;

    public TrackerRepositoryImpl(PreferencesManager preferences) {
        this.preferences = preferences;
    }

    private Set<String> stored() {
        Set<String> trackers = preferences.getLocalizador();
        // The copy means changes made by add and delete never touch the set the preferences
        // returned. A null set becomes an empty one, so isEmpty is true and getAll gives an empty
        // list.
        return trackers != null ? new HashSet<>(trackers) : new HashSet<>();
    }

    @Override
    public boolean isEmpty() {
        return stored().isEmpty();
    }

    @Override
    public boolean contains(String tracker) {
        return stored().contains(tracker);
    }

    @Override
    public void add(String tracker) {
        Set<String> trackers = stored();
        // A tracker that is already stored is a duplicate set element, so adding it again leaves
        // the saved set unchanged.
        trackers.add(tracker);
        preferences.setLocalizador(trackers);
    }

    @Override
    public List<String> getAll() {
        // The list follows HashSet iteration order, not the order the trackers were added.
        return new ArrayList<>(stored());
    }

    @Override
    public void delete(String tracker) {
        Set<String> trackers = stored();
        trackers.remove(tracker);
        preferences.setLocalizador(trackers);
    }

    @Override
    public void clear() {
        preferences.setLocalizador(new HashSet<>());
    }

    @Override
    public void setActiveTracker(String tracker) {
        // Making a tracker active only adds it to the stored set, so a tracker already stored
        // stays as it is.
        add(tracker);
    }
}
