/*
 * Robolectric tests that follow the help and share screens out from the main screen and from the
 * menu, and back again. Each test taps a button, takes the started screen with Screens.next, and
 * checks what it shows or sends. It then taps that screen's quit or cancel button and checks two
 * things: the screen it came from is opened again, and the current one is finishing.
 */
package com.norsazo.fontaggfeast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's Help and Share, and the how-to-order help. */
@RunWith(RobolectricTestRunner.class)
public class HelpShareTest {

	@Before
	public void setUp() throws Exception {
		Screens.reset();
	}

	@Test
	public void helpOpensFromTheMainScreenAndGoesBackToIt() throws Exception {
		FontaggFeast main = Screens.main("42");
		Screens.tap(main.findViewById(R.id.main_help_button1));
		MainHelp help = Screens.next(main);
		// Only the start of the help text is checked, so wording after it can change without
		// breaking the test.
		assertTrue(Screens.text(help, R.id.tv_help).startsWith("Find a restaurant"));
		Screens.tap(help.findViewById(R.id.button_quit));
		assertEquals(FontaggFeast.class.getName(), Screens.opened(help));
		assertTrue(help.isFinishing());
	}

	@Test
	public void shareTellsAFriendSendsFeedbackOrGoesBack() throws Exception {
		FontaggFeast main = Screens.main("42");
		Screens.tap(main.findViewById(R.id.main_share_button1));
		Share share = Screens.next(main);
		Screens.tap(share.findViewById(R.id.btn_tellafriend));
		// Tell a friend starts a chooser; the ACTION_SEND it wraps travels in the chooser's
		// EXTRA_INTENT and carries the tell_a_friend string as its text.
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(share.getString(R.string.tell_a_friend), send.getStringExtra(Intent.EXTRA_TEXT));
		Screens.tap(share.findViewById(R.id.btn_feedback));
		// Feedback goes straight to a mail app with no chooser: ACTION_SENDTO with a bare mailto:
		// address and a fixed subject line.
		Intent mail = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals(Uri.parse("mailto:"), mail.getData());
		assertEquals("Feedback from Fontagg Feast", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		Screens.tap(share.findViewById(R.id.btn_cancel));
		assertEquals(FontaggFeast.class.getName(), Screens.opened(share));
		assertTrue(share.isFinishing());
	}

	@Test
	public void howToPlaceOrderOpensFromTheMenuAndGoesBackToIt() throws Exception {
		MenuView menu = MenuTest.ordering("42");
		ArrayList<View> button = new ArrayList<View>();
		// The How to Place Order control is found by its label rather than by an id, and the first
		// view whose text matches is clicked.
		menu.getWindow().getDecorView().findViewsWithText(button, "How to Place Order", View.FIND_VIEWS_WITH_TEXT);
		button.get(0).performClick();
		HowToPlaceOrder help = Screens.next(menu);
		assertTrue(Screens.text(help, R.id.tv_help).startsWith("Find a restaurant"));
		Screens.tap(help.findViewById(R.id.button_quit));
		// Help opened from the menu returns to MenuView, not to the main screen.
		assertEquals(MenuView.class.getName(), Screens.opened(help));
		assertTrue(help.isFinishing());
	}
}
