package message;

/**
 * State of a reader certificate; activation waits for deployed.
 */
public enum CertificateStatus {
    deployed
}
