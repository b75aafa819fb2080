package com.dravalix.kapaisanguo;

import static com.dravalix.GameHost.launch;
import static com.dravalix.GameHost.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.WindowManager;
import android.webkit.WebView;

import com.dravalix.KapaiCommon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewHelperTest {

	@Test
	public void noticeOpensSizedWithUrlAndClosesOnOutsideTouch() {
		kapai game = launch().get();
		// The 300 by 200 size is checked below. The 10 and 20 are not.
		WebViewHelper.openWebView("http://localhost/notice.html", 10, 20, 300, 200);
		WebActivity notice = Robolectric.buildActivity(WebActivity.class, started(WebActivity.class, false)).setup().get();

		assertEquals(game.getString(R.string.NoticeTitle), notice.getTitle());
		WebView web = notice.findViewById(R.id.webView);
		assertEquals("http://localhost/notice.html", shadowOf(web).getLastLoadedUrl());
		WindowManager.LayoutParams size = notice.getWindow().getAttributes();
		assertEquals(300, size.width);
		assertEquals(200, size.height);

		// A touch inside the window leaves the notice open.
		notice.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertFalse(notice.isFinishing());
		// Only a touch outside closes it.
		notice.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
		assertTrue(notice.isFinishing());
	}
}
