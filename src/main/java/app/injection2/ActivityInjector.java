/*
 * Declares an inject overload for each of twelve screen classes, so each screen can hand itself
 * over to have its dependencies filled. The overload is chosen by the argument's static type, so a
 * caller holding only a base activity reference cannot reach these methods. Supporting another
 * screen means adding an overload here and implementing it wherever this interface is implemented.
 */
package app.injection2;

import es.dorbelor.app.ui.info.view.InfoActivity;
import es.dorbelor.app.ui.legalinformation.LegalInformationActivity;
import es.dorbelor.app.ui.loader.view.LoaderActivity;
import es.dorbelor.app.ui.login.view.RegisterActivity;
import es.dorbelor.app.ui.main.view.MainActivity;
import es.dorbelor.app.ui.messages.view.MessagesActivity;
import es.dorbelor.app.ui.placesnew.placesdetailnew.view.PlacesInfo;
import es.dorbelor.app.ui.reservation.view.ContainerMyReservation;
import es.dorbelor.app.ui.servicesnew.servicedetail.view.ServiceDetalActivity;
import es.dorbelor.app.ui.signature.view.SignatureActivity;
import es.dorbelor.app.ui.splash.view.SplashScreenActivity;
import es.dorbelor.app.ui.tutorial.view.TutorialActivity;

public interface ActivityInjector {

    void inject(ServiceDetalActivity serviceDetalActivity);

    void inject(MainActivity mainActivity);

    void inject(RegisterActivity registerActivity);

    void inject(InfoActivity infoActivity);

    void inject(SignatureActivity signatureActivity);

    void inject(LoaderActivity loaderActivity);

    void inject(TutorialActivity tutorialActivity);

    void inject(LegalInformationActivity legalInformationActivity);

    void inject(MessagesActivity messagesActivity);

    void inject(ContainerMyReservation containerMyReservation);

    void inject(PlacesInfo placesInfo);

    void inject(SplashScreenActivity splashScreenActivity);
}
