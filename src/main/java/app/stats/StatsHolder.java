/*
 * Declares no fields or methods.
 */
package app.stats;

public class StatsHolder {
}
