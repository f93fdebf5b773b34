/*
 * Keeps Robolectric's own per-test instrumentation settings but makes the sandbox class loader
 * define javax.microedition classes itself. It takes the default configuration, copies the private
 * fields that the public API does not expose by reflection, and builds a new configuration from
 * them. That configuration's shouldAcquire adds the J2ME package prefix before falling back to the
 * default rule.
 */
package com.cl.game;

import java.lang.reflect.Field;
import java.util.Collection;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.MethodRef;

/**
 * Robolectric's runner, with the J2ME stand-ins (javax.microedition.*) loaded inside the sandbox:
 * Robolectric leaves every javax.* class to the outer class loader, where MIDlet would extend an
 * Activity other than the sandbox's.
 */
public class GameRunner extends RobolectricTestRunner {
	public GameRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(InstrumentationConfiguration c, String name) {
		try {
			// The fields are private and are read by name; if one is absent, the runner fails with
			// IllegalStateException before any test runs.
			Field f = InstrumentationConfiguration.class.getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(c);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		InstrumentationConfiguration c = super.createClassLoaderConfig(method);
		// Every setting of the default configuration passes through unchanged; only the acquire
		// rule is widened.
		return new InstrumentationConfiguration(c.classNameTranslations(),
				GameRunner.<Collection<MethodRef>>field(c, "interceptedMethods"),
				field(c, "instrumentedPackages"), field(c, "instrumentedClasses"), field(c, "classesToNotAcquire"),
				field(c, "packagesToNotAcquire"), field(c, "classesToNotInstrument"), field(c, "packagesToNotInstrument"),
				(String) field(c, "classesToNotInstrumentRegex")) {
			@Override
			public boolean shouldAcquire(String name) {
				// Acquiring means the sandbox loader defines the class itself instead of
				// delegating to its parent loader.
				return name.startsWith("javax.microedition.") || super.shouldAcquire(name);
			}
		};
	}
}
