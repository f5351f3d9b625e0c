// Stand-in for the effect SDK (com.bef.effectsdk): finds the effect models an effect needs.
package com.bef.effectsdk;

public interface ResourceFinder {
}
