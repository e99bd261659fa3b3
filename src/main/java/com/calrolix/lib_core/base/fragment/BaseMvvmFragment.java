/*
 * Creates the fragment's view model and wires the BaseViewModel loading-dialog signal to this
 * fragment. Before the view is inflated, initViewModel reads the first type argument of the direct
 * superclass and obtains that ViewModel from a ViewModelProvider scoped to this fragment. It then
 * runs the annotation-based creation as well. After the view exists, the loading-dialog observer
 * is attached and the subclass's initObserver runs.
 */
package com.calrolix.lib_core.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calrolix.lib_core.base.mvvm.BaseViewModel;
import com.calrolix.lib_core.base.mvvm.annotation.AnnotationViewModel;
import com.calrolix.lib_core.base.mvvm.annotation.IAnnotationViewModel;
import com.calrolix.lib_core.util.LogUtil;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseMvvmFragment<VM extends ViewModel> extends BaseConfigFragment {

    private IAnnotationViewModel mAnnotationViewModel;
    protected VM mViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model is created before the view is inflated, so mViewModel is set before
        // LazyFragment's onViewCreated calls initView.
        initViewModel();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, which has already called initView. Observers are
        // attached only once the subclass's views are set up and the view lifecycle owner exists.
        initBaseViewModel(mViewModel);
        initObserver();
    }

    protected abstract void initObserver();

    /**
     * baseViewModel中公共的方法
     *
     * @param viewModel
     */
    public void initBaseViewModel(ViewModel viewModel) {

        if (viewModel instanceof BaseViewModel) {

            ((BaseViewModel) viewModel).getLoadingDialog().observe(getViewLifecycleOwner(), integer -> {
                // 1 shows a cancelable dialog and 2 a non-cancelable one. Any other value hides
                // it.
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

    /**
     * 获取泛型创建ViewModel
     */
    private void initViewModel() {

        // Only the direct superclass is read. For a class that extends a non-generic subclass of
        // this one, the type is not a ParameterizedType and no view model is created here.
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            ParameterizedType type1 = (ParameterizedType) type;
            try {

                // 判断这个类是不是VewModel类型
                Class<ViewModel> viewModels = ViewModel.class;
                // If the first type argument is a type variable or a parameterized type, this cast
                // throws. The exception is caught below and mViewModel stays null.
                Class modifyClass = (Class) type1.getActualTypeArguments()[0];// 得到实际类型
                if (viewModels.isAssignableFrom(modifyClass)) {
                    // Abstract classes cannot be instantiated by the provider, so they are skipped
                    // and mViewModel stays null.
                    if (!Modifier.isAbstract(modifyClass.getModifiers())) {
                        mViewModel = (VM) new ViewModelProvider(this).get(modifyClass);
                        LogUtil.d("通过泛型参数创建ViewModel:" + mViewModel);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs in every case, after the generic lookup, whether or not that lookup produced a view
        // model.
        mAnnotationViewModel = new AnnotationViewModel(this);
        mAnnotationViewModel.createViewModel();
    }
}
