package org.belrotro.mapsdk.internal.model;

/**
 * Bounds of the parcel tiles; nothing reads or writes its members yet.
 */
public class TileBound {
}
