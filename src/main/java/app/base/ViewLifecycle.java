package app.base;

import androidx.lifecycle.LifecycleOwner;

/**
 * Declares no members of its own and only extends LifecycleOwner.
 */
public interface ViewLifecycle extends LifecycleOwner {
}
