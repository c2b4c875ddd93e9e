/*
 * Tests GROVESCAM against a Python camera stub that is given the link target/tty0 and a picture
 * file. The stub starts fresh before each test, after a 300-byte pattern is written as that
 * picture, and is destroyed after each test. The tests cover capture with byte-exact storing, raw
 * frame exchange, and refusal of tty9, baud 1234 and storing before capture.
 */
package brilato;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class GROVESCAMTest {
  private final byte[] image = new byte[300];
  private Process camera;

  @Before
  public void startCamera() throws Exception {
    // The byte cast keeps the low eight bits, so i = 40 gives 280, stored as 24.
    for (int i = 0; i < image.length; i++) image[i] = (byte) (i * 7);
    Files.write(Paths.get("target/image.jpg"), image);
    Path link = Paths.get("target/tty0");
    // Removing a stale link lets the wait below see only the new stub's link.
    Files.deleteIfExists(link);
    camera = new ProcessBuilder("python3", "stubs/grovescam.py", "target/tty0", "target/image.jpg").inheritIO().start();
    // Polls at most 100 times 50 ms, five seconds in all, and goes on even if the link never
    // appears.
    for (int i = 0; i < 100 && !Files.exists(link); i++) Thread.sleep(50);
  }

  @After
  public void stopCamera() {
    camera.destroy();
  }

  @Test
  public void capturesAndStoresThePicture() throws Exception {
    GROVESCAM cam = new GROVESCAM(0, (short) 1);
    assertTrue(cam.setupTty() && cam.init() && cam.preCapture(GROVESCAM.PIC_FORMATS_T.FORMAT_CIF) && cam.doCapture());
    assertEquals(image.length, cam.getImageSize());
    assertTrue(cam.storeImage("target/stored.jpg"));
    assertArrayEquals(image, Files.readAllBytes(Paths.get("target/stored.jpg")));
    cam.delete();
  }

  @Test
  public void exchangesRawFrames() {
    GROVESCAM cam = new GROVESCAM(javaupm_grovescam.GROVESCAM_DEFAULT_UART);
    assertTrue(cam.setupTty(9600));
    assertEquals(6, cam.writeData(new byte[] {(byte) 0xAA, 0x0D, 0, 0, 0, 0}));
    assertTrue(cam.dataAvailable(1000));
    byte[] ack = new byte[6];
    assertEquals(6, cam.readData(ack));
    // The acknowledgement carries the sent command byte 0x0D third.
    assertArrayEquals(new byte[] {(byte) 0xAA, 0x0E, 0x0D}, Arrays.copyOf(ack, 3));
    cam.drainInput();
    assertFalse(cam.dataAvailable(100));
    cam.delete();
  }

  @Test
  public void refusesMistakes() {
    try {
      new GROVESCAM(9);
      fail();
    } catch (RuntimeException e) {
      assertTrue(e.getMessage().endsWith("tty9"));
    }
    GROVESCAM cam = new GROVESCAM(0);
    assertFalse(cam.setupTty(1234));
    assertFalse(cam.storeImage("target/none.jpg"));
    cam.delete();
  }
}
