/*
 * Stand-in for the beauty filter's native renderer libseldevel (a GPU renderer, not rebuilt),
 * built with gcc into the JNI library that com.seldevel.gpu.GPU loads. It hands out stand-in
 * texture ids, stores the filter settings and passes frames through unchanged.
 */
#include <jni.h>

static jint next_id = 1;
static jint output_id;
static jfloat toning, smooth, brighten;
static jint rotate, flip_x, flip_y, output_width;

JNIEXPORT jint JNICALL Java_com_seldevel_gpu_GPU_createTexture(JNIEnv *env, jclass cls) {
	return next_id++;
}

JNIEXPORT void JNICALL Java_com_seldevel_gpu_GPU_setToningLevel(JNIEnv *env, jclass cls, jfloat level) {
	toning = level;
}

JNIEXPORT void JNICALL Java_com_seldevel_gpu_GPU_setSmoothLevel(JNIEnv *env, jclass cls, jfloat level) {
	smooth = level;
}

JNIEXPORT void JNICALL Java_com_seldevel_gpu_GPU_setBrightenLevel(JNIEnv *env, jclass cls, jfloat level) {
	brighten = level;
}

JNIEXPORT void JNICALL Java_com_seldevel_gpu_GPU_setRotate(JNIEnv *env, jclass cls, jint r, jint fx, jint fy) {
	rotate = r;
	flip_x = fx;
	flip_y = fy;
}

JNIEXPORT jint JNICALL Java_com_seldevel_gpu_GPU_createOutput(JNIEnv *env, jclass cls, jint width, jint height) {
	output_id = next_id++;
	return output_id;
}

JNIEXPORT void JNICALL Java_com_seldevel_gpu_GPU_setOutput(JNIEnv *env, jclass cls, jint width) {
	output_width = width;
}

JNIEXPORT jboolean JNICALL Java_com_seldevel_gpu_GPU_destroy(JNIEnv *env, jclass cls) {
	output_id = 0;
	return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_com_seldevel_gpu_GPU_processTexture(JNIEnv *env, jclass cls, jint texture) {
	return texture;
}
