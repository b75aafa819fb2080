package com.dravalix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.dravalix.kapaisanguo.kapai;

import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

/** Test side of the phone: mounted storage, kapai launched as Android does, bounded waits. */
public class GameHost {

	public static ActivityController<kapai> launch() {
		// kapai reads the storage state during setup. When unmounted, its sd-card path becomes ""
		// for that run.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		return Robolectric.buildActivity(kapai.class).setup();
	}

	/** The first started activity (or service) intent aimed at the class; the others are dropped. */
	public static Intent started(Class<?> target, boolean service) {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Function<ShadowApplication, Intent> next = service ? ShadowApplication::getNextStartedService
				: ShadowApplication::getNextStartedActivity;
		// This drains the queue. Intents for other classes, and implicit ones with no component,
		// are consumed and lost to later calls.
		for (Intent i = next.apply(app); i != null; i = next.apply(app)) {
			if (i.getComponent() != null && i.getComponent().getClassName().equals(target.getName()))
				return i;
		}
		// Fails rather than returning null, so callers need no check.
		throw new AssertionError("not started: " + target.getName());
	}

	/** Waits up to 10 s for a condition that another thread makes true. */
	public static void await(String what, BooleanSupplier condition) throws InterruptedException {
		// 200 rounds of 50 ms is 10 s. The main looper is not run, so only conditions set by other
		// threads can turn true here.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
			Thread.sleep(50);
		// A last check, so a condition met during the final sleep still passes.
		assertTrue(what, condition.getAsBoolean());
	}
}
