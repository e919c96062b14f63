// Stands in for react-native-svg's com.horcrux.svg.SVGLength (not served; it runs under React
// Native, and its classes are package-private, so the app's copies in app.svg could not reach
// them). A plain renderer: called members only.
package com.horcrux.svg;

import com.facebook.react.bridge.Dynamic;

/** A length prop as JS gave it (the RN stand-in's Dynamic has no readers to parse it with). */
public class SVGLength {
    public final Dynamic value;

    public SVGLength(Dynamic value) {
        this.value = value;
    }

    /** The length of a prop value. */
    public static SVGLength b(Dynamic dynamic) {
        return new SVGLength(dynamic);
    }
}
