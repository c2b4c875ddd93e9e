/* javaupm_grovescam: the native side of the Java binding of the Grove serial camera, plain C over
   JNI. It speaks the camera's protocol on a tty; the frames are AA, ID|ADDR, P1, P2, P3, P4. */
#include <jni.h>
#include <fcntl.h>
#include <poll.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <termios.h>
#include <unistd.h>

#define N(n) Java_brilato_javaupm_1grovescamJNI_##n
#define J(t, n) JNIEXPORT t JNICALL N(n)
#define E JNIEnv *jenv, jclass jcls
#define A E, jlong jarg1, jobject jarg1_
#define MAX_PKT_LEN 128
#define DATA_LEN (MAX_PKT_LEN - 6)

typedef struct { int fd, addr, size; } cam;
#define CAM cam *c = (cam *)(intptr_t)jarg1

J(jint, GROVESCAM_1DEFAULT_1UART_1get)(E) { return 0; }
J(jint, GROVESCAM_1DEFAULT_1CAMERA_1ADDR_1get)(E) { return 0; }
J(jlong, GROVESCAM_1MAX_1PKT_1LEN_1get)(E) { return MAX_PKT_LEN; }
J(jint, GROVESCAM_1FORMAT_1VGA_1get)(E) { return 7; }
J(jint, GROVESCAM_1FORMAT_1CIF_1get)(E) { return 5; }
J(jint, GROVESCAM_1FORMAT_1OCIF_1get)(E) { return 3; }

J(jlong, new_1GROVESCAM_1_1SWIG_10)(E, jint jarg1, jshort jarg2) {
  const char *pattern = getenv("GROVESCAM_TTY");
  char path[256], msg[300];
  snprintf(path, sizeof path, pattern ? pattern : "/dev/ttyS%d", jarg1);
  int fd = open(path, O_RDWR | O_NOCTTY);
  if (fd < 0) {
    snprintf(msg, sizeof msg, "cannot open %s", path);
    (*jenv)->ThrowNew(jenv, (*jenv)->FindClass(jenv, "java/lang/RuntimeException"), msg);
    return 0;
  }
  cam *c = malloc(sizeof *c);
  c->fd = fd, c->addr = jarg2 << 5, c->size = 0;
  return (intptr_t)c;
}

J(jlong, new_1GROVESCAM_1_1SWIG_11)(E, jint jarg1) {
  return N(new_1GROVESCAM_1_1SWIG_10)(jenv, jcls, jarg1, 0);
}

J(void, delete_1GROVESCAM)(E, jlong jarg1) {
  CAM;
  close(c->fd);
  free(c);
}

static int avail(cam *c, int ms) {
  struct pollfd p = { c->fd, POLLIN, 0 };
  return poll(&p, 1, ms) > 0;
}

/* reads n bytes, waiting up to ms for each part; true when all came */
static int get(cam *c, unsigned char *b, int n, int ms) {
  int r;
  while (n > 0 && avail(c, ms) && (r = read(c->fd, b, n)) > 0) b += r, n -= r;
  return n == 0;
}

static void put(cam *c, int id, int p1, int p2, int p3, int p4) {
  unsigned char b[6] = { 0xAA, id | c->addr, p1, p2, p3, p4 };
  write(c->fd, b, 6);
}

/* reads a frame into b: true when it is frame id with P1 p1 */
static int reply(cam *c, unsigned char *b, int id, int p1, int ms) {
  return get(c, b, 6, ms) && b[0] == 0xAA && b[1] == (id | c->addr) && b[2] == p1;
}

/* sends command id and waits for its ACK */
static int step(cam *c, int id, int p1, int p2, int p3, int p4) {
  unsigned char b[6];
  put(c, id, p1, p2, p3, p4);
  return reply(c, b, 0x0E, id, 1000);
}

J(jboolean, GROVESCAM_1dataAvailable)(A, jlong jarg2) {
  CAM;
  return avail(c, jarg2);
}

J(jint, GROVESCAM_1readData)(A, jbyteArray jarg2) {
  CAM;
  jbyte *b = (*jenv)->GetByteArrayElements(jenv, jarg2, 0);
  int r = read(c->fd, b, (*jenv)->GetArrayLength(jenv, jarg2));
  (*jenv)->ReleaseByteArrayElements(jenv, jarg2, b, 0);
  return r;
}

J(jint, GROVESCAM_1writeData)(A, jbyteArray jarg2) {
  CAM;
  jbyte *b = (*jenv)->GetByteArrayElements(jenv, jarg2, 0);
  int r = write(c->fd, b, (*jenv)->GetArrayLength(jenv, jarg2));
  (*jenv)->ReleaseByteArrayElements(jenv, jarg2, b, JNI_ABORT);
  return r;
}

J(jboolean, GROVESCAM_1setupTty_1_1SWIG_10)(A, jint jarg2) {
  CAM;
  static const int rates[] = { 9600, B9600, 19200, B19200, 38400, B38400, 57600, B57600, 115200, B115200 };
  struct termios t;
  for (int i = 0; i < 10; i += 2)
    if (rates[i] == jarg2) {
      if (tcgetattr(c->fd, &t)) return 0;
      cfmakeraw(&t);
      t.c_cflag &= ~CSTOPB;
      cfsetspeed(&t, rates[i + 1]);
      return tcsetattr(c->fd, TCSANOW, &t) == 0;
    }
  return 0;
}

J(jboolean, GROVESCAM_1setupTty_1_1SWIG_11)(A) {
  return N(GROVESCAM_1setupTty_1_1SWIG_10)(jenv, jcls, jarg1, jarg1_, 115200);
}

J(void, GROVESCAM_1drainInput)(A) {
  CAM;
  tcflush(c->fd, TCIFLUSH);
}

J(jboolean, GROVESCAM_1init)(A) {
  CAM;
  unsigned char b[6];
  for (int i = 0; i < 60; i++) {
    put(c, 0x0D, 0, 0, 0, 0);
    if (reply(c, b, 0x0E, 0x0D, 50) && reply(c, b, 0x0D, 0, 50)) {
      put(c, 0x0E, 0x0D, 0, 0, 0);
      return 1;
    }
    tcflush(c->fd, TCIFLUSH);
  }
  return 0;
}

J(jboolean, GROVESCAM_1preCapture_1_1SWIG_10)(A, jint jarg2) {
  CAM;
  return step(c, 0x01, 0, 7, 0, jarg2);
}

J(jboolean, GROVESCAM_1preCapture_1_1SWIG_11)(A) {
  return N(GROVESCAM_1preCapture_1_1SWIG_10)(jenv, jcls, jarg1, jarg1_, 7);
}

J(jboolean, GROVESCAM_1doCapture)(A) {
  CAM;
  unsigned char b[6];
  int ok = step(c, 0x06, 8, MAX_PKT_LEN & 0xFF, MAX_PKT_LEN >> 8, 0) && step(c, 0x05, 0, 0, 0, 0)
      && step(c, 0x04, 1, 0, 0, 0) && reply(c, b, 0x0A, 1, 1000);
  c->size = ok ? b[3] | b[4] << 8 | b[5] << 16 : 0;
  return ok;
}

J(jint, GROVESCAM_1getImageSize)(A) {
  CAM;
  return c->size;
}

J(jboolean, GROVESCAM_1storeImage)(A, jstring jarg2) {
  CAM;
  unsigned char b[MAX_PKT_LEN];
  if (!c->size) return 0;
  const char *name = (*jenv)->GetStringUTFChars(jenv, jarg2, 0);
  FILE *f = fopen(name, "wb");
  (*jenv)->ReleaseStringUTFChars(jenv, jarg2, name);
  if (!f) return 0;
  int ok = 1;
  for (int i = 0, left = c->size; ok && left > 0; i++, left -= DATA_LEN) {
    int n = left < DATA_LEN ? left : DATA_LEN, sum = 0;
    put(c, 0x0E, 0, 0, i & 0xFF, i >> 8);
    ok = get(c, b, n + 6, 1000);
    for (int k = 0; k < n + 4; k++) sum += b[k];
    ok = ok && b[n + 4] == (sum & 0xFF) && b[n + 5] == 0 && fwrite(b + 4, 1, n, f) == (size_t)n;
  }
  put(c, 0x0E, 0, 0, 0xF0, 0xF0);
  return !fclose(f) && ok;
}
