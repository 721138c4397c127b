// 替身：代替 afinal 库（net.tsz.afinal，仓库里取不到）的 @ViewInject 注解。
// 只有应用用到的两个元素：id（控件 id）和 click（点击时调用的 public 方法名）。
package net.tsz.afinal.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {

    /** 要注入的控件 id */
    int id();

    /** 点击时调用的方法名，方法签名为 public void 名字(View)；空串表示不设点击 */
    String click() default "";
}
