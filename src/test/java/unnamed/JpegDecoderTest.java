/*
 * Round-trips synthetic images through ImageIO's JPEG writer and checks that JpegDecoder recovers
 * them. source builds a gradient image, jpeg encodes it at quality 0.95, and maxDiff compares the
 * decoder's packed RGB pixels with the source pixel each one samples, shifted for scaled-down
 * output. Each decode uses a fresh decoder, and size and pixels are read from its fields after
 * decode returns.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;

import org.junit.Test;

public class JpegDecoderTest {

   static BufferedImage source(int w, int h) {
      BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
      for (int y = 0; y < h; y++)
         for (int x = 0; x < w; x++)
            img.setRGB(x, y, (x * 255 / w) << 16 | (y * 255 / h) << 8 | (x < w / 2 ? 40 : 210));
      return img;
   }

   static byte[] jpeg(BufferedImage img) throws Exception {
      ImageWriter writer = (ImageWriter) ImageIO.getImageWritersByFormatName("jpeg").next();
      ImageWriteParam param = writer.getDefaultWriteParam();
      // setCompressionQuality throws unless the mode is explicit, so the mode is set first.
      param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
      param.setCompressionQuality(0.95f);
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      writer.setOutput(ImageIO.createImageOutputStream(out));
      writer.write(null, new IIOImage(img, null, null), param);
      writer.dispose();
      return out.toByteArray();
   }

   /** Largest channel difference between a decoded pixel and the source pixel it samples. */
   static int maxDiff(BufferedImage img, int[] pixels, int w, int h, int shift) {
      int max = 0;
      for (int y = 0; y < h; y++)
         for (int x = 0; x < w; x++) {
            // At shift 1 decoded pixel (x, y) is compared with source (2x, 2y); s = 0, 8, 16 walk
            // blue, green and red, leaving alpha out.
            int a = img.getRGB(x << shift, y << shift), b = pixels[y * w + x];
            for (int s = 0; s < 24; s += 8)
               max = Math.max(max, Math.abs((a >> s & 255) - (b >> s & 255)));
         }
      return max;
   }

   @Test
   public void decodesBaselineJpegCloseToSource() throws Exception {
      BufferedImage img = source(48, 32);
      byte[] data = jpeg(img);
      JpegDecoder d = new JpegDecoder();
      // A return of 0 marks a full decode; the last argument false asks for pixels, not just the
      // header.
      assertEquals(0, d.decode(data, 0, data.length, 0, false));
      assertEquals(48, d.scaledWidth);
      assertEquals(32, d.scaledHeight);
      // JPEG is lossy, so a per-channel error under 16 counts as a match.
      assertTrue(maxDiff(img, d.pixels, 48, 32, 0) < 16);
      // grayscale: one component, black then white blocks
      img = new BufferedImage(48, 32, BufferedImage.TYPE_BYTE_GRAY);
      img.getGraphics().fillRect(24, 0, 24, 32);
      data = jpeg(img);
      // Shifts 0 and 1 decode at full and half size, 48x32 then 24x16.
      for (int s = 0; s < 2; s++) {
         d = new JpegDecoder();
         assertEquals(0, d.decode(data, 0, data.length, s, false));
         assertTrue(maxDiff(img, d.pixels, 48 >> s, 32 >> s, s) < 16);
      }
   }

   @Test
   public void decodesWithScaleShiftAndOddSize() throws Exception {
      BufferedImage img = source(64, 48);
      byte[] data = jpeg(img);
      JpegDecoder d = new JpegDecoder();
      d.decode(data, 0, data.length, 1, false);
      assertEquals(32, d.scaledWidth);
      assertEquals(24, d.scaledHeight);
      assertTrue(maxDiff(img, d.pixels, 32, 24, 1) < 16);

      // Neither 37 nor 21 is a multiple of 8, so the decoder must crop the partial edge blocks.
      img = source(37, 21);
      data = jpeg(img);
      d = new JpegDecoder();
      d.decode(data, 0, data.length, 0, false);
      assertTrue(maxDiff(img, d.pixels, 37, 21, 0) < 16);
   }

   @Test
   public void headerOnlyGivesWidthAndHeight() throws Exception {
      byte[] data = jpeg(source(300, 17));
      // With the header flag set, decode packs width into the high 16 bits and height into the low
      // ones: 300 << 16 | 17 = 19660817.
      assertEquals(300 << 16 | 17, new JpegDecoder().decode(data, 0, data.length, 0, true));
   }
}
