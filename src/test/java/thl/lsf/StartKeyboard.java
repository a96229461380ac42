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
		View root = host.kbs.getWindow().getWindow().getDecorView();
		int width = host.kbs.getMaxWidth();
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		root.layout(0, 0, width, root.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(width, root.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start-keyboard.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Input view saved to " + png.getAbsolutePath());
	}
}
