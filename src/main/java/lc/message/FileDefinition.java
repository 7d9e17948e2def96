/*
 * Value object pairing a project id with a definition identifier; equals and hashCode both use the
 * two fields, and a null identifier equals only another null one, so instances can serve as hash
 * map or set keys.
 */
package lc.message;

/**
 * Names a file by its project id and the name of its file definition.
 */
public class FileDefinition {

    public final long projectId;
    public final String identifier;

    public FileDefinition(long projectId, String identifier) {
        this.projectId = projectId;
        this.identifier = identifier;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getIdentifier() {
        return identifier;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FileDefinition)) {
            return false;
        }
        FileDefinition other = (FileDefinition) o;
        return projectId == other.projectId
                && (identifier == null ? other.identifier == null : identifier.equals(other.identifier));
    }

    @Override
    public int hashCode() {
        // Example: projectId 2 with a null identifier hashes to 31 * 2 + 0 = 62.
        return 31 * Long.hashCode(projectId) + (identifier == null ? 0 : identifier.hashCode());
    }
}
