package com.lanberix.funcell;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Interceptor;
import org.robolectric.internal.bytecode.MethodRef;
import org.robolectric.internal.bytecode.MethodSignature;
import org.robolectric.util.Function;

/**
 * Robolectric runner that reroutes System.exit, called from instrumented classes, to a recorder:
 * the call sets the system property EXIT to its status instead of ending the test JVM. The class
 * that calls it must be instrumented (@Config(instrumentedPackages = ...)). The property is shared
 * with the sandbox, whose class loader sees another copy of this class.
 */
public class ExitRecordingRunner extends RobolectricTestRunner {
	public static final String EXIT = "test.system.exit";

	public ExitRecordingRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected Collection<Interceptor> findInterceptors() {
		// Robolectric's own interceptors are kept; this one is only appended to them.
		List<Interceptor> interceptors = new ArrayList<>(super.findInterceptors());
		interceptors.add(new ExitInterceptor());
		return interceptors;
	}

	public static class ExitInterceptor extends Interceptor {
		public ExitInterceptor() {
			// Only calls made from instrumented classes reach this interceptor. System.exit called
			// anywhere else still ends the JVM.
			super(new MethodRef(System.class, "exit"));
		}

		static void exit(int status) {
			// The property is JVM-wide, so a status recorded here outlives the test unless the
			// next test clears it.
			System.setProperty(EXIT, String.valueOf(status));
		}

		@Override
		public Function<Object, Object> handle(MethodSignature signature) {
			// params[0] is the boxed int status. System.exit is void, so null is returned.
			return (theClass, value, params) -> {
				exit((Integer) params[0]);
				return null;
			};
		}

		@Override
		public MethodHandle getMethodHandle(String methodName, MethodType type)
				throws NoSuchMethodException, IllegalAccessException {
			// Call sites are bound to this class's static exit, looked up with System.exit's own
			// type (int)void. It must keep that name, that signature and its static modifier.
			return MethodHandles.lookup().findStatic(ExitInterceptor.class, "exit", type);
		}
	}
}
