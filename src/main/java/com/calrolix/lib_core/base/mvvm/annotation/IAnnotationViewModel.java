/*
 * The single call a host makes to have its ViewModel fields filled.
 */
package com.calrolix.lib_core.base.mvvm.annotation;

public interface IAnnotationViewModel {
    /**
     * Fills the owner's annotated ViewModel fields; calling it again replaces them with new
     * instances.
     */
    void createViewModel();
}
