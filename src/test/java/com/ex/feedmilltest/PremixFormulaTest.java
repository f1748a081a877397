/*
 * Tests the PremixFormula screen for the supervisor: switching between formula (F) and premix (P)
 * batches, fetching ingredients for a machine capacity, and issuing ingredient quantities that
 * must be confirmed with Yes in a dialog. openScreen logs in and opens the screen before each
 * test, and the helpers type into a field and click its button. In the premix seed, the one batch
 * of 200 kg has two ingredients, 40 and 60 for each turn of 100.
 */
package com.ex.feedmilltest;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PremixFormulaTest extends StandInServerCase {

	PremixFormula screen;

	@Before
	public void openScreen() throws Exception {
		screen = Support.open(PremixFormula.class, Support.login("FM01SUPER", "super1"));
	}

	@Test
	public void issuedQuantityIsPostedAndTheListReloadsWithLessLeft() {
		// The screen opens on the formula batches: two of them, the first for Layer Mash.
		assertEquals(2, spinner(R.id.sp_formula_batch).getCount());
		assertEquals("Layer Mash", text(R.id.txt_formula_feed));
		assertEquals("F", text(R.id.txt_PremixOrFormula));
		Support.click(screen.findViewById(R.id.btn_Premix));
		assertEquals("Premix", text(R.id.txt_PremixOrFormulaLable));
		assertEquals(1, spinner(R.id.sp_formula_batch).getCount());
		assertEquals("Broiler Starter", text(R.id.txt_formula_feed));
		assertEquals("Premix Mixer", text(R.id.txt_formula_machine));
		assertEquals("P", text(R.id.txt_PremixOrFormula));
		// With 100 accepted as the capacity, two ingredients are listed and the first needs 40.
		getIngredients("100");
		assertEquals(2, spinner(R.id.sp_formula_formIngredient).getCount());
		assertEquals("40", text(R.id.txt_formula_formQty));
		issue("40");
		assertEquals("Quantity Updated...", Support.message());
		// Once its 40 is issued, the first ingredient leaves the list and Mineral Mix, needing 60,
		// comes next.
		assertEquals(1, spinner(R.id.sp_formula_formIngredient).getCount());
		assertEquals("Mineral Mix", spinner(R.id.sp_formula_formIngredient).getSelectedItem());
		assertEquals("60", text(R.id.txt_formula_formQty));
	}

	/** 200 kg at 100 a turn: two turns of 40 and 60; then the batch leaves the list. */
	@Test
	public void batchLeavesTheListWhenEveryTurnIsIssued() {
		Support.click(screen.findViewById(R.id.btn_Premix));
		getIngredients("100");
		// The order follows the ingredient list, which refills for the second turn, so the fourth
		// issue completes the batch.
		for (String qty : new String[] { "40", "60", "40", "60" }) {
			assertEquals(qty, text(R.id.txt_formula_formQty));
			issue(qty);
			// Closes the success message before the next loop step reads the quantity field.
			Support.ok();
		}
		assertEquals(0, spinner(R.id.sp_formula_batch).getCount());
		Support.click(screen.findViewById(R.id.btn_formula_ingredient));
		assertEquals("Batch Not Available.", Support.message());
	}

	@Test
	public void capacityAndQuantityChecks() {
		Support.click(screen.findViewById(R.id.btn_Premix));
		// An empty capacity, then 150, which is refused with a message naming 200.0.
		String[][] capacities = { { "", "Enter Machine Capacity." }, { "150", "Enter Machine Capacity:200.0" } };
		for (String[] c : capacities) {
			getIngredients(c[0]);
			assertEquals(c[1], Support.message());
			Support.ok();
		}
		getIngredients("100");
		String[][] quantities = { { "", "Enter Ingredient Quantity." }, { "0", "Insert Proper Quantity." },
				{ "40.5", "Insert Quantity Up To : 40.0" } };
		for (String[] q : quantities) {
			update(q[0]);
			assertEquals(q[1], Support.message());
			Support.ok();
		}
		// After 40 is issued, the reopened screen keeps the batch at the capacity of 100 it began
		// with: 50 is refused with that figure, and 100 resumes at the remaining 60.
		issue("40");
		screen = Support.open(PremixFormula.class, new Intent());
		Support.click(screen.findViewById(R.id.btn_Premix));
		getIngredients("50");
		assertEquals("Machine capacity for this batch is : 100.0", Support.message());
		Support.ok();
		getIngredients("100");
		assertEquals("60", text(R.id.txt_formula_formQty));
		// After switching to formula, an update without fetching ingredients first is refused.
		Support.click(screen.findViewById(R.id.btn_Formula));
		update("10");
		assertEquals("Click \"Get Ingredient\" Button.", Support.message());
	}

	private Spinner spinner(int id) {
		return (Spinner) screen.findViewById(id);
	}

	private String text(int id) {
		return Support.text(screen.getWindow().getDecorView(), id);
	}

	private void getIngredients(String capacity) {
		((EditText) screen.findViewById(R.id.edt_formula_maccapacity)).setText(capacity);
		Support.click(screen.findViewById(R.id.btn_formula_ingredient));
	}

	private void update(String qty) {
		((EditText) screen.findViewById(R.id.edt_formula_formUpdateQty)).setText(qty);
		Support.click(screen.findViewById(R.id.btn_formula_formUpdateQty));
	}

	/** Updates and confirms with Yes. */
	private void issue(String qty) {
		update(qty);
		// The confirmation is the most recent dialog, found through Robolectric's ShadowDialog.
		View yes = ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_yes);
		Support.click(yes);
	}
}
