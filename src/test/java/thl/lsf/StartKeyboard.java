package thl.lsf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the input method as the host does and saves what it shows in
 * target/start-keyboard.png. Not a test: run it with mvn -B test -Dtest=StartKeyboard.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartKeyboard {
	@Test
	public void start() throws Exception {
		ImeHost host = new ImeHost();
		host.kbs.setCandidatesViewShown(true);
		View candidates = (View) host.kbs.getStkTrView().getParent();
		View keyboard = host.kbs.getKbView();
		int width = host.kbs.getMaxWidth();
		Bitmap bitmap = Bitmap.createBitmap(width, candidates.getHeight() + keyboard.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		candidates.draw(canvas);
		canvas.translate(0, candidates.getHeight());
		keyboard.draw(canvas);
		File png = new File("target/start-keyboard.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Input view saved to " + png.getAbsolutePath());
	}
}
