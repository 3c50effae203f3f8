package com.brabelor.fiftybengalirhymes;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.brabelor.privacypolicy.PrivacyPolicyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The start, not a test: it runs only when the README's start command names it. It launches the
 * manifest's launcher, SplashAct, on the host set up as a device (Host), goes through the launch
 * chain as a user would and prints each screen and dialog it reaches, ending on the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Host.setUp(true);
		SplashAct splash = Host.launch();
		printScreen(splash);
		System.out.println("Dialog: privacy policy " + PrivacyPolicyDialog.PRIVACY_URL + " "
				+ texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
		Intent intent = Host.goThrough(splash);
		Grideview home = Robolectric.buildActivity(Grideview.class, intent).setup().get();
		printScreen(home);
		GridView gridView = (GridView) home.findViewById(R.id.gridview);
		for (int i = 0; i < gridView.getAdapter().getCount(); i++) {
			System.out.println("  cell " + (i + 1) + ": " + texts(gridView.getAdapter().getView(i, null, gridView)));
		}
		for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
			System.out.println("Dialog: " + fragment.getClass().getSimpleName() + " over " + home.getClass().getSimpleName());
		}
	}

	static void printScreen(Activity activity) {
		System.out.println("Screen: " + activity.getClass().getSimpleName() + " " + texts(activity.getWindow().getDecorView()));
	}

	/**
	 * The texts of the visible text views under the view, in order.
	 */
	static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view.getVisibility() != View.VISIBLE) {
			return texts;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup && !(view instanceof GridView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}
