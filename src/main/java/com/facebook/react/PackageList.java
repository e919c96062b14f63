package com.facebook.react;

import java.util.ArrayList;

/**
 * Autolinking output: the packages of the linked native libraries. None of their package classes
 * are in this tree, so the list starts empty; the host appends the app's own packages to it.
 */
public class PackageList {
    public PackageList(ReactNativeHost reactNativeHost) {
    }

    public ArrayList<ReactPackage> getPackages() {
        return new ArrayList<>();
    }
}
