/*
 * Request body for getTracker, built with setters only, since it has no getters or constructor
 * arguments. Each TrackerInfo names one tracker, the data version held for it, and a Manufacturers
 * holder. Fields never set stay null, or 0 for buildNumber.
 */
package es.dorbelor.app.data.tracker.rest.model.gettracker.send;

import java.util.List;

/**
 * Body of the getTracker call: the trackers with the data version the app holds, and the vendor
 * key of each.
 */
public class SendTracker {
    private List<TrackerInfo> trackers;
    private String lang;
    private String system;
    private String buildingToken;
    private int buildNumber;

    public void setTrackers(List<TrackerInfo> trackers) {
        this.trackers = trackers;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public void setBuildingToken(String buildingToken) {
        this.buildingToken = buildingToken;
    }

    public void setBuildNumber(int buildNumber) {
        this.buildNumber = buildNumber;
    }

    /**
     * One entry per tracker; setting any of its three fields is optional.
     */
    public static class TrackerInfo {
        private String tracker;
        private String version;
        private Manufacturers manufacturers;

        public void setTracker(String tracker) {
            this.tracker = tracker;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setManufacturers(Manufacturers manufacturers) {
            this.manufacturers = manufacturers;
        }
    }

    /** Only the vendor in use is set. */
    public static class Manufacturers {
        private AssaAbloy assaabloy;
        private Brimeno brimeno;
        private Sollavia sollavia;

        /**
         * Takes all three vendors by position; pass null for those not in use. Keep the order
         * assaabloy, brimeno, sollavia, since swapping two would send a key under the wrong
         * vendor.
         */
        public Manufacturers(AssaAbloy assaabloy, Brimeno brimeno, Sollavia sollavia) {
            this.assaabloy = assaabloy;
            this.brimeno = brimeno;
            this.sollavia = sollavia;
        }
    }

    /**
     * Each vendor wrapper holds a single int id, set once in its constructor.
     */
    public static class AssaAbloy {
        private int id;

        public AssaAbloy(int id) {
            this.id = id;
        }
    }

    public static class Brimeno {
        private int id;

        public Brimeno(int id) {
            this.id = id;
        }
    }

    public static class Sollavia {
        private int id;

        public Sollavia(int id) {
            this.id = id;
        }
    }
}
