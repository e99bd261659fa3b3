/*
 * Dialog fragment base that creates a ViewModel from its subclass's generic type argument before
 * the view is inflated. After the base class has run initView, initData and initAction, it binds
 * the model's loading signal to the loading dialog and calls initObserver. Subclasses can
 * therefore read mViewModel in all four hooks, but observers registered in initObserver start only
 * after the init hooks have run.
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
import com.calrolix.lib_core.util.LogUtil;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseMvvmDialogFragment<VM extends ViewModel> extends BaseDialogFragment {

    protected VM mViewModel;
    private IAnnotationViewModel mAnnotationViewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before super.onCreateView so mViewModel is set before the layout is inflated and
        // before any init hook.
        initViewModel();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Placed after super, so the loading observer and initObserver see views already prepared
        // by initView.
        initBaseViewModel(mViewModel);
        initObserver();
    }

    public void initBaseViewModel(ViewModel viewModel) {
        // Status 1 maps to a cancelable loading dialog, 2 to a non-cancelable one, and anything
        // else hides it. The fragment itself is the lifecycle owner.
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
        Type type = getClass().getGenericSuperclass();

        // Read from the direct superclass only; a subclass whose parent is not parameterized gets
        // no model from this step.
        if (type instanceof ParameterizedType) {
            try {
                Class<ViewModel> vc = ViewModel.class;
                // A type argument that is itself parameterized makes this cast throw. The catch
                // below absorbs it, and mViewModel stays null.
                Class<VM> modelClass = (Class<VM>) ((ParameterizedType) type).getActualTypeArguments()[0];
                if (vc.isAssignableFrom(modelClass) && !Modifier.isAbstract(modelClass.getModifiers())) {
                    // Created with ViewModelProvider, like the bottom sheet, so the model is
                    // kept by this fragment's ViewModelStore and needs a public no-arg
                    // constructor.
                    mViewModel = new ViewModelProvider(this).get(modelClass);
                    LogUtil.d("通过泛型参数创建ViewModel:" + mViewModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs whether or not the generic step produced a model.
        mAnnotationViewModel = new AnnotationViewModel(this);
        mAnnotationViewModel.createViewModel();
    }
}
