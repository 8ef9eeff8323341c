/*
 * Empty interface used as a type tag; it declares no methods.
 */
package app.ui.marker;

public interface Marker {
}
