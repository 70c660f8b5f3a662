/*
 * Empty interface with no members, marking implementing types only.
 */
package com.weather.widget.base;

public interface WidgetMarker {

}
