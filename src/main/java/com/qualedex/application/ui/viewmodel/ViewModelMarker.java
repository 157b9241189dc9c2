/*
 * Declares no methods; implementing it only marks a type.
 */
package com.qualedex.application.ui.viewmodel;

public interface ViewModelMarker {
}
