/*
 * Marker interface that declares no methods.
 */
package app.toast.api;

public interface ToastMarker {
}
