/*
 * A ViewModel subclass with no fields or methods of its own.
 */
package com.mimerio.esports.tournaments.app.ui.home;

import androidx.lifecycle.ViewModel;

public class HomeViewModel extends ViewModel {
}
