/*
 * Wraps a single FileName, which may be null, with equality and hashing based on that name alone.
 */
package lc.message;

public final class LcSubFile {

    public FileName subFile;


    public LcSubFile(FileName aSubFile) {
        this.subFile = aSubFile;
    }

    public FileName getSubFile() {
        return subFile;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (o == null || o.getClass() != LcSubFile.class) {
            return false;
        }

        LcSubFile lcSubFile = (LcSubFile) o;

        // Two wrappers with null names are equal, and a null name never equals a non-null one.
        if (subFile != null ? !subFile.equals(lcSubFile.subFile) : lcSubFile.subFile != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Starts at 419 and folds in the name's hash once with multiplier 31, so a null name gives
        // 419*31 = 12989.
        int result = 419;

        result = 31 * result +
                (subFile != null ? subFile.hashCode() : 0);

        return result;
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder("SDK Sub File with id  ");

        // A null name prints as Unknown.
        sb.append(subFile != null ? subFile.toString() : "Unknown");

        return sb.toString();
    }
}
