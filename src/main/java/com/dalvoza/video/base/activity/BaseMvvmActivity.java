/*
 * Extends the base start-up order with ViewModels: they are created before the parent's onCreate,
 * the loading observer is attached after initView and initData, and initObserver runs last. A
 * BaseViewModel's loading signal drives the dialog methods of BaseConfigActivity.
 */
package com.dalvoza.video.base.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dalvoza.video.base.mvvm.BaseViewModel;
import com.dalvoza.video.base.mvvm.annotation.AnnotationViewModel;
import com.dalvoza.video.base.mvvm.annotation.IAnnotationViewModel;
import com.dalvoza.video.utils.LogUtil;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base activity that builds its ViewModel from the first generic type argument of the direct
 * subclass, and links the loading state to the dialog.
 */
public abstract class BaseMvvmActivity<VM extends ViewModel> extends BaseConfigActivity {
    private IAnnotationViewModel mAnnotationViewModel;
    /**
     * Null when the generic lookup gives no concrete ViewModel class, so subclasses relying on it
     * need a direct type argument.
     */
    protected VM mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so mViewModel already exists when initView and initData are
        // called from the parent's onCreate.
        initViewModel();

        super.onCreate(savedInstanceState);

        initBaseViewModel(mViewModel);
        initObserver();
    }


    /**
     * Anything that is not a BaseViewModel, null included, is ignored; the observer is bound to
     * this activity's lifecycle.
     */
    public void initBaseViewModel(ViewModel viewModel) {
        if (viewModel instanceof BaseViewModel) {
            ((BaseViewModel) viewModel).getLoadingDialog().observe(this, integer -> {
                // Loading codes: 1 shows a cancelable dialog, 2 shows a non-cancelable one, and
                // any other value hides it.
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

    //初始化ViewModel，如果有ViewModel数据就加载之
    private void initViewModel() {
        Type superclass = getClass().getGenericSuperclass();
        // Only the direct superclass is checked; a deeper subclass hierarchy, or an abstract or
        // non-ViewModel argument, leaves mViewModel null.
        if (superclass instanceof ParameterizedType) {
            try {
                Class<ViewModel> vmClass = ViewModel.class;
                // For a subclass declared as extends BaseMvvmActivity<HomeViewModel> this yields
                // HomeViewModel.class; an argument that is itself generic is not a Class, so the
                // cast throws and the catch below logs it.
                Class<VM> cls = (Class<VM>) (((ParameterizedType) superclass).getActualTypeArguments()[0]);
                if (vmClass.isAssignableFrom(cls) && !Modifier.isAbstract(cls.getModifiers())) {
                    // The activity-scoped provider returns the same instance across recreations of
                    // this activity, such as after rotation.
                    mViewModel = (VM) new ViewModelProvider(this).get(cls);
                    LogUtil.d("通过泛型参数创建ViewModel:" + mViewModel);
                }
            } catch (Exception e) {
                LogUtil.d("初始化ViewModel:失败");
                e.printStackTrace();
            }
        }
        // Annotation-based ViewModels are created in every case, even when the generic lookup
        // failed.
        mAnnotationViewModel = new AnnotationViewModel(this);
        mAnnotationViewModel.createViewModel();
    }


    /**
     * Called last, after initData, once mViewModel and the loading observer are set up.
     */
    protected abstract void initObserver();


}
