/*
 * Checks the launcher screen and the resource table. The first test visits tabs 1, 2, 3 and then
 * 0, and for each one checks the current tab activity and that only the selected tab's icon uses
 * its pressed image while the others keep their selectors. The second test reads every public
 * field of every R inner class and, for each id the packaged resources can resolve, checks that
 * the resource name matches the field.
 */
package com.pelmebex.traintime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void showsFourTabsAndEachOpensWithItsPressedImage() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabHost host = (TabHost) main.findViewById(R.id.main_tabhost);
		assertEquals(4, host.getTabWidget().getTabCount());
		assertEquals(Tab1Activity.class, main.getCurrentActivity().getClass());
		Class<?>[] activities = {Tab1Activity.class, Tab2Activity.class, Tab4Activity.class, Tab5Activity.class};
		int[] pressed = {R.drawable.ic_station_to_station_pressed, R.drawable.ic_coach_normal_pressed,
				R.drawable.ic_airplane_pressed, R.drawable.ic_setting_normal_pressed};
		int[] selectors = {R.drawable.tabbar1_selector, R.drawable.tabbar2_selector,
				R.drawable.tabbar4_selector, R.drawable.tabbar5_selector};
		// Ending on 0 checks that the first tab gets its pressed image back after it has been
		// left.
		for (int tab : new int[] {1, 2, 3, 0}) {
			host.setCurrentTab(tab);
			assertEquals(activities[tab], main.getCurrentActivity().getClass());
			for (int i = 0; i < 4; i++) {
				ImageView icon = (ImageView) ((LinearLayout) host.getTabWidget().getChildTabViewAt(i)).getChildAt(0);
				assertEquals(i == tab ? pressed[i] : selectors[i], shadowOf(icon.getBackground()).getCreatedFromResId());
			}
		}
	}

	/** Each R field that the packaged resource table holds carries its own name there. */
	@Test
	public void everyPackagedResourceHasTheIdOfItsName() throws Exception {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		int found = 0;
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				String name;
				try {
					name = resources.getResourceName(field.getInt(null));
				} catch (Resources.NotFoundException e) {
					// Ids that the resources can't resolve are skipped and not counted.
					continue;
				}
				assertEquals("com.pelmebex.traintime:" + type.getSimpleName() + "/" + field.getName(), name);
				found++;
			}
		}
		// The count fixes how many ids resolved, so a dropped resource fails the test here.
		assertEquals(67, found);
	}
}
