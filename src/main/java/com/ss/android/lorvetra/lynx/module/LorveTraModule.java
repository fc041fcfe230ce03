package com.ss.android.lorvetra.lynx.module;

import android.text.TextUtils;
import android.util.Pair;

import com.lynx.jsbridge.LynxContextModule;
import com.lynx.tasm.behavior.LynxContext;
import com.ss.android.lorvetra.api.LorveTraGlobalInfo;

import app.detail.util.LorveTraUtils;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Constructor;

/**
 * 定义基础 Lynx JS 业务模块.
 * <p>
 * 说明：每个子类必须提供一个构造方法，
 * 方法前两个参数必须依次为：{@link LynxContext} 实例以及 {@link Object} 实例;
 * 如果只需要传递 {@link LynxContext} 实例，则可以省略 {@link Object} 实例,
 * 否则不能缺省.
 * </p>
 * <p>
 * see {@link LynxContextModule}
 * </P>
 */
public abstract class LorveTraModule extends LynxContextModule {

  /**
   * Runtime retention is required because retrieveName reads this annotation by reflection. The
   * empty default counts as no name.
   */
  @Retention(RetentionPolicy.RUNTIME)
  @Target(ElementType.TYPE)
  @Documented
  public @interface Named {
    String value() default "";
  }

  private static final String TAG = "LorveTraModule";

  /**
   * retrieve name for the given `module`.
   *
   * @param module type of {@link LorveTraModule}
   * @return name of the specified `module`
   */
  public static String retrieveName(Class<? extends LorveTraModule> module) {
    // A null module returns null without reporting an error.
    if (null == module) {
      return null;
    }
    // try to retrieve from annotation
    Named named = module.getAnnotation(Named.class);
    if (null != named && !TextUtils.isEmpty(named.value())) {
      return named.value();
    }
    // A missing annotation or an empty value is reported, and null is returned.
    LorveTraUtils.reportIllegalArgument("invalid module, not annotated with Named or empty module name.");
    return null;
  }

  /**
   * wrap the specified `module` & `param` with {@link Pair}.
   *
   * @param module type of {@link LorveTraModule}
   * @param param  param to be passed to the specified `module`
   * @return a {@link Pair} instance
   */
  public static Pair<Class<? extends LorveTraModule>, Object> wrap(
    Class<? extends LorveTraModule> module,
    Object param
  ) {
    // Constructors are only checked in debug mode. In release builds, any module and param are
    // wrapped unchecked.
    if (LorveTraGlobalInfo.isDebugMode()) {
      Constructor<?>[] constructors = module.getConstructors();
      boolean matches = false;
      for (Constructor<?> constructor : constructors) {
        Class<?>[] types = constructor.getParameterTypes();
        // Only public constructors with one or two parameters are considered, and the first
        // parameter's type is never checked.
        if (types.length == 0 || types.length > 2) {
          continue;
        }
        // A one-argument constructor fits only a null param. For example, wrap(M.class, "x")
        // against M(LynxContext) alone is reported.
        if (types.length == 1) {
          matches = param == null;
        } else if (param == null) { // types.length == 2, a null param fits the second parameter
          matches = true;
        } else { // param != null
          matches = types[1].isAssignableFrom(param.getClass());
        }
        // The first matching constructor ends the scan, so later constructors are not inspected.
        if (matches) {
          break;
        }
      }
      // report error if not match
      if (!matches) {
        // A mismatch is only reported. The pair is still built and returned.
        LorveTraUtils.reportRuntimeError(
          module.getCanonicalName() + "构造器参数不合法, 构造器参数必须形如:([Lynx]Context context, ParamType param)"
        );
      }
    }
    return new Pair<>(module, param);
  }


  private String mName;

  public LorveTraModule(LynxContext context) {
    this(context, null);
  }

  public LorveTraModule(LynxContext context, Object data) {
    super(context, data);
  }

  public String getName() {
    // Only a non-empty name is cached. A null result from retrieveName is looked up again, and
    // reported again, on every call.
    if (!TextUtils.isEmpty(mName)) {
      return mName;
    }
    // cache the retrieved name
    this.mName = retrieveName(getClass());
    return mName;
  }

}
