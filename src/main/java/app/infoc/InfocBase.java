/*
 * Declares an empty public class with no fields or methods.
 */
package app.infoc;

public class InfocBase {
}
