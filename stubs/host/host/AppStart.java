// The start: stands in for the Android host that launches the game. Robolectric plays the phone:
// external storage is mounted, kapai is built through create, start and resume as Android does,
// each service it starts is run, and the push server stand-in listens where MPUSH_GATEWAY points.
// It prints what the screen shows and what the services did, then ends.
// Run it by name (surefire leaves it out of the default test run): mvn -q test -Dtest=AppStart
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.dravalix.kapaisanguo.kapai;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		PushServer server = new PushServer(18080);
		try {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			kapai game = Robolectric.buildActivity(kapai.class).setup().get();
			ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
			int startId = 0;
			for (Intent i = app.getNextStartedService(); i != null; i = app.getNextStartedService()) {
				Class<? extends Service> cls = Class.forName(i.getComponent().getClassName()).asSubclass(Service.class);
				Robolectric.buildService(cls, i).create().startCommand(0, ++startId);
				System.out.println("[service] started " + cls.getSimpleName());
			}
			for (int i = 0; i < 100 && server.tokens().isEmpty(); i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}

			System.out.println("[screen] activity " + game.getClass().getSimpleName() + ", title \"" + game.getTitle() + "\"");
			View logo = Cocos2dxActivity.logo;
			System.out.println("[screen] logo " + (logo.getVisibility() == View.VISIBLE ? "shown" : "hidden")
					+ " (drawable kapai_logo " + (logo.getBackground() != null ? "set" : "missing") + ")");
			if (ShadowToast.shownToastCount() > 0)
				System.out.println("[screen] toasts " + ShadowToast.shownToastCount() + ", last \"" + ShadowToast.getTextOfLatestToast() + "\"");
			Dialog d = ShadowDialog.getLatestDialog();
			if (d != null)
				System.out.println("[screen] dialog " + d.getClass().getSimpleName() + (d.isShowing() ? " showing" : " closed"));
			System.out.println("[storage] sdcard_path " + kapai.GetSdCardPath() + ", crash dumps in " + kapai.getBreakPath()
					+ " (" + new File(kapai.getBreakPath()).list().length + " left)");
			System.out.println("[push] gateway requests " + server.requests("/"));
			System.out.println("[push] connections " + server.connections() + ", tokens " + server.tokens());
		} finally {
			server.stop();
		}
	}
}
