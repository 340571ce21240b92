/*
 * Runs Main under Robolectric and checks the keypad by clicking its buttons and reading edInput
 * and edInputChinese. It also checks the 3D turn that TaxCalculatorUtils.startMyAnimation puts on
 * a layout, with RecordingCamera swapped in to capture the angle and depth of each frame. setUp
 * reinstalls before each test so no database carries over.
 */
package com.leo.kang.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Camera;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	private Main mMain;

	@Before
	public void setUp() {
		Launch.install();
		mMain = Robolectric.buildActivity(Main.class).setup().get();
	}

	private void press(int... keys) {
		for (int key : keys) {
			// performClick returns true only if an OnClickListener ran, so a key with no handler
			// fails here instead of doing nothing.
			assertTrue(mMain.findViewById(key).performClick());
		}
	}

	private String text(int id) {
		return ((TextView) mMain.findViewById(id)).getText().toString();
	}

	@Test
	public void startShowsTheKeypad() {
		assertEquals("1", text(R.id.btn_key_1));
		assertEquals(View.VISIBLE, mMain.findViewById(R.id.btn_cal_tax).getVisibility());
		assertEquals("", text(R.id.edInput));
	}

	@Test
	public void keysEditTheAmountAndItsChineseForm() {
		press(R.id.btn_key_1, R.id.btn_key_2, R.id.btn_key_3, R.id.btn_key_4, R.id.btn_key_5,
				R.id.btn_key_dot, R.id.btn_key_6, R.id.btn_key_7);
		assertEquals("12345.67", text(R.id.edInput));
		assertEquals("壹万贰仟叁佰肆拾伍元陆角柒分", text(R.id.edInputChinese));

		press(R.id.btn_key_del);
		assertEquals("12345.6", text(R.id.edInput));
		assertEquals("壹万贰仟叁佰肆拾伍元陆角", text(R.id.edInputChinese));

		press(R.id.btn_key_c);
		assertEquals("", text(R.id.edInput));
		assertEquals("", text(R.id.edInputChinese));

		// A dot on empty input is ignored, and a second 0 after a lone 0 adds nothing.
		press(R.id.btn_key_dot);
		assertEquals("", text(R.id.edInput));
		press(R.id.btn_key_0, R.id.btn_key_0);
		assertEquals("0", text(R.id.edInput));
		assertEquals("零元整", text(R.id.edInputChinese));

		// btn_key_00 adds two zeros, so 1, 00, 0, 0, 1 gives 100001; the run of four zeros reads
		// as a single 零.
		press(R.id.btn_key_1, R.id.btn_key_00, R.id.btn_key_0, R.id.btn_key_0, R.id.btn_key_1);
		assertEquals("100001", text(R.id.edInput));
		assertEquals("壹拾万零壹元整", text(R.id.edInputChinese));

		mMain.findViewById(R.id.btn_key_del).performLongClick();
		assertEquals("", text(R.id.edInput));
	}

	@Test
	public void digitsStopAtTheLimits() {
		press(R.id.btn_key_9, R.id.btn_key_8, R.id.btn_key_7, R.id.btn_key_6, R.id.btn_key_5,
				R.id.btn_key_4, R.id.btn_key_3, R.id.btn_key_2, R.id.btn_key_1, R.id.btn_key_00);
		assertEquals("98765432100", text(R.id.edInput));
		assertEquals("玖佰捌拾柒亿陆仟伍佰肆拾叁万贰仟壹佰元整", text(R.id.edInputChinese));
		// At eleven digits both a further digit and the dot are refused.
		press(R.id.btn_key_1, R.id.btn_key_dot);
		assertEquals("98765432100", text(R.id.edInput));

		press(R.id.btn_key_c, R.id.btn_key_1, R.id.btn_key_dot, R.id.btn_key_2, R.id.btn_key_3,
				R.id.btn_key_4, R.id.btn_key_5, R.id.btn_key_6, R.id.btn_key_7, R.id.btn_key_8,
				R.id.btn_key_9, R.id.btn_key_1);
		// Nine decimals, the 1 and the dot again make eleven characters, and the next digit is
		// refused.
		assertEquals("1.234567891", text(R.id.edInput));
		press(R.id.btn_key_2);
		assertEquals("1.234567891", text(R.id.edInput));
	}

	/** Robolectric's Camera does nothing, so the test reads what the animation asks of it. */
	@Implements(Camera.class)
	public static class RecordingCamera {
		/**
		 * These are static because Robolectric makes the shadow instance. Each call overwrites
		 * them, so they hold the last frame's values.
		 */
		static float sDegrees;
		static float sDepth;

		@Implementation
		protected void rotateY(float degrees) {
			sDegrees = degrees;
		}

		@Implementation
		protected void translate(float x, float y, float z) {
			sDepth = z;
		}
	}

	@Test
	@Config(shadows = RecordingCamera.class)
	public void startMyAnimationTurnsTheLayoutToToDegrees() {
		LinearLayout layout = new LinearLayout(mMain);
		TaxCalculatorUtils.startMyAnimation(layout, 480, 800);
		Animation rotation = layout.getAnimation();
		assertTrue(rotation instanceof Rotate3dAnimation);
		// The layout is never attached or drawn, so initialize is called here by hand; it is also
		// what creates the Camera.
		rotation.initialize(480, 800, 480, 800);
		// With start time 0, the argument to getTransformation is the elapsed milliseconds.
		rotation.setStartTime(0);
		Transformation t = new Transformation();
		assertTrue(rotation.getTransformation(400, t));
		assertTrue(RecordingCamera.sDegrees > 0 && RecordingCamera.sDegrees < 90);
		assertTrue(RecordingCamera.sDepth > 0 && RecordingCamera.sDepth < 300);
		rotation.getTransformation(800, t);
		assertTrue(rotation.hasEnded());
		// At the end the angle equals toDegrees, and depth is depthZ if reverse is true, else 0.
		// The depth at 400 ms was above 0, so depthZ is not 0, and these zeros mean toDegrees is 0
		// and reverse is false.
		assertEquals(0, RecordingCamera.sDegrees, 0);
		assertEquals(0, RecordingCamera.sDepth, 0);
	}
}
