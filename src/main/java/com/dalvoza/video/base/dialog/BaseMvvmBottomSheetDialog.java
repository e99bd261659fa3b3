/*
 * Bottom-sheet dialog base that builds its ViewModel from the subclass's type argument and maps
 * the BaseViewModel loading signal onto the loading dialog. The ViewModel is looked up in
 * onCreateView before the parent inflates, so it is set by the time onViewCreated runs.
 * onViewCreated then wires the loading observer and calls initObserver. The sheet height is fixed
 * at 70 percent of the screen height.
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
import com.dalvoza.video.utils.DipUtil;
import com.dalvoza.video.utils.LogUtil;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseMvvmBottomSheetDialog<VM extends ViewModel> extends BaseBottomSheetConfigDialog {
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
                // 1 shows a cancelable loading dialog and 2 a non-cancelable one; any other value,
                // such as 0, hides it.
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

    //Create the ViewModel from the generic type argument of the subclass
    private void initViewModel() {
        // Only the direct superclass is read, so an intermediate subclass without a type argument
        // leaves mViewModel null; a type argument that is not a Class makes the cast throw, and
        // the catch prints the error.
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            try {
                Class<ViewModel> viewModelClass = ViewModel.class;
                Class vCls = (Class) ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (viewModelClass.isAssignableFrom(vCls) &&
                        !Modifier.isAbstract(vCls.getModifiers())) {
                    mViewModel = (VM) new ViewModelProvider(this).get(vCls);
                    LogUtil.d("通过泛型参数创建ViewModel:" + mViewModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs whether or not the generic lookup succeeded.
        mAnnotationViewModel = new AnnotationViewModel(this);
        mAnnotationViewModel.createViewModel();
    }
    @Override
    public int getHeight() {
        // The cast truncates: a reported height of 2340 gives 1638, and 1333 gives 933 because
        // 933.1 is cut down.
        return (int) (DipUtil.getScreenHeight() * 0.7F);
    }
}
