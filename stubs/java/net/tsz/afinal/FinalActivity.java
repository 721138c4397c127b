// 替身：代替 afinal 库（net.tsz.afinal，仓库里取不到）的 FinalActivity 视图注入。
// 应用只调用两个静态方法：initInjectedView(Activity) 与 initInjectedView(Object, View)。
// 本类自己写成：按字段上的 @ViewInject(id, click) 找控件、赋值，并把 click 指向的方法接成点击监听。
package net.tsz.afinal;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import net.tsz.afinal.annotation.view.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class FinalActivity extends Activity {

    private static final String TAG = "FinalActivity";

    /**
     * 在 setContentView 之后调用：从窗口的 DecorView 里找控件。
     */
    public static void initInjectedView(Activity activity) {
        initInjectedView(activity, activity.getWindow().getDecorView());
    }

    /**
     * 给 injectedSource 自身类里声明的、带 @ViewInject 的字段赋值为 sourceView 里对应 id 的控件。
     * 找不到控件、或控件类型与字段不符时字段为 null，不设点击。
     */
    public static void initInjectedView(Object injectedSource, View sourceView) {
        Field[] fields = injectedSource.getClass().getDeclaredFields();
        for (Field field : fields) {
            ViewInject viewInject = field.getAnnotation(ViewInject.class);
            if (viewInject == null) {
                continue;
            }
            View view = sourceView.findViewById(viewInject.id());
            field.setAccessible(true);
            try {
                field.set(injectedSource, view);
            } catch (IllegalAccessException e) {
                Log.e(TAG, "注入字段失败: " + field.getName(), e);
                continue;
            } catch (IllegalArgumentException e) {
                // 布局里该 id 的控件类型与字段类型不符：与 afinal 一样只记日志，字段留 null，不设点击
                Log.e(TAG, "控件类型不符: " + injectedSource.getClass().getName()
                        + "." + field.getName() + " 是 " + field.getType().getName()
                        + "，布局里是 " + view.getClass().getName(), e);
                continue;
            }
            // Only click is wired here; afinal's ViewInject can also bind handlers named in
            // longClick, itemClick and itemLongClick.
            String click = viewInject.click();
            if (view != null && !TextUtils.isEmpty(click)) {
                view.setOnClickListener(new MethodClickListener(injectedSource, click));
            }
        }
    }

    /**
     * 点击时反射调用 handler 的 public void methodName(View)；异常只记日志。
     */
    private static class MethodClickListener implements View.OnClickListener {
        private final Object handler;
        private final String methodName;

        MethodClickListener(Object handler, String methodName) {
            this.handler = handler;
            this.methodName = methodName;
        }

        @Override
        public void onClick(View v) {
            try {
                Method method = handler.getClass().getMethod(methodName, View.class);
                method.invoke(handler, v);
            } catch (Exception e) {
                Log.e(TAG, "点击方法调用失败: " + handler.getClass().getName() + "." + methodName + "(View)", e);
            }
        }
    }
}
