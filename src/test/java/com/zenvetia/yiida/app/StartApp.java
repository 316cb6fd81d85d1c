package com.zenvetia.yiida.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zenvetia.yiida.app.ui.activity.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start launcher (README): Robolectric hosts the app as a fresh phone would run it, with a
 * lamp in reach. It opens MainActivity, lets it settle, prints the screen's visible texts and
 * saves a screenshot to target/start-screen.png. Run by name only: mvn -q test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {
    @Test
    public void start() throws Exception {
        newLamp().putInReach();
        MainActivity activity = startMainActivity().get();
        idle(2000);

        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        for (String text : visibleTexts(screen)) {
            System.out.println(text);
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target", "start-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
