/* Stand-in for the Converge SDK's native security library commercesecurity (the natives of com.fenterio.commerce.SecurityJNI),
 * with a small cipher of its own: a keystream drawn from the key, IV and AAD is XORed over the data; persistent
 * cipher text carries an 8-byte tag over the whole input, so a wrong key, IV or AAD fails to decrypt (null). */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define TAG_LEN 8

static uint64_t mix(uint64_t h, const uint8_t *p, size_t n) {
    for (size_t i = 0; i < n; i++) {
        h ^= p[i];
        h *= 0x100000001b3ULL; /* FNV-1a step */
    }
    return h ^ (uint64_t) n;
}

static uint64_t next(uint64_t *s) { /* splitmix64 */
    uint64_t z = (*s += 0x9e3779b97f4a7c15ULL);
    z = (z ^ (z >> 30)) * 0xbf58476d1ce4e5b9ULL;
    z = (z ^ (z >> 27)) * 0x94d049bb133111ebULL;
    return z ^ (z >> 31);
}

static void xor_stream(uint64_t seed, uint8_t *data, size_t n) {
    uint64_t word = 0;
    for (size_t i = 0; i < n; i++) {
        if (i % 8 == 0) word = next(&seed);
        data[i] ^= (uint8_t) (word >> (8 * (i % 8)));
    }
}

/* The bytes of a Java array (NULL reads as none); free with release. */
static uint8_t *bytes(JNIEnv *env, jbyteArray a, jsize *n) {
    *n = a == NULL ? 0 : (*env)->GetArrayLength(env, a);
    uint8_t *b = malloc(*n + 1);
    if (*n > 0) (*env)->GetByteArrayRegion(env, a, 0, *n, (jbyte *) b);
    return b;
}

static void release(uint8_t *b, jsize n) {
    memset(b, 0, n);
    free(b);
}

static jbyteArray array(JNIEnv *env, const uint8_t *b, jsize n) {
    jbyteArray out = (*env)->NewByteArray(env, n);
    if (out != NULL) (*env)->SetByteArrayRegion(env, out, 0, n, (const jbyte *) b);
    return out;
}

/* The seed of the persistent cipher: version, cipher id, key, IV and AAD. */
static uint64_t seed_of(JNIEnv *env, jfloat major, jfloat minor, jbyte cipher, jbyteArray key, jbyteArray iv, jbyteArray aad) {
    jbyteArray parts[3] = {key, iv, aad};
    int32_t version[2] = {(int32_t) (major * 1000), (int32_t) (minor * 1000)};
    uint64_t h = mix(0xcbf29ce484222325ULL, (const uint8_t *) version, sizeof version);
    h = mix(h, (const uint8_t *) &cipher, 1);
    for (int i = 0; i < 3; i++) {
        jsize n;
        uint8_t *b = bytes(env, parts[i], &n);
        h = mix(h, b, n);
        release(b, n);
    }
    return h;
}

static void tag_of(uint64_t seed, const uint8_t *cipherText, size_t n, uint8_t *tag) {
    uint64_t t = mix(seed ^ 0x5bd1e9955bd1e995ULL, cipherText, n);
    t = next(&t);
    for (int i = 0; i < TAG_LEN; i++) tag[i] = (uint8_t) (t >> (8 * i));
}

JNIEXPORT jbyteArray JNICALL Java_com_fenterio_commerce_SecurityJNI_encryptForPersistent(JNIEnv *env, jobject self, jfloat major,
        jfloat minor, jbyte cipher, jbyteArray key, jbyteArray iv, jbyteArray aad, jbyteArray data) {
    uint64_t seed = seed_of(env, major, minor, cipher, key, iv, aad);
    jsize n;
    uint8_t *b = bytes(env, data, &n);
    b = realloc(b, n + TAG_LEN);
    xor_stream(seed, b, n);
    tag_of(seed, b, n, b + n);
    jbyteArray out = array(env, b, n + TAG_LEN);
    release(b, n + TAG_LEN);
    return out;
}

JNIEXPORT jbyteArray JNICALL Java_com_fenterio_commerce_SecurityJNI_decryptForPersistent(JNIEnv *env, jobject self, jfloat major,
        jfloat minor, jbyte cipher, jbyteArray key, jbyteArray iv, jbyteArray aad, jbyteArray cipherText) {
    uint64_t seed = seed_of(env, major, minor, cipher, key, iv, aad);
    jsize n;
    uint8_t *b = bytes(env, cipherText, &n);
    uint8_t tag[TAG_LEN];
    if (n < TAG_LEN) {
        release(b, n);
        return NULL;
    }
    tag_of(seed, b, n - TAG_LEN, tag);
    jbyteArray out = NULL;
    if (memcmp(tag, b + n - TAG_LEN, TAG_LEN) == 0) {
        xor_stream(seed, b, n - TAG_LEN);
        out = array(env, b, n - TAG_LEN);
    }
    release(b, n);
    return out;
}

/* Transient data: the keystream of the key alone, XORed both ways. */
static jbyteArray transient(JNIEnv *env, jbyteArray key, jbyteArray data) {
    jsize k, n;
    uint8_t *kb = bytes(env, key, &k);
    uint64_t seed = mix(0x84222325cbf29ce4ULL, kb, k);
    release(kb, k);
    uint8_t *b = bytes(env, data, &n);
    xor_stream(seed, b, n);
    jbyteArray out = array(env, b, n);
    release(b, n);
    return out;
}

JNIEXPORT jbyteArray JNICALL Java_com_fenterio_commerce_SecurityJNI_encryptForTransient(JNIEnv *env, jobject self, jbyteArray key,
        jbyteArray data) {
    return transient(env, key, data);
}

JNIEXPORT jbyteArray JNICALL Java_com_fenterio_commerce_SecurityJNI_decryptForTransient(JNIEnv *env, jobject self, jbyteArray key,
        jbyteArray cipherText) {
    return transient(env, key, cipherText);
}

/* keyLength bytes of the keystream its inputs give. */
JNIEXPORT jbyteArray JNICALL Java_com_fenterio_commerce_SecurityJNI_generateKey(JNIEnv *env, jobject self, jfloat major, jfloat minor,
        jbyte cipher, jbyteArray key, jbyteArray iv, jbyteArray aad, jint keyLength) {
    if (keyLength < 0) return NULL;
    uint8_t *b = calloc(keyLength + 1, 1);
    xor_stream(seed_of(env, major, minor, cipher, key, iv, aad), b, keyLength);
    jbyteArray out = array(env, b, keyLength);
    release(b, keyLength);
    return out;
}

/* Key-stretching rounds: 1000 a millisecond allowed, fewer on a device with under 1 GB of RAM (MB given), at least 1000. */
JNIEXPORT jint JNICALL Java_com_fenterio_commerce_SecurityJNI_calculateIterationCount(JNIEnv *env, jobject self, jint availableRam,
        jint millis) {
    int64_t ram = availableRam < 1 ? 1 : availableRam > 1024 ? 1024 : availableRam;
    int64_t count = (int64_t) (millis < 1 ? 1 : millis) * 1000 * ram / 1024;
    return (jint) (count < 1000 ? 1000 : count > 10000000 ? 10000000 : count);
}
