package util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CollectionUtils2 {

    private CollectionUtils2() {
    }

    /**
     * A copy of the collection as it is now, safe to iterate while the original changes.
     */
    public static <T> List<T> snapshot(Collection<T> other) {
        List<T> result = new ArrayList<>(other.size());
        for (T item : other) {
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }
}
