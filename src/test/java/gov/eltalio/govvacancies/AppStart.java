package gov.eltalio.govvacancies;

import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start (README): the host's part under Robolectric. Starts the stand-in portal, builds
 * MainActivity as Android would, prints which screen or dialog is up and saves a PNG of it to
 * target/start.png. Run with: mvn -B test -Dtest=AppStart
 */
@GraphicsMode(NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		MainActivity main = startApp();
		Dialog dialog = ShadowAlertDialog.getLatestDialog();
		View screen = main.getWindow().getDecorView();
		String shown = "screen " + main.getClass().getSimpleName();
		if (dialog != null && dialog.isShowing()) {
			shown = "dialog over " + main.getClass().getSimpleName() + ": "
					+ org.robolectric.Shadows.shadowOf((android.app.AlertDialog) dialog).getMessage();
		}
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		if (dialog != null && dialog.isShowing()) {
			View window = dialog.getWindow().getDecorView();
			Canvas canvas = new Canvas(bitmap);
			canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
			window.draw(canvas);
		}
		File png = new File("target/start.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Up: " + shown);
		System.out.println("Saved " + png);
	}
}
