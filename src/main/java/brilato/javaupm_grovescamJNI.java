/*
 * Static native entry points for the camera library, which the static block loads before any of
 * them can run. Getter methods supply constants. The two constructor methods return a raw pointer,
 * and each instance method takes that pointer together with the GROVESCAM wrapper it came from.
 */
package brilato;

public class javaupm_grovescamJNI {
  public final static native int GROVESCAM_DEFAULT_UART_get();
  public final static native int GROVESCAM_DEFAULT_CAMERA_ADDR_get();
  public final static native long GROVESCAM_MAX_PKT_LEN_get();
  public final static native int GROVESCAM_FORMAT_VGA_get();
  public final static native int GROVESCAM_FORMAT_CIF_get();
  public final static native int GROVESCAM_FORMAT_OCIF_get();
  /**
   * Returns the new object's address as a long. The GROVESCAM wrapper that stores it becomes
   * responsible for freeing it.
   */
  public final static native long new_GROVESCAM__SWIG_0(int jarg1, short jarg2);
  public final static native long new_GROVESCAM__SWIG_1(int jarg1);
  public final static native void delete_GROVESCAM(long jarg1);
  /**
   * Each instance call takes both the raw pointer and the wrapper object that owns it.
   */
  public final static native boolean GROVESCAM_dataAvailable(long jarg1, GROVESCAM jarg1_, long jarg2);
  public final static native int GROVESCAM_readData(long jarg1, GROVESCAM jarg1_, byte[] jarg2);
  public final static native int GROVESCAM_writeData(long jarg1, GROVESCAM jarg1_, byte[] jarg2);
  public final static native boolean GROVESCAM_setupTty__SWIG_0(long jarg1, GROVESCAM jarg1_, int jarg2);
  public final static native boolean GROVESCAM_setupTty__SWIG_1(long jarg1, GROVESCAM jarg1_);
  public final static native void GROVESCAM_drainInput(long jarg1, GROVESCAM jarg1_);
  public final static native boolean GROVESCAM_init(long jarg1, GROVESCAM jarg1_);
  public final static native boolean GROVESCAM_preCapture__SWIG_0(long jarg1, GROVESCAM jarg1_, int jarg2);
  public final static native boolean GROVESCAM_preCapture__SWIG_1(long jarg1, GROVESCAM jarg1_);
  public final static native boolean GROVESCAM_doCapture(long jarg1, GROVESCAM jarg1_);
  public final static native boolean GROVESCAM_storeImage(long jarg1, GROVESCAM jarg1_, String jarg2);
  public final static native int GROVESCAM_getImageSize(long jarg1, GROVESCAM jarg1_);

  static {
    try {
        // System.loadLibrary maps the bare name to the platform's library file name.
        System.loadLibrary("javaupm_grovescam");
    } catch (UnsatisfiedLinkError e) {
      System.err.println("Native code library failed to load. \n" + e);
      // A failed load prints the error and ends the whole JVM with status 1 instead of throwing to
      // the caller.
      System.exit(1);
    }
  }
}
