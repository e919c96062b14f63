/*
 * Empty class; ProgressCallback takes one as an ignored constructor argument.
 */
package app.download;

public class EmptyHolder {
}
