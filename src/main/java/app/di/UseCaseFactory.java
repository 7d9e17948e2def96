package app.di;

import app.openings.OpeningView;
import app.openings.ViewSelector;

public final class UseCaseFactory {

    /**
     * a and b go to provideUseCase in the same order. Both are OpeningView.
     */
    public static ViewSelector create(UseCaseModule module, OpeningView a, OpeningView b) {
        return a8.b_2.e(module.provideUseCase(a, b));
    }

}
