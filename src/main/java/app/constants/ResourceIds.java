/*
 * Exposes one color resource ID as a public constant for shared use.
 */
package app.constants;

import com.staymyway.app.R;

/**
 * Resource ID
 */
public final class ResourceIds {

    public static final int resId = R.color.fixed_resource_color;

}
