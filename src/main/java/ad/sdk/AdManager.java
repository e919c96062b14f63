/*
 * Marker type for the manager that AdManagerProvider creates and shares.
 */
package ad.sdk;

public interface AdManager {
}
