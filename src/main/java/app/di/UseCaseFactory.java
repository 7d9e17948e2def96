/*
 * Forwards two OpeningView arguments by position to provideUseCase, so swapping a and b swaps
 * their roles.
 */
package app.di;

import dagger.internal.Preconditions;
import app.openings.OpeningView;
import app.openings.ViewSelector;

public final class UseCaseFactory {

    public static ViewSelector create(UseCaseModule module, OpeningView a, OpeningView b) {
        return Preconditions.checkNotNullFromProvides(module.provideUseCase(a, b));
    }

}
