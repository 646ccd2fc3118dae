/* Stand-in for the native part of the .NET for Android runtime, a host program that can't be had
   here: binds each native method to a libffi closure whose one handler hands the call's arguments
   to mono.android.Runtime.invoke. Only reference arguments and V or Z returns, as the peers use. */
#include <jni.h>
#include <ffi.h>
#include <stdlib.h>
#include <string.h>

typedef struct
{
	ffi_cif cif;
	jstring name;
	int argc;
	int z;
	ffi_type *types[];
} Binding;

static jclass runtime, object;
static jmethodID invoke, booleanValue;

static void handle (ffi_cif *cif, void *ret, void **args, void *data)
{
	Binding *b = data;
	JNIEnv *env = *(JNIEnv **) args[0];
	jobjectArray array = (*env)->NewObjectArray (env, b->argc, object, NULL);
	for (int i = 0; i < b->argc; i++)
		(*env)->SetObjectArrayElement (env, array, i, *(jobject *) args[i + 2]);
	jobject result = (*env)->CallStaticObjectMethod (env, runtime, invoke, *(jobject *) args[1], b->name, array);
	if (b->z)
		*(ffi_arg *) ret = result && !(*env)->ExceptionCheck (env) && (*env)->CallBooleanMethod (env, result, booleanValue);
}

JNIEXPORT void JNICALL Java_mono_android_Runtime_register (JNIEnv *env, jclass self, jstring managedType, jclass nativeClass, jstring methods)
{
	if (!runtime)
	{
		runtime = (*env)->NewGlobalRef (env, self);
		object = (*env)->NewGlobalRef (env, (*env)->FindClass (env, "java/lang/Object"));
		invoke = (*env)->GetStaticMethodID (env, self, "invoke", "(Ljava/lang/Object;Ljava/lang/String;[Ljava/lang/Object;)Ljava/lang/Object;");
		booleanValue = (*env)->GetMethodID (env, (*env)->FindClass (env, "java/lang/Boolean"), "booleanValue", "()Z");
	}
	const char *chars = (*env)->GetStringUTFChars (env, methods, NULL);
	char *copy = strdup (chars), *rest = copy, *line;
	(*env)->ReleaseStringUTFChars (env, methods, chars);
	while ((line = strsep (&rest, "\n")) && *line)
	{
		char *name = strsep (&line, ":"), *signature = strsep (&line, ":");
		int argc = 0;
		for (char *c = signature + 1; *c != ')'; c++)
			if (*c == 'L')
			{
				argc++;
				c = strchr (c, ';');
			}
		Binding *b = malloc (sizeof (Binding) + (argc + 2) * sizeof (ffi_type *));
		b->name = (*env)->NewGlobalRef (env, (*env)->NewStringUTF (env, name));
		b->argc = argc;
		b->z = strchr (signature, ')')[1] == 'Z';
		for (int i = 0; i < argc + 2; i++)
			b->types[i] = &ffi_type_pointer;
		void *code;
		ffi_closure *closure = ffi_closure_alloc (sizeof (ffi_closure), &code);
		ffi_prep_cif (&b->cif, FFI_DEFAULT_ABI, argc + 2, b->z ? &ffi_type_uint8 : &ffi_type_void, b->types);
		ffi_prep_closure_loc (closure, &b->cif, handle, b, code);
		JNINativeMethod method = { name, signature, code };
		if ((*env)->RegisterNatives (env, nativeClass, &method, 1))
			break;
	}
	free (copy);
}
