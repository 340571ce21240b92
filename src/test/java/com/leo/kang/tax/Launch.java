/*
 * install empties the app's database slot. start runs Main through create, start and resume with
 * native graphics, draws the laid-out decor view into a bitmap of the same size and writes it out
 * as PNG. The test classes call install before each setup so they share that starting state.
 */
package com.leo.kang.tax;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test: does the host's part, as a device would, starts Main and saves a
 * picture of its window to target/main.png. Run it with mvn -q test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	/** What the installer does: the app's data folder, holding no database yet. */
	static void install() {
		new File("/data/data/com.leo.kang.tax").mkdirs();
		// delete returns false without throwing when no file is there, so a first run needs
		// nothing.
		new File("/data/data/com.leo.kang.tax/databases/taxrate2.0.db").delete();
	}

	@Test
	public void start() throws Exception {
		install();
		Activity main = Robolectric.buildActivity(Main.class).setup().get();
		View window = main.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/main.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
