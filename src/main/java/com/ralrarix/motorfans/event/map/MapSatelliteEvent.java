package com.ralrarix.motorfans.event.map;

/**
 * Tells the map screens that the satellite layer was switched.
 */
public class MapSatelliteEvent {
}
