/*
 * Default UART and camera address, each fetched from the native library once when the interface
 * initializes.
 */
package brilato;

public interface javaupm_grovescamConstants {
  public final static int GROVESCAM_DEFAULT_UART = javaupm_grovescamJNI.GROVESCAM_DEFAULT_UART_get();
  public final static int GROVESCAM_DEFAULT_CAMERA_ADDR = javaupm_grovescamJNI.GROVESCAM_DEFAULT_CAMERA_ADDR_get();
}
