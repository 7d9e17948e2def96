package app.base;

import androidx.lifecycle.m_2;

/**
 * Declares no members of its own and only extends m_2.
 */
public interface ViewLifecycle extends m_2 {
}
