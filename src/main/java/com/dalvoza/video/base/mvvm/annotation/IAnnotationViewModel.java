/*
 * Single-method contract for filling an owner's view-model fields, as AnnotationViewModel does.
 */
package com.dalvoza.video.base.mvvm.annotation;

public interface IAnnotationViewModel {
    void createViewModel();
}
