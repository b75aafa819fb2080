// Stand-in for the device's android.net.LocalServerSocket, which Robolectric can't create ("socket
// not created"): a Robolectric shadow, listed in robolectric.properties. Binding a name succeeds
// until that socket is closed; a second bind of the same name throws IOException as on a device.
// The bound names are cleared between tests, when Robolectric resets its shadows: Robolectric calls
// the resetters of the ShadowProviders that META-INF/services/org.robolectric.internal.ShadowProvider
// names, so that file (test resources) names host.ShadowLocalServerSocket$Provider.
package host;

import android.net.LocalServerSocket;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

@Implements(LocalServerSocket.class)
public class ShadowLocalServerSocket {

	private static final Set<String> bound = new HashSet<>();
	private String name;

	@Implementation
	protected void __constructor__(String name) throws IOException {
		synchronized (bound) {
			if (!bound.add(name))
				throw new IOException("Address already in use");
		}
		this.name = name;
	}

	@Implementation
	protected void close() throws IOException {
		synchronized (bound) {
			bound.remove(name);
		}
	}

	@Resetter
	public static void reset() {
		synchronized (bound) {
			bound.clear();
		}
	}

	/** Runs the resetter when Robolectric resets its shadows after each test. */
	public static class Provider implements ShadowProvider {
		@Override
		public void reset(ClassTracker classTracker) {
			ShadowLocalServerSocket.reset();
		}

		@Override
		public String[] getProvidedPackageNames() {
			return new String[0];
		}

		@Override
		public Collection<Map.Entry<String, String>> getShadows() {
			return Collections.emptyList();
		}
	}
}
