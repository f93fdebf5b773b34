/* Stand-in for the billing SDK's native library "megjb": empty, built into libmegjb.so so that
 * CmgameApplication's System.loadLibrary("megjb") finds a library to load. */
