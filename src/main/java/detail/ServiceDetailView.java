package detail;

/**
 * The service detail screen: told how the contract request ended.
 */
public interface ServiceDetailView {

    void showSolicitedService();

    void showError();
}
