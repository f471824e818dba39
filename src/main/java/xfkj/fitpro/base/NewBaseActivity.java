/*
 * Fixes the order a subclass can rely on: mContext and binding are set and the root view is shown
 * before initData runs, and initListener runs after initData. The binding class is found by
 * reflection from the generic type argument, so subclasses give no layout id.
 */
package xfkj.fitpro.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base screen of the FitPro pages: inflates the binding class given as VB, shows its root, then
 * calls initData and initListener.
 */
public abstract class NewBaseActivity<VB extends ViewBinding> extends AppCompatActivity {

    /**
     * The simple name of the runtime subclass, worked out per instance.
     */
    protected final String TAG = getClass().getSimpleName();

    protected Context mContext;

    protected VB binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        binding = inflateBinding(getLayoutInflater());
        setContentView(binding.getRoot());
        initData(savedInstanceState);
        initListener();
    }

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initListener();

    /**
     * Calls the static inflate(LayoutInflater) of the binding class that the subclass names as VB.
     */
    @SuppressWarnings("unchecked")
    private VB inflateBinding(LayoutInflater inflater) {
        Class<?> cls = getClass();
        // Climbs from the runtime class to the class that directly extends NewBaseActivity,
        // because only that class's generic superclass holds VB. Example: if Page extends Mid and
        // Mid extends NewBaseActivity<PageBinding>, the loop stops at Mid.
        while (cls != null && cls.getSuperclass() != NewBaseActivity.class) {
            cls = cls.getSuperclass();
        }
        if (cls == null) {
            throw new IllegalStateException(getClass().getName() + " does not extend NewBaseActivity");
        }
        Type type = cls.getGenericSuperclass();
        // A class that extends NewBaseActivity without a type argument has a plain Class as its
        // generic superclass, not a ParameterizedType.
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalStateException(cls.getName() + " does not name its binding class");
        }
        // The type argument must be a concrete class; a type variable in its place fails this
        // cast.
        Class<VB> bindingClass = (Class<VB>) ((ParameterizedType) type).getActualTypeArguments()[0];
        try {
            Method inflate = bindingClass.getMethod("inflate", LayoutInflater.class);
            // The receiver is null because generated view-binding classes declare
            // inflate(LayoutInflater) as a static method.
            return (VB) inflate.invoke(null, inflater);
        } catch (ReflectiveOperationException e) {
            // The failure is wrapped in an unchecked exception, so onCreate stops before initData
            // runs.
            throw new IllegalStateException("Cannot inflate " + bindingClass.getName(), e);
        }
    }
}
