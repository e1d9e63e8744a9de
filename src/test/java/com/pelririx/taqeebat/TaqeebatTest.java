package com.pelririx.taqeebat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaqeebatTest
{
	@Test
	public void launcherOpensTheMainMenu()
	{
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(Taqeebat.class.getName(), launch.getComponent().getClassName());

		Taqeebat menu = Robolectric.buildActivity(Taqeebat.class, launch).setup().get();
		assertEquals("Taqeebat", ((TextView) menu.findViewById(R.id.DuaTitle)).getText().toString());
		int[] buttons = { R.id.buttonRamadan, R.id.buttonDuas, R.id.buttonTaqeebat, R.id.buttonZiyarat, R.id.buttonAbout };
		String[] labels = { "Ramadan", "Duas", "Namaaz", "Ziyaraat", "About" };
		for (int i = 0; i < buttons.length; i++)
		{
			Button button = (Button) menu.findViewById(buttons[i]);
			assertTrue(button.isShown());
			assertEquals(labels[i], button.getText().toString());
		}
	}
}
