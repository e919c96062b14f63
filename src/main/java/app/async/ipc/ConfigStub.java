/*
 * Empty class with no fields or methods, carrying no configuration.
 */
package app.async.ipc;

public class ConfigStub {
}
