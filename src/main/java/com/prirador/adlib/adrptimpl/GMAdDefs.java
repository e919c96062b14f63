/*
 * An empty class that declares no fields, methods or constants.
 */
package com.prirador.adlib.adrptimpl;

public class GMAdDefs {
}
