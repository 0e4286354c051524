/*
 * Holds the single IntroRouter returned by IntroRouter.getInstance, built when this class is
 * initialized.
 */
package com.cyrovan.infinityjewel.intro;

/**
 * Singleton holder
 *
 */
final class IntroRouterHolder {
    public static IntroRouter instance = new IntroRouter();
}
