/*
 * Fills a lifecycle owner's ViewModel fields by reflection: createViewModel walks the fields
 * declared on the owner's own class, and for each one marked with ViewModelInject it builds an
 * instance of the field's type and writes it into the owner. Inherited fields are never visited,
 * since getDeclaredFields covers only that one class.
 */
package com.calrolix.lib_core.base.mvvm.annotation;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import com.calrolix.lib_core.util.LogUtil;

import java.lang.reflect.Field;

public class AnnotationViewModel implements IAnnotationViewModel {

    private LifecycleOwner mClass;

    /**
     * The owner is kept for the object's lifetime and is the instance whose fields get written.
     */
    public AnnotationViewModel(LifecycleOwner lifecycleOwner) {
        this.mClass = lifecycleOwner;
    }

    @Override
    public void createViewModel() {
        //根据注解处理.
        Field[] declaredFields = mClass.getClass().getDeclaredFields();
        for (Field field : declaredFields) {
            ViewModelInject annotation = field.getAnnotation(ViewModelInject.class);
            if (annotation != null) {
                Class fieldClz = field.getType();
                // isAssignableFrom accepts ViewModel itself and any subclass, so a String field,
                // for example, falls to the else branch.
                if (ViewModel.class.isAssignableFrom(fieldClz)) {
                    try {
                        // Needs a no-arg constructor the caller can reach; otherwise the exception
                        // is printed and the field keeps its old value.
                        ViewModel viewModel = (ViewModel) fieldClz.newInstance();
                        LogUtil.d("通过@ViewModelInject注解创建Presenter:" + viewModel);
                        // setAccessible lets set write a private field; without it a private field
                        // would raise IllegalAccessException, which the catch only prints.
                        field.setAccessible(true);
                        field.set(mClass, viewModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Thrown outside the try, so a wrongly typed annotated field stops injection
                    // for the remaining fields.
                    throw new RuntimeException("通过注解@ViewModelInject的字段" + field.getName() + "的类型必须继承自ViewModel这个类");
                }
            }
        }
    }
}
