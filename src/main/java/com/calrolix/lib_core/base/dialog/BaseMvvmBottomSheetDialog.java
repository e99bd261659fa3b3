/*
 * Bottom sheet base that gives a subclass a ViewModel chosen by its generic type argument and ties
 * that model's loading signal to this sheet's loading dialog. The model is created in onCreateView
 * before the superclass builds the view. initBaseViewModel and initObserver run only after the
 * superclass's onViewCreated has returned. The sheet height is fixed at 70% of the screen height.
 */
package com.calrolix.lib_core.base.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calrolix.lib_core.base.mvvm.BaseViewModel;
import com.calrolix.lib_core.base.mvvm.annotation.AnnotationViewModel;
import com.calrolix.lib_core.base.mvvm.annotation.IAnnotationViewModel;
import com.calrolix.lib_core.util.DipUtil;
import com.calrolix.lib_core.util.LogUtil;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseMvvmBottomSheetDialog<VM extends ViewModel> extends BaseBottomSheetConfigDialog {
    protected VM mViewModel;
    private IAnnotationViewModel mAnnotationViewModel;

    @CallSuper
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initViewModel();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initBaseViewModel(mViewModel);
        initObserver();
    }

    public void initBaseViewModel(ViewModel viewModel) {
        // Only a BaseViewModel has the loading signal: status 1 shows a cancelable loading dialog,
        // 2 a non-cancelable one, and any other value hides it. The sheet itself is the lifecycle
        // owner.
        if (viewModel instanceof BaseViewModel) {
            ((BaseViewModel) viewModel).getLoadingDialog().observe(this, integer -> {
                if (integer == 1) {
                    showLoadingDialog();
                } else if (integer == 2) {
                    showLoadingDialog(false);
                } else {
                    hideLoadingDialog();
                }
            });
        }
    }

    protected abstract void initObserver();

    private void initViewModel() {
        // Only the direct superclass is inspected, so the type argument must be declared by the
        // class that extends this one; otherwise mViewModel stays null here.
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            try {
                Class<ViewModel> vc = ViewModel.class;
                Class<VM> modelClass = (Class<VM>) ((ParameterizedType) type).getActualTypeArguments()[0];
                // Abstract classes are skipped because ViewModelProvider cannot instantiate them;
                // any exception is printed and leaves mViewModel null.
                if (vc.isAssignableFrom(modelClass) && !Modifier.isAbstract(modelClass.getModifiers())) {
                    mViewModel = new ViewModelProvider(this).get(modelClass);
                    LogUtil.d("通过泛型参数创建ViewModel:" + mViewModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Annotation-based creation runs after the generic step, whether or not that step produced
        // a model.
        mAnnotationViewModel = new AnnotationViewModel(this);
        mAnnotationViewModel.createViewModel();
    }

    @Override
    public int getHeight() {
        // For example, a screen height of 2000 gives 1400; the float product is truncated toward
        // zero.
        return (int) (DipUtil.getScreenHeight() * 0.7f);
    }

}
