// Stand-in for the Lancet AOP library (me.ele.lancet): marks the class a hook is woven into.
package me.ele.lancet.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import me.ele.lancet.base.Scope;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface TargetClass {
    String value() default "";

    Scope scope() default Scope.SELF;
}
