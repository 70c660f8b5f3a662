/*
 * A plain data holder for one offer, filled by MobiOfferService.getOffers.
 */
package com.charging.model;

/**
 * An offer that a view is tagged with; id is the offered app's package name.
 */
public class AdInfo {
    public String id;
    /** The offered app's name, shown under its slot. */
    public String title;
}
