/*
 * Checks the GridActivity menus reached after login: for the admin and supervisor users, each grid
 * cell's label and the screen that a click on it starts, in order, and that back returns to Login.
 * It also checks that ImageAdapter builds a cell for a label neither menu holds. assertItemsOpen
 * takes the expected labels and screen classes as alternating arguments.
 */
package com.ex.feedmilltest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends StandInServerCase {

	@Test
	public void adminMenuOpensTheReports() throws Exception {
		GridActivity menu = Support.open(GridActivity.class, Support.login("FM01ADMIN", "admin1"));
		assertItemsOpen(menu, "Business Report", Report_Business.class, "Dash Bord", Report_Dashboard.class);
	}

	@Test
	public void supervisorMenuOpensItsFormsAndBackReturnsToLogin() throws Exception {
		GridActivity menu = Support.open(GridActivity.class, Support.login("FM01SUPER", "super1"));
		assertItemsOpen(menu, "Premix/Formula", PremixFormula.class, "Consumption", FuelConsumption.class,
				"Production Manager", ProductionManager.class);
		menu.onBackPressed();
		assertEquals(Login.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void labelOutsideTheMenusStillGetsItsView() {
		GridActivity menu = Support.open(GridActivity.class, new Intent());
		// The view is built straight from the adapter with a null convertView, so it does not
		// depend on which cells the menu shows.
		View item = new ImageAdapter(menu, new String[] { "Stock" }).getView(0, null, (GridView) menu.findViewById(R.id.gridView1));
		assertEquals("Stock", Support.text(item, R.id.grid_item_label));
	}

	/** Pairs of label and screen, in the menu's order. */
	private static void assertItemsOpen(GridActivity menu, Object... items) {
		GridView grid = (GridView) menu.findViewById(R.id.gridView1);
		// Half the argument count, since each cell takes one label and one class.
		assertEquals(items.length / 2, grid.getChildCount());
		for (int i = 0; i < grid.getChildCount(); i++) {
			assertEquals(items[2 * i], Support.text(grid.getChildAt(i), R.id.grid_item_label));
			// Each click's started Intent is read at once, keeping label, click and screen paired;
			// both position and id are given as i.
			grid.performItemClick(grid.getChildAt(i), i, i);
			Intent opened = shadowOf(menu).getNextStartedActivity();
			assertEquals(((Class<?>) items[2 * i + 1]).getName(), opened.getComponent().getClassName());
		}
	}
}
