package app.constants;

/**
 * Resource ID
 */
public final class ResourceIds {

    /**
     * This is a fixed resource id value. It does not follow regenerated resources.
     */
    public static final int resId = 2131100002;

}
