/* Stand-in for the native library megjb that MyApplication loads: the real one is not shipped here,
 * so the build compiles this empty file into target/libmegjb.so for System.loadLibrary to find. */
