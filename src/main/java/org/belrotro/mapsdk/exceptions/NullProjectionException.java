package org.belrotro.mapsdk.exceptions;

/**
 * Thrown when a map element is built before it has been given the map's base projection.
 */
public class NullProjectionException extends Exception {
}
