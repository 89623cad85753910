/*
 * Robolectric tests that launch Main and press its buttons, menu items and zoom controls, then
 * check the text, visibility, typeface and text size of the view fields Main exposes. The helpers
 * at the top build a resumed activity, repeat clicks, pick a zoom button by child index and
 * convert sp to pixels for size checks. Several tests call start() twice in one test and expect
 * the second activity to see what the first saved. Robolectric keeps shared preferences for the
 * length of one test and clears them between tests.
 */
package com.ixrivik.azkar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Drives Main as the launcher starts it, one test a job, then the rules those jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
	private static Main start(){
		// setup() runs create, start, resume and makes the activity visible, so views are attached
		// and any dialog shown during those steps already exists.
		return Robolectric.buildActivity(Main.class).setup().get();
	}

	private static void click(View view,int times){
		for(int i=0;i<times;i++)view.performClick();
	}

	private static View zoomIn(Main main){
		// The tests take child 1 as the button that enlarges text and child 0 as the one that
		// shrinks it, so the zoom tests depend on this child order.
		return main.zoomControls.getChildAt(1);
	}

	private static View zoomOut(Main main){
		return main.zoomControls.getChildAt(0);
	}

	private static String text(TextView view){
		return view.getText().toString();
	}

	/** Checks the size, in sp, of every text view and both buttons. */
	private static void assertTextSize(Main main,int sp){
		// getTextSize() returns pixels, so the expected sp value is converted with the display's
		// density and font scale. For example, at density 1 and font scale 1, 24 sp gives 24 px.
		float px=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,sp,main.getResources().getDisplayMetrics());
		for(TextView view:new TextView[]{main.category,main.counter,main.zekr,main.frequency,main.fadl,main.next,main.previous})
			assertEquals(px,view.getTextSize(),0.01f);
	}

	/** Also the README's start command: it prints what the screen shows. */
	@Test
	public void startsFromTheLauncherOnTheMorningList(){
		// The launch intent comes from the manifest's launcher entry, so the next assertion checks
		// that Main is the declared entry point.
		Intent launch=RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.ixrivik.azkar");
		assertEquals(Main.class.getName(),launch.getComponent().getClassName());
		Main main=Robolectric.buildActivity(Main.class,launch).setup().get();
		System.out.println(text(main.category)+"  "+text(main.counter)+"\n"+text(main.zekr)+"\n"+text(main.fadl));

		assertEquals("أذكار الصباح",text(main.category));
		assertEquals("1/22",text(main.counter));
		// Each row of cat1 holds the entry text at index 0, the frequency at index 1 and the fadl
		// at index 2, as the later tests read them.
		assertEquals(main.cat1[0][0],text(main.zekr));
		assertSame(main.typeface,main.zekr.getTypeface());
		assertSame(main.typeface,main.next.getTypeface());
		// Text size starts at 24 sp when nothing has been stored yet.
		assertTextSize(main,24);
		assertEquals(View.GONE,main.zoomControls.getVisibility());
		assertTrue((main.getWindow().getAttributes().flags&WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)!=0);
	}

	@Test
	public void nextAndPreviousStepThroughTheList(){
		Main main=start();
		// Two steps forward and one back land on index 1, which the counter shows one-based as
		// 2/22.
		click(main.next,2);
		click(main.previous,1);
		assertEquals("2/22",text(main.counter));
		assertEquals(main.cat1[1][0],text(main.zekr));
	}

	@Test
	public void pagingWrapsAtBothEnds(){
		Main main=start();
		// Going back from the first entry wraps to index 21, shown as 22/22. Going forward from
		// there wraps back to 1/22.
		click(main.previous,1);
		assertEquals("22/22",text(main.counter));
		assertEquals(main.cat1[21][0],text(main.zekr));
		click(main.next,1);
		assertEquals("1/22",text(main.counter));
		assertEquals(main.cat1[0][0],text(main.zekr));
	}

	@Test
	public void anEntryShowsItsFieldsFromTheTop(){
		Main main=start();
		assertEquals(View.VISIBLE,main.fadl.getVisibility());
		assertEquals(View.VISIBLE,main.separator.getVisibility());
		assertEquals(main.cat1[0][2],text(main.fadl));
		assertEquals("",text(main.frequency));

		click(main.next,1);
		// Running the pending layout first gives the scroll view content to scroll. Without it,
		// scrollTo would clamp to 0 and the next assertion would fail.
		shadowOf(Looper.getMainLooper()).idle();
		main.scrollView.scrollTo(0,200);
		assertNotEquals(0,main.scrollView.getScrollY());
		click(main.next,1);
		// Paging must reset the scroll to the top.
		assertEquals(0,main.scrollView.getScrollY());
	}

	@Test
	public void emptyFieldsHideAndShowAgain(){
		Main main=start();
		// The entry at index 2 has neither frequency nor fadl, so both hide along with the
		// separator. Stepping back to index 1 must show them again, so hiding cannot be one-way.
		click(main.next,2);
		assertEquals(View.GONE,main.frequency.getVisibility());
		assertEquals(View.GONE,main.separator.getVisibility());
		assertEquals(View.GONE,main.fadl.getVisibility());

		click(main.previous,1);
		assertEquals(View.VISIBLE,main.frequency.getVisibility());
		assertEquals(View.VISIBLE,main.separator.getVisibility());
		assertEquals(View.VISIBLE,main.fadl.getVisibility());
		assertEquals(main.cat1[1][1],text(main.frequency));
		assertEquals(main.cat1[1][2],text(main.fadl));
	}

	@Test
	public void theMenuChoosesAListFromItsStart(){
		Main main=start();
		// Paging first shows that choosing a list always starts it at 1/count instead of keeping
		// the old index. cat2 has 21 entries.
		click(main.next,1);
		shadowOf(main).clickMenuItem(R.id.menu_cat2);
		assertEquals("أذكار المساء",text(main.category));
		assertEquals("1/21",text(main.counter));
		assertEquals(main.cat2[0][0],text(main.zekr));

		shadowOf(main).clickMenuItem(R.id.menu_cat1);
		assertEquals("أذكار الصباح",text(main.category));
		assertEquals("1/22",text(main.counter));
	}

	@Test
	public void theTextSizeMenuShowsZoomControlsThatStepOneSp(){
		Main main=start();
		shadowOf(main).clickMenuItem(R.id.menu_text_size);
		assertEquals(View.VISIBLE,main.zoomControls.getVisibility());
		// Each press changes the size by 1 sp: 24 + 1 = 25, then 25 - 2 = 23.
		click(zoomIn(main),1);
		assertTextSize(main,25);
		click(zoomOut(main),2);
		assertTextSize(main,23);
	}

	@Test
	public void zoomStaysWithin14And40(){
		Main main=start();
		// From 24, eleven shrinks would reach 13, but the size stops at 14. From 14, twenty-seven
		// enlarges would reach 41, but it stops at 40.
		click(zoomOut(main),11);
		assertTextSize(main,14);
		click(zoomIn(main),27);
		assertTextSize(main,40);
	}

	@Test
	public void aTapHidesTheZoomControlsAndALongPressOpensTheMenu(){
		Main main=start();
		shadowOf(main).clickMenuItem(R.id.menu_text_size);
		main.zekr.performClick();
		assertEquals(View.GONE,main.zoomControls.getVisibility());
		assertEquals(View.VISIBLE,main.buttonsLayout.getVisibility());

		// The menu opens in a window of its own after the looper runs. The test searches every
		// window the window manager holds for the text-size item's title and expects exactly one
		// match.
		main.mainLayout.performLongClick();
		shadowOf(Looper.getMainLooper()).idle();
		ArrayList<View> titles=new ArrayList<>();
		for(View window:((ShadowWindowManagerImpl)Shadow.extract(main.getWindowManager())).getViews())
			window.findViewsWithText(titles,main.getString(R.string.menu_text_size),View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1,titles.size());
	}

	@Test
	public void shareOffersTheStorePage(){
		Main main=start();
		shadowOf(main).clickMenuItem(R.id.menu_share);
		Intent chooser=shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER,chooser.getAction());
		// The share menu wraps an ACTION_SEND intent in a chooser, so the send intent is read from
		// the chooser's EXTRA_INTENT.
		Intent send=chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND,send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.ixrivik.azkar"));
	}

	@Test
	public void otherProgramsOpensThePublishersStoreList(){
		Main main=start();
		shadowOf(main).clickMenuItem(R.id.menu_other_programs);
		Intent view=shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW,view.getAction());
		assertEquals("market://search?q=pub:ixrivik",view.getDataString());
	}

	@Test
	public void theNewVersionAlertShowsOnlyAtTheFirstStart(){
		start();
		AlertDialog alert=ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		// The second start reads the version code stored by the first one, so it shows no dialog
		// and the latest dialog stays the same object.
		start();
		assertSame(alert,ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aRestartReadsBackListPositionAndTextSize(){
		Main main=start();
		shadowOf(main).clickMenuItem(R.id.menu_cat2);
		click(main.next,3);
		click(zoomIn(main),1);

		// The first activity is never paused or destroyed, so the list, position and size must
		// already be stored when they change for this second start to read 4/21 and 25 sp.
		Main again=start();
		assertEquals("أذكار المساء",text(again.category));
		assertEquals("4/21",text(again.counter));
		assertEquals(again.cat2[3][0],text(again.zekr));
		assertTextSize(again,25);
	}
}
