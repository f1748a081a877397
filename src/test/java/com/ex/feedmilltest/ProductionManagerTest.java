/*
 * Exercises the ProductionManager screen for the supervisor: a batch with its feed and dates,
 * godown and thread choices, a table of item rows with bag counts and bag types, and a dialog of
 * tag ranges for each row. A submit posts one record, which the test reads back from
 * server.stored() as a single pipe-separated string. The helpers reach widgets by position: row(i)
 * skips the table's heading row, and each row holds the item spinner, bag count, bag type spinner
 * and tag link, in that order. select idles after setSelection so the spinner's selection handling
 * has run before the next step.
 */
package com.ex.feedmilltest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProductionManagerTest extends StandInServerCase {

	ProductionManager screen;

	@Before
	public void openScreen() throws Exception {
		screen = Support.open(ProductionManager.class, Support.login("FM01SUPER", "super1"));
	}

	/** Batch, godown, thread, two item rows with tags: the stand-in stores them and stocks go down. */
	@Test
	public void productionIsSubmittedWithItsGodownAndTags() {
		DateTimeFormatter date = DateTimeFormatter.ofPattern("dd/MM/yyyy");
		// Three batches are offered; the first is for Broiler Starter, scheduled today and
		// expiring 90 days later.
		assertEquals(3, spinner(R.id.sp_ProdMgr_batchNumber).getCount());
		assertEquals("Broiler Starter", text(R.id.txt_ProdMgr_Feed));
		assertEquals(LocalDate.now().format(date), text(R.id.txt_ProdMgr_SchedulingDate));
		assertEquals(LocalDate.now().plusDays(90).format(date), text(R.id.txt_ProdMgr_ExpDate));
		assertEquals("Nylon Thread (5000 Mtr)", spinner(R.id.sp_ProdMgr_Thread).getSelectedItem());
		// Godown and thread move to their second entries before the rows are filled, and the
		// stored record carries these choices.
		select(spinner(R.id.sp_ProdMgr_Godown), 1);
		select(spinner(R.id.sp_ProdMgr_Thread), 1);
		// One click adds a second item row to the single row the table starts with.
		Support.click(screen.findViewById(R.id.btn_ProdMgr_AddItemRow));
		fillRow(0, 0, "30", 0);
		fillRow(1, 2, "10", 1);
		// Two ranges, 1 to 10 and 12 to 20, go on the first row only; the second row keeps no
		// tags.
		Support.click(tagRanges(0, "1", "10", "12", "20").findViewById(R.id.btn_tagLink_OK));
		Support.click(screen.findViewById(R.id.btn_ProdMgr_Submit));
		// In the order this test expects: ids for batch, godown and thread, then items, bag counts
		// and bag types joined by > (item position 2 gives 93, position 0 gives 91), then each
		// row's ranges joined by $ with null for the untagged row, then the user.
		assertEquals(Collections.singletonList("production|61|72|82|91>93|30>10|101>102|1;10$12;20>null|SUPER"), server.stored());

		// A fresh screen shows the result: the submitted batch is no longer listed, and the thread
		// and bag labels are reloaded from the server.
		screen = Support.open(ProductionManager.class, new Intent());
		assertEquals(2, spinner(R.id.sp_ProdMgr_batchNumber).getCount());
		assertEquals("Cotton Thread (720 Mtr)", spinner(R.id.sp_ProdMgr_Thread).getItemAtPosition(1));
		assertEquals("HDPE Bag (970 Nos)", ((Spinner) row(0).getChildAt(2)).getItemAtPosition(0));
	}

	@Test
	public void itemRowsAreAddedUpToTheItemCountAndStartAfreshForEachBatch() {
		for (int i = 0; i < 2; i++) {
			Support.click(screen.findViewById(R.id.btn_ProdMgr_AddItemRow));
		}
		// The heading plus three item rows; the batch allows no more, so the next add is refused.
		assertEquals(4, table().getChildCount());
		Support.click(screen.findViewById(R.id.btn_ProdMgr_AddItemRow));
		assertEquals("Data Not Available.", Support.message());
		Support.ok();
		for (int i = 0; i < 3; i++) {
			Support.click(screen.findViewById(R.id.btn_ProdMgr_RemoveItemRow));
		}
		// Three removals leave the heading and one row, so the first item row is never removed.
		assertEquals(2, table().getChildCount());
		Support.click(screen.findViewById(R.id.btn_ProdMgr_AddItemRow));
		// Picking the third batch resets the table to a single row, although a second row had just
		// been added.
		select(spinner(R.id.sp_ProdMgr_batchNumber), 2);
		assertEquals("Cattle Feed", text(R.id.txt_ProdMgr_Feed));
		assertEquals(2, table().getChildCount());
		fillRow(0, 0, "5", 0);
		Support.click(screen.findViewById(R.id.btn_ProdMgr_Submit));
		assertEquals(1, server.stored().size());
		// Only the start is checked: batch 63, the default godown 71 and thread 81, one item 94
		// with 5 bags of type 101, and null for the tags.
		assertTrue(server.stored().get(0).startsWith("production|63|71|81|94|5|101|null|"));
	}

	@Test
	public void tagRangesMustRunInOrderAndCancelClearsThem() {
		// Refused ranges: a second range starting right after the first ends (11 after 10), a
		// range that runs backward, and an eleven-digit end.
		String[][] wrong = { { "1", "10", "11", "20" }, { "10", "1", "12", "20" }, { "1", "99999999999" } };
		for (String[] tags : wrong) {
			Dialog tagDialog = tagRanges(0, tags);
			Support.click(tagDialog.findViewById(R.id.btn_tagLink_OK));
			assertEquals("Please Fill Form Properly.", Support.message());
			Support.ok();
			// The message leaves the tag dialog open; only Cancel closes it.
			assertTrue(tagDialog.isShowing());
			Support.click(tagDialog.findViewById(R.id.btn_tagLink_Cancel));
			assertFalse(tagDialog.isShowing());
		}
		fillRow(0, 0, "30", 0);
		Support.click(screen.findViewById(R.id.btn_ProdMgr_Submit));
		// Cancel dropped the typed ranges each time, so the row's tag field is empty between the
		// bag type and the user.
		assertTrue(server.stored().get(0).contains("|101||SUPER"));
	}

	@Test
	public void duplicateItemsAndRowsWithoutBagsAreRefused() {
		Support.click(screen.findViewById(R.id.btn_ProdMgr_AddItemRow));
		// Both rows pick the second item, which is refused before anything is stored.
		fillRow(0, 1, "30", 0);
		fillRow(1, 1, "10", 0);
		Support.click(screen.findViewById(R.id.btn_ProdMgr_Submit));
		assertEquals("Duplicate Item Not Allowed.", Support.message());
		Support.ok();
		// An empty bag count and a zero are then both refused with the same message, and the
		// server still holds nothing.
		fillRow(0, 0, "", 0);
		fillRow(1, 1, "0", 0);
		Support.click(screen.findViewById(R.id.btn_ProdMgr_Submit));
		assertEquals("Please Fill Form Properly.", Support.message());
		assertEquals(0, server.stored().size());
	}

	private Spinner spinner(int id) {
		return (Spinner) screen.findViewById(id);
	}

	private String text(int id) {
		return Support.text(screen.getWindow().getDecorView(), id);
	}

	private TableLayout table() {
		return (TableLayout) screen.findViewById(R.id.tl_ProdMgr_ItemDetails);
	}

	/** Item row i (after the heading): item spinner, bag count, bag type spinner, tag link. */
	private TableRow row(int i) {
		return (TableRow) table().getChildAt(i + 1);
	}

	private static void select(Spinner spinner, int position) {
		spinner.setSelection(position);
		Support.idle();
	}

	private void fillRow(int i, int item, String bags, int bagType) {
		select((Spinner) row(i).getChildAt(0), item);
		((EditText) row(i).getChildAt(1)).setText(bags);
		select((Spinner) row(i).getChildAt(2), bagType);
	}

	/** Opens row i's tag dialog and types start and end tags, a dialog row each pair. */
	private Dialog tagRanges(int i, String... tags) {
		Support.click(row(i).getChildAt(3));
		Dialog dialog = ShadowDialog.getLatestDialog();
		TableLayout tagTable = (TableLayout) dialog.findViewById(R.id.tl_TagLink);
		// Each pair after the first needs an added dialog row, and getChildAt(k + 1) skips the
		// dialog table's heading.
		for (int k = 0; k < tags.length / 2; k++) {
			if (k > 0) {
				Support.click(dialog.findViewById(R.id.btn_tagLink_add));
			}
			TableRow tagRow = (TableRow) tagTable.getChildAt(k + 1);
			((EditText) tagRow.getChildAt(0)).setText(tags[2 * k]);
			((EditText) tagRow.getChildAt(1)).setText(tags[2 * k + 1]);
		}
		return dialog;
	}
}
