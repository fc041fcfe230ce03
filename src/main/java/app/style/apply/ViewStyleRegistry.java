/*
 * Maps style attribute names to reflective setters on view manager classes and caches these maps
 * per class. getStyleSetters walks up the class chain to Object. For each class it copies the
 * parent's map and adds a setter for each method that carries the view style annotation, choosing
 * the setter by the type of the method's second parameter. Each setter turns an attribute string
 * into that type and invokes the method with the view and the value. findInterpreter instead loads
 * a generated applier class for each view manager and caches the instance. All caches live in the
 * single instance returned by getInstance.
 */
package app.style.apply;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.ss.android.lorvetra.annotations.view.LorveTraViewStyle;
import com.ss.android.lorvetra.api.log.LoggerHelper;
import com.ss.android.lorvetra.uimanager.BaseViewManager;

import app.detail.util.LorveTraUtils;
import app.util2.StringLogUtils;
import app.lorvetra.page.StyleApplier;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewStyleRegistry {
	
	/**
	 * Holds the finished setter map for each view manager class; each map already includes the
	 * setters inherited from superclasses.
	 */
	public Map<Class, Map<String, ViewStyleSetter>> styleSettersByClass = new HashMap<>();
	/**
	 * Returned for Object, so it is the base that every class map is copied from at the top of the
	 * chain.
	 */
	public Map<String, ViewStyleSetter> rootSetters = new HashMap<>();
	/**
	 * Holds interpreter instances created by findInterpreter, one per view manager class; only
	 * successful loads are stored.
	 */
	public Map<Class, StyleApplier> interpreters = new HashMap<>();
	public static ViewStyleRegistry instance = null;
	
	//region singleton
	public static ViewStyleRegistry getInstance() {
		if (instance == null) {
			
			synchronized (ViewStyleRegistry.class) {
				// The second check inside the lock stops a thread that was waiting on the lock
				// from replacing an instance that another thread has just made.
				if (instance == null) {
					instance = new ViewStyleRegistry();
				}
			}
		}
		return instance;
	}
	//endregion
	
	//region interface
	@Nullable
	public <VM extends BaseViewManager> StyleApplier findInterpreter(Class<VM> viewManagerCls) {
		// Only the first successful lookup for a class uses reflection; later calls return the
		// cached instance.
		if (!interpreters.containsKey(viewManagerCls)) {
			// the interpreter is looked up by name as <ViewManager>$$Interpreter
			String clsName = viewManagerCls.getCanonicalName() + "$$Interpreter";
			try {
				Class<StyleApplier> interpreterCls = (Class<StyleApplier>) Class.forName(clsName);
				// newInstance needs an accessible no-argument constructor; any failure to load,
				// construct or cast ends up in the catch below.
				StyleApplier interpreter = interpreterCls.newInstance();
				interpreters.put(viewManagerCls, interpreter);
			} catch (Throwable e) {
				// A failed load is logged but not stored, so every later call tries the lookup
				// again and returns null again.
				LoggerHelper.getLogger().e("lorvetra", e.getMessage(), e);
			}
		}
		return interpreters.get(viewManagerCls);
	}
	
	
	public final Map<String, ViewStyleSetter> getStyleSetters(Class<?> clazz) {
		
		// The recursion stops here, because every class chain reaches Object, and Object's setters
		// are rootSetters rather than a scanned map.
		if (clazz == Object.class) {
			return rootSetters;
		}
		
		Map<String, ViewStyleSetter> setters = null;
		
		// The lock covers only the map read and the map write; the method scan below runs outside
		// it.
		synchronized (styleSettersByClass) {
			setters = styleSettersByClass.get(clazz);
		}
		
		if (setters != null) {
			return setters;
		}
		
		// Starting from a copy of the superclass's map means a subclass adds setters without
		// changing its parent's cached map. A subclass method with the same style name replaces
		// the inherited entry when it is put below.
		setters = new HashMap<>(getStyleSetters(clazz.getSuperclass()));
		
		// getDeclaredMethods returns only this class's own methods; inherited ones arrive through
		// the copied parent map.
		for (Method method : clazz.getDeclaredMethods()) {
			LorveTraViewStyle lorveTraViewStyle = method.getAnnotation(LorveTraViewStyle.class);
			ViewStyleSetter setter = null;
			if (lorveTraViewStyle != null) {
				Class<?>[] parameterTypes = method.getParameterTypes();
				// A setter method must take exactly a view and one value; other shapes are
				// reported and skipped, and the scan continues.
				if (parameterTypes.length != 2) {
					LorveTraUtils.reportRuntimeError(
							new StringBuilder()
									.append("ViewStyle注解的方法只能有两个参数：")
									.append(clazz.getName())
									.append("#")
									.append(method.getName())
									.toString()
					);
					continue;
				}
				// The first parameter must be View or a subclass, because apply passes the view in
				// that position.
				if (!View.class.isAssignableFrom(parameterTypes[0])) {
					LorveTraUtils.reportRuntimeError(
							new StringBuilder()
									.append("ViewStyle注解的方法第一个参数必须继承自View：")
									.append(clazz.getName())
									.append("#")
									.append(method.getName())
									.toString()
					);
					continue;
				}
				String name = lorveTraViewStyle.value();
				Class<?> argClass = parameterTypes[1];
				// Only these primitive, String and JSON types match; boxed types such as Integer
				// fall through to the exception. Example: a method taking (View, float) under the
				// name alpha gets a FloatStyleSetter, and the attribute alpha=0.5 invokes it with
				// 0.5f.
				if (argClass == boolean.class) {
					setter = new BooleanStyleSetter(lorveTraViewStyle, method);
				} else if (argClass == int.class) {
					setter = new IntStyleSetter(lorveTraViewStyle, method);
				} else if (argClass == long.class) {
					setter = new LongStyleSetter(lorveTraViewStyle, method);
				} else if (argClass == float.class) {
					setter = new FloatStyleSetter(lorveTraViewStyle, method);
				} else if (argClass == double.class) {
					setter = new DoubleStyleSetter(lorveTraViewStyle, method);
				} else if (argClass == String.class) {
					setter = new StringStyleSetter(lorveTraViewStyle, method);
				} else if (argClass == JSONObject.class) {
					setter = new ObjectStyleSetter(lorveTraViewStyle, method);
				} else if (argClass == JSONArray.class) {
					setter = new ArrayStyleSetter(lorveTraViewStyle, method);
				} else {
					// Throwing here aborts the whole scan, so nothing is cached for this class and
					// the next call scans and throws again.
					throw new RuntimeException("Unrecognized type: " + argClass + " for method: " + method.getDeclaringClass().getName() + "#" + method.getName());
				}
				// The key is the annotation's value, which is the attribute key that bind looks
				// up.
				setters.put(name, setter);
			}
		}
		synchronized (styleSettersByClass) {
			styleSettersByClass.put(clazz, setters);
		}
		return setters;
	}
	
	//endregion
	
	public abstract static class ViewStyleSetter<T> {
		public final LorveTraViewStyle style;
		public final Method method;
		/**
		 * Gives each thread one reusable two-slot argument array, so apply allocates no array per
		 * call and threads never share one.
		 */
		public static final ThreadLocal<Object[]> argsPool = new ThreadLocal<Object[]>() {
			@Override
			public Object[] initialValue() {
				return new Object[2];
			}
		};
		
		/**
		 * Although private, it can be called by the nested subclasses below because they share the
		 * enclosing class.
		 */
		private ViewStyleSetter(LorveTraViewStyle style, Method method) {
			this.method = method;
			this.style = style;
		}
		
		/**
		 * Any failure, whether from parsing or from the invoked method, is reported with the style
		 * name and swallowed, so one bad attribute does not stop bind from applying the rest.
		 */
		public void apply(BaseViewManager viewManager, View view, String value) {
			Object[] args = argsPool.get();
			try {
				args[0] = view;
				args[1] = parse(value);
				// The array is passed as the varargs array itself, so its two slots become the
				// method's two arguments in order.
				method.invoke(viewManager, args);
			} catch (Throwable t) {
				LorveTraUtils.reportThrowableWithMessage(
						t,
						new StringBuilder()
								.append("设置style错误，style名：")
								.append(style.value())
								.toString()
				);
			} finally {
				// Clearing the slots stops the pooled array from holding the view and the value
				// after the call.
				Arrays.fill(args, null);
			}
		}
		
		@Nullable
		public abstract T parse(String value);
		
		public abstract T defaultValue();
	}
	
	
	public static class BooleanStyleSetter extends ViewStyleSetter {
		public BooleanStyleSetter(LorveTraViewStyle style, Method method) {
			super(style, method);
		}
		
		@Override
		public Object parse(String value) {
			Boolean boolValue;
			try {
				// Boolean.parseBoolean returns true only for "true" in any letter case and false
				// for anything else, null included, instead of throwing.
				boolValue = Boolean.parseBoolean(value);
			} catch (NumberFormatException e) {
				StringLogUtils.logNumberFormatException("属性格式错误：", value, e);
				boolValue = style.defaultBoolean();
			}
			return boolValue;
		}
		
		@Override
		public Object defaultValue() {
			return style.defaultBoolean();
		}
	}
	
	
	public static class IntStyleSetter extends ViewStyleSetter {
		public IntStyleSetter(LorveTraViewStyle style, Method method) {
			super(style, method);
		}
		
		@Override
		public Object parse(String value) {
			Integer intValue;
			try {
				// A value that is not a plain decimal int, such as "12px" or null, throws here and
				// falls back to the annotation's defaultInt.
				intValue = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				StringLogUtils.logNumberFormatException("属性格式错误：", value, e);
				intValue = style.defaultInt();
			}
			return intValue;
		}
		
		@Override
		public Object defaultValue() {
			return style.defaultInt();
		}
	}
	
	public static class LongStyleSetter extends ViewStyleSetter {
		public LongStyleSetter(LorveTraViewStyle style, Method method) {
			super(style, method);
		}
		
		@Override
		public Object parse(String value) {
			Long longValue;
			try {
				// Uses the same fallback rule as the int setter, with defaultLong.
				longValue = Long.parseLong(value);
			} catch (NumberFormatException e) {
				StringLogUtils.logNumberFormatException("属性格式错误：", value, e);
				longValue = style.defaultLong();
			}
			return longValue;
		}
		
		@Override
		public Object defaultValue() {
			return style.defaultLong();
		}
	}
	
	
	public static class DoubleStyleSetter extends ViewStyleSetter {
		public DoubleStyleSetter(LorveTraViewStyle style, Method method) {
			super(style, method);
		}
		
		@Override
		public Object parse(String value) {
			Double doubleValue;
			try {
				// Malformed text throws NumberFormatException, which is handled here; a null value
				// throws NullPointerException instead, and apply catches that.
				doubleValue = Double.parseDouble(value);
			} catch (NumberFormatException e) {
				StringLogUtils.logNumberFormatException("属性格式错误：", value, e);
				doubleValue = style.defaultDouble();
			}
			return doubleValue;
		}
		
		@Override
		public Object defaultValue() {
			return style.defaultDouble();
		}
	}
	
	public static class FloatStyleSetter extends ViewStyleSetter {
		public FloatStyleSetter(LorveTraViewStyle style, Method method) {
			super(style, method);
		}
		
		@Override
		public Object parse(String value) {
			Float floatValue;
			try {
				// Behaves like the double case, with defaultFloat as the fallback.
				floatValue = Float.parseFloat(value);
			} catch (NumberFormatException e) {
				StringLogUtils.logNumberFormatException("属性格式错误：", value, e);
				floatValue = style.defaultFloat();
			}
			return floatValue;
		}
		
		@Override
		public Object defaultValue() {
			return style.defaultFloat();
		}
	}
	
	
	public static class StringStyleSetter extends ViewStyleSetter {
		public StringStyleSetter(LorveTraViewStyle style, Method method) {
			super(style, method);
		}
		
		@Override
		public Object parse(String value) {
			// Null and the empty string both give defaultString; any other text passes through
			// unchanged.
			return TextUtils.isEmpty(value) ? style.defaultString() : value;
		}
		
		@Override
		public Object defaultValue() {
			return style.defaultString();
		}
	}
	
	public static class ObjectStyleSetter extends ViewStyleSetter {
		public ObjectStyleSetter(LorveTraViewStyle style, Method method) {
			super(style, method);
		}
		
		@Nullable
		@Override
		public Object parse(String value) {
			JSONObject jsonObjectValue = null;
			try {
				// Malformed JSON is reported and null is returned, so the annotated method is
				// still invoked, with null as the value.
				jsonObjectValue = new JSONObject(value);
			} catch (JSONException e) {
				LorveTraUtils.reportThrowableWithMessage(e, "属性格式错误：" + value);
			}
			return jsonObjectValue;
		}
		
		@Override
		public Object defaultValue() {
			return null;
		}
	}
	
	public static class ArrayStyleSetter extends ViewStyleSetter {
		public ArrayStyleSetter(LorveTraViewStyle style, Method method) {
			super(style, method);
		}
		
		@Nullable
		@Override
		public Object parse(String value) {
			JSONArray jsonArrayValue = null;
			try {
				// Handles errors like the object setter: bad JSON text is reported and gives null.
				jsonArrayValue = new JSONArray(value);
			} catch (JSONException e) {
				LorveTraUtils.reportThrowableWithMessage(e, "属性格式错误：" + value);
			}
			return jsonArrayValue;
		}
		
		@Override
		public Object defaultValue() {
			return null;
		}
	}
}
