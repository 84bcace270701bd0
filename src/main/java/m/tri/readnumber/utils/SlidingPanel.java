/*
 * ControlsHelper builds two sets of system UI flags from the chosen FLAG_ values. It applies one
 * set to an anchor view on show or hide and tells an optional listener which state is now in
 * effect. initialize must run before show or hide, because both sets start at 0 and it applies the
 * show set itself.
 */
package m.tri.readnumber.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Ẩn / hiện thanh điều khiển video cùng thanh hệ thống
 */
public class SlidingPanel {

	public static final int FLAG_FULLSCREEN = 0x2;
	/**
	 * The value holds both bits, so asking to hide navigation also asks for fullscreen.
	 */
	public static final int FLAG_HIDE_NAVIGATION = FLAG_FULLSCREEN | 0x4;

	public interface SlidingPanelListener {
		void onPanelToggled(boolean visible);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static class ControlsHelper {
		final View anchorView;
		final int flags;
		SlidingPanelListener listener;
		int showFlags;
		int hideFlags;

		ControlsHelper(View anchorView, int flags) {
			this.anchorView = anchorView;
			this.flags = flags;
		}

		public static ControlsHelper create(Activity activity, View anchorView, int flags) {
			return new ControlsHelper(anchorView, flags);
		}

		public void initialize() {
			showFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
			hideFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE;
			// The layout flags go into both sets so the layout keeps its size when the bars come
			// and go.
			if ((flags & FLAG_FULLSCREEN) != 0) {
				showFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
				hideFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
			}
			// Both bits are needed: flags of 0x4 alone give 0x4 & 0x6 = 0x4, so navigation is not
			// hidden.
			if ((flags & FLAG_HIDE_NAVIGATION) == FLAG_HIDE_NAVIGATION) {
				showFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
				hideFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			}
			anchorView.setSystemUiVisibility(showFlags);
		}

		public void setVisibilityListener(SlidingPanelListener listener) {
			this.listener = listener;
		}

		public void hide() {
			anchorView.setSystemUiVisibility(hideFlags);
			if (listener != null) {
				listener.onPanelToggled(false);
			}
		}

		public void show() {
			anchorView.setSystemUiVisibility(showFlags);
			if (listener != null) {
				listener.onPanelToggled(true);
			}
		}
	}
}
