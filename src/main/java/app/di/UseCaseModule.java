/*
 * Combines two OpeningView objects into a ConnectionViewSelector; because both share one type,
 * only argument position tells them apart.
 */
package app.di;

import app.openings.ConnectionViewSelector;
import app.openings.OpeningView;
import app.openings.ViewSelector;

public class UseCaseModule {
    public ViewSelector provideUseCase(OpeningView bluetoothView, OpeningView wifiView) {
        return new ConnectionViewSelector(bluetoothView,wifiView);
    }
}
