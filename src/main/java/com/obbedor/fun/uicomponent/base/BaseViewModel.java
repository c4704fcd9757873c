/*
 * Empty abstract ViewModel base for view models to extend.
 */
package com.obbedor.fun.uicomponent.base;

import androidx.lifecycle.ViewModel;

public abstract class BaseViewModel extends ViewModel {

}
