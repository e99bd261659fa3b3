/*
 * Creates the fragment's ViewModel before the layout is inflated, first from the subclass's
 * generic type argument and then through AnnotationViewModel. Once the view exists, it wires a
 * BaseViewModel's loading signal to the dialog helpers before subclasses add their own observers.
 * For each view the order is initViewModel, inflation, initView, initBaseViewModel, initObserver.
 */
package com.dalvoza.video.base.fragment;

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

public abstract class BaseMvvmFragment<VM extends ViewModel> extends BaseConfigFragment {

    protected VM mViewModel;
    private IAnnotationViewModel mAnnotationViewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before super inflates the layout, so mViewModel is already set when initView and
        // initObserver run.
        initViewModel();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initBaseViewModel(mViewModel);
        initObserver();
    }

    /**
     * 用于初始化基类中ViewModel的逻辑和观察
     */
    public void initBaseViewModel(ViewModel viewModel){
        if(viewModel instanceof BaseViewModel){
            ((BaseViewModel)viewModel).getLoadingDialog().observe(getViewLifecycleOwner(), integer -> {
                if(integer == 1){
                    showLoadingDialog();
                }else if(integer == 2){
                    showLoadingDialog(false);
                }else{
                    hideLoadingDialog();
                }
            });

        }
    }



    protected abstract void initObserver();

    @SuppressWarnings("unchecked")
    private void initViewModel(){
        Class<VM> vmClass = null;
        try {
            // Only the direct superclass is read. For class A extends BaseMvvmFragment<MyVm>,
            // argument 0 is MyVm. A subclass of A sees A, which is not parameterized, so
            // mViewModel stays null.
            Type superType = getClass().getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Class<VM> clazz = (Class<VM>) ViewModel.class;
                // If the argument is not a Class, for example a type variable, the cast throws,
                // the exception is printed, and mViewModel stays null.
                vmClass = (Class<VM>) ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (clazz.isAssignableFrom(vmClass) && !Modifier.isAbstract(vmClass.getModifiers())) {
                    // Scoped to this fragment, so the same instance comes back when the view is
                    // recreated.
                    mViewModel = new ViewModelProvider(this).get(vmClass);
                    LogUtil.d("通过泛型参数创建ViewModel:"+mViewModel);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        //通过注解创建ViewModel
        mAnnotationViewModel = new AnnotationViewModel(this);
        mAnnotationViewModel.createViewModel();
    }
}
