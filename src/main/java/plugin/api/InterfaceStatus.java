/*
 * Holds the status of one file as returned by PluginAdapter.getInterfaceStatus: a ProjectFileId
 * and four flags set in the constructor and read through getters, though the public fields can
 * also be written directly.
 */
package plugin.api;

import app.model.ProjectFileId;

public class InterfaceStatus {

    public ProjectFileId priority;
    public boolean active;
    public boolean secure;
    public boolean paired;
    public boolean ready;

    public InterfaceStatus(ProjectFileId priority, boolean active, boolean secure, boolean paired, boolean ready) {

        this.priority = priority;
        this.active = active;
        this.secure = secure;
        this.paired = paired;
        this.ready = ready;
    }

    public boolean getActive(){

        return this.active;
    }

    public ProjectFileId getPriority() {

        return this.priority;
    }

    public boolean getSecure(){

        return this.secure;
    }

    public boolean getPaired(){

        return this.paired;
    }

    public boolean getReady(){

        return this.ready;
    }
}
