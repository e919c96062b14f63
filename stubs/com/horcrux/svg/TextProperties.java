// Stands in for react-native-svg's com.horcrux.svg.TextProperties and its enums TextPathMethod,
// TextPathMidLine, TextPathSide and TextPathSpacing (not served; it runs under React Native, and its
// classes are package-private, so the app's copies in app.svg could not reach them). A plain
// renderer: called members only.
package com.horcrux.svg;

public class TextProperties {
    /** Values of a textPath prop, by the names JS sends. */
    public enum TextPathMethod {
        align, stretch
    }

    /** Values of a textPath prop, by the names JS sends. */
    public enum TextPathMidLine {
        sharp, smooth
    }

    /** Values of a textPath prop, by the names JS sends. */
    public enum TextPathSide {
        left, right
    }

    /** Values of a textPath prop, by the names JS sends. */
    public enum TextPathSpacing {
        auto, exact
    }
}
