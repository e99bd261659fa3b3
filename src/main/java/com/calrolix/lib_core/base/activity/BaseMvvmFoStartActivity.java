/*
 * Uses the same ViewModel creation as BaseMvvmActivity, on a plain AppCompatActivity with no title
 * bar or loading dialog. The ViewModel comes from the direct superclass's generic argument,
 * followed by annotation-driven ViewModels, all before super.onCreate. The BaseViewModel loading
 * LiveData is observed with an empty callback, so its values are ignored. initObserver runs after
 * super.onCreate.
 */
package com.calrolix.lib_core.base.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calrolix.lib_core.base.mvvm.BaseViewModel;
import com.calrolix.lib_core.base.mvvm.annotation.AnnotationViewModel;
import com.calrolix.lib_core.base.mvvm.annotation.IAnnotationViewModel;
import com.calrolix.lib_core.util.LogUtil;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseMvvmFoStartActivity<VM extends ViewModel> extends AppCompatActivity {
    private IAnnotationViewModel mAnnotationViewModel;
    protected VM mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so mViewModel exists before the framework's own creation
        // steps.
        initViewModel();

        super.onCreate(savedInstanceState);

        initBaseViewModel(mViewModel);
        initObserver();
    }


    public void initBaseViewModel(ViewModel viewModel) {
        if (viewModel instanceof BaseViewModel) {
            ((BaseViewModel) viewModel).getLoadingDialog().observe(this, integer -> {

            });
        }

    }

    //初始化ViewModel，如果有ViewModel数据就加载之
    private void initViewModel() {
        // Only the direct superclass is read; an intermediate non-generic subclass leaves
        // mViewModel null.
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            try {
                Class<ViewModel> vmClass = ViewModel.class;
                Class<VM> cls = (Class<VM>) (((ParameterizedType) superclass).getActualTypeArguments()[0]);
                // Abstract classes and types that are not ViewModels are skipped instead of
                // instantiated.
                if (vmClass.isAssignableFrom(cls) && !Modifier.isAbstract(cls.getModifiers())) {
                    mViewModel = (VM) new ViewModelProvider(this).get(cls);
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


    protected abstract void initObserver();


}
