/*
 * Plain holder for a reader's name, code, description and numeric level, set in the constructor
 * and read through getters.
 */
package app.readerinfo;

public class ReaderInfo {
    public String name;
    public String code;
    public String description;
    public int level;

    public ReaderInfo(String name, String code, String description, int level) {
        this.name = name;
        this.code = code;
        this.description = description;
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getCode() {
        return code;
    }

    public int getLevel() {
        return level;
    }
}
