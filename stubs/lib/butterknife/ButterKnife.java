// Stand-in for ButterKnife (com.jakewharton:butterknife) joining the two APIs the app uses: 7-style
// ViewBinder/Finder/unbind(Object) for the committed Foo$$ViewBinder classes, and 8-style bind(..)
// returning an Unbinder for the committed Foo_ViewBinding classes. A class level with neither binder
// gets its @BindView/@Bind fields bound by reflection.
package butterknife;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import butterknife.internal.Utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public final class ButterKnife {
    private static final String BINDING = "_ViewBinding";
    private static final String BINDER = "$$ViewBinder";

    private ButterKnife() {
    }

    public interface ViewBinder<T> {
        void bind(Finder finder, T target, Object source);

        void unbind(T target);
    }

    public enum Finder {
        VIEW {
            @Override
            protected View findView(Object source, int id) {
                return ((View) source).findViewById(id);
            }
        },
        ACTIVITY {
            @Override
            protected View findView(Object source, int id) {
                return ((Activity) source).findViewById(id);
            }
        },
        DIALOG {
            @Override
            protected View findView(Object source, int id) {
                return ((Dialog) source).findViewById(id);
            }
        };

        protected abstract View findView(Object source, int id);

        public <T> T findRequiredView(Object source, int id, String who) {
            T view = findOptionalView(source, id, who);
            if (view == null) {
                throw new IllegalStateException("Required view with ID " + id + " for " + who + " was not found.");
            }
            return view;
        }

        public <T> T findOptionalView(Object source, int id, String who) {
            return castView(findView(source, id), id, who);
        }

        @SuppressWarnings("unchecked")
        public <T> T castView(View view, int id, String who) {
            return (T) view;
        }
    }

    public static Unbinder bind(Activity target) {
        return bind(target, target.getWindow().getDecorView(), Finder.ACTIVITY, target);
    }

    public static Unbinder bind(Object target, View source) {
        return bind(target, source, Finder.VIEW, source);
    }

    /** 7-style: clears what the nearest Foo$$ViewBinder bound (it chains to its superclasses' binders). */
    @SuppressWarnings("unchecked")
    public static void unbind(Object target) {
        for (Class<?> cls = target.getClass(); cls != null && !isFramework(cls); cls = cls.getSuperclass()) {
            Class<?> binder = load(cls.getName() + BINDER);
            if (binder != null) {
                ((ViewBinder<Object>) create(binder)).unbind(target);
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Unbinder bind(final Object target, View view, Finder finder, Object source) {
        final List<Unbinder> unbinders = new ArrayList<>();
        Class<?> cls = target.getClass();
        // ButterKnife 8 itself looks up only the nearest generated _ViewBinding class and returns
        // an empty Unbinder when it finds none. This loop also tries $$ViewBinder and keeps
        // climbing past each binder's levels until it reaches framework classes.
        while (cls != null && !isFramework(cls)) {
            String suffix = BINDING;
            Class<?> binder = load(cls.getName() + BINDING);
            if (binder == null) {
                suffix = BINDER;
                binder = load(cls.getName() + BINDER);
            }
            if (binder == null) {
                bindFields(cls, target, view, unbinders);
                cls = cls.getSuperclass();
                continue;
            }
            if (suffix == BINDING) {
                try {
                    unbinders.add((Unbinder) binder.getConstructor(cls, View.class).newInstance(target, view));
                } catch (InvocationTargetException e) {
                    throw rethrow(e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Unable to create " + binder.getName(), e);
                }
            } else {
                final ViewBinder<Object> viewBinder = (ViewBinder<Object>) create(binder);
                viewBinder.bind(finder, target, source);
                unbinders.add(() -> viewBinder.unbind(target));
            }
            // a binder extending another binder has bound those superclass levels too
            for (Class<?> b = binder.getSuperclass(); b != null && b.getName().endsWith(suffix); b = b.getSuperclass()) {
                String name = b.getName().substring(0, b.getName().length() - suffix.length());
                while (cls != null && !cls.getName().equals(name)) {
                    cls = cls.getSuperclass();
                }
            }
            cls = cls == null ? null : cls.getSuperclass();
        }
        return () -> {
            for (Unbinder unbinder : unbinders) {
                unbinder.unbind();
            }
        };
    }

    private static void bindFields(Class<?> cls, final Object target, View view, List<Unbinder> unbinders) {
        for (final Field field : cls.getDeclaredFields()) {
            BindView bindView = field.getAnnotation(BindView.class);
            Bind bind = field.getAnnotation(Bind.class);
            if (bindView == null && bind == null) {
                continue;
            }
            // Only the first id of @Bind is used, so a field listing several ids gets one view,
            // whereas ButterKnife 7's generated binders fill a list or array with all of them.
            int id = bindView != null ? bindView.value() : bind.value()[0];
            Object value = Utils.findRequiredViewAsType(view, id, "field '" + field.getName() + "'", field.getType());
            field.setAccessible(true);
            try {
                field.set(target, value);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            unbinders.add(() -> {
                try {
                    field.set(target, null);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            });
        }
    }

    private static boolean isFramework(Class<?> cls) {
        String name = cls.getName();
        return name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.");
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static Object create(Class<?> binder) {
        try {
            return binder.getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to create " + binder.getName(), e);
        }
    }

    private static RuntimeException rethrow(Throwable cause) {
        if (cause instanceof RuntimeException) {
            throw (RuntimeException) cause;
        }
        if (cause instanceof Error) {
            throw (Error) cause;
        }
        return new RuntimeException(cause);
    }
}
