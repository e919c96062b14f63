// Stands in for react-native-svg's com.horcrux.svg.TextProperties.TextPathSide (not served; it runs
// under React Native, and its classes are package-private, so the app's copies in app.svg could not
// reach them). A plain renderer: called members only.
package com.horcrux.svg;

/** Values of a textPath prop, by the names JS sends. */
public enum TextProperties$TextPathSide {
    left, right
}
