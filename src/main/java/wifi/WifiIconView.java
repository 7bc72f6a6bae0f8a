package wifi;

/**
 * A view that WiFiRec tells when Wi-Fi is back; the no-internet dialog is one.
 */
public interface WifiIconView {
}
