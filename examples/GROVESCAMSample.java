import brilato.GROVESCAM;
import brilato.javaupm_grovescam;

/** Takes a picture with the Grove serial camera and stores it in the file named by args[0]. */
public class GROVESCAMSample {
  public static void main(String[] args) {
    GROVESCAM camera = new GROVESCAM(javaupm_grovescam.GROVESCAM_DEFAULT_UART);
    // Each step runs only after the previous one returned true, so the order is setup, init,
    // preCapture, then capture.
    if (!camera.setupTty() || !camera.init() || !camera.preCapture() || !camera.doCapture()) {
      System.err.println("The camera took no picture");
      System.exit(1);
    }
    System.out.println("Image size: " + camera.getImageSize());
    System.out.println("Image stored: " + camera.storeImage(args[0]));
    camera.delete();
  }
}
