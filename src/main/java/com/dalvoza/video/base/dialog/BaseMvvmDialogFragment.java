/*
 * DialogFragment base that adds a ViewModel to BaseDialogFragment. onCreateView creates mViewModel
 * from the subclass's type argument before the layout is inflated. onViewCreated first lets the
 * parent run initView, initData and initAction, then observes the loading signal and calls
 * initObserver. Those three hooks can therefore use mViewModel, but they run before any observer
 * is registered.
 */
package com.dalvoza.video.base.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dalvoza.video.base.mvvm.BaseViewModel;
import com.dalvoza.video.base.mvvm.annotation.AnnotationViewModel;
import com.dalvoza.video.base.mvvm.annotation.IAnnotationViewModel;
import com.dalvoza.video.utils.LogUtil;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseMvvmDialogFragment<VM extends ViewModel> extends BaseDialogFragment {
    protected VM mViewModel;
    private IAnnotationViewModel mAnnotationViewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initViewModel();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initBaseViewModel(mViewModel);
        initObserver();
    }

    public void initBaseViewModel(ViewModel viewModel) {
        if (viewModel instanceof BaseViewModel) {
            ((BaseViewModel) viewModel).getLoadingDialog().observe(this, integer -> {
                // 1 shows the loading dialog as cancelable and 2 as non-cancelable; any other
                // value hides it, which does nothing if no loading dialog was ever created.
                if (integer == 1) {
                    showLoadingDialog();
                } else if(integer == 2) {
                    showLoadingDialog(false);
                }else{
                    hideLoadingDialog();
                }
            });

        }

    }


    protected abstract void initObserver();

    //Create the ViewModel from the generic type argument of the subclass
    private void initViewModel() {
        // Only the direct superclass's type argument is read: Foo extends
        // BaseMvvmDialogFragment<FooVm> gets FooVm, while a subclass of Foo finds a plain Class
        // here and keeps mViewModel null.
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            try {
                Class<ViewModel> viewModelClass = ViewModel.class;
                Class vCls = (Class) ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (viewModelClass.isAssignableFrom(vCls) &&
                        !Modifier.isAbstract(vCls.getModifiers())) {
                    // Created with ViewModelProvider, so the ViewModel is kept across
                    // recreation and needs a public no-argument constructor.
                    mViewModel = (VM) new ViewModelProvider(this).get(vCls);
                    LogUtil.d("通过泛型参数创建ViewModel:" + mViewModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Called after the generic step in every case, with this fragment passed in.
        mAnnotationViewModel = new AnnotationViewModel(this);
        mAnnotationViewModel.createViewModel();
    }

}
