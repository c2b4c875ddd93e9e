/*
 * Java handle for a native camera object. Each instance holds a native pointer and an ownership
 * flag, and each public method passes that pointer and the instance to a static native call in
 * javaupm_grovescamJNI. Picture formats are an enum-style class whose integer values come from
 * native getters when the class loads. The native object is released through delete, which
 * finalize also calls. After delete the pointer is zero, and later calls pass zero to native code.
 */
package brilato;

/** 
 * Wrapper for the Grove serial camera
 */
public class GROVESCAM {
  /** 
   * Picture formats the camera can capture
   */
  public final static class PIC_FORMATS_T {
    public final static PIC_FORMATS_T FORMAT_VGA = new PIC_FORMATS_T("FORMAT_VGA", javaupm_grovescamJNI.GROVESCAM_FORMAT_VGA_get());
    public final static PIC_FORMATS_T FORMAT_CIF = new PIC_FORMATS_T("FORMAT_CIF", javaupm_grovescamJNI.GROVESCAM_FORMAT_CIF_get());
    public final static PIC_FORMATS_T FORMAT_OCIF = new PIC_FORMATS_T("FORMAT_OCIF", javaupm_grovescamJNI.GROVESCAM_FORMAT_OCIF_get());

    public final int swigValue() {
      return swigValue;
    }

    public String toString() {
      return swigName;
    }

    public static PIC_FORMATS_T swigToEnum(int swigValue) {
      // Fast path: when a value equals its array index (for example value 1 stored at index 1), it
      // is returned directly. Otherwise the loop below scans every entry.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (int i = 0; i < swigValues.length; i++)
        if (swigValues[i].swigValue == swigValue)
          return swigValues[i];
      // An integer that matches none of the three formats is rejected rather than mapped to a
      // default.
      throw new IllegalArgumentException("No enum " + PIC_FORMATS_T.class + " with value " + swigValue);
    }

    private PIC_FORMATS_T(String swigName) {
      this.swigName = swigName;
      // The name-only constructor numbers itself from swigNext, one past the last value assigned.
      this.swigValue = swigNext++;
    }

    private PIC_FORMATS_T(String swigName, int swigValue) {
      this.swigName = swigName;
      this.swigValue = swigValue;
      swigNext = swigValue+1;
    }

    private PIC_FORMATS_T(String swigName, PIC_FORMATS_T swigEnum) {
      this.swigName = swigName;
      this.swigValue = swigEnum.swigValue;
      swigNext = this.swigValue+1;
    }

    private static PIC_FORMATS_T[] swigValues = { FORMAT_VGA, FORMAT_CIF, FORMAT_OCIF };
    private static int swigNext = 0;
    private final int swigValue;
    private final String swigName;
  }

  /**
   * Address of the native object. Zero means none is held or it has been released.
   */
  private long swigCPtr;
  /**
   * True when this wrapper must free the native object in delete.
   */
  protected boolean swigCMemOwn;

  protected GROVESCAM(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(GROVESCAM obj) {
    // A null wrapper maps to pointer 0, so callers can pass null through to native code.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so concurrent calls cannot free the object twice. Clearing ownership before the
   * native delete and zeroing the pointer afterwards make any later call a no-op.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        javaupm_grovescamJNI.delete_GROVESCAM(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public GROVESCAM(int uart, short cameraAddr) {
    // Both public constructors mark the new native object as owned, so delete will free it.
    this(javaupm_grovescamJNI.new_GROVESCAM__SWIG_0(uart, cameraAddr), true);
  }

  public GROVESCAM(int uart) {
    this(javaupm_grovescamJNI.new_GROVESCAM__SWIG_1(uart), true);
  }

  public boolean dataAvailable(long millis) {
    return javaupm_grovescamJNI.GROVESCAM_dataAvailable(swigCPtr, this, millis);
  }

  public int readData(byte[] buffer) {
    return javaupm_grovescamJNI.GROVESCAM_readData(swigCPtr, this, buffer);
  }

  public int writeData(byte[] buffer) {
    return javaupm_grovescamJNI.GROVESCAM_writeData(swigCPtr, this, buffer);
  }

  public boolean setupTty(int baudrate) {
    return javaupm_grovescamJNI.GROVESCAM_setupTty__SWIG_0(swigCPtr, this, baudrate);
  }

  public boolean setupTty() {
    return javaupm_grovescamJNI.GROVESCAM_setupTty__SWIG_1(swigCPtr, this);
  }

  public void drainInput() {
    javaupm_grovescamJNI.GROVESCAM_drainInput(swigCPtr, this);
  }

  public boolean init() {
    return javaupm_grovescamJNI.GROVESCAM_init(swigCPtr, this);
  }

  public boolean preCapture(PIC_FORMATS_T format) {
    // The format crosses to native code as its integer swigValue.
    return javaupm_grovescamJNI.GROVESCAM_preCapture__SWIG_0(swigCPtr, this, format.swigValue());
  }

  public boolean preCapture() {
    return javaupm_grovescamJNI.GROVESCAM_preCapture__SWIG_1(swigCPtr, this);
  }

  public boolean doCapture() {
    return javaupm_grovescamJNI.GROVESCAM_doCapture(swigCPtr, this);
  }

  public boolean storeImage(String filename) {
    return javaupm_grovescamJNI.GROVESCAM_storeImage(swigCPtr, this, filename);
  }

  public int getImageSize() {
    return javaupm_grovescamJNI.GROVESCAM_getImageSize(swigCPtr, this);
  }

  /**
   * Read once from the native library when the class initializes.
   */
  public final static long MAX_PKT_LEN = javaupm_grovescamJNI.GROVESCAM_MAX_PKT_LEN_get();
}
