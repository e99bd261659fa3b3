/*
 * Base activity that builds its ViewModel from the concrete subclass's type argument and then lets
 * the subclass register observers. onCreate fixes the order: the ViewModel is looked up before
 * super.onCreate, the AnnotationViewModel helper is given this activity, the BaseViewModel loading
 * LiveData is observed with this activity as lifecycle owner, and initObserver runs last. When the
 * lookup succeeds, subclasses can use mViewModel from initObserver on.
 */
package com.dalvoza.video.base.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dalvoza.video.base.mvvm.BaseViewModel;
import com.dalvoza.video.base.mvvm.annotation.AnnotationViewModel;
import com.dalvoza.video.base.mvvm.annotation.IAnnotationViewModel;
import com.dalvoza.video.utils.LogUtil;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseMvvmFoStartActivity<VM extends ViewModel> extends AppCompatActivity {
    /**
     * Stays null when the direct superclass has no usable type argument, so code using it after
     * onCreate must allow for null.
     */
    protected VM mViewModel;
    private IAnnotationViewModel mAnnotationViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so mViewModel is already set when the parent's onCreate
        // runs.
        initViewModel();
        super.onCreate(savedInstanceState);
        initBaseViewModel(mViewModel);
        initObserver();
    }

    protected abstract void initObserver();

    public void initBaseViewModel(ViewModel viewModel) {
        // A null or non-BaseViewModel argument fails the instanceof test, so nothing is observed.
        if (viewModel instanceof BaseViewModel) {
            ((BaseViewModel) viewModel).getLoadingDialog().observe(this, s -> {
            });
        }
    }

    //Create the ViewModel from the generic type argument of the subclass
    private void initViewModel() {
        // Only the direct superclass is read: for class A extends BaseMvvmFoStartActivity<MyVm>
        // this yields MyVm, but for class B extends A it is the plain class A, which is not a
        // ParameterizedType, so no ViewModel is created.
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            try {
                Class<ViewModel> viewModelClass = ViewModel.class;
                // If the type argument is a type variable or a parameterized type, this cast
                // throws; the catch below logs it and leaves mViewModel null.
                Class vCls = (Class) ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (viewModelClass.isAssignableFrom(vCls) &&
                        !Modifier.isAbstract(vCls.getModifiers())) {
                    mViewModel = (VM) new ViewModelProvider(this).get(vCls);
                    LogUtil.d("通过泛型参数创建ViewModel:" + mViewModel);
                }
            } catch (Exception e) {
                LogUtil.d("初始化ViewModel:失败");
                e.printStackTrace();
            }
        }
        mAnnotationViewModel = new AnnotationViewModel(this);
        mAnnotationViewModel.createViewModel();
    }

}
