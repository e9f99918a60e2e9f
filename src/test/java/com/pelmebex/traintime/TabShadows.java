package com.pelmebex.traintime;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Robolectric fakes TabHost, its TabSpec and ActivityGroup so that a tab's intent starts nothing,
 * and its ActivityThread can't start an activity inside a LocalActivityManager. Host and Spec
 * replace the fakes and implement nothing, so the framework's own tab code runs; Activities starts
 * each tab's activity through Robolectric and hands its window to the TabHost, as the framework's
 * manager does.
 */
public class TabShadows {
	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}

	@Implements(ActivityGroup.class)
	public static class Group extends ShadowActivity {
	}

	@Implements(LocalActivityManager.class)
	public static class Activities {
		private final Map<String, Activity> started = new HashMap<>();
		private Activity current;

		@Implementation
		@SuppressWarnings("unchecked")
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			current = started.get(id);
			if (current == null) {
				Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(
						intent.getComponent().getClassName(), true, getClass().getClassLoader());
				current = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume().get();
				started.put(id, current);
			}
			return current.getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current;
		}
	}
}
