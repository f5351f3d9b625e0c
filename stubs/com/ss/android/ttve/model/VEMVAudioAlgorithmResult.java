// Stand-in for the video editor SDK's models (com.ss.android.ttve.model): a type the editor wrappers name.
package com.ss.android.ttve.model;

public class VEMVAudioAlgorithmResult {
}
