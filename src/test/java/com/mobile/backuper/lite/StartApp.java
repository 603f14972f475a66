/*
 * Starts the app on Robolectric's native graphics, draws the whole window into a bitmap and saves
 * it as a PNG under target. It asserts nothing, so it fails only when start-up, drawing or writing
 * throws.
 */
package com.mobile.backuper.lite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

// Starts the app on Robolectric's device and draws its window to target/main-screen.png
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

   @Test
   public void start() throws Exception {
      Device.start();
      MainActivity activity = Device.startMain();

      View window = activity.getWindow().getDecorView();
      // The bitmap takes the decor view's laid-out size, so the image covers the whole window.
      Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
      window.draw(new Canvas(bitmap));
      File png = new File("target/main-screen.png").getAbsoluteFile();
      try(FileOutputStream out = new FileOutputStream(png)) {
         // PNG is lossless, so the quality value of 100 has no effect.
         bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("Main screen: " + png);
   }
}
